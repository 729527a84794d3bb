/*
 * Copies a proprietary order's inside-demand record into a new
 * OrderDetailNetBean.DatasBean.OrderBean so the code for ordinary orders can work with it. The one
 * static method reads netBean.getDatas().getInsideDemand(), copies each field across and turns
 * several values into strings with String.valueOf. It returns the new bean and does not change the
 * input.
 */
package com.jalmetro.harvest.order.bean;

import java.util.ArrayList;

public class OrderDetailConverter {
    /**
     * 服务自有订单转换为普通订单
     */
    public static OrderDetailNetBean.DatasBean.OrderBean propretaryOrderConverterToOrder(ProprietaryOrderDetailNetBean netBean) {
        // Only the outer bean is checked here; a null getDatas() or getInsideDemand() result fails
        // with NullPointerException on the following lines.
        if (netBean == null) {
            throw new IllegalArgumentException("ProprietaryOrderDetailNetBean is Empty !!!");
        }
        OrderDetailNetBean.DatasBean.OrderBean orderBean = new OrderDetailNetBean.DatasBean.OrderBean();
        ProprietaryOrderDetailNetBean.DatasEntity.InsideDemandEntity bean = netBean.getDatas().getInsideDemand();
        // The picture URL comes from the farmland URL, and the same value is set again further
        // down.
        orderBean.setPicture_url(bean.getFarmlandUrl());
        orderBean.setOrderNote(bean.getOrderNote());
        orderBean.setOrder_number(bean.getOrder_number());
        orderBean.setCrops_name(bean.getCrops_name());
        orderBean.setAddress(bean.getAddress());
        // String.valueOf gives the text form, so a value of 2 becomes "2"; if the getter returns a
        // null object the stored text is "null", not null.
        orderBean.setArea(String.valueOf(bean.getArea()));
        orderBean.setCharging((String) bean.getCharging());
        orderBean.setCoolie((String) bean.getCoolie());
        orderBean.setCreate_time(bean.getCreate_time());
        orderBean.setCrops_highly(bean.getCrops_highly());
        // The customer field takes the source's customer id.
        orderBean.setCustomer(bean.getCustomerId());
        orderBean.setTeleAddress(bean.getTeleAddress());
        orderBean.setPicture_url(bean.getFarmlandUrl());
        orderBean.setSpraying_time(bean.getSpraying_time());
        orderBean.setState(String.valueOf(bean.getState()));
        orderBean.setTransitionsDescribe(bean.getTransitionsDescribe());
        orderBean.setTransitionsNumber(String.valueOf(bean.getTransitionsNumber()));
        orderBean.setType(String.valueOf(bean.getType()));
        // The cast does not copy the list, so the new bean and the source share the same
        // coordinates list.
        orderBean.setCoordinates((ArrayList) bean.getCoordinates());
        orderBean.setUserOrderType(String.valueOf(bean.getUserOrderType()));
        orderBean.setPlaneNumber(bean.getPlaneNumber());
        orderBean.setAssembledAddressLatitude(bean.getAssembledAddressLatitude());
        orderBean.setAssembledAddress(bean.getAssembledAddress());
        orderBean.setAssembledAddressLongitude(bean.getAssembledAddressLongitude());
        orderBean.setSprayingTimeStamp(bean.getSprayingTimeStamp());
        orderBean.setDays(bean.getDays());
        orderBean.setBdName(bean.getBdName());
        orderBean.setBdPhone(bean.getBdPhone());
        orderBean.setGuidePhone(bean.getGuidePhone());
        orderBean.setGuideName(bean.getGuideName());
        orderBean.setTotalSprayedDays(bean.getTotalSprayedDays());
        orderBean.setTotalUavCount(bean.getTotalUavCount());
        orderBean.setTeamWorkArea(bean.getTeamWorkArea());
        orderBean.setDrugType(bean.getDrugType());
        orderBean.setMsg_type(bean.getMsg_type());
        orderBean.setPlantsLargeUrl(bean.getPlantsLargeUrl());
        orderBean.setCropsImageUrl(bean.getCropsImageUrl());
        return orderBean;
    }
}
