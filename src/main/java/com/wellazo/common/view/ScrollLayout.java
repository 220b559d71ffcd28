package com.wellazo.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Horizontal pager: children side by side, one screen wide each. A horizontal swipe snaps to the
 * next or previous screen; every change of screen is reported to the GroupChangeListener.
 */
public class ScrollLayout extends ViewGroup {

	/**
	 * Index of the shown screen, kept within 0 to getChildCount() - 1 by setDefaultScreen.
	 */
	private int currentScreen;
	private GroupChangeListener listener;
	private float lastX;
	private float downX;
	private float downY;
	private boolean dragging;
	private int touchSlop;

	public ScrollLayout(Context context) {
		this(context, null);
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnScrollToScreen(GroupChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Picks the screen without telling the listener; before the first layout it is the one shown.
	 */
	public void setDefaultScreen(int screen) {
		// Clamped to the children present: with 3 children, 5 becomes 2 and -1 becomes 0. With no
		// children, min gives -1 and max lifts it back to 0.
		currentScreen = Math.max(0, Math.min(screen, getChildCount() - 1));
		// Before the first layout the width is 0, so this scrolls to 0. onLayout applies the
		// chosen screen once the width is known.
		scrollTo(currentScreen * getWidth(), 0);
	}

	public void setToScreen(int screen) {
		setDefaultScreen(screen);
		if (listener != null) {
			listener.onGroupChanged(currentScreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Each child is measured exactly to the pager's own size, so each one fills one screen.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i sits at x = i * width. With a width of 300, child 2 spans 600 to 900.
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// Runs after every layout, so a change of size keeps the current screen in view.
		scrollTo(currentScreen * width, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			// Takes the gesture only once the horizontal travel passes the touch slop and exceeds
			// the vertical travel. Vertical drags stay with the child.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
			}
			break;
		}
		// Stays true for the rest of the gesture, until the next ACTION_DOWN or the end handled in
		// onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// The content follows the finger: a leftward move scrolls toward higher screens.
			scrollBy((int) (lastX - ev.getX()), 0);
			lastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A drag over a quarter of the width goes to the next or previous screen; a shorter one
			// springs back.
			float moved = downX - ev.getX();
			int screen = currentScreen;
			// Integer division: a width of 300 gives 75, so a drag of 100 changes screen.
			if (moved > getWidth() / 4) {
				screen++;
			} else if (moved < -getWidth() / 4) {
				screen--;
			}
			// A swipe past the first or last screen stays where it is. The listener hears only a
			// real change.
			screen = Math.max(0, Math.min(screen, getChildCount() - 1));
			if (screen != currentScreen) {
				setToScreen(screen);
			} else {
				setDefaultScreen(screen);
			}
			dragging = false;
			break;
		}
		// Claims every event so the rest of the gesture reaches this view.
		return true;
	}
}
