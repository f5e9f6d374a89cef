/*
 * Contract for objects that can be switched on and off through a boolean active flag.
 */
package com.syreno.angryballoonsworld.interfaces;

public interface IActivable {
	public boolean isActive();
	public void setActive(boolean active);
}
