/*
 * Maps a summary response onto a SummaryBean for display. When the response and its data block are
 * present, each crop area entry becomes a TeamRankListDetailBean.CropsBean with its area turned
 * into text. Each order entry becomes a SummaryOrderBean with its int flags turned into booleans,
 * and the four totals and the champion flag are copied across. A null response or a missing data
 * block gives null, and an empty or null list leaves the matching bean field null.
 */
package com.jalmetro.harvest.workstatistical.data.bean.rummary;

import android.text.TextUtils;

import com.jalmetro.harvest.workstatistical.data.bean.SummaryOrderBean;
import com.jalmetro.harvest.workstatistical.data.bean.detail.TeamRankListDetailBean;

import java.util.ArrayList;
import java.util.List;

public class SummaryConverter {
    /**
     * Only this champion value marks the flag true; any other non-empty value marks it false.
     */
    private static final String CHAMPIONS = "1";
    private static final String CHAMPIONS_MENBER = "2";

    public static SummaryBean summaryDtoToDo(SummaryNetBean summaryNetBean) {
        SummaryBean summaryBean = null;
        if (summaryNetBean != null && summaryNetBean.getData() != null) {
            summaryBean = new SummaryBean();
            List<SummaryNetBean.DataEntity.OrderListEntity> orderListEntities = summaryNetBean.getData
                    ().getOrderList();
            List<SummaryNetBean.DataEntity.CropAreaListEntity> cropAreaListEntities = summaryNetBean.getData
                    ().getCropAreaList();
            // Both lists are created up front but handed to the bean only if the matching input
            // list has entries, so an empty input leaves the bean field null rather than an empty
            // list.
            ArrayList<TeamRankListDetailBean.CropsBean> cropsList = new ArrayList<>();
            ArrayList<SummaryOrderBean> joinOrderLists = new ArrayList<>();
            if (cropAreaListEntities != null && !cropAreaListEntities.isEmpty()) {
                for (SummaryNetBean.DataEntity.CropAreaListEntity listEntity : cropAreaListEntities) {

                    // CropsBean is an inner class, so a new TeamRankListDetailBean is built just
                    // to enclose each one.
                    TeamRankListDetailBean.CropsBean cropsBean =
                            (new TeamRankListDetailBean()).new CropsBean();
                    // The int area becomes text through string concatenation, so 12 becomes "12".
                    cropsBean.setCropArea(listEntity.getCropArea() + "");
                    cropsBean.setCropName(listEntity.getCropName());
                    cropsList.add(cropsBean);
                }
                summaryBean.setCropsList(cropsList);
            }
            if (orderListEntities != null && !orderListEntities.isEmpty()) {
                for (SummaryNetBean.DataEntity.OrderListEntity orderListEntity : orderListEntities) {
                    // Both flags arrive as ints and only 1 counts as true, so 0, 2 or any other
                    // value gives false.
                    boolean isSameWorkAndFinal = orderListEntity.getIsSameWorkAndFinal() == 1;
                    boolean isOrderType = orderListEntity.getOrderType() == 1;
                    // The double areas become text through concatenation, so 3.5 gives "3.5" and 3
                    // gives "3.0". The submitted area is passed twice, as the sixth argument and
                    // the last.
                    SummaryOrderBean summaryOrderBean = new SummaryOrderBean(
                            orderListEntity.getOrderNumber(),
                            orderListEntity.getWorkStartTime(),
                            orderListEntity.getWorkDays(),
                            orderListEntity.getCropName(),
                            orderListEntity.getWorkAddress(),
                            orderListEntity.getSubmitOrderArea() + "",
                            orderListEntity.getFinalOrderArea() + "",
                            orderListEntity.getType(),
                            isOrderType,
                            isSameWorkAndFinal,
                            orderListEntity.getOrderBelogPersonId(),
                            orderListEntity.getIncreaseId(),
                            orderListEntity.getSubmitOrderArea() + ""
                    );
                    joinOrderLists.add(summaryOrderBean);
                }
                summaryBean.setJoinOrderList(joinOrderLists);
            }
            // TextUtils.isEmpty treats null and "" alike, so either one skips the set and the flag
            // keeps its default false.
            if(!TextUtils.isEmpty(summaryNetBean.getData().getIsChampions())) {
                summaryBean.setCampions(CHAMPIONS.equals(summaryNetBean.getData().getIsChampions()));
            }
            // The totals are copied whether or not the lists were present. A total the data block
            // never set is 0, the primitive default.
            summaryBean.setCommitWorkArea(summaryNetBean.getData().getSubmitOrderAllArea());
            summaryBean.setJoinOrderNumber(summaryNetBean.getData().getOrderCount());
            summaryBean.setSettlementTotalArea(summaryNetBean.getData().getFinalOrderAllArea());
            summaryBean.setTotalIncome(summaryNetBean.getData().getWorkMoney());
        }
        return summaryBean;
    }
}
