/*
 * Defines the callback through which a plot list load reports either the farmland list or an error
 * code.
 */
package com.jalmetro.harvest.plot.list.model;

import com.jalmetro.common.common.plot.data.bean.PlotBean;

import java.util.List;

public interface PlotListModel {

  interface LoadCallback {
    void onSuccess(List<PlotBean> plotBeans);

    void onError(int errorCode, String error);
  }

}
