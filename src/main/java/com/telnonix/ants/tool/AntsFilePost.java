/*
 * Builds a multipart/form-data upload request from plain parameters plus registered files. Files
 * are added with `addFile`. `sendData` then writes each parameter part, then each file part, then
 * the closing boundary. Parts of type "image" are first downscaled and JPEG-encoded into a cache
 * file. On a 200 reply, the response adapter parses the body and the result is dispatched with
 * code 3. Parse failures and non-200 statuses dispatch an `AntsException` with code 4.
 */
package com.telnonix.ants.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.telnonix.ants.AntsException;
import com.telnonix.ants.NetworkResponse;
import com.telnonix.ants.ParseError;
import com.telnonix.ants.Request;
import com.telnonix.ants.impl.VoidRetryPolicy;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.nutz.lang.Strings;

public class AntsFilePost extends Request {

	/**
	 * Every part opens with "--" + `BOUNDARY`, and the body closes with "--" + `BOUNDARY` + "--".
	 */
	public static final String BOUNDARY = "----------" + "HV2ymHFg03ehbqgZCaKO6jyH";
	private List<FormFileItem> fileItems = null;

	public AntsFilePost() {
		setMethod(1);
		// 30 s timeout and zero retries, so the first `retry` call rethrows the error.
		setRetryPolicy(new VoidRetryPolicy(30000, 0, 1.0f));
	}

	@SuppressWarnings("unchecked")
	protected void _adapter(NetworkResponse response, boolean isCache)
			throws ParseError, IOException {
		Object data = getResponse().adpter(this, response, isCache);
		if (data != null) {
			_disptach(3, data);
		} else {
			_disptach(4, new AntsException("parse fail"));
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onNetResponse(NetworkResponse networkResponse)
			throws AntsException, IOException {
		// A 200 reply with no response adapter set dispatches nothing at all.
		if (networkResponse.statusCode == 200) {
			if (getResponse() != null) {
				_adapter(networkResponse, true);
			}
		} else {
			_disptach(4, new AntsException("s"
					+ networkResponse.statusCode));
		}
	}

	public List<FormFileItem> getFileItems() {
		return fileItems;
	}

	public void addFile(String formName, String fileName) {
		addFile(formName, fileName, "image");
	}

	/**
	 * Pairs with a blank form name or blank file path are dropped silently. The list is created on
	 * first valid add.
	 */
	public void addFile(String formName, String fileName, String type) {
		if (!Strings.isBlank(formName) && !Strings.isBlank(fileName)) {
			if (fileItems == null)
				fileItems = new LinkedList<FormFileItem>();
			fileItems.add(new FormFileItem(formName, fileName, type));
		}
	}

	public void sendData(DataOutputStream out) throws UnsupportedEncodingException, IOException {
		byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();
		if (params != null) {
			for (Map.Entry<String, String> param : getParams().entrySet()) {
				String boundaryMessage = "--" + BOUNDARY + "\r\n" + "Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + "\r\n\r\n" + param.getValue() + "\r\n";
				// Parameter parts use the request's parameter encoding. File part headers and the
				// terminator use the platform default charset via `getBytes()`.
				out.write(boundaryMessage.getBytes(getParamsEncoding()));
			}
		}
		if (fileItems != null) {
			int leng = getFileItems().size();
			for (int i = 0; i < leng; i++) {
				FormFileItem item = getFileItems().get(i);
				File file = new File(item.getFileName());
				// 写入文件头部
				String disposition = "Content-Disposition: form-data;name=\""+ item.getFormFieldName() + "\";filename=\"" + file.getName() + "\"\r\n";
				byte[] data = ("--" + BOUNDARY + "\r\n" + disposition + "Content-Type:application/octet-stream\r\n\r\n").getBytes();
				out.write(data);
				// 压缩 获取缓存路径中临时生成的压缩图片
				if ("image".equals(item.getType())) {
					File temp = null;
					try {
						temp = compress(80, file.getAbsolutePath());
					} catch (Exception e) {
					}
					if (temp != null) {
						file = temp;
					}
				}
				// The file is streamed in 8 KB chunks and is always closed, even if a write fails.
				DataInputStream in = new DataInputStream(new FileInputStream(file));
				try {
					int bytes = 0;
					byte[] bufferOut = new byte[8192];
					while ((bytes = in.read(bufferOut)) != -1) {
						out.write(bufferOut, 0, bytes);
					}
					out.write("\r\n".getBytes()); // 加入换行
				} finally {
					in.close();
				}
			}
		}
		out.write(end_data);
		out.flush();
	}

	// 压缩
	protected File compress(int quality, String filePath) {
		// The first decode reads only the dimensions, without allocating pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int wantW = 960;
		int wantH = 960;
		int w = options.outWidth;
		int h = options.outHeight;
		int sampleSize = 1;
		// The shorter side sets the factor. For a 3000x4000 photo, `w` is 3000 > 960, so
		// `sampleSize` is `round(3.125)` = 3, giving roughly 1000x1333.
		if (w <= h) {
			if (w > wantW) {
				sampleSize = Math.round((float) w / wantW);
			}
		} else {
			if (h > wantH) {
				sampleSize = Math.round((float) h / wantH);
			}
		}
		options.inSampleSize = sampleSize;
		// RGB_565 uses two bytes per pixel and drops alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inJustDecodeBounds = false;
		File out = null;
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
			int degree = 0;
			if (degree > 0) {
				Matrix matrix = new Matrix();
				matrix.setRotate(degree);
				Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0,
						options.outWidth, options.outHeight, matrix, true);
				if (rotated != null) {
					bitmap.recycle();
					bitmap = rotated;
				}
			}
			// 临时文件 压缩缓存
			out = new File(getAntsQueue().getContext().getCacheDir(), "____temp.cache");
			FileOutputStream oStream = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, oStream);
			oStream.close();
			bitmap.recycle();
		} catch (IOException e) {
			out = null;
		}
		return out;
	}
}
