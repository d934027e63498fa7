/*
 * A GET request that caches each response body in a file named from an MD5 of the full URL and
 * parses from that file. getData serves a fresh cache first; otherwise it goes to the network, and
 * on an AntsException it can fall back to a cache file of any age. onNetResponse accepts status
 * 200 or 206, copies the body into the cache file, reopens it and hands it to _adapter. _adapter
 * dispatches the parsed object as type 3, or an AntsException as type 4. The URL, key and file are
 * computed once and kept until _reset clears them.
 */
package com.telnonix.ants.tool;

import com.telnonix.ants.AntsException;
import com.telnonix.ants.NetworkResponse;
import com.telnonix.ants.ParseError;
import com.telnonix.ants.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.nutz.lang.Lang;

/**
 * 该请求可以提供get请求，以及get请求的文件缓存功能<br>
 * 是否要读取缓存 setReadCache()<br>
 * 缓存的最大时间 setCacheTimeMillis()<br>
 * 可以用个请求是否读取了缓存数据 isGetFromNetWork <br>
 */
public class AntsGet extends Request {

	/**
	 * Protected so a subclass can preset it to a directory; getCacheFile then resolves the key
	 * file inside it.
	 */
	protected File cacheFile;

	private String cacheKey;
	private long cacheTimeMillis = 1000 * 60;// 默认缓存1分钟
	private boolean sendCacheDataOnFail = true;// 如果请求失败，是否发送缓存的数据
	private boolean readCache = true;// 是否读取缓存，默认读取
	/**
	 * While true, isCacheExpire always reports expired; the flag is cleared by the first type-3
	 * dispatch.
	 */
	private boolean refresh = false;
	protected boolean isGetFromNetWork = false;// 是否从网络获取到了数据
	/**
	 * The built URL is kept here, so params added after the first getUrl call are not seen until
	 * _reset.
	 */
	private String urlInner = null;

	protected void _adapter(NetworkResponse networkResponse,
			boolean fromNetWork) throws ParseError, IOException {
		Object object = getResponse().adpter(this, networkResponse, fromNetWork);
		if (object != null) {
			// Set only when parsing gave an object, before the type-3 dispatch that subclasses
			// read it in.
			this.isGetFromNetWork = fromNetWork;
			_disptach(3, object);
		} else {
			_disptach(4, new AntsException(
					"parse fail"));
		}
	}

	protected InputStream _readFromCache(boolean ignoreExpire)
			throws FileNotFoundException {
		// With ignoreExpire the file's age is not checked. The caller must close the returned
		// stream.
		if (ignoreExpire || !isCacheExpire()) {
			File file = getCacheFile();
			if (file.exists()) {
				return new FileInputStream(file);
			}
		}
		return null;
	}

	@Override
	protected void _reset() {
		super._reset();
		// Clearing these makes the key, file and URL be derived again from the current URL and
		// params.
		this.cacheKey = null;
		this.cacheFile = null;
		this.urlInner = null;
	}

	/**
	 * Overwrites the cache file with the whole body and consumes networkResponse.data. Returns
	 * false when there is no body or the file cannot be opened. Read errors delete the file and
	 * throw.
	 */
	protected boolean _writeToCaheFile(NetworkResponse networkResponse)
			throws IOException {
		boolean result = false;
		FileOutputStream fos = null;
		InputStream in = networkResponse.data;
		if (in != null) {
			try {
				fos = new FileOutputStream(getCacheFile());
				byte[] b = new byte[1024];
				int len = 0;
				while ((len = in.read(b)) != -1) {
					fos.write(b, 0, len);
				}
				result = true;
			} catch (FileNotFoundException e) {
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception e) {
					}
					// A copy cut off by a read error is no cache.
					if (!result) {
						getCacheFile().delete();
					}
				}
			}
		}
		return result;
	}

	/**
	 * 返回默认的缓存文件
	 */
	public File getCacheFile() {
		if (cacheFile == null)
			cacheFile = FileUtils.getFile(getAntsQueue().baseDir(),
					getCacheKey()+".cache");
		// A preset directory is replaced by the key file inside it, for example dir/<md5>.cache.
		if (cacheFile != null && cacheFile.isDirectory())
			cacheFile = FileUtils.getFile(cacheFile,
					getCacheKey()+".cache");
		return cacheFile;
	}

	public String getCacheKey() {
		if (cacheKey == null)
			cacheKey = Lang.md5(getUrl());
		return cacheKey;
	}

	public long getCacheTimeMillis() {
		return cacheTimeMillis;
	}

	@Override
	protected void getData() throws AntsException, IOException {
		// The cache counts as served once _adapter returns, even if it dispatched a type-4 parse
		// failure.
		if (!readCache || !_sendCacheDatas(false)) {
			try {
				// Only AntsException leads to the stale-cache fallback; an IOException propagates
				// directly.
				super.getData();
			} catch (AntsException e) {
				if (isSendCacheDataOnFail()) {
					// Passing true accepts an expired file; the original exception is rethrown
					// when no file exists or it cannot be parsed.
					if (!_sendCacheDatas(true))
						throw e;
				} else
					throw e;
			}
		}
	}

	protected boolean _sendCacheDatas(boolean ignoreExpire) {
		boolean result = false;
		InputStream in = null;
		try {
			in = _readFromCache(ignoreExpire);
			if (in != null) {
				NetworkResponse networkResponse = new NetworkResponse(in);
				_adapter(networkResponse, false);
				result = true;
			}
		} catch (Exception e) {
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}

	public boolean isCacheExpire() {
		if (isReadCache() && !isRefresh()) {
			File file = getCacheFile();
			long rmillis;
			// With the default 60000 ms, a file written 59 s ago is fresh, but at 60 s it is
			// expired.
			if (file.exists() && (rmillis = System.currentTimeMillis() - file.lastModified()) < this.cacheTimeMillis)
				return false;
		}
		return true;
	}

	public boolean isReadCache() {
		return readCache;
	}

	public boolean isSendCacheDataOnFail() {
		return sendCacheDataOnFail;
	}

	@Override
	public void onNetResponse(NetworkResponse networkResponse)
			throws AntsException, IOException {
		if (networkResponse.statusCode == 200
				|| networkResponse.statusCode == 206) {
			if (getResponse() != null) {
				InputStream in = null;
				try {
					// The write consumes the network stream, so a successful write replaces data
					// with a stream on the cache file, read regardless of age.
					if (_writeToCaheFile(networkResponse)) {
						in = _readFromCache(true);
						networkResponse.data = in;
					}
				} catch (IOException e) {
					// A body cut off while it was cached is not parsed; the request fails.
					throw e;
				} catch (Exception e) {
				}
				try {
					_adapter(networkResponse, true);
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (Exception e) {
						}
					}
				}
			}
		} else {
			// Any other status is reported as type 4 with the status after "s", for example
			// "s404".
			_disptach(4, new AntsException("s"
					+ networkResponse.statusCode));
		}
	}

	/**
	 * 该方法不建议使用，内部会根据url地址自动生成缓存文件
	 */
	public void setCacheFile(File cacheFile) {
		this.cacheFile = cacheFile;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public void setCacheTimeMillis(long cacheTimeMillis) {
		this.cacheTimeMillis = cacheTimeMillis;
	}

	public void setReadCache(boolean readCache) {
		this.readCache = readCache;
	}

	public void setSendCacheDataOnFail(boolean sendCacheDataOnFail) {
		this.sendCacheDataOnFail = sendCacheDataOnFail;
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	@Override
	protected void _disptach(int type, Object object) {
		if (type == 3 && isRefresh()) {
			// A type-3 dispatch ends a refresh, so later calls may use the cache again.
			setRefresh(false);
		}
		super._disptach(type, object);
	}

	@Override
	public String getUrl() {
		if (urlInner == null) {
			String query = "";
			if (getParams().size() == 0) {
				urlInner = super.getUrl();
			} else {
				// 解决中文支持的问题
				Iterator<String> keys = getParams().keySet().iterator();
				String key;
				while (keys.hasNext()) {
					key = keys.next();
					try {
						query += "&"
								+ key
								+ "="
								+ URLEncoder.encode(getParams().get(key),
										getParamsEncoding());
					} catch (UnsupportedEncodingException e) {
						// If the encoding is not supported, the raw value is appended unencoded.
						query += "&" + key + "=" + getParams().get(key);
					}
				}
				String url = super.getUrl();
				if (url.contains("?"))
					urlInner = url + query;
				else
					urlInner = url + "?" + query.replaceFirst("&", "");
			}
		}
		return urlInner;
	}
}
