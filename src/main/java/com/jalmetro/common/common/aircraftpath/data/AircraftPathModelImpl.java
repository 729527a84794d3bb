/*
 * Fetches flight records for a module and date over the network and turns the response into models
 * for the caller's LoadCallback. loadFlyTimes stores the callback in a field and starts the
 * request, and the anonymous networkCallback reads that field later, so each response goes to
 * whichever callback was stored last. A non-empty flight list is converted by toTimeBeans and
 * toAmountBean, where each track is decoded from hex WKB, filtered by filterGeometry, simplified
 * and coordinate-transformed. Otherwise the single trajectory position or an error code is
 * reported, with server error numbers mapped to the callback's own codes.
 */
package com.jalmetro.common.common.aircraftpath.data;

import android.util.Log;

import okhttp3.FormBody;

import com.melrinia.geo.CoordTransform;
import com.e.a.simplify.Simplifier;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftPathAmountBean;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftPathNetBean;
import com.jalmetro.common.common.aircraftpath.data.bean.AircraftTimeBean;
import com.jalmetro.common.common.network.request.BaseTransRequest;
import com.jalmetro.common.common.network.request.RequestCallbacks;
import com.jalmetro.common.common.utils.Positioner;
import com.jalmetro.common.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AircraftPathModelImpl implements AircraftPathModel {
    /**
     * Set by loadFlyTimes before each request and null until then; networkCallback reads it when a
     * response arrives.
     */
    private LoadCallback callback = null;
    /**
     * Handles both server replies and transport failures. Only errNo 0 with a data object can
     * reach onFlyTimes or onTrajectory, and every other outcome ends in exactly one onError call.
     */
    RequestCallbacks.CacheCallback<AircraftPathNetBean> networkCallback =
            new RequestCallbacks.CacheCallback<AircraftPathNetBean>() {
        @Override
        public void onSuccess(AircraftPathNetBean networkBean) {
            if (networkBean.getErrNo() == 0) {
                AircraftPathNetBean.DataBean data = networkBean.getData();
                boolean isNullFly = true;
                if (data != null) {
                    List<AircraftPathNetBean.DataBean.FlytimesBean> flytimesBeen = networkBean.getData().getFlytimes();
                    // The assignment inside the test records whether the list is null or empty; if
                    // data itself is null this line is skipped and isNullFly keeps its initial
                    // true.
                    if (!(isNullFly = flytimesBeen == null || flytimesBeen.isEmpty())) {
                        // onFlyTimes is called before onSuccess(10090), and the return skips the
                        // trajectory fallback below.
                        callback.onFlyTimes(toTimeBeans(flytimesBeen), toAmountBean(data.getFlytimesAmount()));
                        callback.onSuccess(10090);
                        return;
                    }
                }
                // Reached only when there are no flight records. data != null is checked again
                // because isNullFly is also true when data is null. Example: data with an empty
                // flytimes list and a trajectory gives onTrajectory and no onError.
                if (isNullFly && data != null && data.getOriginTrajectoryXY() != null) {
                    callback.onTrajectory(data.getOriginTrajectoryXY());
                } else {
                    callback.onError(10091,"");
                }
            } else if (networkBean.getErrNo() == 200001) {
                // Server error numbers 200001 to 200006 map one to one onto callback codes, though
                // not in order: 200003 to 200005 go to 130004 to 130006, and 200006 goes to
                // 130003.
                callback.onError(130001,"");
            }else if(networkBean.getErrNo() == 200002) {
                callback.onError(130002,"");
            }else if(networkBean.getErrNo() == 200003) {
                callback.onError(130004,"");
            }else if(networkBean.getErrNo() == 200004) {
                callback.onError(130005,"");
            }else if(networkBean.getErrNo() == 200005) {
                callback.onError(130006,"");
            }else if(networkBean.getErrNo() == 200006) {
                callback.onError(130003,"");
            }else {
                callback.onError(10092,"无法获取飞行数据");
            }
        }

        @Override
        public void onError(int responseCode, String errMsg) {
            callback.onError(10092,"无法获取飞行数据");
        }
    };


    @Override
    public void loadFlyTimes(String moduleId, String date, LoadCallback callback) {
        // An empty module id or date, as reported by StringUtils.anyEmpty, or a null callback
        // throws before any state changes, so this method never stores a null callback.
        if (StringUtils.anyEmpty(moduleId, date) || callback == null) {
            throw new NullPointerException("parameter is not null");
        }
        Log.e("startTime", System.currentTimeMillis() + "");
        // Stored before the request starts, so the field is already set when networkCallback runs.
        this.callback = callback;

        // The module id and date are sent as the form fields moduleid and date.
        final FormBody param = new FormBody.Builder()
                .add("moduleid", moduleId)
                .add("date", date)
                .build();
        BaseTransRequest<AircraftPathNetBean, AircraftPathNetBean> request = new BaseTransRequest<>(
                "http://api.cropdata.example/flowcounter_web/flowcount/v1/getflytrack",
                new Object(),
                null,
                networkCallback,
                AircraftPathNetBean.class,
                AircraftPathNetBean.class);
        request.performNetwork(1, param, false, false);
    }

    /**
     * 过滤掉位置无效的点
     */
    public Geometry filterGeometry(Geometry originGeo) {
        // Geometries with four or fewer coordinates are returned unchanged. Longer ones are
        // rebuilt as a LineString of only the points that Positioner.isInChina accepts as (y, x),
        // in their original order. Example: six points with one rejected give a five-point
        // LineString. Whenever filtering applies, the result is a LineString whatever the input
        // type was.
        Coordinate[] originCoordinates = originGeo.getCoordinates();
        List<Coordinate> afterCoord = new ArrayList<>();

        if (originCoordinates.length > 4) {
            for (int i = 0; i < originCoordinates.length; i++) {
                Coordinate tempCoordinate = originCoordinates[i];
                if (Positioner.isInChina(tempCoordinate.y, tempCoordinate.x)) {
                    afterCoord.add(tempCoordinate);
                }
            }
            GeometryFactory builder = new GeometryFactory();
            originGeo = builder.createLineString(afterCoord.toArray(new Coordinate[afterCoord.size()]));
        }
        return originGeo;
    }

    /**
     * Converts each record with toTimeBean in list order, one output per input; a null entry
     * becomes an empty AircraftTimeBean. The first log reports the elapsed milliseconds.
     */
    private List<AircraftTimeBean> toTimeBeans(List<AircraftPathNetBean.DataBean.FlytimesBean> flytimesBeen) {
        long startTime = System.currentTimeMillis();
        List<AircraftTimeBean> models = new ArrayList<>();
        for (int i = 0; i < flytimesBeen.size(); i++) {
            models.add(toTimeBean(flytimesBeen.get(i)));
        }
        Log.e("AIRPATH", "TIME : " + (System.currentTimeMillis() - startTime));
        int count  = 0;
        Log.e("AIRPATH", "NUM : " + count + "   "+ count * 6);
        return models;
    }

    /**
     * A null summary yields a bean with every field left at zero. The casts truncate drug amount
     * and move range to int, so 12.9 becomes 12.
     */
    private AircraftPathAmountBean toAmountBean(AircraftPathNetBean.DataBean.FlytimesAmountBean flytimesAmountBean) {
        AircraftPathAmountBean amountBeanModel = new AircraftPathAmountBean();
        if (flytimesAmountBean != null) {
            amountBeanModel.setmSumPlotArea(flytimesAmountBean.getmSumPlotArea());
            amountBeanModel.setAvgCurFlowPerSecond(flytimesAmountBean.getAvgCurFlowPerSecond());
            amountBeanModel.setAvgMoveRange((int) flytimesAmountBean.getAvgMoveRange());
            amountBeanModel.setAvgSpeed(flytimesAmountBean.getAvgSpeed());
            amountBeanModel.setSumDrugAmount((int) flytimesAmountBean.getSumDrugAmount());
            amountBeanModel.setSumDrugArea(flytimesAmountBean.getSumDrugArea());
            amountBeanModel.setSumDuringTime(flytimesAmountBean.getSumDuringTime());
            amountBeanModel.setSumWaitTime(flytimesAmountBean.getSumWaitTime());
        }
        return amountBeanModel;
    }

    /**
     * A null record gives an empty AircraftTimeBean. Otherwise the scalar fields are copied
     * straight across, and a track is built only when lineStr is non-empty. If lineStr can't be
     * parsed, the stack trace is printed and setGeometry is not called.
     */
    private AircraftTimeBean toTimeBean(AircraftPathNetBean.DataBean.FlytimesBean flytimesBean) {
        AircraftTimeBean timeBeanModel = new AircraftTimeBean();
        if (flytimesBean != null) {
            timeBeanModel.setPlotArea(flytimesBean.getPlotArea());
            timeBeanModel.setCurflowPerSeconds(flytimesBean.getCurflowPerSeconds());
            timeBeanModel.setDrugAmount(flytimesBean.getDrugAmount());
            timeBeanModel.setDrugArea(flytimesBean.getDrugArea());
            timeBeanModel.setDuringTime(flytimesBean.getDuringTime());
            timeBeanModel.setEndTime(flytimesBean.getEndTime());
            timeBeanModel.setModuleid(flytimesBean.getModuleid());
            timeBeanModel.setMoveRange(flytimesBean.getMoveRange());
            timeBeanModel.setSpeed(flytimesBean.getSpeed());
            timeBeanModel.setStartTime(flytimesBean.getStartTime());
            timeBeanModel.setWaitTime(flytimesBean.getWaitTime());

            Geometry geom = null;
            String lineStr = flytimesBean.getLineStr();

            if (lineStr != null && !"".equals(lineStr)) {
                try {
                    WKBReader wktReader = new WKBReader();
                    // lineStr holds hex text; hexToBytes turns it into the WKB bytes that
                    // WKBReader parses.
                    geom = wktReader.read(WKBReader.hexToBytes(lineStr));
                    // Filtering comes before simplification, so the simplifier only sees the
                    // points filterGeometry kept.
                    geom = filterGeometry(geom);

                    Coordinate[] originCoord = geom.getCoordinates();
                    // The + 0.0 makes the counts doubles so the logged ratio is not integer
                    // division: 200 points simplified to 50 log 0.25 rather than 0.
                    double originNum = originCoord.length + 0.0;

                    // Simplified with tolerance 1e-5 before the coordinate transform, so the loop
                    // below converts only the points that remain.
                    geom = Simplifier.simplify(geom, 1e-5);

                    Coordinate[] afterCoordinates = geom.getCoordinates();
                    double afterNum = geom.getCoordinates().length + 0.0;

                    // Each remaining Coordinate is overwritten in place with the transformed pair
                    // before geom is stored on the model.
                    for (int i = 0; i < afterCoordinates.length; i++) {
                        Coordinate tempCoord = afterCoordinates[i];
                        // The transform takes and returns the pair in (y, x) order, so gc[0] goes
                        // back to y and gc[1] to x.
                        double[] gc = CoordTransform.wgs84ToGcj02(tempCoord.y, tempCoord.x);
                        afterCoordinates[i].x = gc[1];
                        afterCoordinates[i].y = gc[0];
                    }
                    timeBeanModel.setGeometry(geom);
                    Log.e("AIRPATH", "originNum : " + originNum + "afterNum : " + afterNum + "percent : " + afterNum / originNum);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return timeBeanModel;
    }
}
