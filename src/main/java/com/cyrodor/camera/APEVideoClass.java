/*
 * Holds the remote URL, local file path, title and thumbnail URL of one video as plain mutable
 * strings. The constructor sets all four together, and each getter and setter reads or replaces
 * one of them.
 */
package com.cyrodor.camera;

public class APEVideoClass {
	private String urlVideo;
	private String localPathVideo; 
	private String titleVideo;
	private String urlThumbnail;

	/**
	 * All four parameters are strings, so swapping the argument order compiles silently. Values
	 * are stored as given, with no null or format checks.
	 */
	public APEVideoClass(String urlVideo, String localPathVideo,
			String titleVideo, String urlThumbnail) {
		this.urlVideo = urlVideo;
		this.localPathVideo = localPathVideo;
		this.titleVideo = titleVideo;
		this.urlThumbnail = urlThumbnail;
	}

	public String getUrlVideo() {
		return urlVideo;
	}

	public void setUrlVideo(String urlVideo) {
		this.urlVideo = urlVideo;
	}

	public String getLocalPathVideo() {
		return localPathVideo;
	}

	public void setLocalPathVideo(String localPathVideo) {
		this.localPathVideo = localPathVideo;
	}

	public String getTitleVideo() {
		return titleVideo;
	}

	public void setTitleVideo(String titleVideo) {
		this.titleVideo = titleVideo;
	}

	public String getUrlThumbnail() {
		return urlThumbnail;
	}

	public void setUrlThumbnail(String urlThumbnail) {
		this.urlThumbnail = urlThumbnail;
	}
}
