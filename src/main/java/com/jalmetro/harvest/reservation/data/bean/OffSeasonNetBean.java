/*
 * Holds the parsed off-season response, an errno and a nested hasOrder flag; @Keep on both classes
 * keeps them and their members through code shrinking.
 */
package com.jalmetro.harvest.reservation.data.bean;

import android.support.annotation.Keep;

@Keep
public class OffSeasonNetBean {

    private int errno;
    private DataEntity data;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    @Keep
    public static class DataEntity {

        private int hasOrder; //是否有关联订单，0不存在，1存在

        /**
         * ReservationRepository treats only 1 as true; any other value reads as false.
         */
        public int getHasOrder() {
            return hasOrder;
        }

        public void setHasOrder(int hasOrder) {
            this.hasOrder = hasOrder;
        }
    }
}
