/*
 * Per-task flags read by MediaDownloadBroadcaster; both default to false.
 */
package com.kk.dict.download;

public class MediaDownloadInfo {
	public boolean upgrade;
	public boolean background;
}
