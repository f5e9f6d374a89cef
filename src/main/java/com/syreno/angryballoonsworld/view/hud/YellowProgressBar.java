/*
 * Builds a heads-up progress bar with a number label and an alarm icon: a yellow fill sprite drawn
 * over a background strip, inside a container frame. Its textures and font are static and shared
 * by every instance. So loadResources must run before construction, and unloadResources releases
 * them for all bars at once. Callers update it through setProgress, which scales the fill's width,
 * and setText, which passes an integer to the label.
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

public class YellowProgressBar extends Entity implements IProgressWiew, ILabel{
	private ScoreText mText;
	private static BitmapTextureAtlas mBarTextureAtlas;
	private static TextureRegion mProgressTextureRegion;
	private static TextureRegion mBckTextureRegion;
	private static TextureRegion mContainerTextureRegion;
	private static TextureRegion mAlarmTextureRegion;
	private static BitmapTextureAtlas mFontTextureAtlas;
	private static Font mFont;
	
	private Sprite mProgress;
	private Sprite mBck;
		
	public YellowProgressBar()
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
		
		// The alarm is attached to the container, not the bar, so its (-5, -8) offset counts from
		// the container's corner and it is drawn after the container, on top of it.
		Sprite alarm = new Sprite(-5, -8, mAlarmTextureRegion);
		container.attachChild(alarm);
		
		mText = new ScoreText(3, mFont, 50, 6, 0);
		attachChild(mText);
	}
	
	public static void loadResources(Activity activity, Engine engine){		
		mBarTextureAtlas = new BitmapTextureAtlas(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A transparent fill of the whole 256x128 atlas keeps any area the assets below don't
		// cover transparent.
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mBarTextureAtlas,  new TransparentBitmapTextureAtlasSource(256, 128), 0, 0);		
		mContainerTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBarTextureAtlas, activity, "HUD/progress_bar_container.png", 0, 0);
		mProgressTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBarTextureAtlas, activity, "HUD/yellow_progress.png", 160, 0);
		mBckTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBarTextureAtlas, activity, "HUD/bck_progress.png", 0, 64);
		// The alarm goes at x 180 in the same atlas, after the fill at 160, the container at the
		// origin and the background at y 64.
		mAlarmTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBarTextureAtlas, activity, "HUD/alarm.png", 180, 0);
				        	    
		mFontTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	BitmapTextureAtlasTextureRegionFactory.createFromSource(mFontTextureAtlas, new TransparentBitmapTextureAtlasSource(512, 512), 0, 0);    	   	
    	mFont = FontFactory.createFromAsset(mFontTextureAtlas, activity, "TypographPro-SemiBold.ttf", 25, true, 0xFFFFFFFF);
    	engine.getFontManager().loadFont(mFont);    	    	
		engine.getTextureManager().loadTextures(mBarTextureAtlas, mFontTextureAtlas);				
	}
		
	public static void unloadResources(Engine engine){
		engine.getTextureManager().unloadTextures(mBarTextureAtlas, mFontTextureAtlas);
	}

	@Override
	public void setProgress(float value) {
		// The width is 100 times the value, so 0.25 gives 25 and 1 gives 100; values outside 0 to
		// 1 reach setWidth unchanged.
		mProgress.setWidth(100 * value);		
	}

	@Override
	public void setText(int text) {
		mText.setText(text);		
	}		
}
