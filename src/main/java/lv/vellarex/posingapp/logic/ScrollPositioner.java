package lv.vellarex.posingapp.logic;

import android.os.Handler;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

/**
 * Scrolls a GridView toward an adapter position in short steps of about one row, posting itself
 * again until the target is in view.
 */
public class ScrollPositioner {
	private static final int SCROLL_DURATION = 20;

	private static final int DIR_UP = 1;
	private static final int DIR_DOWN = 2;
	
	int mTargetPosition = -1;
	int mDirection = -1;
	GridView mGrid;
	int mLastSeenPosition = -1;
	int mExtraScroll;

	public ScrollPositioner(GridView grid) {
		mGrid = grid;
		mExtraScroll = ViewConfiguration.get(mGrid.getContext()).getScaledFadingEdgeLength();
	}

	Handler mHandler = new Handler();

	Runnable mScroller = new Runnable() {
		public void run() {
			int first = mGrid.getFirstVisiblePosition();
			switch (mDirection) {
			case DIR_UP: {
				if (first == mLastSeenPosition) {
					// Keep retrying to scroll up until
					// the target element is in view.
					mHandler.postDelayed(mScroller, SCROLL_DURATION);
					return;
				}
				View v = mGrid.getChildAt(0);
				if (v == null) {
					return;
				}
				// Records progress so that the next run can tell whether the last smooth scroll
				// has moved the grid yet.
				mLastSeenPosition = first;
				int top = v.getTop();
				// Leaves a fading-edge gap above the top child, except at position 0, where it
				// lines up with the top padding instead.
				int extraScroll = first > 0 ? mExtraScroll : mGrid.getPaddingTop();
				mGrid.smoothScrollBy(top - extraScroll, SCROLL_DURATION);
				if (first > mTargetPosition) {
					mHandler.postDelayed(mScroller, SCROLL_DURATION);
				}
				break;
			}
			case DIR_DOWN: {
				int last = first + mGrid.getChildCount() - 1;
				// Nothing to do while the grid has no children.
				if (last - first < 0) {
					return;
				}
				if (last == mLastSeenPosition) {
					// Keep retrying to scroll down until
					// the target element is in view.
					mHandler.postDelayed(mScroller, SCROLL_DURATION);
					return;
				}
				View v = mGrid.getChildAt(last - first);
				mLastSeenPosition = last;
				int height = v.getHeight();
				int top = v.getTop();
				int bottom = mGrid.getHeight();
				int pixelsShowing = bottom - top;
				// Pixels of the last child still hidden; for example, height 200, top 900 and grid
				// height 1000 show 100 pixels, so 100 remain.
				int remainder = height - pixelsShowing;
				int extraScroll = last < mGrid.getAdapter().getCount() - 1 ? mExtraScroll : mGrid
						.getPaddingBottom();
				mGrid.smoothScrollBy(remainder + extraScroll, SCROLL_DURATION);
				// Keeps stepping until the last visible position reaches the target.
				if (last < mTargetPosition) {
					mHandler.postDelayed(mScroller, SCROLL_DURATION);
				}
				break;
			}
			}
		}
	};

	/**
	 * Scrolls the gallery to the target position, row by row. Does nothing if
	 * the position is already visible.
	 * 
	 * @param position the adapter position to bring into view
	 */
	public void scrollToPosition(int position) {
		mTargetPosition = position;
		// Positions are never negative, so the first run is never treated as a stalled scroll.
		mLastSeenPosition = -1;

		if (position < mGrid.getFirstVisiblePosition()) {
			mDirection = DIR_UP;
		} else if (position > mGrid.getLastVisiblePosition()) {
			mDirection = DIR_DOWN;
		} else {
			return;
		}
		// Runs on the looper of the thread that created this object.
		mHandler.post(mScroller);
	}
}
