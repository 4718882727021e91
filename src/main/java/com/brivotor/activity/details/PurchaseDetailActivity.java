/*
 * Shows one qualification purchase request. init posts PurchaseInfo/v1/ with the id that kingData
 * holds under PURCHASE_ID, and separately posts an ad/v2 request for the banner container.
 * onSuccess routes replies by path string. The purchase reply fills area, phone, requirement and a
 * ￥-prefixed price, or, for codes 104 and 105, sends the user to login or raises a forced-logout
 * dialog. The ad reply can hide the banner container, and a successful LoginOut/v1 reply blanks
 * the saved credentials.
 */
package com.brivotor.activity.details;

import android.content.DialogInterface;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.model.AdvertisingModel;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.PurchaseAskBean;
import com.brivotor.net.param.PurchaseDetailsParam;
import com.brivotor.net.param.TypeParam;
import com.brivotor.net.param.UserParam;

/**
 * 资质求购: 详情
 * */
public class PurchaseDetailActivity extends BaseActivity {

    private String TAG = "ask";
    private TextView nCommitTv;
    /**
     * Purchase id from kingData key PURCHASE_ID. It is an empty string when none was stored.
     */
    private String id;
    private TextView mCityTv;
    private TextView mPriceEt;
    private TextView mPhoneEt;
    private TextView mContentEt;
    /**
     * Last PurchaseInfo/v1/ reply, kept whatever its code.
     */
    private com.brivotor.net.bean.PurchaseAskBean purchaseAskBean;
    @Override
    protected int loadLayout() {
        return R.layout.activity_purchase_details;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("资质求购详情");
        id = kingData.getData("PURCHASE_ID", "");
        // Handled in onSuccess under this same path string.
        Post("PurchaseInfo/v1/",new PurchaseDetailsParam(id),PurchaseAskBean.class);

        // The container is looked up before the ad request is posted, so the ad handler finds the
        // field already set when it hides the banner.
        mExpressContainer = (FrameLayout) mRootView.findViewById(R.id.mExpressContainer);
        // The ad list comes back under ad/v2, where only entries with ad type 18 are examined.
        Post("ad/v2", new TypeParam("1","2"), AdvertisingModel.class);
    }

    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSuccess(String tag, Object bean) {
        super.onSuccess(tag, bean);
        switch (tag){
            case "PurchaseInfo/v1/":
                purchaseAskBean = (PurchaseAskBean) bean;
                // SUCCESS comes from BaseActivity. Any code other than SUCCESS, 104 or 105 only
                // shows the server message.
                if(purchaseAskBean.getCode().equals(SUCCESS)){
                    mCityTv.setText(purchaseAskBean.getData().getArea());
                    mPhoneEt.setText(purchaseAskBean.getData().getPhone());
                    mContentEt.setText(purchaseAskBean.getData().getRequirement());
                    // The price is shown with a ￥ sign in front. For example, a yearn_price of
                    // 5000 displays as ￥5000.
                    mPriceEt.setText("￥"+ purchaseAskBean.getData().getYearn_price());
                }else if(purchaseAskBean.getCode().equals("104")){
                    ToastInfo(purchaseAskBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(purchaseAskBean.getCode().equals("105")){

                    // Code 105: a non-cancelable dialog whose two buttons both post LoginOut/v1,
                    // so either choice logs out.
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(purchaseAskBean.getMsg());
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
                    ToastInfo(purchaseAskBean.getMsg());
                }
                break;
            // Reply to that logout. On success the token, phone, password, USER_INFO and U_UID are
            // blanked along with the chat preferences' account and token; otherwise the server
            // message is shown.
            case "LoginOut/v1":
                BaseBean baseBeanLO = (BaseBean) bean;
                if(baseBeanLO.getCode().equals(SUCCESS)){
                    // 数据重置
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");//token
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");//手机号
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");//密码

                    // USER_INFO is removed and then rewritten as an empty string, leaving the key
                    // present but blank.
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
                // An empty ad list leaves the container as it is.
                if(advertisingModel.getData().size() == 0){
                }else{
                    for(AdvertisingModel.DataBean dataBean : advertisingModel.getData()){
                        // Only type 18 entries are checked. If any of them has an ad mode other
                        // than 101 or 103, the container is hidden; for example, mode 102 hides it
                        // while 101 leaves it alone. Nothing in this handler makes it visible
                        // again.
                        if(dataBean.getAdTypeId() == 18){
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

    private FrameLayout mExpressContainer;

    /**
     * Banner size from the screen width at a 6.4:1 ratio. A 1080-pixel-wide display gives 1080 by
     * round(168.75), which is 169 pixels.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x,Math.round(screenSize.x / 6.4F));
    }

}
