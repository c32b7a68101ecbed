/*
 * A serializable download record that ORMLite persists in the downloadentry table, keyed by id,
 * holding the source URLs, progress counters, status and flags for one download. Equality and
 * hashing depend only on id, so queues and maps find an entry by id whichever object holds it.
 * reset clears progress and deletes the downloaded file.
 */
package com.bridelor.downloader.entities;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.Serializable;

import downloader.lib.core.DownloadManager2;

/**
 * 下载实体类
 * 
 */
@DatabaseTable(tableName = "downloadentry")
public class DownloadEntry implements Serializable, Cloneable {
	// id
	@DatabaseField(id = true)
	public String id;
	@DatabaseField
	public String name;// 名称

	@DatabaseField
	public String url;// 下载地址
	@DatabaseField
	public String reurl;// 中间页重定向地址
	@DatabaseField
	public String reurl2;// 终极重定向地址
	@DatabaseField
	public String tempurl;// 断点下载地址

	// 进度
	@DatabaseField
	public int currentLength = 0;
	@DatabaseField
	public int totalLength = 0;
	@DatabaseField
	public int streamLength;
	/**
	 * New entries start idle.
	 */
	@DatabaseField
	public DownloadStatus status = DownloadStatus.idle;// 状态
	@DatabaseField
	public boolean isSupportRange;
	@DatabaseField
	public int percent;// 进度百分比
	@DatabaseField
	public double progress;
	@DatabaseField
	public String packName;// 应用的包名
	@DatabaseField
	public String icon;// 图标
	@DatabaseField
	public String filePath;// 文件路径
	@DatabaseField
	public boolean isPaused = false;
	@DatabaseField
	public String md5v;
	@DatabaseField
	public int trytimes;

	@DatabaseField
	public boolean isCannceled = false;

	@DatabaseField
	public boolean isShowSpaceError;

	public boolean isShowSpaceError() {
		return isShowSpaceError;
	}

	public void setShowSpaceError(boolean showSpaceError) {
		isShowSpaceError = showSpaceError;
	}

	/**
	 * ORMLite needs a no-argument constructor to build the rows it reads.
	 */
	public DownloadEntry() {
	}

	/**
	 * packagename goes to packName, url2 to reurl, url3 to reurl2 and length to totalLength;
	 * progress stays at zero.
	 */
	public DownloadEntry(String id, String url, String name, String icon,
			String packagename, String md5v, int length, String url2,
			String url3) {
		this.url = url;
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.packName = packagename;
		this.totalLength = length;
		this.reurl = url2;
		this.reurl2 = url3;
		this.md5v = md5v;
	}

	public DownloadEntry(String id, String url, String reurl, String reurl2, String md5v, int length) {
		this.id = id;
		this.url = url;
		this.reurl = reurl;
		this.reurl2 = reurl2;
		this.md5v = md5v;
		this.totalLength = length;
	}

	/**
	 * Clears currentLength, percent, both flags and filePath, and deletes the file the download
	 * config locates from url. totalLength, status, progress and trytimes are left unchanged.
	 */
	public void reset(Context context) {
		this.currentLength = 0;
		this.percent = 0;
		this.isPaused = false;
		this.isCannceled = false;this.filePath="";
		File file = DownloadManager2.getInstance(context).getConfig().getDownloadFile(url, context);
		if (file != null && file.exists()) {
			file.delete();
		}
	}

	@Override
	public String toString() {
		// Omits filePath and isCannceled.
		return "DownloadEntry{id='" + id + "', name='" + name + "', url='" + url
				+ "', reurl='" + reurl + "', reurl2='" + reurl2 + "', tempurl='"
				+ tempurl + "', currentLength=" + currentLength
				+ ", totalLength=" + totalLength + ", streamLength="
				+ streamLength + ", status=" + status + ", isSupportRange="
				+ isSupportRange + ", percent=" + percent + ", progress="
				+ progress + ", packName='" + packName + "', icon='" + icon
				+ "', isPaused=" + isPaused + ", md5v='" + md5v + "', trytimes="
				+ trytimes + ", isShowSpaceError=" + isShowSpaceError + "}";
	}

	@Override
	public boolean equals(Object o) {
		// Two entries are equal when their hash codes match, that is when their ids hash alike, so
		// id must be non-null on both sides.
		return o.hashCode() == hashCode();
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		// Because Cloneable is implemented, Object.clone makes a shallow copy that shares String
		// references.
		return super.clone();
	}
}
