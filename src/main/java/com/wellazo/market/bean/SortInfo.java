/*
 * Serializable category record with a sort type, title, summary, app count and game flag.
 * SortListAdapter uses the sort type to pick an icon and the title and summary for its texts.
 */
package com.wellazo.market.bean;

import java.io.Serializable;

/**
 * @explain 应用分类信息
 */
public final class SortInfo implements Serializable {

	/**
	 * Values 1 to 27 have a matching icon in the category list; any other value shows no icon.
	 */
	private int sortType;
	private String title;
	private String summary;
	private int count;
	private boolean game;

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
	public void setGame(int isGame) {

		switch (isGame) {
		case 0:
			this.game = false;
			break;

		case 1:
			this.game = true;
			break;
		}

	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public boolean isGame() {
		return game;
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
