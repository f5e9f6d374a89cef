/*
 * Stand-in for AndEngine GLES1's RenderOptions: there is no renderer, so the extension switches
 * change nothing.
 */
package org.anddev.andengine.engine.options;

public class RenderOptions {

	public RenderOptions disableExtensionVertexBufferObjects() {
		return this;
	}

	public RenderOptions disableExtensionDrawTexture() {
		return this;
	}
}
