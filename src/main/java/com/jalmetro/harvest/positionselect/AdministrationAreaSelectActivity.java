/*
 * Shows a cascading picker of administrative areas in one, two or three side-by-side lists, with
 * the number of columns given by the level extra. onCreate reads parentCode, level and
 * targetLevel, builds one LevelPage per column keyed by the codes from AreaCodes.getSubLevels,
 * then asks the area provider for the children of parentCode. onSuccess sends the returned list to
 * the page whose key equals the areas' level. Tapping an area below targetLevel starts another
 * instance of this activity for that area's children, while tapping one at or past targetLevel
 * returns it as JSON. Results pass back up the chain, and each activity adds the key for its own
 * pick.
 */
package com.jalmetro.harvest.positionselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.addressselector.data.AdministrativeAreaProvider;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.model.AdministrativeArea;
import com.jalmetro.common.common.utils.AreaCodes;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.positionselect.adapter.PositionAreaAdapter;
import com.jalmetro.harvest.positionselect.data.AdministrativeAreaProviderProxy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdministrationAreaSelectActivity extends BaseActivity
        implements AdministrativeAreaProvider.AreaCallback, PositionAreaAdapter.OnAreaSelectedListener {

    /**
     * Code of the area whose children are loaded; 0 when neither the intent nor saved state
     * carries one.
     */
    private long parentCode;   //父id

    /**
     * Number of columns to build (1 to 3 in initLevels), read from the intent or saved state with
     * a default of 1.
     */
    private int level;
    /**
     * Deepest level the user must reach before a pick is returned instead of drilled into.
     */
    private int targetLevel;

    /**
     * These lists are shared with the adapters and the LevelPage entries, and showAreas appends to
     * them in place so the adapters see the new rows.
     */
    private List<AdministrativeArea> provinces;
    private List<AdministrativeArea> cities;
    private List<AdministrativeArea> counties;

    private PositionAreaAdapter provinceAdapter;
    private PositionAreaAdapter cityAdapter;
    private PositionAreaAdapter countyAdapter;

    /**
     * Keys for levelPages, one per column in order; initLevels reads as many entries as the level
     * value, so the list must be at least that long.
     */
    private List<Integer> levelCodes;

    /**
     * Assigned only in initView; onCreate calls it, so initView must have run before that point.
     */
    private AdministrativeAreaProvider areaProvider;
    private Gson gson;

    @BindView(R.id.title_text)
    TextView mTitleText;

    @BindView(R.id.position_province)
    ListView mPositionProvinceListView;
    @BindView(R.id.position_city)
    ListView mPositionCityListView;
    @BindView(R.id.position_county)
    ListView mPositionCountyListView;

    @BindView(R.id.divider1)
    View mDivider1;
    @BindView(R.id.divider2)
    View mDivider2;

    /**
     * Maps an area level to its column; showAreas ignores any list whose level has no entry here.
     */
    private Map<Integer, LevelPage> levelPages = new HashMap<>();
    /**
     * Groups a column's adapter, its backing list and the dividers to reveal once it has data;
     * dividers is null for the first column.
     */
    class LevelPage {
        BaseAdapter adapter;
        List<AdministrativeArea> areas;
        List<View> dividers;

        public List<View> getDividers() {
            return dividers;
        }

        public BaseAdapter getAdapter() {
            return adapter;
        }

        public List<AdministrativeArea> getAreas() {
            return areas;
        }

        public LevelPage(BaseAdapter adapter, List<AdministrativeArea> areas,List<View> dividers ) {
            this.adapter = adapter;
            this.areas = areas;
            this.dividers = dividers;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A fresh launch reads the intent, and a recreation reads the values onSaveInstanceState
        // stored under the same keys, with the same defaults.
        if (null == savedInstanceState) {
            Intent intent = getIntent();
            parentCode = intent.getLongExtra("parentCode", 0L);
            level = intent.getIntExtra("level", 1);
            targetLevel = intent.getIntExtra("targeLevel", AdministrativeArea.LEVEL_COUNTY);
        } else {
            parentCode = savedInstanceState.getLong("parentCode", 0L);
            level = savedInstanceState.getInt("level", 1);
            targetLevel = savedInstanceState.getInt("targeLevel", AdministrativeArea.LEVEL_COUNTY);
        }

        // Computed before initLevels, which indexes into it.
        levelCodes = AreaCodes.getSubLevels(parentCode, level);

        initLevels(level);

        // The loading indicator is cleared in onSuccess or onError, whichever the provider calls.
        showLoading();
        areaProvider.loadSubAreas(parentCode, this);
    }

    /**
     * Each case builds the columns for that many levels and hides the rest; any other value builds
     * no pages, so no loaded list is ever shown.
     */
    private void initLevels(int level) {
        switch (level) {
            case 1:
                provinces = new ArrayList<>();
                provinceAdapter = new PositionAreaAdapter(provinces, this);
                mPositionProvinceListView.setAdapter(provinceAdapter);
                provinceAdapter.setListener(this);

                levelPages.put(levelCodes.get(0), new LevelPage(provinceAdapter, provinces, null));

                mPositionCityListView.setVisibility(View.GONE);
                mPositionCountyListView.setVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            case 2:
                provinces = new ArrayList<>();
                provinceAdapter = new PositionAreaAdapter(provinces, this);
                mPositionProvinceListView.setAdapter(provinceAdapter);
                provinceAdapter.setListener(this);

                cities = new ArrayList<>();
                cityAdapter = new PositionAreaAdapter(cities, this);
                mPositionCityListView.setAdapter(cityAdapter);
                cityAdapter.setListener(this);


                // The city column reveals divider1 when it fills.
                List<View> dividers1 = new ArrayList<>();
                dividers1.add(mDivider1);

                levelPages.put(levelCodes.get(0), new LevelPage(provinceAdapter, provinces, null));
                levelPages.put(levelCodes.get(1), new LevelPage(cityAdapter, cities, dividers1));

                mPositionCountyListView.setVisibility(View.GONE);
                mDivider2.setVisibility(View.GONE);
                break;
            case 3:
                provinces = new ArrayList<>();
                provinceAdapter = new PositionAreaAdapter(provinces, this);
                mPositionProvinceListView.setAdapter(provinceAdapter);
                provinceAdapter.setListener(this);

                cities = new ArrayList<>();
                cityAdapter = new PositionAreaAdapter(cities, this);
                mPositionCityListView.setAdapter(cityAdapter);
                cityAdapter.setListener(this);

                counties = new ArrayList<>();
                countyAdapter = new PositionAreaAdapter(counties, this);
                mPositionCountyListView.setAdapter(countyAdapter);
                countyAdapter.setListener(this);

                // Each later column lists every divider to its left, so filling the county column
                // shows both.
                List<View> dividers2 = new ArrayList<>();
                dividers2.add(mDivider1);
                levelPages.put(levelCodes.get(0), new LevelPage(provinceAdapter, provinces, null));
                levelPages.put(levelCodes.get(1), new LevelPage(cityAdapter, cities, dividers2));

                List<View> dividers3 = new ArrayList<>();
                dividers3.add(mDivider1);
                dividers3.add(mDivider2);
                levelPages.put(levelCodes.get(2), new LevelPage(countyAdapter, counties, dividers3));
                break;
        }
    }


    @Override
    protected void initView() {
        mTitleText.setText(getString(R.string.position));

        // gson is used by onAreaSelected and onSaveInstanceState, so both depend on initView
        // having run.
        gson = new Gson();
        areaProvider = AdministrativeAreaProviderProxy.getInstance();
    }

    @Override
    protected void setContentView() {
        // Binding must follow setContentView because ButterKnife looks up the views in the
        // inflated layout.
        setContentView(R.layout.activity_positionselect);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.titleLeftImage)
    public void onClick() {
        finish();
    }

    /**
     * Last tapped area; onActivityResult needs it to add this level's key, and it survives
     * recreation through the "select" state entry.
     */
    private AdministrativeArea selectedArea;

    @Override
    public void onAreaSelected(AdministrativeArea selected) {
        /**
         * 如果是最后一级别 就finish
         */

        selectedArea = selected;
        // A pick below targetLevel opens a child for that area's code under request code 10; no
        // level extra is passed, so the child reads the default of 1 and builds a single column. A
        // pick at or past targetLevel ends the chain here.
        if (selectedArea.getLevel() < targetLevel) {
            Intent intent = new Intent(this, AdministrationAreaSelectActivity.class);
            intent.putExtra("parentCode", selectedArea.getCode());
            intent.putExtra("targeLevel", targetLevel);
            startActivityForResult(intent, 10);
        } else {
            Intent resultIntent = new Intent();
            // The result key follows the area's level; a level matching none of the three
            // constants still returns RESULT_OK, but with no extras.
            if (selected.getLevel() == AdministrativeArea.LEVEL_CITY) {
                resultIntent.putExtra("city", gson.toJson(selected));
            } else if (selected.getLevel() == AdministrativeArea.LEVEL_COUNTY) {
                resultIntent.putExtra("county", gson.toJson(selected));
            } else if (selected.getLevel() == AdministrativeArea.LEVEL_PROVINCE) {
                resultIntent.putExtra("province", gson.toJson(selected));
            }

            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the pick so that a result arriving after recreation can still be tagged; with
        // nothing saved under "select" this stays null.
        selectedArea = new Gson().fromJson(savedInstanceState.getString("select"), AdministrativeArea.class);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the launch parameters are saved, so after recreation onCreate loads the areas again
        // from the provider.
        outState.putLong("parentCode", parentCode);
        outState.putInt("level", level);
        outState.putInt("targeLevel", targetLevel);
        if (selectedArea != null)
            outState.putString("select", gson.toJson(selectedArea));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.d("AdministrationAreaSelec", "onActivityResult: requestCode"+ requestCode+">>>resultCode>>>"+resultCode);

        // An OK result means a deeper activity returned an area; the child's intent keeps its keys
        // and gains the one for this activity's pick, so the first activity receives one key per
        // level picked on the way. A cancelled child leaves this activity open for another tap.
        if (resultCode == Activity.RESULT_OK) {
            if (selectedArea.getLevel() == AdministrativeArea.LEVEL_CITY) {
                data.putExtra("city", new Gson().toJson(selectedArea));
            } else if (selectedArea.getLevel() == AdministrativeArea.LEVEL_COUNTY) {
                data.putExtra("county", new Gson().toJson(selectedArea));

            } else if (selectedArea.getLevel() == AdministrativeArea.LEVEL_PROVINCE) {
                data.putExtra("province", new Gson().toJson(selectedArea));
            }

            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onSuccess(final List<AdministrativeArea> s) {
        // The indicator is hidden even when the list is null or empty, in which case no column
        // changes.
        hindLoading();
        if (null != s && s.size() != 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Every area in one response is taken to share the first one's level, and that
                    // level picks the column.
                    int level = s.get(0).getLevel();
                    showAreas(level, s);
                }
            });
        }
    }

    private void showAreas(int level, List<AdministrativeArea> areas) {
        if (levelPages != null) {
            LevelPage page = levelPages.get(level);
            if (page != null) {
                // Appends to the list the adapter already holds, then tells the adapter to redraw.
                page.getAreas().addAll(areas);

                page.getAdapter().notifyDataSetChanged();

                List<View> dividers = page.getDividers();
                // The first column's page has no dividers and hides both of them; any other page
                // makes each divider to its left visible.
                if (dividers == null) {
                    mDivider1.setVisibility(View.GONE);
                    mDivider2.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < dividers.size(); i++) {
                        dividers.get(i).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onError(int error_code) {
        // Any load failure shows the error code, cancels and closes this activity; a parent
        // activity receives RESULT_CANCELED and stays open.
        hindLoading();
        ToastUtils.showToast(getString(R.string.load_areas_fail, error_code));
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
