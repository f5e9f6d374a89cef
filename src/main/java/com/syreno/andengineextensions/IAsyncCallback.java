/*
 * Pairs a task to run with a method that supplies a Page.
 */
package com.syreno.andengineextensions;

public interface IAsyncCallback {

	public void run();
	public Page getNextPage();

}
