/*
 * Shows a full-screen popup with a three-column grid of share targets and a cancel button, and
 * dims the host activity's window while it is open. The constructors inflate the layout, bind its
 * views, attach a SharePopupWindowAdapter to the grid and set the window options. setShareData
 * later fills the adapter. Showing through showAsDropDown sets the activity window alpha to 0.5,
 * and the dismiss listener sets it back to 1, so both steps act on the same activity held in
 * context.
 */
package com.jalmetro.harvest.widget.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalmetro.harvest.R;

import java.util.List;

public class NTGJSharePopupWindow extends PopupWindow {

    /**
     * Used to inflate the layout and build the adapter, and cast to Activity in setBackgroundAlpha
     * to reach its window.
     */
    private Context context;

    @BindView(R.id.rv_share_container)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.tv_share_cancel)
    protected TextView mCancelView;

    private SharePopupWindowAdapter adapter;

    public NTGJSharePopupWindow(Context context){
        super(context);
        init(context);
    }

    public NTGJSharePopupWindow(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public NTGJSharePopupWindow(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;

        View view = LayoutInflater.from(this.context).inflate(R.layout.share_popup_window, null);
        // Binding must happen before mRecyclerView or mCancelView is used, because both fields
        // stay null until this call fills them.
        ButterKnife.bind(this, view);

        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Three columns per row: for example, seven share items lay out as rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.context, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        adapter = new SharePopupWindowAdapter(this.context);
        mRecyclerView.setAdapter(adapter);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.Animation);
        // The context must be an Activity, or the cast in setBackgroundAlpha throws when the
        // popup is shown.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 在dismis的时候把背景透明度设置回来
                setBackgroundAlpha(1f);
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // The dimming is applied only after the popup is on screen; setBackgroundAlpha(1f) in the
        // dismiss listener undoes it.
        setBackgroundAlpha(.5f);
    }

    /**
     * 设置透明度
     * @param bgAlpha 透明度值
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // Reads the activity window's attributes, changes alpha and writes them back; the new
        // alpha takes effect only when setAttributes is called.
        WindowManager.LayoutParams lp = ((Activity) context)
                .getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Stores the caller's list reference in the adapter and redraws the whole grid, since the
     * adapter does not refresh itself.
     */
    public void setShareData(List<ShareInfoDataBean> infos){
        adapter.setShareInfos(infos);
        adapter.notifyDataSetChanged();
    }

}
