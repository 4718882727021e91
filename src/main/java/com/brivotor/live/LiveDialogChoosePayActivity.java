/*
 * Shows membership plans, parsed from JSON carried by the launching intent, as a selectable grid
 * and hands the chosen plan to the payment activity. init parses the plans, fills the grid and
 * preselects plan 0. Grid taps update the shared fields pos, price and type; the adapter reads pos
 * to highlight a cell, and commit writes price and type into kingData before starting payment.
 * Commit is refused until the agreement toggle has set isSelect, and any activity result closes
 * this screen.
 */
package com.brivotor.live;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.PriceAgreementActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.FoundPayBean;
import com.brivotor.wxapi.WXPayEntryActivity;

public class LiveDialogChoosePayActivity extends BaseActivity {

    private String TAG = "found";

    private GridView mGridGv;
    private LiveDialogChoosePayActivity.ComAdapter adapter;
    private TextView mJiaTv;
    private TextView nCommitTv;
    private ImageView nCloseIv;
    private RelativeLayout mDialogRl;
    private TextView mTitleTv;

    /**
     * Starts empty and is replaced in init; the grid listener and the adapter read the plan list
     * from whichever instance is current.
     */
    private FoundPayBean payBean = new FoundPayBean();
    /**
     * init overwrites type with the first plan's type, so "55" only survives if init stops before
     * that line.
     */
    private String type = "55", pay_type, cid, check_type;

    private String price;
    private TextView tv_xy;
    private ImageView imgBtn;
    /**
     * Agreement checkbox state: only the imgBtn toggle changes it, and commit checks it.
     */
    private boolean isSelect = false;

    @Override
    protected int loadLayout() {
        return R.layout.activity_found_choose_pay;
    }

    @Override
    protected void init() {
        super.init();
        tv_xy = (TextView) findViewById(R.id.tv_xy);
        imgBtn = (ImageView) findViewById(R.id.imgBtn);
        // Read once here and forwarded unchanged under the key xiaoshuo when payment starts.
        pay_type = kingData.getData("BOOK_ADD_VIP", "");
        mTitleTv.setText("充值会员");

        // Plans come from the JSON the intent carries under FOUND_PAY_INFO. The lines below read
        // item 0, so an empty plan list will throw here.
        payBean = GsonUtil.Str2Bean(getIntent().getStringExtra("FOUND_PAY_INFO"), FoundPayBean.class);
        initList(mGridGv, payBean.getData().getServices().size(), R.layout.item_pay_grid);
        mJiaTv.setText("￥" + payBean.getData().getServices().get(0).getPrice());
        price = payBean.getData().getServices().get(0).getPrice();
        type = payBean.getData().getServices().get(0).getType();

        tv_xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, PriceAgreementActivity.class));
            }
        });
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isSelect and swaps the icon together, so gx always shows false
                // and gx1 always shows true.
                if (isSelect == true) {
                    imgBtn.setImageResource(R.mipmap.gx);
                    isSelect = false;
                } else {
                    imgBtn.setImageResource(R.mipmap.gx1);
                    isSelect = true;
                }
            }
        });
    }

    @Override
    public void onSuccess(String url, Object object) {
        super.onSuccess(url, object);
        // Only the logout response is handled: on success the stored token, phone, password, user
        // info, uid and chat account and token are blanked; otherwise the server message is shown.
        switch (url) {
            case "LoginOut/v1":
                BaseBean bean = (BaseBean) object;
                if (bean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 100 from the payment request is passed back to the caller, but the
        // screen finishes after any result, including a cancelled payment.
        if (requestCode == BankSubjectPayCode && resultCode == 100) {
            setResult(100);
        }
        animFinsh();
    }

    /**
     * Request code that ties the payment activity's result back to onActivityResult.
     */
    static final int BankSubjectPayCode = 7;

    @Override
    protected void onClickSet(int v) {
        super.onClickSet(v);
        switch (v) {
            case R.id.ay_found_close_iv:
                animBottomFinsh();
                break;
            case R.id.ay_found_commit_tv:
                // Payment is blocked with a toast until the agreement box is ticked.
                if (!isSelect) {
                    ToastInfo("请先勾选会员服务协议");
                    return;
                }
                // The chosen plan travels through kingData rather than intent extras, so these
                // puts must come before the start call; PAY_TYPE is fixed at "20".
                kingData.putData("PAY_TYPE", "20");
                kingData.putData("LEVEL_MONEY", price);
                kingData.putData("LEVEL_TYPE", type);
                kingData.putData("xiaoshuo", pay_type);
                startAnimActivityForResult(WXPayEntryActivity.class, BankSubjectPayCode);
                break;
        }
    }

    /**
     * Index of the highlighted plan; it starts at 0 to match the plan that init preselects.
     */
    private int pos = 0;

    /**
     * The first call creates the adapter with sizes cells, and later calls update its count; each
     * call then attaches the adapter and installs the tap listener.
     */
    private void initList(GridView view, int sizes, int itemId) {
        if (adapter == null) {
            adapter = new LiveDialogChoosePayActivity.ComAdapter(sizes, itemId);
        } else {
            adapter.notifyDataSetChanged(sizes);
        }
        view.setAdapter(adapter);
        mGridGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Setting pos before notifyDataSetChanged lets padData redraw the old and new
                // cells with the right backgrounds; type, price and the label then follow the
                // tapped plan, e.g. tapping cell 2 reads services.get(2).
                pos = position;
                adapter.notifyDataSetChanged();
                type = payBean.getData().getServices().get(position).getType();
                price = payBean.getData().getServices().get(position).getPrice();
                mJiaTv.setText("￥" + payBean.getData().getServices().get(position).getPrice());
            }
        });
    }

    private class ComAdapter extends KingAdapter {
        public ComAdapter(int count, int itemId) {
            super(count, itemId);
        }

        @Override
        public void padData(int position, Object holder) {
            LiveDialogChoosePayActivity.ComViewHolder viewHolder = (LiveDialogChoosePayActivity.ComViewHolder) holder;
            if (position == pos) {
                viewHolder.mBgLl.setBackgroundResource(R.mipmap.pay_select);
            } else
                viewHolder.mBgLl.setBackgroundResource(R.mipmap.pay_nors);
            viewHolder.mDayTv.setText(payBean.getData().getServices().get(position).getName());
            viewHolder.mPriceTv.setText(payBean.getData().getServices().get(position).getPrice());
        }

        @Override
        public Object newHolder() {
            return new LiveDialogChoosePayActivity.ComViewHolder();
        }

    }


    /**
     * Holder made by newHolder and cast back in padData, carrying a cell's name, price and
     * background views.
     */
    private class ComViewHolder {
        private TextView mPriceTv, mDayTv;
        private LinearLayout mBgLl;
        private String TAG = "pay";
    }
}
