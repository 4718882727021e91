/*
 * Shows the details of one shop review. init reads the review id stored under
 * SHOP_EVALUATE_LIST_ID in kingData and posts it to MallCommentDetail/v1/. onSuccess then fills
 * the author photo, nickname, star rating, text and time from the returned bean. The bean is kept
 * in a field because the image list adapter reads it each time a row is bound, joining the
 * response domain with one image path per row.
 */
package com.brivotor.shop.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.shopBean.ShopEvaluateDetailsBean;
import com.brivotor.net.shopParam.ShopGetTicketParam;

public class SortGoodEvaluateDetailsActivity extends BaseActivity {
    private String TAG = "evaluation";
    private TextView mNameTv, mContentTv, mTimeTv;
    private ImageView mHeaderIv;
    private RatingBar mStarsRb;
    private ListView mListLv;
    private String id;
    private ComAdapter adapter;
    private ShopEvaluateDetailsBean evaluateDetailsBean;
    @Override
    protected int loadLayout() {
        return R.layout.activity_sort_good_evaluate_details;
    }

    @Override
    protected void init() {
        super.init();

        initTitle("评价详情");

        // Falls back to an empty id when nothing was stored, and that empty id is still posted.
        id = kingData.getData("SHOP_EVALUATE_LIST_ID","");

        // onSuccess only handles a response whose tag equals this same string, so the two literals
        // must stay identical.
        Post("MallCommentDetail/v1/",new ShopGetTicketParam(id),ShopEvaluateDetailsBean.class);

    }

    //回调成功
    @Override
    public void onSuccess(String TAG, Object result) {
        super.onSuccess(TAG, result);

        switch (TAG){
            case "MallCommentDetail/v1/"://评论详情

                evaluateDetailsBean = (ShopEvaluateDetailsBean) result;

                // The views are filled only for SUCCESS. Code 104 shows the message and opens
                // LoginActivity, and codes other than 104 and 105 only show the message.
                if(evaluateDetailsBean.getCode().equals(SUCCESS)){

                    mContentTv.setText(evaluateDetailsBean.getData().getInfo().getContent());
                    GlideCircle(evaluateDetailsBean.getData().getInfo().getPhoto(),mHeaderIv);
                    mNameTv.setText(evaluateDetailsBean.getData().getInfo().getNickname());
                    // Makes the bar display-only, so a tap cannot change the shown score.
                    mStarsRb.setIsIndicator(true);//不可用
                    // The star value arrives as a string, so "4" becomes a rating of 4.0.
                    mStarsRb.setRating(Integer.valueOf(evaluateDetailsBean.getData().getInfo().getStar()));
                    mTimeTv.setText(evaluateDetailsBean.getData().getInfo().getCreate_at());

                    // The row count equals the number of image paths, and padData fills each row
                    // by its position.
                    initList(mListLv,evaluateDetailsBean.getData().getInfo().getImages().size(),R.layout.item_shop_img_list);

                }else if (evaluateDetailsBean.getCode().equals("104")){
                    ToastInfo(evaluateDetailsBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (evaluateDetailsBean.getCode().equals("105")){

                }else {
                    ToastInfo(evaluateDetailsBean.getMsg());
                }

                break;
        }

    }

    /**
     * 加载列表
     * */
    private void initList(ListView mListLv, int insize, int item_shop_img_list) {
        // The adapter is built once. A later response reuses it and passes the new count, and the
        // adapter is then set on the list again.
        if (adapter == null){
            adapter = new ComAdapter(insize, item_shop_img_list);
        }else {
            adapter.notifyDataSetChanged(insize);
        }
        //设置适配器
        mListLv.setAdapter(adapter);
    }

    /**
     * Rows read evaluateDetailsBean when they are bound, so a newer response changes what the rows
     * show after a refresh.
     */
    private class ComAdapter  extends KingAdapter{
        public ComAdapter(int insize, int item_shop_img_list) {
            super(insize,item_shop_img_list);
        }
        //填充数据
        @Override
        public void padData(final int position, Object holder) {

            //赋值
            final ComViewHolder viewHolder = (ComViewHolder)holder;

            // The URL is the response domain followed by the position-th relative path, so row 0
            // loads domain plus images[0].
            Glide(evaluateDetailsBean.getData().getDomain()+evaluateDetailsBean.getData().getInfo().getImages().get(position),viewHolder.mImgIv);

        }
        //返回Holder实例
        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }
    /**
     * Holds the row's ImageView that padData loads the picture into.
     */
    private class ComViewHolder {
        private String TAG = "imgs";
        private ImageView mImgIv;
    }
}
