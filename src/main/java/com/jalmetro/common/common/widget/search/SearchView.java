/*
 * Search bar inflated from search_view_layout into this layout, with a back button, an input
 * field, a clear button and a search label. A text watcher on the field shows the clear button
 * while there is text and calls onSearchCleared whenever the text becomes empty. Tapping the
 * search label hides the keyboard and passes the typed keyword to the listener, or shows the empty
 * message when nothing has been typed. The setters restyle the inflated views, which exist as soon
 * as the constructor returns.
 */
package com.jalmetro.common.common.widget.search;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TextInputEditText;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.common.agis.geo.ToastUtils;

/**
 *  顶部带有搜索框的自定义视图
 */

public class SearchView extends RelativeLayout implements View.OnClickListener{

    private TextInputEditText searchEdit;
    private RelativeLayout container;
    private RelativeLayout inputContainer;
    private RelativeLayout backButton;
    private ImageView backIcon;
    private TextView searchText;
    private ImageView clearButton;

    private OnSearchListener searchListener;

    /**
     * Stays null until it is set, and in that case an empty search shows no toast.
     */
    private String emptyMessage;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the views are inflated exactly once either way.
     */
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();

    }
    private void initViews() {
        // Passing this as the root adds the layout's views as children of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.search_view_layout,this);
        container = (RelativeLayout) findViewById(R.id.search_view_container);
        backButton = (RelativeLayout) findViewById(R.id.fl_search_back);
        backIcon = (ImageView) findViewById(R.id.iv_search_back_icon);
        searchEdit = (TextInputEditText) findViewById(R.id.ed_searchText);
        searchText = (TextView) findViewById(R.id.tv_search_text);
        clearButton = (ImageView) findViewById(R.id.iv_search_del);
        inputContainer = (RelativeLayout) findViewById(R.id.rl_search_input);

        backButton.setOnClickListener(this);
        searchText.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Fires on every change that leaves the field empty, whether from the clear button
                // or from deleting by hand.
                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(GONE);
                    if(searchListener!=null){
                        searchListener.onSearchCleared();
                    }
                } else {
                    clearButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.searchListener = listener;
    }
    public void setEmptySearchMessage(String message) {
        this.emptyMessage = message;
    }
    public void setSearchTextHint(String hint) {
        // A null or empty hint is ignored and the current hint is kept.
        if (!TextUtils.isEmpty(hint)) {
            searchEdit.setHint(hint);
        }
    }
    public void setSearchInputBgColor(@ColorRes int colorId) {
        // The input container's background must be a GradientDrawable; any other drawable makes
        // this cast throw ClassCastException.
        GradientDrawable bg = (GradientDrawable) inputContainer.getBackground();
        bg.setColor(ContextCompat.getColor(getContext(), colorId));
    }
    public void setSearchBackIcon(@DrawableRes int iconId) {
        backIcon.setImageResource(iconId);
    }
    public void setSearchViewBgColor(@ColorRes int colorId) {
        container.setBackgroundColor(getResources().getColor(colorId));
    }
    public void setInputType(int inputType) {
        searchEdit.setInputType(inputType);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three buttons, so clicks are told apart by view id.
        if (v.getId() == R.id.tv_search_text) {
            String text = searchEdit.getText().toString();
            // Only an empty string counts as empty here; spaces are not trimmed, so "  " is passed
            // to onSearch.
            if (TextUtils.isEmpty(text)) {
                if (!TextUtils.isEmpty(emptyMessage)) {
                    ToastUtils.showToast(emptyMessage);
                }
            } else {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the listener runs.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (searchListener != null) {
                    searchListener.onSearch(text);
                }
            }
        } else if (v.getId() == R.id.fl_search_back) {
            if (searchListener != null) {
                searchListener.onBackClick();
            }
        } else if (v.getId() == R.id.iv_search_del) {
            // Clearing the field fires onTextChanged, which hides the clear button and calls
            // onSearchCleared.
            searchEdit.setText("");
        }
    }

    public interface OnSearchListener {

        void onSearch(String keyword);

        void onSearchCleared();

        void onBackClick();
    }
}
