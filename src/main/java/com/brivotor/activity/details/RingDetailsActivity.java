/*
 * Shows one qualification market listing. init posts QualityDetail/v1/ with the id that kingData
 * holds under RING_ID, plus an ad/v2 request for the banner container. When the detail reply
 * carries the success code, onSuccess stores it in ringDetailsBean, fills the company text views
 * and builds a one-row contact list. The ComAdapter behind that list reads address, contact and
 * phone straight from the stored bean, so the bean must be set before the list is drawn. Codes 104
 * and 105 lead to login or a forced-logout dialog, the ad reply can hide the banner, and a
 * successful LoginOut/v1 reply blanks saved credentials.
 */
package com.brivotor.activity.details;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.NoScrollListView;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.model.AdvertisingModel;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.RingDetailsBean;
import com.brivotor.net.param.RingDetailsParam;
import com.brivotor.net.param.TypeParam;
import com.brivotor.net.param.UserParam;

/**
 * 资质圈市场详情
 */
public class RingDetailsActivity extends BaseActivity {

    private NoScrollListView mContactLv;
    private NoScrollListView mAboutLv;
    private TextView mLookTv;
    /**
     * Created by the first initList call and reused afterwards.
     */
    private ComAdapter adapter;
    private ComTAdapter adapterT;
    private String TAG = "ring";
    private TextView mDetailsTv;
    private TextView mCompanyTv;
    private TextView mAddressTv;
    private TextView mHonorTv;
    private TextView mPriceTv;
    private TextView mRemarkTv;
    private String id;
    /**
     * Last QualityDetail/v1/ reply. ComAdapter reads its data each time a row is filled, so
     * replacing it changes what the list shows on the next redraw.
     */
    private RingDetailsBean ringDetailsBean;
    private TextView nChatTv;
    private TextView nSubmitTv;

    @Override
    protected int loadLayout() {
        return R.layout.activity_details_ring;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("资质圈市场详情");
        id = kingData.getData("RING_ID", "");
        // The reply is routed in onSuccess by this same path string.
        Post("QualityDetail/v1/",new RingDetailsParam(id), RingDetailsBean.class);

        // The container is looked up before the ad request is posted, so the ad handler finds it
        // already assigned.
        mExpressContainer = (FrameLayout) mRootView.findViewById(R.id.mExpressContainer);
        Post("ad/v2", new TypeParam("1","2"), AdvertisingModel.class);
    }

    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);

    }

    @Override
    public void onSuccess(String tag, Object bean) {
        super.onSuccess(tag, bean);
        switch (tag){
            case "QualityDetail/v1/":
                // The reply is stored before the code check, so a failed reply also replaces the
                // previous bean.
                ringDetailsBean = (RingDetailsBean) bean;
                if(ringDetailsBean.getCode().equals(SUCCESS)){
                    mCompanyTv.setText(ringDetailsBean.getData().getCompanyname());
                    mAddressTv.setText(ringDetailsBean.getData().getCompanyaddress());
                    mHonorTv.setText(ringDetailsBean.getData().getCompanyhonor());
                    // The views do not follow their names: mDetailsTv receives companywin and
                    // mLookTv receives companyachieve.
                    mDetailsTv.setText(ringDetailsBean.getData().getCompanywin());
                    mLookTv.setText(ringDetailsBean.getData().getCompanyachieve());
                    mPriceTv.setText(ringDetailsBean.getData().getRegmoney());
                    mRemarkTv.setText(ringDetailsBean.getData().getRemark());

                    // A single row using item_ring_details. A later success reply reuses the
                    // existing adapter, passes it the count 1 again, and the row then rereads the
                    // new ringDetailsBean.
                    initList(mContactLv,1,R.layout.item_ring_details);

                }else if(ringDetailsBean.getCode().equals("104")){
                    ToastInfo(ringDetailsBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(ringDetailsBean.getCode().equals("105")){

                    // Code 105: a non-cancelable dialog in which both buttons post LoginOut/v1, so
                    // either choice leads to the same logout.
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(ringDetailsBean.getMsg());
                    builder.setPositiveButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1",new UserParam(),BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1",new UserParam(),BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog customDialog =  builder.create();
                    customDialog.setCancelable(false);
                    customDialog.show();
                }else {
                    ToastInfo(ringDetailsBean.getMsg());
                }
                break;
            // On a successful logout reply the token, phone, password, USER_INFO and U_UID are
            // blanked along with the chat preferences' account and token; otherwise the message is
            // shown.
            case "LoginOut/v1":
                BaseBean baseBeanLO = (BaseBean) bean;
                if(baseBeanLO.getCode().equals(SUCCESS)){
                    // 数据重置
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");//token
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");//手机号
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");//密码

                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO","");
                    SPrefUtil.Function.putData("U_UID","");

                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else {
                    ToastInfo(baseBeanLO.getMsg());
                }
                break;
            case "ad/v2":
                AdvertisingModel advertisingModel = (AdvertisingModel) bean;
                // An empty ad list leaves the container unchanged.
                if(advertisingModel.getData().size() == 0){
                }else{
                    for(AdvertisingModel.DataBean dataBean : advertisingModel.getData()){
                        // Only type 15 entries are checked. Any such entry with an ad mode other
                        // than 101 or 103 hides the container, and this handler never shows it
                        // again.
                        if(dataBean.getAdTypeId() == 15){
                            if(! dataBean.getAdMode().equals("101") && ! dataBean.getAdMode().equals("103") ){//三方错误
                                mExpressContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 初始化列表
     * @param count
     */
    private void initList(ListView v, int count,int layout){
        // The first call creates ComAdapter with the row count and layout and attaches it to v.
        // Later calls ignore v and layout and only pass the new count to the existing adapter.
        if (adapter == null) {
            v.setAdapter(adapter = new ComAdapter(count,layout));

        }else {
            adapter.notifyDataSetChanged(count);
        }
    }
    private void initTList(ListView v, int count,int layout){
        // Same pattern for ComTAdapter, using its own field, so the two lists keep separate
        // adapters.
        if (adapterT == null) {
            v.setAdapter(adapterT = new ComTAdapter(count,layout));
        }else {
            adapterT.notifyDataSetChanged(count);
        }
    }

    // 联系方式列表
    private class ComAdapter extends KingAdapter {
        public ComAdapter(int size, int layout) {
            super(size, layout);
        }
        @Override
        public void padData(int position, Object tag) {
            // The holder is cast to ComViewHolder, the type newHolder returns. Each row gets the
            // same record whatever its position, with each value after a label; for example, a tel
            // of 123 shows as 电话: 123.
            ComViewHolder holder = (ComViewHolder) tag;
            // The phone line is made visible here, while ComTAdapter hides it; that is the only
            // difference between the two adapters' row filling.
            holder.mPhoneTv.setVisibility(View.VISIBLE);
            holder.mAddressTv.setText("地址: "+ringDetailsBean.getData().getCompanyaddress());
            holder.mNameTv.setText("姓名: "+ringDetailsBean.getData().getContacts());
            holder.mPhoneTv.setText("电话: "+ringDetailsBean.getData().getTel());
        }
        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }
    private class ComTAdapter extends KingAdapter {
        public ComTAdapter(int size, int layout) {
            super(size, layout);
        }

        @Override
        public void padData(int position, Object tag) {
            ComTViewHolder viewHolder = (ComTViewHolder) tag;
            // Rows from this adapter hide the phone line and set no text.
            viewHolder.mPhoneTv.setVisibility(View.GONE);
        }
        @Override
        public Object newHolder() {
            return new ComTViewHolder();
        }
    }
    /**
     * Holds a row's name, address and phone text views for ComTAdapter.
     */
    private class ComTViewHolder{
        private String TAG = "ring";
        private TextView mNameTv;
        private TextView mAddressTv;
        private TextView mPhoneTv;
    }
    /**
     * Holds the same three text views for ComViewHolder rows, which padData fills from
     * ringDetailsBean.
     */
    private class ComViewHolder{
        private String TAG = "ring";
        private TextView mNameTv;
        private TextView mAddressTv;
        private TextView mPhoneTv;
    }

    private FrameLayout mExpressContainer;
}
