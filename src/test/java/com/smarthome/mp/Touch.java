package com.smarthome.mp;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A finger on a view: the app reacts to touch down and up rather than to clicks. */
final class Touch {

	private Touch() {
	}

	static void down(View view) {
		send(view, MotionEvent.ACTION_DOWN);
	}

	static void up(View view) {
		send(view, MotionEvent.ACTION_UP);
	}

	static void tap(View view) {
		down(view);
		up(view);
	}

	private static void send(View view, int action) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, 1, 1, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
