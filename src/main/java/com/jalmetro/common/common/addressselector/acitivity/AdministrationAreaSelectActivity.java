/*
 * Lets the user pick an administrative area one level at a time and returns the chosen areas as
 * JSON to the caller. Each screen asks the parcelable provider for the children of parentCode. The
 * asynchronous callback fills the column whose stage key matches the returned areas' level, after
 * dropping three regions by short name. Choosing an area below targetLevel starts another instance
 * of this activity for that area's children with request code 10, and choosing one at or above it
 * ends the chain. As results unwind through onActivityResult, each screen adds its own selection
 * to the child's result intent under "province", "city" or "county", keyed by the area's level.
 */
package com.jalmetro.common.common.addressselector.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.addressselector.adapter.AddressAdapter;
import com.jalmetro.common.common.addressselector.data.AdministrativeAreaProvider;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.utils.AreaCodes;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 行政级别信息的三级联动
 * 第一级:省    第二级:市    第三级:县;或者不联动
 */
public class AdministrationAreaSelectActivity extends BaseActivity implements AddressAdapter.OnAreaSelectedListener, AdministrativeAreaProvider.AreaCallback {

    /**
     * Source of sub-areas; it is passed unchanged to every nested screen and saved in the instance
     * state so a recreated screen can load again.
     */
    private AdministrativeAreaProvider provider;

    //用来存放当前被选中的那个region
    private AdministrativeArea selectedArea;

    //需要传入数据 开始值父亲的ID
    private long parentCode;

    //需要传入数据 开始的级别同时也是指定的联动的级数
    private int level;

    //需要传入数据 结束的级别 也就是点击多少级结束
    private int targetLevel;

    //三个ListView
    private ListView provinceView;
    private ListView cityView;
    private ListView countyView;

    //三个data数据集合
    private List<AdministrativeArea> provinceAreas;
    private List<AdministrativeArea> cityAreas;
    private List<AdministrativeArea> countyAreas;

    //三个Adapter适配器
    private AddressAdapter provinceAdapter;
    private AddressAdapter cityAdapter;
    private AddressAdapter countyAdapter;

    //两个分割线
    private View dividerOne;
    private View dividerTwo;

    //保存联动信息对象的Map集合
    private Map<Integer, AreaStage> levelStages = new HashMap<>();

    //保存当前数据集合对应的区域级别
    private List<Integer> levelCodes;

    /**
     * Created in loadAreas during onCreate, so it is null until then; onSaveInstanceState relies
     * on that order.
     */
    private Gson gson;

    /**
     * Resource ids supplied by the caller: a layout inflated as the title bar and the ids of views
     * inside it, forwarded to every nested screen.
     */
    private int titleLayout;
    private int titleLeftBackId;
    private int titleRightId;
    private int titleNameId;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_administration_selector);
        // A fresh launch reads the caller's extras, while a recreated screen reads what
        // onSaveInstanceState wrote under the same keys. Nested screens are started without a
        // "level" extra, so they fall back to 1 and show a single column.
        if (bundle == null) {
            Intent intent = getIntent();
            parentCode = intent.getLongExtra("parentCode", 0);
            level = intent.getIntExtra("level", 1);
            targetLevel = intent.getIntExtra("targeLevel", 8);
            provider = intent.getParcelableExtra("administrativeAreaProviderProxy");
            titleLayout = intent.getIntExtra("titleLayout", 0);
            titleLeftBackId = intent.getIntExtra("mTitleLeftBackId", 0);
            titleRightId = intent.getIntExtra("mTitleRightId", 0);
            titleNameId = intent.getIntExtra("mTitleNameId", 0);

        } else {
            parentCode = bundle.getLong("parentCode", 0);
            level = bundle.getInt("level", 1);
            targetLevel = bundle.getInt("targeLevel", 8);
            titleLayout = bundle.getInt("titleLayout");
            titleLeftBackId = bundle.getInt("mTitleLeftBackId");
            titleRightId = bundle.getInt("mTitleRightId");
            titleNameId = bundle.getInt("mTitleNameId");
            provider = bundle.getParcelable("administrativeAreaProviderProxy");
        }

        // The title layout must be inserted before bindViews, which looks up the title views
        // inside it by the caller's ids.
        ViewGroup administration_ll = (ViewGroup) findViewById(R.id.administration_ll);
        View titleViewLayout = View.inflate(this,titleLayout,null);
        administration_ll.addView(titleViewLayout,0);
        // bindViews has to run before loadAreas because setupLevels attaches adapters to the
        // ListViews found here.
        bindViews();
        loadAreas();
    }

    /**
     * 初始化三个list的数据
     */
    private void loadAreas() {
        //获取对应的父类的子类集合对应的等级集合
        levelCodes = AreaCodes.getSubLevels(parentCode, level);
        // setupLevels keys its stages with entries of levelCodes, so the list just computed needs
        // at least `level` entries.
        setupLevels(level);
        gson = new Gson();
        //最后一个参数回调函数
        provider.loadSubAreas(parentCode, this);
    }

    /**
     * The back view finishes without setting a result, so the previous screen receives
     * RESULT_CANCELED and stays open.
     */
    private void bindViews() {
        countyView = (ListView) findViewById(R.id.position_county);
        dividerTwo = findViewById(R.id.divider2);
        cityView = (ListView) findViewById(R.id.position_city);
        dividerOne = findViewById(R.id.divider1);
        provinceView = (ListView) findViewById(R.id.position_province);
        TextView mTitleNameTv = (TextView) findViewById(titleNameId);
        View mTitleLeftBack = findViewById(titleLeftBackId);
        View mTitleRightTv = findViewById(titleRightId);
        mTitleNameTv.setText(this.getString(R.string.address_province));
        mTitleLeftBack.setVisibility(View.VISIBLE);
        mTitleRightTv.setVisibility(View.GONE);
        mTitleLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 根据联动的个数,来初始化界面上显示数据的个数
     */
    private void setupLevels(int areaStage) {
        // Each case builds a fresh list and adapter per visible column and registers them in
        // levelStages under the matching entry of levelCodes. A value other than 1, 2 or 3
        // registers nothing, so showAreas drops every result.
        switch (areaStage) {
            case 1: {
                //初始化List集合和Adapter适配器
                provinceAreas = new ArrayList<>();
                provinceAdapter = new AddressAdapter(provinceAreas, this);
                provinceView.setAdapter(provinceAdapter);
                provinceAdapter.setListener(this);
                levelStages.put(levelCodes.get(0), new AreaStage(provinceAdapter, provinceAreas, null));
                // With a single stage the other columns and both dividers are hidden, leaving only
                // the first list on screen.
                cityView.setVisibility(View.GONE);
                countyView.setVisibility(View.GONE);
                dividerOne.setVisibility(View.GONE);
                dividerTwo.setVisibility(View.GONE);
            }
            break;
            case 2: {
                //初始化List集合和Adapter适配器
                provinceAreas = new ArrayList<>();
                provinceAdapter = new AddressAdapter(provinceAreas, this);
                provinceView.setAdapter(provinceAdapter);
                provinceAdapter.setListener(this);

                cityAreas = new ArrayList<>();
                cityAdapter = new AddressAdapter(cityAreas, this);
                cityView.setAdapter(cityAdapter);
                cityAdapter.setListener(this);

                //分割线的集合,保存的是那些需要显示的分割线
                ArrayList<View> cityDividers = new ArrayList<>();
                // The second column only needs the divider after the first column; showAreas makes
                // it visible once that column receives data.
                cityDividers.add(dividerOne);

                //将初始化好的数据放到Map集合中,目的是用来快速取到对应的内容
                levelStages.put(levelCodes.get(0), new AreaStage(provinceAdapter, provinceAreas, null));
                levelStages.put(levelCodes.get(1), new AreaStage(cityAdapter, cityAreas, cityDividers));

                // Two stages: the third column and its divider stay hidden.
                countyView.setVisibility(View.GONE);
                dividerTwo.setVisibility(View.GONE);
            }
            break;
            case 3: {
                //初始化List集合和Adapter适配器
                provinceAreas = new ArrayList<>();
                provinceAdapter = new AddressAdapter(provinceAreas, this);
                provinceView.setAdapter(provinceAdapter);
                provinceAdapter.setListener(this);

                cityAreas = new ArrayList<>();
                cityAdapter = new AddressAdapter(cityAreas, this);
                cityView.setAdapter(cityAdapter);
                cityAdapter.setListener(this);

                countyAreas = new ArrayList<>();
                countyAdapter = new AddressAdapter(countyAreas, this);
                countyView.setAdapter(countyAdapter);
                countyAdapter.setListener(this);

                //分割线的集合,保存的是那些需要显示的分割线
                ArrayList<View> cityDividers = new ArrayList<>();
                cityDividers.add(dividerOne);

                //将初始化好的数据放到Map集合中,目的是用来快速取到对应的内容
                levelStages.put(levelCodes.get(0), new AreaStage(provinceAdapter, provinceAreas, null));
                levelStages.put(levelCodes.get(1), new AreaStage(cityAdapter, cityAreas, cityDividers));

                //分割线的集合,保存的是那些需要显示的分割线
                ArrayList<View> countyDividers = new ArrayList<>();
                // The third column needs both dividers, since the two columns before it are shown.
                countyDividers.add(dividerOne);
                countyDividers.add(dividerTwo);
                levelStages.put(levelCodes.get(2), new AreaStage(countyAdapter, countyAreas, countyDividers));
            }
            break;
        }
    }

    /**
     * 恢复数据内容
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // "select" is only written when a selection existed; when it is absent, getString gives
        // null and Gson turns that into a null selection. This runs after onCreate, so it restores
        // the area that onActivityResult later reports.
        selectedArea = new Gson().fromJson(savedInstanceState.getString("select"), AdministrativeArea.class);
    }

    /**
     * 将对应的信息保存起来
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty selection is skipped rather than written as JSON.
        if (selectedArea != null) {
            outState.putString("select", gson.toJson(selectedArea));
        }
        outState.putLong("parentCode", parentCode);
        outState.putInt("level", level);
        outState.putInt("targeLevel", targetLevel);
        // The provider and title ids are saved because onCreate reads a recreated screen's
        // settings from the bundle, not from the intent.
        outState.putParcelable("administrativeAreaProviderProxy", provider);
        outState.putInt("titleLayout", titleLayout);
        outState.putInt("mTitleLeftBackId", titleLeftBackId);
        outState.putInt("mTitleRightId", titleRightId);
        outState.putInt("mTitleNameId", titleNameId);
    }

    /**
     * 每项item被点击的事件
     */
    @Override
    public void onAreaSelected(AdministrativeArea area) {
        // Kept so onActivityResult can add this area to the result the nested screen returns.
        selectedArea = area;
        // Example: with the default targetLevel of 8, any area whose level is below 8 opens
        // another screen for its children. When the provider returns no children there, that
        // screen finishes with RESULT_OK and an empty intent, which ends the chain.
        if (area.getLevel() < targetLevel) {
            Intent intent = new Intent(this, AdministrationAreaSelectActivity.class);
            intent.putExtra("parentCode", area.getCode());
            intent.putExtra("targeLevel", this.targetLevel);
            intent.putExtra("administrativeAreaProviderProxy", provider);
            intent.putExtra("titleLayout",titleLayout);
            intent.putExtra("mTitleNameId",titleNameId);
            intent.putExtra("mTitleLeftBackId",titleLeftBackId);
            intent.putExtra("mTitleRightId",titleRightId);
            startActivityForResult(intent, 10);
        } else {
            // At the target level the extra's key depends on the area's own level; an area of any
            // other level gives a result intent with no extra.
            Intent intent = new Intent();

            if (area.getLevel() == AdministrativeArea.LEVEL_CITY) {
                intent.putExtra("city", gson.toJson(area));
            } else if (area.getLevel() == AdministrativeArea.LEVEL_COUNTY) {
                intent.putExtra("county", gson.toJson(area));
            } else if (area.getLevel() == AdministrativeArea.LEVEL_PROVINCE) {
                intent.putExtra("province", gson.toJson(area));
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Other result codes, such as back or a load error in the nested screen, leave this screen
        // open to choose again. Example: picking a province, a city, then a county at the target
        // level returns "county" from the innermost screen, the middle screen adds "city", and
        // this one adds "province", so the first caller gets all three in one intent.
        if (resultCode == RESULT_OK) {
            if (selectedArea.getLevel() == AdministrativeArea.LEVEL_CITY) {
                intent.putExtra("city", new Gson().toJson(selectedArea));
            } else if (selectedArea.getLevel() == AdministrativeArea.LEVEL_COUNTY) {
                intent.putExtra("county", new Gson().toJson(selectedArea));
            } else if (selectedArea.getLevel() == AdministrativeArea.LEVEL_PROVINCE) {
                intent.putExtra("province", new Gson().toJson(selectedArea));
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 给不同的Item显示响应的内容
     */
    private void showAreas(int level, List<AdministrativeArea> areas) {
        //判断数据集合是否为空
        if (levelStages == null || areas == null || areas.isEmpty()) {
            // Null or empty results leave the column unchanged.
            return;
        }
        //最终显示的内容的数据集合
        AreaStage stage = levelStages.get(level);
        // A level with no registered stage, for example one not in levelCodes, is ignored.
        if (stage == null || stage.getAreas() == null){
            return;
        }
        //将项目中显示的香港，澳门，台湾过滤掉
        Iterator<AdministrativeArea> iterator = areas.iterator();
        // Removal goes through the iterator because the list is being walked; it edits the list
        // the provider handed back.
        while (iterator.hasNext()) {
            AdministrativeArea area = iterator.next();
            if ("香港".equals(area.getShortName()) || "澳门".equals(area.getShortName()) || "台湾".equals(area.getShortName())) {
                iterator.remove();
            }
        }
        // Areas are appended rather than replacing the contents, so a second callback for the same
        // level adds to what is already shown.
        stage.getAreas().addAll(areas);
        stage.getAdapter().notifyDataSetChanged();
        List<View> dividers = stage.getDividers();
        // Only the first column's stage has no dividers, so filling it hides both.
        if (dividers == null) {
            dividerOne.setVisibility(View.GONE);
            dividerTwo.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < dividers.size(); i++) {
                dividers.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onSuccess(final List<AdministrativeArea> areas) {
        // No children means the area chosen on the previous screen is the deepest available. The
        // screen finishes with RESULT_OK and an empty intent, and the previous screen's
        // onActivityResult adds its selection. This check runs on the callback's thread, before
        // switching to the UI thread.
        if (areas == null || areas.isEmpty()) {
            setResult(RESULT_OK, new Intent());
            finish();
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The level of the first area picks the column, so every area in this callback
                // goes into that one column.
                int level = areas.get(0).getLevel();
                showAreas(level, areas);
            }
        });
    }

    @Override
    public void onError(int errorCode) {
        // Any load failure shows a toast with the error code and closes this screen with
        // RESULT_CANCELED, leaving the previous screen open.
        ToastUtils.showToast(getString(R.string.load_areas_fail, errorCode));
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 保存的是分割线信息,data集合信息
     */
    class AreaStage {
        /**
         * Dividers to make visible when this column receives data; null for the first column.
         */
        List<View> dividers;
        /**
         * Adapter showing the list below; showAreas notifies it after appending.
         */
        BaseAdapter adapter;
        /**
         * The same list instance the adapter was built with, so adding to it changes what the
         * column shows.
         */
        List<AdministrativeArea> areas;

        public List<View> getDividers() {
            return dividers;
        }

        public BaseAdapter getAdapter() {
            return adapter;
        }

        public List<AdministrativeArea> getAreas() {
            return areas;
        }

        /**
         * @param adapter 适配器
         * @param areas   数据集合
         * @param dividers 分割线集合
         */
        public AreaStage(BaseAdapter adapter, List<AdministrativeArea> areas, List<View> dividers) {
            this.adapter = adapter;
            this.areas = areas;
            this.dividers = dividers;
        }
    }
}
