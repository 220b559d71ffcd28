/*
 * Serializable record of one listed app, filled field by field through setters. It holds identity,
 * version, package, category, download stats, a description, and URLs for the icon, the download
 * and three screenshots. It also keeps decoded bitmaps, the icon and numbered thumbnails, behind
 * SoftReferences so the garbage collector may reclaim them under memory pressure. When that
 * happens the bitmap getters return null and the caller has to obtain the bitmap again.
 */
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
	private int versionCode;
	private String md5;
	private boolean game;
	private String packageName;
	private int typeId;
	private String versionName;
	private String size;
	private int downloadCount;
	private String updateTime;
	private int credit;
	private String typeName;
	private String iconUrl;
	private String downloadUrl;
	private String description;
	private String screenshot1Url;
	private String screenshot2Url;
	private String screenshot3Url;

	/**
	 * This field is null until setIconBitmap is first called, and afterwards it may still hold a
	 * cleared reference.
	 */
	private SoftReference iconBitmap;
	/**
	 * Maps keys of the form Thumb_<index> to SoftReferences of thumbnail bitmaps. The map is a raw
	 * type, so every read needs a cast.
	 */
	private Map thumbCache = new HashMap();

	public int getAppId() {
		return appId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	/**
	 * Builds the key from the index, so index 2 becomes Thumb_2, and wraps the bitmap. A later
	 * call with the same index replaces the earlier entry.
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
	 * Returns null in two cases: no thumbnail was ever cached for the index, or the cached bitmap
	 * has since been collected.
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
	 * Each call wraps the bitmap in a new SoftReference that replaces the previous one.
	 */
	public void setIconBitmap(Bitmap bitmap) {
		iconBitmap = new SoftReference(bitmap);
	}

	/**
	 * Returns null both before any icon is set and after the referent is collected, so a result is
	 * not guaranteed even after setIconBitmap.
	 */
	public Bitmap getIconBitmap() {
		return iconBitmap == null ? null : (Bitmap) iconBitmap.get();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	/**
	 * 1 为 true，2 为 false，其余值不改变
	 */
	public void setGame(int isGame) {

		switch (isGame) {
		case 1:
			this.game = true;
			break;

		case 2:
			this.game = false;

		}
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setDownloadCount(int downloadCount) {
		this.downloadCount = downloadCount;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setScreenshot1Url(String screenshot1Url) {
		this.screenshot1Url = screenshot1Url;
	}

	public void setScreenshot2Url(String screenshot2Url) {
		this.screenshot2Url = screenshot2Url;
	}

	public void setScreenshot3Url(String screenshot3Url) {
		this.screenshot3Url = screenshot3Url;
	}

	public String getTitle() {
		return title;
	}

	public String getMd5() {
		return md5;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getSize() {
		return size;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getTypeName() {
		return typeName;
	}

	public int getDownloadCount() {
		return downloadCount;
	}

	public int getCredit() {
		return credit;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getDescription() {
		return description;
	}

	public String getScreenshot1Url() {
		return screenshot1Url;
	}

	public String getScreenshot2Url() {
		return screenshot2Url;
	}

	public String getScreenshot3Url() {
		return screenshot3Url;
	}

}
