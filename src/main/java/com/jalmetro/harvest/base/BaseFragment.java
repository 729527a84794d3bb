/*
 * Base fragment that runs fetchData lazily, once, when the host activity has been created and the
 * fragment is visible to the user. onActivityCreated and setUserVisibleHint each set one flag and
 * call prepareFetchData, so whichever arrives second triggers the load. It also holds a loading
 * dialog built on the host activity.
 */
package com.jalmetro.harvest.base;

import android.os.Bundle;
import android.view.View;

import com.jalmetro.common.base.NTGJBaseFragment;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.widget.LoadingDialog;

/**
 * Description: Fragment基類
 */

public abstract class BaseFragment extends NTGJBaseFragment{

    protected static final String TAG = "BaseFragment";

    /**
     * 布局view是否初始化
     */
    protected boolean mIsViewInitiated;

    /**
     * 数据是否已加载
     */
    protected boolean mIsDataInitiated;

    /**
     * fragment页面是否可见
     */
    protected boolean mIsVisibleToUser;

    private LoadingDialog mLoading;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }

    /**
     *  do the data refresh work
     */
    protected void fetchData() {
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    public boolean prepareFetchData(boolean forceUpdate) {
        // For example, suppose the visible hint true arrives while mIsViewInitiated is false, so
        // nothing loads. onActivityCreated then sets the flag and fetchData runs once. Later
        // visibility changes return false unless forceUpdate is true.
        if (mIsVisibleToUser && mIsViewInitiated && (!mIsDataInitiated || forceUpdate)) {
            fetchData();
            mIsDataInitiated = true;
            return true;
        }
        return false;
    }

    @Override
    protected void findView(View rootView) {

    }

    public void showLoading() {
        // Skipped while detached or while the activity is finishing, so no dialog is built for a
        // window that is going away.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mLoading == null) {
                mLoading = new LoadingDialog(getActivity(), getString(R.string.loading_msg), true, true);
            }
            if (!mLoading.isShowing()) {
                mLoading.show();
            }
        }
    }

    public void hindLoading() {
        // A detached fragment keeps any dialog reference it holds.
        if (getActivity() != null) {
            if (mLoading != null && mLoading.isShowing()) {
                mLoading.dismiss();
            }
            // The reference is dropped even when the dialog was not showing, so the next
            // showLoading builds a new one.
            mLoading = null;
        }
    }
}
