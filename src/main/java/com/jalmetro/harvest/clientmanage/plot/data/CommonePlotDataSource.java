/*
 * Adds and lists a customer's plots, sending them to the server when the network is up and falling
 * back to CommonPlotDataLocalCache otherwise. On add, the photo files named in the bean are
 * checked on disk and uploaded, their URLs are written back into the bean, and then the plot is
 * posted. A server success clears matching cached copies, while a request failure or no network
 * stores the plot locally when isSaveLocal is set. Listing puts cached plots ahead of the server
 * list. Every outcome is reported through IPlotDataCommitListener or IPlotDataListener with a
 * numeric code.
 */
package com.jalmetro.harvest.clientmanage.plot.data;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import okhttp3.Request;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.upload.MainThreadUploadCallback;
import com.jalmetro.common.common.upload.OssUploadClient;
import com.jalmetro.common.common.upload.UploadImageClient;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.model.UploadImage;
import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.clientmanage.plot.data.bean.PlotListBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 类描述：客户地块数据源
 */
@MainThread
public class CommonePlotDataSource {

    /**
     * Must be an Activity, because the upload callback casts it to post the add request through
     * runOnUiThread.
     */
    private Context mContext;
    /**
     * Built in the constructor, so the cache is bound to the customerId given there.
     */
    private CommonPlotDataLocalCache mPlotDataLocalCache;
    private UploadImageClient mUploadImageHelper;

    public CommonePlotDataSource(Context context, String customerId) {
        mContext = context;
        mPlotDataLocalCache = new CommonPlotDataLocalCache(context, customerId);
        mUploadImageHelper = OssUploadClient.getInstance(context);
    }

    /**
     * 添加地块
     *
     * @param plotBean            地块信息
     * @param isSaveLocal         保存本地
     * @param uuid                uuid
     * @param plotDataCommitListener 添加回调
     */
    public void addPlotData(final PlotBean plotBean,final boolean isSaveLocal,final UUID uuid,
	    final IPlotDataCommitListener plotDataCommitListener) {

        // Both arguments are required and are checked before any network or cache access.
        if (plotBean == null || plotDataCommitListener == null) {
            throw new NullPointerException("PlotBean or IPlotDataCommitListener can not be empty in addPlotData");
        }

        if (DeviceUtils.isNetworkAvailable()) { //联网状态下

	    String photoPath = plotBean.getOriginPhotoPath();
	    final List<String> images = new ArrayList<>();
	    if (!TextUtils.isEmpty(photoPath)) {
		// Several photo paths share one string separated by "、"; for example, "a.jpg、b.jpg" gives
		// two paths.
		String[] photoPaths = !TextUtils.isEmpty(photoPath) ? photoPath.split("、") : null;

		//查询本地是否有对应的图片
		if (photoPaths != null) {
		    for (String str : photoPaths) {
			// Only paths whose file still exists on disk are queued for upload.
			if (isExist(str)) {
			    images.add(str);
			}
		    }
		}

		//需要添加的地块存在图片，但是本地却删除了
		if (images.isEmpty()) {
		    // The failure is reported first, and then any cached copy equal to the bean is
		    // removed.
		    plotDataCommitListener.onCommitFail(1502, null);
		    if (mPlotDataLocalCache.isExist(plotBean)) {
			mPlotDataLocalCache.deletePlot(plotBean);
		    }
		    return;
		}

		//本地缺失部分图片
		if (images.size() < photoPaths.length) {
		    // Here at least one file exists but not all of them; nothing is uploaded and the cache
		    // is left as is.
		    plotDataCommitListener.onCommitFail(1503, null);
		    return;
		}
	    }

            // With no photo path, images is empty and the upload still runs; its URL list then
            // decides whether the fixed default below is used.
            mUploadImageHelper.uploadImages(images, new MainThreadUploadCallback() {
                @Override
                public void onUiUploadImageFinish(List<String> allUrl, List<UploadImage> errorUrl) {
                    // Any failed image fails the whole add with 1501; no request is sent and
                    // nothing is cached.
                    if (errorUrl == null || errorUrl.isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        for (String str : allUrl) {
                            sb.append(str).append("、");
                        }

                        String photoUrls = sb.toString();
                        // Drops the trailing separator: URLs ["u1","u2"] build "u1、u2、" and then
                        // "u1、u2"; no URLs at all gives a fixed default URL.
                        photoUrls = !TextUtils.isEmpty(photoUrls) ? photoUrls.substring(0, photoUrls.length() - 1) :
                                "http://bucket.example/banner.jpg";

                        //添加地块
                        plotBean.setPhotoUrls(photoUrls);
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                NetWorkActions.getInstance().addPlot(plotBean, null, new RequestCallbacks.ResponseCallback<ReturnBean>() {
                                    @Override
                                    public void onResponse(ReturnBean response, boolean fromCache) {
                                        if (response == null) { //服务器数据异常
                                            plotDataCommitListener.onCommitFail(103, null);
                                            return;
                                        }
                                        if (response.getErrorCode() == 0) {
                                            // Success is reported before the local copies are
                                            // deleted.
                                            plotDataCommitListener.onCommitSuccess(response.getInfo());

                                            // Two cleanups run, one by bean content and one by the
                                            // uuid the caller passed; either entry may already be
                                            // gone.
                                            if (mPlotDataLocalCache.isExist(plotBean)) {
                                                mPlotDataLocalCache.deletePlot(plotBean);

                                            }


                                            // isExist returns false for a null uuid, so deletePlot
                                            // is never called with null here.
                                            if (mPlotDataLocalCache.isExist(uuid)) {
                                                mPlotDataLocalCache.deletePlot(uuid);
                                            }

                                        } else {
                                            plotDataCommitListener.onCommitFail(-1, response.getInfo()); //接口错误
                                        }
                                    }

                                    @Override
                                    public void onFailure(int errorCode, Request error) {
                                        // On request failure with isSaveLocal set, the plot is
                                        // saved or updated through saveOrUpdate, as on the
                                        // offline path, and reported as a success.
                                        if (isSaveLocal) {
                                            if (mPlotDataLocalCache.saveOrUpdate(uuid, plotBean)) {
                                                plotDataCommitListener.onCommitSuccess("本地保存成功");
                                            } else {

                                                // When the local save fails, a bean equal to a
                                                // stored plot gets 100 and any other bean gets 1500.
                                                if (mPlotDataLocalCache.isExist(plotBean)) {
                                                    plotDataCommitListener.onCommitFail(100, null);
                                                } else {
                                                    plotDataCommitListener.onCommitFail(1500, null);
                                                }

                                            }

                                            return;
                                        }
                                        // Without isSaveLocal, a request failure is only reported.
                                        plotDataCommitListener.onCommitFail(100, null);
                                    }
                                }, null);
                            }
                        });

                    } else {
                        plotDataCommitListener.onCommitFail(1501, null);
                    }
                }
            }, null);
        } else { //非联网状态下，直接存本地
            // Applies the same save-or-update and failure-code rules as the request-failure path,
            // with a different success message.
            if (isSaveLocal) {
		if (mPlotDataLocalCache.saveOrUpdate(uuid, plotBean)) {
		    plotDataCommitListener.onCommitSuccess("网络请求失败，数据已保存在本地");
		} else {
		    if (mPlotDataLocalCache.isExist(plotBean)) {
			plotDataCommitListener.onCommitFail(100, null);
		    } else {
			plotDataCommitListener.onCommitFail(1500, null);
		    }
		}
		return;
	    }
	    plotDataCommitListener.onCommitFail(100, null);
	}
    }

    /**
     * 查询对应的客户所拥有的地块
     *
     * @param customerId 客户ID
     * @param customerDataListener 客户数据监听
     */
    public void queryAllPlotBean(final String customerId, @NonNull final IPlotDataListener customerDataListener) {
        // Online, the server list is returned with local plots in front; offline, only local plots
        // are returned, and that list is null when the cache is empty.
        if (DeviceUtils.isNetworkAvailable()) {
            NetWorkActions.getInstance().getPlotList(customerId, new RequestCallbacks.ResponseCallback<PlotListBean>() {
                @Override
                public void onResponse(PlotListBean response, boolean fromCache) {

                    if (response == null) {
                        customerDataListener.onFail(103, null);
                        return;
                    }

                    if (response.getErrorCode() == 0) {
                        if (response.getDatas() != null){
                            List<PlotBean> datas = response.getDatas().getFarmlandList();
                            // A null or empty farmland list is replaced by a new list so local
                            // plots can still be added to it.
                            if (datas == null || datas.isEmpty()) {
                                datas = new ArrayList<>();
                            }

                            List<PlotBean> list = getLocalAllPlotBean();
                            if (list != null && !list.isEmpty()) {
                                // Inserting at index 0 puts cached plots before server plots, most
                                // recently added first.
                                datas.addAll(0, list);
                            }

                            customerDataListener.onSuccess(datas);
                        }else{
                            // A successful response without datas is reported as 102.
                            customerDataListener.onFail(102, null);
                        }
                    } else {
                        // Any other server error passes through the server's own code and info.
                        customerDataListener.onFail(response.getErrorCode(), response.getInfo());
                    }
                }

                @Override
                public void onFailure(int errorCode, Request error) {
                    customerDataListener.onFail(100, null);
                }
            }, null);
        } else {
            // May pass null when nothing is cached, so listeners must accept a null list.
            customerDataListener.onSuccess(getLocalAllPlotBean());
        }
    }

    /**
     * 获取本地保存的地块信息
     *
     * @return 地块信息列表（倒序）
     */
    private List<PlotBean> getLocalAllPlotBean(){
        // Reverses the index order so the most recently added plot comes first; a null list is
        // returned unchanged.
        ArrayList<PlotBean> list = mPlotDataLocalCache.getAllPlotBean();
        if (list != null) {
            Collections.reverse(list);
        }

        return list;
    }

    private boolean isExist(String path) {
        // The string is used as a plain file-system path.
        File file = new File(path);
        return file.exists();
    }

    /**
     * 客户地块数据获取回调监听
     */
    public interface IPlotDataListener {
        void onSuccess(List<PlotBean> list);

        void onFail(int errorCode, String errorInfo);
    }

    /**
     * 客户地块数据提交回调监听
     */
    public interface IPlotDataCommitListener {

        void onCommitSuccess(String info);

        void onCommitFail(int errorCode, String errorInfo);
    }

    //获取本地缓存的数据
    public ArrayList<PlotBean> getAllPlotBeanInLocalCache() {
        // Returns plots in index order, not reversed, and null when the cache is empty.
        return mPlotDataLocalCache.getAllPlotBean();
    }
}
