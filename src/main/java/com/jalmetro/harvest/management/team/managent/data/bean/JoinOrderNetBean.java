/*
 * Holds the reply listing a member's joined orders and tasks. TeamMemberRepository.loadJoinOrders
 * checks errno first: 0 hands the bean to TeamBeanMapper.toJoinOrderBeans, and any other value
 * goes to onError with errno and errmsg. No field has a setter or constructor, so anything the
 * reply omits keeps Java's default of 0 or null.
 */
package com.jalmetro.harvest.management.team.managent.data.bean;

import java.util.ArrayList;

/**
 * Orders and tasks a team member has joined.
 */
public class JoinOrderNetBean {

    private int errno;
    private String errmsg;
    private ArrayList<DataEntity> data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public ArrayList<DataEntity> getData() {
        return data;
    }

    /**
     * type : 1 订单, 2 任务
     * time : 作业时间(秒)
     * days : 作业天数
     * area : 已提交面积(亩)
     * orderType : 2 自营订单
     */
    public static class DataEntity {
        /**
         * orderNumber is a String while id is an int, so the two are read and compared separately.
         */
        private String orderNumber;
        private int time;
        private int days;
        private String cropsName;
        private String teleAddress;
        private int type;
        /**
         * Kept as text, so it must be parsed before any sum or comparison of areas.
         */
        private String area;
        private int state;
        private int orderType;
        private String orderBelogPersonId;
        private int id;

        public String getOrderNumber() {
            return orderNumber;
        }

        public int getTime() {
            return time;
        }

        public int getDays() {
            return days;
        }

        public String getCropsName() {
            return cropsName;
        }

        public String getTeleAddress() {
            return teleAddress;
        }

        public int getType() {
            return type;
        }

        public String getArea() {
            return area;
        }

        public int getState() {
            return state;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getOrderBelogPersonId() {
            return orderBelogPersonId;
        }

        public int getId() {
            return id;
        }
    }
}
