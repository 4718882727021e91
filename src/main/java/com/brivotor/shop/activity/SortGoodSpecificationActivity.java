/*
 * Bottom sheet for picking a product variant, a quantity and a coupon. init posts the product id
 * from SHOP_GOOD_DETAILS_ID to MallGoodsDetail/v1/ and shows one of four panels chosen by
 * TICKET_TYPE. onSuccess stores the details bean and builds the variant grid, coupon list and
 * explanation list, and all three adapters read that bean when binding rows. A variant tap updates
 * type_id, type_name and stack, which the plus and confirm buttons read. Confirm writes them to
 * kingData with the typed count and broadcasts SPECIFICATION_UPDATA. Claiming a coupon posts
 * MallCouponRecordAdd/v1/ and, on success, reloads the details.
 */
package com.brivotor.shop.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.widget.NoScrollGridView;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.shopBean.ShopDataBean;
import com.brivotor.net.shopBean.ShopGoodDetailsBean;
import com.brivotor.net.shopParam.ShopGetTicketParam;
import com.brivotor.net.shopParam.ShopGoodDetailsParam;

public class SortGoodSpecificationActivity extends BaseActivity {
    private String TAG = "explain";
    private ImageView mImgIv,ay_explain_img_iv, nCloseIv, nBiIv, nClosetIv, nClosethIv;
    private TextView mPriceTv, mKuTv;
    private TextView nReductionTv, nAddTv, nBackTv, nCauseTv,nCloseTv;
    private ScrollView mGoodSv;
    private LinearLayout mFeeLl, mHuiLl, mAllLl;
    private NoScrollGridView mTypeGv;
    private TextView mTypeTv, mKmTv, mDetailTv,mTotalTv,mAmountTv,mZhongTv;
    private ListView mListLv,mAllLv;
    private EditText mCountEt;
    private TextView mQianTv;
    private ComAdapter adapter;
    private ComColorAdapter adapterColor;
    private ShopGoodDetailsBean shopGoodDetailsBean;
    private int flag = -1;
    /**
     * type_id, type_name and stack describe the selected variant. They start empty, so a confirm
     * before any response sends empty strings and the plus button refuses to count up.
     */
    private String type_id = "";
    /**
     * first is the variant index shown after a details response, copied from check_flag. count is
     * the quantity; an empty field resets it to 1.
     */
    private int first = 0,count = 1;
    private String stack = "";
    private String cid,type_name = "";
    /**
     * Selected grid position. It starts at 0 and survives reloads, so after a coupon claim
     * refreshes the details, the same variant stays highlighted and priced.
     */
    private int check_flag = 0;
    private ComAllAdapter adapterAll;

    @Override
    protected void init() {
        super.init();

        ay_explain_img_iv = mRootView.findViewById(R.id.ay_explain_img_iv);

        cid = kingData.getData("SHOP_GOOD_DETAILS_ID","");

        // onSuccess switches on this same string, so the literal here and the case label must
        // match.
        Post("MallGoodsDetail/v1/",new ShopGoodDetailsParam(cid),ShopGoodDetailsBean.class);

        //切换
        switch (kingData.getData("TICKET_TYPE","")){
            case "1":
                mGoodSv.setVisibility(View.VISIBLE);
                mHuiLl.setVisibility(View.GONE);
                mFeeLl.setVisibility(View.GONE);
                mAllLl.setVisibility(View.GONE);
                break;
            case "2":
                mGoodSv.setVisibility(View.GONE);
                mHuiLl.setVisibility(View.GONE);
                mFeeLl.setVisibility(View.VISIBLE);
                mAllLl.setVisibility(View.GONE);
                break;
            case "3":
                mGoodSv.setVisibility(View.GONE);
                mHuiLl.setVisibility(View.VISIBLE);
                mFeeLl.setVisibility(View.GONE);
                mAllLl.setVisibility(View.GONE);
                break;
            case "4":
                mGoodSv.setVisibility(View.GONE);
                mHuiLl.setVisibility(View.GONE);
                mFeeLl.setVisibility(View.GONE);
                mAllLl.setVisibility(View.VISIBLE);
                break;
        }

        mCountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field resets count to 1 and writes "1" back. That setText fires
                // this watcher again, but the text is now non-empty, so it stops there.
                if (editable.toString().isEmpty()) {
                    count = 1;
                    mCountEt.setText("1");
                } else {
                    // Typed digits become count, so the buttons continue from what the user typed:
                    // typing 5 and then tapping minus gives 4.
                    count = Integer.valueOf(editable.toString());
                }
            }
        });

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_sort_specification;
    }

    @Override
    protected void onClickSet(int i) {
        super.onClickSet(i);

        switch (i) {
            // These six close controls only run the bottom exit animation and store nothing.
            case R.id.ay_explain_bi_iv:
                animBottomFinsh();
                break;
            case R.id.ay_explain_back_tv:
                animBottomFinsh();
                break;
            case R.id.ay_explain_close_iv:
                animBottomFinsh();
                break;
            case R.id.ay_explain_closeth_iv:
                animBottomFinsh();
                break;
            case R.id.ay_explain_closet_iv:
                animBottomFinsh();
                break;
            case R.id.ay_explain_close_tv:
                animBottomFinsh();
                break;
            case R.id.ay_explain_reduction_tv:

                // Minus stops at 1. With count 1 it only shows a toast; with count 3 it sets 2 and
                // rewrites the field, which the watcher reads back.
                if (count <= 1) {
                    ToastInfo("至少购买一个商品");
                } else {
                    count -= 1;
                    mCountEt.setText("" + count);
                }

                break;
            case R.id.ay_explain_add_tv:

                // Plus is refused while no stock is known or count has reached it. With stock "2",
                // count can go from 1 to 2 but not to 3.
                if(stack.isEmpty() || count >= Integer.valueOf(stack)){
                    ToastInfo("库存不足");
                }else {
                    count += 1;
                    mCountEt.setText("" + count);
                }

                break;
            case R.id.ay_explain_cause_tv:
                // Stores the variant id, the name and the field's text (not the count variable)
                // before broadcasting, so a receiver of SPECIFICATION_UPDATA finds the new values
                // already in kingData.
                kingData.putData("SPECIFICATION_A_ID",type_id);
                kingData.putData("SPECIFICATION_NAME",type_name);
                kingData.putData("SPECIFICATION_COUNT",KingText(mCountEt));
                kingData.sendBroadCast("SPECIFICATION_UPDATA");
                animBottomFinsh();
                break;
        }

    }

    //回调成功
    @Override
    public void onSuccess(String TAG, Object result) {
        super.onSuccess(TAG, result);

        switch (TAG) {
            case "MallGoodsDetail/v1/":
                // Kept in a field because all three adapters and the click listeners read it
                // later.
                shopGoodDetailsBean = (ShopGoodDetailsBean) result;

                if (shopGoodDetailsBean.getCode().equals(SUCCESS)) {

                    // With no variants, type_id, type_name and stack keep their earlier values,
                    // and the grid gets zero cells.
                    if(shopGoodDetailsBean.getData().getAttr().size() != 0){

                        // Re-applies the grid selection, so after a reload the image, price and
                        // stock come from the variant that is still highlighted.
                        first = check_flag;

                        Glide("http://images.example"+shopGoodDetailsBean.getData().getAttr().get(first).getImage(),ay_explain_img_iv);

                        // An is_jf value of "1" prefixes the price with the points label; any
                        // other value prefixes it with the yuan sign.
                        if(shopGoodDetailsBean.getData().getInfo().getIs_jf().equals("1")){
                            mPriceTv.setText("积分"+shopGoodDetailsBean.getData().getAttr().get(first).getPrice());
                        }else {
                            mPriceTv.setText("￥"+shopGoodDetailsBean.getData().getAttr().get(first).getPrice());
                        }

                        type_id = shopGoodDetailsBean.getData().getAttr().get(first).getA_ids();

                        type_name = shopGoodDetailsBean.getData().getAttr().get(first).getAname();

                        stack = shopGoodDetailsBean.getData().getAttr().get(first).getStock();

                    }

                    // Every load resets the stock label to the generic text; a variant tap then
                    // replaces it with the actual number.
                    mKuTv.setText("库存充足");

                    // Each list is sized from its own part of the response: the variants, the
                    // coupons and the explanation entries.
                    initColorList(mTypeGv, shopGoodDetailsBean.getData().getAttr().size(), R.layout.item_shop_sort_model_grid);
                    initList(mListLv, shopGoodDetailsBean.getData().getCoupon().size(), R.layout.item_sort_good_ticket);
                    initAllList(mAllLv, shopGoodDetailsBean.getData().getInfo().getExplain().size(), R.layout.item_shop_specification_all_list);


                } else if (shopGoodDetailsBean.getCode().equals("104")) {
                    ToastInfo(shopGoodDetailsBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (shopGoodDetailsBean.getCode().equals("105")) {

                } else {
                    ToastInfo(shopGoodDetailsBean.getMsg());
                }
                break;
            case "MallCouponRecordAdd/v1/":

                // A data value of 1 counts as claimed and triggers a full details reload, so the
                // is_have flags come back updated.
                shopDataBean = (ShopDataBean) result;

                if (shopDataBean.getCode().equals(SUCCESS)) {

                    if (shopDataBean.getData() == 1) {
                        ToastInfo("领取成功");
                        Post("MallGoodsDetail/v1/",new ShopGoodDetailsParam(cid),ShopGoodDetailsBean.class);
                    } else {
                        ToastInfo("领取失败");
                    }

                    // Redraws the coupon rows from the current bean right away; the reloaded bean
                    // redraws them again when its response arrives.
                    adapter.notifyDataSetChanged();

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
     * Last coupon-claim response, read only inside onSuccess.
     */
    private ShopDataBean shopDataBean;

    /**
     * 加载优惠券列表
     */
    private void initList(ListView mListLv, int insize, int item_sort_good_ticket) {

        // Same build-once pattern as the other lists. The click listener is set again on every
        // call and replaces the previous one.
        if (adapter == null) {
            adapter = new ComAdapter(insize, item_sort_good_ticket);
        } else {
            adapter.notifyDataSetChanged(insize);
        }

        //设置适配器
        mListLv.setAdapter(adapter);

        //单击事件
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only a coupon with is_have 0 is posted, and flag records the tapped position.
                if(shopGoodDetailsBean.getData().getCoupon().get(position).getIs_have() == 0){
                    flag = position;
                    Post("MallCouponRecordAdd/v1/", new ShopGetTicketParam(shopGoodDetailsBean.getData().getCoupon().get(position).getId()), ShopDataBean.class);

                }else {
                    ToastInfo("你已领取");
                }

            }
        });

    }

    /**
     * 加载颜色列表
     */
    private void initColorList(NoScrollGridView mTypeGv, int insize, int item_shop_sort_model) {

        // Built once, then reused with the new variant count on each reload.
        if (adapterColor == null) {
            adapterColor = new ComColorAdapter(insize, item_shop_sort_model);
        } else {
            adapterColor.notifyDataSetChanged(insize);
        }

        //设置适配器
        mTypeGv.setAdapter(adapterColor);

        //单击事件
        mTypeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Records the tapped variant and redraws the grid, so padData moves the highlight
                // to it.
                check_flag = position;
                adapterColor.notifyDataSetChanged();

                stack = shopGoodDetailsBean.getData().getAttr().get(position).getStock();

                type_id = shopGoodDetailsBean.getData().getAttr().get(position).getA_ids();

                type_name = shopGoodDetailsBean.getData().getAttr().get(position).getAname();

                // A stock of 0 shows a warning and labels the variant as out of stock, but the
                // variant stays selected for confirm.
                if(Integer.valueOf(stack) != 0){
                    mKuTv.setText("库存:"+stack);
                }else {
                    ToastInfo("库存不足");
                    mKuTv.setText("库存不足");
                }

                mTypeTv.setText(shopGoodDetailsBean.getData().getAttr().get(position).getAname());
                if(shopGoodDetailsBean.getData().getInfo().getIs_jf().equals("1")){
                    mPriceTv.setText("积分"+shopGoodDetailsBean.getData().getAttr().get(position).getPrice());
                }else {
                    mPriceTv.setText("￥"+shopGoodDetailsBean.getData().getAttr().get(position).getPrice());
                }

                Glide("http://images.example"+shopGoodDetailsBean.getData().getAttr().get(position).getImage(),ay_explain_img_iv);

            }
        });

    }

    /**
     * 加载说明列表
     */
    private void initAllList(ListView mAllLv, int insize, int item_shop_specification_all_list) {

        // Unlike the other two lists, this adapter is attached only when first created; later
        // calls only update its count.
        if (adapterAll == null) {
            adapterAll = new ComAllAdapter(insize, item_shop_specification_all_list);
            //设置适配器
            mAllLv.setAdapter(adapterAll);
        } else {
            adapterAll.notifyDataSetChanged(insize);
        }

    }

    /**
     * Each row shows the title and content of one explanation entry, chosen by position.
     */
    private class ComAllAdapter extends KingAdapter {
        public ComAllAdapter(int insize, int item_shop_specification_all_list) {
            super(insize, item_shop_specification_all_list);
        }

        //填充数据
        @Override
        public void padData(int position, Object holder) {

            //赋值
            final ComAllViewHolder viewHolder = (ComAllViewHolder) holder;

            viewHolder.mContentTv.setText(shopGoodDetailsBean.getData().getInfo().getExplain().get(position).getContent());

            viewHolder.mNameTv.setText(shopGoodDetailsBean.getData().getInfo().getExplain().get(position).getTitle());


        }

        //返回Holder实例
        @Override
        public Object newHolder() {
            return new ComAllViewHolder();
        }
    }

    private class ComAllViewHolder {
        private String TAG = "spec";
        private TextView mContentTv,mNameTv;

    }

    /**
     * The cell at check_flag gets white text on the selected background; every other cell gets
     * text_666 on the normal one.
     */
    private class ComColorAdapter extends KingAdapter {
        public ComColorAdapter(int insize, int item_shop_sort_model) {
            super(insize, item_shop_sort_model);
        }

        //填充数据
        @Override
        public void padData(int position, Object holder) {

            //赋值
            final ComColorViewHolder viewHolder = (ComColorViewHolder) holder;

            viewHolder.mNameTv.setText(shopGoodDetailsBean.getData().getAttr().get(position).getAname());

            if (position == check_flag) {
                viewHolder.mNameTv.setTextColor(KingColor(R.color.white));
                viewHolder.mNameTv.setBackgroundResource(R.mipmap.shop_sort_sel);
            } else {
                viewHolder.mNameTv.setTextColor(KingColor(R.color.text_666));
                viewHolder.mNameTv.setBackgroundResource(R.mipmap.shop_sort_nor);
            }

        }

        //返回Holder实例
        @Override
        public Object newHolder() {
            return new ComColorViewHolder();
        }
    }

    private class ComColorViewHolder {
        private String TAG = "explain";
        private TextView mNameTv;
    }

    /**
     * Each coupon row shows the amount, the minimum spend, the end time and a claim state from
     * is_have: 0 offers to claim, and any other value shows it as claimed.
     */
    private class ComAdapter extends KingAdapter {
        public ComAdapter(int insize, int item_sort_good_ticket) {
            super(insize, item_sort_good_ticket);
        }

        //填充数据
        @Override
        public void padData(int position, Object holder) {

            //赋值
            final ComViewHolder viewHolder = (ComViewHolder) holder;

            viewHolder.mPriceTv.setText(shopGoodDetailsBean.getData().getCoupon().get(position).getMoney());
            // Builds the threshold line, so a full value of 100 gives 满100可使用.
            viewHolder.mUseTv.setText("满" + shopGoodDetailsBean.getData().getCoupon().get(position).getFull() + "可使用");
            viewHolder.mTimeTv.setText(shopGoodDetailsBean.getData().getCoupon().get(position).getEtime());

            if (shopGoodDetailsBean.getData().getCoupon().get(position).getIs_have() == 0) {
                viewHolder.mGetTv.setText("立即领取");
            } else {
                viewHolder.mGetTv.setText("已领取");
            }

        }

        //返回Holder实例
        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    private class ComViewHolder {
        private String TAG = "ticket";
        private TextView mPriceTv, mUseTv, mTimeTv, mGetTv;

    }

}
