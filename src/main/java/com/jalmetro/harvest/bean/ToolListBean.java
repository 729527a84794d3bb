/*
 * Maps a tool-list response: errorCode and info sit beside datas, whose toolList holds
 * ToolListEntity entries with four string fields. Its nested classes are inner, not static, unlike
 * the nested classes of the other response beans here. Every field is reached through a plain
 * getter and setter.
 */
package com.jalmetro.harvest.bean;

import java.util.List;

public class ToolListBean {

    private DatasEntity datas;
    private int errorCode;
    private String info;

    public void setDatas(DatasEntity datas) {
        this.datas = datas;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DatasEntity getDatas() {
        return datas;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getInfo() {
        return info;
    }

    /**
     * A non-static inner class, so each instance holds a reference to a ToolListBean. Code outside
     * must create one from an existing bean, as in bean.new DatasEntity().
     */
    public class DatasEntity {
        private List<ToolListEntity> toolList;

        public void setToolList(List<ToolListEntity> toolList) {
            this.toolList = toolList;
        }

        public List<ToolListEntity> getToolList() {
            return toolList;
        }

        /**
         * Also inner, so it needs an enclosing DatasEntity, as in datas.new ToolListEntity(). Its
         * four fields are plain strings with no checks.
         */
        public class ToolListEntity {

            private String toolUrl;
            private String toolModel;
            private String toolId;
            private String toolType;

            public void setToolUrl(String toolUrl) {
                this.toolUrl = toolUrl;
            }

            public void setToolModel(String toolModel) {
                this.toolModel = toolModel;
            }

            public void setToolId(String toolId) {
                this.toolId = toolId;
            }

            public void setToolType(String toolType) {
                this.toolType = toolType;
            }

            public String getToolUrl() {
                return toolUrl;
            }

            public String getToolModel() {
                return toolModel;
            }

            public String getToolId() {
                return toolId;
            }

            public String getToolType() {
                return toolType;
            }
        }
    }
}
