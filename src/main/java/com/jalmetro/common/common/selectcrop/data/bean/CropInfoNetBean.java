/*
 * Holds the crop-list answer: errorCode and info, then under datas a list of levels, each a level
 * name with its crops. It has getters only, so it is read as received. Its innermost crop type has
 * the same fields as CropInfoBean.LevelCropsListBean but is neither Serializable nor settable.
 */
package com.jalmetro.common.common.selectcrop.data.bean;

import java.util.List;

/**
 * 作物列表接口数据
 */
public class CropInfoNetBean {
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
         * One level; its crops are held as a List here, where CropInfoBean holds an ArrayList.
         */
        public static class CropsBean {
            private String levelName;
            private List<LevelCropsListBean> levelCropsList;

            public String getLevelName() {
                return levelName;
            }

            public List<LevelCropsListBean> getLevelCropsList() {
                return levelCropsList;
            }

            public static class LevelCropsListBean {
                private String cropName;
                private double cropPrice;
                /**
                 * A field missing from the answer stays at the Java default: 0 for id and level,
                 * 0.0 for the price, null for the strings.
                 */
                private int id;
                private int level;
                private String multiple;
                private String plantsSmallUrl;
                private String may;

                public String getCropName() {
                    return cropName;
                }

                public double getCropPrice() {
                    return cropPrice;
                }

                public int getId() {
                    return id;
                }

                public int getLevel() {
                    return level;
                }

                public String getMultiple() {
                    return multiple;
                }

                public String getPlantsSmallUrl() {
                    return plantsSmallUrl;
                }

                public String getMay() {
                    return may;
                }
            }
        }
    }
}
