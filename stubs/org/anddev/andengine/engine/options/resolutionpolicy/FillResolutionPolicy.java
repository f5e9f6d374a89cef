/*
 * Stand-in for AndEngine GLES1's FillResolutionPolicy: the render surface fills its view and the
 * camera is stretched over it (Engine.onTouch maps touches that way).
 */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
