package com.jalmetro.common.common.bigmap;

import com.jalmetro.common.common.agis.MapsTestKit;
import com.jalmetro.common.common.bigmap.data.BigMapRepository;
import com.jalmetro.common.common.bigmap.data.BigMapRepositoryImpl;
import com.jalmetro.common.common.bigmap.data.bean.BigMapAmountBean;
import com.jalmetro.common.common.bigmap.data.bean.BigMapUAVBean;
import com.jalmetro.common.common.heatmap.data.CarLocationDataSource;
import com.jalmetro.common.common.heatmap.data.CarLocationRemoteDataSource;
import com.jalmetro.common.common.heatmap.data.bean.CarLocationBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.TestServer;
import stubs.server.MapsHandler;
import stubs.server.Server;

import static com.jalmetro.harvest.clientmanage.FieldsTestKit.signIn;
import static stubs.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static stubs.server.Server.obj;

/** The data behind the team UAV map and the car map: where the fleet flew, where the cars are. */
@RunWith(RobolectricTestRunner.class)
public class FleetJobsTest {

    private Server s;
    private Server.User me;

    @Before
    public void setUp() throws Exception {
        s = TestServer.start();
        s.reset();
        me = signIn(s, "13800000021", "队长壬");
    }

    @Test
    public void teamMap_placesEachUavThatFlewAtItsLastFix() throws Exception {
        s.table("uavs").add(obj("toolId", s.newId(), "userId", me.id, "userName", "甲机", "flowMeterId", "501"));
        s.table("uavs").add(obj("toolId", s.newId(), "userId", me.id, "userName", "乙机", "flowMeterId", "502"));
        MapsHandler.addFlight(s, "501", MapsTestKit.todayNoon(), 116.40, 39.92, 116.45, 39.95);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        final Object[] got = new Object[2];
        new BigMapRepositoryImpl().loadUavLocations(me.id, today, today, new BigMapRepository.BigMapLoadCallback() {
            @Override
            public void onSuccess(List<BigMapUAVBean> uavs, BigMapAmountBean amount) {
                got[0] = uavs;
                got[1] = amount;
            }

            @Override
            public void onError(int errCode, String errMessage) {
                got[0] = errCode;
            }
        });
        waitFor(() -> got[0] != null);
        List<BigMapUAVBean> uavs = (List<BigMapUAVBean>) got[0];
        assertEquals(1, uavs.size());
        assertEquals("39.95", uavs.get(0).getPositionY());
        assertEquals(1, ((BigMapAmountBean) got[1]).getFreeUavNum());
    }

    @Test
    public void carMap_listsTheCarsWithAPosition() throws Exception {
        s.table("carLocations").add(obj("carName", "一号车", "longitude", 126.6, "latitude", 45.7));
        final Object[] got = new Object[1];
        new CarLocationRemoteDataSource().requestCarLocations(new CarLocationDataSource.CarLocationCallback() {
            @Override
            public void onCarLocationsLoaded(List<CarLocationBean> list) {
                got[0] = list;
            }

            @Override
            public void onLoadFailed(int errno, String errmsg) {
                got[0] = errno;
            }
        });
        waitFor(() -> got[0] != null);
        List<CarLocationBean> cars = (List<CarLocationBean>) got[0];
        assertEquals("一号车", cars.get(0).getmCarName());
        assertEquals(45.7, cars.get(0).getmLat(), 1e-9);
    }
}
