/*
 * Robolectric unit tests for three shared helpers: JsonHelper's fallbacks, StringHelper's blank
 * check, and ScrollLayout's snapping and listener reports. The ScrollLayout case calls
 * onTouchEvent directly, so its interception logic is not exercised.
 */
package com.wellazo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.wellazo.common.net.JsonHelper;
import com.wellazo.common.util.StringHelper;
import com.wellazo.common.view.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonRulesTest {

	@Test
	public void jsonHelperFallsBackForMissingOrWrongValues() throws Exception {
		// count holds a non-numeric string, so getInt must fall back to 0 instead of failing.
		JSONObject json = new JSONObject("{\"name\":\"x\",\"count\":\"many\"}");
		assertEquals("", JsonHelper.getString(json, "missing"));
		assertEquals("", JsonHelper.getString(null, "name"));
		assertEquals(0, JsonHelper.getInt(json, "count"));
		assertEquals(0, JsonHelper.getInt(json, "missing"));
	}

	@Test
	public void whiteSpaceIsEmpty() {
		// Strings of only spaces and tabs count as empty; spaces around a letter do not.
		assertTrue(StringHelper.isEmpty(" \t "));
		assertTrue(StringHelper.isEmpty(null));
		assertFalse(StringHelper.isEmpty(" a "));
	}

	/**
	 * One down, one move and one up, all at y 50, spread over 20 ms.
	 */
	private static void swipe(ScrollLayout layout, float from, float to) {
		long t = SystemClock.uptimeMillis();
		layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 50, 0));
		layout.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, to, 50, 0));
		layout.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 50, 0));
	}

	@Test
	public void scrollLayoutSnapsWithinItsScreensAndReportsChanges() {
		ScrollLayout layout = new ScrollLayout(RuntimeEnvironment.getApplication());
		for (int i = 0; i < 3; i++) {
			layout.addView(new View(RuntimeEnvironment.getApplication()));
		}
		List<Integer> reported = new ArrayList<Integer>();
		layout.setOnScrollToScreen(reported::add);
		// Before layout the width is 0, so this scrolls to 0; onLayout then applies screen 1 at
		// width 300, giving 300 with no listener call.
		layout.setDefaultScreen(1);
		layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		layout.layout(0, 0, 300, 100);
		assertEquals(300, layout.getScrollX());
		assertTrue(reported.isEmpty());

		layout.setToScreen(2);
		assertEquals(List.of(2), reported);
		assertEquals(600, layout.getScrollX());

		// past the last screen it stays there and reports nothing
		swipe(layout, 250, 50);
		// The move scrolls to 800, then the up sees 200 > 300/4 = 75, so screen 3 is clamped to 2
		// and the view springs back to 600.
		assertEquals(600, layout.getScrollX());
		assertEquals(List.of(2), reported);
		// a short drag springs back, a long one goes to the previous screen
		swipe(layout, 100, 150);
		// From 100 to 150 moved is -50, not below -75, so it stays on screen 2.
		assertEquals(600, layout.getScrollX());
		swipe(layout, 50, 250);
		// From 50 to 250 moved is -200, below -75, so screen 1 is set and reported.
		assertEquals(300, layout.getScrollX());
		assertEquals(List.of(2, 1), reported);
	}
}
