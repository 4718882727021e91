/*
 * Loads the current user's coupons and lists the entries of the response's used group. init posts
 * the coupon request with a new UserParam. onSuccess stores the reply in myTicketBean and, when
 * the code is success, gives initList the size of the used list. initList creates or refreshes
 * ComAdapter, and its padData reads myTicketBean when each row is bound. The stored bean is the
 * only state that the response handler and the adapter share.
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
 * 商城优惠券碎片--我的优惠券列表--已使用
 */

public class GoodTicketUsedFragment extends BaseFragment {
    /**
     * initList attaches the adapter to this ListView after every successful reply.
     */
    private ListView mListLv;
    /**
     * Most recent reply. padData reads it at bind time, so it is set before initList is called.
     */
    private ShopMyTicketBean myTicketBean;
    private String TAG = "ticket";

    @Override
    protected void init() {
        super.init();
        // onSuccess matches the reply on this same path string, so both literals must change
        // together.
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
                // The cast assumes the reply is the ShopMyTicketBean class named in init. Any
                // other class would throw a ClassCastException.
                myTicketBean = (ShopMyTicketBean) o;
                if (myTicketBean.getCode().equals(SUCCESS)){
                    // The count is the size of the used list, which padData indexes. For example,
                    // 4 coupons give positions 0 to 3.
                    initList(mListLv,myTicketBean.getData().getUsed().size(),R.layout.item_shop_good_ticket_list);
                }else if (myTicketBean.getCode().equals("104")){
                    // For code 104, the message is shown and LoginActivity is opened.
                    ToastInfo(myTicketBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if(myTicketBean.getCode().equals("105")) {

                } else {
                    // For any code other than success, 104 or 105, only the message is shown. Code
                    // 105 does nothing and leaves the list unchanged.
                    ToastInfo(myTicketBean.getMsg());
                }
                break;
        }
    }

    /*列表布局适配器*/
    private ComAdapter adapter;

    /*列表布局*/
    private void initList(ListView listView, int index, int layout) {
        // The first reply creates the adapter. Later replies reuse it with the new row count.
        if (adapter == null) {
            adapter = new ComAdapter(index, layout);
        } else {
            adapter.notifyDataSetChanged(index);
        }
        // The adapter is set again on every reply, including when it is reused.
        listView.setAdapter(adapter);
    }

    /**
     * Binds rows from the used list. newHolder supplies an empty ComViewHolder and padData fills
     * it for one position.
     */
    private  class ComAdapter extends KingAdapter {

        public ComAdapter(int index, int layout) {
            super(index, layout);
        }

        @Override
        public void padData(final int position, Object holder1) {
            final ComViewHolder holder = (ComViewHolder) holder1;

            // For example, a money of 30 gives "30元优惠" and a full of 300 gives "全场满300元可立即使用". The
            // etime value is wrapped as "限…前使用有效".
            holder.mPriceTv.setText(myTicketBean.getData().getUsed().get(position).getMoney()+"元优惠");
            holder.mSumTv.setText("全场满"+myTicketBean.getData().getUsed().get(position).getFull()+"元可立即使用");
            holder.mTimeTv.setText("限"+myTicketBean.getData().getUsed().get(position).getEtime()+"前使用有效");

            // A fresh listener is set on each bind, so a click toggles the panel of the holder
            // just bound.
            holder.mCheckTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // GONE and INVISIBLE both switch to VISIBLE, and VISIBLE switches to GONE.
                    if (holder.mExplainLl.getVisibility() != View.VISIBLE){
                        holder.mExplainLl.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.mExplainLl.setVisibility(View.GONE);
                    }
                }
            });

            holder.mStatusTv.setText(myTicketBean.getData().getUsed().get(position).getCname());

            // Text is set only when the list has 1 to 5 items. With an empty or longer list, every
            // description line stays empty.
            holder.mOneTv.setText("");
            // The lines are reset first, so a rebound holder shows no text left from a previous
            // row.
            holder.mTwoTv.setText("");
            holder.mThirdTv.setText("");
            holder.mFourthTv.setText("");
            switch (myTicketBean.getData().getUsed().get(position).getDescribe().size()){
                case 1:
                    holder.mOneTv.setText(myTicketBean.getData().getUsed().get(position).getDescribe().get(0));
                    break;
                case 2:
                    holder.mOneTv.setText(myTicketBean.getData().getUsed().get(position).getDescribe().get(0));
                    holder.mTwoTv.setText(myTicketBean.getData().getUsed().get(position).getDescribe().get(1));
                    break;
                case 3:
                    holder.mOneTv.setText(myTicketBean.getData().getUsed().get(position).getDescribe().get(0));
                    holder.mTwoTv.setText(myTicketBean.getData().getUsed().get(position).getDescribe().get(1));
                    holder.mThirdTv.setText(myTicketBean.getData().getUsed().get(position).getDescribe().get(2));
                    break;
                case 4:
                    holder.mOneTv.setText(myTicketBean.getData().getUsed().get(position).getDescribe().get(0));
                    holder.mTwoTv.setText(myTicketBean.getData().getUsed().get(position).getDescribe().get(1));
                    holder.mThirdTv.setText(myTicketBean.getData().getUsed().get(position).getDescribe().get(2));
                    holder.mFourthTv.setText(myTicketBean.getData().getUsed().get(position).getDescribe().get(3));
                    break;
                case 5:
                    holder.mOneTv.setText(myTicketBean.getData().getUsed().get(position).getDescribe().get(0));
                    holder.mTwoTv.setText(myTicketBean.getData().getUsed().get(position).getDescribe().get(1));
                    holder.mThirdTv.setText(myTicketBean.getData().getUsed().get(position).getDescribe().get(2));
                    // With only four lines, the fourth and fifth entries are joined on the last
                    // one. For example, ["a","b","c","d","e"] gives "d,e".
                    holder.mFourthTv.setText(myTicketBean.getData().getUsed().get(position).getDescribe().get(3)+","+myTicketBean.getData().getUsed().get(position).getDescribe().get(4));
                    break;
            }
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * Holds the views padData fills. mExplainLl is the panel that a click on mCheckTv shows or
     * hides.
     */
    private class ComViewHolder {
        private String TAG = "volume";
        private TextView mPriceTv, mSumTv, mTimeTv, mCheckTv, mTypeTv, mStatusTv, mOneTv, mTwoTv, mThirdTv,mFourthTv;
        private LinearLayout mExplainLl;
    }
}
