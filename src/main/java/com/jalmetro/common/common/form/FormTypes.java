/*
 * INPUT loads a template for entry; DETAIL loads saved data by formDataId and makes every field
 * non-editable.
 */
package com.jalmetro.common.common.form;

import java.io.Serializable;

public class FormTypes {

    public enum FormMode implements Serializable {
        INPUT, DETAIL
    }
}
