/*
 * Fragment counterpart of the map switcher: it holds an ordered list of map types and places one
 * map fragment into R.id.map_layout through the fragment manager it belongs to, with no view of
 * its own. onCreate resolves the list from saved state or arguments. setMapType, which needs the
 * host activity, narrows the list to one type, builds the map and looks up the switch button in
 * the activity. switchMap swaps the map and carries the camera over; the button stays disabled
 * until a task on a single-thread executor waits three seconds and posts to messageHandler.
 */
package com.jalmetro.common.common.agis;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.amap.map.AMapFragment;
import com.jalmetro.common.common.agis.api.GeoPoint2;
import com.jalmetro.common.common.agis.api.MapController;
import com.jalmetro.common.common.agis.api.impl.GeoPointImpl;
import com.jalmetro.common.common.agis.api.listener.Clearable;
import com.jalmetro.common.common.agis.cmap.map.CMapFragment;
import com.jalmetro.common.common.agis.type.MapType;
import com.jalmetro.common.common.agis.geo.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseMelriNiaMapFragment extends Fragment {

    private static final String TAG = BaseMelriNiaMapFragment.class.getSimpleName();
    /**
     * Cycle order of map types; after setMapType it holds exactly one entry.
     */
    private ArrayList<MapType> optionalMapTypes;
    private ImageView switchMapButton;
    private MapController mapFragment;
    private AnimationDrawable loadingAnimation;

    private FragmentManager fragmentManager;
    private MapSwitchListener switchListener;

    private GeoPoint2 lastLatLng, initialLatLng;
    /**
     * Only initialZoomLevel starts at -1, the value createMapFragment reads as no saved camera.
     */
    private int lastZoomLevel, initialZoomLevel = -1;
    private MapType mapType;
    /**
     * Set in onAttach and used for the package name when the animation frames are looked up.
     */
    private Context context;

    private Executor executor;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same restore rules as the activity: without "currentMap", mapType stays null and the
        // check below throws. A missing "level" reads as -1, so no camera is restored.
        if (null != savedInstanceState) {
            mapType = (MapType) savedInstanceState.getSerializable("currentMap");
            optionalMapTypes = (ArrayList) savedInstanceState.getSerializable("optionalMapTypes");
            initialLatLng = new GeoPointImpl(savedInstanceState.getDouble("latitude", 39.92401),
                    savedInstanceState.getDouble("longitude", 116.399382));
            initialZoomLevel = savedInstanceState.getInt("level", -1);
        } else {
            // Duplicate entries in the arguments throw. A null or empty list passes the check and
            // is replaced by the AMAP, CMAP default, so AMAP is shown first.
            if (null != getArguments()) {
                optionalMapTypes = (ArrayList) getArguments().getSerializable("optionalMapTypes");
                if (!hasDistinctMapTypes(optionalMapTypes)) {
                    throw new IllegalArgumentException(TAG + " invalid optional map types!");
                }
            }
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
     * The base Fragment returns null here, so this fragment has no view; the map goes into the
     * host's R.id.map_layout instead.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Needs onCreate to have run, since the list is cleared in place, and a host activity
     * containing R.id.map_layout and R.id.switch_map_button. After the clear and add the list is
     * exactly [map], so the size check below always hides the button.
     */
    protected void setMapType(MapType map) {
        optionalMapTypes.clear();
        optionalMapTypes.add(map);
        mapType = map;
        createMapFragment();

        FragmentActivity activity = getActivity();
        if (null == activity) {
            throw new RuntimeException("getActivity is null");
        }
        switchMapButton = (ImageView) activity.findViewById(R.id.switch_map_button);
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
        // Only CMAP builds a CMapFragment; every other type builds an AMapFragment.
        if (MapType.MAP_TYPE_CMAP == mapType) {
            mapFragment = new CMapFragment();
        } else {
            mapFragment = new AMapFragment();
        }

        // Applies the zoom and center read in onCreate once the map reports ready; a level of -1
        // or a null point skips it.
        mapFragment.addClearListener(new Clearable() {
            @Override
            public void onMapReady() {
                if (-1 != initialZoomLevel && null != initialLatLng) {
                    mapFragment.getCamera().setZoom(initialZoomLevel);
                    mapFragment.getCamera().setCenter(initialLatLng);
                }
            }
        });
        // getFragmentManager is the manager this fragment was added to, so the map becomes a
        // sibling fragment in the host's container, not a child of this one.
        fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.map_layout, (Fragment) mapFragment)
                .show((Fragment) mapFragment).commit();
    }

    /**
     * Does nothing without a current map. With the single type setMapType leaves, the next type is
     * the same one: for [CMAP], (0 + 1) % 1 = 0, so a switch rebuilds the same kind of map at the
     * saved camera.
     */
    protected void switchMap() {
        if (null != mapFragment) {
            if (null != mapFragment.getCamera()) {
                lastLatLng = mapFragment.getCamera().getCenter();
                lastZoomLevel = mapFragment.getCamera().getZoom();
            }
            // The camera is captured above before the old map is removed and released. Disabling
            // the button blocks another switch until messageHandler re-enables it.
            fragmentManager.beginTransaction().remove((Fragment) mapFragment).commit();
            releaseMapFragment();
            startLoadingAnimation();
            switchMapButton.setEnabled(false);

            MapType nextMapType = getNextMapType(getMapTypeOf(mapFragment), optionalMapTypes);
            if (MapType.MAP_TYPE_AMAP == nextMapType) {
                mapFragment = new AMapFragment();
            } else {
                mapFragment = new CMapFragment();
            }
            fragmentManager.beginTransaction().replace(R.id.map_layout, (Fragment) mapFragment)
                    .show((Fragment) mapFragment).commit();
            // Registered after commit, which only schedules the transaction, so it is set before
            // the new fragment runs. On ready it moves the camera, starts the delayed re-enable
            // and notifies switchListener.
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
        mapFragment.addActivatable(null);
        mapFragment.release();
    }

    /**
     * Frame names use a two-digit index: i = 3 gives preloader_1_00003, and i = 45 gives
     * preloader_1_00045. Unresolved names return 0 and are skipped, and each frame shows for 80 ms
     * in a loop until messageHandler stops it.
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
                                                       "mipmap", context.getPackageName());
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is written only when a map exists, and camera keys only when that map has a
        // camera. The type comes from the fragment's class, so it reflects the last switch.
        if (null != mapFragment) {
            if (null != mapFragment.getCamera()) {
                GeoPoint2 location = mapFragment.getCamera().getCenter();
                outState.putDouble("latitude", location.getLatitude());
                outState.putDouble("longitude", location.getLongitude());
                outState.putInt("level", mapFragment.getCamera().getZoom());
            }
            outState.putSerializable("currentMap", getMapTypeOf(mapFragment));
            outState.putSerializable("optionalMapTypes", optionalMapTypes);
        }
    }

    public MapController getMapFragment() {
        return mapFragment;
    }

    /**
     * The map is released together with this fragment's view, while the executor lives until
     * onDestroy.
     */
    @Override
    public void onDestroyView() {
        mapFragment.release();
        super.onDestroyView();
    }

    /**
     * Shutting down the executor refuses new tasks but lets a delay already sleeping finish and
     * post its message.
     */
    @Override
    public void onDestroy() {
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

    private MapType getMapTypeOf(MapController map) {
        if (null == map) {
            throw new IllegalArgumentException("map must not be empty!");
        }
        return (map instanceof CMapFragment) ? MapType.MAP_TYPE_CMAP : MapType.MAP_TYPE_AMAP;
    }

    /**
     * A null current type gives the first entry. A type not in the list (indexOf -1) gives index
     * 0, and the last entry wraps to the first.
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
     * Names the map a click would switch to: AMAP gives vector_map, and any other type gives
     * satellite_map.
     */
    private
    @DrawableRes
    int getSwitchIconRes(MapType nextType) {
        if (null == nextType) {
            throw new IllegalArgumentException("next map type must not be empty!");
        }
        return (MapType.MAP_TYPE_AMAP == nextType ? R.mipmap.vector_map : R.mipmap.satellite_map);
    }

    /**
     * Bound by its no-argument constructor to the looper of the thread that constructs the
     * fragment, so the delayed task's message updates the button there.
     */
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A message with what 0 and arg1 0 ends a switch by restoring the next-type icon,
            // re-enabling the button and stopping the animation.
            if (msg.what == 0) {
                if (msg.arg1 == 0 && switchMapButton != null) {
                    switchMapButton.setImageResource(getSwitchIconRes(
                            getNextMapType(getMapTypeOf(mapFragment), optionalMapTypes)));
                    switchMapButton.setEnabled(true);
                    loadingAnimation.stop();
                }
            } else if (msg.what == 1) {

                // A message with what 1 shows a low-memory toast when arg2 is 1 and otherwise
                // starts a switch.
                if (msg.arg2 == 1) {
                    ToastUtils.showToastRes(R.string.app_low_memory_can_not_switch_map);
                } else {
                    switchMap();
                }
            }
        }
    };

    public interface MapSwitchListener {
        void onMapSwitched(MapController map);
    }

    /**
     * Run through the executor as a Runnable, so it never starts as its own thread. Sleeping three
     * seconds holds the executor's single worker before the message with what 0 and arg1 0 is
     * sent.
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
}
