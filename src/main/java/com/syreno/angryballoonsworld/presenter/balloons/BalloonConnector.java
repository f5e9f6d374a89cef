package com.syreno.angryballoonsworld.presenter.balloons;

import com.syreno.angryballoonsworld.interfaces.IActivable;
import com.syreno.angryballoonsworld.interfaces.IEventListener;
import com.syreno.angryballoonsworld.interfaces.IGraphicBalloon;
import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.model.MyPool;
import com.syreno.angryballoonsworld.model.balloons.BombBalloon;
import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;

import org.anddev.andengine.engine.handler.physics.PhysicsHandler;

/**
 * Class connecting logic balloons to graphic balloons.
 * 
 */
public class BalloonConnector implements IEventListener, IActivable{

	/**
	 * Set through setPool. Both onLost and onAnimationEnded hand this connector back to it, so it
	 * must be set first.
	 */
	private MyPool mPool;
	

	/**
	 * Constructor for making a complete connection between logic and graphic part of the balloon.
	 * @param pLogicBalloon The logical balloon.
	 * @param pGraphicBalloon The graphical balloon.
	 * @param pWorld The world in which this balloon is active.
	 */
	public BalloonConnector(LogicBalloon pLogicBalloon,GraphicBalloon pGraphicBalloon, IWorld pWorld){
		mGraphicBalloon = pGraphicBalloon;
		// Registering as listener sends the graphic balloon's tap, loss and animation events to
		// this connector.
		mGraphicBalloon.setEventsListener(this);
		this.mLogicBalloon = pLogicBalloon;
		this.mWorld = pWorld;
	}
	
	/**
	 * Constructor for making the necessary connections between logic balloon and world.
	 * @param pLogicBalloon The logical balloon.
	 * @param pWorld The active world.
	 */
	public BalloonConnector(LogicBalloon pLogicBalloon,IWorld pWorld){
		this.mLogicBalloon = pLogicBalloon;
		this.mWorld = pWorld;
	}
	
	/**
	 * Constructur for making the necessary connections between graphic balloon and world. This is used when the graphical balloon
	 * is created from a pool.
	 * @param pWorld The active world.
	 */
	public BalloonConnector(IWorld pWorld){
		this.mWorld = pWorld;
	}
	
	/**
	 * Used when the graphic balloon comes from a pool. It is attached after construction and this
	 * connector becomes its event listener.
	 */
	public void setGraphicBalloon(GraphicBalloon pGraphicBalloon){
		mGraphicBalloon = pGraphicBalloon;
		mGraphicBalloon.setEventsListener(this);	
	}
	
	public void setLogicBalloon(LogicBalloon pLogicBalloon){
		mLogicBalloon = pLogicBalloon;
	}
	
	
	public IGraphicBalloon getGraphicBalloon(){
		return mGraphicBalloon;
	}
	
	public LogicBalloon getLogicBalloon(){
		return mLogicBalloon;
	}
	
	@Override
	public void onTap() {
		//remove balloon from the world.
		mWorld.removeBalloon(this);
		//Execute the logical part of the balloon.
		mLogicBalloon.execute(mWorld);
	}

	@Override
	public void onLost() {
		//remove balloon from the world.
		mWorld.removeBalloon(this);
		//recycle balloon in the pool.
		mPool.recyclePoolItem(this);
		// Runs after the connector has been removed from the world and handed back to the pool.
		mLogicBalloon.loose(mWorld);
	}
	
	/**
	 * Make balloon the executing effect.
	 */
	public void execute(){
		// No need to execute a bomb balloon. This will move that effect in an onTap and onLost interface.
		if(!(mLogicBalloon instanceof BombBalloon)){
			mLogicBalloon.execute(mWorld);
		}	
		mGraphicBalloon.execute();
	}
	
	/**
	 * Alter the speed of the balloon.
	 */
	public void alterSpeed(int pSteps){
		
		//If animation of the balloon is started, no need to continue.
		if(!mGraphicBalloon.isAnimationStarted()){
		
			// The handler is unregistered, changed and registered again. Horizontal velocity is
			// always reset to 0.
			PhysicsHandler ph = mGraphicBalloon.getPhysicsHandler();
			mGraphicBalloon.unregisterPhysicsHandler();
			
			// Negative Y velocity moves the balloon up, and a new speed is kept only while it
			// stays upward. For example, -80 with 20 steps gives -60, but -30 with 40 steps would
			// give 10, so it falls back to -50.
			if(ph.getVelocityY()+pSteps < 0.0f){
				ph.setVelocity(0.0f, ph.getVelocityY()+pSteps);
			}else{
				ph.setVelocity(0.0f, -50.0f);
			}
			
			mGraphicBalloon.registerUpdateHandler(ph);
		}
	}
	
	@Override
	public void setActive(boolean pFlag) {
		mGraphicBalloon.setActive(pFlag);
	}

	/**
	 * Set the pool associated with this balloon object.
	 * @param pPool The pool that creates this object.
	 */
	public void setPool(MyPool pPool) {
		mPool = pPool;
	}

	
	@Override
	public boolean isActive() {
		return mGraphicBalloon.isActive();
	}

	LogicBalloon mLogicBalloon;
	GraphicBalloon mGraphicBalloon;
	
	private IWorld mWorld;

	@Override
	public void onAnimationEnded() {
		mPool.recyclePoolItem(this);
	}
}
