/*
 * Contract for a selectable, deletable button with an ID and a name; its setters return the button
 * so calls can chain.
 */
package com.syreno.angryballoonsworld.interfaces;

public interface IComboButton {

	public int getID();
	public IComboButton setID(int id);
	public IComboButton setName(String name);
	public IComboButton setActive(boolean b);
	public String getName();
	public void setSelectListener(ITapListener listener);
	public void setDeleteListener(IDeleteListener listener);
}
