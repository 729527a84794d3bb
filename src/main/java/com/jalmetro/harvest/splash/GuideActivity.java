/*
 * First-launch guide that pages through three full-screen images in a ViewPager and slides a
 * highlight dot over a row of indicator dots as the pages move. initView builds the image list,
 * then one indicator per image, then the preferences and the adapter. The dots' start position and
 * spacing are measured after layout, and onPageScrolled then uses them to set the highlight's left
 * margin. The entry button appears only on the last page; tapping it records that the guide was
 * seen and opens MainActivity.
 */
package com.jalmetro.harvest.splash;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.utils.Preferences;
import com.jalmetro.harvest.MainActivity;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.util.FirstLaunchKeys;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @BindView(R.id.vp_guide)
    ViewPager mVpGuide;
    @BindView(R.id.ll_guide)
    LinearLayout mLlGuide;
    @BindView(R.id.guide_bt)
    Button mGuideBt;
    @BindView(R.id.guide_point)
    ImageView mGuidePoint;
    @BindView(R.id.rl_guide)
    RelativeLayout mRlGuide;

    private List<Integer> guideImageIds;
    private List<ImageView> indicators;
    /**
     * Left edge of the first indicator dot, measured after layout; the highlight's left margin
     * starts here.
     */
    private int pointStartX;
    /**
     * Distance between the left edges of the first two dots, which is how far the highlight moves
     * per page.
     */
    private int pointSpacing;
    private Preferences prefs;

    @Override
    protected void initView() {
        // initGuideImages must run first, because initIndicators creates one dot per image id.
        initGuideImages();
        initIndicators();
        prefs = Preferences.createDefault(this);
        mVpGuide.setAdapter(new GuidePagerAdapter());

        mVpGuide.setOnPageChangeListener(this);
    }

    private void initIndicators() {
        indicators = new ArrayList<>();
        for (int i = 0; i < guideImageIds.size(); i++) {
            ImageView indicator = new ImageView(this);
            indicator.setImageResource(R.drawable.guide_normal);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(15, 15, 15, 15);
            mLlGuide.addView(indicator, lp);

            indicators.add(indicator);

            // A listener is registered for each dot; each removes itself on its first layout pass,
            // and the measurement needs at least two dots laid out for getChildAt(1).
            mLlGuide.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onGlobalLayout() {
                    // removeGlobalOnLayoutListener is the older name of the same call, used below
                    // API 16.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        mLlGuide.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        mLlGuide.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    /*
                     * 在onCreate()中view尚未绘制，直接获取的位置和宽高为0，
                     * 因此通过ViewTreeObserver在布局完成后再获取圆点的位置
                     */

                    //获取指示圆点的布局参数
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGuidePoint.getLayoutParams();
                    //获取第一个圆点的位置
                    pointStartX = mLlGuide.getChildAt(0).getLeft();
                    //设置偏移量：始终都是确定在第一个圆点的位置，一直保持默认值，然后根据偏移量确定位置
                    lp.leftMargin = pointStartX;
                    //将修改好后的布局参数在设置回去
                    mGuidePoint.setLayoutParams(lp);
                    //获取两个圆点之间的间距
                    pointSpacing = mLlGuide.getChildAt(1).getLeft() - mLlGuide.getChildAt(0).getLeft();

                }
            });

        }

    }

    private void initGuideImages() {
        guideImageIds = new ArrayList<>();
        guideImageIds.add(R.drawable.guide_1);
        guideImageIds.add(R.drawable.guide_2);
        guideImageIds.add(R.drawable.guide_3);
    }

    @Override
    protected void setContentView() {
        // The transparent status bar is set before the layout is inflated; binding then fills the
        // @BindView fields that initView uses.
        AppUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reports no pages if the image list has not been built yet.
            return guideImageIds == null ? 0 : guideImageIds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(GuideActivity.this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);//中心裁剪
            iv.setImageResource(guideImageIds.get(position));
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //获取当前滑到的位置, 设置圆点滑动的距离
        int marginLeft = pointStartX + (int) (pointSpacing * position + positionOffset * pointSpacing);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGuidePoint.getLayoutParams();
        lp.leftMargin = marginLeft;
        mGuidePoint.setLayoutParams(lp);

    }

    @Override
    public void onPageSelected(int position) {
        updateButtonVisibility(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 更新入口按钮的状态值，滑到最后一个页面时才让按钮显示
     */
    private void updateButtonVisibility(int position) {

        if (guideImageIds != null) {
            // With three images, only position 2 shows the button.
            if (position == guideImageIds.size() - 1) {
                mGuideBt.setVisibility(View.VISIBLE);
            } else {
                mGuideBt.setVisibility(View.GONE);
            }
        }
    }
    @OnClick(R.id.guide_bt)
    public void onClick() {
        // Stores true under FirstLaunchKeys.notFirstKey, opens MainActivity with a fade, and
        // finishes so that back does not return to the guide.
        prefs.putBoolean(FirstLaunchKeys.notFirstKey,true);
        gotoActivity(MainActivity.class);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
        finish();
    }
}
