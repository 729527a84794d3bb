/*
 * Compresses local photos on a background thread and, in the upload variants, passes the
 * compressed files to a shared upload client, reporting through an UploadCallback. Every public
 * entry point leads to compressAndUploadToDirWithParams or compress. Each of these runs an
 * AsyncTask whose background step rewrites each image with compressImageToDir. Its main-thread
 * step then either calls the callback or starts uploadImages. The size and quality limits are
 * static fields read each time a compression runs.
 */
package com.jalmetro.common.common.plot.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.upload.MainThreadUploadCallback;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.common.common.utils.FileUtils;
import com.jalmetro.common.common.utils.ImageUtils;
import com.jalmetro.common.common.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PhotoDataSource implements PhotoUploader {

	private UploadImageClient uploadManager;

	/**
	 * The width and height bounds go to the bitmap sampler. Quality is passed unchanged to the
	 * JPEG writer.
	 */
	public static int maxWidth = 1280;
	public static int maxHeight = 950;
	public static int quality = 300;

	/**
	 * These fields are static, so this constructor changes the limits for every instance and for
	 * any later compression, not just its own.
	 */
	public PhotoDataSource(Context context, int wid, int hig, int qua) {
		maxWidth = wid;
		maxHeight = hig;
		quality = qua;
		uploadManager = OssUploadClient.getInstance(context);
	}

	public PhotoDataSource(Context context) {
		uploadManager = OssUploadClient.getInstance(context);
	}

	public void compressAndUploadWithoutParams(List<String> sourcePaths,
			UploadCallback<List<String>> callback) {
		// Passes an empty map, not null, as the EXIF parameters.
		compressAndUploadWithParams(sourcePaths, Collections.<String, String> emptyMap(), callback);
	}
	
	public void compressAndUploadToDir(List<String> sourcePaths, String desPath,
			UploadCallback<List<String>> callback) {
		// Null params reach ImageUtils.setExifAttributes for every image.
		compressAndUploadToDirWithParams(sourcePaths, desPath, null, callback);
	}

	public void compressAndUploadWithParams(List<String> sourcePaths,
			Map<String, String> params, UploadCallback<List<String>> callback) {
		compressAndUploadToDirWithParams(sourcePaths, FileUtils.getPicturesDir().getAbsolutePath(), params, callback);
	}

	public void compressAndUploadToDirWithParams(List<String> sourcePaths,
			final String desPath, final Map<String, String> params, final UploadCallback<List<String>> callback) {
		// Empty input or an empty destination returns without ever calling the callback, so
		// callers must not wait on it in those cases.
		if (sourcePaths == null || sourcePaths.isEmpty()) {
			Log.d("PhotoDataSource",
					"compressAndUploadImagesAsyn is empty");
			return;
		}
		if (StringUtils.isEmpty(desPath)) {
			Log.d("PhotoDataSource",
					"compressAndUploadImagesAsyn desPath is empty");
			return;
		}
		new AsyncTask<List<String>, List<String>, List<String>>() {
			@Override
			protected List<String> doInBackground(List<String>... params) {
				return compressImages(params);
			}

			@Override
			protected void onPostExecute(List<String> paths) {
				handleResult(paths);
			}

			protected List<String> compressImages(List<String>... sources) {
				if (sources[0] == null || sources[0].isEmpty()) {
					return null;
				}
				List<String> paths = new ArrayList<>();
				for (String path : sources[0]) {
					try {
						// A file that throws is logged and left out, so the list can come out
						// shorter than the input, or empty.
						String compressPath = compressImageToDir(path, desPath, maxWidth, maxHeight, quality);
						// The path kept is whatever setExifAttributes returns for the compressed
						// file.
						paths.add(ImageUtils.setExifAttributes(compressPath, params));
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				return paths;
			}

			protected void handleResult(List<String> paths) {
				super.onPostExecute(paths);
				// Null only for null or empty input, which the guards above already stop. An empty
				// list still goes on to uploadImages.
				if (paths == null) {
					callback.onError(200, null);
				} else {
					uploadImages(paths, callback);
				}
			}
		}.execute(sourcePaths);
	}
	
	@Override
	public void compress(List<String> sourcePaths,
			final UploadCallback<List<String>> callback) {
		// On success the callback receives local compressed paths.
		if (sourcePaths == null || sourcePaths.isEmpty()) {
			Log.d("PhotoDataSource",
					"compressAndUploadImagesAsyn is empty");
			return;
		}
		new AsyncTask<List<String>, List<String>, List<String>>() {
			@Override
			protected List<String> doInBackground(List<String>... params) {
				return compressImages(params);
			}

			@Override
			protected void onPostExecute(List<String> paths) {
				handleResult(paths);
			}

			protected List<String> compressImages(List<String>... params) {
				if (params[0] == null || params[0].isEmpty()) {
					return null;
				}
				List<String> paths = new ArrayList<>();
				for (String path : params[0]) {
					try {
						// Every exception is caught per file, so one bad image only drops that
						// image from the result.
						paths.add(compressImage(path, maxWidth, maxHeight, quality));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return paths;
			}

			protected void handleResult(List<String> paths) {
				super.onPostExecute(paths);
				if (paths == null) {
					callback.onError(200, null);
				} else {
					// The list may hold fewer paths than were requested, and an empty list still
					// counts as success.
					callback.onSuccess(paths);
				}
			}
		}.execute(sourcePaths);
	}

	public  void uploadImages(final List<String> imagePaths,
			final UploadCallback<List<String>> callback) {
		uploadManager.uploadImages(imagePaths,
				new MainThreadUploadCallback() {
					@Override
					public void onUiUploadImageFinish(
							List<String> uploadImagePaths,
							List<UploadImage> failImageList) {
						// Success needs at least one uploaded path and no failed image. Any
						// failure, even after some uploads finished, reports code 201 and drops
						// the uploaded paths.
						if (uploadImagePaths == null
								|| uploadImagePaths.isEmpty()
								|| (failImageList != null && !failImageList
										.isEmpty())) {
							callback.onError(201, null);
						} else {
							callback.onSuccess(uploadImagePaths);
						}
					}
				}, null);
	}

	private String compressImage(String path, int maxWidth, int maxHeight, int quality)
			throws IOException, IllegalAccessException {
		return compressImageToDir(path, FileUtils.getPicturesDir().getAbsolutePath(), maxWidth, maxHeight, quality);
	}

	/**
	 * Works on a copy in desPath. For example, path /dcim/a.jpg with desPath /pics gives
	 * /pics/a.jpg, which is returned. If path is already /pics/a.jpg, the work file becomes
	 * /pics/<millis>a.jpg. The result is copied back over the original, the work file is deleted,
	 * and the original path is returned.
	 */
	private String compressImageToDir(String path, String desPath, int maxWidth, int maxHeight, int quality)
			throws IOException, IllegalAccessException {
		// true when the source already lies in the destination directory
		boolean fileExists = false;
		String localPath = new File(desPath, new File(path).getName()).getAbsolutePath();
		// This is a plain string comparison, so a relative or differently spelled path to the same
		// file does not match.
		if (TextUtils.equals(path, localPath)) {
			localPath = new File(desPath, System.currentTimeMillis() + new File(path).getName()).getAbsolutePath();
			fileExists = true;
		}

		FileUtils.copyFile(path, localPath);
		Bitmap bitmap = ImageUtils.decodeSampledBitmap(localPath, maxWidth, maxHeight);
		// The rotation is read from the copy before it is re-encoded, and is then applied to the
		// decoded pixels.
		int exifRotation = ImageUtils.getExifRotation(localPath);
		bitmap = ImageUtils.rotateBitmap(bitmap, exifRotation);
		ImageUtils.compressAndSaveJpg(bitmap, quality, localPath);
		ImageUtils.copyExifTags(path, localPath);
		if (fileExists) {
			FileUtils.copyFile(localPath, path);
			FileUtils.deleteFile(localPath);
		} else {
			path = localPath;
		}
		return path;
	}
	
}
