package com.wellazo.market.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * @explain 应用信息
 */
public final class AppInfo implements Serializable {

	private int appId;
	private String title;
	private int size;
	private String summary;
	private boolean enabled;
	private String author;
	private int versionCode;
	private String description;
	private String packageName;
	private int rating;
	private String iconUrl;
	private int downloadCount;
	private String downloadUrl;
	private String version;
	private String category;
	private String updateTime;
	private String developer;
	private String language;
	private String channel;

	/**
	 * Held softly so the garbage collector can free the icon under memory pressure; callers must
	 * handle a null result and reload.
	 */
	private SoftReference iconBitmap;
	/**
	 * Maps keys of the form "Thumb_<index>" to soft references of thumbnail bitmaps.
	 */
	private Map thumbCache = new HashMap();

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	/**
	 * Stores under "Thumb_" plus the index, e.g. index 3 gives "Thumb_3"; a later call for the
	 * same index replaces the earlier entry.
	 */
	public void cacheThumb(int index, Bitmap bitmap) {

		if (thumbCache != null) {
			StringBuffer thumbName = new StringBuffer();
			thumbName.append("Thumb_").append(index);
			SoftReference reference = new SoftReference(bitmap);
			thumbCache.put(thumbName.toString(), reference);
		}
	}

	/**
	 * Returns null both when no thumbnail was cached for the index and when its bitmap has been
	 * collected.
	 */
	public Bitmap getCachedThumb(int index) {
		if (thumbCache != null) {
			StringBuffer thumbName = new StringBuffer();
			thumbName.append("Thumb_").append(index);

			SoftReference reference = (SoftReference) thumbCache.get(thumbName
					.toString());
			if (reference != null) {
				return (Bitmap) reference.get();
			}
		}

		return null;
	}

	/**
	 * A null bitmap still yields a reference, so getIconBitmap returns null for it.
	 */
	public void setIconBitmap(Bitmap bitmap) {
		iconBitmap = new SoftReference(bitmap);
	}

	public Bitmap getIconBitmap() {
		// Null means either never set or already collected.
		return iconBitmap == null ? null : (Bitmap) iconBitmap.get();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * 1 为 true，2 为 false，其余值不改变
	 */
	public void setEnabled(int isEnabled) {

		// 1 sets true and 2 sets false; any other code leaves the flag as it was, which is false
		// by default.
		switch (isEnabled) {
		case 1:
			this.enabled = true;
			break;

		case 2:
			this.enabled = false;

		}
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setDeveloper(String developer) {
		this.developer = developer;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getDescription() {
		return description;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public int getRating() {
		return rating;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public String getVersion() {
		return version;
	}

	public String getCategory() {
		return category;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getDeveloper() {
		return developer;
	}

	public String getLanguage() {
		return language;
	}

	public String getChannel() {
		return channel;
	}

}
