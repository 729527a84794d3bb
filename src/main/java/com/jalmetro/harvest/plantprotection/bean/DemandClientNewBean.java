/*
 * Models the reply listing customers a demand may name. The customer list is nested under datas;
 * each entry gives an id, a name and a phone. Only getters exist, so the parsed reply fills every
 * field.
 */
package com.jalmetro.harvest.plantprotection.bean;

import java.util.List;

/**
 * 需求可选的客户列表
 */
public class DemandClientNewBean {

    private int errorCode;
    private String info;
    private DatasBean datas;

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    public DatasBean getDatas() {
        return datas;
    }

    public static class DatasBean {
        private List<CustomerListBean> customerList;

        public List<CustomerListBean> getCustomerList() {
            return customerList;
        }

        public static class CustomerListBean {
            /**
             * A long here, while ClientBean keeps accountId as a String, so moving an entry into a
             * ClientBean needs a conversion.
             */
            private long customerId;
            private String name;
            private String phone;

            public long getCustomerId() {
                return customerId;
            }

            public String getName() {
                return name;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
