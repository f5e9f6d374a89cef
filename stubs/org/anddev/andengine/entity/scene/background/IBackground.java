/*
 * Stand-in for AndEngine GLES1's IBackground: what a scene shows behind its children.
 */
package org.anddev.andengine.entity.scene.background;

public interface IBackground {
}
