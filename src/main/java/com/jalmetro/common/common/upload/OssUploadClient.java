/*
 * Uploads local files one after another on a new background thread, each as a blocking multipart
 * POST to the bucket's upload address. For each file it picks a key made of a directory and a
 * name. It collects the address of each success in urls, or the UploadImage result of each failure
 * in failed. It reports cumulative bytes to the progress listener, then calls the callback once
 * with both lists. Because each request runs synchronously, the response callbacks fill the
 * UploadImage before upload returns, so the loop can read the result at once.
 */
package com.jalmetro.common.common.upload;

import android.content.Context;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.network.util.HttpUtils;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Uploads files to the bucket, one request a file (multipart fields "key" and "file"), on a
 * thread of its own. A file is then found at the bucket address plus its key. No access keys are
 * sent.
 */
public class OssUploadClient implements UploadImageClient {
    private static final String BUCKET_URL = "http://bucket.example/";
    private static final String DEFAULT_DIRECTORY = "images";
    /**
     * Single shared instance; getInstance ignores its context.
     */
    private static OssUploadClient instance;

    private OssUploadClient() {
    }

    public static synchronized OssUploadClient getInstance(Context context) {
        if (instance == null) {
            instance = new OssUploadClient();
        }
        return instance;
    }

    @Override
    public void uploadImages(List<String> filePaths, UploadCallback callback, ProgressListener listener) {
        // Default directory and new unique names.
        uploadImagesToBucketWithNames(null, filePaths, false, callback, listener, null);
    }

    /**
     * Uploads into the directory (null: the image directory). Keys are the given names when
     * names is not null, else the files' own names when keepFileNames, else new unique names.
     */
    public void uploadImagesToBucketWithNames(final String directory, final List<String> filePaths,
                                              final boolean keepFileNames, final UploadCallback callback,
                                              final ProgressListener listener, final List<String> names) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> urls = new ArrayList<>();
                List<UploadImage> failed = new ArrayList<>();
                // Sum of all file sizes before any upload; a missing file counts 0, since
                // File.length returns 0 for it.
                int total = 0;
                for (String path : filePaths) {
                    total += (int) new File(path).length();
                }
                int written = 0;
                for (int i = 0; i < filePaths.size(); i++) {
                    File file = new File(filePaths.get(i));
                    // names, when given, is read by index, so it must have at least as many
                    // entries as filePaths. Example: photo.jpg without kept names becomes a random
                    // UUID plus .jpg.
                    String name = names != null ? names.get(i)
                            : keepFileNames ? file.getName() : UUID.randomUUID() + extension(file.getName());
                    // Example: directory null and name photo.jpg give the key images/photo.jpg.
                    String key = (directory == null ? DEFAULT_DIRECTORY : directory) + "/" + name;
                    UploadImage result = upload(file, key);
                    if (result.getErrorCode() == 0) {
                        urls.add(result.getNetUrl());
                    } else {
                        failed.add(result);
                    }
                    // Failed files count too, so the progress reaches the total even when uploads
                    // fail. Example: files of 100, 200 and 300 bytes report 100/600, 300/600, then
                    // 600/600.
                    written += (int) file.length();
                    if (listener != null) {
                        listener.onProgress(written, total);
                    }
                }
                // The callback may be null, and it runs on this worker thread.
                if (callback != null) {
                    callback.onUploadImageFinish(urls, failed);
                }
            }
        }).start();
    }

    /**
     * Whether the address is of a file in the bucket.
     */
    public boolean isOssUrl(String url) {
        // Uses the same HttpUtils.serverUrl transform as the addresses built in upload, so every
        // address returned by this client matches.
        return url.startsWith(HttpUtils.serverUrl(BUCKET_URL));
    }

    private UploadImage upload(File file, final String key) {
        final UploadImage result = new UploadImage();
        result.setOriginPath(file.getAbsolutePath());
        // A missing path, or a path that is not a regular file, fails with 404 and sends no
        // request.
        if (!file.isFile()) {
            result.setErrorCode(404);
            result.setErrorMsg("no such file");
            return result;
        }
        // The part's media type is guessed from the extension, and falls back to
        // application/octet-stream when unknown.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", key)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file))
                .build();
        // The final true makes the request synchronous, so one of the two callbacks below has
        // already run by the time performNetwork returns.
        new BaseTransRequest<ReturnBean, ReturnBean>(BUCKET_URL + "upload", this, new RequestCallbacks.ResponseCallback<ReturnBean>() {
            @Override
            public void onResponse(ReturnBean response, boolean fromCache) {
                result.setErrorCode(response.getErrorCode());
                result.setErrorMsg(response.getInfo());
                if (response.getErrorCode() == 0) {
                    // netUrl is set only when the server answers errorCode 0.
                    result.setNetUrl(HttpUtils.serverUrl(BUCKET_URL + key));
                }
            }

            @Override
            public void onFailure(int type, Request request) {
                // Failure codes are 100 plus the failure type: a timeout (type 0) gives 100, an
                // unresolvable host (type 5) gives 105.
                result.setErrorCode(100 + type);
                result.setErrorMsg("upload failed");
            }
        }, false, ReturnBean.class, ReturnBean.class).performNetwork(1, body, true);
        return result;
    }

    /**
     * Takes the text from the last dot: photo.tar.gz gives .gz, a name without a dot gives an
     * empty string, and .hidden gives the whole name.
     */
    private static String extension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? "" : fileName.substring(dot);
    }
}
