package com.wellazo.market.task;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.wellazo.common.net.HttpHelper;
import com.wellazo.market.bean.AppInfo;
import com.wellazo.market.bean.ListItem;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills the given AppInfo in place from the server record matching its md5 and signals with what
 * 5, or 6 on status 500 or a record that cannot be read.
 */
public final class AppDetailTask extends ApiTask {
	private AppInfo app;

	public AppDetailTask(Handler handler, AppInfo app) {
		super(handler);
		this.app = app;
	}

	public final void run() {
		try {
			List<NameValuePair> queriess = new ArrayList<NameValuePair>();
			queriess.add(new BasicNameValuePair("a", "getApkByMd5"));
			// The md5 is read from getSummary, which the list tasks fill from "md5".
			queriess.add(new BasicNameValuePair("md5", app.getSummary()));
			ListItem re = parseResponse(HttpHelper.postStream(url.toString(), queriess));
			switch (re.kind) {
			case 200:
				if (re.payload != null) {
					JSONArray array = (JSONArray) re.payload;
					// Every array element overwrites the same object, so the last element wins.
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = (JSONObject) array.opt(i);
						app.setAppId(item.getInt("id"));
						app.setDownloadCount(item.getInt("bbs_credit"));
						app.setTitle(item.getString("name"));
						app.setSummary(item.getString("md5"));
						app.setAuthor(item.getString("packagename"));
						app.setDescription(item.getString("versionName"));
						String size = item.getString("versionNum");
						if (size != null && !size.equals("")) {
							app.setSize(Integer.parseInt(size));
						} else {
							app.setSize(-1);
						}
						app.setPackageName(item.getString("size"));
						app.setIconUrl(item.getString("dateline"));
						app.setEnabled(item.getInt("isgame"));
						app.setDownloadUrl(item.getString("typeName"));
						app.setVersionCode(item.getInt("typeNum"));
						app.setRating(item.getInt("downtotal"));
						app.setVersion(item.getString("iconsrc"));
						app.setCategory(item.getString("downurl"));

						app.setUpdateTime(item.getString("message"));
						app.setDeveloper(item.getString("img1src"));
						app.setLanguage(item.getString("img2src"));
						app.setChannel(item.getString("img3src"));
					}
					// No data travels in the message; the handler reads the updated AppInfo it
					// passed in.
					sendEmpty(5);
				}
				break;
			case 500:
				sendEmpty(6);
				break;

			default:
				break;
			}
			sleep(1);
		} catch (Exception e) {
			e.printStackTrace();
			// A record that cannot be read fails the load like a status 500.
			sendEmpty(6);
		}
	}
}
