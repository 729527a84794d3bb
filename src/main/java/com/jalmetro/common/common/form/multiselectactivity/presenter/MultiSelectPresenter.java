/*
 * Connects the multi-select page to its data source. It registers itself with the view, loads
 * options from a URL, and pushes either the result or an error to the view. Three helper lookups
 * scan a list of options for ones whose EditAttribute enables a text box. They supply the typed
 * text, hint and length limit that the activity uses to set up its input field. The lifecycle
 * methods do nothing.
 */
package com.jalmetro.common.common.form.multiselectactivity.presenter;

import com.jalmetro.common.common.form.multiselectactivity.data.MultiSelectDataSource;
import com.jalmetro.common.common.form.multiselectactivity.data.bean.MultiSelectOptionsData;
import com.jalmetro.common.common.form.multiselectactivity.view.MultiSelectView;

import java.util.ArrayList;

public class MultiSelectPresenter implements MultiSelectPresenterContract {

    private MultiSelectDataSource dataSource;

    private MultiSelectView view;

    public MultiSelectPresenter(MultiSelectView view, MultiSelectDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        // Registering in the constructor means the view holds this presenter as soon as it is
        // built. The activity's setPresenter stores this same object.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

    }

    public void loadOptions(String urlString) {
        view.showLoading();
        dataSource.fetchOptions(urlString, new MultiSelectDataSource.LoadCallback<MultiSelectOptionsData>() {
            @Override
            public void onSuccess(MultiSelectOptionsData data) {
                view.hideLoading();
                // A success without an option list is shown as error code 200300 with an empty
                // message, which makes the activity look the text up by code.
                if (data != null && data.getData() != null) {
                    view.showOptions((ArrayList<MultiSelectOptionsData.MultiSelectOptions>) data.getData());
                    view.showTitle(data.getChoiceTitle());
                } else {
                    view.showError(200300, "");
                }
            }

            @Override
            public void onError() {
                view.hideLoading();
            }
        });
    }


    public String getInputValue(ArrayList<MultiSelectOptionsData.MultiSelectOptions> multiSelectOptionsList) {
        String inputValue = "";
        // Requires a non-null list in which every option carries an EditAttribute. When several
        // options enable input, the last one's text wins: for options A then B, both with input,
        // B's text is returned.
        for (MultiSelectOptionsData.MultiSelectOptions multiSelectOptions : multiSelectOptionsList) {
            MultiSelectOptionsData.MultiSelectOptions.EditAttribute multiSelectOption = multiSelectOptions.getEditAttribute();
            if (multiSelectOption.isShowInput()) {
                inputValue = multiSelectOption.getInput();
            }
        }
        return inputValue;
    }

    public int getMaxInputLength(ArrayList<MultiSelectOptionsData.MultiSelectOptions> multiSelectOptionsList) {
        if (multiSelectOptionsList != null && !multiSelectOptionsList.isEmpty()) {
            for (MultiSelectOptionsData.MultiSelectOptions multiSelectOptions : multiSelectOptionsList) {
                MultiSelectOptionsData.MultiSelectOptions.EditAttribute multiSelectOption = multiSelectOptions.getEditAttribute();
                if (multiSelectOption.isShowInput()) {
                    // Unlike the text and hint lookups, the first input-enabled option decides the
                    // limit. A null or empty list, or no such option, gives 0.
                    return multiSelectOption.getMaxInput();
                }
            }
        }
        return 0;
    }

    public String getInputHint(ArrayList<MultiSelectOptionsData.MultiSelectOptions> multiSelectOptionsList) {
        String hint = "";
        if (multiSelectOptionsList != null && !multiSelectOptionsList.isEmpty()) {
            for (MultiSelectOptionsData.MultiSelectOptions multiSelectOptions : multiSelectOptionsList) {
                MultiSelectOptionsData.MultiSelectOptions.EditAttribute multiSelectOption = multiSelectOptions.getEditAttribute();
                if (multiSelectOption.isShowInput()) {
                    hint = multiSelectOption.getHint();
                }
            }
        }
        return hint;
    }
}
