/*
 * Fetches all plots through the shared network actions and turns the response into callback calls.
 * A response with error code 0 hands its farmland list to onSuccess. Any other code goes to
 * onError with the server's info text. Transport failures become codes 100 to 102 with no message.
 */
package com.jalmetro.harvest.plot.list.model;

import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.harvest.api.NetWorkActions;
import com.jalmetro.harvest.clientmanage.plot.data.bean.PlotListBean;

import java.util.ArrayList;

import okhttp3.Request;

public class PlotListModelImpl implements PlotListModel {

  private ArrayList<Double> randoms = new ArrayList<>();

  public void loadPlots(final LoadCallback callback) {
    // A fresh random value is kept in randoms and passed as the request's last argument.
    double random = Math.random();
    randoms.add(random);
    NetWorkActions.getInstance().getAllPlotList(new RequestCallbacks.ResponseCallback<PlotListBean>() {
            @Override
            public void onResponse(PlotListBean response, boolean fromNetwork) {
                if (response.getErrorCode() == 0) {
                    //加载种地列表成功
                    callback.onSuccess(response.getDatas().getFarmlandList());
                } else {
                    callback.onError(response.getErrorCode(), response.getInfo());
                }
            }

            @Override
            public void onFailure(int requestCode, Request error) {
                // Request codes 0, 1 and 2 map to 101, 100 and 100, and any other code, such as 5,
                // falls through to 102. The message is null, so the screen shows text mapped from
                // the code.
                if (requestCode == 0) {
                    callback.onError(101, null);
                }else if(requestCode == 1
                        || requestCode == 2) {
                    callback.onError(100, null);
                } else {
                    callback.onError(102, null);
                }
            }
        }, random);
    }
}
