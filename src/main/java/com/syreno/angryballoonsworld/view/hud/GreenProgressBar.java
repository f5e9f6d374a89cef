/*
 * Builds a heads-up progress bar with a number label: a fill sprite drawn over a background strip,
 * inside a container frame. Its textures and font are static and shared by every instance. So
 * loadResources must run before any bar is built, and unloadResources releases them for all bars
 * at once. Callers then drive it through setProgress, which scales the fill's width, and setText,
 * which passes an integer to the label.
 */
package com.syreno.angryballoonsworld.view.hud;

import android.app.Activity;

import com.syreno.andengineextensions.ScoreText;
import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;
import com.syreno.angryballoonsworld.interfaces.ILabel;
import com.syreno.angryballoonsworld.interfaces.IProgressWiew;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class GreenProgressBar extends Entity implements IProgressWiew, ILabel{
	private ScoreText mText;
	private static BitmapTextureAtlas mBarTextureAtlas;
	private static TextureRegion mProgressTextureRegion;
	private static TextureRegion mBckTextureRegion;
	private static TextureRegion mContainerTextureRegion;	
	private static BitmapTextureAtlas mFontTextureAtlas;
	private static Font mFont;
	
	private Sprite mProgress;
	private Sprite mBck;
	
	public GreenProgressBar()
	{
		// Children draw in the order they are attached, so the fill covers the background and the
		// container frame is drawn over both. The fill and the background share the offset (45, 4)
		// so that they line up.
		Sprite container = new Sprite(0, 0, mContainerTextureRegion);
		mProgress = new Sprite(45, 4, mProgressTextureRegion);
		mBck = new Sprite(45, 4, mBckTextureRegion);
		
		attachChild(mBck);
		attachChild(mProgress);
		attachChild(container);
		
		mText = new ScoreText(5, mFont, 50, 6, 0);
		attachChild(mText);
	}
	
	public static void loadResources(Activity activity, Engine engine){		
		mBarTextureAtlas = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Filling the whole 256x128 atlas with a transparent source first leaves any area the
		// assets below don't cover transparent.
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mBarTextureAtlas,  new TransparentBitmapTextureAtlasSource(256, 128), 0, 0);		
		// Each asset gets its own place in the atlas: the container at the origin, the fill at x
		// 160, the background at y 64.
		mContainerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBarTextureAtlas, activity, "HUD/progress_bar_container.png", 0, 0);
		mProgressTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBarTextureAtlas, activity, "HUD/green_progress.png", 160, 0);
		mBckTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBarTextureAtlas, activity, "HUD/bck_progress.png", 0, 64);
				        	    
		mFontTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	BitmapTextureAtlasTextureRegionFactory.createFromSource(mFontTextureAtlas, new TransparentBitmapTextureAtlasSource(512, 512), 0, 0);    	   	
    	mFont = FontFactory.createFromAsset(mFontTextureAtlas, activity, "TypographPro-SemiBold.ttf", 25, true, 0xFFFFFFFF);
    	engine.getFontManager().loadFont(mFont);

		engine.getTextureManager().loadTextures(mBarTextureAtlas,mFontTextureAtlas);				
	}
	
	public static void unloadResources(Engine engine){
		engine.getTextureManager().unloadTextures(mBarTextureAtlas, mFontTextureAtlas);
	}

	@Override
	public void setProgress(float value) {
		mProgress.setWidth(100 * value);		
	}

	@Override
	public void setText(int text) {
		mText.setText(text);		
	}		
}
