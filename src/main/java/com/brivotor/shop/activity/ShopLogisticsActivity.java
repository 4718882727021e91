/*
 * Shows the tracking history of one shop order. init reads an id saved under SHOP_LOGISTICS_ID and
 * posts it to MallLogistics/v1/. onSuccess stores the reply, fills the count and name views and
 * sizes the list when the code equals SUCCESS. The inner adapter then reads that stored reply row
 * by row, tinting the first entry with a highlight color and the rest grey.
 */
package com.brivotor.shop.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.shopBean.ShopLogisticsBean;
import com.brivotor.net.shopParam.ShopOrderCancelParam;

public class ShopLogisticsActivity extends BaseActivity {
    private String TAG="logistics";

    private ComAdapter adapter;
    private ListView mListLv;
    private TextView mNameTv;
    private ImageView nCustomerIv;
    private TextView mCountTv;
    /**
     * Last successful reply; ComAdapter.padData indexes its list by position, so it must be
     * assigned before initList runs.
     */
    private ShopLogisticsBean shopLogisticsBean;
    private String id="";

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_logistics;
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
        initTitle("订单跟踪");
        // Falls back to an empty string when nothing was stored under the key, and that empty id
        // is still posted.
        id=kingData.getData("SHOP_LOGISTICS_ID","");
        // The action string sent here is the key onSuccess switches on, so the two must stay
        // identical.
        Post("MallLogistics/v1/",new ShopOrderCancelParam(id),ShopLogisticsBean.class);
    }

    @Override
    protected void onClickSet(int v) {
        super.onClickSet(v);
    }

    @Override
    public void onSuccess(String action, Object object) {
        super.onSuccess(action, object);
        switch (action){
            case "MallLogistics/v1/":
                shopLogisticsBean=(ShopLogisticsBean)object;
                if(shopLogisticsBean.getCode().equals(SUCCESS)){
                    mCountTv.setText(shopLogisticsBean.getData().getNumber());
                    mNameTv.setText(shopLogisticsBean.getData().getExpName());
                    // The row count is taken from the same list padData reads, so count and data
                    // stay in step.
                    initList(mListLv,shopLogisticsBean.getData().getList().size(), R.layout.item_shop_logistics_list);
                }else if(shopLogisticsBean.getCode().equals("104")||shopLogisticsBean.getCode().equals("105")){

                }else{
                    // Codes 104 and 105 are caught by the branch above and show nothing; every
                    // other non-SUCCESS code shows the server message.
                    ToastInfo(shopLogisticsBean.getMsg());
                }
                break;
        }
    }
    /**
     * 加载
     *
     * @param listView listview
     * @param count    数量
     */
    private void initList(ListView listView, int count, int layID) {
        // The first call creates the adapter with the row count; later calls hand the new count to
        // the existing adapter, and it is reattached either way.
        if (adapter == null) {
            adapter = new ComAdapter(count, layID);
        } else {
            adapter.notifyDataSetChanged(count);
        }
        listView.setAdapter(adapter);
    }

    private class ComViewHolder{
        private String TAG="logistics";
        private TextView mTimeTv;
        private TextView mNameTv;
    }
    private class ComAdapter extends KingAdapter{

        public ComAdapter(int count, int layoutId) {
            super(count, layoutId);
        }

        @Override
        public void padData(int position, Object holder) {
            ComViewHolder mHolder=(ComViewHolder)holder;

           // Each branch sets both texts and both colors, so a row's color depends only on its
           // position: row 0 is highlighted, every later row is grey.
           if(position==0){
               mHolder.mNameTv.setText(shopLogisticsBean.getData().getList().get(position).getStatus());
               mHolder.mTimeTv.setText(shopLogisticsBean.getData().getList().get(position).getTime());

               mHolder.mTimeTv.setTextColor(KingColor(R.color.tab_tv_click_color1));
               mHolder.mNameTv.setTextColor(KingColor(R.color.tab_tv_click_color1));
           }else{
               mHolder.mNameTv.setText(shopLogisticsBean.getData().getList().get(position).getStatus());
               mHolder.mTimeTv.setText(shopLogisticsBean.getData().getList().get(position).getTime());
               mHolder.mTimeTv.setTextColor(KingColor(R.color.text_666));
               mHolder.mNameTv.setTextColor(KingColor(R.color.text_666));

           }

        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

    }

}
