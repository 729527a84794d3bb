/*
 * Drives one plot list load. It shows loading, asks the model, and pushes the result or an empty
 * state to the view at once. It then posts the list redraw, any error toast and the end of loading
 * to the main thread, after the wait AppUtils computes from the elapsed time. Error codes pass
 * from the callback to the delayed step as strings, with an empty string meaning success.
 */
package com.jalmetro.harvest.plot.list.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jalmetro.common.common.plot.data.bean.PlotBean;
import com.jalmetro.harvest.plot.list.model.PlotListModel;
import com.jalmetro.harvest.plot.list.model.PlotListModelImpl;
import com.jalmetro.harvest.plot.list.view.PlotListView;
import com.jalmetro.harvest.util.AppUtils;

import java.util.List;

public class PlotListPresenterImpl implements PlotListPresenter {

  private PlotListModelImpl model;
  private PlotListView view;
    private long startTime;
    private long endTime;
    private Handler handler;

  public PlotListPresenterImpl(PlotListModelImpl model, PlotListView view) {
      handler = new Handler(Looper.getMainLooper());
    this.model = model;
    this.view = view;
    // Registers itself with the view, so creating this object is enough to wire the screen.
    view.setPresenter(this);
  }

  @Override
  public void start() {
  }

  @Override
  public void stop() {

  }

  @Override
  public void release() {
      // Drops pending delayed finish steps so none of them runs against a destroyed view.
      handler.removeCallbacksAndMessages(null);
  }

  @Override
  public void loadPlots() {
    view.showLoading();
    startTime = System.currentTimeMillis();
    model.loadPlots(new PlotListModel.LoadCallback() {
      @Override
      public void onSuccess(List<PlotBean> plotBeans) {
          endRefresh("");
        if (plotBeans == null) {
          view.showEmpty();
        } else {
          view.showPlots(plotBeans);
        }
      }

      @Override
      public void onError(int errorCode, String error) {
          endRefresh(String.valueOf(errorCode));
        view.showEmpty();
      }
    });
  }
    public void  endRefresh(String errorCode) {
        if (startTime != 0) {
            endTime = System.currentTimeMillis();
            long remainingWaitMillis = AppUtils.getRemainingWaitMillis(endTime - startTime);
            finishLoadingDelayed(remainingWaitMillis, errorCode);
        }
    }
    private void finishLoadingDelayed(long remainingWaitMillis, final String errorCode) {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.refreshList();
                // A success passes "", so only errors reach showError; for example, code 101
                // arrives as "101" and is parsed back to 101 with no message.
                if (!TextUtils.isEmpty(errorCode)) {
                    view.showError(Integer.parseInt(errorCode), null);
                }
                view.hideLoading();

            }
        }, remainingWaitMillis);
    }

}
