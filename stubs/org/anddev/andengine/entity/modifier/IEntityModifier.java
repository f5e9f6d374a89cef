/*
 * Stand-in for AndEngine GLES1's IEntityModifier: a modifier of an entity, with a listener told
 * when it starts and finishes.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {

	public interface IEntityModifierListener {
		public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem);

		public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem);
	}
}
