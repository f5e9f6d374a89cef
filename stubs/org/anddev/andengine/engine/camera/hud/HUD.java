/*
 * Stand-in for AndEngine GLES1's HUD: a scene fixed to the camera, which gets touches before the
 * scene while it is visible.
 */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
