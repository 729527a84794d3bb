/*
 * Describes a person picker item: choiceType selects between team members and clients, and
 * defaultClient holds the preselected person.
 */
package com.jalmetro.common.common.form.databean;

import android.support.annotation.Keep;

import com.jalmetro.common.common.form.FormItemDataBean;
import com.jalmetro.common.common.form.itemview.clientselector.bean.ClientFormBean;
import com.google.gson.annotations.SerializedName;

@Keep
public class ClientSelectorFormItemBean extends FormItemDataBean {

    /**
     * Values expected in choiceType; since 0 is also the int default, a missing choiceType reads
     * as team member.
     */
    public static final int CHOICE_TYPE_TEAM_MEMBER = 0;
    public static final int CHOICE_TYPE_CLIENT = 1;
    private int choiceType;
    /**
     * Read from the JSON key defaultInput.
     */
    @SerializedName(value = "defaultInput")
    private ClientFormBean defaultClient;//已选用户的数据

    public int getChoiceType() {
        return choiceType;
    }

    public void setChoiceType(int choiceType) {
        this.choiceType = choiceType;
    }


    public ClientFormBean getDefaultClient() {
        return defaultClient;
    }

    public void setDefaultClient(ClientFormBean defaultClient) {
        this.defaultClient = defaultClient;
    }
}
