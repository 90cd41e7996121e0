/*
 * Carries one picture's addresses, size, local path, in-memory bitmap and two upload status flags,
 * with a plain getter and setter for each and no other logic.
 */
package com.yk.xianxia.Bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PoiPicBean implements Serializable {
	private String pictureUrl;
	private String picId;
	/**
	 * Width and height are text, so a caller has to parse them before using them as pixel sizes.
	 */
	private String width;
	private String showUrl;
	private String height;
	private String path;
	private Bitmap bm;
	private boolean isFinishUpload=false;//图片是否成功上传（不一定成功添加resourcepair
	/**
	 * Both flags start false and are set independently. Nothing in this class keeps them from
	 * being true together, so callers decide which one wins.
	 */
	private boolean isUploadFailed=false;//是否上传失败
	public Bitmap getBm() {
		return bm;
	}
	public String getHeight() {
		return height;
	}
	public String getPath() {
		return path;
	}
	public String getPicId() {
		return picId;
	}
	public String getPictureUrl() {
		return pictureUrl;
	}
	public String getShowUrl() {
		return showUrl;
	}
	public String getWidth() {
		return width;
	}
	public boolean isFinishUpload() {
		return isFinishUpload;
	}
	public boolean isUploadFailed() {
		return isUploadFailed;
	}
	public void setBm(Bitmap bm) {
		this.bm = bm;
	}
	public void setFinishUpload(boolean isFinishUpload) {
		this.isFinishUpload = isFinishUpload;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public void setPicId(String picId) {
		this.picId = picId;
	}
	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}
	public void setShowUrl(String showUrl) {
		this.showUrl = showUrl;
	}
	public void setUploadFailed(boolean isUploadFailed) {
		this.isUploadFailed = isUploadFailed;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	
}
