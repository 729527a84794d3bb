/*
 * Upgrade signing screen that lists four privileges and offers a button to start signing. The
 * button opens SignCooperationAgreementActivity for a result. When the returned intent carries the
 * extra "THE_ORDER_NULL" equal to "10", a flag is set, and the next onStart finishes this screen.
 * PrivilegeAdapter renders each privilege row and reuses recycled rows through a view holder kept
 * in the row's tag.
 */
package com.jalmetro.harvest.personal;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.PrivilegeBean;

import java.util.ArrayList;
import java.util.List;

public class UpgradeSignActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView mTvTitleText;
    @BindView(R.id.sign_privilege_lv)
    ListView mSignPrivilegeLv;
    /**
     * Set only in onActivityResult and read in onStart. Once it is true, any later onStart closes
     * the screen.
     */
    boolean finishOnResume = false;

    @Override
    protected void initView() {
        mTvTitleText.setText(getString(R.string.upgrade_signing));
        showPrivileges();
    }

    private void showPrivileges() {
        List<PrivilegeBean> privileges = new ArrayList<>();
        // All four entries use the same flags, false then true, so every row shows the same icon
        // pattern and only the name differs.
        privileges.add(new PrivilegeBean(getString(R.string.privilege_rent), false, true));
        privileges.add(new PrivilegeBean(getString(R.string.privilege_assistant), false, true));
        privileges.add(new PrivilegeBean(getString(R.string.privilege_worker), false, true));
        privileges.add(new PrivilegeBean(getString(R.string.privilege_car), false, true));
        PrivilegeAdapter adapter = new PrivilegeAdapter(privileges);
        mSignPrivilegeLv.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Closing waits for an onStart that runs after the flag is set.
        if (finishOnResume) {
            finish();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_upgrade_signing_fly);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.titleLeftImage, R.id.btn_immediately_upgrade})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeftImage:
                finish();
                break;
            case R.id.btn_immediately_upgrade:
                // Request code 10 is sent, but onActivityResult checks only the returned extra,
                // not the request or result code.
                gotoActivityForResult(SignCooperationAgreementActivity.class, 10);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLog.debug("UpgradeSignActivity", "requestCode:" + requestCode + "   resultCode:" + resultCode + "    data:" + data);
        // Both the intent and the extra are null-checked before equals, so a plain back press with
        // no data does nothing.
        if (data != null && null != data.getStringExtra("THE_ORDER_NULL")) {
            if (data.getStringExtra("THE_ORDER_NULL").equals("10")) {
                //返回标记为"10"时，在onStart中关闭本页面
                finishOnResume = true;
            }
        }

    }


    /**
     * Serves the privilege list to the ListView. Row views are recycled by the list.
     */
    class PrivilegeAdapter extends BaseAdapter {
        private List<PrivilegeBean> privileges;

        public PrivilegeAdapter(List<PrivilegeBean> privileges) {
            this.privileges = privileges;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows instead of throwing.
            return privileges == null ? 0 : privileges.size();
        }

        @Override
        public Object getItem(int position) {
            return privileges.get(position);
        }

        @Override
        public long getItemId(int posttion) {
            // The position doubles as the row id.
            return posttion;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            PrivilegeBean bean = privileges.get(position);
            // Inflates and looks up child views only for a new row. The holder goes into the tag,
            // so recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(UpgradeSignActivity.this, R.layout.privilege_item, null);
                holder.noIcon = (ImageView) convertView.findViewById(R.id.privilege_item_no);
                holder.yesIcon = (ImageView) convertView.findViewById(R.id.privilege_item_yes);
                holder.nameText = (TextView) convertView.findViewById(R.id.privilege_item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameText.setText(bean.getPrivilegeName());
            // Each icon shows duihao when its flag is true and chahao when it is false. The two
            // flags are read independently.
            holder.noIcon.setImageResource(bean.isNoSignUp() ? R.drawable.duihao : R.drawable.chahao);
            holder.yesIcon.setImageResource(bean.isSignUp() ? R.drawable.duihao : R.drawable.chahao);
            return convertView;
        }

        class ViewHolder {
            ImageView noIcon, yesIcon;
            TextView nameText;
        }
    }
}
