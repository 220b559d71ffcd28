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
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("a", "getApkByMd5"));
			// The md5 is read from getMd5, which the list tasks fill from "md5".
			params.add(new BasicNameValuePair("md5", app.getMd5()));
			ListItem response = parseResponse(HttpHelper.postStream(url.toString(), params));
			switch (response.status) {
			case 200:
				if (response.data != null) {
					JSONArray array = (JSONArray) response.data;
					// Every array element overwrites the same object, so the last element wins.
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = (JSONObject) array.opt(i);
						app.setAppId(item.getInt("id"));
						app.setCredit(item.getInt("bbs_credit"));
						app.setTitle(item.getString("name"));
						app.setMd5(item.getString("md5"));
						app.setPackageName(item.getString("packagename"));
						app.setVersionName(item.getString("versionName"));
						String versionNum = item.getString("versionNum");
						if (versionNum != null && !versionNum.equals("")) {
							app.setVersionCode(Integer.parseInt(versionNum));
						} else {
							app.setVersionCode(-1);
						}
						app.setSize(item.getString("size"));
						app.setUpdateTime(item.getString("dateline"));
						app.setGame(item.getInt("isgame"));
						app.setTypeName(item.getString("typeName"));
						app.setTypeId(item.getInt("typeNum"));
						app.setDownloadCount(item.getInt("downtotal"));
						app.setIconUrl(item.getString("iconsrc"));
						app.setDownloadUrl(item.getString("downurl"));

						app.setDescription(item.getString("message"));
						app.setScreenshot1Url(item.getString("img1src"));
						app.setScreenshot2Url(item.getString("img2src"));
						app.setScreenshot3Url(item.getString("img3src"));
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
