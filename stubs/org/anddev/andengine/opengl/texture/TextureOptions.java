/*
 * Stand-in for AndEngine GLES1's TextureOptions: how a renderer would filter a texture; kept only
 * as a value here.
 */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
