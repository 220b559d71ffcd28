/*
 * Loads the category list and the topic list in two requests made one after the other on the same
 * thread, then reports both together. Each reply sets its loaded flag only on status 200. The
 * handler gets what 0 with "types" and "topics" only if both flags are set, and what 1 otherwise.
 * An exception in either part ends the run at once with what 1.
 */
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

public final class TypesAndTopicsTask extends ApiTask {
	/**
	 * Both flags start false, so a status other than 200 or 500 also counts as a failure.
	 */
	private boolean typesLoaded = false;
	private boolean topicsLoaded = false;

	public TypesAndTopicsTask(Handler handler) {
		super(handler);
	}

	public final void run() {
		try {
			List<NameValuePair> typesParams = new ArrayList<NameValuePair>();
			List<SortInfo> types = null;
			List<TopicInfo> topics = null;
			typesParams.add(new BasicNameValuePair("a", "getTypes"));
			ListItem typesResponse = parseResponse(HttpHelper.postStream(url.toString(), typesParams));
			// A failed types request does not stop the topics request; the outcome is judged only
			// at the end.
			switch (typesResponse.status) {
			case 200:
				if (typesResponse.data != null) {
					types = new ArrayList<SortInfo>();
					JSONArray array = (JSONArray) typesResponse.data;
					for (int i = 0; i < array.length(); i++) {
						JSONObject typeItem = (JSONObject) array.opt(i);
						Analytics.verbose("typeItem", typeItem.toString());
						SortInfo sortInfo = new SortInfo();
						sortInfo.setSortType(typeItem.getInt("id"));
						sortInfo.setGame(typeItem.getInt("isgame"));
						sortInfo.setTitle(typeItem.getString("name"));
						sortInfo.setSummary(typeItem.getString("desc"));
						sortInfo.setCount(typeItem.getInt("apknum"));
						types.add(sortInfo);
					}
				}
				// A 200 with null data still counts as loaded, which leaves types null in the
				// bundle.
				typesLoaded = true;
				break;
			case 500:
				typesLoaded = false;
				break;
			default:
				break;
			}
			
			List<NameValuePair> topicsParams = new ArrayList<NameValuePair>();
			topicsParams.add(new BasicNameValuePair("a", "getTopics"));
			ListItem topicsResponse = parseResponse(HttpHelper.postStream(url.toString(), topicsParams));
			switch (topicsResponse.status) {
			case 200:
				if (topicsResponse.data != null) {
					topics = new ArrayList<TopicInfo>();
					JSONArray array = (JSONArray) topicsResponse.data;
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
				// As with types, a 200 without data still sets the flag and leaves topics null.
				topicsLoaded = true;
				break;
			case 500:
				topicsLoaded = false;
				break;
			default:
				break;
			}
			// For example, types at 200 and topics at 500 leave topicsLoaded false, so only what 1
			// is sent and the parsed types are dropped.
			if (typesLoaded && topicsLoaded) {
				Bundle b = new Bundle();
				b.putSerializable("types", (Serializable) types);
				b.putSerializable("topics", (Serializable) topics);
				send(0, b);
			} else {
				sendEmpty(1);
			}
			// A 1 ms pause before the thread ends.
			sleep(1);
		} catch (Exception e) {
			e.printStackTrace();
			// A record that cannot be read fails the load like a status 500.
			sendEmpty(1);
		}
	}
}
