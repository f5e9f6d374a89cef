/*
 * Adds a rope sprite that follows the balloon: moves, activation, resets and pops are forwarded to
 * it, and a balloon escaping while the game runs leaves a copy of its rope in the scene. attach
 * must run before onLost, which uses the scene and world that attach stores.
 */
package com.syreno.angryballoonsworld.view.balloons;

import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.presenter.GameEngine;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public abstract class GraphicAngryBalloon extends GraphicBalloon {
	
	private Rope mRope;
	
	private Scene mScene;
	
	private IWorld mWorld;
	
    public GraphicAngryBalloon(float pX, float pY, TiledTextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);

		this.mRope = new Rope(this.getX() + this.getWidthScaled() / 2, GameEngine.CAMERA_HEIGHT, this.getScaleX(), 2.05f);
	}
    
    @Override
	public void setPosition( float pX, float pY ) {
		super.setPosition(pX, pY);
		
		// The null check is needed because the superclass constructor already calls setPosition
		// through setInitialPosition, before this constructor assigns the rope. Example: balloon
		// height 100, scale 0.5, pY 600 gives 50 + 600 + 25 − 10 = 665, less the rope's own
		// half-difference.
		if (this.mRope != null)
			this.mRope.setPosition(pX, this.getHeightScaled() + pY + (this.getHeight() - this.getHeightScaled()) / 2f - 20f * this.getScaleY() - (this.mRope.getHeight() - this.mRope.getHeightScaled()) / 2);
	}
	
	public void execute() {
		this.mRope.execute();
		
		super.execute();
	}
	
	@Override
	public void onLost() {
		if (this.mWorld.isGameRunning())
			mScene.attachChild(this.mRope.clone(), 1);
		
		super.onLost();
	}
    
    @Override
	public void initialize() {
    	this.mRope.initialize();
    	
		super.initialize();
	}
    
    @Override
	public boolean isActive() {
		return super.isActive() && this.mRope.isActive();
	}
    
    @Override
	public void setActive(boolean active) {
		super.setActive(active);
		
		this.mRope.setActive(active);
	}
	
	@Override
	protected void onAnimationFinish() {
		super.onAnimationFinish();
		
		this.mRope.setActive(false);
	}
	
	@Override
	public void attach(Scene scene, IWorld world) {
		super.attach(scene, world);
		
		scene.attachChild(this.mRope);
		
		mScene = scene;
		
		mWorld = world;
	}
}
