/*
 * Runs a hub screen. On start it requests ad data. Each tapped row opens a sub-screen, except the
 * market row, which first asks the server whether the user has paid. Requests go through Post with
 * a path string, and each reply comes back to onSuccess, whose switch matches that same path. The
 * check_Type field carries the paid-service type from the click to the reply handler. Server code
 * 104 sends the user to login, 105 forces a logout through a dialog, and a successful logout
 * clears the stored login data.
 */
package com.brivotor.activity.agency;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.model.AdvertisingModel;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.FoundPayBean;
import com.brivotor.net.param.IsPayParm;
import com.brivotor.net.param.TypeParam;
import com.brivotor.net.param.UserParam;

public class AgencyActivity extends BaseActivity {

    private String TAG = "agency";

    private LinearLayout nPreserveLl;
    private LinearLayout nTransferLl;
    private LinearLayout nBuyLl;
    private LinearLayout nEffectLl;
    private LinearLayout nSelectLl;
    private LinearLayout nMarketLl;

    private long startTime = 0;
    private boolean mHasShowDownloadActive=false;

    /**
     * Adjusts the shared title bar after the base setup. The right text view is shown with empty
     * text. The right image view gets an icon and an empty click listener but stays GONE.
     */
    @Override
    protected void initTitleBar(RelativeLayout titleBar, TextView titleLeftTv, ImageView titleLeftIv, TextView titleCenterTv, ImageView titleRightIv, TextView titleRightTv) {
        super.initTitleBar(titleBar, titleLeftTv, titleLeftIv, titleCenterTv, titleRightIv, titleRightTv);
        titleBar.setBackgroundResource(R.mipmap.title_bg);
        titleRightIv.setVisibility(View.GONE);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText("");
        titleRightIv.setImageResource(R.mipmap.customer);
        titleRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_agency;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("资质市场");
        // The ad request uses TypeParam("1","2"), and its reply is handled in the "ad/v2" case of
        // onSuccess.
        Post("ad/v2",new TypeParam("1","2"),AdvertisingModel.class);
    }

    /**
     * The base handler runs first, then the row id picks the action. Five rows open their screen
     * at once, while the market row posts a payment check and waits for its reply.
     */
    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_agency_preserve_ll:
                startAnimActivity(AgencyPreserveActivity.class);
                break;
            case R.id.ay_agency_transfer_ll:
                startAnimActivity(AgencyTransferActivity.class);
                break;
            case R.id.ay_agency_buy_ll:
                startAnimActivity(AgencyBuyActivity.class);
                break;
            case R.id.ay_agency_effect_ll:
                startAnimActivity(AgencyEffectActivity.class);
                break;
            case R.id.ay_agency_select_ll:
                startAnimActivity(AgencySelectActivity.class);
                break;
            case R.id.ay_agency_market_ll:
                // Kept in a field so the CheckMoney/v3 reply handler can pass the same type, 26,
                // on to the payment dialog.
                check_Type="26";
                Post("CheckMoney/v3",new IsPayParm(check_Type),FoundPayBean.class);
                break;
        }
    }

    /**
     * Paid-service type of the pending CheckMoney/v3 request. It is set in onClickSet before Post
     * and read when the reply arrives, so it is null until the market row has been tapped.
     */
    private String check_Type;

    @Override
    public void onSuccess(String uri, Object result) {
        super.onSuccess(uri, result);
        switch (uri) {
            case "ad/v2":
                AdvertisingModel model = (AdvertisingModel) result;
                // An empty ad list ends the handling at once.
                if (model.getData().size()==0){
                    return;
                }
                for (AdvertisingModel.DataBean temp:model.getData()){
                    if (temp.getAdTypeId()==14){
                        //广告类型
                        if (!temp.getAdMode().equals("101")){
                            temp.getAdMode().equals("103");
                        }
                    }
                }
                break;
            case "CheckMoney/v3":
                FoundPayBean bean3 = (FoundPayBean)result;
                if (bean3.getCode().equals(SUCCESS)) {
                    // IsPay "0" leads to the payment dialog. Any other value opens
                    // AgencyTotalActivity directly.
                    if (bean3.getData().getIsPay().equals("0")){
                        // All four kingData keys are written before startAnimBottomActivity, so
                        // they are in place when the dialog opens. FOUND_PAY_INFO holds the whole
                        // reply serialized by GsonUtil.
                        kingData.putData("BOOK_ADD_VIP","1");
                        kingData.putData("JIANZHI_TYPE",check_Type);
                        kingData.putData("ALL_DIALOG_TITLE","资质代理详情付费服务");
                        kingData.putData("FOUND_PAY_INFO",GsonUtil.Bean2Str(bean3));
                        startAnimBottomActivity(DialogChoosePayActivity.class);
                    }else {
                        startAnimActivity(AgencyTotalActivity.class);
                    }
                } else if (bean3.getCode().equals("104")) {
                    ToastInfo(bean3.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (bean3.getCode().equals("105")){
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bean3.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Post("LoginOut/v1",new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Post("LoginOut/v1",new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(bean3.getMsg());
                }
                break;
            // On success, a logout clears the stored token, phone, password, user info and uid,
            // then the chat account and token. The screen is not changed afterwards. On failure
            // only the message is shown.
            case "LoginOut/v1":
                BaseBean bean1 = (BaseBean) result;
                if (bean1.getCode().equals(SUCCESS)){
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID","");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else {
                    ToastInfo(bean1.getMsg());
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
