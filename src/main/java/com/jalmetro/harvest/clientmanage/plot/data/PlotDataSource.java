/*
 * Routes plot commits and plot queries between the server and the local cache of one customer,
 * reporting each outcome through numeric listener codes. With a network, a commit first checks
 * that the photo paths exist on disk and uploads the existing files. It then joins the returned
 * URLs with "、" and posts the plot to the server on the UI thread. On success the commit removes
 * any local copy; on failure it may cache the plot. Without a network the plot is saved or updated
 * locally under the given UUID. Queries put the reversed local plots in front of the server list.
 */
package com.jalmetro.harvest.clientmanage.plot.data;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import okhttp3.Request;

import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.clientmanage.plot.data.bean.PlotListBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Access repository for {@link PlotBean}. Commits plots to the server, caching them locally
 * when requested, and queries server and locally cached plots.
 */
@MainThread
public class PlotDataSource {

    private Context mContext;
    private PlotDataLocalCache mPlotDataLocalCache;
    private UploadImageClient mUploadImageHelper;

    /**
     * customerId selects which local cache this instance reads and writes; the upload client is
     * shared through getInstance.
     */
    public PlotDataSource(Context context, String customerId) {
        mContext = context;
        mPlotDataLocalCache = new PlotDataLocalCache(mContext, customerId);
        mUploadImageHelper = OssUploadClient.getInstance(context);
    }

    /**
     * uuid keys the offline copy in saveOrUpdate, and it is used to delete that copy after a
     * successful server commit.
     */
    public void addPlotData(final PlotBean plotBean, final boolean isSaveLocal, final UUID uuid, final IPlotDataCommitListener listener) {
        if (plotBean == null || listener == null) {
            throw new NullPointerException("PlotBean or IPlotDataCommitListener can not be empty in addPlotData");
        }
        // The network check alone decides the path: upload and server commit, or local save only.
        if (DeviceUtils.isNetworkAvailable()) {
            String originPhotoPath = plotBean.getOriginPhotoPath();
            // A plot with no photo paths fails with 1502, and any cached copy of it is deleted, so
            // such a plot is not kept locally.
            if (TextUtils.isEmpty(originPhotoPath)) {
                listener.onCommitFail(1502, null);
                if (mPlotDataLocalCache.isExist(plotBean)) {
                    mPlotDataLocalCache.deletePlot(plotBean);
                }
                return;
            }
            // Paths are separated by "、": "a.jpg、b.jpg" gives two entries, and any entry whose
            // file is gone is dropped.
            String[] split = originPhotoPath.split("、");
            final List<String> uploadLists = new ArrayList<>();
            for (String url : split) {
                if (!isExist(url)) continue;
                uploadLists.add(url);
            }
            // If no path exists it fails with 1502 as above. If only some exist, 1503 is reported
            // and the commit still goes on with the rest, so the listener can receive a failure
            // followed by a success.
            if (uploadLists.isEmpty()) {
                listener.onCommitFail(1502, null);
                if (mPlotDataLocalCache.isExist(plotBean)) {
                    mPlotDataLocalCache.deletePlot(plotBean);
                }
                return;
            } else if (uploadLists.size() < split.length) {
                // some of the images no longer exist on disk
                listener.onCommitFail(1503, null);
            }

            //先上传图片资源
            mUploadImageHelper.uploadImages(uploadLists, new UploadImageClient.UploadCallback() {
                @Override
                public void onUploadImageFinish(final List<String> successUrls, final List<UploadImage> failureUrls) {
                    // Any failed image aborts with 1501 before the server call, and nothing is
                    // cached in this case.
                    if (failureUrls != null && !failureUrls.isEmpty()) {
                        listener.onCommitFail(1501, null);
                        return;
                    }
                    // Each URL gets a trailing "、" and the last character is cut off: ["u1","u2"]
                    // gives "u1、u2、" and then "u1、u2". An empty list stays "".
                    StringBuilder builder = new StringBuilder();
                    for (String url : successUrls) {
                        builder.append(url).append("、");
                    }
                    String substring = builder.toString();
                    //去尾
                    if (!TextUtils.isEmpty(substring)) {
                        substring = substring.substring(0, substring.length() - 1);
                    }
                    // The uploaded URLs overwrite any earlier photo URLs on the bean.
                    plotBean.setPhotoUrls(substring);
                    //上传至服务端
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The request is posted through mContext cast to Activity, so a
                            // non-Activity context throws ClassCastException here.
                            NetWorkActions.getInstance().addPlot(plotBean, null, new RequestCallbacks.ResponseCallback<ReturnBean>() {
                                @Override
                                public void onResponse(ReturnBean data, boolean cacheHit) {
                                    if (data != null) {
                                        // Error code 0 is success. Both the copy matching the bean
                                        // and the entry saved under uuid are then removed, so
                                        // neither stays in the cache.
                                        if (data.getErrorCode() == 0) {
                                            listener.onCommitSuccess(data.getInfo());
                                            //删除本地缓存的数据
                                            if (mPlotDataLocalCache.isExist(plotBean)) {
                                                mPlotDataLocalCache.deletePlot(plotBean);
                                            }
                                            if (mPlotDataLocalCache.isExist(uuid)) {
                                                mPlotDataLocalCache.deletePlot(uuid);
                                            }
                                        } else {
                                            // Any non-zero server code is reported as -1, together
                                            // with the server's info text.
                                            listener.onCommitFail(-1, data.getInfo());
                                        }
                                    } else {
                                        // A null response body is reported as 103.
                                        listener.onCommitFail(103, null);
                                    }
                                }

                                @Override
                                public void onFailure(int code, Request error) {
                                    // If the server call fails and isSaveLocal is set, the plot is
                                    // cached and reported as a success. 100 means it is already
                                    // cached and 1500 means it could not be stored.
                                    if (isSaveLocal) {
                                        if (mPlotDataLocalCache.isExist(plotBean)) {
                                            listener.onCommitFail(100, null);
                                        } else if (mPlotDataLocalCache.savePlotData(plotBean)) {
                                            listener.onCommitSuccess("本地保存成功");
                                        } else {
                                            listener.onCommitFail(1500, null);
                                        }
                                    } else {
                                        // Without isSaveLocal a failed request is also reported as
                                        // 100, the same code used when the plot is already cached.
                                        listener.onCommitFail(100, null);
                                    }
                                }
                            }, null);
                        }
                    });

                }
            }, null);

        } else {
            // When saveOrUpdate fails, the cache is checked again to tell an existing copy (100)
            // from a storage failure (1500).
            if (isSaveLocal) {
                if (mPlotDataLocalCache.saveOrUpdate(uuid, plotBean)) {
                    listener.onCommitSuccess("网络请求失败，数据已保存在本地");
                } else {
                    if (mPlotDataLocalCache.isExist(plotBean)) {
                        listener.onCommitFail(100, null);
                    } else {
                        listener.onCommitFail(1500, null);
                    }
                }
            } else {
                // Offline with isSaveLocal false, nothing is stored and the listener gets 100.
                listener.onCommitFail(100, null);
            }
        }
    }

    public void queryAllPlotBean(String accountId, @NonNull final IPlotDataListener listener) {
        if (DeviceUtils.isNetworkAvailable()) {
            NetWorkActions.getInstance().getPlotList(accountId, new RequestCallbacks.ResponseCallback<PlotListBean>() {
                @Override
                public void onResponse(PlotListBean data, boolean cacheHit) {
                    if (data != null) {
                        if (data.getErrorCode() == 0) {
                            if (data.getDatas() != null) {
                                // A null or empty server list is replaced with a new list so that
                                // local plots can still be inserted into it.
                                List<PlotBean> datas = data.getDatas().getFarmlandList();
                                if (datas == null || datas.isEmpty()) {
                                    datas = new ArrayList<>();
                                }

                                List<PlotBean> allPlotBean = getLocalAllPlotBean();
                                if (allPlotBean != null && !allPlotBean.isEmpty()) {
                                    // Local plots go in front, newest first: server [s1, s2] and
                                    // stored [l1, l2] give [l2, l1, s1, s2]. The server's list is
                                    // changed in place.
                                    datas.addAll(0, allPlotBean);
                                }
                                listener.onSuccess(datas);
                            } else {
                                // A success code with no datas object is reported as 102.
                                listener.onFail(102, null);
                            }

                        } else {
                            listener.onFail(data.getErrorCode(), data.getInfo());
                        }
                    } else {
                        listener.onFail(103, null);
                    }
                }

                @Override
                public void onFailure(int code, Request error) {
                    // A failed request reports 100 and does not fall back to the local plots.
                    listener.onFail(100, null);
                }
            }, null);
        } else {
            // Offline, only the local plots are returned, unchecked, so a null from the cache
            // reaches onSuccess as null.
            listener.onSuccess(getLocalAllPlotBean());
        }
    }

    private List<PlotBean> getLocalAllPlotBean() {
        ArrayList<PlotBean> allPlotBean = mPlotDataLocalCache.getAllPlotBean();
        // Reverses in place the list the cache returned; null is passed through.
        if (allPlotBean != null) Collections.reverse(allPlotBean);
        return allPlotBean;
    }

    /**
     * Checks only that the path exists, not that the file can be read.
     */
    private boolean isExist(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Commit codes used above are -1, 100, 103, 1500, 1501, 1502 and 1503. onCommitSuccess can
     * follow a 1503 failure for the same commit.
     */
    public interface IPlotDataCommitListener {
        void onCommitSuccess(String msg);

        void onCommitFail(int code, String msg);
    }

    /**
     * Query failures pass the server's own error code, or 100, 102 or 103 for local conditions.
     */
    public interface IPlotDataListener {
        void onSuccess(List<PlotBean> datas);

        void onFail(int code, String msg);
    }

    /* 获取缓存中的数据 */
    public ArrayList<PlotBean> getAllPlotBeanInLocalCache() {
        // Unlike getLocalAllPlotBean, returns the plots in the order the cache gives them, without
        // reversing.
        return mPlotDataLocalCache.getAllPlotBean();
    }
}
