/*
 * An activity whose layout setup and view initialisation hooks are both empty.
 */
package com.jalmetro.harvest.order;

import com.jalmetro.harvest.base.BaseActivity;

public class SelfSupportOrderDetailActivity extends BaseActivity {
    @Override
    protected void setContentView() {

    }

    @Override
    protected void initView() {

    }
}
