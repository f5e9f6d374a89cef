/*
 * Stand-in for AndEngine GLES1's PathModifier: moves an entity along the waypoints of a path, its
 * duration spread over the segments by their lengths, optionally eased, telling a path listener
 * when the path and each segment start and finish.
 */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class PathModifier extends EntityModifier {

	public static class Path {

		private final float[] mXs;
		private final float[] mYs;
		private int mCount;

		public Path(final int pCapacity) {
			mXs = new float[pCapacity];
			mYs = new float[pCapacity];
		}

		public Path to(final float pX, final float pY) {
			mXs[mCount] = pX;
			mYs[mCount] = pY;
			mCount++;
			return this;
		}

		private float getSegmentLength(final int pSegment) {
			return (float) Math.hypot(mXs[pSegment + 1] - mXs[pSegment], mYs[pSegment + 1] - mYs[pSegment]);
		}
	}

	public interface IPathModifierListener {
		public void onPathStarted(PathModifier pPathModifier, IEntity pEntity);

		public void onPathWaypointStarted(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		public void onPathWaypointFinished(PathModifier pPathModifier, IEntity pEntity, int pWaypointIndex);

		public void onPathFinished(PathModifier pPathModifier, IEntity pEntity);
	}

	private final Path mPath;
	private final float[] mSegmentEnds;
	private final IEaseFunction mEaseFunction;
	private final IPathModifierListener mPathModifierListener;
	private int mSegment = -1;

	public PathModifier(final float pDuration, final Path pPath) {
		this(pDuration, pPath, null, null, null);
	}

	public PathModifier(final float pDuration, final Path pPath, final IEaseFunction pEaseFunction) {
		this(pDuration, pPath, null, null, pEaseFunction);
	}

	public PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pModifierListener) {
		this(pDuration, pPath, pModifierListener, null, null);
	}

	public PathModifier(final float pDuration, final Path pPath, final IPathModifierListener pPathModifierListener) {
		this(pDuration, pPath, null, pPathModifierListener, null);
	}

	private PathModifier(final float pDuration, final Path pPath, final IEntityModifierListener pModifierListener,
			final IPathModifierListener pPathModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener);
		mPath = pPath;
		mPathModifierListener = pPathModifierListener;
		mEaseFunction = pEaseFunction;
		// A path with fewer than two points is not rejected here, unlike AndEngine, which throws
		// IllegalArgumentException when the modifier is constructed.
		final int segments = pPath.mCount - 1;
		float length = 0;
		for (int i = 0; i < segments; i++) {
			length += pPath.getSegmentLength(i);
		}
		mSegmentEnds = new float[segments];
		float end = 0;
		for (int i = 0; i < segments; i++) {
			end += length > 0 ? pDuration * pPath.getSegmentLength(i) / length : pDuration / segments;
			mSegmentEnds[i] = end;
		}
	}

	@Override
	protected void onModifierStarted(final IEntity pItem) {
		if (mPathModifierListener != null) {
			mPathModifierListener.onPathStarted(this, pItem);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pItem) {
		// The ease function here spans the whole path; AndEngine's PathModifier hands it to each
		// segment's move, so every segment is eased on its own.
		final float time = mEaseFunction == null ? pSecondsElapsed
				: mEaseFunction.getPercentage(pSecondsElapsed, getDuration()) * getDuration();
		int segment = 0;
		while (segment < mSegmentEnds.length - 1 && time > mSegmentEnds[segment]) {
			segment++;
		}
		while (mSegment < segment) {
			if (mSegment >= 0 && mPathModifierListener != null) {
				mPathModifierListener.onPathWaypointFinished(this, pItem, mSegment);
			}
			mSegment++;
			if (mPathModifierListener != null) {
				mPathModifierListener.onPathWaypointStarted(this, pItem, mSegment);
			}
		}
		final float start = segment == 0 ? 0 : mSegmentEnds[segment - 1];
		final float span = mSegmentEnds[segment] - start;
		final float share = span > 0 ? (time - start) / span : 1;
		pItem.setPosition(mPath.mXs[segment] + (mPath.mXs[segment + 1] - mPath.mXs[segment]) * share,
				mPath.mYs[segment] + (mPath.mYs[segment + 1] - mPath.mYs[segment]) * share);
	}

	@Override
	protected void onModifierFinished(final IEntity pItem) {
		if (mPathModifierListener != null) {
			mPathModifierListener.onPathWaypointFinished(this, pItem, mSegment);
			mPathModifierListener.onPathFinished(this, pItem);
		}
	}
}
