/*
 * Lets the user choose how an order's work is shared: invite alliance members or invite team
 * members. It reads orderNumber, unionId and orderType from saved state or from the launching
 * intent, and keeps them across recreation. It forwards them to the chosen next activity. When
 * that activity returns RESULT_OK under request code 10008, this screen finishes too. The title's
 * left image simply closes the screen.
 */
package com.jalmetro.harvest.management.synergyworkchoose.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.harvest.R;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.management.AssignedTaskActivity;
import com.jalmetro.harvest.management.selectunionmembers.view.SelectUnionMemberActivity;

public class SynergyWorkChooseActivity extends BaseActivity {

    @BindView(R.id.titleLeftImage)
    ImageView mTitleLeftImage;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.invite_alliance_member)
    Button mInviteAllianceMember;
    @BindView(R.id.invite_team_member)
    Button mInviteTeamMember;

    /**
     * All three values default to "" when their key is missing. They are saved again in
     * onSaveInstanceState.
     */
    private String orderNumber;
    private String unionId;
    private String orderType;

    @Override
    protected void initView() {

    }

    @Override
    protected void setContentView() {
        // Binding must follow the layout inflation so the ids resolve. onCreate uses mTitleText
        // right after super.onCreate, so this binding must already have run by then.
        setContentView(R.layout.activity_synergyworkchoose);
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleText.setText(getString(R.string.synergyworkchoose_title));
        // Saved state takes priority over the intent, so the values kept before recreation win
        // over the original extras.
        if(savedInstanceState != null){
            orderNumber = savedInstanceState.getString("orderNumber","");
            unionId = savedInstanceState.getString("unionId","");
            orderType = savedInstanceState.getString("orderType","");
        }else {
            // Precondition: the launching intent must carry an extras bundle, because it is read
            // without a null check.
            Bundle bundle = getIntent().getExtras();
            orderNumber = bundle.getString("orderNumber","");
            unionId = bundle.getString("unionId","");
            orderType = bundle.getString("orderType","");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderNumber",orderNumber);
        outState.putString("unionId",unionId);
        outState.putString("orderType",orderType);
    }

    /**
     * One handler serves all three clickable views. The switch tells them apart by view id.
     */
    @OnClick({R.id.invite_alliance_member, R.id.invite_team_member, R.id.titleLeftImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invite_alliance_member:
                startSelectUnionMemberActivity();
                break;
            case R.id.invite_team_member:
                startAssignedTaskActivity();
                break;
            case R.id.titleLeftImage:
                finish();
                break;
        }
    }

    //调用装配工单页面
    private void startAssignedTaskActivity() {
        Intent intent = new Intent(getContext(), AssignedTaskActivity.class);
        Bundle bundle = new Bundle();
        // Only orderNumber and orderType are passed on; unionId is not sent to this activity.
        bundle.putString("orderNumber",orderNumber);
        bundle.putString("orderType",orderType);
        intent.putExtras(bundle);
        // Both child screens use the same request code 10008, so onActivityResult treats their
        // results the same way.
        startActivityForResult(intent,10008);
    }

    //调用选择联合作业成员界面
    private void startSelectUnionMemberActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("orderNumber",orderNumber);
        bundle.putString("orderType",orderType);
        // unionId is sent under the key "allianceId", and the receiving activity reads it by that
        // key.
        bundle.putString("allianceId",unionId);
        Intent intent = new Intent(getContext(), SelectUnionMemberActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent,10008);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or any result other than RESULT_OK such as a cancel, leaves this
        // screen open.
        if(requestCode == 10008){
            if(RESULT_OK == resultCode){
                finish();
            }
        }
    }
}
