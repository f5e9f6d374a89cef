/*
 * Base type for the balloon classes. Each subclass reacts to execute and loose by calling methods
 * on the IWorld it is given, and it inherits the tutorial-text contract of ITutorialSubject.
 */
package com.syreno.angryballoonsworld.model.balloons;

import com.syreno.angryballoonsworld.interfaces.ITutorialSubject;
import com.syreno.angryballoonsworld.interfaces.IWorld;

public abstract class LogicBalloon implements ITutorialSubject {

	public abstract void execute(IWorld world);
	public abstract void loose(IWorld world);

}
