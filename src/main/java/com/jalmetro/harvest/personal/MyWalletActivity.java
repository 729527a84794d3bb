/*
 * Runs the wallet screen, which shows the balance and a two-page pager of income-list entries,
 * with type 0 on the left page and type 1 on the right, switched by tabs. initView builds the
 * adapters, page ListViews, pager and tabs and loads type 0. The listener set in onResume then
 * loads a page's list the first time its tab is chosen, while its field is still null. loadIncome
 * sends an income-list request and a balance request together, and each list reply passes through
 * incomeCallbackFor, which records its type in replyTab before the shared incomeCallback stores it
 * for the matching page. The withdrawal button fetches the account list, and accountCallback opens
 * either the cash-out screen or the payment-account screen.
 */
package com.jalmetro.harvest.personal;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import okhttp3.Request;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalmetro.common.common.network.request.RequestCallbacks.ResponseCallback;
import com.jalmetro.common.common.utils.DeviceUtils;
import com.jalmetro.common.common.utils.AppLog;
import com.jalmetro.harvest.R;
import com.jalmetro.harvest.adapter.WalletAdapter;
import com.jalmetro.harvest.application.AccountSettings;
import com.jalmetro.harvest.base.BaseActivity;
import com.jalmetro.harvest.bean.AccountListBean;
import com.jalmetro.harvest.bean.WalletBalanceBean;
import com.jalmetro.harvest.bean.WalletBean;
import com.jalmetro.harvest.util.AppUtils;
import com.jalmetro.harvest.wallet.CarryCashActivity;
import com.jalmetro.harvest.wallet.MyPaymentAccountActivity;
import com.jalmetro.harvest.wallet.WithdrawalProgressActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的钱包 Wallet Page
 */
public class MyWalletActivity extends BaseActivity {
    /**
     * The view fields are filled by ButterKnife.bind in setContentView and stay null until that
     * call.
     */
    @BindView(R.id.mywallet_listview)
    protected ListView mListView;
    @BindView(R.id.tv_account_number)
    protected TextView mTvBalance;
    @BindView(R.id.title_text)
    protected TextView mTitle;
    @BindView(R.id.next_textView)
    protected TextView mTvWithdrawal;
    @BindView(R.id.titleLeftImage)
    protected ImageView mActivityReturn;
    @BindView(R.id.wallet_tablayout)
    protected TabLayout mWalletTablayout;
    @BindView(R.id.mywalletPager)
    protected ViewPager mViewPager;
    /**
     * Cached list for the left page (type 0); null means not loaded yet, which makes the tab
     * listener request it.
     */
    private ArrayList<WalletBean.DatasEntity.IncomeListEntity> incomeListFirst;
    /**
     * Cached list for the right page (type 1); it is reset to null on a withdrawal click, so the
     * next odd tab selection requests it again.
     */
    private ArrayList<WalletBean.DatasEntity.IncomeListEntity> incomeListSecond;
    /**
     * The list from the latest successful income reply of either type, used only to decide whether
     * to show the empty-list toast.
     */
    private ArrayList<WalletBean.DatasEntity.IncomeListEntity> incomeList;
    /**
     * The two pager pages, inflated from the same layout in initView; they are separate from
     * mListView.
     */
    private ListView listViewLeft, listViewRight;
    private List<ListView> pageViews;
    private WalletPagerAdapter pagerAdapter;
    private WalletAdapter listAdapter;
    private WalletAdapter listAdapterRight;
    /**
     * The first account from the latest account-list reply, passed on to the cash-out screen.
     */
    private AccountListBean.DatasEntity.AccountListEntity selectedAccount;
    /**
     * Holds the type last passed to loadIncome.
     */
    private int currentTab = 0;//1:代表取现tab
    /**
     * Holds the type of the request whose reply incomeCallback is handling.
     */
    private int replyTab = 0;
    private ArrayList<Integer> tabPositions = new ArrayList<Integer>();

    @Override
    protected void onResume() {
        super.onResume();
        // Uses listViewRight and both adapters, so initView must have run before onResume.
        this.mWalletTablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                AppLog.debug("MyWalletActivity", "tab.getPosition():" + tab.getPosition());
                // With two pages, even positions map to the left page and type 0, odd ones to the
                // right page and type 1; for example, position 1 gives 1 % 2 = 1, the right page.
                if (tab.getPosition() % 2 == 0) {
                    // loadIncome is asynchronous, so the adapter is first given the current,
                    // possibly null, list and gets the loaded one later from incomeCallback.
                    if (incomeListFirst == null) {
                        loadIncome(0);
                    }
                    // Each page has its own adapter. Each tab switch points it at that page's list
                    // and reattaches it to that page's ListView.
                    listAdapter.setIncomeList(incomeListFirst);
                    listViewLeft.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                } else if (tab.getPosition() % 2 == 1) {
                    if (incomeListSecond == null) {
                        loadIncome(1);
                    }
                    listAdapterRight.setIncomeList(incomeListSecond);
                    listViewRight.setAdapter(listAdapterRight);
                    listAdapterRight.notifyDataSetChanged();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        this.listViewRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows open the withdrawal progress page only while the last loadIncome call was
                // for type 1; otherwise a click does nothing.
                if (currentTab == 1) {
                    WalletBean.DatasEntity.IncomeListEntity incomeListEntity = (WalletBean.DatasEntity.IncomeListEntity) listAdapterRight.getItem(position);
                    if (incomeListEntity != null) {
                        //跳转取现详情页
                        Bundle bundle = new Bundle();
                        bundle.putString("current", AppUtils.getCurrentDateChinese());
                        bundle.putString("withdrawalId", incomeListEntity.getWithdrawalid());
                        gotoActivity(WithdrawalProgressActivity.class, bundle);
                        // The wallet screen closes once the progress page has been started.
                        finish();
                    }
                }


            }
        });
    }


    //    Setup Onclick Listener
    @OnClick({R.id.next_textView, R.id.titleLeftImage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_textView://取现
                requestAccountList();
                // Dropping the cached right-page list makes the next selection of that tab fetch
                // type 1 again.
                incomeListSecond=null;

                break;
            case R.id.titleLeftImage:
                finish();
                break;
        }
    }

    // 设置 TabLayout 各条目的左右边距
    private static void setTabIndicatorPadding(Context context, TabLayout tabLayout, int startPadding, int endPadding) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;

        try {
            // The name must match TabLayout's private member that holds the LinearLayout of tab
            // views.
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout layout = null;
        try {
            layout = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to px by the screen density, truncated by the int cast; for example, 18 dp
        // at density 2.625 gives 47.25, so 47 px.
        int leftPadding = (int) (getDisplayMetrics(context).density * startPadding);
        int rightPadding = (int) (getDisplayMetrics(context).density * endPadding);

        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 makes all tabs share the strip width equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftPadding;
            params.rightMargin = rightPadding;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * The context must be an Activity, because it is cast to reach the window manager.
     */
    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric;
    }

    @Override
    protected void initView() {
        //显示我的钱包标题
        mTitle.setText(getString(R.string.my_wallet));
        mTvWithdrawal.setText(getString(R.string.withdrawal));
        mTvWithdrawal.setVisibility(View.VISIBLE);
        // The adapter must exist before loadIncome(0), because incomeCallback writes into it when
        // the reply arrives.
        listAdapter = new WalletAdapter(getContext());
        loadIncome(0);//默认显示收入
        // mListView and listViewLeft share listAdapter, so type 0 data appears in both.
        mListView.setAdapter(listAdapter);

        ArrayList<String> titleList = new ArrayList<>(); //页卡标题集合
        titleList.addAll(Arrays.asList(getResources().getStringArray(R.array.my_wallet)));

        mWalletTablayout.setTabMode(TabLayout.MODE_FIXED);
        tabPositions = new ArrayList<>();

        getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating the same layout twice gives two independent ListViews, one for each page.
        View leftPage = inflater.inflate(R.layout.mywallet_listview, null);
        listViewLeft = (ListView) leftPage.findViewById(R.id.mywallet_listview_layout);
        View rightPage = inflater.inflate(R.layout.mywallet_listview, null);
        listViewRight = (ListView) rightPage.findViewById(R.id.mywallet_listview_layout);


        listAdapterRight = new WalletAdapter(getContext());
        listViewLeft.setAdapter(listAdapter);
        listViewRight.setAdapter(listAdapterRight);

        pageViews = new ArrayList<>(); //页卡视图集合
        pageViews.add(listViewLeft);//页卡1
        pageViews.add(listViewRight);//页卡2


        if (pagerAdapter == null) {
            pagerAdapter = new WalletPagerAdapter(titleList, pageViews);
        }
        mViewPager.setAdapter(pagerAdapter);//将适配器添加到viewpager适配器中
        // A limit of 2 keeps both pages attached, so neither ListView is destroyed and rebuilt
        // while switching tabs.
        mViewPager.setOffscreenPageLimit(pageViews.size());
        if (mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0);//显示第一页
        }

        // The tabs are created from the pager, so their labels come from
        // WalletPagerAdapter.getPageTitle.
        mWalletTablayout.setupWithViewPager(mViewPager);//将TabLayout和ViewPager绑定到一起
        mWalletTablayout.getSelectedTabPosition();
        AppLog.debug("MyWalletActivity", "mWalletTablayout.getSelectedTabPosition():" + mWalletTablayout.getSelectedTabPosition());
        setTabIndicatorPadding(MyWalletActivity.this, mWalletTablayout, 18, 18);

    }

    @Override
    protected void setContentView() {
        // ButterKnife.bind must follow setContentView, since it looks the views up in the inflated
        // layout.
        setContentView(R.layout.activity_mywallet_new);
        ButterKnife.bind(this);
    }


    /**
     * 我的钱包—点击取现—请求银行卡账户列表
     */
    private void requestAccountList() {
        // When offline, only a toast is shown and no request is sent, so no loading indicator
        // appears.
        if (DeviceUtils.isNetworkAvailable()) {
            showLoading();
            com.jalmetro.harvest.api.NetWorkActions.getInstance().getAccountList(accountCallback,
                    (Object) "MyWalletActivity",
                    "" + AccountSettings.getInstance().getUserId());
        } else {
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
        }
    }

    /**
     * 我的钱包—获取钱包收支列表
     */
    private ResponseCallback<WalletBean> incomeCallback = new ResponseCallback<WalletBean>() {

        @Override
        public void onResponse(WalletBean response, boolean isCached) {
            hindLoading();
            // An error code of 0 means success; any other code shows the server's info text.
            if (response.getErrorCode() == 0) {
                //成功获取数据
                incomeList = response.getDatas().getIncomeList();
                if (response.getDatas().getIncomeList() != null) {//存在数据返回，则变更adpter数据
                    // The list goes to the page whose request is being answered, not the one
                    // currently chosen in currentTab.
                    if (replyTab == 0) {
                        incomeListFirst = response.getDatas().getIncomeList();
                        listAdapter.setIncomeList(incomeListFirst);
                    } else if (replyTab == 1) {
                        incomeListSecond = response.getDatas().getIncomeList();
                        listAdapterRight.setIncomeList(incomeListSecond);
                        listAdapterRight.notifyDataSetChanged();
                    }
                }

                // A null list shows nothing, and only an empty list shows the no-details toast.
                if (incomeList != null) {
                    if (incomeList.size() == 0) {
                        AppUtils.showToast(getString(R.string.walletDetailNull), false);
                    }
                }

            } else {
                //返回错误提示给用户
                AppUtils.showToast(response.getInfo(), false);
            }
        }

        @Override
        public void onFailure(int errorNo, Request error) {
            hindLoading();
            AppUtils.showToast(getString(R.string.result_err), false);
        }
    };
    /**
     * Passes a reply to incomeCallback together with the type of its own request.
     */
    private ResponseCallback<WalletBean> incomeCallbackFor(final int type) {
        return new ResponseCallback<WalletBean>() {
            @Override
            public void onResponse(WalletBean response, boolean isCached) {
                // replyTab must be set before delegating, because incomeCallback reads it to pick
                // the target list.
                replyTab = type;
                incomeCallback.onResponse(response, isCached);
            }

            @Override
            public void onFailure(int errorNo, Request error) {
                // Failures do not touch replyTab, since the failure path does not read it.
                incomeCallback.onFailure(errorNo, error);
            }
        };
    }
    /**
     * 我的钱包—获取我的钱包余额
     */
    private ResponseCallback<WalletBalanceBean> balanceCallback = new ResponseCallback<WalletBalanceBean>() {

        @Override
        public void onResponse(WalletBalanceBean response, boolean isCached) {
            hindLoading();
            if (response.getErrorCode() == 0) {
                //成功获取数据
                mTvBalance.setText(String.format(getString(R.string.symbol_yuan), AppUtils.truncateToTwoDecimals(response.getDatas().getUserWallet())));
                //保存余额
                AccountSettings.getInstance().setWelletBalance(AppUtils.truncateToTwoDecimals(response.getDatas().getUserWallet()));

            }

        }

        @Override
        public void onFailure(int errorNo, Request error) {
            hindLoading();

        }
    };
    /**
     * 钱包-银行卡账户列表
     */
    //如果银行卡列表个数>0，则跳转取现页面，否则跳转我的收款账户页面
    private ResponseCallback<AccountListBean> accountCallback = new ResponseCallback<AccountListBean>() {

        @Override
        public void onResponse(AccountListBean response, boolean isCached) {
            hindLoading();
            if (response.getErrorCode() == 0) {
                if (response.getDatas().getAccountList().size() > 0) {
                    // Only the first account in the list is passed on.
                    selectedAccount = response.getDatas().getAccountList().get(0);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bankBean", selectedAccount);
                    // The server's maximum withdrawal amount is passed as "carrycashMoney".
                    bundle.putString("carrycashMoney", response.getDatas().getMostDrawalAmount());
                    gotoActivity(CarryCashActivity.class, bundle);
                } else {
                    gotoActivity(MyPaymentAccountActivity.class);
                }
            }

        }

        @Override
        public void onFailure(int errorNo, Request error) {
            hindLoading();

        }
    };


    /**
     * 请求钱包列表和余额
     */
    private void loadIncome(int type) {
        if (DeviceUtils.isNetworkAvailable()) {
            // currentTab changes only when a request is actually sent.
            this.currentTab = type;
            showLoading("", false, null);

            com.jalmetro.harvest.api.NetWorkActions.getInstance().requestIncomeList("" + AccountSettings.getInstance().getUserId(), type
                    , incomeCallbackFor(type), "MyWalletActivity");
            com.jalmetro.harvest.api.NetWorkActions.getInstance().requestWalletBalance("" + AccountSettings.getInstance().getUserId(),
                    balanceCallback, "MyWalletActivity");

        } else {
            AppUtils.showToast(getResources().getString(R.string.network_err), false);
        }
    }


    /**
     * Serves the fixed list of page ListViews, and each page object is its own view.
     */
    class WalletPagerAdapter extends PagerAdapter {

        private List<ListView> pageViews;
        private List<String> titles;
        private int[] tabIcons = {R.drawable.shouru, R.drawable.zhichu};

        public WalletPagerAdapter(List<String> titles, List<ListView> pageViews) {
            this.titles = titles;
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the ListView itself.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Reads the activity's pageViews, which is the same list instance that initView passed
            // to this adapter.
            container.removeView(MyWalletActivity.this.pageViews.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // tabIcons holds two icons, so only positions 0 and 1 have one.
            Drawable image = getContext().getResources().getDrawable(tabIcons[position]);

            image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());

            // The first of the three spaces is replaced by the icon span, and the other two leave
            // a gap before the title.
            String str = "   " + titles.get(position);  //前面加空格
            SpannableString ss = new SpannableString(str);

            ImageSpan span = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM);
            ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        }

        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(pageViews.get(position), position);
            return pageViews.get(position);
        }

    }


}
