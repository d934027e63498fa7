/*
 * Downloads a file into AntsGet's cache path and can resume partial downloads. Bytes go first to a
 * sibling "<cache>.0" file. When that file exists, getData asks for the rest through a Range
 * header, and a 206 reply is appended. Once the byte count reaches the expected total, the file is
 * renamed to the cache path and true is returned, so AntsGet reopens and parses it. Progress is
 * dispatched as type 5 carrying {0, current, total}.
 */
package com.telnonix.ants.tool;

import com.telnonix.BurroDebug;
import com.telnonix.ants.AntsException;
import com.telnonix.ants.NetworkResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.nutz.lang.Strings;

public class FileGet extends AntsGet {

	@Override
	public void setUrl(String url) {
		// Paths without an "http" prefix, which also covers https, get the queue's file host in
		// front. Blank URLs pass through unchanged.
		if (!Strings.isBlank(url) && !url.startsWith("http")) {
			url = getAntsQueue().getFileHost() + url;
		}
		super.setUrl(url);
	}

	private boolean isProgress = true;
	private boolean isResume = true;
	private boolean isSkipStop = false;

	public FileGet() {
		// 1000*60*60*24*7 = 604800000 ms, or 7 days, which still fits in an int.
		setCacheTimeMillis(1000 * 60 * 60 * 24 * 7);
		setSendCacheDataOnFail(true);
	}

	public boolean isProgress() {
		return isProgress;
	}

	public void setProgress(boolean isProgress) {
		this.isProgress = isProgress;
	}

	public boolean isResume() {
		return isResume;
	}

	public void setResume(boolean isResume) {
		this.isResume = isResume;
	}

	public boolean isSkipStop() {
		return isSkipStop;
	}

	public void setSkipStop(boolean isSkipStop) {
		this.isSkipStop = isSkipStop;
	}

	@Override
	protected void getData() throws AntsException, IOException {
		if (isResume()) {
			File file = new File(getCacheFile().getAbsoluteFile() + ".0");
			if (file != null && file.exists()) {
				long fileLen = file.length();
				// A .0 file already holding 4096 bytes gives "bytes=4096-".
				hearder("RANGE", "bytes=" + fileLen + "-");
				if (BurroDebug.dataEable()) {
					BurroDebug.dataf("[DownLoad]:%s request from range %d",
							file.getAbsoluteFile(), fileLen);
				}
			}
		}
		super.getData();
	}

	@Override
	protected boolean _writeToCaheFile(NetworkResponse networkResponse) throws IOException {
		String absPath = getCacheFile().getAbsolutePath();
		if (BurroDebug.dataEable()) {
			BurroDebug.dataf("[Download]:%s io exists!!! %s", absPath, getCacheFile().exists() + "");
		}
		String filename = absPath + ".0";
		File file = new File(filename);
		long current = 0;
		OutputStream outputStream;
		// Resuming needs both the flag and a 206 status, because a 200 reply carries the whole
		// file from byte 0.
		if (isResume() && networkResponse.statusCode == 206) {
			current = file.length();
			// Append mode puts the resumed bytes after those already on disk. Without resume, or
			// when the server sends the whole file (200), the .0 file is truncated.
			outputStream = new FileOutputStream(file, true);
			if (BurroDebug.dataEable()) {
				BurroDebug.dataf("[DownLoad]:%s from range %d", file.getAbsoluteFile(), current);
			}
		} else
			outputStream = new FileOutputStream(file);
		InputStream input = networkResponse.data;
		// Example: 4096 bytes on disk plus a 206 with contentLengh 1000 gives a total of 5096.
		long total = networkResponse.contentLengh + current;
		byte[] bytes = new byte[8192];
		int n = 0;
		if (isProgress())
			_disptach(5,
					new int[] { 0, (int) current, (int) total });
		try {
			// Loops while can() is true; when can() is false it goes on only if isSkipStop is set.
			// End of stream exits.
			while (can() || (!can() && isSkipStop())) {
				if ((n = input.read(bytes)) != -1) {
					outputStream.write(bytes, 0, n);
					current += n;
					if (isProgress())
						_disptach(5,
								new int[] { 0, (int) current, (int) total });
				} else
					break;
			}
			outputStream.flush();
			// Only an exact byte count marks the download as complete. With resume on, a short .0
			// file is kept for the next Range request.
			if (current == total) {
				file.renameTo(new File(absPath));
				if (BurroDebug.dataEable()) {
					BurroDebug.dataf("[Downloaded]:%s", absPath);
				}
				return true;
			} else {
				if (!isResume()) {
					if (BurroDebug.dataEable()) {
						BurroDebug.dataf("[Downloaded]:%s unc fail", absPath);
					}
					file.delete();
				}
			}
			return false;
		} catch (IOException e) {
			if (!isResume()) {
				boolean deleted = file.delete();
				if (BurroDebug.dataEable()) {
					BurroDebug.dataf("[Downloaded]:%s io fail %s", absPath, deleted + "");
				}
			}
			throw e;
		} finally {
			try {
				outputStream.close();
			} catch (Exception e) {
			}
		}
	}

}
