/*
 * Shows a lives count as a HUD label. The sprite itself draws the container texture, and a star
 * icon and a number are attached to it as children. Its textures and font are static and shared by
 * all instances. So loadResources must run before construction, and unloadResources frees them for
 * every instance.
 */
package com.syreno.angryballoonsworld.view.hud;

import android.app.Activity;

import com.syreno.andengineextensions.ScoreText;
import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;
import com.syreno.angryballoonsworld.interfaces.ILabel;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class LifeBar extends Sprite implements ILabel {	
	private ScoreText mLivesText;
	private static BitmapTextureAtlas mBarTextureAtlas;
	private static TextureRegion mContainerTextureRegion;
	private static TextureRegion mStarTextureRegion;			
	private static BitmapTextureAtlas mFontTextureAtlas;
	private static Font mFont;	
	
	public LifeBar() {
		super(0, 0, mContainerTextureRegion);
		// The star is a child at (-5, -8), so it sticks out above and to the left of the
		// container's corner and moves with it.
		Sprite star = new Sprite(-5, -8, mStarTextureRegion);		
		attachChild(star);						
		mLivesText = new ScoreText(2, mFont, 35, 6, 0);
		attachChild(mLivesText);
	}
	
	public static void loadResources(Activity activity, Engine engine){
		mBarTextureAtlas = new BitmapTextureAtlas(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A transparent fill of the whole 128x64 atlas keeps any area the two assets don't cover
		// transparent.
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mBarTextureAtlas,  new TransparentBitmapTextureAtlasSource(128, 64), 0, 0);		
		mContainerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBarTextureAtlas, activity, "HUD/life_container.png", 0, 0);
		// The star sits at x 80 of the atlas, beside the container, which is placed at the origin.
		mStarTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBarTextureAtlas, activity, "HUD/star.png", 80, 0);
		
		mFontTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mFontTextureAtlas, new TransparentBitmapTextureAtlasSource(512, 512), 0, 0);    	   	
		// This class loads the same font file as the progress bars, but at size 26 and on its own
		// 512x512 atlas, so it keeps a separate copy of the font.
		mFont = FontFactory.createFromAsset(mFontTextureAtlas, activity, "TypographPro-SemiBold.ttf", 26, true, 0xFFFFFFFF);
		engine.getFontManager().loadFont(mFont);
		
		engine.getTextureManager().loadTextures(mBarTextureAtlas,mFontTextureAtlas);
	}
	
	public static void unloadResources(Engine engine){
		engine.getTextureManager().unloadTextures(mBarTextureAtlas, mFontTextureAtlas);  
	}

	@Override
	public void setText(int text) {
		// Hands the integer to the lives label; formatting is left to ScoreText.
		mLivesText.setText(text);		
	}	
}
