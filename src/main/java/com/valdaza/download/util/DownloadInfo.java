package com.valdaza.download.util;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadInfo implements Parcelable {

	public static final Parcelable.Creator CREATOR = new DownloadInfoCreator();
	
	public String fileName;
	public String url;
	public String destination;
	public long contentLength = -1;
	public boolean resumable;
	public int state = 0;
	public long bytesDownloaded = 0;
	public boolean paused;
	
	public DownloadInfo() {}

	public DownloadInfo(String fileName, String url, String destination,
			long length, boolean resumable, int state, long bytesDownloaded, boolean paused) {
		this.fileName = fileName;
		this.url = url;
		this.destination = destination;
		this.contentLength = length;
		this.resumable = resumable;
		this.state = state;
		this.bytesDownloaded = bytesDownloaded;
		this.paused = paused;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public boolean equals(Object dl) {
		if (dl instanceof DownloadInfo) {
			DownloadInfo o = (DownloadInfo) dl;
			// Each field matches if both refs are identical (including both null) or equals()
			// holds; a null field on this side against a non-null one does not match.
			return (fileName == o.fileName || fileName != null && fileName.equals(o.fileName))
				&& (url == o.url || url != null && url.equals(o.url))
				&& (destination == o.destination || destination != null && destination.equals(o.destination))
				&& (contentLength == o.contentLength);
		}
		return false;
	}

	/**
	 * @return hash code calculated of {@link DownloadInfo#fileName},
	 * {@link DownloadInfo#url} and {@link DownloadInfo#destination}
	 */
	@Override
	public int hashCode() {
		// Hash mixes fileName, url and destination; two equal objects also share contentLength,
		// which is left out, so equal objects still hash alike.
		int hash = 17;
		// A null field adds 0.
		hash = 31 * hash + (fileName == null ? 0 : fileName.hashCode());
		hash = 31 * hash + (url == null ? 0 : url.hashCode());
		hash = 31 * hash + (destination == null ? 0 : destination.hashCode());
		return hash;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is the wire format and must match DownloadInfoCreator.createFromParcel field
		// for field.
		dest.writeString(fileName);
		dest.writeString(url);
		dest.writeString(destination);
		dest.writeLong(contentLength);
		// Booleans travel as ints, 1 for true and 0 for false.
		dest.writeInt(resumable ? 1 : 0);
		dest.writeInt(state);
		dest.writeLong(bytesDownloaded);
		dest.writeInt(paused ? 1 : 0);
	}

}
