/*
 * Picks a random balloon type from the world's weight table and returns a balloon from that type's
 * factory. The constructor builds one factory per known type, all sharing the same world.
 * getBalloonConnector rereads the world's type list on every call, so a replaced table takes
 * effect on the next pick. Types are matched by exact name strings.
 */
package com.syreno.angryballoonsworld.model;

import com.syreno.angryballoonsworld.classes.factory.BombBalloonFactory;
import com.syreno.angryballoonsworld.classes.factory.BossBalloonFactory;
import com.syreno.angryballoonsworld.classes.factory.FastSpeedBalloonFactory;
import com.syreno.angryballoonsworld.classes.factory.FrogBalloonFactory;
import com.syreno.angryballoonsworld.classes.factory.LessTimeBalloonFactory;
import com.syreno.angryballoonsworld.classes.factory.LifeDownBalloonFactory;
import com.syreno.angryballoonsworld.classes.factory.LifeUpBalloonFactory;
import com.syreno.angryballoonsworld.classes.factory.MediumAngryBalloonFactory;
import com.syreno.angryballoonsworld.classes.factory.MoreTimeBalloonFactory;
import com.syreno.angryballoonsworld.classes.factory.SeahorseBalloonFactory;
import com.syreno.angryballoonsworld.classes.factory.SlowSpeedBalloonFactory;
import com.syreno.angryballoonsworld.classes.factory.StrongAngryBalloonFactory;
import com.syreno.angryballoonsworld.classes.factory.UltraAngryBalloonFactory;
import com.syreno.angryballoonsworld.classes.factory.WeakAngryBalloonFactory;
import com.syreno.angryballoonsworld.interfaces.IWorld;
import com.syreno.angryballoonsworld.presenter.balloons.BalloonConnector;
import com.syreno.angryballoonsworld.settings.GameKeys;

public class BalloonsChooser {
	private WeakAngryBalloonFactory mWeakAngry;
	private MediumAngryBalloonFactory mMediumAngry;
	private StrongAngryBalloonFactory mStrongAngry;
	private UltraAngryBalloonFactory mUltraAngry;

	private LifeUpBalloonFactory mLifeUp;
	private LifeDownBalloonFactory mLifeDown;
	private SlowSpeedBalloonFactory mSlowSpeed;
	private FastSpeedBalloonFactory mFastSpeed;
	private MoreTimeBalloonFactory mMoreTime;
	private LessTimeBalloonFactory mLessTime;
	private BombBalloonFactory mBomb;
	private BossBalloonFactory mBoss;
	private SeahorseBalloonFactory mSeahorse;
	private FrogBalloonFactory mFrog;
	/**
	 * Source of the weighted balloon type list, read again on each pick.
	 */
	private IWorld mWorld;
	
	public BalloonsChooser(IWorld world) {
		mWorld = world;
		mWeakAngry = new WeakAngryBalloonFactory(world);
		mMediumAngry = new MediumAngryBalloonFactory(world);
		mStrongAngry = new StrongAngryBalloonFactory(world);
		mUltraAngry = new UltraAngryBalloonFactory(world);
		mLifeUp = new LifeUpBalloonFactory(world);
		mLifeDown = new LifeDownBalloonFactory(world);
		mSlowSpeed = new SlowSpeedBalloonFactory(world);
		mFastSpeed = new FastSpeedBalloonFactory(world);
		mMoreTime = new MoreTimeBalloonFactory(world);
		mLessTime = new LessTimeBalloonFactory(world);
		mBomb = new BombBalloonFactory(world);
		mBoss = new BossBalloonFactory(world);
		mSeahorse = new SeahorseBalloonFactory(world);
		mFrog = new FrogBalloonFactory(world);
	}
	/**
	 * Cumulative-weight draw: choice comes from nextInt(100) and is compared, inclusively, with a
	 * running sum of weights in list order, and the first entry whose sum reaches choice wins.
	 * With weights 50, 30, 20 and choice 65, the sum is 50 after the first entry (65 > 50) and 80
	 * after the second (65 <= 80), so the second type is returned. With choice 50 the first type
	 * still wins because the test is <=.
	 */
	public BalloonConnector getBalloonConnector() {			
		int choice = GameKeys.getRandom().nextInt(100);
		String name;
		int weight = 0;
		// Only list order and the running sums matter; the weights need not add up to 100, but
		// when their total is below choice no entry matches.
		for(int i=0;i<mWorld.getBalloonTypes().size();i++) {			
			BalloonSelector current = mWorld.getBalloonTypes().get(i);
			weight+=current.getWeight();
			name = current.getName();
			// If the winning entry's name matches none of the strings below, nothing is returned
			// and the loop moves on; with non-negative weights the sum only grows, so the next
			// known type in the list is returned instead.
			if(choice <= weight) {
				if(name.equals("weak-angry-balloon")) {
					return mWeakAngry.getBalloon();
				}
				if(name.equals("medium-angry-balloon")) {
					return mMediumAngry.getBalloon();
				}
				if(name.equals("strong-angry-balloon")) {
					return mStrongAngry.getBalloon();
				}
				if(name.equals("ultra-angry-balloon")) {
					return mUltraAngry.getBalloon();
				}
				if(name.equals("bomb-balloon")) {
					return mBomb.getBalloon();
				}
				if(name.equals("boss-balloon")) {
					return mBoss.getBalloon();
				}
				if(name.equals("life-up-balloon")) {
					return mLifeUp.getBalloon();
				}
				if(name.equals("life-down-balloon")) {
					return mLifeDown.getBalloon();
				}
				if(name.equals("fast-speed-balloon")) {
					return mFastSpeed.getBalloon();
				}
				if(name.equals("slow-speed-balloon")) {
					return mSlowSpeed.getBalloon();
				}
				if(name.equals("more-time-balloon")) {
					return mMoreTime.getBalloon();
				}
				if(name.equals("less-time-balloon")) {
					return mLessTime.getBalloon();
				}
				if(name.equals("frog-balloon")) {
					return mFrog.getBalloon();
				}
				if(name.equals("seahorse-balloon")) {
					return mSeahorse.getBalloon();
				}
			}			
		}
		// Reached when the list is empty, the weights sum to less than choice, or no known name
		// follows the winning entry; the caller then gets null.
		return null;
	}
}
