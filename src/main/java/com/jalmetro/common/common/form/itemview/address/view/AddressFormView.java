/*
 * A form item that lets the user fill in an address by one of three routes: a province/city/county
 * picker screen, a map picking screen, or a single GPS fix. Each route builds an AddressBean and
 * passes it to setLocationValue. That method drops values equal to the current one, notifies the
 * listener, then either submits first or shows the value at once. The shown bean is kept as the
 * tag of locationView, and getLocationValue reads it back for validate and getInput. bindData must
 * run before any click, since it sets up the click handler and all the flags the routes read.
 */
package com.jalmetro.common.common.form.itemview.address.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.addressselector.acitivity.AdministrationAreaSelectActivity;
import com.jalmetro.common.common.addressselector.acitivity.AmapLocationActivity;
import com.jalmetro.common.common.addressselector.data.AdministrativeAreaRemoteProvider;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.form.BaseFormItemView;
import com.jalmetro.common.common.form.databean.AddressFormItemBean;
import com.jalmetro.common.common.form.itemview.address.bean.AddressBean;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.AreaCodes;
import com.jalmetro.common.common.utils.Positioner;
import com.jalmetro.common.common.utils.StringUtils;
import com.jalmetro.common.common.utils.message.FlightTrajectoryErrorMapper;
import com.google.gson.Gson;

import java.util.ArrayList;

public class AddressFormView extends BaseFormItemView<AddressFormItemBean> {
    /**
     * Its visibility, set in bindData, decides whether the detail address has its own field or is
     * folded into locationView's text.
     */
    private LinearLayout locationDetailLayout;
    private TextView labelView, locationView, detailAddressView;
    private Positioner locationHelper;
    private BaseFormItemView.ValueChangeListener valueChangeListener;
    /**
     * All but showLabel are copied from the bean in bindData. showLabel is fixed in the
     * constructor.
     */
    private boolean necessary, needLaLong, needDetailAddr, showLabel, editable;
    private View dividerView;

    public AddressFormView(Context context) {
        this(context, true);
    }

    /**
     * With showLabel false, the labels turn gray. bindData then skips auto-locating and the hint,
     * and an editable field submits each new value before showing it.
     */
    public AddressFormView(Context context, Boolean showLabel) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.custom_address_view, this);
        locationDetailLayout = (LinearLayout) findViewById(R.id.ll_location_detail);
        labelView = (TextView) findViewById(R.id.tv_location_label);
        locationView = (TextView) findViewById(R.id.tv_location);
        dividerView = findViewById(R.id.ll_divider);
        detailAddressView = (TextView) findViewById(R.id.tv_location_detailAddress);
        this.showLabel = showLabel;
        if (!showLabel) {
            labelView.setTextColor(getResources().getColor(R.color.gray9));
            TextView detailAddressLabel = (TextView) findViewById(R.id.tv_location_detailAddress_label);
            detailAddressLabel.setTextColor(getResources().getColor(R.color.gray9));
        }
    }

    @Override
    protected void bindData(AddressFormItemBean bean) {
        if (bean == null) {
            AppLog.debug("AddressFormView", "initLayout params AddressFormItemBean is null");
            return;
        }
        // Only this branch makes the detail row visible, and nothing in this class hides it again.
        if (!bean.isDetailAddrOnlyChoose() && bean.getNeedDetailAddr()) {
            dividerView.setVisibility(VISIBLE);
            locationDetailLayout.setVisibility(VISIBLE);
        }
        needLaLong = bean.getNeedLaLong();
        needDetailAddr = bean.getNeedDetailAddr();
        necessary = bean.isNecessary();
        labelView.setText(bean.getLabel());
        editable = bean.isEditable();
        locationView.setEnabled(editable);
        detailAddressView.setEnabled(editable);
        // Runs after the visibility change above, so the default address is split between the two
        // text fields by the final layout.
        showAddress(bean.getDefaultAddress());
        if (showLabel) {
            // Auto-filling starts a GPS fix at bind time, so a label-showing field may fill itself
            // without a tap.
            if (bean.getAutoFilled()) {
                getLocationByGps();
            }
            locationView.setHint(bean.getHint());
        }
        // The handler keeps this bean, so every tap routes by the settings it had at bind time.
        locationView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocationListener(bean);
            }
        });
    }

    private void setLocationListener(AddressFormItemBean bean) {
        if (bean == null) {
            return;
        }
        int userInteractionMode = bean.getUserInteractionMode();
        // The area picker is used only when coordinates are not needed, the item is not
        // detail-only, and the mode is administrative area. For example, that mode with needLaLong
        // true falls through to the map screen. Auto-locate mode always uses GPS, and every other
        // case opens the map screen.
        if (!bean.getNeedLaLong() && !bean.isDetailAddrOnlyChoose() && userInteractionMode == AddressFormItemBean.USER_INTERACTION_MODE_ADMINISTRATIVE_AREA) {
            startAreaSelect();
        } else if (userInteractionMode == AddressFormItemBean.USER_INTERACTION_MODE_AUTO_LOCATE) {
            getLocationByGps();
        } else {
            startAmapLocation();
        }
    }

    private void startAreaSelect() {
        Intent intent = new Intent(getContext(), AdministrationAreaSelectActivity.class);
        // The picker screen reads the area data source and the title layout and view ids from
        // these extras.
        intent.putExtra("administrativeAreaProviderProxy", AdministrativeAreaRemoteProvider.getInstance());
        intent.putExtra("titleLayout", R.layout.title_layout);
        intent.putExtra("mTitleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("mTitleRightId", R.id.mNextTextView);
        intent.putExtra("mTitleNameId", R.id.mTitleText);
        // 34 marks this request, and onActivityResult matches it to parse the picker's result.
        startIntentForResult(intent, 34);
    }

    private void getLocationByGps() {
        // A new Positioner is made for each request and cleared once its result is handled.
        locationHelper = new Positioner();
        showLoading(getResources().getString(R.string.locating));
        // 精准度500，30s的超时时间
        locationHelper.doPositioningWithAccuracy(500.0F, 30 * 1000, false, null, new Positioner.PositioningListener() {
            @Override
            public void onPositioned(final boolean success, final Positioner.LocationInfo locationInfo) {
                // post runs the result handling on this view's message queue, where it can touch
                // the views and hide the loading indicator started above.
                post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading2();
                        onLocationResult(success, locationInfo);
                        locationHelper = null;
                    }
                });
            }
        });
    }

    /**
     * On success, the fix's names, codes, coordinates and formatted address fill a new bean. On
     * failure, a toast is shown and the current value stays as it was.
     */
    private void onLocationResult(boolean success, Positioner.LocationInfo locationInfo) {
        if (success) {
            AddressBean addressBean = new AddressBean();
            addressBean.setProvince(locationInfo.province);
            addressBean.setProvinceCode(locationInfo.getCode2());
            addressBean.setCity(locationInfo.city);
            addressBean.setCityCode(locationInfo.getCode4());
            addressBean.setCounty(locationInfo.district);
            addressBean.setCountyCode(locationInfo.getRawCode());
            addressBean.setLatitude(locationInfo.latitude);
            addressBean.setLongitude(locationInfo.longitude);
            addressBean.setDetailAddress(locationInfo.formattedAddress);
            setLocationValue(addressBean);
        } else {
            ToastUtils.showToastRes(FlightTrajectoryErrorMapper.getFlightTrajectoryErrorRes(200200));
        }
    }

    private void startAmapLocation() {
        Intent intent = new Intent(getContext(), AmapLocationActivity.class);
        intent.putExtra("administrativeAreaProviderProxy", AdministrativeAreaRemoteProvider.getInstance());
        ArrayList<MapType> optionalMapType = new ArrayList<>();
        optionalMapType.add(MapType.MAP_TYPE_AMAP);
        // Only the AMap map type is offered to the map screen.
        intent.putExtra("optionalMapTypes", optionalMapType);
        intent.putExtra("titleLayout", R.layout.title_layout);
        intent.putExtra("mTitleLeftBackId", R.id.titleLeftImage);
        intent.putExtra("mTitleRightId", R.id.mNextTextView);
        intent.putExtra("mTitleNameId", R.id.mTitleText);
        // 35 marks the map screen request and is checked first in onActivityResult.
        startIntentForResult(intent, 35);
    }

    @Override
    protected void setUserInputValueChangeListener(BaseFormItemView.ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK or carry no data fall through both branches and change nothing.
        if (35 == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            Bundle locationInfo = data.getExtras();
            String address = locationInfo.getString("mIntentDetailAddress");
            String province = locationInfo.getString("province");
            String city = locationInfo.getString("city");
            String county = locationInfo.getString("county");
            // Bundle.getDouble gives 0.0 when the key is absent, so missing coordinates become
            // 0.0.
            Double latitude = locationInfo.getDouble("latitude");
            Double longitude = locationInfo.getDouble("longitude");
            // The map screen must return all three area levels as JSON. If any is empty, a toast
            // is shown and the value is not changed.
            if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(county)) {
                Gson gson = new Gson();
                AdministrativeArea provinceNode = gson.fromJson(province, AdministrativeArea.class);
                AdministrativeArea cityNode = gson.fromJson(city, AdministrativeArea.class);
                AdministrativeArea countyNode = gson.fromJson(county, AdministrativeArea.class);
                AddressBean addressBean = new AddressBean();
                addressBean.setProvince(provinceNode.getName());
                addressBean.setProvinceCode(provinceNode.getCode());
                addressBean.setCity(cityNode.getName());
                addressBean.setCityCode(cityNode.getCode());
                addressBean.setCounty(countyNode.getName());
                addressBean.setCountyCode(countyNode.getCode());
                addressBean.setLatitude(latitude);
                addressBean.setLongitude(longitude);
                addressBean.setDetailAddress(address);
                setLocationValue(addressBean);
            } else {
                ToastUtils.showToastRes(R.string.select_address_err);
            }
        } else if (requestCode == 34 && resultCode == Activity.RESULT_OK && data != null) {
            String resultProvinceJson = data.getStringExtra("province");
            String detailAddress = data.getStringExtra("mIntentDetailAddress");
            String province = null;
            long provinceCode = 0;
            Gson gson = new Gson();
            if (!TextUtils.isEmpty(resultProvinceJson)) {
                AdministrativeArea provinceNode = gson.fromJson(resultProvinceJson, AdministrativeArea.class);
                if (provinceNode != null) {
                    province = AreaCodes.getDisplayName(provinceNode);
                    provinceCode = provinceNode.getCode();
                }
            }

            String city = null;
            long cityCode = 0;
            String resultCityJson = data.getStringExtra("city");
            if (!TextUtils.isEmpty(resultCityJson)) {
                AdministrativeArea cityNode = gson.fromJson(resultCityJson, AdministrativeArea.class);
                if (cityNode != null) {
                    city = AreaCodes.getDisplayName(cityNode);
                    cityCode = cityNode.getCode();
                }
            }

            String county = null;
            long countyCode = 0;
            String resultCountyJson = data.getStringExtra("county");
            if (!TextUtils.isEmpty(resultCountyJson)) {
                AdministrativeArea countyNode = gson.fromJson(resultCountyJson, AdministrativeArea.class);
                if (countyNode != null) {
                    county = AreaCodes.getDisplayName(countyNode);
                    countyCode = countyNode.getCode();
                }
            }

            // Built even when every level was missing, so the result can be an empty bean that
            // still differs from the current one.
            AddressBean addressBean = new AddressBean();
            addressBean.setProvince(province);
            addressBean.setProvinceCode(provinceCode);
            addressBean.setCity(city);
            addressBean.setCityCode(cityCode);
            addressBean.setCounty(county);
            addressBean.setCountyCode(countyCode);
            addressBean.setDetailAddress(detailAddress);
            setLocationValue(addressBean);
        }
    }

    /**
     * The one entry point every route uses to change the value. Null is ignored.
     */
    private void setLocationValue(AddressBean address) {
        if (address == null) {
            return;
        }
        // An equal address returns here, before the listener is called or anything is submitted.
        if (address.isSameAddress(getLocationValue())) {
            return;
        }
        // The listener hears of the change before submitting, so it is told even when the submit
        // later fails.
        if (valueChangeListener != null) {
            valueChangeListener.onValueChanged(address);
        }
        // Editable fields without a label submit first and show the address only when submit
        // succeeds. On failure, the old text and tag stay.
        if (!this.showLabel && editable) {
            submitValue(address, new BaseFormItemView.BooleanCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        showAddress(address);
                    }
                }
            });
        } else {
            showAddress(address);
        }
    }

    private void showAddress(AddressBean addressBean) {
        if (addressBean != null) {
            // With the detail row visible, the detail goes to its own field and the format gets ""
            // as its last part. Otherwise all four parts go into locationView.
            if (locationDetailLayout.getVisibility() == VISIBLE) {
                detailAddressView.setText(addressBean.getDetailAddress());
                locationView.setText(getResources().getString(R.string.format_address,
                        addressBean.getProvince(),
                        addressBean.getCity(),
                        addressBean.getCounty(),
                        ""));
            } else {
                locationView.setText(getResources().getString(R.string.format_address,
                        addressBean.getProvince(),
                        addressBean.getCity(),
                        addressBean.getCounty(),
                        addressBean.getDetailAddress()));
            }
            // The tag is the stored value that getLocationValue, validate and getInput read back.
            locationView.setTag(addressBean);
        }
    }

    /**
     * Returns the tagged bean itself, not a copy. When the detail row is visible, it first
     * overwrites that bean's detail with the field's current text, so user edits there are picked
     * up.
     */
    private AddressBean getLocationValue() {
        Object obj = locationView.getTag();
        if (obj == null)
            return null;
        AddressBean address = (AddressBean) obj;
        if (locationDetailLayout.getVisibility() == VISIBLE) {
            address.setDetailAddress(detailAddressView.getText().toString());
        }
        return address;
    }

    @Override
    protected boolean validate() {
        //如果需要经纬度 但是没有进行地图选址或定位
        //如果需要经纬度  但是经纬度不是中国境内
        //如果需要 但是没填地址
        if (necessary) {
            // Checks run in order: presence, then coordinates, then detail text. Only the first
            // failing check shows its toast.
            AddressBean addressBean = getLocationValue();
            if (addressBean == null) {
                ToastUtils.showToastRes(R.string.get_location_first);
                return false;
            }
            if (needLaLong && !Positioner.isInChina(addressBean.getLatitude(), addressBean.getLongitude())) {
                ToastUtils.showToastRes(R.string.get_location_coordinate_error);
                return false;
            }
            if (needDetailAddr && StringUtils.isEmpty(addressBean.getDetailAddress())) {
                ToastUtils.showToastRes(R.string.get_location_detail_address_error);
                return false;
            }
        }
        return true;
    }

    @Override
    protected AddressBean getInput() {
        // Same object as the tag, so later changes to it also change the shown value's stored
        // state.
        return getLocationValue();
    }
}
