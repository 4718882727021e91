/*
 * Shows the details of one refund. The id comes from SHOP_BACK_ORDER_ID in kingData and is sent to
 * MallRefundDetail/v1/. Returned goods appear in a vertical list and attached images in a
 * three-column grid. Each adapter wraps a list that a successful reply clears and refills in
 * place. The same reply fills the time, reason, count, code and amount labels, and which amount is
 * shown depends on the is_jf flag. The phone row dials a fixed number, and result codes follow the
 * same "104" login and silent "105" rule as the other shop screens.
 */
package com.brivotor.shop.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.adapter.ShopBackDetailsAdapter;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.shopBean.ShopOrderBackDetailsBean;
import com.brivotor.net.shopParam.ShopOrderCancelParam;
import com.brivotor.recruitment.adapter.ImgAdapter;

import java.util.ArrayList;
import java.util.List;

public class BackOrderDetailsActivity extends BaseActivity {

    private String TAG = "sales";
    private RecyclerView mListRv,mImageRv;
    private ShopBackDetailsAdapter mAdapter;
    List<ShopOrderBackDetailsBean.DataBean.InfoBean.GoodsBean> goodsBeans = new ArrayList<>();
    private LinearLayout nPhoneLl,nShopLl;
    private TextView mTimeTv,mReasonTv,mCountTv,mNumTv,mTotalTv,mPriceTv;
    private ShopOrderBackDetailsBean detailsBean;
    private String id;
    private ImgAdapter imgAdapter;
    /**
     * Image sources for the grid. This list object is shared with imgAdapter, so it is only
     * cleared and refilled.
     */
    List<String> images = new ArrayList<>();

    @Override
    protected void initTitleBar(RelativeLayout mTitleLl, TextView mBackTv, ImageView mBackIv, TextView mTitleTv, ImageView mSubIv, TextView mSubTv) {
        super.initTitleBar(mTitleLl, mBackTv, mBackIv, mTitleTv, mSubIv, mSubTv);
        mTitleLl.setBackgroundResource(R.mipmap.shop_title_bg);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_back_order_details;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("退款详情");
        // Falls back to an empty string if the list screen stored no id, and the request is still
        // sent with that value.
        id = kingData.getData("SHOP_BACK_ORDER_ID","");
        Post("MallRefundDetail/v1/", new ShopOrderCancelParam(id), ShopOrderBackDetailsBean.class);

        mAdapter = new ShopBackDetailsAdapter(this,goodsBeans,R.layout.item_reason_goods);
        mListRv.setLayoutManager(new LinearLayoutManager(this));
        mListRv.setAdapter(mAdapter);
        // Looked up explicitly from mRootView. This must happen before initAdapter, which sets a
        // layout manager and adapter on this view.
        mImageRv = (RecyclerView) mRootView.findViewById(R.id.ay_sales_image_rv);
        initAdapter();

    }
    /**
     * Builds the image grid adapter over the images list, with three columns per row.
     */
    void initAdapter() {
        imgAdapter = new ImgAdapter(this, images, R.layout.item_add_image);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        mImageRv.setLayoutManager(manager);
        mImageRv.setAdapter(imgAdapter);
    }
    @Override
    public void onSuccess(String callBackName, Object result) {
        super.onSuccess(callBackName, result);
        switch (callBackName){
            case "MallRefundDetail/v1/":
                detailsBean = (ShopOrderBackDetailsBean)result;
                if (detailsBean.getCode().equals(SUCCESS)) {
                    goodsBeans.clear();
                    // Goods and images are both refilled in place and then notified, so each
                    // adapter sees its new rows.
                    goodsBeans.addAll(detailsBean.getData().getInfo().getGoods());
                    mAdapter.notifyDataSetChanged();

                    images.clear();
                    images.addAll(detailsBean.getData().getInfo().getImages());
                    imgAdapter.notifyDataSetChanged();

                    mTimeTv.setText(detailsBean.getData().getInfo().getCreate_at());
                    mReasonTv.setText(detailsBean.getData().getInfo().getReason());
                    mCountTv.setText(detailsBean.getData().getInfo().getNum());
                    mNumTv.setText(detailsBean.getData().getInfo().getCodeX());
                    // When is_jf is "1", freight fills both amount labels; otherwise amounts does.
                    // For example, with is_jf "1" and freight "10", both labels read "￥10".
                    if(detailsBean.getData().getInfo().getIs_jf().equals("1")){
                        mTotalTv.setText("￥"+detailsBean.getData().getInfo().getFreight());
                        mPriceTv.setText("￥"+detailsBean.getData().getInfo().getFreight());
                    }else{
                        mTotalTv.setText("￥"+detailsBean.getData().getInfo().getAmounts());
                        mPriceTv.setText("￥"+detailsBean.getData().getInfo().getAmounts());
                    }
                }else if(detailsBean.getCode().equals("104")){
                    ToastInfo(detailsBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(!detailsBean.getCode().equals("105")){
                    ToastInfo(detailsBean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id){
            case R.id.ay_sales_phone_ll:
                // Dials a fixed number through the callPhone helper, passing this activity.
                callPhone("4000000000",mActivity);
                break;
        }
    }
}
