/*
 * Base Activity for a broadcast detail page that implements BroadcastView. onCreate inflates the
 * layout, looks up the views, builds the header and listeners, then calls the subclass's initData;
 * onStart asks the bound presenter to load the article. Results come back through showBroadcast,
 * which fills the text views and the single picture, and link taps inside the content go back to
 * the presenter's onHtmlClick. Subclasses choose the header layout, the ids of its title, back and
 * hidden views, and the Activity the back button returns to.
 */
package com.jalmetro.common.common.broadcast.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.base.BaseApplication;
import com.jalmetro.common.common.broadcast.data.bean.TextBroadcastBean;
import com.jalmetro.common.common.broadcast.presenter.BroadcastPresenter;
import com.jalmetro.common.common.phone.detail.PhotoDetailActivity;
import com.jalmetro.common.common.widget.htmltext.broadcast.view.HtmlTextForBroadcastView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 推送消息页面操作功能类
 */
public  abstract class TextBroadcastView extends BaseActivity implements BroadcastView {

    private HtmlTextForBroadcastView contentView;
    private TextView titleView;
    private TextView timeView;
    private TextView subTitleView;
    private ImageView imageView;
    /**
     * Set through setPresenter, which BaseBroadcastPresenter's constructor calls. It must be in
     * place before onStart, because onStart and the link listener use it without a null check.
     */
    private BroadcastPresenter presenter;
    private LinearLayout containerLayout;

    @Override
    public void setPresenter(BroadcastPresenter presenter) {
        bindPresenter(presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there searches it;
        // initData runs last so subclasses see fully wired views.
        setContentView(R.layout.activity_text_broadcast_detail_common);
        initViews();
        initData();
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    public void bindPresenter(BroadcastPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 初始化view
     */
    private void initViews() {
        findViews();
        setupToolbar();
        bindListeners();
    }

    /**
     * 事件监听
     */
    private void bindListeners() {
        // The picture's tag holds its URL only after loadImage has run, so taps before an image is
        // loaded do nothing. A tap opens PhotoDetailActivity on a one-item list at position 0.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (tag instanceof String) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add((String) tag);
                    Intent intent = new Intent(TextBroadcastView.this, PhotoDetailActivity.class);
                    intent.putStringArrayListExtra("photoList", list);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
            }
        });
        contentView.setHtmlTextClickListener(new HtmlTextForBroadcastView.BroadcastLinkListener() {
            @Override
            public void onUrlWithParams(String url, Map<String, String> param) {
                presenter.onHtmlClick(url, param);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every onStart, so returning to the page reloads the broadcast and marks it
        // read again. The presenter must already be bound by initData. The article is fetched by
        // its article id.
        presenter.loadBroadcast(getArticleId());
    }

    @Override
    public void showBroadcast(TextBroadcastBean data) {
        // A null article leaves the views as they were.
        if (data != null) {
            titleView.setText(data.getTitle());
            timeView.setText(formatTime(data.getPublishTime()));
            subTitleView.setText(data.getTitle());
            contentView.setText(data.getContent());
            List<String> images = data.getImageList();
            // Only the first image is shown; a null or empty list sets the picture to GONE so it
            // takes no layout space.
            if (images != null && !images.isEmpty()) {
                imageView.setVisibility(View.VISIBLE);
                loadImage(imageView, images.get(0));
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化toolbar
     */
    private void setupToolbar() {
        int layoutId = getLayoutId();
        // A layout id of 0 means no header; otherwise the inflated header is inserted at index 0
        // so it sits above the page content.
        if (layoutId != 0) {
            View addTitleView = View.inflate(this, layoutId, null);
            containerLayout.addView(addTitleView, 0);
        }
        // The header ids may not exist among the inflated views, so each lookup can return null
        // and is checked before use.
        TextView title = (TextView)findViewById(getTitleViewId());
        View backView = findViewById(getBackViewId());
        View hiddenView = findViewById(getHiddenViewId());
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the application already tracks the detail Activity, finishing returns to
                    // it. Otherwise that Activity is started first, so back still lands there.
                    if (BaseApplication.getInstance().containsActivity(getDetailActivity()))
                        finish();
                    else {
                       startActivity(new Intent(TextBroadcastView.this, getDetailActivity()));
                        finish();
                    }
                }
            });
        }
        if (title != null)
            title.setText(R.string.broadcast_text_detail);
        if (hiddenView != null)
            hiddenView.setVisibility(View.GONE);
    }

    private void findViews() {
        containerLayout = (LinearLayout) findViewById(R.id.ll_text_broadcast_container);
        contentView = (HtmlTextForBroadcastView) findViewById(R.id.tvContent);
        subTitleView = (TextView) findViewById(R.id.tvSubTitle);
        imageView = (ImageView) findViewById(R.id.ivPicture);
        timeView = (TextView) findViewById(R.id.tvCreateTime);
        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    private String formatTime(long secTime) {
        // Publish time is in seconds and is converted to milliseconds for Date, so 90 becomes
        // 90000 ms. The pattern's leading text contains no pattern letters and is copied literally
        // before the month, day, hour and minute.
        CharSequence sf = DateFormat.format("植保助手  MM-dd HH:mm", new Date(secTime * 1000));
        return sf.toString();
    }

    private void loadImage(ImageView imageView, String imageUrl) {
        // Placeholders cover the loading and failed states, and caching in memory and on disk
        // avoids refetching during the reload that each onStart triggers.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_loading)
                .showImageOnFail(R.drawable.image_empty)
                .cacheInMemory(true)
                .cacheOnDisk(true).build();
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options, null);
        imageView.setTag(imageUrl);
    }

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    public abstract int getBackViewId();

    @IdRes
    public abstract int getTitleViewId();

    @IdRes
    public abstract int getHiddenViewId();

    /**
     * The Activity the back button returns to; it is started first if the application does not
     * already track it.
     */
    public abstract Class getDetailActivity();
}
