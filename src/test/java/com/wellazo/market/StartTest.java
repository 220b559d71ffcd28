/*
 * Launches MainActivity against the catalog server and checks that the home screen opens first
 * with its tab marked in yellowColor. It also checks that the recommend grid fills with the first
 * page of a topic and that its loading view hides.
 */
package com.wellazo.market;

import static com.wellazo.market.MarketTestSupport.shown;
import static com.wellazo.market.MarketTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.wellazo.market.bean.AppInfo;

import org.junit.Test;

public class StartTest extends MarketTestSupport {

	@Test
	public void startShowsHomeWithRecommendGrid() {
		activity = launch();
		assertTrue(shown(activity.findViewById(R.id.layout_home)));
		assertFalse(shown(activity.findViewById(R.id.layout_type_app)));
		assertEquals(activity.yellowColor, ((TextView) activity.findViewById(R.id.main_label_home_txt)).getCurrentTextColor());

		GridView grid = (GridView) activity.findViewById(R.id.home_recommend_grid);
		waitUntil(() -> grid.getAdapter() != null);
		// topic 8 (index 7) lists 50..43 then 1..34: its first page in that order
		int[] ids = new int[grid.getAdapter().getCount()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((AppInfo) grid.getAdapter().getItem(i)).getAppId();
		}
		// Twenty entries make one page's worth, so the list stops at 12.
		assertArrayEquals(new int[] { 50, 49, 48, 47, 46, 45, 44, 43, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12 }, ids);
		assertFalse(shown(activity.findViewById(R.id.home_recommend_loading_view)));
	}
}
