package com.smarthome.mp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A finger on a view: the app reacts to touch down and up rather than to clicks. */
final class Touch {

	private Touch() {
	}

	static void down(View view) {
		view.dispatchTouchEvent(event(view, MotionEvent.ACTION_DOWN, false));
	}

	static void up(View view) {
		view.dispatchTouchEvent(event(view, MotionEvent.ACTION_UP, false));
	}

	/** The finger slides off, or a scrolling parent takes the gesture. */
	static void cancel(View view) {
		view.dispatchTouchEvent(event(view, MotionEvent.ACTION_CANCEL, false));
	}

	static void tap(View view) {
		down(view);
		up(view);
	}

	/** Down and up through the view's window at the view's place, so only what a finger there reaches gets them. */
	static void tapOnScreen(View view) {
		shadowOf(Looper.getMainLooper()).idle();
		view.getRootView().dispatchTouchEvent(event(view, MotionEvent.ACTION_DOWN, true));
		view.getRootView().dispatchTouchEvent(event(view, MotionEvent.ACTION_UP, true));
	}

	private static MotionEvent event(View view, int action, boolean onScreen) {
		int[] at = new int[2];
		if (onScreen) {
			view.getLocationInWindow(at);
		}
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
	}
}
