/*
 * Holds the facts known about one piece of content: its file path, DRM scheme, file and content
 * MIME types, and DRM content type.
 */
package com.brivolor.drmdlc.api;

final class DxContentInfo {
	
	private EDxDrmScheme mDrmScheme;
	private String mFileMimeType;
	private String mContentMimeType;
	private EDxDrmContentType mDrmContentType;
	private String mFilePath;
	
	public DxContentInfo(String filePath, EDxDrmScheme drmScheme, String fileMimeType, String contentMimeType,
			EDxDrmContentType drmContentType) {
		
		this.mFilePath = filePath;
		this.mDrmScheme = drmScheme;
		this.mFileMimeType = fileMimeType;
		this.mContentMimeType = contentMimeType;
		this.mDrmContentType = drmContentType;
	}

	public final String getContentMimeType() {
		return mContentMimeType;
	}

	public final EDxDrmContentType getDrmContentType() {
		return mDrmContentType;
	}

	public final EDxDrmScheme getDrmScheme() {
		return mDrmScheme;
	}

	public final String getFileMimeType() {
		return mFileMimeType;
	}

	public final String getFilePath() {
		return mFilePath;
	}
	
	/**
	 * The path is the only field that can change after construction; the other four stay as the
	 * constructor set them.
	 */
	public final void setFilePath(String filePath) {
		this.mFilePath = filePath;
	}

}
