/*
 * Checks how the game flag of AppInfo and SortInfo follows setGame: AppInfo turns it on for 1 and
 * off for 2, SortInfo turns it on for 1 and off for 0, and the other value tried leaves it as it
 * was.
 */
package com.wellazo.market.bean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

public class BeanRulesTest {

	private static boolean game(AppInfo app) throws Exception {
		Field f = AppInfo.class.getDeclaredField("game");
		f.setAccessible(true);
		return f.getBoolean(app);
	}

	@Test
	public void appGameTakesOneAndTwoAndKeepsOtherwise() throws Exception {
		AppInfo app = new AppInfo();
		app.setGame(1);
		assertTrue(game(app));
		app.setGame(0);
		assertTrue(game(app));
		app.setGame(2);
		assertFalse(game(app));
	}

	@Test
	public void sortGameTakesZeroAndOneAndKeepsOtherwise() {
		SortInfo sort = new SortInfo();
		sort.setGame(1);
		assertTrue(sort.isGame());
		sort.setGame(2);
		assertTrue(sort.isGame());
		sort.setGame(0);
		assertFalse(sort.isGame());
	}
}
