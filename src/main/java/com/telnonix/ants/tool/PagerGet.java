/*
 * A paged GET that keeps every page's cache inside one directory per query. The directory is named
 * from an MD5 of the URL without its query plus the ext string. Each page file is named from an
 * MD5 of the full URL, with pageSize and pageIndex, plus ".cache". A ".cache" marker file in that
 * directory is recreated when page 1 arrives from the network; files older than it are deleted,
 * and its age drives isPagerExpire.
 */
package com.telnonix.ants.tool;

import com.telnonix.BurroDebug;

import java.io.File;
import java.io.IOException;

import org.nutz.lang.Lang;

public class PagerGet extends AntsGet {
	private File baseFile;
	private File tempFile;
	private Pager pager;
	private String ext = "";

	public PagerGet() {
		pager = new Pager();
		setSendCacheDataOnFail(true);
	}

	/**
	 * Deletes every file in the base directory older than the .cache marker, except keep.
	 */
	private void _clearExpireFile(File keep) {
		File temp = getTempFile(false);
		if (temp.exists()) {
			File base = getBaseFile();
			// The marker itself is kept, since its own time is never older than itself.
			for (File f : base.listFiles()) {
				if (!f.equals(keep)) {
					if (f.lastModified() < temp.lastModified()) {
						f.delete();
						if(BurroDebug.dataEable()){
							BurroDebug.dataf("[Delete]: %s",f.getAbsolutePath());
						}
					}
				}
			}
		}
	}

	@Override
	protected void _reset() {
		super._reset();
		this.tempFile = null;
	}

	@Override
	protected void _disptach(int type, Object object) {
		// 当从网络加载得到数据且是第一页
		if (type == 3 && isGetFromNetWork
				&& pager.getPn() == 1) {
			// Recreating the marker stamps the current time; page 1's file is then dated 1000 ms
			// after it.
			getCacheFile().setLastModified(
					getTempFile(true).lastModified() + 1000);
			_clearExpireFile(getCacheFile());
		}
		super._disptach(type, object);
	}

	public void clearCache() {
		File file = getBaseFile();
		if (file.exists()) {
			FileUtils.clear(file, true);
		}
	}

	public void cparam(String key, String value) {
		param(key, value);
		// Pairs are joined with no separator, so cparam("a","1") then cparam("b","2") gives ext
		// "a=1b=2".
		this.ext = this.ext + key + "=" + value;
	}

	public void expireCache() {
		File file = getTempFile(false);
		if (file.exists())
			file.delete();
	}

	public File getBaseFile() {
		if (baseFile == null) {
			// Splitting on "?" keeps only the path, so the directory does not change with page
			// params; only ext tells queries apart.
			String httParam = getUrl().split("\\?")[0] + this.ext;
			baseFile = new File(getAntsQueue().baseDir(), Lang.md5(httParam));
			if (!baseFile.exists()) {
				baseFile.mkdirs();
			}
		}
		return baseFile;
	}

	@Override
	public File getCacheFile() {
		// Presetting the directory makes AntsGet place "<md5 of full URL>.cache" inside it.
		if (super.cacheFile == null)
			super.cacheFile = getBaseFile();
		return super.getCacheFile();
	}

	public long getLastSuccesuMillis() {
		File file = getTempFile(false);
		// File.lastModified returns 0 when the marker does not exist.
		return file == null ? 0 : file.lastModified();
	}

	public Pager getPager() {
		return pager;
	}

	protected File getTempFile(boolean create) {
		if (tempFile == null) {
			tempFile = new File(getBaseFile(), ".cache");
		}
		if (create) {
			try {
				// Deleting first makes createNewFile give the marker a fresh timestamp.
				if (tempFile.exists())
					tempFile.delete();
				tempFile.createNewFile();
			} catch (IOException e) {
			}
		}
		return tempFile;
	}

	@Override
	public String getUrl() {
		// Writes the pager's size and number as params; AntsGet returns its kept URL until _reset
		// clears it.
		param("pageSize", "" + pager.getPs());
		param("pageIndex", "" + pager.getPn());
		return super.getUrl();
	}

	public boolean isPagerExpire() {
		if (isReadCache() && !isRefresh()) {
			File file = getTempFile(false);
			if (file.exists()) {
				long rmillis = System.currentTimeMillis() - file.lastModified();
				if (rmillis < getCacheTimeMillis()) {
					return false;
				}
			}
		}
		return true;
	}

	public void nextPage() {
		// Advances only after a successful request and clears the ok flag, so repeated calls do
		// not skip pages.
		if (isOk()) {
			pager.nextPage();
			setOk(false);
		}
	}

	public void resetPage() {
		pager.reset();
		setOk(false);
	}
}
