/*
 * Stand-in for AndEngine GLES1's IEntity: the members the game reaches through it.
 */
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public interface IEntity {

	public float getX();

	public float getY();

	public void setPosition(float pX, float pY);

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler);

	public interface IEntityMatcher {
		public boolean matches(IEntity pEntity);
	}

	public interface IEntityCallable {
		public void call(IEntity pEntity);
	}
}
