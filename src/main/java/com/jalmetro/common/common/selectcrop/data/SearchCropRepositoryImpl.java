/*
 * Sends a request to the given URL through BaseTransRequest, which parses the reply into
 * CropInfoNetBean, then maps it to a list of CropInfoBean levels, each holding its own list of
 * crops. The callback passed to fetchCrops is kept in a field, and the shared responseCallback
 * reads that field when the reply arrives, so a later fetch replaces the target of an earlier one
 * still in flight. A missing or empty crop list gives onError with 70000 and no message. A
 * non-zero server error code is passed through with the server's info.
 */
package com.jalmetro.common.common.selectcrop.data;

import android.content.Context;
import android.support.annotation.NonNull;

import okhttp3.FormBody;
import okhttp3.Request;

import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks.ResponseCallback;
import com.jalmetro.common.common.selectcrop.data.bean.CropInfoBean;
import com.jalmetro.common.common.selectcrop.data.bean.CropInfoNetBean;
import com.jalmetro.common.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchCropRepositoryImpl implements SearchCropRepository {

    private ArrayList<Double> prices = new ArrayList<Double>();
    private Context context;
    private SearchCallback callback = null;


    public SearchCropRepositoryImpl(Context context) {
        this.context = context;
    }

    @Override
    public Object fetchCrops(@NonNull String posrUrl, @NonNull SearchCallback callback) {
        if (StringUtils.isEmpty(posrUrl)) {
            throw new IllegalArgumentException("posrUrl must not be empty!");
        }
        // A fresh object that identifies this request; it is handed to the request and returned to
        // the caller.
        Object tag = new Object();

        // Must be stored before the request is made, because the response handler reads this field
        // rather than a captured parameter.
        this.callback = callback;

        FormBody params = new FormBody.Builder()
                .add("", "")
                .build();

        // responseCallback is a field initializer, which Java runs before the constructor body, so
        // it is already set here even though it is declared further down.
        BaseTransRequest<CropInfoNetBean, CropInfoNetBean> selectCropRequest = new BaseTransRequest<CropInfoNetBean, CropInfoNetBean>(posrUrl,
                tag, responseCallback, false, CropInfoNetBean.class, CropInfoNetBean.class);
        selectCropRequest.performNetwork(1, params, false, false);

        return tag;
    }

    ResponseCallback<CropInfoNetBean> responseCallback = new ResponseCallback<CropInfoNetBean>() {
        @Override
        public void onFailure(int statusCode, Request error) {
            // The HTTP status goes out as the error code with no message, so the view has only the
            // code to act on.
            callback.onError(statusCode, null);
        }

        @Override
        public void onResponse(CropInfoNetBean response, boolean forCache) {
            parseCropResponse(response, forCache);
        }

        public void parseCropResponse(CropInfoNetBean cropInfoNetBean, boolean forCache) {

            // Only error code 0 counts as success; any other code goes to the last branch together
            // with the server's info.
            if (cropInfoNetBean.getErrorCode() == 0) {
                if (cropInfoNetBean.getDatas() != null) {
                    CropInfoNetBean.DatasBean datasBeen = cropInfoNetBean.getDatas();
                    if (datasBeen != null) {
                        if (datasBeen.getCrops() != null) {
                            List<CropInfoNetBean.DatasBean.CropsBean> crops = datasBeen.getCrops();
                            // An empty crops list is treated like a missing one and gives onError
                            // with 70000.
                            if (crops != null && crops.size() > 0) {
                                ArrayList<CropInfoBean> localCrops = new ArrayList<>();


                                // Example: a reply with two levels holding three and zero crops
                                // gives two CropInfoBean entries, the first with three
                                // LevelCropsListBean items and the second with an empty list.
                                for (int i = 0; i < crops.size(); i++) {
                                    CropInfoBean localCropInfo = new CropInfoBean();
                                    ArrayList<CropInfoBean.LevelCropsListBean> levelCropsListBeanLocals = new ArrayList<>();
                                    CropInfoNetBean.DatasBean.CropsBean netCropInfo = crops.get(i);
                                    List<CropInfoNetBean.DatasBean.CropsBean.LevelCropsListBean> levelCropsListBeans = netCropInfo.getLevelCropsList();
                                    for (int j = 0; j < levelCropsListBeans.size(); j++) {
                                        CropInfoBean.LevelCropsListBean levelCropsListBeanLocal = new CropInfoBean.LevelCropsListBean();
                                        CropInfoNetBean.DatasBean.CropsBean.LevelCropsListBean cropsListBeanNetLocal
                                                = levelCropsListBeans.get(j);

                                        // Seven fields are copied one by one from the network bean
                                        // to the local bean, so a field added to both beans also
                                        // needs a line here.
                                        levelCropsListBeanLocal.setCropName(cropsListBeanNetLocal.getCropName());
                                        levelCropsListBeanLocal.setCropPrice(cropsListBeanNetLocal.getCropPrice());
                                        levelCropsListBeanLocal.setId(cropsListBeanNetLocal.getId());
                                        levelCropsListBeanLocal.setLevel(cropsListBeanNetLocal.getLevel());
                                        levelCropsListBeanLocal.setMultiple(cropsListBeanNetLocal.getMultiple());
                                        levelCropsListBeanLocal.setPlantsSmallUrl(cropsListBeanNetLocal.getPlantsSmallUrl());
                                        levelCropsListBeanLocal.setMay(cropsListBeanNetLocal.getMay());
                                        levelCropsListBeanLocals.add(levelCropsListBeanLocal);

                                    }


                                    localCropInfo.setLevelCropsList(levelCropsListBeanLocals);
                                    localCropInfo.setLevelName(netCropInfo.getLevelName());
                                    localCrops.add(localCropInfo);
                                }
                                // Reached only when there is at least one level.
                                SearchCropRepositoryImpl.this.callback.onSuccess(localCrops);
                            } else {
                                SearchCropRepositoryImpl.this.callback.onError(70000, null);

                            }
                        } else {
                            SearchCropRepositoryImpl.this.callback.onError(70000, null);
                        }

                    } else {
                        SearchCropRepositoryImpl.this.callback.onError(70000, null);
                    }
                } else {
                    SearchCropRepositoryImpl.this.callback.onError(70000, null);
                }
            } else {

                SearchCropRepositoryImpl.this.callback.onError(cropInfoNetBean.getErrorCode(), cropInfoNetBean.getInfo());
            }


        }
    };
}
