package com.jalmetro.harvest.reservation.data;

import com.jalmetro.harvest.reservation.data.bean.IsCanReserveNetBean;

public interface ReservationDataSource {

    /**
     * ReservationRepository calls at most one of these per request. Its onError codes are 100, 101
     * or 102, always with a null msg.
     */
    interface ResultCallback<T> {
        /**
         * 加载成功
         * @param bean
         */
        void onSuccess(T bean);

        /**
         *  @param code 统一错误状态码
         * @param msg 提示错误
         */
        void onError(int code, String msg);
    }

    /**
     * For a failed request, code is the raw error code and bean is null.
     */
    interface CanReserveCallback {
        /**
         * 验证可以预约
         */
        void onReserveAllowed();

        /**
         * 验证不可预约
         *  @param code 错误码
         * @param bean 错误信息
         */
        void onReserveDenied(int code, IsCanReserveNetBean bean);
    }
}
