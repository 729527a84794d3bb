/*
 * Hosts one map fragment in R.id.map_layout, picked from an ordered list of map types, and lets
 * the user cycle through that list with a switch button. onCreate resolves the list and the first
 * type from saved state or intent extras, and initViews builds the fragment and the button.
 * switchMap captures the camera, removes and releases the current map, builds the next one and
 * re-applies the camera when it reports ready. Meanwhile the button is disabled and animated until
 * a task on a single-thread executor waits three seconds and posts to messageHandler.
 * onSaveInstanceState writes the keys that onCreate reads back.
 */
package com.jalmetro.common.common.agis;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.agis.amap.map.AMapFragment;
import com.jalmetro.common.common.agis.amap.marker.AMapDefaultMarker;
import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.api.MapController;
import com.jalmetro.common.common.agis.api.MapElement;
import com.jalmetro.common.common.agis.api.MapMarker;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.agis.api.listener.Clearable;
import com.jalmetro.common.common.agis.cmap.map.CMapFragment;
import com.jalmetro.common.common.agis.cmap.marker.DefaultMarker;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.agis.geo.ToastUtils;
import com.jalmetro.common.common.modification.LoadingDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseMelriNiaMapActivity extends BaseActivity {

    private static final String TAG = BaseMelriNiaMapActivity.class.getSimpleName();
    /**
     * Cycle order for the switch button, with the first entry as the initial map; duplicates are
     * rejected only when the list comes from the intent.
     */
    private ArrayList<MapType> optionalMapTypes;
    private FragmentManager fragmentManager;
    private ImageView switchMapButton;
    /**
     * The current map; each implementation is cast to Fragment for the transactions, so one that
     * is not a Fragment fails there with a ClassCastException.
     */
    private MapController mapFragment;
    private AnimationDrawable loadingAnimation;
    private Context context;
    private MapSwitchListener switchListener;

    /**
     * lastLatLng and lastZoomLevel carry the camera across a switch; the initial pair carries it
     * across recreation from saved state.
     */
    private GeoPoint2 lastLatLng, initialLatLng;
    /**
     * Only initialZoomLevel starts at -1, the value createMapFragment reads as no saved camera;
     * lastZoomLevel starts at 0.
     */
    private int lastZoomLevel, initialZoomLevel = -1;
    private int intentLayoutId;
    /**
     * Used only to choose the first fragment to build; after switches, the shown type is derived
     * from the fragment's class by getMapTypeOf.
     */
    private MapType mapType;

    private Executor executor;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity; DelayedSwitchThread posts here so the button is touched on that
     * thread and not on the executor's.
     */
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Ends a switch: the icon names the type the next click would load. For example, with
            // [AMAP, CMAP] and a CMapFragment shown, the next type is AMAP and the icon is
            // vector_map.
            if (msg.what == 0) {
                if (msg.arg1 == 0 && switchMapButton != null) {
                    switchMapButton.setImageResource(getSwitchIconRes(
                            getNextMapType(getMapTypeOf(mapFragment), optionalMapTypes)));
                    switchMapButton.setEnabled(true);
                    loadingAnimation.stop();
                }
            } else if (msg.what == 1) {

                // A message with what 1 either refuses the switch with a low-memory toast when
                // arg2 is 1, or starts one.
                if (msg.arg2 == 1) {
                    ToastUtils.showToastRes(R.string.app_low_memory_can_not_switch_map);
                } else {
                    switchMap();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys are written by onSaveInstanceState, and only when a map fragment existed at
        // save time. Without "currentMap", mapType stays null and the check below throws. A
        // missing "level" reads as -1, so no camera is restored.
        if (null != savedInstanceState) {
            mapType = (MapType) savedInstanceState.getSerializable("currentMap");
            optionalMapTypes = (ArrayList) savedInstanceState.getSerializable("optionalMapTypes");
            intentLayoutId = savedInstanceState.getInt("intentLayoutId", 0);
            initialLatLng = new GeoPointImpl(savedInstanceState.getDouble("latitude", 39.92401),
                    savedInstanceState.getDouble("longitude", 116.399382));
            initialZoomLevel = savedInstanceState.getInt("level", -1);
        } else {
            // Duplicate entries such as [AMAP, AMAP] throw here; a null or empty list passes the
            // check and is replaced below.
            if (null != getIntent() && null != getIntent().getExtras()) {
                optionalMapTypes = (ArrayList) getIntent().getExtras().getSerializable("optionalMapTypes");
                if (!hasDistinctMapTypes(optionalMapTypes)) {
                    throw new IllegalArgumentException(TAG + " invalid optional map types!");
                }
            }
            // With no usable list the cycle is AMAP then CMAP, so a fresh start shows AMAP.
            if (null == optionalMapTypes || optionalMapTypes.isEmpty()) {
                optionalMapTypes = new ArrayList<>(2);
                optionalMapTypes.add(MapType.MAP_TYPE_AMAP);
                optionalMapTypes.add(MapType.MAP_TYPE_CMAP);
            }
            mapType = optionalMapTypes.get(0);
        }
        if (null == mapType) {
            throw new IllegalArgumentException(TAG + " lacks initial map type!");
        }
        if (null == optionalMapTypes || optionalMapTypes.isEmpty()) {
            throw new IllegalArgumentException(TAG + " lacks optional map types!");
        }
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Must run after the content view holding R.id.map_layout and R.id.switch_map_button is set.
     * createMapFragment has to come before the icon lookup, because getMapTypeOf throws while
     * mapFragment is null.
     */
    protected void initViews() {

        this.context = getContext();

        createMapFragment();
        switchMapButton = (ImageView) findViewById(R.id.switch_map_button);
        // With one type there is nothing to cycle to: the button is hidden and never gets a click
        // listener.
        if (1 == optionalMapTypes.size()) {
            switchMapButton.setVisibility(View.GONE);
        } else {
            switchMapButton.setImageResource(getSwitchIconRes(getNextMapType(getMapTypeOf(mapFragment), optionalMapTypes)));
            switchMapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMap();
                }
            });
        }
    }

    private void createMapFragment() {
        // Only CMAP builds a CMapFragment; every other type, AMAP included, builds an
        // AMapFragment.
        if (MapType.MAP_TYPE_CMAP == mapType) {
            mapFragment = new CMapFragment();
        } else {
            mapFragment = new AMapFragment();
        }

        // Applies the zoom and center read in onCreate once the map reports ready, zoom first.
        mapFragment.addClearListener(new Clearable() {
            @Override
            public void onMapReady() {
                if (-1 != initialZoomLevel && null != initialLatLng) {
                    mapFragment.getCamera().setZoom(initialZoomLevel);
                    mapFragment.getCamera().setCenter(initialLatLng);
                }
            }
        });
        fragmentManager = getSupportFragmentManager();
        // replace drops whatever fragment currently sits in R.id.map_layout before the new one is
        // shown.
        fragmentManager.beginTransaction().replace(R.id.map_layout, (Fragment) mapFragment)
                .show((Fragment) mapFragment).commit();
    }

    /**
     * Does nothing without a current map. The camera is read before the old map is removed and
     * released, so the new map can start where the old one was.
     */
    protected void switchMap() {
        if (null != mapFragment) {
            if (null != mapFragment.getCamera()) {
                lastLatLng = mapFragment.getCamera().getCenter();
                lastZoomLevel = mapFragment.getCamera().getZoom();
            }

            // The button is disabled after the old map leaves, so no second switch starts until
            // messageHandler re-enables it.
            fragmentManager.beginTransaction().remove((Fragment) mapFragment).commit();
            releaseMapFragment();
            startLoadingAnimation();
            switchMapButton.setEnabled(false);

            // getMapTypeOf checks only the class of the released instance, so it still works here.
            // For example, with [AMAP, CMAP] an old AMapFragment is index 0, and (0 + 1) % 2 = 1
            // gives CMAP.
            MapType nextMapType = getNextMapType(getMapTypeOf(mapFragment), optionalMapTypes);
            // Here every type other than AMAP yields CMapFragment, the reverse default of
            // createMapFragment.
            if (MapType.MAP_TYPE_AMAP == nextMapType) {
                mapFragment = new AMapFragment();
            } else {
                mapFragment = new CMapFragment();
            }
            fragmentManager.beginTransaction().replace(R.id.map_layout, (Fragment) mapFragment)
                    .show((Fragment) mapFragment).commit();
            // commit only schedules the transaction, so this listener is in place before the new
            // fragment runs. On ready it moves the camera with zoomTo, starts the three-second
            // delay before the button returns, and tells switchListener.
            mapFragment.addClearListener(new Clearable() {
                @Override
                public void onMapReady() {
                    if (null != mapFragment.getCamera()) {
                        mapFragment.getCamera().setCenter(lastLatLng);
                        mapFragment.getCamera().zoomTo(lastZoomLevel);
                        executor.execute(new DelayedSwitchThread());

                        if (switchListener != null) {
                            switchListener.onMapSwitched(mapFragment);
                        }
                    }
                }
            });
        }
    }

    private void releaseMapFragment() {
        mapFragment.addClearListener(null);
        mapFragment.addItemListener(null);
        mapFragment.addRefreshable(null);
        mapFragment.addVisitor(null);
        mapFragment.addActivatable(null);
        mapFragment.release();
    }

    /**
     * Frame names use a two-digit index: i = 7 gives preloader_1_00007, and i = 82 gives
     * preloader_1_00082. A name with no mipmap resource resolves to 0 and is skipped. Each frame
     * shows for 80 ms, and the animation loops until messageHandler stops it.
     */
    private void startLoadingAnimation() {

        loadingAnimation = new AnimationDrawable();
        for (int i = 1; i <= 82; ++i) {
            String cur;
            if (i < 10) {
                cur = "0" + i;
            } else {
                cur = "" + i;
            }
            int frameId = getResources().getIdentifier("preloader_1_000" + cur,
                                                       "mipmap", getPackageName());
            if (0 != frameId) {
                Drawable frame;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    frame = getResources().getDrawable(frameId, getContext().getTheme());
                } else {
                    frame = getResources().getDrawable(frameId);
                }
                loadingAnimation.addFrame(frame, 80);
            }
        }
        loadingAnimation.setOneShot(false);
        switchMapButton.setImageDrawable(loadingAnimation);
        loadingAnimation.start();
    }

    /**
     * Writes state only when a map exists, and camera keys only when that map has a camera.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mapFragment) {
            if (null != mapFragment.getCamera()) {
                GeoPoint2 location = mapFragment.getCamera().getCenter();
                outState.putDouble("latitude", location.getLatitude());
                outState.putDouble("longitude", location.getLongitude());
                outState.putInt("level", mapFragment.getCamera().getZoom());
            }
            // The type comes from the fragment's class, so it reflects the last switch and not the
            // starting type.
            outState.putSerializable("currentMap", getMapTypeOf(mapFragment));
            outState.putSerializable("optionalMapTypes", optionalMapTypes);
        }
    }

    /**
     * Wraps the marker in the element type that matches the current map's class and adds it to
     * that map. context is assigned only in initViews, so call this after initViews.
     */
    protected final MapElement createMapDelegate(MapMarker marker) {
        MapElement result;
        if (mapFragment instanceof CMapFragment) {
            result = new DefaultMarker(mapFragment, marker);
        } else {
            result = new AMapDefaultMarker(context, marker);
        }
        mapFragment.addElement(result);
        return result;
    }

    public void setSwitchListener(MapSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public MapController getMapFragment() {
        return mapFragment;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapFragment != null) {
            mapFragment.pause();
        }
    }

    /**
     * shutdown refuses new tasks but does not stop one already sleeping, so that task's message
     * can still reach messageHandler.
     */
    @Override
    protected void onDestroy() {
        if (mapFragment != null) {
            mapFragment.release();
        }
        ((ExecutorService) executor).shutdown();
        super.onDestroy();
    }

    private boolean hasDistinctMapTypes(ArrayList<MapType> types) {
        Set<MapType> distinctSet = new HashSet<>();
        if (null != types && !types.isEmpty()) {
            for (MapType type : types) {
                if (distinctSet.contains(type)) {
                    return false;
                }
                distinctSet.add(type);
            }
        }
        return true;
    }

    /**
     * Any controller that is not a CMapFragment is reported as AMAP.
     */
    private MapType getMapTypeOf(MapController map) {
        if (null == map) {
            throw new IllegalArgumentException("map must not be empty!");
        }
        return (map instanceof CMapFragment) ? MapType.MAP_TYPE_CMAP : MapType.MAP_TYPE_AMAP;
    }

    /**
     * A null current type gives the first entry. A type absent from the list has indexOf -1 and
     * also maps to index 0. The last entry wraps to the first.
     */
    private MapType getNextMapType(MapType currentType, ArrayList<MapType> optionalTypes) {
        if (null == optionalTypes || optionalTypes.isEmpty()) {
            throw new IllegalArgumentException("optional types must not be empty!");
        }
        if (null == currentType) {
            return optionalTypes.get(0);
        } else {
            int currentIndex = optionalTypes.indexOf(currentType);
            int nextIndex = (currentIndex + 1) % optionalTypes.size();
            return optionalTypes.get(nextIndex);
        }
    }

    /**
     * The icon shows the map a click would switch to: AMAP gives vector_map, and any other type
     * gives satellite_map.
     */
    private
    @DrawableRes
    int getSwitchIconRes(MapType nextType) {
        if (null == nextType) {
            throw new IllegalArgumentException("next map type must not be empty!");
        }
        return (MapType.MAP_TYPE_AMAP == nextType ? R.mipmap.vector_map : R.mipmap.satellite_map);
    }

    public void showQueryingProgress() {
        showLoading(getResources().getString(R.string.querying), false, null);
    }

    private LoadingDialog progressDialog;

    /**
     * A dialog is built only when none is showing. If one already is, its message and cancelable
     * setting stay as they were, but the cancel listener is always replaced.
     */
    public void showLoading(String msg, boolean cancelable, DialogInterface.OnCancelListener listener) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new LoadingDialog(this, msg, cancelable);
            progressDialog.show();
        }
        progressDialog.setOnCancelListener(listener);
    }

    public void dismissLoading() {
        Log.i(TAG, "unMLoading");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Subclasses Thread but is only handed to the executor as a Runnable, so run executes on the
     * executor's worker. The three-second sleep holds that worker, and then a message with what 0
     * and arg1 0 is sent.
     */
    private class DelayedSwitchThread extends Thread {

        @Override
        public void run() {

            try {
                sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Message message = messageHandler.obtainMessage();
            message.arg1 = 0;
            message.what = 0;
            messageHandler.sendMessage(message);
        }
    }

    public interface MapSwitchListener {
        void onMapSwitched(MapController newMap);
    }
}
