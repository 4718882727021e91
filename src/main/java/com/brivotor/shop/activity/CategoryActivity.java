/*
 * Shows one shop category as a horizontal strip of its subcategories above a grid of goods for the
 * selected one. init reads the category type, id and title from kingData and, for types "1" to
 * "5", requests the subcategories. onSuccess then either builds the strip and loads goods for the
 * first subcategory, or hides the strip and loads goods for the parent id. Tapping a subcategory
 * reloads the goods and moves the highlight, which TimeCheckAdapter draws from the shared flag
 * index. ComGoodAdapter fills the grid from categoryGoodBean, which each goods response replaces
 * before the grid refreshes.
 */
package com.brivotor.shop.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvalia.smile.base.android.KingAdapter;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.shopBean.ShopCategoryGoodBean;
import com.brivotor.net.shopBean.ShopCategoryTBean;
import com.brivotor.net.shopBean.ShopRentBean;
import com.brivotor.net.shopParam.ShopCategoryGoodParam;
import com.brivotor.net.shopParam.ShopCategoryParam;

public class CategoryActivity extends BaseActivity {

    private String TAG = "category";

    /**
     * Only "1" to "5" trigger the subcategory request in init. When it is "6", TimeCheckAdapter
     * takes names from rentBean instead of categoryTBean.
     */
    private String type;
    /**
     * It is also used directly for the goods request when the category has no subcategories.
     */
    private String id;//分类id

    /**
     * Latest subcategory response. The strip adapter reads its list for item count and names, and
     * the tap handler maps a position back to a subcategory id through it.
     */
    private ShopCategoryTBean categoryTBean;

    /**
     * Starts at 0 so the first subcategory, whose goods load first, is highlighted at the start.
     */
    private int flag = 0;

    private ShopRentBean rentBean;

    /**
     * Latest goods response, read by ComGoodAdapter and the grid tap handler. It is replaced on
     * every goods response, so grid positions index the most recent list.
     */
    private ShopCategoryGoodBean categoryGoodBean;


    private TimeCheckAdapter timeCheckAdapter;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Created on the first goods response and reused after that, see initGoodList.
     */
    private ComGoodAdapter adapterGood;

    private GridView mGridGv;
    private RecyclerView mRecyclerRv;


    @Override
    protected void initTitleBar(RelativeLayout ry_title, TextView tv_title, ImageView iv_left, TextView tv_left, ImageView iv_right, TextView tv_right) {
        super.initTitleBar(ry_title, tv_title, iv_left, tv_left, iv_right, tv_right);
        // Set after super so this shop background is the one that stays.
        ry_title.setBackgroundResource(R.mipmap.shop_title_bg);
    }

    @Override
    protected void init() {
        super.init();

        // Each value defaults to "", so a missing type falls to the default case and no request is
        // made.
        type = kingData.getData("SHOP_CATEGORY", "");
        id = kingData.getData("SHOP_CATEGORY_ID", "");
        String title = kingData.getData("SHOP_CATEGORY_TITLE", "");
        initTitle(title);

        // Types "1" to "5" all send the same subcategory request for id. Any other type leaves the
        // screen without data.
        switch (type) {
            case "1":
                Post("MallGetCategoryByPid/v1/", new ShopCategoryParam(id), ShopCategoryTBean.class);
                break;
            case "2":
                Post("MallGetCategoryByPid/v1/", new ShopCategoryParam(id), ShopCategoryTBean.class);
                break;
            case "3":
                Post("MallGetCategoryByPid/v1/", new ShopCategoryParam(id), ShopCategoryTBean.class);
                break;
            case "4":
                Post("MallGetCategoryByPid/v1/", new ShopCategoryParam(id), ShopCategoryTBean.class);
                break;
            case "5":
                Post("MallGetCategoryByPid/v1/", new ShopCategoryParam(id), ShopCategoryTBean.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String url, Object object) {
        super.onSuccess(url, object);
        // url tells which of the two requests this response answers.
        switch (url) {
            case "MallGetCategoryByPid/v1/":
                categoryTBean = (ShopCategoryTBean) object;
                // A non-success code only shows the server message, and no goods are requested.
                if (categoryTBean.getCode().equals(SUCCESS)) {
                    // With subcategories, the strip is built and goods for position 0 load,
                    // matching flag's start value. With none, the strip is hidden and goods load
                    // for the parent id itself.
                    if(categoryTBean.getData().getList().size() != 0){
                        initRecycler();
                        Post("MallGetAllGoodsByCid/v1/", new ShopCategoryGoodParam(categoryTBean.getData().getList().get(0).getId()), ShopCategoryGoodBean.class);
                    }else{
                        mRecyclerRv.setVisibility(View.GONE);
                        Post("MallGetAllGoodsByCid/v1/", new ShopCategoryGoodParam(id), ShopCategoryGoodBean.class);
                    }
                } else {
                    ToastInfo(categoryTBean.getMsg());
                }
                break;
            case "MallGetAllGoodsByCid/v1/":
                categoryGoodBean = (ShopCategoryGoodBean) object;
                if (categoryGoodBean.getCode().equals(SUCCESS)) {
                    // The cell count is the new list size, so 12 goods give 12 cells. initGoodList
                    // reuses the adapter once it exists.
                    initGoodList(mGridGv, categoryGoodBean.getData().getList().size(), R.layout.item_shop_good);
                } else {
                    ToastInfo(categoryGoodBean.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * TimeCheckAdapter passes "" as id, so the handler in initRecycler looks the id up by position
     * in categoryTBean.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position, String id);
    }

    //排序适配器
    private void initRecycler() {
        // Horizontal and not reversed, so subcategories scroll left to right in list order.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerRv.setLayoutManager(manager);
        timeCheckAdapter = new TimeCheckAdapter();
        mRecyclerRv.setAdapter(timeCheckAdapter);
        // On a tap, goods for that subcategory are requested, flag moves to it, and the whole
        // strip rebinds so only the tapped item keeps the highlight colour and underline.
        timeCheckAdapter.setOnItemClickLitener(new CategoryActivity.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position, String id) {
                Post("MallGetAllGoodsByCid/v1/", new ShopCategoryGoodParam(categoryTBean.getData().getList().get(position).getId()), ShopCategoryGoodBean.class);
                flag = position;
                timeCheckAdapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Binds one strip item per entry in categoryTBean's list. A click handler is attached in
     * onBindViewHolder only if a listener was set before that item bound.
     */
    private class TimeCheckAdapter extends RecyclerView.Adapter<TimeCheckAdapter.ViewHolder> {

        private OnItemClickLitener mOnItemClickLitener;

        @Override
        public TimeCheckAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_shop_sort_recycler, parent, false);
            return new ViewHolder(view);

        }


        @Override
        public void onBindViewHolder(final TimeCheckAdapter.ViewHolder holder, final int position) {


            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time; notifyDataSetChanged after each tap
                        // rebinds every item.
                        mOnItemClickLitener.onItemClick(v, position, "");
                    }
                });
            }

            // getItemCount still counts categoryTBean's list in both branches.
            if (type.equals("6")) {
                holder.mNameTv.setText(rentBean.getData().getList().get(position).getCname());//名称
            } else {
                holder.mNameTv.setText(categoryTBean.getData().getList().get(position).getCname());//名称
            }
            // The selected item gets the highlight colour and a visible underline; every other
            // item gets plain text colour and no underline.
            if (position == flag) {
                holder.mNameTv.setTextColor(KingColor(R.color.tab_tv_click_color1));
                holder.mLineTv.setVisibility(View.VISIBLE);
            } else {
                holder.mNameTv.setTextColor(KingColor(R.color.text_333));
                holder.mLineTv.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            // A list of zero gives an empty strip, and onSuccess also hides the strip in that
            // case.
            return categoryTBean.getData().getList().size();
        }

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView mNameTv;
            private TextView mLineTv;

            public ViewHolder(View view) {
                super(view);
                mNameTv = view.findViewById(R.id.item_sort_name_tv);
                mLineTv = view.findViewById(R.id.item_sort_line_tv);
            }
        }
    }

    //列表
    //自定义适配器
    private class ComGoodAdapter extends KingAdapter {
        /**
         * num is the number of goods and item the cell layout, both passed from initGoodList.
         */
        public ComGoodAdapter(int num, int item) {
            super(num, item);
        }

        @Override
        public Object newHolder() {
            return new ComGoodViewHolder();
        }

        /**
         * Fills one grid cell from categoryGoodBean at position with the name, the image and two
         * prices.
         */
        @Override
        public void padData(int position, Object paramObject) {
            ComGoodViewHolder viewHolder = (ComGoodViewHolder) paramObject;
            viewHolder.mNameTv.setText(categoryGoodBean.getData().getList().get(position).getGname());

            // The URL is plain concatenation with no separator added, so domain "D/" and image
            // "p/1.jpg" load "D/p/1.jpg".
            Glide(categoryGoodBean.getData().getDomain() + categoryGoodBean.getData().getList().get(position).getImage(), viewHolder.mImgIv);

            // An is_jf of "1" prefixes price with the points label instead of the yuan sign.
            // y_price shows with the yuan sign either way, so price 200 and y_price 59 display
            // 积分200 and ￥59.
            if (categoryGoodBean.getData().getList().get(position).getIs_jf().equals("1")) {
                viewHolder.mPriceTv.setText("积分" + categoryGoodBean.getData().getList().get(position).getPrice());
                viewHolder.mCostTv.setText("￥" + categoryGoodBean.getData().getList().get(position).getY_price());
            } else {
                viewHolder.mPriceTv.setText("￥" + categoryGoodBean.getData().getList().get(position).getPrice());
                viewHolder.mCostTv.setText("￥" + categoryGoodBean.getData().getList().get(position).getY_price());
            }
        }
    }

    //ViewHolder
    private class ComGoodViewHolder {
        private String TAG = "good";


        /**
         * padData writes only to mNameTv, mPriceTv, mCostTv and mImgIv.
         */
        private TextView mLabelTv;
        private TextView mNameTv;
        private TextView mPriceTv;
        private TextView mCostTv;

        private TextView mReductionTv;
        private TextView mDiscountTv;

        private ImageView mImgIv;
    }

    /**
     * The first call creates the adapter with num cells, and later calls keep it and pass the new
     * count through notifyDataSetChanged(num). The adapter and the tap listener are set on the
     * grid again on every call.
     */
    private void initGoodList(GridView gridView, int num, int item) {
        if (adapterGood == null) {
            adapterGood = new ComGoodAdapter(num, item);
        } else {
            adapterGood.notifyDataSetChanged(num);
        }

        gridView.setAdapter(adapterGood);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A grid tap stores detail type "1" and the tapped good's id, looked up by
                // position in the current categoryGoodBean.
                kingData.putData("GOOD_DETAILS_TYPE", "1");
                kingData.putData("SHOP_GOOD_DETAILS_ID", categoryGoodBean.getData().getList().get(position).getId());
            }
        });
    }


    //set OnItemClickLitener
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        // Stores the listener on the activity; the strip uses its own adapter's listener, set in
        // initRecycler.
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_category;
    }
}
