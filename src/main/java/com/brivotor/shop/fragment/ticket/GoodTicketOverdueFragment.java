/*
 * Loads the current user's coupons and lists the entries of the response's nuse group. init posts
 * the coupon request with a fresh UserParam. onSuccess stores the reply in myTicketBean and, on
 * success, passes the size of the nuse list to initList. initList creates or refreshes ComAdapter,
 * whose padData fills each row from myTicketBean when the row is bound. The stored bean is
 * therefore the one piece of state shared by the response handler and the adapter.
 */
package com.brivotor.shop.fragment.ticket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.net.param.UserParam;
import com.brivotor.net.shopBean.ShopMyTicketBean;

/**
 * 商城优惠券碎片--我的优惠券列表--已过期
 */

public class GoodTicketOverdueFragment extends BaseFragment {
    /**
     * initList attaches the adapter to this ListView on every successful response.
     */
    private ListView mListLv;
    /**
     * Holds the latest response. padData reads it when a row is bound, so it must be set before
     * initList runs.
     */
    private ShopMyTicketBean myTicketBean;
    private String TAG = "ticket";

    @Override
    protected void init() {
        super.init();
        // onSuccess only handles a reply whose type equals this same path string, so the two
        // literals must change together.
        Post("MallMyCoupon/v1/", new UserParam(), ShopMyTicketBean.class);
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_shop_good_ticket;
    }

    @Override
    public void onSuccess(String type, Object o) {
        super.onSuccess(type, o);
        switch (type){
            case "MallMyCoupon/v1/":
                // This assumes the object for this type is the ShopMyTicketBean class requested in
                // init. Any other class would throw a ClassCastException here.
                myTicketBean = (ShopMyTicketBean) o;
                if (myTicketBean.getCode().equals(SUCCESS)){
                    // The row count is the size of the nuse list, and padData indexes that same
                    // list. For example, 3 coupons give positions 0, 1 and 2.
                    initList(mListLv,myTicketBean.getData().getNuse().size(),R.layout.item_shop_good_ticket_list);
                }
                else if (myTicketBean.getCode().equals("104")){
                    // For code 104, the server message is shown and LoginActivity is opened.
                    ToastInfo(myTicketBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if(myTicketBean.getCode().equals("105")) {

                }else {
                    // Any code other than success, 104 or 105 only shows its message. Code 105
                    // does nothing and leaves the current list as it is.
                    ToastInfo(myTicketBean.getMsg());
                }
                break;
        }
    }

    /*列表布局适配器*/
    private ComAdapter adapter;

    /*列表布局*/
    private void initList(ListView listView, int index, int layout) {
        // The first response builds the adapter. Later responses reuse it and pass the new row
        // count.
        if (adapter == null) {
            adapter = new ComAdapter(index, layout);
        } else {
            adapter.notifyDataSetChanged(index);
        }
        // The adapter is set again even when it is reused.
        listView.setAdapter(adapter);
    }

    /**
     * Binds each row: newHolder supplies an empty ComViewHolder and padData fills it for one
     * position of the nuse list.
     */
    private  class ComAdapter extends KingAdapter {

        public ComAdapter(int index, int layout) {
            super(index, layout);
        }

        @Override
        public void padData(final int position, Object holder1) {
            final ComViewHolder holder = (ComViewHolder) holder1;

            // For example, a money of 20 gives "20元优惠" and a full of 199 gives "全场满199元可立即使用". The
            // etime value is placed between "限" and "前使用有效".
            holder.mPriceTv.setText(myTicketBean.getData().getNuse().get(position).getMoney()+"元优惠");
            holder.mSumTv.setText("全场满"+myTicketBean.getData().getNuse().get(position).getFull()+"元可立即使用");
            holder.mTimeTv.setText("限"+myTicketBean.getData().getNuse().get(position).getEtime()+"前使用有效");

            // A new listener is set on each bind, so it always toggles the panel of the holder
            // just filled.
            holder.mCheckTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // GONE or INVISIBLE becomes VISIBLE, and VISIBLE becomes GONE.
                    if (holder.mExplainLl.getVisibility() != View.VISIBLE){
                        holder.mExplainLl.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.mExplainLl.setVisibility(View.GONE);
                    }
                }
            });

            holder.mStatusTv.setText(myTicketBean.getData().getNuse().get(position).getCname());

            // Only sizes 1 to 5 set text. Any other size, including 0, leaves every description
            // line empty.
            holder.mOneTv.setText("");
            // The lines are cleared first, so a holder bound again for another row drops the lines
            // left from the earlier one.
            holder.mTwoTv.setText("");
            holder.mThirdTv.setText("");
            holder.mFourthTv.setText("");
            switch (myTicketBean.getData().getNuse().get(position).getDescribe().size()){
                case 1:
                    holder.mOneTv.setText(myTicketBean.getData().getNuse().get(position).getDescribe().get(0));
                    break;
                case 2:
                    holder.mOneTv.setText(myTicketBean.getData().getNuse().get(position).getDescribe().get(0));
                    holder.mTwoTv.setText(myTicketBean.getData().getNuse().get(position).getDescribe().get(1));
                    break;
                case 3:
                    holder.mOneTv.setText(myTicketBean.getData().getNuse().get(position).getDescribe().get(0));
                    holder.mTwoTv.setText(myTicketBean.getData().getNuse().get(position).getDescribe().get(1));
                    holder.mThirdTv.setText(myTicketBean.getData().getNuse().get(position).getDescribe().get(2));
                    break;
                case 4:
                    holder.mOneTv.setText(myTicketBean.getData().getNuse().get(position).getDescribe().get(0));
                    holder.mTwoTv.setText(myTicketBean.getData().getNuse().get(position).getDescribe().get(1));
                    holder.mThirdTv.setText(myTicketBean.getData().getNuse().get(position).getDescribe().get(2));
                    holder.mFourthTv.setText(myTicketBean.getData().getNuse().get(position).getDescribe().get(3));
                    break;
                case 5:
                    holder.mOneTv.setText(myTicketBean.getData().getNuse().get(position).getDescribe().get(0));
                    holder.mTwoTv.setText(myTicketBean.getData().getNuse().get(position).getDescribe().get(1));
                    holder.mThirdTv.setText(myTicketBean.getData().getNuse().get(position).getDescribe().get(2));
                    // There are only four lines, so the fourth and fifth entries share the last
                    // one. For example, ["a","b","c","d","e"] shows "d,e" there.
                    holder.mFourthTv.setText(myTicketBean.getData().getNuse().get(position).getDescribe().get(3)+","+myTicketBean.getData().getNuse().get(position).getDescribe().get(4));
                    break;
            }
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * Holds the views padData writes to. mExplainLl is the panel that a click on mCheckTv opens
     * and closes.
     */
    private class ComViewHolder {
        private String TAG = "volume";
        private TextView mPriceTv, mSumTv, mTimeTv, mCheckTv, mTypeTv, mStatusTv, mOneTv, mTwoTv, mThirdTv,mFourthTv;
        private LinearLayout mExplainLl;
    }
}
