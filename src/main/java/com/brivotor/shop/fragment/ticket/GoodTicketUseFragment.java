/*
 * Loads the current user's coupons and lists the entries of the response's using group. init sends
 * the coupon request with a new UserParam. onSuccess keeps the reply in myTicketBean and, when the
 * code is success, passes the size of the using list to initList. initList builds or refreshes
 * ComAdapter, whose padData reads myTicketBean at bind time to fill each row. The stored bean is
 * the only state shared by the response handler and the adapter.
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
 * 商城优惠券碎片--我的优惠券列表--使用中
 */

public class GoodTicketUseFragment extends BaseFragment {
    /**
     * initList sets the adapter on this ListView each time a successful reply arrives.
     */
    private ListView mListLv;
    /**
     * Latest response. padData reads it when binding, so onSuccess assigns it before calling
     * initList.
     */
    private ShopMyTicketBean myTicketBean;
    private String TAG = "ticket";

    @Override
    protected void init() {
        super.init();
        // The case label in onSuccess must equal this path string, or this reply is not handled.
        Post("MallMyCoupon/v1/", new UserParam(), ShopMyTicketBean.class);
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_shop_good_ticket;
    }

    @Override
    public void onSuccess(String type, Object o) {
        super.onSuccess(type, o);
        switch (type) {
            case "MallMyCoupon/v1/":
                // The reply is cast to the ShopMyTicketBean class requested in init. A different
                // class would throw a ClassCastException.
                myTicketBean = (ShopMyTicketBean) o;
                if (myTicketBean.getCode().equals(SUCCESS)) {
                    // The row count comes from the using list, the same list padData indexes. For
                    // example, 2 coupons give positions 0 and 1.
                    initList(mListLv, myTicketBean.getData().getUsing().size(), R.layout.item_shop_good_ticket_list);
                } else if (myTicketBean.getCode().equals("104")) {
                    // For code 104, the message is shown and LoginActivity is started.
                    ToastInfo(myTicketBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(myTicketBean.getCode().equals("105")) {

                } else {
                    // For any code other than success, 104 or 105, only the message is shown. Code
                    // 105 does nothing, so the list keeps its previous rows.
                    ToastInfo(myTicketBean.getMsg());
                }
                break;
        }
    }

    /*列表布局适配器*/
    private ComAdapter adapter;

    /*列表布局*/
    private void initList(ListView listView, int index, int layout) {
        // The adapter is created on the first reply. Later replies keep it and hand over the new
        // count.
        if (adapter == null) {
            adapter = new ComAdapter(index, layout);
        } else {
            adapter.notifyDataSetChanged(index);
        }
        // The adapter is attached again even when it is reused.
        listView.setAdapter(adapter);
    }

    /**
     * Fills rows from the using list. newHolder gives an empty ComViewHolder and padData writes
     * one position into it.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int index, int layout) {
            super(index, layout);
        }

        @Override
        public void padData(final int position, Object holder1) {
            final ComViewHolder holder = (ComViewHolder) holder1;

            // For example, a money of 5 gives "5元优惠" and a full of 50 gives "全场满50元可立即使用". The
            // etime value sits between "限" and "前使用有效".
            holder.mPriceTv.setText(myTicketBean.getData().getUsing().get(position).getMoney() + "元优惠");
            holder.mSumTv.setText("全场满" + myTicketBean.getData().getUsing().get(position).getFull() + "元可立即使用");
            holder.mTimeTv.setText("限" + myTicketBean.getData().getUsing().get(position).getEtime() + "前使用有效");

            // The listener is replaced on every bind, so the click acts on the panel of the holder
            // just filled.
            holder.mCheckTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any state except VISIBLE, including INVISIBLE, turns into VISIBLE, and
                    // VISIBLE turns into GONE.
                    if (holder.mExplainLl.getVisibility() != View.VISIBLE) {
                        holder.mExplainLl.setVisibility(View.VISIBLE);
                    } else {
                        holder.mExplainLl.setVisibility(View.GONE);
                    }
                }
            });

            holder.mStatusTv.setText(myTicketBean.getData().getUsing().get(position).getCname());

            // Sizes 1 to 5 are handled. With 0 or more than 5 items, all of the description lines
            // stay empty.
            holder.mOneTv.setText("");
            // The lines are cleared before the switch, so a holder bound again keeps no lines from
            // its earlier row.
            holder.mTwoTv.setText("");
            holder.mThirdTv.setText("");
            holder.mFourthTv.setText("");
            switch (myTicketBean.getData().getUsing().get(position).getDescribe().size()) {
                case 1:
                    holder.mOneTv.setText(myTicketBean.getData().getUsing().get(position).getDescribe().get(0));
                    break;
                case 2:
                    holder.mOneTv.setText(myTicketBean.getData().getUsing().get(position).getDescribe().get(0));
                    holder.mTwoTv.setText(myTicketBean.getData().getUsing().get(position).getDescribe().get(1));
                    break;
                case 3:
                    holder.mOneTv.setText(myTicketBean.getData().getUsing().get(position).getDescribe().get(0));
                    holder.mTwoTv.setText(myTicketBean.getData().getUsing().get(position).getDescribe().get(1));
                    holder.mThirdTv.setText(myTicketBean.getData().getUsing().get(position).getDescribe().get(2));
                    break;
                case 4:
                    holder.mOneTv.setText(myTicketBean.getData().getUsing().get(position).getDescribe().get(0));
                    holder.mTwoTv.setText(myTicketBean.getData().getUsing().get(position).getDescribe().get(1));
                    holder.mThirdTv.setText(myTicketBean.getData().getUsing().get(position).getDescribe().get(2));
                    holder.mFourthTv.setText(myTicketBean.getData().getUsing().get(position).getDescribe().get(3));
                    break;
                case 5:
                    holder.mOneTv.setText(myTicketBean.getData().getUsing().get(position).getDescribe().get(0));
                    holder.mTwoTv.setText(myTicketBean.getData().getUsing().get(position).getDescribe().get(1));
                    holder.mThirdTv.setText(myTicketBean.getData().getUsing().get(position).getDescribe().get(2));
                    // There are only four lines, so entries four and five share the last one. For
                    // example, ["a","b","c","d","e"] shows "d,e".
                    holder.mFourthTv.setText(myTicketBean.getData().getUsing().get(position).getDescribe().get(3) + "," + myTicketBean.getData().getUsing().get(position).getDescribe().get(4));
                    break;
            }
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * Holds the views padData sets. mExplainLl is the panel that a click on mCheckTv shows and
     * hides.
     */
    private class ComViewHolder {
        private String TAG = "volume";
        private TextView mPriceTv, mSumTv, mTimeTv, mCheckTv, mTypeTv, mStatusTv, mOneTv, mTwoTv, mThirdTv, mFourthTv;
        private LinearLayout mExplainLl;
    }
}
