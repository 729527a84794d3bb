/*
 * Lets the user pick a store for a form row from the shop list of the com.farmkeeper.business app.
 * bindData shows the hint, label and default store name, shows the arrow only when the bean is
 * editable, and seeds selectedStore from the default. A tap on an editable row launches the list
 * in select mode with request 8192, and the returned store is stored and shown directly, with no
 * submit. getInput returns selectedStore, and validate requires a store with an id and name only
 * for necessary fields.
 */
package com.jalmetro.common.common.form.itemview.storesselect;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.form.BaseFormItemView;
import com.jalmetro.common.common.form.databean.ShopRelateResultBean;
import com.jalmetro.common.common.form.databean.StoresFormItemBean;

/**
 * 选择门店类表单_输入
 */

public class StoresSelectFormInputView extends BaseFormItemView<StoresFormItemBean> {

    /**
     * This is seeded from the default in bindData and replaced by each shop-list result; it is
     * what getInput returns.
     */
    private ShopRelateResultBean selectedStore;
    private Context hostContext;
    private TextView titleView, valueView;
    private ImageView arrowView;
    private boolean showCluesList;


    public StoresSelectFormInputView(Context context) {
        super(context);
        this.hostContext = context;
    }

    @Override
    protected void bindData(final StoresFormItemBean stores) {
        LayoutInflater.from(hostContext).inflate(R.layout.stores_select_layout, this);
        titleView = (TextView) findViewById(R.id.mTvTitle);
        valueView = (TextView) findViewById(R.id.mTvSelectValue);
        arrowView = (ImageView) findViewById(R.id.mIvRightArrow);
        valueView.setHint(TextUtils.isEmpty(stores.getHint()) ? "" : stores.getHint());
        titleView.setText(TextUtils.isEmpty(stores.getLabel()) ? "" : stores.getLabel());
        if (stores != null && stores.getDefaultInput() != null) {
            ShopRelateResultBean shop = stores.getDefaultInput();
            valueView.setText(TextUtils.isEmpty(shop.getShopName()) ? "" : shop.getShopName());
        }
        // A hidden arrow keeps its space (INVISIBLE, not GONE), so the layout does not shift
        // between editable and read-only rows.
        arrowView.setVisibility(data.isEditable() ? VISIBLE : INVISIBLE);
        findViewById(R.id.mLlParentLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isEditable()) {
                    openShopList();
                }
            }
        });
        showCluesList = stores.isShowCluesList();
        // Seeding from the default lets a prefilled necessary field pass validate without
        // reopening the list.
        selectedStore = stores.getDefaultInput();
    }

    @Override
    protected Object getInput() {
        return selectedStore;
    }

    /**
     * The listener is dropped, so this view never reports selection changes.
     */
    @Override
    protected void setUserInputValueChangeListener(ValueChangeListener listener) {

    }

    @Override
    protected boolean validate() {
        // An optional field always passes. A necessary one fails with the store_isempty toast when
        // no store is set or its id or name is empty.
        if (data.isNecessary()) {
            if (selectedStore != null) {
                if (TextUtils.isEmpty(selectedStore.getShopId())
                        || TextUtils.isEmpty(selectedStore.getShopName())) {
                    ToastUtils.showToast(hostContext.getString(R.string.store_isempty));
                    return false;
                }
                return true;
            }
            ToastUtils.showToast(hostContext.getString(R.string.store_isempty));
            return false;
        }
        return true;
    }

    /**
     * 打开门店选择列表
     */
    private void openShopList() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName("com.farmkeeper.business", "com.farmkeeperfly.salesman.activity.shop.detail.view.ShopListActivity");
        intent.setComponent(cn);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("intent_if_select_mode", true);
            bundle.putBoolean("intent_if_show_clue_page", showCluesList);
            intent.putExtras(bundle);
            startIntentForResult(intent, 8192);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8192 matches openShopList.
        if (Activity.RESULT_OK == resultCode && data != null && 8192 == requestCode) {
            final ShopRelateResultBean shopRelateResultBean = (ShopRelateResultBean) data.getSerializableExtra("intent_shop_result_data");
            // The result is assigned before the null check, so a result without the extra clears
            // the selection, while the shown name is updated only for a non-null store.
            selectedStore = shopRelateResultBean;
            if (selectedStore != null) {
                valueView.setText(TextUtils.isEmpty(selectedStore.getShopName()) ? "" : selectedStore.getShopName());
            }
        }
    }
}
