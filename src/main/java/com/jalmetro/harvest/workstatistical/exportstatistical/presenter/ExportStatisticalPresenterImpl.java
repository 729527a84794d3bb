/*
 * Checks the chosen range and email for a statistics export, stores a valid email in
 * AccountSettings, and hands the export to the repository. The activity calls validateAndSaveEmail
 * first and calls exportStatistics only when it returns true. Each outcome reaches the user
 * through the view's showError.
 */
package com.jalmetro.harvest.workstatistical.exportstatistical.presenter;

import android.text.TextUtils;

import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.workstatistical.data.StatisticalDataSource;
import com.jalmetro.harvest.workstatistical.data.StatisticalRepository;
import com.jalmetro.harvest.workstatistical.exportstatistical.view.ExportStatisticalView;

/**
 * 导出统计页面的presenter
 */
public class ExportStatisticalPresenterImpl implements ExportStatisticalPresenter {


    private ExportStatisticalView view;
    private StatisticalRepository dataSource;

    public ExportStatisticalPresenterImpl(ExportStatisticalView view,StatisticalRepository dataSource){
        this.view = view;
        this.dataSource = dataSource;
        // Hands itself to the view here, so constructing the presenter is enough to wire it up.
        this.view.setPresenter(this);
    }

    /**
     * Shows loading before the request. On either result it hides loading, shows the server's
     * message and closes the page. The times are forwarded as given; the activity passes seconds.
     */
    public void exportStatistics(long startTime, long endTime, String email, int type, String allianceNumber) {
        view.showLoading();
        dataSource.exportStatistics(startTime, endTime, email,type,allianceNumber, new StatisticalDataSource.DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // The server's own message is shown, then the page closes.
                view.dismissLoading();
                view.showError(0, data);
                view.finishPage();
            }

            @Override
            public void onError(int errorCode, String msg) {
                view.dismissLoading();
                view.showError(errorCode , msg);
                view.finishPage();
            }
        });
    };

    /**
     * Returns true only for a non-inverted range and a matching email. Codes are shown with a null
     * message, so the view falls back to its message resource for that code.
     */
    public boolean validateAndSaveEmail(long startTime , long endTime ,String email){
        boolean isAvailable = false;
        if(startTime > endTime){      //开始和结束时间大小判断,
            view.showError(2800 , null);     // 开始日期不能大于结束日期
        }else{                        //email判断
            if(!TextUtils.isEmpty(email) && email.matches("^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$")){
                AccountSettings.getInstance().setExportStatist(email);
                isAvailable = true;
            }else {
                view.showError(2801 , null);   // 请输入有效的邮箱
            }
        }
        return isAvailable;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        dataSource.cancelRequests();
    }

}
