/*
 * Shows one qualification-agency record: on start it reads a record ID from the shared kingData
 * store, posts a detail request and an advertising request, and onSuccess routes each reply by its
 * request path. A successful detail reply fills the text views and loads six images, and the bean
 * is kept so later taps can open those images full screen. Reply codes "104" and "105" lead to the
 * login screen or to a forced logout dialog, and a successful "LoginOut/v1" reply wipes the stored
 * credentials. onClickSet opens a map for the address and ignores image taps until the detail bean
 * has arrived.
 */
package com.brivotor.activity.details;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.record.ChoseMapActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.model.AdvertisingModel;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.CapitalDetailsBean;
import com.brivotor.net.param.RingDetailsParam;
import com.brivotor.net.param.TypeParam;
import com.brivotor.net.param.UserParam;

/**
 * 功能：资质代理详情
 */
public class CapitalDetailsActivity extends BaseActivity {

    private String TAG = "capital";
    private TextView mNameTv;
    private TextView mContactTv;
    private TextView mPhoneTv;
    private TextView mAddressTv;
    private TextView mDetailsTv;
    private LinearLayout nAddressLl;
    private ImageView nWeiIv;
    private ImageView nUpIv;
    private ImageView nDownIv;
    private ImageView nYinIv;
    private ImageView nSafeIv;
    private ImageView nZiIv;
    private TextView nSubmitTv;
    private double la;
    private double li;
    private String id;
    /**
     * Last detail reply: null until the "QualityTransferDetail/v1/" response arrives, and checked
     * by onClickSet before any image tap is handled.
     */
    private CapitalDetailsBean capitalDetailsBean;
    /**
     * Ad holder view that this class only ever hides, from the "ad/v2" handler.
     */
    private FrameLayout mExpressContainer;
    private TextView mPriceTv;

    @Override
    protected int loadLayout() {
        return R.layout.activity_details_capital;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("资质代理详情");
        // Falls back to an empty ID when the previous screen stored none, so the request is still
        // sent with "" as the ID.
        id = kingData.getData("CAPITAL_ID", "");
        // The path string comes back as the reply type in onSuccess, so it must match that case
        // label exactly, trailing slash included.
        Post("QualityTransferDetail/v1/",
                new RingDetailsParam(id),
                CapitalDetailsBean.class);

        // Looked up before the ad request is posted, so the "ad/v2" handler finds it set.
        mExpressContainer = (FrameLayout) mRootView.findViewById(R.id.mExpressContainer);
        Post("ad/v2",
                new TypeParam("1", "2"),
                AdvertisingModel.class);
    }

    @Override
    public void onSuccess(String type, Object obj) {
        super.onSuccess(type, obj);
        switch (type) {
            case "QualityTransferDetail/v1/":
                capitalDetailsBean = (CapitalDetailsBean) obj;
                // getData() is read only on SUCCESS; each text getter goes straight into its view.
                if (capitalDetailsBean.getCode().equals(SUCCESS)) {
                    mNameTv.setText(capitalDetailsBean.getData().getCompanyname());
                    mContactTv.setText(capitalDetailsBean.getData().getUsername());
                    mPhoneTv.setText(capitalDetailsBean.getData().getUserphone());
                    mAddressTv.setText(capitalDetailsBean.getData().getCompanyaddress());
                    mDetailsTv.setText(capitalDetailsBean.getData().getZizhiremark());

                    // The image-to-view pairing here must match onClickSet, which reopens the same
                    // field for the same view (getXukezheng with nSafeIv, getZhizhao with nYinIv).
                    Glide(capitalDetailsBean.getData().getWeituo(), nWeiIv);
                    Glide(capitalDetailsBean.getData().getUsercard1(), nUpIv);
                    Glide(capitalDetailsBean.getData().getUsercard2(), nDownIv);
                    Glide(capitalDetailsBean.getData().getZhizhao(), nYinIv);
                    Glide(capitalDetailsBean.getData().getZizhi(), nZiIv);
                    Glide(capitalDetailsBean.getData().getXukezheng(), nSafeIv);
                } else if (capitalDetailsBean.getCode().equals("104")) {
                    ToastInfo(capitalDetailsBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (capitalDetailsBean.getCode().equals("105")) {
                    // Code "105" builds a dialog with the server message, and both of its buttons
                    // post a logout.
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(capitalDetailsBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1",
                                            new UserParam(),
                                            BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    // The cancel button does the same as the confirm button, so closing the dialog
                    // always starts a logout.
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1",
                                            new UserParam(),
                                            BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    CustomDialog dialog = builder.create();
                    // Not cancelable, so the back key or a tap outside cannot dismiss it without a
                    // logout request.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(capitalDetailsBean.getMsg());
                }
                break;
            // Local credentials are cleared only on a SUCCESS reply; otherwise the message is
            // shown and everything stays stored.
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.getCode().equals(SUCCESS)) {

                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    // USER_INFO is removed and then written back as "", so the key ends up present
                    // with an empty value.
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");

                    // The chat module keeps its own account and token, which are cleared
                    // separately from SPrefUtil.
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "ad/v2":
                //广告
                AdvertisingModel adModel = (AdvertisingModel) obj;
                // An empty ad list leaves the container as it is.
                if (adModel.getData().size() == 0) return;
                for (AdvertisingModel.DataBean bean : adModel.getData()) {
                    // Only entries of type 18 are checked. Such an entry with a mode other than
                    // "101" or "103" (for example "102") hides the container, and nothing here
                    // shows it again.
                    if (bean.getAdTypeId() == 18) {
                        if (!bean.getAdMode().equals("101") && !bean.getAdMode().equals("103")) {
                            mExpressContainer.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int res) {
        super.onClickSet(res);
        // The address row works before any reply because it only reads mAddressTv. Every other tap
        // returns until the detail bean and its data exist, so the image cases below never see a
        // null bean.
        if (res != R.id.ay_capital_address_ll
                && (capitalDetailsBean == null || capitalDetailsBean.getData() == null)) return;
        switch (res) {
            case R.id.ay_capital_address_ll:
                // The address text is handed to the map screen through kingData under
                // MAP_ADDRESS_DETAILS before that screen starts.
                kingData.putData("MAP_ADDRESS_DETAILS", KingText(mAddressTv));
                startAnimBottomActivity(ChoseMapActivity.class);
                break;
            case R.id.ay_capital_wei_iv:
                // An empty URL opens a fixed fallback image instead, and each image case below
                // repeats this rule.
                if (!capitalDetailsBean.getData().getWeituo().equals("")) {
                    startShowPicActivity(nWeiIv, capitalDetailsBean.getData().getWeituo());
                } else {
                    startShowPicActivity(nWeiIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
            case R.id.ay_capital_up_iv:
                if (!capitalDetailsBean.getData().getUsercard1().equals("")) {
                    startShowPicActivity(nUpIv, capitalDetailsBean.getData().getUsercard1());
                } else {
                    startShowPicActivity(nUpIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
            case R.id.ay_capital_down_iv:
                if (!capitalDetailsBean.getData().getUsercard2().equals("")) {
                    startShowPicActivity(nDownIv, capitalDetailsBean.getData().getUsercard2());
                } else {
                    startShowPicActivity(nDownIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
            case R.id.ay_capital_yin_iv:
                if (!capitalDetailsBean.getData().getZhizhao().equals("")) {
                    startShowPicActivity(nYinIv, capitalDetailsBean.getData().getZhizhao());
                } else {
                    startShowPicActivity(nYinIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
            case R.id.ay_capital_zi_iv:
                if (!capitalDetailsBean.getData().getZizhi().equals("")) {
                    startShowPicActivity(nZiIv, capitalDetailsBean.getData().getZizhi());
                } else {
                    startShowPicActivity(nZiIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
            case R.id.ay_capital_safe_iv:
                if (!capitalDetailsBean.getData().getXukezheng().equals("")) {
                    startShowPicActivity(nSafeIv, capitalDetailsBean.getData().getXukezheng());
                } else {
                    startShowPicActivity(nSafeIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
        }
    }

    /**
     * Only delegates to the base class; nothing screen-specific is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
