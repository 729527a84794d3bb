/*
 * Holds a result whose datas carry one plane entry, with uva_price, uva_model and type all kept as
 * Strings, beside an error code and an info text.
 */
package com.jalmetro.harvest.bean;

public class WhetherPlaneBean {

    private DatasBean datas;
    private String info;
    private int errorCode;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Declared static, unlike the inner classes of the wallet beans, so DatasBean and PlaneBean
     * can be created without an enclosing instance.
     */
    public static class DatasBean {

        private PlaneBean plane;

        public PlaneBean getPlane() {
            return plane;
        }

        public void setPlane(PlaneBean plane) {
            this.plane = plane;
        }

        public static class PlaneBean {

            /**
             * The price is kept as text. Callers must parse it themselves, and a null or
             * non-numeric value is not caught here.
             */
            private String uva_price;
            private String uva_model;
            private String type;

            public String getUva_price() {
                return uva_price;
            }

            public void setUva_price(String uva_price) {
                this.uva_price = uva_price;
            }

            public String getUva_model() {
                return uva_model;
            }

            public void setUva_model(String uva_model) {
                this.uva_model = uva_model;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
