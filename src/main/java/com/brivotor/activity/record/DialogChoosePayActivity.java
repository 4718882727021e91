/*
 * Lets the user pick a membership service and start payment for it. init parses the service list
 * from JSON in kingData into payBean, fills a grid and preselects the first service. Grid taps
 * update pos, type and price. The commit button works only after the agreement box is ticked; it
 * passes the chosen price and type through kingData to the payment activity, which is started for
 * a result. That result decides what this screen returns to its caller before it closes.
 */
package com.brivotor.activity.record;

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

public class DialogChoosePayActivity extends BaseActivity {

    private String TAG = "found";


    /**
     * Replaced in init by the bean parsed from kingData; the adapter and the click handlers read
     * services from this field.
     */
    private FoundPayBean payBean = new FoundPayBean();

    private TextView mTitleTv, mJiaTv, nCommitTv;
    private ImageView nCloseIv;
    private RelativeLayout mDialogRl;
    private GridView mGridGv;
    private ComAdapter adapter;

    private String type = "55";
    private String pay_type;
    private String price;
    private String check_type;
    private String cid;
    private TextView tv_xy;
    private ImageView imgBtn;
    /**
     * State of the agreement checkbox: it starts unticked, imgBtn toggles it, and it gates the
     * commit button.
     */
    private boolean isSelect = false;//是否选中

    /**
     * Request code for the payment activity, matched in onActivityResult.
     */
    static final int BankSubjectPayCode = 7;

    @Override
    protected int loadLayout() {
        return R.layout.activity_found_choose_pay;
    }


    @Override
    protected void init() {
        super.init();

        tv_xy = findViewById(R.id.tv_xy);
        imgBtn = findViewById(R.id.imgBtn);

        pay_type = kingData.getData("BOOK_ADD_VIP", "");
        mTitleTv.setText("充值会员");
        payBean = (FoundPayBean) GsonUtil.Str2Bean(kingData.getData("FOUND_PAY_INFO", ""), FoundPayBean.class);
        // Needs at least one service, because index 0 supplies the initial price and type; this
        // matches pos starting at 0, so the first grid cell is highlighted.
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
                if (isSelect) {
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
        switch (url) {
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) object;
                if (baseBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    //移除用户信息
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BankSubjectPayCode) {
            // A result of 100 from the payment screen is passed on to this activity's caller; any
            // other result or request code leaves the result unset.
            if (resultCode == 100) {
                setResult(100);
            }
        }
        // Finishes after every activity result, whether or not the payment succeeded.
        animFinsh();
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_found_close_iv:
                animBottomFinsh();
                break;
            case R.id.ay_found_commit_tv:
                if (isSelect) {
                    // Values that the payment screen reads from kingData: the fixed pay type "20",
                    // the selected price and service type, and the BOOK_ADD_VIP value read in
                    // init.
                    kingData.putData("PAY_TYPE", "20");
                    kingData.putData("LEVEL_MONEY",price);
                    kingData.putData("LEVEL_TYPE",type);
                    kingData.putData("xiaoshuo", pay_type);
                    startAnimActivityForResult(WXPayEntryActivity.class, BankSubjectPayCode);
                } else {
                    ToastInfo("请先勾选会员服务协议");
                }

                break;
        }
    }


    private void initList(GridView listView, int size, int layout) {
        if (adapter == null) {
            adapter = new ComAdapter(size, layout);
        } else {
            adapter.notifyDataSetChanged(size);
        }
        listView.setAdapter(adapter);
        // The listener is set each time initList runs. A tap stores the index in pos and redraws
        // the grid so only that cell gets the selected background, then updates type, price and
        // the displayed price.
        mGridGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pos = i;
                adapter.notifyDataSetChanged();
                type = payBean.getData().getServices().get(i).getType();
                price = payBean.getData().getServices().get(i).getPrice();
                mJiaTv.setText("￥" + payBean.getData().getServices().get(i).getPrice());
            }
        });

    }

    /**
     * Index of the highlighted service, read by padData for every cell.
     */
    private int pos = 0;

    private class ComAdapter extends KingAdapter {

        public ComAdapter(int data, int layout) {
            super(data, layout);
        }

        @Override
        public void padData(int position, Object object) {
            ComViewHolder comViewHolder = (ComViewHolder) object;
            // Compares each position with pos; for example, with pos 2, cell 2 gets pay_select and
            // every other cell gets pay_nors.
            if (position == pos) {
                comViewHolder.mBgLl.setBackgroundResource(R.mipmap.pay_select);
            } else {
                comViewHolder.mBgLl.setBackgroundResource(R.mipmap.pay_nors);
            }
            comViewHolder.mDayTv.setText(payBean.getData().getServices().get(position).getName());
            comViewHolder.mPriceTv.setText(payBean.getData().getServices().get(position).getPrice());
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    private class ComViewHolder {
        private String TAG = "pay";
        private LinearLayout mBgLl;
        private TextView mDayTv, mPriceTv;
    }
}
