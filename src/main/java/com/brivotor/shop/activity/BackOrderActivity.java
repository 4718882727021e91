/*
 * Lists the user's refund and after-sales orders. init posts MallMyRefund/v1/ and binds a
 * RecyclerView adapter to mList, and a successful reply refills that same list in place before
 * notifying the adapter. Tapping an order stores its id under SHOP_BACK_ORDER_ID in kingData and
 * opens BackOrderDetailsActivity, which reads that key when it starts. Result codes follow the
 * shared rule: "104" shows the message and opens login, "105" is silent, and other failures show
 * the message.
 */
package com.brivotor.shop.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.adapter.ShopBackOrderListAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.param.UserParam;
import com.brivotor.net.shopBean.ShopOrderBackBean;

import java.util.ArrayList;
import java.util.List;

public class BackOrderActivity extends BaseActivity {

    private String TAG = "back";
    private ShopBackOrderListAdapter mAdapter;
    private RecyclerView mListRv;
    private ShopOrderBackBean backBean;
    /**
     * The adapter holds this exact list object, so updates must change its contents and never
     * reassign the field.
     */
    List<ShopOrderBackBean.DataBean.ListBean> mList = new ArrayList<>();

    @Override
    protected void initTitleBar(RelativeLayout mTitleLl, TextView mBackTv, ImageView mBackIv, TextView mTitleTv, ImageView mSubIv, TextView mSubTv) {
        super.initTitleBar(mTitleLl, mBackTv, mBackIv, mTitleTv, mSubIv, mSubTv);
        mTitleLl.setBackgroundResource(R.mipmap.shop_title_bg);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_back_order;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("退款/售后");

        Post("MallMyRefund/v1/", new UserParam(), ShopOrderBackBean.class);

        mAdapter = new ShopBackOrderListAdapter(this, mList, R.layout.item_shop_back_order_list);
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        mListRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                // Hands the order id to the detail screen through kingData.
                // BackOrderDetailsActivity reads this key in its init and sends it with its
                // request.
                kingData.putData("SHOP_BACK_ORDER_ID",mList.get(position).getId());
                startAnimActivity(BackOrderDetailsActivity.class);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public void onSuccess(String callBackName, Object result) {
        super.onSuccess(callBackName, result);
        switch (callBackName){
            case "MallMyRefund/v1/":
                backBean = (ShopOrderBackBean) result;
                if (backBean.getCode().equals(SUCCESS)) {
                    // Clearing before addAll replaces the old rows instead of appending to them,
                    // and keeps the adapter's reference valid.
                    mList.clear();
                    mList.addAll(backBean.getData().getList());
                    mAdapter.notifyDataSetChanged();
                }else if(backBean.getCode().equals("104")){
                    ToastInfo(backBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(!backBean.getCode().equals("105")){
                    ToastInfo(backBean.getMsg());
                }
                break;
        }
    }
}
