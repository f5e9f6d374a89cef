/*
 * Contract for anything that supplies a text description for a tutorial.
 */
package com.syreno.angryballoonsworld.interfaces;

public interface ITutorialSubject {
	public String getDescription();
}
