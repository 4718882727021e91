/*
 * Shows one entry from the special-worker market. init posts the id stored in kingData under
 * VERY_ID to TechnoDetail/v1/. onSuccess fills ten text views and loads four pictures from the
 * reply, and it handles codes 104 and 105 and the LoginOut/v1 reply the same way as the other
 * detail screens. onClickSet opens a map picker when the address row is tapped, or a full-size
 * viewer for a tapped picture. Picture taps have no effect until veryDetailsBean holds data.
 */
package com.brivotor.activity.details;

import android.content.DialogInterface;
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
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.VeryDetailsBean;
import com.brivotor.net.param.BuildDetailsParam;
import com.brivotor.net.param.UserParam;

public class VeryDetailsActivity extends BaseActivity {

    private String TAG = "unit";

    private VeryDetailsBean veryDetailsBean;

    private String id;

    private TextView mNameTv;
    private TextView mCardTv;
    private TextView mPhoneTv;
    private TextView mAddressTv;
    private TextView mCityTv;
    private TextView mSheTv;
    private TextView mRemarkTv;
    private TextView mTypeTv;
    private TextView mTimeTv;
    private TextView mPriceTv;

    private LinearLayout nAddressLl;
    private ImageView nFrontIv;
    private ImageView nUpIv;
    private ImageView nDownIv;
    private ImageView nZiIv;
    private TextView nSubmitTv;

    private double la;
    private double li;

    @Override
    protected int loadLayout() {
        return R.layout.activity_details_eight;
    }


    @Override
    protected void init() {
        super.init();
        initTitle("特种工市场详情");

        // If the key is absent the id is empty, and the request is still sent.
        id = kingData.getData("VERY_ID", "");

        // The tag onSuccess receives is this same path string, so the case label below must stay
        // identical to it.
        Post("TechnoDetail/v1/", new BuildDetailsParam(id), VeryDetailsBean.class);
    }

    @Override
    public void onSuccess(String tag, Object o) {
        super.onSuccess(tag, o);
        switch (tag) {
            case "TechnoDetail/v1/":
                veryDetailsBean = (VeryDetailsBean) o;
                if (veryDetailsBean.getCode().equals(SUCCESS)) {
                    mNameTv.setText(veryDetailsBean.getData().getUsername());
                    mCardTv.setText(veryDetailsBean.getData().getUsercardnum());
                    mPhoneTv.setText(veryDetailsBean.getData().getUserphone());
                    mAddressTv.setText(veryDetailsBean.getData().getUseraddress());
                    mCityTv.setText(veryDetailsBean.getData().getCity());
                    mSheTv.setText(veryDetailsBean.getData().getShebao());
                    mRemarkTv.setText(veryDetailsBean.getData().getRemark());
                    mTypeTv.setText(veryDetailsBean.getData().getParttype());
                    mTimeTv.setText(veryDetailsBean.getData().getParttime());
                    mPriceTv.setText(veryDetailsBean.getData().getPrices());

                    // Each picture address goes to its own ImageView. onClickSet checks the same
                    // four getters again, so a tap opens the picture shown here.
                    Glide(veryDetailsBean.getData().getUsercard(), nFrontIv);
                    Glide(veryDetailsBean.getData().getUsercard1(), nUpIv);
                    Glide(veryDetailsBean.getData().getUsercard2(), nDownIv);
                    Glide(veryDetailsBean.getData().getProfilepic(), nZiIv);

                } else if (veryDetailsBean.getCode().equals("104")) {
                    ToastInfo(veryDetailsBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (veryDetailsBean.getCode().equals("105")) {
                    // Both buttons post the same logout, so either choice ends with the session
                    // being cleared once the server confirms it.
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(veryDetailsBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    // With cancelling turned off, the back key cannot close the dialog, so the
                    // user has to press one of the two logout buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(veryDetailsBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) o;
                // Only a successful reply clears the stored token, phone, password, user info and
                // uid, and the chat account and token. Any other reply shows its message and
                // clears nothing.
                if (baseBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        // The address row is allowed through without data because it only reads the text already
        // in mAddressTv. The picture cases call getData() directly, so they need a loaded reply.
        // For example, a tap on ay_unit_front_iv before the reply arrives finds veryDetailsBean
        // null and returns without opening anything.
        if (id != R.id.ay_unit_address_ll && (veryDetailsBean == null || veryDetailsBean.getData() == null)) {
            return;
        }
        switch (id) {
            case R.id.ay_unit_address_ll:
                // The address text currently shown, which is empty before the reply arrives, is
                // stored under MAP_ADDRESS_DETAILS before ChoseMapActivity starts, so the key is
                // already set when that screen opens.
                kingData.putData("MAP_ADDRESS_DETAILS", KingText(mAddressTv));
                startAnimBottomActivity(ChoseMapActivity.class);
                break;
            case R.id.ay_unit_front_iv:
                // Only null triggers the fixed fallback image. An empty string is not null, so a
                // getUsercard() value of "" goes to the else branch and is passed to the viewer
                // unchanged.
                if (veryDetailsBean.getData().getUsercard() == null) {
                    startShowPicActivity(nFrontIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                } else {
                    startShowPicActivity(nFrontIv, veryDetailsBean.getData().getUsercard());
                }
                break;
            case R.id.ay_unit_up_iv:
                // The same null check and fallback apply to the second card picture shown in
                // nUpIv.
                if (veryDetailsBean.getData().getUsercard1() == null) {
                    startShowPicActivity(nUpIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                } else {
                    startShowPicActivity(nUpIv, veryDetailsBean.getData().getUsercard1());
                }
                break;
            case R.id.ay_unit_down_iv:
                // The third card picture shown in nDownIv uses the same null check and fallback.
                if (veryDetailsBean.getData().getUsercard2() == null) {
                    startShowPicActivity(nDownIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                } else {
                    startShowPicActivity(nDownIv, veryDetailsBean.getData().getUsercard2());
                }
                break;
            case R.id.ay_unit_zi_iv:
                // The profile picture shown in nZiIv uses the same null check and fallback image.
                if (veryDetailsBean.getData().getProfilepic() == null) {
                    startShowPicActivity(nZiIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                } else {
                    startShowPicActivity(nZiIv, veryDetailsBean.getData().getProfilepic());
                }
                break;
        }
    }
}
