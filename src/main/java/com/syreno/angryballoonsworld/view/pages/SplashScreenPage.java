/*
 * Shows a splash or tutorial page while work supplied through IAsyncCallback runs on a background
 * thread, then moves to that callback's next page. loadResources sets the shared engine, activity,
 * backgrounds and font; initialize must then supply the tutorial names, the callback and a minimum
 * wait before loadScene runs. With no names, the splash background shows and the page changes once
 * both the work and the wait are done. With names, each step shows a picture and text from assets
 * plus a Continue button, the last step an OK button, all hidden behind a loading image until the
 * work ends. Master volumes at zero are raised to full during the work and set back to zero
 * afterwards.
 */
package com.syreno.angryballoonsworld.view.pages;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.syreno.andengineextensions.BaseEngine;
import com.syreno.andengineextensions.IAsyncCallback;
import com.syreno.andengineextensions.IOUtils;
import com.syreno.andengineextensions.Page;
import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;
import com.syreno.angryballoonsworld.interfaces.ITapListener;
import com.syreno.angryballoonsworld.presenter.GameEngine;
import com.syreno.angryballoonsworld.view.buttons.Button;
import com.syreno.angryballoonsworld.view.buttons.ContinueButton;
import com.syreno.angryballoonsworld.view.buttons.OkButton;

import java.io.IOException;
import java.util.LinkedList;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;

public class SplashScreenPage extends Page implements ITapListener{
	/**
	 * Static atlases, regions, font, engine and activity are shared by every instance and set by
	 * loadResources.
	 */
	private static BitmapTextureAtlas  mBackgroundTextureAtlas;
	
	private BitmapTextureAtlas mResourceTextureAtlas;
	
	private static TextureRegion mBackgroundTextureRegion;
	private static TextureRegion mBackgroundTutorialRegion;
	
	
	private static Engine mEngine;
	private static Activity mActivity;
	
	private Scene mScene;
	private long mMinWaitingMillis;
	private IAsyncCallback mAsyncCallback;
	
	/**
	 * Index of the step fillScene shows next; the lists below are indexed by position in the
	 * tutorial name list.
	 */
	private int mTutorialIndex;
	private LinkedList<TextureRegion> mResourceTextureRegions;
	private LinkedList<Sprite> mPicturesList;
	private LinkedList<Text> mTexts;
	private LinkedList<Button> mButtonsList;
	private LinkedList<String> mDescriptions;
	private LinkedList<String> mTutorialPaths;
	private TextureRegion mLoadingTextureRegion;
	private Sprite mLoading;
	private static BitmapTextureAtlas mFontTextureAtlas;
	private static Font mFont;
	private OkButton mOkButton;
	
	public static void loadResources(Activity pActivity, Engine pEngine){
		mEngine = pEngine;
		mActivity = pActivity;
		
		mBackgroundTextureAtlas = new BitmapTextureAtlas (1024,1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mBackgroundTextureAtlas, new TransparentBitmapTextureAtlasSource(1024,1024), 0, 0);
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, pActivity, "backgrounds/bck_splash.png",0,0);
		mBackgroundTutorialRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, pActivity, "backgrounds/bck_userselection.png", 512, 0);
		
		mFontTextureAtlas = new BitmapTextureAtlas(512,512,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(mFontTextureAtlas, new TransparentBitmapTextureAtlasSource(512,512), 0, 0);
		mFont = FontFactory.createFromAsset(mFontTextureAtlas, pActivity, "TypographPro-SemiBold.ttf", 32, true,Color.rgb(255,167,0));
		
		// The font is registered with the font manager, and its atlas is uploaded with the
		// background atlas below.
		pEngine.getFontManager().loadFont(mFont);
		
		pEngine.getTextureManager().loadTextures(mBackgroundTextureAtlas,mFontTextureAtlas);
	}
	
	public static void unloadResources(Engine pEngine){
		pEngine.getTextureManager().unloadTexture(mBackgroundTextureAtlas);
	}
	
	public void initialize(LinkedList<String> pTutorialPaths, IAsyncCallback pAsyncCallback, long pMinWaitingMillis){
		mTutorialPaths = pTutorialPaths;
		mAsyncCallback = pAsyncCallback;
		mMinWaitingMillis = pMinWaitingMillis;
		// A null or empty list skips tutorial loading; loadScene, the post runnable and onClose
		// test the same condition.
		if(mTutorialPaths != null && mTutorialPaths.size() > 0){
			mResourceTextureRegions = new  LinkedList<TextureRegion>();
			mDescriptions = new LinkedList<String>();
			
			// Tutorial pictures go along the top row at x = 128 * index and the loading image at y
			// 128 below them; e.g. the third name, index 2, is placed at x 256.
			mResourceTextureAtlas = new BitmapTextureAtlas(512,256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			BitmapTextureAtlasTextureRegionFactory.createFromSource(mResourceTextureAtlas, new TransparentBitmapTextureAtlasSource(512,256), 0, 0);
			mLoadingTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mResourceTextureAtlas, mActivity, "buttons/loading.png", 0, 128);
			for(String s : pTutorialPaths){
				// indexOf returns the first match, so a repeated name is placed at its earlier
				// slot.
				mResourceTextureRegions.add(BitmapTextureAtlasTextureRegionFactory.createFromAsset(mResourceTextureAtlas, mActivity, "tutorial/" + s + ".png", 0+128*pTutorialPaths.indexOf(s),0));
				try {
					// The description is read from the asset named exactly as given, without
					// ".png"; if reading fails the stack trace is printed and no description is
					// added for that name.
					mDescriptions.add(IOUtils.convertStreamToString(mActivity.getAssets().open("tutorial/" + s)));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			mEngine.getTextureManager().loadTexture(mResourceTextureAtlas);
			
		}
		
	}
	
	private void execute(){
		
		// Both volumes are saved before any change so the post runnable can tell which ones were
		// at zero.
		backupSFX = ((BaseEngine)mEngine).getGameSoundManager().getMasterVolume();
		if(((BaseEngine)mEngine).getGameSoundManager().getMasterVolume() == 0.0f){
			((BaseEngine)mEngine).getGameSoundManager().setMasterVolume(1.0f);
		}
		backupMusic = ((BaseEngine)mEngine).getGameMusicManager().getMasterVolume();
		if(((BaseEngine)mEngine).getGameMusicManager().getMasterVolume() == 0.0f){
			((BaseEngine)mEngine).getGameMusicManager().setMasterVolume(1.0f);
			
		}
		
		// The work runs off the calling thread. Example: with a 3000 ms minimum and work taking
		// 1200 ms, the post runnable runs on the main looper after 1800 ms. Work longer than the
		// minimum posts the runnable at once.
		Runnable callback = new Runnable(){
			public void run() {
				// The measured time covers only mAsyncCallback.run, not thread start-up.
				long startedTime = System.currentTimeMillis();
				mAsyncCallback.run();
				long time_passed = System.currentTimeMillis() - startedTime;
				if(time_passed > mMinWaitingMillis){
					new Handler(Looper.getMainLooper()).post(post);
				}else{
					long time_rem = mMinWaitingMillis - time_passed;
					Handler handler = new Handler(Looper.getMainLooper());
				    handler.postDelayed(post, time_rem);
				}
			}
			};
		new Thread(callback).start();	
		
	}
	
	/**
	 * Written by execute on the calling thread and read later by the post runnable on the main
	 * looper.
	 */
	private float backupSFX;
	private float backupMusic;
	
	/**
	 * Runs on the main looper once work and minimum wait are over: volumes that were zero go back
	 * to zero, then the page either switches to the callback's next page or, in tutorial mode,
	 * hides the loading image and shows every step's button.
	 */
	private Runnable post = new Runnable(){
		public void run() {
			if(backupMusic == 0.0f){
				((BaseEngine)mEngine).getGameMusicManager().setMasterVolume(backupMusic);
				
			}
			if(backupSFX == 0.0f){
				((BaseEngine)mEngine).getGameSoundManager().setMasterVolume(backupSFX);
				
			}
			if(mTutorialPaths == null || mTutorialPaths.size() <= 0){
				((GameEngine) mEngine).setPage(mAsyncCallback.getNextPage());
			}else{
				mLoading.setVisible(false);
				for(Button b: mButtonsList){
					b.setVisible(true);
				}
			}
		};
	};
	
	@Override
	public Scene loadScene() {
		mScene = new Scene();
		
		if(mTutorialPaths != null && mTutorialPaths.size() > 0){
			mScene.setBackground(new SpriteBackground(new Sprite(0,0,mBackgroundTutorialRegion)));
		}else{
			mScene.setBackground(new SpriteBackground(new Sprite(0,0,mBackgroundTextureRegion)));
		}
		mScene.setBackgroundEnabled(true);
		
		if(mTutorialPaths != null && mTutorialPaths.size() > 0){
			
			mLoading = new Sprite(0,0,mLoadingTextureRegion);
			// The loading image is centred horizontally at y 500.
			mLoading.setPosition((GameEngine.CAMERA_WIDTH-mLoading.getWidth())/2,500);
			mScene.attachChild(mLoading);
			
			mPicturesList = new LinkedList<Sprite>();
			mTexts = new LinkedList<Text>();
			mButtonsList = new LinkedList<Button>();
			for(String s : mTutorialPaths){
				int i = mTutorialPaths.indexOf(s);
				Sprite pic = new Sprite(0,0,mResourceTextureRegions.get(i));
				// Every picture sits at 30,350; its text starts 10 pixels right of the picture,
				// level with its top.
				pic.setPosition(30,350);
				mPicturesList.add(pic);
				
				Text t = new Text(pic.getX()+pic.getWidth()+10,pic.getY(),mFont,mDescriptions.get(i),HorizontalAlign.CENTER);
				mTexts.add(t);
				
				// Every step but the last gets its own Continue button; the last gets the single
				// OK button, so three names give Continue, Continue, OK.
				if(i<mTutorialPaths.size()-1){
					ContinueButton cb = new ContinueButton();
					cb.setPosition((GameEngine.CAMERA_WIDTH-cb.getWidth())/2,GameEngine.CAMERA_HEIGHT-cb.getHeight()-100);
					cb.setTapListener(this);
					cb.setVisible(false);
					mButtonsList.add(cb);
				}else{
					mOkButton = new OkButton();
					mOkButton.setVisible(false);
					mOkButton.setPosition((GameEngine.CAMERA_WIDTH-mOkButton.getWidth())/2,GameEngine.CAMERA_HEIGHT-mOkButton.getHeight()-100);
					mOkButton .setTapListener(this);
					mButtonsList.add(mOkButton);
				}
			}
			// Starting at 0, the first fillScene shows step 0 and moves the index to 1.
			mTutorialIndex = 0;
			fillScene();
		}
		
		// The background work starts in both modes, each time loadScene runs.
		execute();
		return mScene;
	}

	private void fillScene(){
		// Runs on the update thread so that replacing children and touch areas does not overlap
		// scene updates. Each call clears everything and shows only the current step, with the
		// loading image until the post runnable hides it.
		mEngine.runOnUpdateThread(new Runnable(){
			public void run() {
				mScene.detachChildren();
				mScene.clearTouchAreas();
				mScene.attachChild(mLoading);
				mScene.attachChild(mButtonsList.get(mTutorialIndex));
				mScene.attachChild(mTexts.get(mTutorialIndex));
				mScene.attachChild(mPicturesList.get(mTutorialIndex));
				mScene.registerTouchArea(mButtonsList.get(mTutorialIndex));
				// The index advances after each step except the last, where it stays.
				if(mTutorialIndex != mTutorialPaths.size() - 1){
					mTutorialIndex++;	
				}
			}
		});
	}
	
	@Override
	public Scene getScene() {
		return mScene;
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		return false;
	}

	@Override
	public void onTap(Object pObject) {
		// Only a visible Continue button counts, so taps before the work finishes are ignored;
		// otherwise the step at the current index is shown.
		if(pObject instanceof ContinueButton && ((ContinueButton) pObject).isVisible()){
			if(mButtonsList.size()<=mTutorialIndex){
				((GameEngine) mEngine).setPage(mAsyncCallback.getNextPage());
			}else{
				fillScene();
			}	
		}
		
		if(pObject instanceof OkButton){
			// OK leaves only after the post runnable has made it visible.
			if(mOkButton.isVisible()){
				((GameEngine) mEngine).setPage(mAsyncCallback.getNextPage());	
			}
		}
	}

	@Override
	public void onClose() {
		super.onClose();
		
		// The resource atlas exists only in tutorial mode, so it is unloaded only then.
		if(mTutorialPaths != null && mTutorialPaths.size() > 0){
			mEngine.getTextureManager().unloadTexture(mResourceTextureAtlas);	
		}
	}

	@Override
	public void loadComplete() {
		super.loadComplete();
		
	
	}

}
