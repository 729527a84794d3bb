/*
 * Converts the parsed team rank detail response into the display bean in one static call. It
 * returns null when the response or its data object is null. Otherwise the crop and order lists
 * are always set, and they are empty when the source list is null or empty. Each crop entry
 * becomes a CropsBean and each order entry a SummaryOrderBean, in source order, and the pilot name
 * and totals are copied from the data object.
 */
package com.jalmetro.harvest.workstatistical.data.bean.detail;

import com.jalmetro.harvest.workstatistical.data.bean.SummaryOrderBean;

import java.util.ArrayList;
import java.util.Locale;

public class TeamRankListDetailConverter {

    public static TeamRankListDetailBean teamRankListDetailNetBeanToTeamRankListDetailBean(TeamRankDetailNetBean teamRankDetailNetBean){

        TeamRankListDetailBean teamRankListDetailBean=null;
        if(teamRankDetailNetBean!=null&&teamRankDetailNetBean.getData()!=null){
            // Both flags are reassigned for every order before use, so no value carries over from
            // one order to the next.
            boolean arreaIsEqual;
            boolean isSelfOperatingOrder;//是否为自营订单
            teamRankListDetailBean = new TeamRankListDetailBean();
            ArrayList<TeamRankDetailNetBean.DataEntity.OrderListEntity> orderListEntities = teamRankDetailNetBean.getData().getOrderList();
            ArrayList<TeamRankDetailNetBean.DataEntity.CropAreaListEntity> cropAreaListEntities = teamRankDetailNetBean.getData().getCropAreaList();
            ArrayList<TeamRankListDetailBean.CropsBean> cropsBeanArrayList = new ArrayList<>();
            ArrayList<SummaryOrderBean> orderBeanArrayList = new ArrayList<>();
            if (cropAreaListEntities!=null&&!cropAreaListEntities.isEmpty()){
                for (TeamRankDetailNetBean.DataEntity.CropAreaListEntity e:
                        cropAreaListEntities) {
                    TeamRankListDetailBean detailBean=new TeamRankListDetailBean();//创建一个假对象，是为了获取内部类。
                    TeamRankListDetailBean.CropsBean cropsBean=detailBean.new CropsBean();
                    // Concatenation gives the Double.toString text, so 3.0 becomes "3.0" and 12.5
                    // becomes "12.5", with no rounding.
                    cropsBean.setCropArea(e.getCropArea()+"");
                    cropsBean.setCropName(e.getCropName());
                    cropsBeanArrayList.add(cropsBean);
                }
            }

            if (orderListEntities!=null&&!orderListEntities.isEmpty()){
                for (TeamRankDetailNetBean.DataEntity.OrderListEntity o:
                     orderListEntities) {
                    arreaIsEqual = o.getIsSameWorkAndFinal() == 1;
                    isSelfOperatingOrder = (o.getOrderType() == 1);
                    // The constructor is positional: submitCropArea goes to commitWorkArea,
                    // finalOrderArea to settlementArea and submitOrderArea to commitArea. Each
                    // area is formatted with "%.1f", so 12.34 gives "12.3" and 7 gives "7.0".
                    // workStartTime becomes the date stamp and type the order type.
                    SummaryOrderBean bean =new SummaryOrderBean(o.getOrderNumber(),
                            o.getWorkStartTime(),
                            o.getWorkDays(),
                            o.getCropName(),
                            o.getWorkAddress(),
                            String.format(Locale.CHINA,"%.1f", o.getSubmitCropArea()),
                            String.format(Locale.CHINA,"%.1f", o.getFinalOrderArea()),
                            o.getType(),
                            isSelfOperatingOrder,
                            arreaIsEqual,
                            o.getOrderBelogPersonId(),
                            o.getIncreaseId(),
                            String.format(Locale.CHINA,"%.1f", o.getSubmitOrderArea()));
                    orderBeanArrayList.add(bean);
                }
            }
            // Both lists are set even when nothing was added, so callers get empty lists rather
            // than null.
            teamRankListDetailBean.setCropsList(cropsBeanArrayList);
            teamRankListDetailBean.setJoinOrderList(orderBeanArrayList);
            teamRankListDetailBean.setPilotName(teamRankDetailNetBean.getData().getPilotName());
            teamRankListDetailBean.setCommitWorkArea(teamRankDetailNetBean.getData().getSubmitOrderAllArea());
            // Taken from the server's orderCount, so it can differ from the size of the joined
            // order list built above.
            teamRankListDetailBean.setJoinOrderNumber(teamRankDetailNetBean.getData().getOrderCount());
        }
        return teamRankListDetailBean;
    }

}
