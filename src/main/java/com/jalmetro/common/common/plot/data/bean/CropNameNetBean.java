/*
 * Holds the crop-name list answer: errorCode and info, then under datas a list of crops, each an
 * id and a name.
 */
package com.jalmetro.common.common.plot.data.bean;

import java.util.List;

/**
 * 作物名称列表
 */
public class CropNameNetBean {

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
        private List<CropsBean> crops;

        public List<CropsBean> getCrops() {
            return crops;
        }

        /**
         * The id is a String here, while CropInfoBean's crop id is an int.
         */
        public static class CropsBean {
            private String id;
            private String cropName;

            public String getId() {
                return id;
            }

            public String getCropName() {
                return cropName;
            }
        }
    }
}
