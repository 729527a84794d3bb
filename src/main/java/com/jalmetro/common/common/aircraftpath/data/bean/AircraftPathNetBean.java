/*
 * Gson model of the flight-track response: an error number plus a data object holding a single
 * trajectory position, a summary of all flights and a list of per-flight records. @SerializedName
 * ties each field to its JSON key, and several keys differ from the field names.
 * AircraftPathModelImpl reads errNo to choose its branch, then copies the summary into
 * AircraftPathAmountBean and each record into AircraftTimeBean, decoding the record's lineStr into
 * a track. Fields absent from the JSON keep their Java defaults: zero, null, or the initial values
 * given here.
 */
package com.jalmetro.common.common.aircraftpath.data.bean;

import com.vividsolutions.jts.geom.Geometry;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AircraftPathNetBean implements Serializable{

    /**
     * With 0 the data object is used; 200001 to 200006 and every other value are turned into
     * onError codes by AircraftPathModelImpl.
     */
    @SerializedName("errno")
    private int mErrNo;

    /**
     * May be null; with errNo 0, a null data object leads to onError(10091).
     */
    @SerializedName("data")
    private DataBean mData;

    public int getErrNo() {
        return mErrNo;
    }

    public void setErrNo(int errNo) {
        this.mErrNo = errNo;
    }

    public DataBean getData() {
        return mData;
    }

    public void setData(DataBean data) {
        this.mData = data;
    }

    /**
     * AircraftPathModelImpl prefers flytimes and falls back to originTrajectoryXY only when that
     * list is null or empty.
     */
    public static class DataBean {
        @SerializedName("originTrajectoryXY")
        private OriginTrajectoryXY mOriginTrajectoryXY;

        /**
         * Optional; when it is null, toAmountBean produces an all-zero summary.
         */
        @SerializedName("flytimesAmount")
        private FlytimesAmountBean mFlytimesAmountBean;

        /**
         * Null and empty are treated alike: neither reaches onFlyTimes.
         */
        @SerializedName("flytimes")
        private List<FlytimesBean> mFlytimesBeen;

        public OriginTrajectoryXY getOriginTrajectoryXY() {
            return mOriginTrajectoryXY;
        }

        public void setOriginTrajectoryXY(OriginTrajectoryXY originTrajectoryXY) {
            this.mOriginTrajectoryXY = originTrajectoryXY;
        }

        public FlytimesAmountBean getFlytimesAmount() {
            return mFlytimesAmountBean;
        }

        public void setFlytimesAmount(FlytimesAmountBean flytimesAmountBean) {
            this.mFlytimesAmountBean = flytimesAmountBean;
        }

        public List<FlytimesBean> getFlytimes() {
            return mFlytimesBeen;
        }

        public void setFlytimes(List<FlytimesBean> flytimesBeen) {
            this.mFlytimesBeen = flytimesBeen;
        }

        /**
         * A single position whose longitude and latitude arrive as strings under the keys lon and
         * lat; they are passed to onTrajectory without being parsed here.
         */
        public static class OriginTrajectoryXY  {
            @SerializedName("lon")
            String mLongitude;
            @SerializedName("lat")
            String mLatitude;

            public String getLongitude() {
                return mLongitude;
            }

            public void setLongitude(String longitude) {
                this.mLongitude = longitude;
            }

            public String getLatitude() {
                return mLatitude;
            }

            public void setLatitude(String latitude) {
                this.mLatitude = latitude;
            }
        }

        /**
         * Summary over all of the module's flights. The drug amount and move range arrive as
         * doubles, although AircraftPathAmountBean stores them as ints.
         */
        public static class FlytimesAmountBean {
            @SerializedName("sumDrugArea")
            private double mSumDrugArea;
            @SerializedName("sumDrugAmount")
            private double mSumDrugAmount;
            @SerializedName("avgMoveRange")
            private double mAvgMoveRange;
            /**
             * JSON key sumPolygonArea, read through getmSumPlotArea.
             */
            @SerializedName("sumPolygonArea")
            private double mSumPlotArea;
            @SerializedName("avgCurFlowPerSecond")
            private double mAvgCurFlowPerSecond;
            @SerializedName("sumWaitTime")
            private int mSumWaitTime;
            @SerializedName("sumDuringTime")
            private int mSumDuringTime;
            @SerializedName("avgSpeed")
            private double mAvgSpeed;

            public double getSumDrugArea() {
                return mSumDrugArea;
            }

            public void setSumDrugArea(double sumDrugArea) {
                this.mSumDrugArea = sumDrugArea;
            }

            public double getSumDrugAmount() {
                return mSumDrugAmount;
            }

            public void setSumDrugAmount(double sumDrugAmount) {
                this.mSumDrugAmount = sumDrugAmount;
            }

            public double getAvgMoveRange() {
                return mAvgMoveRange;
            }

            public void setAvgMoveRange(double avgMoveRange) {
                this.mAvgMoveRange = avgMoveRange;
            }

            public double getmSumPlotArea() {
                return mSumPlotArea;
            }

            public void setmSumPlotArea(double sumPlotArea) {
                this.mSumPlotArea = sumPlotArea;
            }

            public double getAvgCurFlowPerSecond() {
                return mAvgCurFlowPerSecond;
            }

            public void setAvgCurFlowPerSecond(double avgCurFlowPerSecond) {
                this.mAvgCurFlowPerSecond = avgCurFlowPerSecond;
            }

            public int getSumWaitTime() {
                return mSumWaitTime;
            }

            public void setSumWaitTime(int sumWaitTime) {
                this.mSumWaitTime = sumWaitTime;
            }

            public int getSumDuringTime() {
                return mSumDuringTime;
            }

            public void setSumDuringTime(int sumDuringTime) {
                this.mSumDuringTime = sumDuringTime;
            }

            public double getAvgSpeed() {
                return mAvgSpeed;
            }

            public void setAvgSpeed(double avgSpeed) {
                this.mAvgSpeed = avgSpeed;
            }
        }

        /**
         * One flight record. toTimeBean copies every field except mGeom and mColor into an
         * AircraftTimeBean, and turns lineStr into the track geometry there.
         */
        public static class FlytimesBean {
            /**
             * Start and end times are longs copied unchanged to AircraftTimeBean; no unit
             * conversion happens here.
             */
            @SerializedName("startTime")
            private long mStartTime;
            @SerializedName("endTime")
            private long mEndTime;
            /**
             * Hex-encoded WKB; when it is null or empty, the converted record gets no geometry.
             */
            @SerializedName("lineStr")
            private String mLineStr;
            /**
             * Exposed through getModuleid and setModuleid, with a lower-case id.
             */
            @SerializedName("moduleid")
            private int mModuleId;
            /**
             * JSON key polygonArea, exposed as plot area.
             */
            @SerializedName("polygonArea")
            private double mPlotArea;
            @SerializedName("curflowPerSeconds")
            private double mCurflowPerSeconds;
            @SerializedName("speed")
            private double mSpeed;
            @SerializedName("moveRange")
            private double mMoveRange;
            @SerializedName("drugArea")
            private double mDrugArea;
            /**
             * drugAmount, duringTime and waitTime are ints here, while the summary's drug amount
             * is a double.
             */
            @SerializedName("drugAmount")
            private int mDrugAmount;
            @SerializedName("duringTime")
            private int mDuringTime;
            @SerializedName("waitTime")
            private int mWaitTime;

            private Geometry mGeom = null;

            private int mColor = 0xFF00FF00;

            public long getStartTime() {
                return mStartTime;
            }

            public void setStartTime(long startTime) {
                this.mStartTime = startTime;
            }

            public long getEndTime() {
                return mEndTime;
            }

            public void setEndTime(long endTime) {
                this.mEndTime = endTime;
            }

            public String getLineStr() {
                return mLineStr;
            }

            public void setLineStr(String lineStr) {
                this.mLineStr = lineStr;
            }

            public int getModuleid() {
                return mModuleId;
            }

            public void setModuleid(int moduleid) {
                this.mModuleId = moduleid;
            }

            public double getPlotArea() {
                return mPlotArea;
            }

            public void setPlotArea(double plotArea) {
                this.mPlotArea = plotArea;
            }

            public double getCurflowPerSeconds() {
                return mCurflowPerSeconds;
            }

            public void setCurflowPerSeconds(double curflowPerSeconds) {
                this.mCurflowPerSeconds = curflowPerSeconds;
            }

            public double getSpeed() {
                return mSpeed;
            }

            public void setSpeed(double speed) {
                this.mSpeed = speed;
            }

            public double getMoveRange() {
                return mMoveRange;
            }

            public void setMoveRange(double moveRange) {
                this.mMoveRange = moveRange;
            }

            public double getDrugArea() {
                return mDrugArea;
            }

            public void setDrugArea(double drugArea) {
                this.mDrugArea = drugArea;
            }

            public int getDrugAmount() {
                return mDrugAmount;
            }

            public void setDrugAmount(int drugAmount) {
                this.mDrugAmount = drugAmount;
            }

            public int getDuringTime() {
                return mDuringTime;
            }

            public void setDuringTime(int duringTime) {
                this.mDuringTime = duringTime;
            }

            public int getWaitTime() {
                return mWaitTime;
            }

            public void setWaitTime(int waitTime) {
                this.mWaitTime = waitTime;
            }

            public Geometry getGeom() {
                return mGeom;
            }

            public void setGeom(Geometry geom) {
                this.mGeom = geom;
            }

            public int getColor() {
                return mColor;
            }

            public void setColor(int color) {
                this.mColor = color;
            }

        }
    }
}
