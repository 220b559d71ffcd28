/*
 * Base for the server tasks. Each subclass posts to the API address in url and passes the returned
 * stream to parseResponse, which reads the JSON reply into a ListItem holding the status, message,
 * total and the "datas" array.
 */
package com.wellazo.market.task;

import android.os.Handler;

import java.io.InputStream;

import com.wellazo.common.net.HttpHelper;
import com.wellazo.common.net.JsonHelper;
import com.wellazo.common.util.Analytics;
import com.wellazo.market.bean.ListItem;
import com.wellazo.market.util.ApiUrls;

import org.json.JSONObject;

public class ApiTask extends MessageThread {
	/**
	 * Each task gets its own buffer seeded from ApiUrls.apiUrl; the tasks shown only read it with
	 * toString.
	 */
	protected StringBuffer url = new StringBuffer(ApiUrls.apiUrl);

	public ApiTask(Handler handler) {
		super(handler);
	}

	protected static ListItem parseResponse(InputStream source) {
		ListItem item = new ListItem();
		if (source != null) {
			String response = HttpHelper.readStream(source);
			Analytics.info("JSON", response);
			JSONObject jsonRoot = null;
			// A null stream, unparsable JSON, or a missing or non-array "datas" all fall through
			// to the fallback below, which overwrites any fields already set.
			try {
				jsonRoot = new JSONObject(response);
				item.status = JsonHelper.getInt(jsonRoot, "statusNo");
				item.message = JsonHelper.getString(jsonRoot, "message");
				item.total = JsonHelper.getInt(jsonRoot, "total");
				item.data = jsonRoot.getJSONArray("datas");
				Analytics.debug("datas", item.data.toString());
				return item;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The 500 status is what the tasks treat as the failure branch.
		item.status = 500;
		item.message = "FAIL";
		item.total = 0;
		item.data = null;
		return item;
	}
}
