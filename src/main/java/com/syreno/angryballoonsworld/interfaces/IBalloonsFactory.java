/*
 * Builds balloons: createBalloon yields the connector that MyPool allocates and IWorld stores,
 * while the other two methods produce its logic and graphic sides on their own.
 */
package com.syreno.angryballoonsworld.interfaces;

import com.syreno.angryballoonsworld.model.balloons.LogicBalloon;
import com.syreno.angryballoonsworld.presenter.balloons.BalloonConnector;
import com.syreno.angryballoonsworld.view.balloons.GraphicBalloon;

public interface IBalloonsFactory {

	public BalloonConnector createBalloon();
	public LogicBalloon createLogicBalloon();
	public GraphicBalloon createGraphicBalloon();
}
