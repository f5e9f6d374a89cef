/*
 * Base for tappable balloon sprites that rise from below the screen with a random upward velocity
 * and acceleration. A tap plays the type's sound and runs the pop animation once; when it ends the
 * balloon is hidden, reset to frame 0 and given a new start position, ready for setActive(true)
 * again. A balloon that rises past the top is reported through the listener instead. The engine
 * and pop sound are static and shared, so loadResources must run before any balloon pops or stops
 * its physics.
 */
package com.syreno.angryballoonsworld.view.balloons;

import android.app.Activity;

import com.syreno.andengineextensions.BaseEngine;
import com.syreno.angryballoonsworld.interfaces.IActivable;
import com.syreno.angryballoonsworld.interfaces.IEventListener;
import com.syreno.angryballoonsworld.interfaces.IGraphicBalloon;
import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.presenter.GameEngine;
import com.syreno.angryballoonsworld.settings.GameKeys;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.physics.PhysicsHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class GraphicBalloon extends AnimatedSprite implements IGraphicBalloon, IActivable {

	public final static float MAX_SCALE = 1.1f;
	public final static float MIN_SCALE = 0.4f;
	
	protected static final int DEFAULT_MIN_ACCELERATION = 50;
	protected static final int DEFAULT_MAX_ACCELERATION = 200;
	
	protected static final float DEFAULT_POSITIVE_DELTA_VELOCITY = 50;
	protected static final float DEFAULT_NEGATIVE_DELTA_VELOCITY = 50;
	
	private static Engine mEngine;
	
	//--------------------------------------------------
	// SOUNDS
	//--------------------------------------------------
	private static Sound mSound;
	
	// physics
	private PhysicsHandler mPhysicsHandler;
	
	// events handler
	private IEventListener mEventListener;
	
	/***********************************************************************
	 * 
	 * CONSTRUCTOR / LOAD RESOURCES / UNLOAD RESOURCES
	 * 
	 **********************************************************************/
	public GraphicBalloon(float pX, float pY, TiledTextureRegion pTextureRegion) {
		super( pX, pY, pTextureRegion.clone() );
		
		// nextFloat is in [0, 1), so the sum lies in [0.4, 1.4) and is capped: a draw of 0.3 gives
		// 0.7, while any draw of 0.7 or more gives 1.1.
		float mScale = Math.min(GameKeys.getRandom().nextFloat() + MIN_SCALE, MAX_SCALE);
		this.setScale(mScale);
		
		this.setInitialPosition();
		
		this.setCullingEnabled(true);
	}
	
	public static void loadResources(Activity activity, Engine engine) {
		mEngine = engine;

		// loading sound
		try {
			// If loading throws, the stack trace is printed and mSound keeps its previous value,
			// which is null on a first load.
			mSound = SoundFactory.createSoundFromAsset(((BaseEngine)engine).getGameSoundManager(), activity, "pop.ogg");
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void unloadResources(Engine engine) {
			
		// releasing sound
		((GameEngine)mEngine).getGameSoundManager().release(mSound);
			
	}
	
	/***********************************************************************
	 * 
	 * SOUND
	 * 
	 **********************************************************************/
	public Sound getSound() {
		// Subclasses with their own sound override this, so execute plays their sound instead of
		// the shared pop.
		return mSound;
	}
		
	
	/***********************************************************************
	 * 
	 * EVENTS HANDLER
	 * 
	 **********************************************************************/
	
	public void setEventsListener(IEventListener listener) {
		mEventListener = listener;
	}
	
	/***********************************************************************
	 * 
	 * VELOCITY
	 * 
	 **********************************************************************/
	/**
	 * @return the maxVelocity
	 */
	public float getMaxVelocity() {
		return 50;
	}

	/**
	 * @return the minVelocity
	 */
	public float getMinVelocity() {
		return 200;
	}
	
	
	/***********************************************************************
	 * 
	 * OVERRIDDEN METHODS
	 * 
	 **********************************************************************/
	
	/* (non-Javadoc)
	 * @see org.anddev.andengine.entity.sprite.AnimatedSprite#onAreaTouched(org.anddev.andengine.input.touch.TouchEvent, float, float)
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Touches are accepted only until the pop animation starts; from then on they are refused.
		boolean mIsAccepted = !this.isAnimationStarted();
		
		// Only a press starts the pop; once execute starts the animation, later touches are
		// refused until initialize resets the frame. Without a listener a press is accepted but
		// nothing pops.
		if (pSceneTouchEvent.isActionDown() && mEventListener != null && mIsAccepted) {
			mEventListener.onTap();
			this.execute();
		}
		
		return mIsAccepted;
	}
	
	
	/***********************************************************************
	 * 
	 * INTERFACE IMPLEMENTATION
	 * 
	 **********************************************************************/
	@Override
	public boolean isAnimationStarted() {
		// The frame index stays above 0 after the animation finishes, until initialize resets it,
		// so a popped balloon still counts as started.
		return (this.isAnimationRunning() || this.getCurrentTileIndex() > 0);
	}
	
	
	@Override
	public void execute() {
		
		this.getSound().play();
		
		// 100 ms per frame without looping; with the 4 by 2 sheets the subclasses load, 8 frames
		// take 800 ms. The end callback is posted to the update thread, and the physics handler is
		// removed so the balloon stops rising while it pops.
		this.animate(100, false, new AnimatedSprite.IAnimationListener() {
			
			@Override
			public void onAnimationEnd(final AnimatedSprite pAnimatedSprite) {
				mEngine.runOnUpdateThread(new Runnable() {
					public void run() {
						GraphicBalloon.this.onAnimationFinish();
					}
				});

			}
		});
		
		this.unregisterPhysicsHandler();
	}
	
	protected void onAnimationFinish() {
		
		if (mEventListener != null)
			mEventListener.onAnimationEnded();
		
		this.setActive(false);
		// setActive(false) already resets through initialize; this call draws one more random x
		// position.
		this.setInitialPosition();
		
	}
	
	
	@Override
	public void setInitialPosition() {
		// nextInt(CAMERA_WIDTH − width) + 1 yields 1 to CAMERA_WIDTH − width and throws if the
		// width leaves no room; width 100 at scale 0.5 then adds 25. Every balloon starts at y
		// 720.
		float positionX = GameKeys.getRandom().nextInt((int)(GameEngine.CAMERA_WIDTH - this.getWidth())) + 1;
		// here we should place the object starting from the left to correctly place a scaled object
		positionX += (this.getWidth() - this.getWidthScaled()) / 2;
		this.setPosition(positionX, 720);
	}
	
	
	/***********************************************************************
	 * 
	 *  PHYSICS
	 * 
	 **********************************************************************/
	public void registerPhysicsHandler(final float pVelocity) {
		
		// getMinVelocity (200) plus getMaxVelocity (50) is 250, so the modifier is nextInt(250) −
		// 200, in [−200, 49]. With setActive's −50 the velocity lies in [−250, −1], and the
		// acceleration in [−250, −51], so balloons rise and speed up.
		Float mMaxVelocity = this.getMinVelocity() + this.getMaxVelocity();
		Float mModifierVelocity = GameKeys.getRandom().nextInt(mMaxVelocity.intValue()) - this.getMinVelocity();
		Float mVelocity = mModifierVelocity + pVelocity;
		
		float mAcceleration = (GameKeys.getRandom().nextInt(DEFAULT_MAX_ACCELERATION) + DEFAULT_MIN_ACCELERATION) * -1;
		
		// The handler is created once and reused; each later call only resets its velocity and
		// acceleration before registering it.
		if (mPhysicsHandler == null) {
	        mPhysicsHandler = new PhysicsHandler(GraphicBalloon.this) {
	        	@Override
	            protected void onUpdate(float pSecondsElapsed, IEntity pEntity) {
	        		
	        		if (GraphicBalloon.this.isLost()) {
	        			GraphicBalloon.this.onLost();
	        		}
	        		
	                super.onUpdate(pSecondsElapsed, pEntity);
	        	}
	        };
		}
		
        mPhysicsHandler.setVelocity(0, mVelocity);
        mPhysicsHandler.setAcceleration(0, mAcceleration);
        
        this.registerUpdateHandler(mPhysicsHandler);
	}
	
	public void unregisterPhysicsHandler() {
		
		// Removal is posted to the engine's update thread instead of being done directly on the
		// calling thread.
		mEngine.runOnUpdateThread(new Runnable() {
			public void run() {
				GraphicBalloon.this.unregisterUpdateHandler(mPhysicsHandler);
			}
		});
		
	}
    
    public PhysicsHandler getPhysicsHandler() {
    	return mPhysicsHandler;
    }
    
    @Override
    public boolean isLost() {
    	// Compares y with the scaled width: at scaled width 80 the balloon is lost once y ≤ −80.
    	return this.getY() <= -this.getWidthScaled();
    }
    
    @Override
    public void onLost() {
    	this.unregisterPhysicsHandler();
    	
    	// The listener is called with no null check, so setEventsListener must have run before a
    	// balloon can escape.
    	mEventListener.onLost();
    }
    
    @Override
	public void setActive(boolean active) {
		if (active) {
			this.setVisible(true);
			this.setIgnoreUpdate(false);
			
			this.registerPhysicsHandler(-GraphicBalloon.DEFAULT_NEGATIVE_DELTA_VELOCITY);
		} else {
			this.setVisible(false);
			this.setIgnoreUpdate(true);
			
			this.initialize();
		}
	}
    
    @Override
    public boolean isActive() {
    	return this.isVisible() && !this.isIgnoreUpdate();
    }

	public void initialize() {
		this.setCurrentTileIndex(0);
		this.setInitialPosition();
	}

	public void attach(Scene scene, IWorld world) {
		scene.attachChild(this);
		scene.registerTouchArea(this);
	}
    
}
