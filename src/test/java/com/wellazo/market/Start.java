/*
 * Starts the catalog server, launches MainActivity and waits until the home recommend grid has
 * items, then prints each tab label, the recommend label and every grid app title. It then draws
 * the window's decor view into a bitmap, writes it as a PNG under target and stops the server;
 * native graphics mode is what makes that drawing produce real pixels.
 */
package com.wellazo.market;

import static com.wellazo.market.MarketTestSupport.waitUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.wellazo.market.bean.AppInfo;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs MainActivity against the stand-in market server, prints what the home screen
 * shows and saves it as target/start.png. Run by `mvn -B test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		MarketTestSupport.startServer();
		MainActivity activity = MarketTestSupport.launch();
		GridView grid = (GridView) activity.findViewById(R.id.home_recommend_grid);
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);

		StringBuilder tabs = new StringBuilder("Tabs:");
		for (int id : new int[] { R.id.main_label_home_txt, R.id.main_label_application_txt, R.id.main_label_game_txt,
				R.id.main_label_topic_txt, R.id.main_label_management_txt }) {
			tabs.append(' ').append(((TextView) activity.findViewById(id)).getText());
		}
		System.out.println(tabs);
		System.out.println("Home (" + ((TextView) activity.findViewById(R.id.home_label_recommend_txt)).getText() + "):");
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println("  " + ((AppInfo) grid.getAdapter().getItem(i)).getTitle());
		}

		// let the visible icons arrive before the picture is taken
		Thread.sleep(1000);
		// The condition already holds, so this adds only whatever waitUntil does besides testing
		// it, right before the drawing.
		waitUntil(() -> true);
		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the picture covers the whole window.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
		MarketTestSupport.server.stop();
	}
}
