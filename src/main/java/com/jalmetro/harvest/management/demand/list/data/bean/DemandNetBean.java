/*
 * Public-field holder for a demand response, nesting a list container and a row type. Both inner
 * classes are non-static, so each DemandClassList needs an enclosing DemandNetBean and each
 * DemandDataBean needs an enclosing DemandClassList.
 */
package com.jalmetro.harvest.management.demand.list.data.bean;

import java.util.List;

public class DemandNetBean {
    public int mErrCode;
    public String mInfo;
    public DemandClassList mDemandParentList;

    public class DemandClassList {

        public List<DemandDataBean> mDemandList;

        public List<DemandDataBean> getTaskList() {
            return mDemandList;
        }

        public void setTaskList(List<DemandDataBean> taskList) {
            mDemandList = taskList;
        }

        /**
         * Every row field here is a String, including mArea and mIsPay.
         */
        public class DemandDataBean {
            public String mOrderNumber;
            public String mDemandImageUrl;
            public String mAddress;
            public String mSprayingTime;
            public String mCropName;
            public String mArea;
            public String mIsPay;
            public String mDemandState;
        }
    }
}
