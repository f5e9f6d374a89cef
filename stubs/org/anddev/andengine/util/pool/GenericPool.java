/*
 * Stand-in for AndEngine GLES1's GenericPool: hands out recycled items, or new ones when none is
 * left, with hooks on obtaining and recycling.
 */
package org.anddev.andengine.util.pool;

import java.util.ArrayDeque;

public abstract class GenericPool<T> {

	private final ArrayDeque<T> mAvailableItems = new ArrayDeque<T>();

	protected abstract T onAllocatePoolItem();

	protected void onHandleObtainItem(final T pItem) {
	}

	protected void onHandleRecycleItem(final T pItem) {
	}

	public void batchAllocatePoolItems(final int pCount) {
		for (int i = 0; i < pCount; i++) {
			mAvailableItems.push(onAllocatePoolItem());
		}
	}

	public T obtainPoolItem() {
		final T item = mAvailableItems.isEmpty() ? onAllocatePoolItem() : mAvailableItems.pop();
		onHandleObtainItem(item);
		return item;
	}

	public void recyclePoolItem(final T pItem) {
		onHandleRecycleItem(pItem);
		mAvailableItems.push(pItem);
	}
}
