/*
 * Static converters that turn network response beans for alliances, teams and orders into the
 * beans used by the alliance screens. Every method returns null when the response or its data is
 * null. Otherwise it builds a new bean or list, and a list is empty when the data list is empty.
 * Numeric ids and union numbers become strings. Only the order conversion drops records, skipping
 * and logging any whose state or area cannot be parsed.
 */
package com.jalmetro.harvest.alliance.data;

import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.alliance.data.bean.AllianceAllApplyTeamNetBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceDetailBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceDetailNetBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceDigestBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceDigestNetBean;
import com.jalmetro.harvest.alliance.data.bean.AllianceOrderListNetBean;
import com.jalmetro.harvest.alliance.data.bean.ApplyingAllianceListNetBean;
import com.jalmetro.harvest.alliance.data.bean.JoinAndCreateAllianceNetBean;
import com.jalmetro.harvest.alliance.data.bean.OrderTaskDigestBean;
import com.jalmetro.harvest.alliance.data.bean.TeamDigestBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AllianceConverter {

    private static final String TAG = "AllianceConverter";
    /**
     * Sent as the third OrderTaskDigestBean argument for every converted alliance order.
     */
    private static final int IS_NOT_SUBSCRIBE_ORDER = -1;

    public static AllianceDigestBean convertAllianceDigestNetBean2AllianceDigestBean(AllianceDigestNetBean allianceDigestNetBean) {
        if (allianceDigestNetBean == null || allianceDigestNetBean.getData() == null) {
            return null;
        }

        AllianceDigestNetBean.DataBean dataBean = allianceDigestNetBean.getData();
        // Id and union number are turned into strings with String.valueOf, so an id of 12 becomes
        // "12".
        return new AllianceDigestBean(String.valueOf(dataBean.getId())
                , String.valueOf(dataBean.getUnionNumber()), dataBean.getName()
                , dataBean.getUserName(), dataBean.getState());
    }

    public static List<AllianceDigestBean> convertApplyingAllianceListNetBean2AllianceDigestBeanList(ApplyingAllianceListNetBean applyingAllianceListNetBean) {
        if (applyingAllianceListNetBean == null || applyingAllianceListNetBean.getData() == null) {
            return null;
        }
        List<ApplyingAllianceListNetBean.DataBean> dataBeans = applyingAllianceListNetBean.getData();
        List<AllianceDigestBean> alliances = new ArrayList<>();
        for (ApplyingAllianceListNetBean.DataBean dataBean : dataBeans) {
            // The fourth and fifth arguments are the user name and state, matching the
            // single-alliance conversion above.
            alliances.add(new AllianceDigestBean(String.valueOf(dataBean.getId()), String.valueOf(dataBean.getUnionNumber()),
                    dataBean.getName(), dataBean.getUserName(), dataBean.getState()));
        }
        return alliances;
    }

    public static List<AllianceDigestBean> convertJoinAndCreateAllianceNetBean2AllianceDigestBeanList(JoinAndCreateAllianceNetBean UserAllianceNetBean) {
        if (UserAllianceNetBean == null || UserAllianceNetBean.getData() == null) {
            return null;
        }
        List<JoinAndCreateAllianceNetBean.DataBean> dataBeans = UserAllianceNetBean.getData();
        List<AllianceDigestBean> alliances = new ArrayList<>();
        for (JoinAndCreateAllianceNetBean.DataBean dataBean : dataBeans) {
            // Here the fourth and fifth arguments are team count and create type, in the places
            // where the applying-list conversion passes user name and state.
            alliances.add(new AllianceDigestBean(String.valueOf(dataBean.getId()), String.valueOf(dataBean.getUnionNumber()),
                    dataBean.getName(), dataBean.getTeamCount(), dataBean.getCreateType()));
        }
        return alliances;
    }


    public static List<TeamDigestBean> convertAllianceAllApplyTeamNetBean2TeamDigestBeanList(AllianceAllApplyTeamNetBean allianceAllApplyTeamNetBean) {

        if (allianceAllApplyTeamNetBean == null || allianceAllApplyTeamNetBean.getData() == null) {
            return null;
        }

        List<AllianceAllApplyTeamNetBean.DataBean> dataBeanList = allianceAllApplyTeamNetBean.getData();
        List<TeamDigestBean> teamDigestBeanList = new ArrayList<>();

        for (AllianceAllApplyTeamNetBean.DataBean dataBean : dataBeanList) {
            // The team's user id is passed as the first TeamDigestBean argument, followed by team
            // name, creator name and state.
            teamDigestBeanList.add(new TeamDigestBean(dataBean.getUserId(), dataBean.getTeamName(),
                    dataBean.getTeamCreatorName(), dataBean.getState()));
        }

        return teamDigestBeanList;
    }

    public static List<OrderTaskDigestBean> convertAllianceOrderListNetBean2OrderTaskDigestBean(AllianceOrderListNetBean allianceOrderListNetBean) {
        if (allianceOrderListNetBean == null || allianceOrderListNetBean.getData() == null) {
            return null;
        }

        List<AllianceOrderListNetBean.DataBean> dataBeanList = allianceOrderListNetBean.getData();
        List<OrderTaskDigestBean> orderTaskDigestBeanList = new ArrayList<>();

        for (AllianceOrderListNetBean.DataBean dataBean : dataBeanList) {
            // The try covers one record at a time, so a malformed order is skipped and the rest of
            // the list is still converted.
            try {
                // State and area arrive as strings and are parsed here: an area of "12.5" becomes
                // 12.5, while "" or "abc" throws NumberFormatException. The second argument is
                // always 3. The order-type flag is true only when the user order type equals "2",
                // and false for any other value, including null.
                orderTaskDigestBeanList.add(new OrderTaskDigestBean(dataBean.getOrderId(), 3, IS_NOT_SUBSCRIBE_ORDER
                        , dataBean.getPlotImageUrl(), dataBean.getAddOrderPersonAddress(), dataBean.getCropsName()
                        , Integer.valueOf(dataBean.getState()), Double.parseDouble(dataBean.getArea()), dataBean.getUnitPrice()
                        , dataBean.getTotalPrice(), dataBean.getWorkStartTime(), dataBean.getWorkDays()
                        , ("2").equals(dataBean.getUserOrderType()), dataBean.getOrderPayPercentage()
                        , dataBean.getCashSubsidies(), dataBean.getIsShowFlag(), dataBean.getDesignatedPerson()
                        , dataBean.getCity(), dataBean.getCounty(), dataBean.getProvince(), dataBean.getDetailsAddress()
                        , "", dataBean.getCompleteAreaPercentage(),dataBean.isSubscribeOrder()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // The rejected record is serialized to JSON with Gson, so its field values appear
                // in the debug log.
                AppLog.debug(TAG, "NetBean format error >>> data is>>>" + new Gson().toJson(dataBean));
            }
        }

        return orderTaskDigestBeanList;
    }

    /**
     * Ids and numbers become strings by concatenation with "", so a union number of 1001 becomes
     * "1001".
     */
    public static AllianceDetailBean allianceDetailDtoToDo(
            AllianceDetailNetBean allianceDetailDto) {
        if (allianceDetailDto == null || allianceDetailDto.getData() == null) {
            return null;
        }
        AllianceDetailBean allianceDO = new AllianceDetailBean();
        AllianceDetailNetBean.DataEntity data = allianceDetailDto.getData();

        allianceDO.setAallianceUavCount(data.getPlaneCount());
        allianceDO.setAllianceId(data.getId() + "");
        allianceDO.setAllianceName(data.getName());
        allianceDO.setAllianceNote(data.getNote());
        allianceDO.setAllianceNumber(data.getUnionNumber() + "");
        allianceDO.setAllianceTeamPresonCount(data.getCount());
        allianceDO.setChampionsId(data.getUserId() + "");
        allianceDO.setAllianceMasterName(data.getUserName());

        // The team list is always set on the result and is empty when the personnel list is null
        // or empty, so the list passed in is never null.
        ArrayList<AllianceDetailBean.AllincaeTeamInfo> allincaeTeamInfos = new ArrayList<>();
        if (data.getPersonnelList() != null && !data.getPersonnelList().isEmpty()) {
            for (AllianceDetailNetBean.DataEntity.PersonnelListEntity personnelListEntity : data.getPersonnelList()) {
                // AllincaeTeamInfo is an inner class and needs an enclosing instance. A throwaway
                // AllianceDetailBean supplies it, not allianceDO.
                AllianceDetailBean.AllincaeTeamInfo allincaeTeamInfo = new AllianceDetailBean().new AllincaeTeamInfo();
                allincaeTeamInfo.setTeamBoss(personnelListEntity.getUserName());
                allincaeTeamInfo.setTeamName(personnelListEntity.getTeamName());
                allincaeTeamInfo.setTeamId(personnelListEntity.getUserId());
                // Each team copies the alliance id string already set on allianceDO, so this must
                // come after setAllianceId.
                allincaeTeamInfo.setAllianceId(allianceDO.getAllianceId());
                allincaeTeamInfos.add(allincaeTeamInfo);
            }
        }
        allianceDO.setTeamList(allincaeTeamInfos);
        return allianceDO;
    }

}
