package com.wellazo.market.task;

import android.os.Bundle;
import android.os.Handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.wellazo.common.net.HttpHelper;
import com.wellazo.common.util.Analytics;
import com.wellazo.market.bean.ListItem;
import com.wellazo.market.bean.SortInfo;
import com.wellazo.market.bean.TopicInfo;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads categories and topics in two sequential requests and posts both together with what 0, or
 * what 1 if either is not loaded.
 */
public final class TypesAndTopicsTask extends ApiTask {
	private boolean typesLoaded = false;
	private boolean topicsLoaded = false;

	public TypesAndTopicsTask(Handler handler) {
		super(handler);
	}

	public final void run() {
		try {
			List<NameValuePair> queriess = new ArrayList<NameValuePair>();
			List<SortInfo> types = null;
			List<TopicInfo> topics = null;
			queriess.add(new BasicNameValuePair("a", "getTypes"));
			ListItem re = parseResponse(HttpHelper.postStream(url.toString(), queriess));
			switch (re.kind) {
			case 200:
				if (re.payload != null) {
					types = new ArrayList<SortInfo>();
					JSONArray array = (JSONArray) re.payload;
					for (int i = 0; i < array.length(); i++) {
						JSONObject typeItem = (JSONObject) array.opt(i);
						Analytics.verbose("typeItem", typeItem.toString());
						SortInfo sortInfo = new SortInfo();
						sortInfo.setSortType(typeItem.getInt("id"));
						sortInfo.setVisible(typeItem.getInt("isgame"));
						sortInfo.setTitle(typeItem.getString("name"));
						sortInfo.setSummary(typeItem.getString("desc"));
						sortInfo.setCount(typeItem.getInt("apknum"));
						types.add(sortInfo);
					}
				}
				// A 200 with a null payload still counts as loaded, so the bundle may carry a null
				// list.
				typesLoaded = true;
				break;
			case 500:
				typesLoaded = false;
				break;
			// Other status codes leave the flag false, so the combined result falls to the failure
			// branch.
			default:
				break;
			}
			
			List<NameValuePair> queriess2 = new ArrayList<NameValuePair>();
			queriess2.add(new BasicNameValuePair("a", "getTopics"));
			ListItem re2 = parseResponse(HttpHelper.postStream(url.toString(), queriess2));
			switch (re2.kind) {
			case 200:
				if (re2.payload != null) {
					topics = new ArrayList<TopicInfo>();
					JSONArray array = (JSONArray) re2.payload;
					for (int i = 0; i < array.length(); i++) {
						JSONObject topicItem = (JSONObject) array.opt(i);						
						Analytics.verbose("topicItem", topicItem.toString());
						TopicInfo topicinfo = new TopicInfo();
						topicinfo.setTopicId(topicItem.getInt("id"));
						topicinfo.setName(topicItem.getString("name"));
						topicinfo.setDescription(topicItem.getString("desc"));
						// "ids" is a comma list such as "3,7,12", giving {3, 7, 12}; an empty or
						// non-numeric entry throws and ends the run with the failure message.
						String[] ids = topicItem.getString("ids").split(",");
						int[] appIds = new int[ids.length];
						for (int j = 0; j < ids.length; j++) {
							appIds[j] = Integer.parseInt(ids[j]);
							Analytics.info("ids", j + ":" + appIds[j]);
						}
						topicinfo.setAppIds(appIds);
						topics.add(topicinfo);
					}
				}
				topicsLoaded = true;
				break;
			case 500:
				topicsLoaded = false;
				break;
			default:
				break;
			}
			// Both requests must succeed; a partial result is never delivered.
			if (typesLoaded && topicsLoaded) {
				Bundle b = new Bundle();
				b.putSerializable("types", (Serializable) types);
				b.putSerializable("topics", (Serializable) topics);
				send(0, b);
			} else {
				sendEmpty(1);
			}
			sleep(1);
		} catch (Exception e) {
			e.printStackTrace();
			// A record that cannot be read fails the load like a status 500.
			sendEmpty(1);
		}
	}
}
