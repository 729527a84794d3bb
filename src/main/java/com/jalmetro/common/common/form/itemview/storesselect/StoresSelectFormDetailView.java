/*
 * Shows a store picked for a form row and acts on a tap. If the bean is editable, the tap opens
 * the shop list of the com.farmkeeper.business app in select mode (request 8192). A returned store
 * is sent to the change listener and then submitted, and only a successful submit stores it and
 * shows its name. If the bean is not editable, the tap opens the detail screen matching the
 * default store's type: "1" opens the signed-store page, "2" the existing-store page, and "3" the
 * clue page. Each launch first checks resolveActivity, so nothing happens if the target app cannot
 * be resolved.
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
import com.jalmetro.common.common.utils.NumberParser;

/**
 * 选择门店表单_查看
 */

public class StoresSelectFormDetailView extends BaseFormItemView<StoresFormItemBean> {

    /**
     * This stays null until a submit succeeds, because bindData does not seed it from the default
     * input, so validate fails until a store is picked here.
     */
    private ShopRelateResultBean selectedStore;
    /**
     * The constructor's context is used for inflation and for the toast strings.
     */
    private Context hostContext;
    private ValueChangeListener changeListener;
    private TextView titleView,valueView;
    private ImageView arrowView;
    /**
     * Copied from the bean in bindData and sent to the shop list to choose whether the clue page
     * is shown.
     */
    private boolean showCluesList;


    public StoresSelectFormDetailView(Context context) {
        super(context);
        hostContext = context;
    }

    @Override
    protected void bindData(final StoresFormItemBean stores) {
        LayoutInflater.from(hostContext).inflate(R.layout.stores_select_layout, this);
        titleView = (TextView) findViewById(R.id.mTvTitle);
        valueView = (TextView) findViewById(R.id.mTvSelectValue);
        arrowView = (ImageView) findViewById(R.id.mIvRightArrow);
        titleView.setText(TextUtils.isEmpty(stores.getLabel()) ? "" : stores.getLabel());
        ShopRelateResultBean shopRelateResultBean = null;
        // With no default store the value text is left empty, and taps on a read-only row do
        // nothing.
        if (stores.getDefaultInput() != null) {
            shopRelateResultBean = stores.getDefaultInput();
            valueView.setText(TextUtils.isEmpty(shopRelateResultBean.getShopName()) ? "" : shopRelateResultBean.getShopName());
        }
        showCluesList = stores.isShowCluesList();
        // This final copy lets the listener capture the default store as it was at bind time, so
        // later selections do not change which detail page a read-only tap opens.
        final ShopRelateResultBean finalShopRelateResultBean = shopRelateResultBean;
        findViewById(R.id.mLlParentLayout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editability is read from the data field at click time, not from the bindData
                // parameter.
                if (data.isEditable()) {
                    openShopList();
                } else {
                    if (finalShopRelateResultBean != null) {
                        String type = finalShopRelateResultBean.getType();
                        if ("1".equals(type)) {
                            openShopRegister(finalShopRelateResultBean.getShopId());
                        } else if ("2".equals(type)) {
                            openShopDetail(finalShopRelateResultBean.getShopId());
                        } else if ("3".equals(type)) {
                            // The clue page takes a long id, so the shop id string is parsed, with
                            // -1 as the fallback argument.
                            openClueDetail(NumberParser.parseLong(finalShopRelateResultBean.getShopId(), -1L));
                        }
                    }
                }
            }
        });
    }

    @Override
    protected Object getInput() {
        return selectedStore;
    }

    @Override
    protected void setUserInputValueChangeListener(ValueChangeListener listener) {
        changeListener = listener;
    }

    /**
     * Unlike the input view, this does not check isNecessary: a missing store, or one with an
     * empty id or name, always fails with the store_isempty toast.
     */
    @Override
    protected boolean validate() {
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

    /**
     * 打开门店选择列表
     */
    private void openShopList() {
        // An explicit component on a MAIN/LAUNCHER intent targets a screen in another package, and
        // the resolveActivity check skips the launch when it cannot be resolved.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName("com.farmkeeper.business", "com.farmkeeperfly.salesman.activity.shop.detail.view.ShopListActivity");
        intent.setComponent(cn);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("intent_if_select_mode", true);
            bundle.putBoolean("intent_if_show_clue_page", showCluesList);
            intent.putExtras(bundle);
            // 8192 is the only request code that onActivityResult handles.
            startIntentForResult(intent, 8192);
        }
    }

    /**
     * 打开存量门店详情页
     *
     * @param shopId 门店id
     */
    private void openShopDetail(String shopId) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName("com.farmkeeper.business", "com.farmkeeperfly.salesman.activity.shop.detail.view.ShopDetailActivity");
        intent.setComponent(cn);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_shop_id", shopId);
            intent.putExtras(bundle);
            // Request code -1 is never matched in onActivityResult, so anything the detail page
            // returns is ignored.
            startIntentForResult(intent, -1);
        }
    }

    /**
     * 打开签约门店详情页
     *
     * @param shopId 门店id
     */
    private void openShopRegister(String shopId) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName("com.farmkeeper.business", "com.farmkeeperfly.salesman.activity.shop.detail.view.ShopRegisterDetailActivity");
        intent.setComponent(cn);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_shop_id", shopId);
            intent.putExtras(bundle);
            startIntentForResult(intent, -1);
        }
    }

    /**
     * 打开线索详情页
     *
     * @param clueId 线索id
     */
    private void openClueDetail(long clueId) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName("com.farmkeeper.business", "com.farmkeeperfly.salesman.activity.clue.detail.view.ClueDetailActivity");
        intent.setComponent(cn);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("clueId", clueId);
            intent.putExtras(bundle);
            startIntentForResult(intent, -1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result counts only when it is OK, carries an Intent and answers the shop-list
        // request.
        if (Activity.RESULT_OK == resultCode && data != null && 8192 == requestCode) {
            final ShopRelateResultBean shopRelateResultBean = (ShopRelateResultBean) data.getSerializableExtra("intent_shop_result_data");
            if (shopRelateResultBean != null) {
                onStoreSelected(shopRelateResultBean);
            }
        }
    }

    private void onStoreSelected(final ShopRelateResultBean shopRelateResultBean) {
        if (shopRelateResultBean == null) {
            return;
        }

        // The listener hears of the choice before the submit, so it is told even if the submit
        // later fails.
        if (changeListener != null) {
            changeListener.onValueChanged(shopRelateResultBean);
        }

        // selectedStore and the shown name change only on success, so a failed submit keeps the
        // earlier selection.
        submitValue(shopRelateResultBean, new BooleanCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    selectedStore = shopRelateResultBean;
                    valueView.setText(TextUtils.isEmpty(shopRelateResultBean.getShopName()) ? "" : shopRelateResultBean.getShopName());
                }
            }
        });


    }
}
