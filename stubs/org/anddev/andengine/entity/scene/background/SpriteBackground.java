/*
 * Stand-in for AndEngine GLES1's SpriteBackground: a sprite behind the scene. There is no
 * renderer, so it is not drawn.
 */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.Sprite;

public class SpriteBackground implements IBackground {

	public SpriteBackground(final Sprite pSprite) {
	}
}
