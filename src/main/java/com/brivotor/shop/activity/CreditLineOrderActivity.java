/*
 * Lists the user's bills. init requests MallMyBill/v1/, and on success initList gives mListLv one
 * row per bill, which ComAdapter fills from creditOrderBean by position. Error codes are handled
 * as on the credit-limit screens: "104" shows the message and opens login, "105" is silent, and
 * any other code shows the message.
 */
package com.brivotor.shop.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.param.UserParam;
import com.brivotor.net.shopBean.ShopCreditOrderBean;

public class CreditLineOrderActivity extends BaseActivity {

    private String TAG = "curtain";

    private ListView mListLv;

    private ComAdapter adapter;

    /**
     * Latest bill response. ComAdapter reads rows from it, so it is assigned before initList
     * builds or refreshes the adapter.
     */
    private ShopCreditOrderBean creditOrderBean;

    @Override
    protected void initTitleBar(RelativeLayout ry_title, TextView tv_title, ImageView iv_left, TextView tv_left, ImageView iv_right, TextView tv_right) {
        super.initTitleBar(ry_title, tv_title, iv_left, tv_left, iv_right, tv_right);
        ry_title.setBackgroundResource(R.mipmap.shop_title_bg);
    }

    @Override
    protected void init() {
        super.init();
        initTitle("我的账单");


        Post("MallMyBill/v1/", new UserParam(), ShopCreditOrderBean.class);

    }

    @Override
    public void onSuccess(String url, Object object) {
        super.onSuccess(url, object);
        switch (url) {
            case "MallMyBill/v1/":
                creditOrderBean = (ShopCreditOrderBean) object;
                if (creditOrderBean.getCode().equals(SUCCESS)) {
                    // The row count is the list size, so an empty bill list gives an empty
                    // ListView.
                    initList(mListLv, creditOrderBean.getData().getList().size(), R.layout.item_shop_credit_line_order_list);
                } else if (creditOrderBean.getCode().equals("104")) {
                    ToastInfo(creditOrderBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (creditOrderBean.getCode().equals("105")) {

                } else {
                    ToastInfo(creditOrderBean.getMsg());
                }
                break;
            default:
                break;
        }
    }

    //自定义适配器
    private class ComAdapter extends KingAdapter {
        public ComAdapter(int num, int item) {
            super(num, item);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

        /**
         * Each row shows the title, the number after an order-number label, and create_at exactly
         * as sent. It also shows icon directly followed by money, so icon "¥" and money "50"
         * display ¥50.
         */
        @Override
        public void padData(int position, Object paramObject) {
            ComViewHolder viewHolder = (ComViewHolder) paramObject;
            viewHolder.mTitleTv.setText(creditOrderBean.getData().getList().get(position).getTitle());

            viewHolder.mNumTv.setText("订单编号:" + creditOrderBean.getData().getList().get(position).getNumber());

            viewHolder.mTimeTv.setText(creditOrderBean.getData().getList().get(position).getCreate_at());

            viewHolder.mPriceTv.setText(creditOrderBean.getData().getList().get(position).getIcon() + creditOrderBean.getData().getList().get(position).getMoney());
        }
    }

    //ViewHolder
    private class ComViewHolder {

        private String TAG = "lines";

        /**
         * padData writes only to mTitleTv, mNumTv, mTimeTv and mPriceTv.
         */
        private ImageView mImgIv;
        private TextView mTitleTv;
        private TextView mSomeTv;

        private TextView mPriceTv;
        private TextView mTimeTv;
        private TextView mNumTv;
    }

    /**
     * The first call creates the adapter. Later calls only update its count through
     * notifyDataSetChanged(num), then set it on the list again.
     */
    private void initList(ListView listView, int num, int item) {
        if (adapter == null) {
            adapter = new ComAdapter(num, item);
        } else {
            adapter.notifyDataSetChanged(num);
        }

        listView.setAdapter(adapter);
    }


    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_credit_line_order;
    }
}
