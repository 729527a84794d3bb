/*
 * Result of FormDataParser.parse: a FormItemNonDataBean built from the full data object of the
 * response, plus the parsed field beans in formList order.
 */
package com.jalmetro.common.common.form;

import java.io.Serializable;
import java.util.ArrayList;

public class FormData implements Serializable {
    private FormItemNonDataBean nonDataBean;
    /**
     * Holds only the items whose formType the parser knows.
     */
    private ArrayList<FormItemDataBean> dataBeans;

    public FormData() {

    }

    public FormData(FormItemNonDataBean nonDataBean, ArrayList<FormItemDataBean> dataBeans) {
        this.nonDataBean = nonDataBean;
        this.dataBeans = dataBeans;
    }


    public FormItemNonDataBean getNonDataBean() {
        return nonDataBean;
    }

    public void setNonDataBean(FormItemNonDataBean nonDataBean) {
        this.nonDataBean = nonDataBean;
    }

    public ArrayList<FormItemDataBean> getDataBeans() {
        return dataBeans;
    }

    public void setDataBeans(ArrayList<FormItemDataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }
}
