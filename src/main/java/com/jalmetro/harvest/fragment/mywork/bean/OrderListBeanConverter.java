/*
 * Turns a parsed network order list into the app-side OrderListBean, producing one OrderListInfo
 * for each OrderStateEntity in list order. Amounts that arrive as text are parsed to double, with
 * empty text counted as zero; the other values pass through unchanged, and some are renamed on the
 * way, for example msg_type becomes userForOrderPermiss and teleAddress becomes
 * addOrderPersonAddress.
 */
package com.jalmetro.harvest.fragment.mywork.bean;

import android.text.TextUtils;

import com.jalmetro.common.common.utils.AppLog;

import java.util.ArrayList;

public class OrderListBeanConverter {

	public static OrderListBean orderListNetBeanToOrderListBean(OrderListNetBean orderListNetBean) {
		// A missing response or missing datas throws instead of returning null.
		if (orderListNetBean == null || orderListNetBean.getDatas() == null) {
			throw new IllegalArgumentException("OrderListNetBean is empter !!!");
		}

		// Stays null when orderState is absent, which makes the method return null; an empty
		// orderState instead gives a bean with an empty list.
		ArrayList<OrderListBean.OrderListInfo> mOrderList = null;

		if (orderListNetBean.getDatas().getOrderState() != null) {
			mOrderList = new ArrayList<>();

			for (OrderListNetBean.DatasEntity.OrderStateEntity orderStateEntity
					: orderListNetBean.getDatas().getOrderState()) {

				// Arguments are positional and must follow the OrderListInfo constructor order.
				// For area, "12.5" becomes 12.5, while null or "" becomes 0.0, and any non-numeric
				// text makes Double.parseDouble throw NumberFormatException; the same holds for
				// unit price, total price and cash subsidies.
				OrderListBean.OrderListInfo orderListInfo =
						new OrderListBean.OrderListInfo(
								orderStateEntity.getOrder_number(),
								orderStateEntity.getState(),
								orderStateEntity.getCrops_name(),
								orderStateEntity.getCrops_highly(),
								TextUtils.isEmpty(orderStateEntity.getArea()) ?
										0.0 :
										Double.parseDouble(orderStateEntity.getArea()),
								orderStateEntity.getPicture_url(),
								orderStateEntity.getAddress(),
								orderStateEntity.getSpraying_time(),
								TextUtils.isEmpty(orderStateEntity.getUnit_prices()) ?
										0.0 :
										Double.parseDouble(orderStateEntity.getUnit_prices()),
								TextUtils.isEmpty(orderStateEntity.getTotal_price()) ?
										0.0 :
										Double.parseDouble(orderStateEntity.getTotal_price()),
								TextUtils.isEmpty(orderStateEntity.getCash_subsidies()) ?
										0.0 :
										Double.parseDouble(orderStateEntity.getCash_subsidies()),
								orderStateEntity.getTeleAddress(),
								orderStateEntity.getMsg_type(),
								orderStateEntity.getUserOrderType(),
								orderStateEntity.getIsShowFlag(),
								orderStateEntity.getOrderPayPercentage(),
								orderStateEntity.getSnatchTimestamp(),
								orderStateEntity.getWorkDays(),
								orderStateEntity.getWorkStartTime(),
								orderStateEntity.getParticipants(),

								orderStateEntity.getCity(),
								orderStateEntity.getCounty(),
								orderStateEntity.getProvince(),
								orderStateEntity.getDetailsAddress(),
								orderStateEntity.getCompleteAreaPercentage(),
								orderStateEntity.isSubscribeOrder());

				// Logs the reservation flag of each row, which may be null.
				AppLog.info("OrderListBeanConverter",
						"OrderListBeanConverter>>" + orderStateEntity.isSubscribeOrder());

				mOrderList.add(orderListInfo);
			}
		}

		return mOrderList == null ? null : new OrderListBean(mOrderList);
	}
}
