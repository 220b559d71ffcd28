/*
 * Serializable topic record holding an id, a name, a description and the ids of the apps it
 * groups.
 */
package com.wellazo.market.bean;

import java.io.Serializable;

/**
 * @explain 专题应用信息
 */
public final class TopicInfo implements Serializable {

	/**
	 * Ids 1 to 8 pick a matching icon in TopicListAdapter.
	 */
	private int topicId;
	private String name;
	private String description;
	private int[] appIds;

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Stores the array reference as given, so later changes the caller makes to that array show
	 * through getAppIds.
	 */
	public void setAppIds(int[] appIds) {
		this.appIds = appIds;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public int[] getAppIds() {
		return appIds;
	}

}
