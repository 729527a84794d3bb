/*
 * Full-screen photo viewer. It reads a list of photo addresses and a start index from the
 * launching intent, builds one PhotoDetailFragment per address, and pages through them with a
 * counter showing the current page and the total. The save button asks the adapter for the
 * fragment at the last scrolled position and saves that fragment's loaded bitmap to the gallery.
 * initViews must fill the fragment list before initPager hands it to the adapter, because the
 * adapter keeps that list.
 */
package com.jalmetro.common.common.phone.detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhotoDetailActivity extends BaseActivity {
    private MyViewPager viewPager;
    private TextView countView;
    private TextView currentIndexView;
    private List<Fragment> fragments;
    private BaseFragmentAdapter pagerAdapter;
    private int position;
    private List<String> photoList;
    private ImageView saveButton;
    private int currentPosition;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setImmersiveStatusBar(this);
        setContentView(R.layout.view_dialogpager_img);
        initViews();
    }

    protected void initViews() {
        Intent intent = getIntent();
        photoList = intent.getStringArrayListExtra("photoList");
        position = intent.getIntExtra("position", 0);
        viewPager = (MyViewPager) findViewById(R.id.view_pager);
        currentIndexView = (TextView) findViewById(R.id.tv_img_current_index);
        countView = (TextView) findViewById(R.id.tv_img_count);
        // A missing extra shows a total of 0, and createFragments then builds no pages.
        countView.setText(String.valueOf(photoList == null ? 0 : photoList.size()));
        currentIndexView.setText("1");
        saveButton = (ImageView) findViewById(R.id.iv_save_pic);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // FragmentPagerAdapter.instantiateItem returns the fragment already held by the
                // fragment manager for that position if there is one, so this fetches the page's
                // existing fragment rather than building a fresh one without an image.
                Fragment fragment = (Fragment) pagerAdapter.instantiateItem(viewPager, currentPosition);
                if (fragment instanceof PhotoDetailFragment) {
                    // Stays null until that fragment's image has finished loading.
                    Bitmap bitmap = ((PhotoDetailFragment) fragment).getBitmap();
                    CommonUtils.saveBitmapToGallery(PhotoDetailActivity.this, bitmap);
                }
            }
        });
        createFragments(photoList);
        initPager();
    }

    private void initPager() {
        getSupportFragmentManager();
        pagerAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int pageIndex, float positionOffset, int positionOffsetPixels) {
                // Page indexes start at 0 while the counter starts at 1, so index 2 shows 3; the
                // same index becomes the save target.
                currentIndexView.setText(String.valueOf(pageIndex + 1));
                currentPosition = pageIndex;
            }

            public void onPageSelected(int pageIndex) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void createFragments(List<String> photos) {
        this.fragments = new ArrayList();
        // Even with no photos the list is empty rather than null, so the adapter gets a list with
        // zero pages.
        if (photos == null || photos.size() <= 0) {
            return;
        }
        Iterator iterator = photos.iterator();

        while (iterator.hasNext()) {
            String photo = (String) iterator.next();
            PhotoDetailFragment fragment = PhotoDetailFragment.newInstance(photo);
            this.fragments.add(fragment);
        }

    }
}
