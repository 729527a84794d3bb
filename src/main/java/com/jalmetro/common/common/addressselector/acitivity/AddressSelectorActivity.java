/*
 * Collects an address as an area line (province, city, county) plus a free-text detail line, and
 * hands it back to the caller as an activity result, optionally posting it as a form to a server
 * first. Settings come from the launching intent or, after recreation, from the saved bundle, and
 * initViews then builds the title bar and the default text. Tapping the area text or the map icon
 * starts a picker under request code 10, and its reply rebuilds the area fields. The submit button
 * runs shouldCommit, then either returns at once or calls submitAddress, whose callback returns
 * the result only on success.
 */
package com.jalmetro.common.common.addressselector.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import okhttp3.FormBody;
import okhttp3.Request;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.addressselector.data.AdministrativeAreaProvider;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.model.ReturnBean;
import com.jalmetro.common.common.modification.LoadingDialog;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.AreaCodes;
import com.jalmetro.common.common.utils.Md5Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地址选择页面
 */
public class AddressSelectorActivity extends BaseActivity {
    private static final String TAG = "AddressSelectorActivity";

    /*地区选择器*/
    private AdministrativeAreaProvider areaProvider;
    /*自定义标题布局资源ID*/
    private int titleLayout;
    /*标题左边返回键资源ID*/
    private int titleLeftBackId;
    /*标题右边提交键资源ID*/
    private int titleRightId;
    /*标题名字资源ID*/
    private int titleNameId;
    /*intent数据传递intent*/
    private Intent dataIntent;
    /*调用方传来的标题名字数据*/
    private String titleName;
    /*调用方传来的标题右边的名字数据*/
    private String titleRightName;
    /*选择的省市区地址*/
    private String address = "";
    /*提交时省市区地址的字段名*/
    private String addressField;
    /*填写的详细地址*/
    private String detailAddress = "";
    /*调用方传来的默认省市区数据*/
    private String defaultAddress = "";
    /*调用方传来的默认详细地址数据*/
    private String defaultDetail = "";
    /*是否从保存的状态恢复*/
    private boolean isRestored;
    /*调用方传来的提交请求地址数据*/
    private String updateUrl = "";
    /*提交时详细地址的字段名*/
    private String detailField;
    /*调用方传来的提交时附加的其他键值对*/
    private HashMap<String, String> otherFields;
    /*调用方传来的省数据*/
    private AdministrativeArea provinceArea;
    /*调用方传来的市数据*/
    private AdministrativeArea cityArea;
    /*调用方传来的区数据*/
    private AdministrativeArea countyArea;
    /*传输用的json解析*/
    private Gson gson;
    /*用来展示的地址界面*/
    private TextView administrationView;
    /*编辑的详细地址text控件*/
    private EditText detailEdit;
    /*提交时的加载提示框*/
    private LoadingDialog loadingDialog;
    /*地图选点图标*/
    private ImageView mapIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_selector);
        // 获取首次启动的数据
        if (savedInstanceState ==null){
            // First launch: every setting is read from the intent, but defaultAddress is not read
            // here; initViews later builds it from the names of the passed province, city and
            // county.
            Intent intent = getIntent();
            //获取service地区选择器
            areaProvider = intent.getParcelableExtra("administrativeAreaProviderProxy");
            // 自定义的界面的布局
            titleLayout = intent.getIntExtra("titleLayout", 0);
            // 返回界面键id
            titleLeftBackId = intent.getIntExtra("mTitleLeftBackId", 0);
            // 提交键id
            titleRightId = intent.getIntExtra("mTitleRightId", 0);
            //标题名字id
            titleNameId = intent.getIntExtra("mTitleNameId",0);
            //获取打开选择地区界面时候，添加的传递数据
            titleName = intent.getStringExtra("mTitleName");
            //传递详细地址的内容名称
            detailField = intent.getStringExtra("addressDetailField");
            //默认详细地址的内容
            defaultDetail = intent.getStringExtra("addressDetail");
            //获取打开选择地区界面时候，添加的传递数据
            updateUrl = intent.getStringExtra("mUpdateUrl");
            //获取intent中的省市区数据
            provinceArea = intent.getParcelableExtra("addressProvince");
            //获取intent中的省市区数据
            cityArea = intent.getParcelableExtra("addressCity");
            //获取打开选择地区界面时候，添加的传递数据
            titleRightName = intent.getStringExtra("mTitleRightName");
            //获取intent中的省市区数据
            countyArea = intent.getParcelableExtra("addressCounty");
            //获取打开选择地区界面时候，添加的传递数据
            addressField = intent.getStringExtra("mAddressField");
            //获取打开选择地区界面时候，添加的传递数据
            try {
                // The cast is unchecked. If the extra cannot be read as this map, the stack trace
                // is printed and otherFields stays null, which submitAddress accepts by adding no
                // extra fields.
                otherFields = (HashMap<String, String>) intent.getSerializableExtra("addressOtherFieldValue");
            } catch (Exception e){
                e.printStackTrace();
            }
            Log.d(TAG, "onCreate: mStringDetailAddress" + detailAddress);
        } else {
            // isRestored stops initViews from appending the area names to defaultAddress a second
            // time, because the restored value already contains them.
            isRestored = true;
            //获取service地区选择器
            areaProvider = savedInstanceState.getParcelable("administrativeAreaProviderProxy");
            // 自定义的界面的布局
            titleLayout = savedInstanceState.getInt("titleLayout");
            // 返回界面键id
            titleLeftBackId = savedInstanceState.getInt("mTitleLeftBackId");
            // 提交键id
            titleRightId = savedInstanceState.getInt("mTitleRightId");
            //标题名字id
            titleNameId = savedInstanceState.getInt("mTitleNameId");
            //数据传递对象
            dataIntent = savedInstanceState.getParcelable("mDataIntent");
            //获取打开选择地区界面时候，添加的传递数据
            address = savedInstanceState.getString("address");
            //获取intent默认地址
            defaultAddress = savedInstanceState.getString("addressDefault");
            //获取intent中默认详细数据
            defaultDetail = savedInstanceState.getString("addressDetailDefault");
            //获取打开选择地区界面时候，添加的传递数据
            detailAddress = savedInstanceState.getString("addressDetail");
            //获取打开选择地区界面时候，添加的传递数据
            updateUrl = savedInstanceState.getString("mUpdateUrl");
            //获取打开选择地区界面时候，添加的传递数据
            otherFields = (HashMap<String, String>) savedInstanceState.getSerializable("addressOtherFieldValue");
            //获取intent中省市区数据
            provinceArea = savedInstanceState.getParcelable("addressProvince");
            //获取intent中省市区数据
            cityArea = savedInstanceState.getParcelable("addressCity");
            //获取intent中省市区数据
            countyArea = savedInstanceState.getParcelable("addressCounty");
            //获取打开选择地区界面时候，添加的传递数据
            titleName = savedInstanceState.getString("mTitleName");
            //获取打开选择地区界面时候，添加的传递数据
            detailField = savedInstanceState.getString("addressDetailField");
            //获取打开选择地区界面时候，添加的传递数据
            titleRightName = savedInstanceState.getString("mTitleRightName");
            //获取打开选择地区界面时候，添加的传递数据
            addressField = savedInstanceState.getString("mAddressField");
        }
        // Both pickers are handed this provider, so the activity refuses to start without one,
        // whether it came from the intent or from the bundle.
        if (areaProvider == null) {
            throw new IllegalArgumentException("AddressSelectorActivity miss mAdministrativeAreaProvider!");
        }
        // Views are built only after every field above is set, because initViews reads the title
        // ids, the defaults and the area objects.
        initViews();  // 初始化界面
    }

    /**
     * UI初始化
     */
    private void initViews() {
        // 如果使用自定义的XML
        if (titleLayout != 0) {
            // 获取View
            View customTitleView = View.inflate(this, titleLayout, null);
            // 获取父布局,根据线性布局一般默认第一个一定是基本的titleview
            ViewGroup parent = (ViewGroup) findViewById(R.id.llFirst).getParent();
            // 将自定义的布局内容加载到第一个子布局
            parent.addView(customTitleView, 0);
        }

        // 详细地址界面的数据加载
        detailEdit = (EditText) findViewById(R.id.address_detail);
        mapIcon = (ImageView) findViewById(R.id.map_address);
        // 地址界面的数据加载
        administrationView = (TextView) findViewById(R.id.address_administration);
        // 标题栏
        TextView tvName = (TextView) findViewById(titleNameId);
        // The title ids are looked up after any custom title layout has been inserted, so they can
        // point into that layout. Each lookup may find nothing, which is why every title view is
        // null-checked before use.
        View btnBack = findViewById(titleLeftBackId);
        // 右标题不知道是什么view，用户自己定义的或者是自己设置的layout
        View btRS =  findViewById(titleRightId);

        if (tvName != null) {
            // 设置标题名称
            if (TextUtils.isEmpty(titleName)) {
                // An empty or missing caller title falls back to the generic address string.
                tvName.setText(getString(R.string.address));
            } else {
                tvName.setText(titleName);
            }
        }
        if (btnBack != null) {
            // 显示界面返回键
            btnBack.setVisibility(View.VISIBLE);
        }
        // The right-hand view may be of any type, so its label is replaced only when it is a
        // TextView and a name was passed.
        if (btRS != null){
            // 显示提交键
            btRS.setVisibility(View.VISIBLE);
            // 设置提交键的上面的数据
            if (!TextUtils.isEmpty(titleRightName) && btRS instanceof TextView) {
                ((TextView) btRS).setText(titleRightName);
            }
        }

        // 显示默认的value数据,用户写地址的时候的默认value值
        if (provinceArea!=null && !isRestored){
            // Names are joined with no separator. For example, a province "A", city "B" and county
            // "C" give "ABC", and a missing level is simply skipped. shouldCommit later compares
            // the user's input against this value.
            defaultAddress = defaultAddress + provinceArea.getName();
        }
        if (cityArea!=null && !isRestored){
            defaultAddress = defaultAddress + cityArea.getName();
        }
        if (countyArea!=null && !isRestored){
            defaultAddress = defaultAddress + countyArea.getName();
        }
        // Gson must exist before onActivityResult parses picker JSON and before setResultData
        // serialises the areas.
        if(gson == null){
            gson = new Gson();
        }

        // 没有默认地址时不做处理
        if (TextUtils.isEmpty(defaultAddress)) {
        }
        // 地址写入进界面
        administrationView.setText(defaultAddress);

        // 详细信息写入进界面
        detailEdit.setText(defaultDetail);

        // 设置listener事件
        // 跳转到地址选择界面
        administrationView.setOnClickListener(administrationClickListener);
        // 跳转到地址选择界面（高德地图）
        mapIcon.setOnClickListener(mapClickListener);
        // 保存并退出界面
        if (btRS != null) {
            // Without a submit view there is no way to return a result, only the back button,
            // which finishes with no result set.
            btRS.setOnClickListener(confirmClickListener);
        }
        // 退出界面
        if (btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back finishes without calling setResult, so the caller receives the default
                    // cancelled result.
                    finish();
                }
            });
        }
    }

    /**
     * 封装返回数据并设置结果
     */
    private void setResultData() {
        // dataIntent may already hold the picker's reply from onActivityResult, so any extras the
        // picker returned are passed on to the caller, with the keys below overwritten.
        if (dataIntent == null) {
            dataIntent = new Intent();
        }

        // 将数据中的地址信息，添加进Intent
        dataIntent.putExtra("address", address);
        // 将数据中的详细地址信息，添加进Intent
        dataIntent.putExtra("addressDetail", detailAddress);

        // The JSON copies are written only when all three levels are known. Otherwise any
        // province, city or county extras already in a reused picker reply are left as they were.
        if(provinceArea!=null && cityArea != null && countyArea != null){ // 如果省市区的数据都存在
            //把三个数据封装成JSON数据,放入intent
            dataIntent.putExtra("province",gson.toJson(provinceArea));
            dataIntent.putExtra("city",gson.toJson(cityArea));
            dataIntent.putExtra("county",gson.toJson(countyArea));
        }

        // 设置回传的状态
        setResult(RESULT_OK, dataIntent);
    }

    /**
     * 校验地址字段名和详细地址字段名是否存在
     */
    private boolean validateFields() {
        // Failure is signalled by throwing, so callers only ever see true. Both field names are
        // needed because they become the form keys in submitAddress.
        if (TextUtils.isEmpty(addressField) || TextUtils.isEmpty(detailField)) {
            throw new RuntimeException("mAddressField  or mDetailAddressFiled name must not be empty ");
        }
        return true;
    }


    /*------------------------------注册事件方法功能，以及监听器--------------------------------*/
    /**
     * 提交按钮监听
     * 提交数据并从新调用进访问界面
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 先获取地址界面和详细地址界面的内容
            address = administrationView.getText().toString();
            // Both values are taken from the views rather than from the fields, so hand edits to
            // the detail text are what get submitted.
            detailAddress = detailEdit.getText().toString();

            // 添加了地址和详细地址才允许提交数据
            if (shouldCommit(v)) {
                // 需要提交到服务器
                if (!TextUtils.isEmpty(updateUrl)) { // 如果请求的url数据存在

                    // A server URL was given, so the address is posted and the screen closes only
                    // when commitCallback reports success.
                    if (validateFields()) { // 字段名都存在了
                        submitAddress(provinceArea, cityArea, countyArea,   // 发起网络访问提交数据
                                addressField,
                                address,
                                detailField,
                                detailAddress,
                                otherFields,
                                updateUrl,
                                commitCallback,
                                TAG);
                    }
                } else { // 如果不用请求提交网络数据
                    // Without a URL, the entered address is returned straight to the caller.
                    setResultData(); // 设置返回数据的状态
                    finish(); // 主动结束界面
                }
            }
        }
    };

    /**
     * 地址提交的回调
     * 不用网络提交则不使用该方法
     */
    private RequestCallbacks.ResponseCallback<ReturnBean> commitCallback = new RequestCallbacks.ResponseCallback<ReturnBean>() {

        @Override
        public void onResponse(ReturnBean response, boolean isCache) {
            handleResult(response, isCache);
        }

        public void handleResult(ReturnBean resultBean, boolean isCache) {
            // 停止提示动画
            if (loadingDialog != null && loadingDialog.isShowing()) {
                // The dialog is set to null after dismissal so that the next submitAddress creates
                // and shows a fresh one.
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // 用户提示数据
            if (resultBean.getErrorCode() == 0) { // 提交成功
                // Error code 0 is treated as success. The result is set only here, so a rejected
                // submission leaves the screen open for another try.
                Toast.makeText(AddressSelectorActivity.this, R.string.address_commit_success, Toast.LENGTH_SHORT).show();
                setResultData(); // 设置提交成功数据
                finish(); // 结束界面
            } else { // 提交失败
                // On any other code, the server's info text is shown as the message.
                Toast.makeText(AddressSelectorActivity.this, resultBean.getInfo(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(int errType, Request requestError) {
            // 停止提示动画
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // 用户提示数据
            if (errType == 0) { // 网络超时
                // Error type 0 and type 1 each get their own message, and any other value falls
                // through to the generic commit-failure message.
                Toast.makeText(AddressSelectorActivity.this, R.string.network_timeout, Toast.LENGTH_SHORT).show();
            } else if (errType == 1) { // 用户网络错误提示
                Toast.makeText(AddressSelectorActivity.this, R.string.network_con_err, Toast.LENGTH_SHORT).show();
            } else {  // 用户数据操作失败
                Toast.makeText(AddressSelectorActivity.this, R.string.address_commit_fail, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Returns true only when both parts are filled in and differ from the defaults. In the
     * unchanged case it returns the result and finishes itself while still returning false, so the
     * caller skips the network call.
     */
    private boolean shouldCommit(View view) {
        // 是否需要提交数据
        boolean shouldCommit = false;

        // 没有输入地址，或者已经选了地址
        if (TextUtils.isEmpty(address) || address.equals(getString(R.string.empty))) {
            Toast.makeText(view.getContext(), getString(R.string.address_province_empty), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(detailAddress)) {  // 没有输入详细地址
            Toast.makeText(view.getContext(), getString(R.string.address_detail_empty), Toast.LENGTH_SHORT).show();
        } else { // 编辑了数据，进行访问验证
            // 地址与默认地址一致时直接返回，不同时才提交服务器
            if (Md5Utils.md5Hex(address + detailAddress)
                    .equals(Md5Utils.md5Hex(defaultAddress + defaultDetail))) {
                // The entered text hashes the same as the defaults (for example "ABC" plus "No.1"
                // against the same pair), so nothing is sent and the unchanged address is
                // returned.
                setResultData();
                finish();
            } else {
                shouldCommit = true;
            }
        }
        return shouldCommit;
    }

    /**
     * 打开行政区域选择界面
     */
    private View.OnClickListener administrationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The previous area text is cleared, so onActivityResult can rebuild it from the
            // picker's reply by appending names. The displayed text is left as it was until a
            // reply with names arrives.
            address = ""; // 清空上次选择的地址
            Intent intent = new Intent(v.getContext(), AdministrationAreaSelectActivity.class);
            // 设置要获取到哪级地址
            intent.putExtra("targeLevel", 8);
            // The picker gets the same provider and title-bar ids, so it can reuse the caller's
            // custom title layout.
            intent.putExtra("administrativeAreaProviderProxy", areaProvider); //传递地址服务
            intent.putExtra("titleLayout", titleLayout); // 标题栏的layoutId
            intent.putExtra("mTitleLeftBackId", titleLeftBackId); // 返回标识ID
            intent.putExtra("mTitleRightId", titleRightId); // 提交标识ID
            intent.putExtra("mTitleNameId", titleNameId); // 标题名称ID
            // Both pickers share request code 10, so onActivityResult handles their replies with
            // the same code.
            startActivityForResult(intent, 10);
        }
    };

    /**
     * 打开高德地图选点界面，返回省市区数据以及详细地址
     */
    private View.OnClickListener mapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This has the same effect as the area picker: address is rebuilt from the map
            // picker's reply.
            address = ""; // 清空上次选择的地址
            Intent intent = new Intent(v.getContext(), AmapLocationActivity.class);
            //传递地址服务的数据
            intent.putExtra("administrativeAreaProviderProxy", areaProvider);
            //传递地图服务类型数据
            ArrayList<MapType> optionalMapTypes = new ArrayList<MapType>();
            // MAP_TYPE_AMAP is the only map type offered to the map picker.
            optionalMapTypes.add(MapType.MAP_TYPE_AMAP);
            intent.putExtra("optionalMapTypes", optionalMapTypes);
            //传递自定义的结面数据
            intent.putExtra("titleLayout", titleLayout);
            //调用返回的id
            intent.putExtra("mTitleLeftBackId", titleLeftBackId);
            //提交的id
            intent.putExtra("mTitleRightId", titleRightId);
            //名字显示的id
            intent.putExtra("mTitleNameId", titleNameId);
            startActivityForResult(intent, 10);
        }
    };


    /*-------------------------------------------------------------------*/
    /**
     * 恢复数据
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the view already exists and the saved selection replaces
        // the default text that initViews put there.
        address = savedInstanceState.getString("address");
        // 重新显示上次退出界面的选择的地址
        if (administrationView != null && !TextUtils.isEmpty(address)) {
            administrationView.setText(address);
        }
    }

    /**
     * activity退出保存数据的之用的接地方法
     *
     * @param bundle Bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Every value read back in the restore branch of onCreate is saved here under the same
        // key. Any new field that must survive recreation needs a matching put and get.
        bundle.putParcelable("administrativeAreaProviderProxy", areaProvider);
        // 自定义的界面的布局
        bundle.putInt("titleLayout", titleLayout);
        // 返回界面键id
        bundle.putInt("mTitleLeftBackId", titleLeftBackId);
        // 提交键id
        bundle.putInt("mTitleRightId", titleRightId);
        //标题名字id
        bundle.putInt("mTitleNameId", titleNameId);
        //数据传递对象
        bundle.putParcelable("mDataIntent", dataIntent);
        //获取打开选择地区界面时候，添加的传递数据
        bundle.putString("address", address);
        //获取打开选择地区界面时候，添加的传递数据
        bundle.putString("addressDetail", detailAddress);
        //获取打开选择地区界面时候，添加的传递数据
        bundle.putString("mUpdateUrl", updateUrl);
        //获取打开选择地区界面时候，添加的传递数据
        bundle.putSerializable("addressOtherFieldValue", otherFields);
        //获取intent中省市区数据
        bundle.putParcelable("addressProvince", provinceArea);
        //获取intent中省市区数据
        bundle.putParcelable("addressCity", cityArea);
        //获取intent中省市区数据
        bundle.putParcelable("addressCounty", countyArea);
        //获取intent默认地址
        bundle.putString("addressDefault", defaultAddress);
        //获取intent中默认详细数据
        bundle.putString("addressDetailDefault", defaultDetail);
        //获取打开选择地区界面时候，添加的传递数据
        bundle.putString("mTitleName", titleName);
        //获取打开选择地区界面时候，添加的传递数据
        bundle.putString("addressDetailField", detailField);
        //获取打开选择地区界面时候，添加的传递数据
        bundle.putString("mAddressField", addressField);
        //获取打开选择地区界面时候，添加的传递数据
        bundle.putString("mTitleRightName", titleRightName);
    }

    /**
     * 返回数据的format
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) { // 地址选择返回数据
            // The reply is kept whatever the result code, so setResultData can reuse it. A reply
            // with no intent makes dataIntent null, and setResultData then creates a new one.
            dataIntent = data;
            // Each level's JSON replaces the stored area object only when it is present. Its
            // display name is appended to address, so a reply with a province "A" and a city "B"
            // but no county gives "AB" and keeps the old county object.
            if (data != null) {
                // 获取省
                String stringAdministrationProvinceJson = data.getStringExtra("province");
                // 获取市
                String stringAdministrationCityJson = data.getStringExtra("city");
                // 获取详细地址的数据
                String detail = data.getStringExtra("mIntentDetailAddress");
                // 如果详细数据存在 设置到当前的EditText
                if (!TextUtils.isEmpty(detail)) {
                    // The detail box is overwritten only when the picker sends a non-empty detail
                    // string, such as a map-picked street address.
                    detailEdit.setText(detail);
                }
                // 省级别数据封装解析
                if (!TextUtils.isEmpty(stringAdministrationProvinceJson)) {
                    // gson was created in initViews, which always runs in onCreate before any
                    // result can be delivered.
                    provinceArea = gson.fromJson(stringAdministrationProvinceJson,AdministrativeArea.class);
                    String name = AreaCodes.getDisplayName(provinceArea);
                    if (!TextUtils.isEmpty(name)) {
                        address += name;
                    }
                }
                // 市级别数据封装解析
                if (!TextUtils.isEmpty(stringAdministrationCityJson)) {
                    cityArea = gson.fromJson(stringAdministrationCityJson,AdministrativeArea.class);
                    String name = AreaCodes.getDisplayName(cityArea);
                    if (!TextUtils.isEmpty(name)) {
                        address += name;
                    }
                }
                // 区级别
                String stringAdministrationCountyJson = data.getStringExtra("county");
                if (!TextUtils.isEmpty(stringAdministrationCountyJson)) {
                    countyArea = gson.fromJson(stringAdministrationCountyJson,AdministrativeArea.class);
                    String name = AreaCodes.getDisplayName(countyArea);
                    if (!TextUtils.isEmpty(name)) {
                        address += name;
                    }
                }
                // 数据显示到界面
                if (!TextUtils.isEmpty(address)) {
                    // If no level carried a name, the view keeps its old text even though address
                    // is now empty.
                    administrationView.setText(address);
                }
            }
        }
    }

    /**
     * 用于提交请求执行请求
     *
     * @param updateUrl    请求URL
     * @param mCallback     请求回调
     * @param mRequestTag   请求标记
     */
    private void submitAddress(AdministrativeArea province, // 省数据
                               AdministrativeArea city, // 市数据
                               AdministrativeArea county, //区数据
                               String mAddressField,  // 地址字符串key
                               String address, // 省市区
                               String mDetailAddressFiled, // 详细地址key
                               String detailAddress, // 详细地址
                               HashMap<String, String> mOtherValues,//其他键值对
                               String updateUrl, // url地址
                               RequestCallbacks.ResponseCallback mCallback, //// 请求回调
                               Object mRequestTag // 请求标记
    ) {
        // The address and detail are posted under the caller's field names. Each known area level
        // adds a code field and a display-name field, and then the caller's extra pairs are added.
        FormBody.Builder params = new FormBody.Builder()
                .add(mAddressField, address)
                .add(mDetailAddressFiled, detailAddress);

        // 设置省数据
        if (province != null) {
            params.add("provinceCode", ""+province.getCode())
                    .add("province",AreaCodes.getDisplayName(province));
        }
        // 设置市数据
        if (city != null) {
            params.add("cityCode", ""+city.getCode())
                    .add("city",AreaCodes.getDisplayName(city));
        }

        // 设置区数据
        if (county != null) {
            params.add("countyCode", ""+county.getCode())
                    .add("county",AreaCodes.getDisplayName(county));
        }

        // 其他参数
        if (mOtherValues != null && !mOtherValues.isEmpty()) {
            // The extra pairs are added last in map order, with no check against the keys added
            // above.
            for (String key : mOtherValues.keySet()) {
                params.add(key, mOtherValues.get(key));
            }
        }
        // 请求参数的构建以及提交请求
        FormBody requestParams = params.build();

        // A dialog is created only if none is open. Both callback paths dismiss and clear it,
        // which allows the next attempt to show a new one.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), getString(R.string.common_saving), false);
            loadingDialog.show();
        }
        BaseTransRequest<ReturnBean, ReturnBean> requestObjectBaseTransRequest
                = new BaseTransRequest<ReturnBean, ReturnBean>(updateUrl, mRequestTag, mCallback, false, ReturnBean.class, ReturnBean.class);
        // The reply is parsed as ReturnBean and delivered to mCallback, which is always
        // commitCallback here.
        requestObjectBaseTransRequest.performNetwork(1,requestParams);
    }
}
