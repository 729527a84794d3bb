/*
 * Maps a numeric form item type and a display mode to a concrete item view. createItemView picks
 * the input or the read-only branch by mode, and each branch switches on the item type code to
 * build a view with the stored context. Both branches fall back to an empty item view, so a caller
 * always gets a non-null view, even for a type code the switch does not know.
 */
package com.jalmetro.common.common.form;

import android.content.Context;

import com.jalmetro.common.common.form.itemview.address.view.AddressFormView;
import com.jalmetro.common.common.form.itemview.choosecropview.ChooseCropDetailView;
import com.jalmetro.common.common.form.itemview.choosecropview.ChooseCropInputView;
import com.jalmetro.common.common.form.itemview.choosedataview.ChooseDateDetailView;
import com.jalmetro.common.common.form.itemview.choosedataview.ChooseDateInputView;
import com.jalmetro.common.common.form.itemview.clientselector.ClientSelectorFormView;
import com.jalmetro.common.common.form.itemview.image.view.ImageFormView;
import com.jalmetro.common.common.form.itemview.multilineview.MultiLineFormDetailView;
import com.jalmetro.common.common.form.itemview.multilineview.MultiLineFormInputView;
import com.jalmetro.common.common.form.itemview.multiselectview.MultiSelectFormDetailView;
import com.jalmetro.common.common.form.itemview.multiselectview.MultiSelectFormInputView;
import com.jalmetro.common.common.form.itemview.singleline.SingleLineFormDetailView;
import com.jalmetro.common.common.form.itemview.singleline.SingleLineFormInputView;
import com.jalmetro.common.common.form.itemview.storesselect.StoresSelectFormDetailView;
import com.jalmetro.common.common.form.itemview.storesselect.StoresSelectFormInputView;
import com.jalmetro.common.common.form.itemview.switchbutton.SwitchFormItemView;

public class FormItemViewFactory {
    /**
     * Context handed to every view this factory builds; it is held for the factory's whole life.
     */
    private Context context;

    FormItemViewFactory(Context context) {
        this.context = context;
    }

    /**
     * Only FormMode.INPUT leads to editable views; every other mode value, including null, goes to
     * the detail branch. For example, (INPUT, 8) builds ImageFormView(context), while any other
     * mode with 8 builds ImageFormView(context, false).
     */
    BaseFormItemView createItemView(FormTypes.FormMode type, int itemType) {
        return type == FormTypes.FormMode.INPUT ? createInputView(itemType) : createDetailView(itemType);
    }

    // 按表单项类型创建可输入的 item
    private BaseFormItemView createInputView(int itemType) {
        BaseFormItemView baseFormItemView;
        // Codes 1 to 10 each map to exactly one view; case order has no effect, so 10 listed
        // before 9 changes nothing.
        switch (itemType) {
            case 1:
                baseFormItemView = new SingleLineFormInputView(context);
                break;
            case 2:
                baseFormItemView = new MultiSelectFormInputView(context);
                break;
            case 3:
                baseFormItemView = new ChooseDateInputView(context);
                break;
            case 4:
                baseFormItemView = new AddressFormView(context);
                break;
            case 5:
                baseFormItemView = new ClientSelectorFormView(context);
                break;
            case 6:
                baseFormItemView = new ChooseCropInputView(context);
                break;
            case 7:
                baseFormItemView = new StoresSelectFormInputView(context);
                break;
            case 8:
                baseFormItemView = new ImageFormView(context);
                break;
            case 10:
                baseFormItemView = new SwitchFormItemView(context);
                break;
            case 9:
                baseFormItemView = new MultiLineFormInputView(context);
                break;
            // Any other code, such as 0, 11 or a negative value, yields an empty item view instead
            // of null, so callers need no null check.
            default:
                baseFormItemView = new EmptyFormItemView(context);
                break;
        }

        return baseFormItemView;
    }

    // 按表单项类型创建只展示数据的 item
    private BaseFormItemView createDetailView(int itemType) {
        BaseFormItemView baseFormItemView;
        // Detail mode reuses the input view classes for codes 4, 5 and 8, passing false as the
        // second argument, and builds the same switch view for code 10 as input mode does.
        switch (itemType) {
            case 1:
                baseFormItemView = new SingleLineFormDetailView(context);
                break;
            case 2:
                baseFormItemView = new MultiSelectFormDetailView(context);
                break;
            case 3:
                baseFormItemView = new ChooseDateDetailView(context);
                break;
            case 4:
                baseFormItemView = new AddressFormView(context, false);
                break;
            case 5:
                baseFormItemView = new ClientSelectorFormView(context, false);
                break;
            case 7:
                baseFormItemView = new StoresSelectFormDetailView(context);
                break;
            case 6:
                baseFormItemView = new ChooseCropDetailView(context);
                break;
            case 9:
                baseFormItemView = new MultiLineFormDetailView(context);
                break;
            case 8:
                baseFormItemView = new ImageFormView(context, false);
                break;
            case 10:
                baseFormItemView = new SwitchFormItemView(context);
                break;
            // Unknown codes get the same empty fallback as in input mode.
            default:
                baseFormItemView = new EmptyFormItemView(context);
                break;
        }

        return baseFormItemView;
    }
}
