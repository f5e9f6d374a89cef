/*
 * Stand-in for AndEngine GLES1's Entity: written from the game's calls. A node of the scene graph
 * with a position relative to its parent, visibility, an ignore-update flag, children, update
 * handlers and entity modifiers, all updated each frame unless ignored.
 */
package org.anddev.andengine.entity;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {

	private float mX;
	private float mY;
	private boolean mVisible = true;
	private boolean mIgnoreUpdate;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	/** The position in the coordinates of the scene at the root of this entity's tree. */
	public float getSceneX() {
		// A root counts as the origin here whatever its own position, and no scale on the way is
		// applied; AndEngine converts to scene coordinates through every entity's full
		// transformation, the root's own included.
		return mParent == null ? 0 : mParent.getSceneX() + mX;
	}

	public float getSceneY() {
		return mParent == null ? 0 : mParent.getSceneY() + mY;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public void setChildrenVisible(final boolean pVisible) {
		for (final Entity child : mChildren) {
			child.setVisible(pVisible);
		}
	}

	public boolean isIgnoreUpdate() {
		return mIgnoreUpdate;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	public void setChildrenIgnoreUpdate(final boolean pIgnoreUpdate) {
		for (final Entity child : mChildren) {
			child.setIgnoreUpdate(pIgnoreUpdate);
		}
	}

	public void attachChild(final Entity pEntity) {
		attachChild(pEntity, mChildren.size());
	}

	public void attachChild(final Entity pEntity, final int pIndex) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("The entity already has a parent");
		}
		mChildren.add(pIndex, pEntity);
		pEntity.mParent = this;
	}

	public int getChildIndex(final Entity pEntity) {
		return mChildren.indexOf(pEntity);
	}

	public boolean detachSelf() {
		if (mParent == null) {
			return false;
		}
		mParent.mChildren.remove(this);
		mParent = null;
		return true;
	}

	public void detachChildren() {
		for (final Entity child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
	}

	public void callOnChildren(final IEntityMatcher pEntityMatcher, final IEntityCallable pEntityCallable) {
		for (final Entity child : mChildren.toArray(new Entity[0])) {
			if (pEntityMatcher.matches(child)) {
				pEntityCallable.call(child);
			}
		}
	}

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		mEntityModifiers.add(pEntityModifier);
	}

	public final void onUpdate(final float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntityModifier modifier : mEntityModifiers.toArray(new IEntityModifier[0])) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				mEntityModifiers.remove(modifier);
			}
		}
		for (final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[0])) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (final Entity child : mChildren.toArray(new Entity[0])) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
