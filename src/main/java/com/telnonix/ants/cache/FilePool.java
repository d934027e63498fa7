/*
 * Keeps a size-capped file cache in a single directory. The constructor creates the directory and
 * a ".nomedia" marker, then trims the cache once. Callers obtain paths through `newFile`/`getFile`
 * and report each write through `checkDiskSize`. They refresh a file's timestamp with `upateFile`
 * on use. `free()` evicts by oldest `lastModified` first. The byte count `currentSize` is
 * recomputed only by `trimToSize()`; the other methods adjust it incrementally.
 */
package com.telnonix.ants.cache;

import com.telnonix.BurroDebug;
import com.telnonix.ants.tool.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilePool {

	private File base = null;
	private int diskSize = 0;
	private int currentSize = 0;
	/**
	 * On Android a ".nomedia" file tells the media scanner to skip the directory. Being empty, it
	 * is also never evicted by `free()`.
	 */
	private String personFile = ".nomedia";

	public FilePool(File base, int disk) {
		this.base = base;
		if (!this.base.exists()) {
			this.base.mkdir();
		}
		this.diskSize = disk;
		File nomedia = new File(base, personFile);
		if (!nomedia.exists()) {
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// This sizes whatever survived from earlier runs and evicts if the cache is already over
		// its limit.
		trimToSize();
		if (BurroDebug.cacheEable()) {
			BurroDebug.cache("初始化文件池--");
			BurroDebug.cache("1.主目录" + base.getPath());
			BurroDebug.cache("2.最大磁盘空间:" + FileUtils.fomatSize(disk));
			BurroDebug.cache("3.当前已使用:" + FileUtils.fomatSize(currentSize));
		}
	}

	public void trimToSize() {
		currentSize = size();
		if (currentSize > diskSize) {
			free();
		}
	}

	public void free() {
		// Eviction budget is 40% of the cap. With `diskSize` 1000, `lm` starts at 400. Files are
		// deleted oldest first while `lm` is still non-negative. The last deletion can therefore
		// overshoot, for example a 300 then a 200 byte file, with `lm` ending at -100.
		int lm = (int) (diskSize * 0.4);
		List<File> fs = new ArrayList<File>();
		for (File f : base.listFiles()) {
			fs.add(f);
		}
		Collections.sort(fs, new Comparator<File>() {
			public int compare(File lhs, File rhs) {
				return Long.compare(lhs.lastModified(), rhs.lastModified());
			}
		});
		for (File f : fs) {
			// Zero-length files are kept, which protects the marker file.
			if (f.length() == 0)
				continue;
			if (lm < 0)
				break;
			lm -= f.length();
			currentSize -= f.length();
			f.delete();
			if (BurroDebug.cacheEable()) {
				BurroDebug.cache(base.getPath() + "释放空间" + lm + "(Byte)");
			}
		}
	}

	public File newFile(String file) {
		return new File(base, file);
	}

	/**
	 * Call this after writing a file into the pool. Eviction runs before the new length is added.
	 * The new file's timestamp is recent, so it sorts late.
	 */
	public void checkDiskSize(File file) {
		int fs = (int) file.length();
		if (currentSize + fs > diskSize) {
			free();
		}
		currentSize += fs;
	}

	/**
	 * Touching the modification time moves the file to the back of the eviction order.
	 */
	public void upateFile(String file) {
		new File(base, file).setLastModified(System.currentTimeMillis());
	}

	public void upateFile(File file) {
		file.setLastModified(System.currentTimeMillis());
	}

	/**
	 * Only direct children are counted; subdirectories contribute only their own `length()`.
	 */
	public int size() {
		int tempsize = 0;
		if (base != null && base.exists() && base.listFiles() != null) {
			for (File file : base.listFiles()) {
				if (BurroDebug.cacheEable()) {
					BurroDebug.cachef("[List]:%s Size %s", file.getAbsolutePath(), FileUtils.fomatSize(file.length()));
				}
				tempsize += file.length();
			}
		}
		return tempsize;
	}

	public boolean exists(String f) {
		return new File(base, f).exists();
	}

	public File getFile(String f) {
		return new File(base, f);
	}

	/**
	 * Returns false without changing `currentSize` when the file is absent.
	 */
	public boolean delete(String file) {
		File tempFile = new File(base, file);
		if (tempFile.exists()) {
			currentSize -= tempFile.length();
			tempFile.delete();
			return true;
		} else {
			return false;
		}
	}

	public void clear() {
		for (File file : base.listFiles()) {
			currentSize = 0;
			file.delete();
		}
	}
}
