/*
 * Lists caller-supplied options with a checkbox each, under a caller-supplied title bar, and
 * returns the checked ones as "selections" with RESULT_OK. Configuration (options, title layout
 * and view ids, texts, optional description banner, initially checked positions) comes from intent
 * extras on first creation. After recreation it comes from the saved bundle, under the keys
 * onSaveInstanceState writes. The set checkedPositions is shared by three parts: the row click
 * listener toggles it, getView draws from it, and the confirm listener reads it. Missing options,
 * a missing title name view or text, or any non-empty updateUrl make onCreate throw.
 */
package com.jalmetro.common.common.modification.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetro.common.R;
import com.jalmetro.common.base.BaseActivity;
import com.jalmetro.common.common.model.MultiSelectionGlobalDescBean;
import com.jalmetro.common.common.model.SingleSelectionBean;
import com.jalmetro.common.common.modification.LoadingDialog;
import com.jalmetro.common.common.network.NetworkManager;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.common.common.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class MultiSelectionActivity extends BaseActivity{

    private ArrayList<SingleSelectionBean> options;
    /**
     * Indexes into options, not beans; the order of clicks is not kept.
     */
    private HashSet<Integer> checkedPositions;

    /**
     * 下面几项为标题栏各个子项的id
     */
    private int titleLayout;
    private int titleLeftBackId;
    private int titleRightId;
    private int titleNameId;
    private String titleName;

    private String field;

    /**
     * Any non-empty value makes onCreate throw.
     */
    private String updateUrl;

    private HashMap<String, String> fieldMap;

    private LoadingDialog loadingDialog;

    private String titleRightName;

    /**
     * Optional banner above the list; null leaves the banner views as the layout defines them.
     */
    private MultiSelectionGlobalDescBean globalDesc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_selection);
        // Null only on first creation. After recreation the saved bundle is read instead of the
        // intent, so changes made since launch survive.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent == null) {
                throw new RuntimeException("MultiSelectionActivity lacks intent parameters!");
            }
            options = intent.getParcelableArrayListExtra("dataList");
            titleLayout = intent.getIntExtra("titleLayout", 0);
            titleLeftBackId = intent.getIntExtra("titleLeftBackId", 0);
            titleRightId = intent.getIntExtra("titleRightId", 0);
            titleNameId = intent.getIntExtra("titleNameId", 0);
            titleName = intent.getStringExtra("titleName");
            field = intent.getStringExtra("field");
            titleRightName = intent.getStringExtra("titleRightName");
            updateUrl = intent.getStringExtra("updateUrl");
            globalDesc = intent.getParcelableExtra("globalDesc");
            fieldMap = (HashMap<String, String>) intent.getSerializableExtra("fieldMap");
            HashSet<Integer> temp = (HashSet<Integer>) intent.getSerializableExtra("defaultChecks");

            // This path always creates a fresh non-null set, even when defaultChecks is missing or
            // empty, because the click listener and getView use it unguarded.
            checkedPositions = new HashSet<>();
            // careful with null pointers!
            if (temp != null && !temp.isEmpty()) {
                checkedPositions.addAll(temp);
            }
        }
        else {
            // 从onSaveInstanceState()保存的状态中恢复
            options = savedInstanceState.getParcelableArrayList("dataList");
            titleLayout = savedInstanceState.getInt("titleLayout");
            titleLeftBackId = savedInstanceState.getInt("titleLeftBackId");
            titleRightId = savedInstanceState.getInt("titleRightId");
            titleNameId = savedInstanceState.getInt("titleNameId");
            // Holds the positions checked at save time, not the caller's defaults, so checkmarks
            // survive rotation.
            checkedPositions = (HashSet<Integer>) savedInstanceState.getSerializable("defaultChecks");
            titleName = savedInstanceState.getString("titleName");
            titleRightName = savedInstanceState.getString("titleRightName");
            field = savedInstanceState.getString("field");
            updateUrl = savedInstanceState.getString("updateUrl");
            globalDesc = savedInstanceState.getParcelable("globalDesc");
            fieldMap = (HashMap<String, String>) savedInstanceState.getSerializable("fieldMap");
        }

        // Validation runs after either branch, so a restored state is checked the same way as a
        // fresh one.
        if (!TextUtils.isEmpty(updateUrl)) {
            throw new RuntimeException("MultiSelectionActivity sorry, post is not supported yet!");
        }
        if (options == null || options.isEmpty()) {
            throw new RuntimeException("MultiSelectionActivity intent lacks all options!");
        }

        // The title bar becomes the first child of the list's parent, which places it above the
        // list. titleNameId, titleLeftBackId and titleRightId are looked up after this insertion
        // so views inside the title layout can be found.
        View title = View.inflate(this, titleLayout, null);
        if (title == null) {
            throw new RuntimeException("MultiSelectionActivity intent lacks title bar layout id!");
        }
        ListView listView = (ListView) findViewById(R.id.lvOptions);
        ((ViewGroup) listView.getParent()).addView(title, 0);

        TextView tvTitle = (TextView) findViewById(titleNameId);
        if (tvTitle == null) {
            throw new RuntimeException("MultiSelectionActivity intent lacks title name layout id!");
        }
        if (titleName == null) {
            throw new RuntimeException("MultiSelectionActivity intent lacks title name!");
        }
        tvTitle.setText(titleName);

        bindGlobalDesc(globalDesc);

        // about the back button on the title bar
        View titleLeftBack = findViewById(titleLeftBackId);
        // Optional: when no view carries this id, the button is skipped.
        if (titleLeftBack != null) {
            titleLeftBack.setVisibility(View.VISIBLE);
            titleLeftBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // about the confirm button at right of the title bar
        View titleRightTextView = findViewById(titleRightId);
        // Optional like the back button, but confirmClickListener is attached only here, so
        // without this view the checked items cannot be returned.
        if (titleRightTextView != null) {
            titleRightTextView.setVisibility(View.VISIBLE);
            titleRightTextView.setOnClickListener(confirmClickListener);
        }
        // instanceof is false for null, so no separate null check is needed; a confirm view that
        // is not a TextView keeps its own look.
        if (titleRightTextView instanceof TextView && !TextUtils.isEmpty(titleRightName)) {
            ((TextView) titleRightTextView).setText(titleRightName);
        }

        // One listener serves every row, reading the position from the tag that getView stores. It
        // flips set membership and the clicked row's checkbox directly, so the list need not be
        // redrawn. Example: with {2, 5} checked, tapping row 2 leaves {5} and hides that row's
        // checkbox.
        final View.OnClickListener onItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                ImageView ivCheckBox = (ImageView) v.findViewById(R.id.ivCheckBox);
                if (checkedPositions.contains(position)) {
                    // The int is boxed to Integer, so this removes the element equal to the
                    // position.
                    checkedPositions.remove(position);
                    ivCheckBox.setVisibility(View.GONE);
                }
                else {
                    checkedPositions.add(position);
                    ivCheckBox.setVisibility(View.VISIBLE);
                }
            }
        };

        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return options.size();
            }

            @Override
            public Object getItem(int position) {
                return options.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused for other positions, so every bind below resets the
                // text, checkbox, icon and tag.
                if (convertView == null) {
                    convertView = View.inflate(MultiSelectionActivity.this, R.layout.multi_selection_item, null);
                }
                SingleSelectionBean bean = options.get(position);
                TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
                tvName.setText(bean.getName());

                ImageView ivCheckBox = (ImageView) convertView.findViewById(R.id.ivCheckBox);
                int visible =  checkedPositions.contains(position) ? View.VISIBLE : View.GONE;
                ivCheckBox.setVisibility(visible);
                ImageView ivRight = (ImageView) convertView.findViewById(R.id.iv_icon);
                int rightIcon = bean.getRightIcon();
                if (rightIcon > 0) {
                    ivRight.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage("drawable://" + rightIcon, ivRight);
                }
                else {
                    ivRight.setVisibility(View.GONE);
                }
                // Re-tagged on every bind, because a recycled view may now show a different
                // position than when it was first tagged.
                convertView.setTag(position);
                convertView.setOnClickListener(onItemClickListener);
                return convertView;
            }
        });
    }

    /**
     * When a description text exists, it replaces the default question text and the header is
     * shown; when it is empty, the header is hidden. A positive color value is resolved as a color
     * resource id, and a non-empty link makes the text clickable.
     */
    private void bindGlobalDesc(MultiSelectionGlobalDescBean mGlobalDesc) {
        if (mGlobalDesc != null) {
            TextView tips = (TextView) findViewById(R.id.tv_tips);
            RelativeLayout headerTips = (RelativeLayout) findViewById(R.id.head_tips);
            tips.setText("如何高效设置意向的可作业区域？");
            if (StringUtils.isEmpty(mGlobalDesc.getDescText())) {
                headerTips.setVisibility(View.GONE);
            } else {
                headerTips.setVisibility(View.VISIBLE);
                tips.setText(mGlobalDesc.getDescText());
            }
            int descTextColor = mGlobalDesc.getDescTextColor();
            if (descTextColor > 0) {
                tips.setTextColor(getResources().getColor(descTextColor));
            }

            // Declared final so the click listener can capture it.
            final String linkUrl = mGlobalDesc.getLinkUrl();
            if (!StringUtils.isEmpty(linkUrl)) {
                tips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a fixed activity in another package by explicit component, passing
                        // the link as "url". If resolveActivity returns null, no such activity is
                        // available, so the click is only logged rather than letting startActivity
                        // throw.
                        Intent toLinkBroadcastActivity = new Intent(Intent.ACTION_MAIN);
                        toLinkBroadcastActivity.addCategory(Intent.CATEGORY_LAUNCHER);
                        ComponentName cn = new ComponentName("com.farmkeeperfly",
                                "com.farmkeeperfly.LinkBroadcastDetailActivity");
                        toLinkBroadcastActivity.setComponent(cn);

                        if (toLinkBroadcastActivity.resolveActivity(getContext().getPackageManager()) == null) {
                            AppLog.debug(MultiSelectionActivity.class.getSimpleName(), "gotoChooseTeamMemberActivity intent does not exist");
                        } else {
                            Bundle bd = new Bundle();
                            bd.putString("url", linkUrl);
                            bd.putBoolean("showSelfTitle", true);
                            toLinkBroadcastActivity.putExtras(bd);
                            startActivity(toLinkBroadcastActivity);
                        }
                    }
                });
            }
        }
    }

    /**
     * Built during field initialisation, before onCreate runs, so it already exists when onCreate
     * attaches it.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!TextUtils.isEmpty(updateUrl)) {
                // TODO sorry, post is not supported yet!
                throw new RuntimeException("MultiSelectionActivity sorry, post is not supported yet!");
            }
            else {
                ArrayList<SingleSelectionBean> selectionBeans = new ArrayList<>();

                // Walks the indexes in list order, so the result follows the options order, not
                // the click order. Example: with {4, 1} checked, it returns options[1] then
                // options[4].
                for (int i = 0; i < options.size(); i++) {
                    if (checkedPositions.contains(i)) {
                        selectionBeans.add(options.get(i));
                    }
                }
                // With nothing checked, the screen warns and stays open rather than returning an
                // empty list.
                if (selectionBeans.isEmpty()) {
                    Toast.makeText(MultiSelectionActivity.this, "您还未选择", Toast.LENGTH_LONG).show();
                    return;
                }

                Intent intent = new Intent();
                // The list goes in through putExtra's Serializable overload, because ArrayList
                // matches no other overload of that name.
                intent.putExtra("selections", selectionBeans);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Must write every key that the restore branch of onCreate reads; a field added to one
        // side needs the same key on the other.
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("dataList", options);
        outState.putInt("titleLayout", titleLayout);
        outState.putInt("titleLeftBackId", titleLeftBackId);
        outState.putInt("titleRightId", titleRightId);
        outState.putInt("titleNameId", titleNameId);
        outState.putSerializable("defaultChecks", checkedPositions);
        outState.putString("titleName", titleName);
        outState.putString("field", field);
        outState.putString("updateUrl", updateUrl);
        outState.putSerializable("fieldMap", fieldMap);
        outState.putString("titleRightName", titleRightName);
        outState.putParcelable("globalDesc", globalDesc);
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tagged with this activity and dismisses a showing dialog before the
        // window goes away.
        NetworkManager.cancelRequests(this);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }
}
