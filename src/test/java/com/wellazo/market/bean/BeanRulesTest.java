package com.wellazo.market.bean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class BeanRulesTest {

	private static boolean enabled(AppInfo app) throws Exception {
		Field f = AppInfo.class.getDeclaredField("enabled");
		f.setAccessible(true);
		return f.getBoolean(app);
	}

	@Test
	public void appEnabledTakesOneAndTwoAndKeepsOtherwise() throws Exception {
		AppInfo app = new AppInfo();
		app.setEnabled(1);
		assertTrue(enabled(app));
		app.setEnabled(0);
		assertTrue(enabled(app));
		app.setEnabled(2);
		assertFalse(enabled(app));
	}

	@Test
	public void sortVisibleTakesZeroAndOneAndKeepsOtherwise() {
		SortInfo sort = new SortInfo();
		sort.setVisible(1);
		assertTrue(sort.isVisible());
		sort.setVisible(2);
		assertTrue(sort.isVisible());
		sort.setVisible(0);
		assertFalse(sort.isVisible());
	}
}
