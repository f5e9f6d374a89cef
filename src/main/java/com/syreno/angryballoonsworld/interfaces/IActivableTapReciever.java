/*
 * Contract for a tap target with an active flag, an integer ID and a tap listener; setID returns
 * the receiver so calls can chain.
 */
package com.syreno.angryballoonsworld.interfaces;

public interface IActivableTapReciever {
	public boolean isActive();
	public int getID();
	public void setActive(boolean active);
	public IActivableTapReciever setID(int id);
	public void setTapListener(ITapListener listener);
}
