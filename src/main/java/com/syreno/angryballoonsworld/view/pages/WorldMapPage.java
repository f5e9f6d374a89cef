/*
 * Builds and drives a scrollable world map page. The static loadResources places the two map
 * halves and a three-frame clown sheet into texture atlases and loads them through the engine;
 * loadScene depends on those regions and on the activity and engine it stores, and unloadResources
 * releases the atlases. loadScene builds a wide rectangle holding both map halves, one MapButton
 * and one LockerButton per world, and the clown. The "last_level" preference decides which buttons
 * are active and where the clown stands. Horizontal drags slide the map, and on release it springs
 * back inside the camera. Tapping an unlocked level pushes its button and, after one second, asks
 * the GameEngine to start that level.
 */
package com.syreno.angryballoonsworld.view.pages;

import android.util.Log;
import android.view.KeyEvent;

import com.syreno.andengineextensions.BaseGameActivity;
import com.syreno.andengineextensions.Page;
import com.syreno.andengineextensions.TransparentBitmapTextureAtlasSource;
import com.syreno.angryballoonsworld.interfaces.IActivableTapReciever;
import com.syreno.angryballoonsworld.interfaces.IPushableButton;
import com.syreno.angryballoonsworld.interfaces.ITapListener;
import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.presenter.GameEngine;
import com.syreno.angryballoonsworld.view.buttons.LockerButton;
import com.syreno.angryballoonsworld.view.buttons.MapButton;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.PathModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBackIn;

public class WorldMapPage extends Page implements ITapListener, Scene.IOnSceneTouchListener {

	/**
	 * Shared by every instance. Other code reads position i as the world numbered i+1, so the list
	 * is expected in level order starting from level 1.
	 */
	private static List<IWorld> mLevels;
	private Scene mScene;
	/**
	 * Holds only the MapButtons, in list order, so onTap finds the button for ID n at index n-1.
	 */
	private ArrayList<IPushableButton> buttonsList;
	private static BitmapTextureAtlas mMapTextureAtlasLeft;
	private static BitmapTextureAtlas mMapTextureAtlasRight;
	private static TextureRegion mMapLeftTextureRegion;
	private static TextureRegion mMapRightTextureRegion;
	private static BitmapTextureAtlas mClownTextureAtlas;
	private static TiledTextureRegion mClownTextureRegion;
	private AnimatedSprite mClown;
	private IWorld startLevel;
	private IWorld stopLevel;
	private Rectangle mapSprite;
	/**
	 * Boxed flag that loadScene unboxes whenever last_level is non-zero, so setAnimationEnabled
	 * must be called before loadScene in that case.
	 */
	private Boolean mAnimation;
	/**
	 * Screen x of the previous touch event; both touch handlers share it to turn each move into a
	 * delta.
	 */
	private float mTouchX;
	/**
	 * Set by loadResources; the page's instance methods read preferences through it.
	 */
	private static BaseGameActivity mActivity;
	/**
	 * Cast to GameEngine when navigating, so the engine passed to loadResources must be one.
	 */
	private static Engine mEngine;

	/**
	 * Must run before loadScene, because it fills the static texture regions and the activity
	 * reference that loadScene reads.
	 */
	public static void loadResources(BaseGameActivity activity,
			Engine engine, List<IWorld> list) {
		mActivity = activity;
		mEngine=engine;
		// Carico la lista dei livelli
		mLevels = list;

		// Carico le texture e/o i font della mappa di gioco
		mMapTextureAtlasLeft = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Places a transparent 512 by 1024 source at the atlas origin, the same spot where the
		// left map asset is placed below.
		BitmapTextureAtlasTextureRegionFactory
				.createFromSource(
						mMapTextureAtlasLeft,
						new TransparentBitmapTextureAtlasSource(512, 1024), 0,
						0);

		mMapTextureAtlasRight = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory
				.createFromSource(
						mMapTextureAtlasRight,
						new TransparentBitmapTextureAtlasSource(512, 1024), 0,
						0);

		// Carico i texture region
		mMapLeftTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMapTextureAtlasLeft, activity,
						"map/img_worldmap_left.png", 0, 0);
		mMapRightTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mMapTextureAtlasRight, activity,
						"map/img_worldmap_right.png", 0, 0);
		
		// A 1024 by 256 atlas that holds only the clown sheet.
		mClownTextureAtlas = new BitmapTextureAtlas(1024, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory
				.createFromSource(
						mClownTextureAtlas,
						new TransparentBitmapTextureAtlasSource(1024, 256), 0,
						0);
		
		// Splits the sheet into three columns and one row; the animation below cycles only frames
		// 0 and 1.
		mClownTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mClownTextureAtlas, mActivity, "clown/world_map.png", 0, 0, 3, 1);
		

		// carico le texture dalla grafica
		engine.getTextureManager()
				.loadTextures(mMapTextureAtlasLeft,
						mMapTextureAtlasRight, mClownTextureAtlas);

	}

	/**
	 * Unloads the same three atlases that loadResources loaded.
	 */
	public static void unloadResources(Engine engine) {
		// rilascio tutte le texture e i font caricati dalla memoria in modo da
		// garantire
		// al processo la quota di memoria minima
		engine.getTextureManager().unloadTextures(mMapTextureAtlasLeft,
				mMapTextureAtlasRight, mClownTextureAtlas);
	}

	/**
	 * Chooses whether the clown walks from the previous level to the current one or appears
	 * directly on it.
	 */
	public void setAnimationEnabled(Boolean animation) {
		mAnimation = animation;
	}

	@Override
	public Scene loadScene() {
		// Recreated on every load, so buttons from an earlier scene are not kept.
		buttonsList = new ArrayList<IPushableButton>();

		// ### caso per l'utente QA: tutti i livelli sbloccati ###
		if (mActivity.getUserPreferences().getUser(
				mActivity.getUserPreferences().getActiveUser())
				.equals("_*QA*_")) {
			// Setting last_level to the world count plus one makes every level number lower than
			// it, so all buttons and lockers turn active. It also skips the clown block, because
			// lastLevel exceeds the list size.
			mActivity.getUserPreferences().setPreference("last_level",
					mLevels.size() + 1);
		}
		// ### fine ###

		// preparo la scena per ricevere i dati
		mScene = new Scene();

		// creo il colore dello sfondo
		mScene.setBackground(new ColorBackground(168f / 255f, 202f / 255f,
				253f / 255f));
		mScene.setBackgroundEnabled(true);

		// creo il rettangolo che andrà a contenere la cartina
		mapSprite = new Rectangle(0, 0, 1753, 800);
		// The rectangle is 1753 wide, and the release handlers clamp against this width.
		mapSprite.attachChild(new Sprite(0, 0, mMapLeftTextureRegion));
		mapSprite.attachChild(new Sprite(729, 0, mMapRightTextureRegion));

		// creo i pulsanti a partire dalla lista dei livelli
		for (IWorld level : mLevels) {
			// preparo l'oggetto grafico ed i corrispondenti
			// controllori
			MapButton btn = new MapButton();
			buttonsList.add(btn);
			LockerButton locker = new LockerButton();

			// assegno ID, listener e posizione
			btn.setID(level.getLevelNumber());
			btn.setTapListener(this);
			btn.setPosition(level.getMapCoordinates().x,
					level.getMapCoordinates().y);
			mapSprite.attachChild(btn);
			mScene.registerTouchArea(btn);

			locker.setID(level.getLevelNumber());
			locker.setTapListener(this);
			locker.setPosition(level.getMapCoordinates().x - 20,
					level.getMapCoordinates().y - 20);

			mapSprite.attachChild(locker);
			mScene.registerTouchArea(locker);

			// Both start locked. For example, with last_level 3, levels 1 and 2 get both buttons
			// active, level 3 only its locker, and later levels stay inactive. With last_level 0,
			// only the locker of level 1 is active.
			btn.setActive(false);
			locker.setActive(false);

			// sblocco dei pulsanti
			if (mActivity.getUserPreferences().getInteger("last_level", 0) == 0) {
				if (level.getLevelNumber() == 1) {
					locker.setActive(true);
				}
				btn.setActive(false);
			} else {
				if (level.getLevelNumber() < mActivity.getUserPreferences()
						.getInteger("last_level", 0)) {
					btn.setActive(true);
					locker.setActive(true);
				} else if (level.getLevelNumber() == mActivity
						.getUserPreferences().getInteger("last_level", 0)) {
					locker.setActive(true);
				}
			}
		}
		mScene.attachChild(mapSprite);
		mScene.registerTouchArea(mapSprite);
		mScene.setOnSceneTouchListener(this);

		int lastLevel = mActivity.getUserPreferences().getInteger("last_level",
				0);

		// ### Clown ###

		if (lastLevel <= mLevels.size()) {

			// Two frame durations of 250 ms each, one for each of the frames 0 and 1 animated
			// below.
			long[] framesLenght = new long[] { 250, 250 };
			mClown = new AnimatedSprite(0, 0, mClownTextureRegion);

			if (lastLevel != 0) {
				
				// With lastLevel 3, the clown starts at index 1 (level 2) and walks to index 2
				// (level 3) over three seconds.
				if (mAnimation) {
					startLevel = mLevels.get(lastLevel - 2);
					stopLevel = mLevels.get(lastLevel - 1);
					// The offsets of -110 and -150 place the clown sprite relative to the level's
					// map point; every clown placement uses the same offsets.
					mClown.setPosition(startLevel.getMapCoordinates().x - 110,
							startLevel.getMapCoordinates().y - 150);

					// aaggiorna la posizione del mapSprite in modo
					// tale che il clown resti sempre centrato
					IUpdateHandler mMapUpdateHandler = new IUpdateHandler() {

						@Override
						public void reset() {
						}

						@Override
						public void onUpdate(final float pSecondsElapsed) {
							// Shifts the map so the clown appears 150 pixels from the scene's left
							// edge. For example, a clown at x 600 puts the map at -450.
							mapSprite.setPosition(-mClown.getX() + 150,
									mapSprite.getY());
						}
					};
					
					PathModifier.Path path = new PathModifier.Path(2).to(mClown.getX(), mClown.getY())
							.to(stopLevel.getMapCoordinates().x - 110,
									stopLevel.getMapCoordinates().y - 150);

					mClown.registerEntityModifier(new PathModifier(3, path,
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										final IModifier<IEntity> pModifier,
										final IEntity pItem) {
									// The follow handler runs only while the walk is in progress
									// and is removed when it ends.
									mClown.registerUpdateHandler(mMapUpdateHandler);
								}

								@Override
								public void onModifierFinished(
										final IModifier<IEntity> pModifier,
										final IEntity pItem) {
									mClown.unregisterUpdateHandler(mMapUpdateHandler);
								}
							}));
				} else {
					// No walk: the clown stands on the current level and the map is shifted once
					// to center it.
					startLevel = stopLevel = mLevels.get(lastLevel - 1);
					mClown.setPosition(
							stopLevel.getMapCoordinates().x - 110,
							stopLevel.getMapCoordinates().y - 150);
					mapSprite.setPosition(-mClown.getX() + 150,
							mapSprite.getY());
				}
				
			} else {
				// A last_level of 0 means no progress, so the clown stands on the first world.
				startLevel = stopLevel = mLevels.get(0);
				mClown.setPosition(stopLevel.getMapCoordinates().x - 110,
						stopLevel.getMapCoordinates().y - 150);
				mapSprite.setPosition(-mClown.getX() + 150,
						mapSprite.getY());
			}

			// Loops frames 0 to 1 forever.
			mClown.animate(framesLenght, 0, 1, true);
			mapSprite.attachChild(mClown);
		}

		return mScene;
	}

	@Override
	public Scene getScene() {
		return mScene;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			((GameEngine) mEngine).goToMainMenu();
			return true;
		}
		default:
			return false;
		}
	}

	/** implements ITapListener **/
	@Override
	public void onTap(Object sender) {
		// MapButtons and LockerButtons both report here, and both carry the level number as their
		// ID.
		final IActivableTapReciever reciever = (IActivableTapReciever) sender;

		// Level 1 is always allowed; any other level needs an ID at or below last_level. For
		// example, with last_level 0, only ID 1 passes.
		if (reciever.getID() == 1
				|| reciever.getID() <= mActivity.getUserPreferences()
						.getInteger("last_level", 0)) {

			// evidenzio il pulsante premuto e carico il livello selezionato
			buttonsList.get(reciever.getID() - 1).push(true);

			// lancio l'avvio del livello con un leggero timer
			mScene.registerUpdateHandler(new TimerHandler(1,
					new ITimerCallback() {
						@Override
						public void onTimePassed(final TimerHandler pTimerHandler) {
							((GameEngine) mEngine).goToLevel(reciever.getID());

						}
					}));
		}
	}

	/**
	 * Same drag-and-clamp logic as onSceneTouchEvent, run when the map rectangle itself is
	 * touched. It returns false, so the event is not consumed.
	 */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			mTouchX = pSceneTouchEvent.getX();
		} else if (pSceneTouchEvent.isActionMove()) {

			// For example, a touch at 400 then a move to 380 gives an offset of -20, so the map
			// moves 20 pixels left.
			final float offset = pSceneTouchEvent.getX() - mTouchX;
			// imposta la nuova x
			mTouchX = pSceneTouchEvent.getX();

			// muove la mappa in base al movimento del dito
			mapSprite.setPosition(mapSprite.getX() + offset, mapSprite.getY());
			// TODO - controllo per vedere se il movimento è < del range di
			// visualizzazione
		} else if (pSceneTouchEvent.isActionUp()) {
			Log.d("Touch", "Sono passato sull'action up " + mapSprite.getX());
			// A positive x leaves empty space at the left, so the map eases back to 0 over 0.2 s.
			// Both paths also set y to 0.
			if (mapSprite.getX() > 0) {
				// è spostato troppo a sinistra, lo riposiziono
				PathModifier.Path path = new PathModifier.Path(2).to(mapSprite.getX(), 0).to(0, 0);
				mapSprite.registerEntityModifier(new PathModifier(0.2f, path,
						EaseBackIn.getInstance()));
			} else if (mapSprite.getX() < -mapSprite.getWidth() + GameEngine.CAMERA_WIDTH) {
				// è spostato troppo a destra, lo riposiziono
				PathModifier.Path path = new PathModifier.Path(2).to(mapSprite.getX(), 0).to(
						-mapSprite.getWidth() + GameEngine.CAMERA_WIDTH, 0);
				// The bound of -width + CAMERA_WIDTH lines the map's right edge up with the
				// camera's right edge.
				mapSprite.registerEntityModifier(new PathModifier(0.2f, path,
						EaseBackIn.getInstance()));
			}

		}

		return false;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		// Catches drags that start outside any registered touch area and keeps the same mTouchX
		// bookkeeping.
		if (pSceneTouchEvent.isActionDown()) {
			mTouchX = pSceneTouchEvent.getX();
		} else if (pSceneTouchEvent.isActionMove()) {

			final float offset = pSceneTouchEvent.getX() - mTouchX;
			// imposta la nuova x
			mTouchX = pSceneTouchEvent.getX();

			// muove la mappa in base al movimento del dito
			mapSprite.setPosition(mapSprite.getX() + offset, mapSprite.getY());
			// TODO - controllo per vedere se il movimento è < del range di
			// visualizzazione
		} else if (pSceneTouchEvent.isActionUp()) {
			Log.d("Touch", "Sono passato sull'action up " + mapSprite.getX());
			// Same spring-back rule as in onAreaTouched: the map is pulled back inside the range
			// from -width + CAMERA_WIDTH to 0.
			if (mapSprite.getX() > 0) {
				// è spostato troppo a sinistra, lo riposiziono
				PathModifier.Path path = new PathModifier.Path(2).to(mapSprite.getX(), 0).to(0, 0);
				mapSprite.registerEntityModifier(new PathModifier(0.2f, path,
						EaseBackIn.getInstance()));
			} else if (mapSprite.getX() < -mapSprite.getWidth() + GameEngine.CAMERA_WIDTH) {
				// è spostato troppo a destra, lo riposiziono
				PathModifier.Path path = new PathModifier.Path(2).to(mapSprite.getX(), 0).to(
						-mapSprite.getWidth() + GameEngine.CAMERA_WIDTH, 0);
				mapSprite.registerEntityModifier(new PathModifier(0.2f, path,
						EaseBackIn.getInstance()));
			}

		}

		// Returning false leaves the event unconsumed.
		return false;
	}

}
