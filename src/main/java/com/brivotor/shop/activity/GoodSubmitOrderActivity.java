/*
 * Shows an order-confirmation screen for either a single item bought directly (type "1") or a set
 * of cart items. It fills in the address, fees and totals from JSON that an earlier screen left in
 * kingData under SHOP_GOOD_SUBMIT. init picks the bean by SHOP_ORDER_TYPE, and the list adapter,
 * the id builders and the submit call all branch on that same type field, so they rely on the
 * matching bean being loaded first. Picking another address on a later screen comes back through
 * the SHOP_ADDRESS_SEND watcher, which overwrites the shown address and address_id. Submitting
 * needs the agreement checkbox and posts to one of two endpoints. onSuccess then stores the order
 * id, pay type and amount in kingData and opens WXPayEntryActivity.
 */
package com.brivotor.shop.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.widget.NoScrollListView;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.shopBean.ShopAddressListBean;
import com.brivotor.net.shopBean.ShopGoodSubmitBean;
import com.brivotor.net.shopBean.ShopGoodSubmitDetailsBean;
import com.brivotor.net.shopBean.ShopSubmitOrderBean;
import com.brivotor.net.shopParam.ShopGoodSubmitOrderParam;
import com.brivotor.net.shopParam.SubmitOrderParam;
import com.brivotor.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

public class GoodSubmitOrderActivity extends BaseActivity {

    private String TAG = "confirm";

    private TextView mNameTv, mPhoneTv, mAddressTv;
    private RelativeLayout nAddressRl;
    private NoScrollListView mListLv;
    private TextView mWordEt, mFeeTv, mHuiTv, mOutTv, mCountTv, mSumTv, mAmountTv, mTotalTv;
    private TextView nDealTv, nSubmitTv;
    private CheckBox mCheckCb;
    private TextView nAddTv;

    /**
     * Holds the goods rows for the single-item path only; init fills it with exactly one entry,
     * and getGoodIds, padData and the submit quantity read from it.
     */
    private List<ShopGoodSubmitDetailsBean.DataBean.GoodsBean> listBean = new ArrayList<>();

    private ComAdapter adapter;

    private ShopSubmitOrderBean shopDataBean;

    private ShopGoodSubmitBean submitBean;        //菜购物车转过来的数据

    private ShopGoodSubmitDetailsBean detailsBean;   //规格直接转过来的数据

    /**
     * Starts empty and is set only from the first returned address or from the address watcher, so
     * without either the submit posts an empty id.
     */
    private String address_id = "";

    /**
     * type "1" selects the single-item path and anything else the cart path; isJf "1" switches
     * prices and totals to points plus postage.
     */
    private String type = "", isJf;

    private ShopAddressListBean.DataBean.ListBean addressBean = new ShopAddressListBean.DataBean.ListBean();

    @Override
    protected void initTitleBar(RelativeLayout bar, TextView bLeftTv, ImageView bLeftIv, TextView bTitleTv, ImageView bRightIv, TextView bRightTv) {
        super.initTitleBar(bar, bLeftTv, bLeftIv, bTitleTv, bRightIv, bRightTv);
        bar.setBackgroundResource(R.mipmap.shop_title_bg);
    }
    @Override
    protected int loadLayout() {
        return R.layout.activity_sort_submit_order;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("确认订单");
        // Both keys fall back to "" when missing, so the later equals("1") checks take the cart
        // and cash branches.
        isJf = kingData.getData("SHOP_GOOD_ISJF", "");
        type = kingData.getData("SHOP_ORDER_TYPE", "");
        if (type.equals("1")) {
            detailsBean = (ShopGoodSubmitDetailsBean) GsonUtil.Str2Bean(kingData.getData("SHOP_GOOD_SUBMIT", ""), ShopGoodSubmitDetailsBean.class);
            if (detailsBean.getData() != null) {
                listBean.clear();
                // The single-item response carries one goods object, not a list, so it is wrapped
                // into listBean to share the list rendering used for the cart.
                listBean.add(detailsBean.getData().getGoods());
                initList(mListLv, listBean.size(), R.layout.item_shop_submit_order);
                // Only the first address is used as the default; an empty list leaves the address
                // views and address_id untouched.
                if (detailsBean.getData().getAddress().size() != 0) {
                    mAddressTv.setText(detailsBean.getData().getAddress().get(0).getAddress());
                    mNameTv.setText(detailsBean.getData().getAddress().get(0).getU_name());
                    mPhoneTv.setText(detailsBean.getData().getAddress().get(0).getU_phone());
                    address_id = detailsBean.getData().getAddress().get(0).getId();
                }
                mFeeTv.setText("快递+￥" + detailsBean.getData().getFreight());
                mHuiTv.setText("-￥" + detailsBean.getData().getCoupon());
                mOutTv.setText("-￥" + detailsBean.getData().getFull_dec());
                // Counts list rows, not units: a single item with quantity 3 still shows one here.
                mCountTv.setText("共" + listBean.size() + "件商品");
                mSumTv.setText("" + listBean.size());
                // For points items the totals show points plus postage, e.g. amounts 200 and
                // freight 8 give "积分200  邮费￥8".
                if (isJf.equals("1")) {
                    mAmountTv.setText("积分" + detailsBean.getData().getAmounts() + "  邮费￥" + detailsBean.getData().getFreight());
                    mTotalTv.setText("积分" + detailsBean.getData().getAmounts() + "  邮费￥" + detailsBean.getData().getFreight());
                } else {
                    mAmountTv.setText("￥" + detailsBean.getData().getAmounts());
                    mTotalTv.setText("￥" + detailsBean.getData().getAmounts());
                }
                // Kept as a string for the cart success path; the single-item success path reads
                // detailsBean again instead.
                amount = detailsBean.getData().getAmounts() + "";
            }
        } else {
            submitBean = (ShopGoodSubmitBean) GsonUtil.Str2Bean(kingData.getData("SHOP_GOOD_SUBMIT", ""), ShopGoodSubmitBean.class);
            if (submitBean.getData() != null) {
                // The adapter gets only a row count; padData pulls each row from submitBean by
                // position.
                initList(mListLv, submitBean.getData().getGoods().size(), R.layout.item_shop_submit_order);
                if (submitBean.getData().getAddress().size() != 0) {
                    mAddressTv.setText(submitBean.getData().getAddress().get(0).getAddress());
                    mNameTv.setText(submitBean.getData().getAddress().get(0).getU_name());
                    mPhoneTv.setText(submitBean.getData().getAddress().get(0).getU_phone());
                    address_id = submitBean.getData().getAddress().get(0).getId();
                }
                mFeeTv.setText("快递+￥" + submitBean.getData().getFreight());
                mHuiTv.setText("-￥" + submitBean.getData().getCoupon());
                mOutTv.setText("-￥" + submitBean.getData().getFull_dec());
                mCountTv.setText("共" + submitBean.getData().getGoods().size() + "件商品");
                mSumTv.setText("" + submitBean.getData().getGoods().size());
                mAmountTv.setText("￥" + submitBean.getData().getAmounts());
                mTotalTv.setText("￥" + submitBean.getData().getAmounts());
                amount = submitBean.getData().getAmounts() + "";
            }
        }

        // Runs whenever another screen broadcasts SHOP_ADDRESS_SEND, replacing the default address
        // so the next submit uses the chosen address_id.
        kingData.registerWatcher("SHOP_ADDRESS_SEND", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                addressBean = (ShopAddressListBean.DataBean.ListBean) GsonUtil.Str2Bean(kingData.getData("SHOP_ADDRESS_INFO", ""), ShopAddressListBean.DataBean.ListBean.class);
                mAddressTv.setText(addressBean.getAddress());
                mNameTv.setText(addressBean.getU_name());
                mPhoneTv.setText(addressBean.getU_phone());
                address_id = addressBean.getId();
            }
        });
    }
    @Override
    public void onSuccess(String action, Object bean) {
        super.onSuccess(action, bean);
        // Both cases share one response bean and one code scheme: SUCCESS moves on to payment,
        // "104" shows the message and opens login, "105" does nothing, and any other code only
        // shows the message.
        switch (action) {
            case "MallOrder/v1/":
                shopDataBean = (ShopSubmitOrderBean) bean;
                if (shopDataBean.getCode().equals(SUCCESS)) {
                    // The cart path also broadcasts SHOP_UPDATE_CAR so the cart screen can refresh
                    // after its items were ordered.
                    animFinsh();
                    kingData.sendBroadCast("SHOP_UPDATE_CAR");     //更新购物车状态
                    // The pay screen reads PAY_TYPE, SHOP_PAY_ORDER_ID and LEVEL_MONEY from
                    // kingData, so all three are written before it starts.
                    kingData.putData("PAY_TYPE", "5");
                    kingData.putData("SHOP_PAY_ORDER_ID", shopDataBean.getData().getOid());
                    kingData.putData("LEVEL_MONEY", amount);
                    startAnimActivity(WXPayEntryActivity.class);
                } else if (shopDataBean.getCode().equals("104")) {
                    ToastInfo(shopDataBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (shopDataBean.getCode().equals("105")) {

                } else {
                    ToastInfo(shopDataBean.getMsg());
                }
                break;
            case "MallOrderGoods/v1/":
                shopDataBean = (ShopSubmitOrderBean) bean;
                if (shopDataBean.getCode().equals(SUCCESS)) {
                    animFinsh();
                    kingData.putData("PAY_TYPE", "5");
                    kingData.putData("SHOP_PAY_ORDER_ID", shopDataBean.getData().getOid());
                    // For points items only the postage is paid in money, so LEVEL_MONEY gets the
                    // freight; otherwise it gets the full amount.
                    if (isJf.equals("1")) {
                        kingData.putData("LEVEL_MONEY", detailsBean.getData().getFreight());
                    } else {
                        kingData.putData("LEVEL_MONEY", detailsBean.getData().getAmounts());
                    }
                    startAnimActivity(WXPayEntryActivity.class);
                } else if (shopDataBean.getCode().equals("104")) {
                    ToastInfo(shopDataBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (shopDataBean.getCode().equals("105")) {

                } else {
                    ToastInfo(shopDataBean.getMsg());
                }
                break;
        }
    }

    /**
     * Set in init from whichever bean was loaded and read in the cart success branch.
     */
    private String amount = "";

    @Override
    protected void onClickSet(int resId) {
        super.onClickSet(resId);
        switch (resId) {
            case R.id.ay_confirm_address_rl:  //地址信息
                startAnimActivity(AddressManagerActivity.class);
                break;
            case R.id.ay_confirm_add_tv:
                // The "1" flag is stored for AddAddressActivity to read when it opens.
                kingData.putData("SHOP_ADDRESS_TYPE", "1");
                startAnimActivity(AddAddressActivity.class);
                break;
            case R.id.ay_confirm_submit_tv:
                // Nothing is posted until the agreement box is ticked; otherwise the user only
                // gets a toast.
                if (mCheckCb.isChecked()) {
                    // The single-item post sends the quantity of listBean's only entry and the
                    // isJf flag; the cart post sends the comma-joined cart ids and has no points
                    // flag.
                    if (type.equals("1")) {
                        //规格下单
                        Post("MallOrderGoods/v1/", new ShopGoodSubmitOrderParam(address_id, getGoodIds(), listBean.get(0).getNum(), KingText(mWordEt), String.valueOf(detailsBean.getData().getAmounts()), getGoodCouponIds(),
                                detailsBean.getData().getAll_amounts(), String.valueOf(detailsBean.getData().getFreight()), String.valueOf(detailsBean.getData().getFull_dec()), String.valueOf(detailsBean.getData().getCoupon()), isJf), ShopSubmitOrderBean.class);
                    } else {
                        //购物车下单
                        Post("MallOrder/v1/", new SubmitOrderParam(address_id, getGoodsIds(), KingText(mWordEt), getCouponIds(), String.valueOf(submitBean.getData().getAmounts()),
                                submitBean.getData().getAll_amounts(), String.valueOf(submitBean.getData().getFreight()),
                                String.valueOf(submitBean.getData().getFull_dec()), String.valueOf(submitBean.getData().getCoupon())), ShopSubmitOrderBean.class);
                    }
                } else {
                    ToastInfo("请同意用户购买协议");
                }
                break;
        }
    }

    /**
     * Joins the cart goods ids with commas and cuts the trailing comma, e.g. ids 12 and 15 build
     * "12,15," and return "12,15". It expects at least one goods entry; with none, substring(0,
     * -1) throws StringIndexOutOfBoundsException.
     */
    private String getGoodsIds() {      //传id
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < submitBean.getData().getGoods().size(); i++) {
            builder.append(submitBean.getData().getGoods().get(i).getId());
            builder.append(",");
        }
        return builder.toString().substring(0, builder.length() - 1);
    }

    /**
     * Returns "" when there are no coupons, which skips the trailing-comma cut that would fail on
     * an empty builder.
     */
    private String getCouponIds() {
        if (submitBean.getData().getCoupons().size() == 0) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < submitBean.getData().getCoupons().size(); i++) {
                builder.append(submitBean.getData().getCoupons().get(i).getId());
                builder.append(",");
            }
            return builder.toString().substring(0, builder.length() - 1);
        }
    }

    /**
     * Same join over listBean; on the single-item path it holds one entry, so the result is a
     * single id with no comma.
     */
    private String getGoodIds() {      //传id
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < listBean.size(); i++) {
            builder.append(listBean.get(i).getId());
            builder.append(",");
        }
        return builder.toString().substring(0, builder.length() - 1);
    }

    /**
     * Same comma join as getCouponIds, but over the coupons of the single-item response.
     */
    private String getGoodCouponIds() {
        if (detailsBean.getData().getCoupons().size() == 0) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < detailsBean.getData().getCoupons().size(); i++) {
                builder.append(detailsBean.getData().getCoupons().get(i).getId());
                builder.append(",");
            }
            return builder.toString().substring(0, builder.length() - 1);
        }
    }

    /**
     * Creates the adapter once from the row count. Later calls pass the new count to
     * notifyDataSetChanged, and the adapter is set on the list each time.
     */
    private void initList(NoScrollListView listView, int data, int layout) {
        if (adapter == null) {
            adapter = new ComAdapter(data, layout);
        } else {
            adapter.notifyDataSetChanged(data);
        }
        listView.setAdapter(adapter);
    }

    /**
     * Renders each order row by position, reading from listBean or submitBean according to the
     * activity's type field.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int datas, int layout) {
            super(datas, layout);
        }

        @Override
        public void padData(final int positions, Object holderObject) {
            ComViewHolder holder = (ComViewHolder) holderObject;
            // Order rows never show the back control, so it is hidden on every bind.
            holder.mBackTv.setVisibility(View.GONE);
            if (type.equals("1")) {
                // Image URLs are built by prefixing the response's domain to each item's image
                // path.
                Glide(detailsBean.getData().getDomain() + listBean.get(positions).getImage(), holder.mImgIv);
                holder.mNameTv.setText(listBean.get(positions).getGname());
                holder.mCountTv.setText("x" + listBean.get(positions).getNum());
                holder.mRuleTv.setText(listBean.get(positions).getAname());
                holder.mWeightTv.setText(listBean.get(positions).getWeight() + "kg");
                // Only the single-item path can show a points price; cart rows always show a money
                // price.
                if (isJf.equals("1")) {
                    holder.mPriceTv.setText("积分" + listBean.get(positions).getPrice());
                } else {
                    holder.mPriceTv.setText("￥" + listBean.get(positions).getPrice());
                }
            } else {
                Glide(submitBean.getData().getDomain() + submitBean.getData().getGoods().get(positions).getImage(), holder.mImgIv);
                holder.mNameTv.setText(submitBean.getData().getGoods().get(positions).getGname());
                holder.mCountTv.setText("x" + submitBean.getData().getGoods().get(positions).getNum());
                holder.mPriceTv.setText("￥" + submitBean.getData().getGoods().get(positions).getPrice());
                holder.mRuleTv.setText(submitBean.getData().getGoods().get(positions).getAname());
                holder.mWeightTv.setText(submitBean.getData().getGoods().get(positions).getWeight() + "kg");
            }
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * Row views filled by padData; nothing in the shown code assigns them, so they are expected to
     * be bound before padData runs.
     */
    private class ComViewHolder {
        private String TAG = "confirm";
        private TextView mBackTv;
        private ImageView mImgIv;
        private TextView mNameTv, mRuleTv, mPriceTv, mCountTv, mWeightTv;
    }
}
