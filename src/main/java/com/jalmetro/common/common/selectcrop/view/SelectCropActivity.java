/*
 * Lets the user pick a crop. It builds its title bar from layout and view ids passed in the
 * Intent, asks the presenter to load the crop levels, and shows them in two lists: levels on the
 * left, crops of the chosen level on the right. Picking a crop returns it to the caller with
 * RESULT_OK and closes the screen. The presenter is created inside setContentView, which onCreate
 * calls first, so it is attached before searchCrops runs. Loading state, errors and lists come
 * back through the SelectCropView methods.
 */
package com.jalmetro.common.common.selectcrop.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.modification.LoadingDialog;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.selectcrop.presenter.SearchCropPresenter;
import com.jalmetro.common.common.selectcrop.presenter.SearchCropPresenterImpl;
import com.jalmetro.common.common.selectcrop.data.CropDetailAdapter;
import com.jalmetro.common.common.selectcrop.data.CropLevelAdapter;
import com.jalmetro.common.common.selectcrop.data.SearchCropRepositoryImpl;
import com.jalmetro.common.common.selectcrop.data.bean.CropInfoBean;
import com.jalmetro.common.common.utils.AppLog;

import java.util.ArrayList;

/**
 * 选择作物列表
 */
public class SelectCropActivity extends BaseActivity implements SelectCropView {

    private static final String TAG = SelectCropActivity.class.getSimpleName();
    private String titleName;
    private String titleRightText;
    private String selectCropUrl = "";
    //标题栏的布局
    private int titleLayoutId;
    //右部特殊指定
    private int titleRightId;
    //名称
    private int titleNameId;
    //左部部特殊指定
    private int titleLeftBackId;

    private SearchCropPresenter presenter;

    /**
     * Adapter of the first list, which holds the levels.
     */
    private CropLevelAdapter cropAdapter;
    /**
     * Adapter of the second list, which holds the crops of the chosen level.
     */
    private CropDetailAdapter levelAdapter;
    private LoadingDialog loadingDialog;
    /**
     * The level row selected last; its state is cleared when a different row is chosen.
     */
    private View lastFocusedView;
    /**
     * Replaced by reference in showCropList, after which it holds the list the repository built.
     */
    private ArrayList<CropInfoBean> cropInfoList = new ArrayList<>();
    private ArrayList<CropInfoBean.LevelCropsListBean> levelCropsList = new ArrayList<>();
    //获取列表次数
    private int loadCount = -1;

    @Override
    public void setPresenter(SearchCropPresenter presenter) {
        attachPresenter(presenter);
    }

    public void attachPresenter(SearchCropPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, because the overridden setContentView creates the presenter,
        // and the presenter must exist before searchCrops below.
        setContentView(R.layout.activity_selectcrop);
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            // On first launch the setup comes from the Intent extras. On recreation the same
            // values come back from onSaveInstanceState under identical keys, including the key
            // that ends in a semicolon. Missing int extras default to 0.
            Intent intent = getIntent();
            titleLayoutId = intent.getIntExtra("titleLayout", 0);
            titleRightId = intent.getIntExtra("titleRightId", 0);
            titleNameId = intent.getIntExtra("titleNameId", 0);
            titleName = intent.getStringExtra("title_name");
            titleRightText = intent.getStringExtra("titleRightText;");
            titleLeftBackId = intent.getIntExtra("titleLeftBackId", 0);
            selectCropUrl = intent.getStringExtra("selectCropUrl");

        } else {
            titleLayoutId = savedInstanceState.getInt("titleLayout");
            titleNameId = savedInstanceState.getInt("titleNameId");
            titleName = savedInstanceState.getString("title_name");
            titleRightId = savedInstanceState.getInt("titleRightId");
            titleRightText = savedInstanceState.getString("titleRightText;");
            titleLeftBackId = savedInstanceState.getInt("titleLeftBackId");
            selectCropUrl = savedInstanceState.getString("selectCropUrl");

        }

        // Without a network only a toast is shown and no request is made, but the views are still
        // built so the title bar appears.
        if (DeviceUtils.isNetworkAvailable()) {
            presenter.searchCrops(selectCropUrl);
        } else {
            Toast.makeText(getContext(), getString(R.string.network_con_err), Toast.LENGTH_SHORT).show();
        }

        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The presenter's constructor already calls setPresenter with itself; this line stores the
        // same instance again.
        attachPresenter(new SearchCropPresenterImpl(this, new SearchCropRepositoryImpl(this)));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("titleLayout", titleLayoutId);
        outState.putInt("titleRightId", titleRightId);
        outState.putInt("titleNameId", titleNameId);
        outState.putString("title_name", titleName);
        outState.putString("titleRightText;", titleRightText);
        outState.putInt("titleLeftBackId", titleLeftBackId);
        outState.putString("selectCropUrl", selectCropUrl);
    }

    private void initViews() {

        // The title bar named in the Intent is added at index 0 of the content layout's parent,
        // which places it above the lists.
        View titleBarView = View.inflate(this, titleLayoutId, null);// 获取标题布局
        if (titleBarView == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title bar id!");
        }

        //在最上方加上标题布局
        View layout = findViewById(R.id.mSelectCropLinearLayout);
        ViewGroup content = (ViewGroup) layout.getParent();
        content.addView(titleBarView, 0);


        TextView title = (TextView) findViewById(titleNameId);
        // Both the title view and the title name are required; if either is missing, the screen
        // stops with an exception.
        if (title == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title id!");
        }
        if (titleName == null) {
            throw new IllegalArgumentException("lacks mandatory intent param title name!");
        }

        if (!title.isShown()) {
            title.setVisibility(View.VISIBLE);
        }
        title.setText(titleName);

        // The back view is hidden. The right view, if one is given, is shown with optional text
        // and closes the screen when clicked.
        View titleLeft = findViewById(titleLeftBackId);
        if (titleLeft != null) {
            titleLeft.setVisibility(View.GONE);
        }

        TextView titleRight = (TextView) findViewById(titleRightId);
        if (titleRight != null) {
            titleRight.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(titleRightText)) {
                titleRight.setText(titleRightText);
            }
        }

        final ListView firstListView = (ListView) findViewById(R.id.mSelectCropFirstListView);
        final ListView secondListView = (ListView) findViewById(R.id.mSelectCropSecondListView);
        cropAdapter = new CropLevelAdapter(this);
        firstListView.setAdapter(cropAdapter);

        // Fills the level list if levels have already arrived; otherwise showCropList fills it
        // later.
        if (cropInfoList != null) {
            if (!cropInfoList.isEmpty()) {
                cropAdapter.setLevels(cropInfoList);
                firstListView.setSelection(0);
                cropAdapter.notifyDataSetChanged();
            }
        }


        cropAdapter.setOnLevelSelectedListener(new CropLevelAdapter.OnLevelSelectedListener() {
            @Override
            public void onLevelClick(CropInfoBean cropInfoBean, int position, View thisView) {
                AppLog.info("777777", "cropInfoBean:" + (cropInfoBean.getLevelCropsList().size()));
                AppLog.info("777777", "mCropInfoList:" + levelCropsList.size());

                // The clicked level's crops replace the right list's contents, and the right list
                // then scrolls back to its top.
                levelCropsList = cropInfoBean.getLevelCropsList();
                AppLog.info("777777", "mCropInfoList:" + levelCropsList.size());
                AppLog.info("777777", "cropInfoBean:" + (cropInfoBean.getLevelCropsList().size()));
                AppLog.info("777777", levelCropsList.toString());

                levelAdapter.setCrops(levelCropsList);
                secondListView.smoothScrollToPosition(0);
                // Only one row stays focusable and selected. The previous row is made unfocusable
                // and unselected before this row is remembered.
                if (!thisView.isSelected()) {
                    if (lastFocusedView != null) {
                        lastFocusedView.setFocusable(false);
                        lastFocusedView.setSelected(false);
                        lastFocusedView.findViewById(R.id.mSelectCropFirstLevelText).setSelected(false);
                        lastFocusedView.findViewById(R.id.mSelectCropFirstLevelText).setFocusable(false);
                    }
                    lastFocusedView = thisView;

                }

                // Flips the row state. Clicking row A selects it; clicking B then clears A and
                // selects B; clicking B again unselects B, while lastFocusedView still points to
                // B.
                thisView.setFocusable(!thisView.isSelected());
                thisView.setSelected(!thisView.isSelected());
                // The inner button's selected and focusable state follow the row's selection.
                if (thisView.isSelected()) {
                    thisView.findViewById(R.id.mSelectCropFirstLevelText).setSelected(true);
                    thisView.findViewById(R.id.mSelectCropFirstLevelText).setFocusable(true);
                } else {
                    thisView.findViewById(R.id.mSelectCropFirstLevelText).setSelected(false);
                    thisView.findViewById(R.id.mSelectCropFirstLevelText).setFocusable(false);
                }

                levelAdapter.notifyDataSetChanged();
            }
        });

        levelAdapter = new CropDetailAdapter(this);
        secondListView.setAdapter(levelAdapter);
        levelAdapter.setOnCropSelectedListener(new CropDetailAdapter.OnCropSelectedListener() {
            @Override
            public void onCropClick(int position, CropInfoBean.LevelCropsListBean cropInfoBean) {
                // The chosen crop goes back to the caller under the extra "request_selectcrop".
                Intent intent = new Intent();
                intent.putExtra("request_selectcrop", cropInfoBean);

                setResult(RESULT_OK, intent);
                levelAdapter.notifyDataSetChanged();
                SelectCropActivity.this.finish();

            }
        });


        if (titleRight != null) {
            titleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectCropActivity.this.finish();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        NetworkManager.cancelRequests(this);
        // A dialog that is still showing is dismissed here, so it does not outlive the Activity's
        // window.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public void showError(String errorMsg, int errorCode) {

        // A non-empty message is toasted and the screen stays open. With no message, only code
        // 70000 (the repository's missing or empty data case) shows a generic message and closes
        // the screen. Other codes, such as an HTTP status from a failed request, show nothing.
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        } else if (70000 == errorCode) {
            showErrorAndFinish();
        }
    }

    private void showErrorAndFinish() {
        Toast.makeText(getContext(), R.string.network_other_err, Toast.LENGTH_SHORT).show();

        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SelectCropActivity.this.finish();
            }
        }, 500);
    }

    @Override
    public void showLoading() {
        // A dialog is created only when none exists, so a second call while loading does not stack
        // another dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), getString(R.string.select_crop_search), false);
            loadingDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.info("777777", "isFirstEnter:" + loadCount);
    }

    @Override
    public void hideLoading() {
        // Expects showLoading to have run first, as the presenter ensures. Clearing the field lets
        // the next showLoading build a new dialog.
        loadingDialog.dismiss();
        loadingDialog = null;
    }

    @Override
    public void showCropList(ArrayList<CropInfoBean> cropInfoBeen) {
        // The old list is emptied before the field moves to the new one; cropAdapter still holds
        // the old list until setLevels below.
        this.cropInfoList.clear();
        this.cropInfoList = cropInfoBeen;
        // loadCount starts at -1, so the first result makes it 0 and fills the right list with the
        // first level's crops. Later results (1, 2, ...) only refresh the levels, and setLevels
        // resets the chosen level to the first entry.
        loadCount++;
        if (cropInfoList != null) {
            if (!cropInfoList.isEmpty()) {
                cropAdapter.setLevels(cropInfoList);
                cropAdapter.notifyDataSetChanged();
                if (loadCount <= 0) {
                    //首次加载时，默认显示第一项的作物
                    levelAdapter.setCrops(cropInfoList.get(0).getLevelCropsList());
                    levelAdapter.notifyDataSetChanged();
                }

            }
        }
    }

}
