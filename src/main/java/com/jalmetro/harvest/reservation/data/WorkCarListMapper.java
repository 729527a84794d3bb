/*
 * Converts a network WorkCarListNetBean into a WorkCarListBean, with one WorkCar per list entry.
 * Null or empty text fields become empty strings, and reservation times are multiplied by 1000
 * into longs. Regions are copied only when the entry's reserve query has a region list. The result
 * is null when the bean, its data or its list is null.
 */
package com.jalmetro.harvest.reservation.data;

import android.text.TextUtils;

import com.jalmetro.harvest.bean.WorkRegionBean;
import com.jalmetro.harvest.order.bean.ReservationOrderDetailNetBean;
import com.jalmetro.harvest.reservation.data.bean.WorkCarListBean;
import com.jalmetro.harvest.reservation.data.bean.WorkCarListNetBean;

import java.util.ArrayList;
import java.util.List;

public class WorkCarListMapper {

    /**
     * Only input with both data and list present produces a result. An empty list gives a
     * WorkCarListBean with the server's total and no cars.
     */
    public static WorkCarListBean toWorkCarListBean(WorkCarListNetBean workCarListNetBean) {
        if (workCarListNetBean == null) {
            return null;
        }
        List<WorkCarListBean.WorkCar> list = new ArrayList<>();
        if (workCarListNetBean.getData() != null && workCarListNetBean.getData().getList() != null) {
            for (WorkCarListNetBean.DataEntity.ListEntity listEn : workCarListNetBean.getData().getList()) {
                // The reserve query may be null. The branch below depends on whether it exists and
                // has a region list.
                WorkCarListNetBean.DataEntity.ListEntity.FlyReserveQueryEntity reserveQueryEntity = listEn.getFlyReserveQuery();
                ArrayList<WorkRegionBean> workRegionBeanArrayList = new ArrayList<>();
                if (reserveQueryEntity != null && reserveQueryEntity.getFlyReserveRegions() != null) {
                    for (int i = 0; i < reserveQueryEntity.getFlyReserveRegions().size(); i++) {
                        WorkCarListNetBean.DataEntity.ListEntity.FlyReserveQueryEntity.FlyReserveRegionsEntity region = reserveQueryEntity.getFlyReserveRegions().get(i);
                        // City and province names fall back to an empty string when empty; the
                        // codes are copied as they are.
                        workRegionBeanArrayList.add(new WorkRegionBean(TextUtils.isEmpty(region.getCity()) ? "" : region.getCity(), region.getCityCode(), TextUtils.isEmpty(region.getProvince()) ? "" : region.getProvince(), region.getProvinceCode()));
                    }
                    List<Long> workTimes = new ArrayList<>();
                    if (reserveQueryEntity.getFlyReserveTimes() != null) {
                        for (ReservationOrderDetailNetBean.Data.ReservationTime reservationTime : reserveQueryEntity.getFlyReserveTimes()) {
                            // Multiplying by 1000L makes this long arithmetic; for example
                            // 1600000000 becomes 1600000000000.
                            workTimes.add(reservationTime.getTime() * 1000L);
                        }
                    }

                    // The reserve query id is turned into text by concatenating it with an empty
                    // string.
                    list.add(new WorkCarListBean.WorkCar(TextUtils.isEmpty(listEn.getId()) ? "" : listEn.getId(), reserveQueryEntity.getId() + "", TextUtils.isEmpty(listEn.getCarName()) ? "" : listEn.getCarName(),
                            TextUtils.isEmpty(listEn.getCreateUserName()) ? "" : listEn.getCreateUserName(), TextUtils.isEmpty(listEn.getCaptainName()) ? "" : listEn.getCaptainName(),
                            listEn.getCarState(), reserveQueryEntity.getPlaneNumber(), listEn.getLocationUpdateTime(), workTimes, workRegionBeanArrayList));
                } else {
                    // Reached when the reserve query is null or has no region list. The region
                    // list stays empty, but times are still read if the query exists.
                    List<Long> workTimes = new ArrayList<>();
                    if (reserveQueryEntity != null && reserveQueryEntity.getFlyReserveTimes() != null) {
                        for (ReservationOrderDetailNetBean.Data.ReservationTime reservationTime : reserveQueryEntity.getFlyReserveTimes()) {
                            workTimes.add(reservationTime.getTime() * 1000L);
                        }
                    }

                    // With no reserve query, the reservation id is "" and the plane number is 0.
                    list.add(new WorkCarListBean.WorkCar(TextUtils.isEmpty(listEn.getId()) ? "" : listEn.getId(), reserveQueryEntity == null ? "" : reserveQueryEntity.getId() + "", TextUtils.isEmpty(listEn.getCarName()) ? "" : listEn.getCarName(),
                            TextUtils.isEmpty(listEn.getCreateUserName()) ? "" : listEn.getCreateUserName(), TextUtils.isEmpty(listEn.getCaptainName()) ? "" : listEn.getCaptainName(),
                            listEn.getCarState(), reserveQueryEntity == null ? 0 : reserveQueryEntity.getPlaneNumber(), listEn.getLocationUpdateTime(), workTimes, workRegionBeanArrayList));
                }
            }
            // The total comes from the server data, not from list.size().
            return new WorkCarListBean(workCarListNetBean.getData().getTotal(), list);
        }
        return null;
    }

}
