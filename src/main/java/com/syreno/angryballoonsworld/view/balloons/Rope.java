/*
 * Builds rope sprites from a shared two-frame texture, giving each rope its own copy of the tile
 * region. loadResources must run before any Rope is constructed. execute plays the frames once
 * while dropping the rope straight down, and setActive(false) hides the rope and rewinds it for
 * reuse.
 */
package com.syreno.angryballoonsworld.view.balloons;

import android.app.Activity;

import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;
import com.syreno.angryballoonsworld.interfaces.IActivable;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Rope extends AnimatedSprite implements IActivable {

	private static TiledTextureRegion mTextureRegion;
	private static BitmapTextureAtlas mTextureAtlas;

	public Rope(final float pX, final float pY) {
		// Cloning gives each rope its own region, so changing one rope's current frame leaves the
		// other ropes' frames unchanged.
		super(pX, pY, mTextureRegion.clone());
	}

	public Rope(final float pX, final float pY, final float pScaleX, final float pScaleY) {
		this(pX, pY);
		this.setScale(pScaleX, pScaleY);
	}	

	public static void loadResources(Activity activity, Engine engine) {
		mTextureAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mTextureAtlas, new TransparentBitmapTextureAtlasSource(512, 1024), 0, 0);
		// Two columns by one row give two frames side by side.
		mTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mTextureAtlas, activity, "balloons/rope.png", 0, 0, 2, 1);
		engine.getTextureManager().loadTexture(mTextureAtlas);
	}
	
	public static void unloadResources(Engine engine) {
		engine.getTextureManager().unloadTexture(mTextureAtlas);
	}

	public void execute() {
		// Each frame lasts 100 ms and the animation does not loop, so both frames play once in
		// about 200 ms and the rope stays on the last frame.
		this.animate(100, false);
        // The position is read when execute is called, and the rope moves straight down from there
        // to y = 1600 over 1 second while keeping its x.
        this.registerEntityModifier(
			new PathModifier(1,
	    		new PathModifier.Path(2).to(getX(), getY()).to(getX(), 1600)));
	}

	@Override
	public Rope clone() {
		// Only position and scale are copied, not the current frame or any running modifiers.
		return new Rope(this.getX(), this.getY(), this.getScaleX(), this.getScaleY());
	}

	public void initialize() {
		this.setCurrentTileIndex(0);
	}

	@Override
	public void setActive(final boolean pActive) {
		if (pActive) {
			this.setVisible(true);
			this.setIgnoreUpdate(false);
		} else {
			this.setVisible(false);
			this.setIgnoreUpdate(true);
			// Hiding also rewinds the rope to the first frame, but showing it again does not, so a
			// rope is reset only when it is deactivated.
			initialize();
		}
	}

	@Override
	public boolean isActive() {
		// A rope counts as active only when it is both visible and updating.
		return this.isVisible() && !this.isIgnoreUpdate();
	}

}
