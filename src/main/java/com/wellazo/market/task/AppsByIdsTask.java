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

/**
 * Fetches apps for a list of ids and posts them under "appInfos" with the caller's success code,
 * or the fail code on status 500 or a record that cannot be read.
 */
public final class AppsByIdsTask extends ApiTask {
	private String ids;
	private int successWhat;
	private int failWhat;

	public AppsByIdsTask(Handler handler, String ids, int successWhat, int failWhat) {
		super(handler);
		this.ids = ids;
		this.successWhat = successWhat;
		this.failWhat = failWhat;
	}

	public final void run() {
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("a", "getApkByIds"));
			params.add(new BasicNameValuePair("ids", ids));
			ListItem response = parseResponse(HttpHelper.postStream(url.toString(), params));
			// Only 200 and 500 are acted on; any other status code posts nothing, so the handler
			// gets no reply.
			switch (response.status) {
			case 200:
				// A 200 with a null payload also posts nothing.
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
						// The version code comes from "versionNum"; an empty string maps to -1, while any
						// non-numeric text throws and ends the run with the fail code.
						String versionNum = item.getString("versionNum");
						if (versionNum != null && !versionNum.equals("")) {
							app.setVersionCode(Integer.parseInt(versionNum));
						} else {
							app.setVersionCode(-1);
						}
						// The JSON keys and setters are paired as the server expects; keep this
						// mapping identical across the task classes.
						app.setSize(item.getString("size"));
						app.setUpdateTime(item.getString("dateline"));
						app.setGame(item.getInt("isgame"));
						app.setTypeName(item.getString("typeName"));
						app.setTypeId(item.getInt("typeNum"));
						app.setDownloadCount(item.getInt("downtotal"));
						app.setIconUrl(item.getString("iconsrc"));
						app.setDownloadUrl(item.getString("downurl"));
						
						data.add(app);
					}
					Bundle b = new Bundle();
					b.putSerializable("appInfos", (Serializable) data);
					send(successWhat, b);
				}
				break;
			case 500:
				sendEmpty(failWhat);
				break;

			default:
				break;
			}
			sleep(1);
		} catch (Exception e) {
			e.printStackTrace();
			// A record that cannot be read fails the load like a status 500.
			sendEmpty(failWhat);
		}
	}
}
