/*
 * Runs one keyword search page in the background. run posts getApkByKeyword with the keyword, a
 * fixed filter and the page, turns each record into an AppInfo, and sends the list under
 * "appInfos" with what 1. Status 500 or any exception sends what 0. Unlike the category task, the
 * message codes are fixed and it has no cancel of its own.
 */
package com.wellazo.market.task;

import android.os.Bundle;
import android.os.Handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.wellazo.common.net.HttpHelper;
import com.wellazo.common.util.Analytics;
import com.wellazo.market.bean.AppInfo;
import com.wellazo.market.bean.ListItem;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchAppsTask extends ApiTask {
	private String filter;
	private String page;
	private String keyword;
	public SearchAppsTask(Handler handler, String keyword, int page) {
		super(handler);
		this.keyword = keyword;
		// The filter is always "0"; callers cannot set it.
		this.filter = String.valueOf(0);
		// The page is stored as text because the request values are strings; page 2 is sent as
		// "p"=2.
		this.page = String.valueOf(page);
	}

	public final void run() {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("a", "getApkByKeyword"));
			params.add(new BasicNameValuePair("k", keyword));
			params.add(new BasicNameValuePair("f", filter));
			params.add(new BasicNameValuePair("p", page));
			ListItem response = parseResponse(HttpHelper.postStream(url.toString(), params));
			// Statuses other than 200 and 500, or a 200 with null data, send no message at all.
			switch (response.status) {
			case 200:
				if (response.data != null) {
					List<AppInfo> data = new ArrayList<AppInfo>();
					JSONArray array = (JSONArray) response.data;
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = (JSONObject) array.opt(i);
						Analytics.verbose("appInfoItem", item.toString());
						AppInfo app = new AppInfo();
						app.setAppId(item.getInt("id"));
						app.setCredit(item.getInt("bbs_credit"));
						app.setTitle(item.getString("name"));
						app.setMd5(item.getString("md5"));
						app.setPackageName(item.getString("packagename"));
						app.setVersionName(item.getString("versionName"));
						// An empty "versionNum" gives version code -1; a non-numeric value throws, is
						// caught below, and the failure is sent.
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
						
						// Any record that throws discards the whole page, since the list is sent
						// only after the loop completes.
						data.add(app);
					}
					Bundle b = new Bundle();
					b.putSerializable("appInfos", (Serializable) data);
					send(1, b);
				}
				break;
			case 500:
				sendEmpty(0);
				break;

			default:
				break;
			}
			// A 1 ms pause before the thread ends.
			sleep(1);
		} catch (Exception e) {
			e.printStackTrace();
			// A record that cannot be read fails the load like a status 500.
			sendEmpty(0);
		}
	}
}
