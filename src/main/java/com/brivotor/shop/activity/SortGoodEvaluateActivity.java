/*
 * Shows reviews for one product. init reads the product id saved under SHOP_EVALUATE_GOOD_ID and
 * posts it with page 1 and page size 10 to MallGoodsCommentList/v1/. On SUCCESS, onSuccess fills
 * the summary stars, a percentage and a review count, then builds the list. Each row holds an
 * image grid whose URLs join the reply's domain with each image entry. Tapping a cell opens a
 * photo pager on the same URLs, starting at that cell. Both adapters read the stored reply.
 */
package com.brivotor.shop.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.widget.NoScrollGridView;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.shopBean.ShopGoodEvaluateListBean;
import com.brivotor.net.shopParam.ShopSortEvaluateListParam;
import com.brivotor.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class SortGoodEvaluateActivity extends BaseActivity {
    private String TAG="evaluate";

    private ListView mListLv;
    private RatingBar mStarRb;
    private TextView mRateTv;
    private TextView mCountTv;
    /**
     * Last reply; both adapters index into it, so it must be stored before initList runs.
     */
    private ShopGoodEvaluateListBean evaluateListBean;

    private ComAdapter adapter;
    /**
     * Replaced on every row bind, so it only refers to the grid filled most recently.
     */
    private ImgAdapter imgAdapter;
    private String id;
    /**
     * Sent as a string with count; page stays 1 here, so one request asks for the first ten
     * reviews.
     */
    private int page=1;
    private String count="10";

    @Override
    protected int loadLayout() {
        return R.layout.activity_sort_good_evaluate;
    }
    /**
     * 设置titlebar
     */
    @Override
    protected void initTitleBar(RelativeLayout titleBarRl, TextView backTv, ImageView backIv, TextView titleTv, ImageView rightIv, TextView rightTv) {
        super.initTitleBar(titleBarRl, backTv, backIv, titleTv, rightIv, rightTv);
        titleBarRl.setBackgroundResource(R.mipmap.shop_title_bg);
    }
    @Override
    protected void init() {
        super.init();
        initTitle("评价详情");
        id=kingData.getData("SHOP_EVALUATE_GOOD_ID","");
        Post("MallGoodsCommentList/v1/",new ShopSortEvaluateListParam(id,String.valueOf(page),count), ShopGoodEvaluateListBean.class);
    }

    @Override
    public void onSuccess(String action, Object object) {
        super.onSuccess(action, object);
        switch (action){
            case "MallGoodsCommentList/v1/":
                evaluateListBean=(ShopGoodEvaluateListBean)object;
                if(evaluateListBean.getCode().equals(SUCCESS)){
                    // Made indicator-only so the summary stars show the score and ignore touches.
                    mStarRb.setIsIndicator(true);
                    mStarRb.setRating(evaluateListBean.getData().getStar());
                    // A value of "95" in nice is shown as "95%".
                    mRateTv.setText(evaluateListBean.getData().getNice()+"%");
                    mCountTv.setText("评价（"+evaluateListBean.getData().getCount()+")");
                    initList(mListLv,evaluateListBean.getData().getList().size(), R.layout.item_shop_sort_good_evaluate_list);
                }else if(evaluateListBean.getCode().equals("104")) {
                    ToastInfo(evaluateListBean.getMsg());
                    // Code 104 shows the server's reason, then opens the login screen.
                    startAnimActivity(LoginActivity.class);
                }else if(evaluateListBean.getCode().equals("105")){

                }else{
                    ToastInfo(evaluateListBean.getMsg());
                }
                break;
        }
    }
    /**
     * Same create-once pattern as the other screens: later calls only update the existing
     * adapter's count, then reattach it.
     */
    private void initList(ListView listView, int count, int layID) {
        if (adapter == null) {
            adapter = new ComAdapter(count, layID);
        } else {
            adapter.notifyDataSetChanged(count);
        }
        listView.setAdapter(adapter);
    }
    private class ComViewHolder{
        private String TAG = "evaluation";

        private ImageView mHeaderIv;
        private TextView mNameTv;
        private RatingBar mStarRb;
        private TextView mContentTv;
        private NoScrollGridView mGridGv;
        private TextView mProductTv;
        private TextView mTimeTv;
    }

    private class ImgViewHolder{
        private String TAG = "img";

        private ImageView mImgIv;
        private ImageView mPictureIv;
    }

    private class ComAdapter extends KingAdapter{
        public ComAdapter(int count, int layoutId) {
            super(count, layoutId);
        }

        @Override
        public void padData(int position, Object holder) {
            ComViewHolder mHolder=(ComViewHolder)holder;

            GlideCircle(evaluateListBean.getData().getList().get(position).getPhoto(),mHolder.mHeaderIv);
            mHolder.mNameTv.setText(evaluateListBean.getData().getList().get(position).getNickname());
            mHolder.mContentTv.setText(evaluateListBean.getData().getList().get(position).getContent());
            mHolder.mProductTv.setText(evaluateListBean.getData().getList().get(position).getGname());
            mHolder.mTimeTv.setText(evaluateListBean.getData().getList().get(position).getCreate_at());
            // The star value arrives as text and is parsed with Integer.valueOf, so a non-numeric
            // value throws NumberFormatException.
            mHolder.mStarRb.setRating(Integer.valueOf(evaluateListBean.getData().getList().get(position).getStar()));
            mHolder.mStarRb.setIsIndicator(true);


            // Each row gets a new ImgAdapter carrying its position, so the grid reads that
            // review's images; its count is that review's image list size.
            imgAdapter=new ImgAdapter(position,evaluateListBean.getData().getList().get(position).getImages().size(), R.layout.item_sort_good_evaluate_img);
            mHolder.mGridGv.setAdapter(imgAdapter);

            // The listener captures the row position to pick the review, while posit is the tapped
            // cell index, used as the pager's starting page.
            mHolder.mGridGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int posit, long id) {
                    // The pager gets domain plus entry, as the grid cells load them.
                    List<String> urls = new ArrayList<>();
                    for (String image : evaluateListBean.getData().getList().get(position).getImages()) {
                        urls.add(evaluateListBean.getData().getDomain() + image);
                    }
                    new PhotoPagerConfig.Builder(SortGoodEvaluateActivity.this)
                            .setBigImageUrls(urls)
                            .setSmallImageUrls(urls)
                            .setPosition(posit)
                            .setSavaImage(true).build();
                }
            });



        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }
    private class ImgAdapter extends KingAdapter{

        /**
         * Row index of the review whose images this grid shows.
         */
        private int pos;

        public ImgAdapter(int po,int count, int layoutId) {
            super(count, layoutId);
            this.pos=po;
        }

        @Override
        public void padData(int position, Object holder) {
            ImgViewHolder mHolder=(ImgViewHolder)holder;

            // The full image address is the reply's domain followed by the stored entry for this
            // review and cell.
            Glide(evaluateListBean.getData().getDomain()+evaluateListBean.getData().getList().get(pos).getImages().get(position),mHolder.mImgIv);
            mHolder.mImgIv.setVisibility(View.VISIBLE);
            // Every bound cell shows the loaded image and hides the other image view.
            mHolder.mPictureIv.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHolder.mImgIv.getLayoutParams();
            // Height is the first value of DeviceUtil.getScreenSize minus 30dp in pixels, divided
            // by 3 with integer division; with 1080 and a 3x density, (1080 - 90) / 3 = 330.
            layoutParams.height=(DeviceUtil.getScreenSize(SortGoodEvaluateActivity.this)[0]-DeviceUtil.dip2px(SortGoodEvaluateActivity.this,30.0F))/3;  //设置高度
            mHolder.mImgIv.setLayoutParams(layoutParams);
        }

        @Override
        public Object newHolder() {
            return new ImgViewHolder();
        }
    }
}
