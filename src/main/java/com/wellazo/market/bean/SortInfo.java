package com.wellazo.market.bean;

import java.io.Serializable;

/**
 * @explain 应用分类信息
 */
public final class SortInfo implements Serializable {

	private int sortType;
	private String title;
	private String summary;
	private int count;
	private boolean visible;

	/**
	 * TopicListAdapter has no such limit; SortListAdapter maps types 1 to 27 to icons, and other
	 * values get none.
	 */
	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * 0 为 false，1 为 true，其余值不改变
	 */
	public void setVisible(int isVisible) {

		// 0 sets false and 1 sets true; other values leave the flag as it was, which is false by
		// default.
		switch (isVisible) {
		case 0:
			this.visible = false;
			break;

		case 1:
			this.visible = true;
			break;
		}

	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public boolean isVisible() {
		return visible;
	}

	public String getTitle() {
		return title;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getSummary() {
		return summary;
	}

	public int getCount() {
		return count;
	}

}
