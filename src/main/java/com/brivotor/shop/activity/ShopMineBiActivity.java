/*
 * Shows the user's coin balance and payment records. init posts a UserParam to MallPayRecord/v1/.
 * onSuccess stores the reply, writes the balance and sizes the list. Code 104 shows the message
 * and opens LoginActivity, 105 does nothing, and other failures show the message. ComAdapter fills
 * each row from the stored bean.
 */
package com.brivotor.shop.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.param.UserParam;
import com.brivotor.net.shopBean.ShopMineBiBean;

public class ShopMineBiActivity extends BaseActivity {
    private String TAG="bi";

    private TextView mPriceTv;
    private ListView mListLv;

    private ComAdapter adapter;
    /**
     * Kept in a field so padData can read records by position after onSuccess returns.
     */
    private ShopMineBiBean shopMineBiBean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_mine_bi;
    }
    /**
     * 设置titlebar
     */
    @Override
    protected void initTitleBar(RelativeLayout titleBarRl, TextView backTv, ImageView backIv, TextView titleTv, ImageView rightIv, TextView rightTv) {
        super.initTitleBar(titleBarRl, backTv, backIv, titleTv, rightIv, rightTv);
        titleBarRl.setBackgroundColor(KingColor(R.color.transparent));
    }
    @Override
    protected void init() {
        super.init();
        initTitle("我的金币");
        // This action string must match the case label in onSuccess.
        Post("MallPayRecord/v1/",new UserParam(),ShopMineBiBean.class);
    }

    @Override
    public void onSuccess(String action, Object object) {
        super.onSuccess(action, object);
        switch (action){
            case "MallPayRecord/v1/":
                shopMineBiBean=(ShopMineBiBean)object;
                if(shopMineBiBean.getCode().equals(SUCCESS)){
                    mPriceTv.setText(shopMineBiBean.getData().getBalance());
                    // The list size becomes the adapter's row count, so padData never indexes past
                    // the records.
                    initList(mListLv,shopMineBiBean.getData().getList().size(), R.layout.item_shop_mine_bi);
                }else if(shopMineBiBean.getCode().equals("104")){
                    ToastInfo(shopMineBiBean.getMsg());
                    // After showing the server's reason, the user is sent to the login screen.
                    startAnimActivity(LoginActivity.class);
                }else if(shopMineBiBean.getCode().equals("105")){

                }else{
                    ToastInfo(shopMineBiBean.getMsg());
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
        if (adapter == null) {
            adapter = new ComAdapter(count, layID);
        } else {
            adapter.notifyDataSetChanged(count);
        }
        listView.setAdapter(adapter);
    }
    private class ComViewHolder{
        private String TAG="bi";

        private TextView mTimeTv;
        private TextView mTypeTv;
        private TextView mOutTv;

    }
    private class ComAdapter extends KingAdapter{

        public ComAdapter(int count, int layoutId) {
            super(count, layoutId);
        }

        @Override
        public void padData(int position, Object holder) {
            ComViewHolder mHolder=(ComViewHolder)holder;

            mHolder.mTimeTv.setText("时间："+shopMineBiBean.getData().getList().get(position).getCreate_at());
            mHolder.mTypeTv.setText(shopMineBiBean.getData().getList().get(position).getTitle());
            // Joins icon, money and a coin suffix with no separator; if icon held "-" and money
            // "5", the text would begin "-5".
            mHolder.mOutTv.setText(shopMineBiBean.getData().getList().get(position).getIcon()+shopMineBiBean.getData().getList().get(position).getMoney()+"金币");

        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

    }


}
