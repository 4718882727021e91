/*
 * Shows one construction record's details. init takes the title from BUILD_NAME and the record id
 * from BUILD_ID, then posts ConstruDetail/v1/; on a success code onSuccess fills the text views
 * and loads four images with Glide, while codes 104 and 105 lead to login and a forced-logout
 * dialog. The reply is kept in buildDetailsBean so the image taps can pass the same picture URLs
 * to startShowPicActivity, and the address row hands the shown address text to ChoseMapActivity. A
 * LoginOut/v1 reply, posted from either button of the 105 dialog, blanks the stored credentials on
 * success.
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
import com.brivotor.net.bean.BuildDetailsBean;
import com.brivotor.net.param.BuildDetailsParam;
import com.brivotor.net.param.UserParam;

public class BuildDetailsActivity extends BaseActivity {
    private TextView mAddressTv;
    private TextView mCardTv;
    private TextView mPhoneTv;
    private TextView mNameTv;
    private ImageView nZiIv;
    private ImageView nUpIv;
    private ImageView nDownIv;
    private ImageView nFrontIv;
    /**
     * Record id read from BUILD_ID in init, empty string if none was stored; onClickSet's
     * parameter of the same name shadows it, so inside that method id is the clicked view id.
     */
    private String id;
    private TextView mCityTv;
    private TextView mEduTv;
    private TextView mProTv;
    private TextView mSheTv;
    private TextView mBTv;
    private TextView mTestTv;
    private TextView mYeTv;
    private TextView mRemarkTv;
    private TextView mTypeTv;
    private TextView mTimeTv;
    private TextView mPriceTv;
    private TextView nSubmitTv;
    /**
     * Null until the ConstruDetail/v1/ reply arrives; it is assigned before the code check, so
     * error replies are stored here too.
     */
    private BuildDetailsBean buildDetailsBean;
    private LinearLayout nAddressLl;
    private double la;
    private double li;
    private String TAG = "detail";


    @Override
    protected int loadLayout() {
        return R.layout.activity_details_build;
    }

    @Override
    protected void init() {
        super.init();
        // Title is BUILD_NAME followed by a fixed suffix; an empty name leaves only the suffix.
        initTitle(kingData.getData("BUILD_NAME", "") + "详情");
        id = kingData.getData("BUILD_ID", "");
        // id must be read before this call, since the request is built from it.
        Post("ConstruDetail/v1/", new BuildDetailsParam(id), BuildDetailsBean.class);

    }

    @Override
    public void onSuccess(String url, Object obj) {
        super.onSuccess(url, obj);
        switch (url) {
            case "ConstruDetail/v1/":
                buildDetailsBean = (BuildDetailsBean) obj;
                // Views are filled only on success; other codes leave them as the layout defines
                // them.
                if (buildDetailsBean.getCode().equals(SUCCESS)) {
                    mNameTv.setText(buildDetailsBean.getData().getUsername());
                    mCardTv.setText(buildDetailsBean.getData().getUsercardnum());
                    mPhoneTv.setText(buildDetailsBean.getData().getUserphone());
                    mAddressTv.setText(buildDetailsBean.getData().getUseraddress());
                    mCityTv.setText(buildDetailsBean.getData().getCity());
                    mEduTv.setText(buildDetailsBean.getData().getEdu());
                    mProTv.setText(buildDetailsBean.getData().getProfession());
                    mSheTv.setText(buildDetailsBean.getData().getShebao());
                    mBTv.setText(buildDetailsBean.getData().getBcard());
                    mTestTv.setText(buildDetailsBean.getData().getIsbcart());
                    mYeTv.setText(buildDetailsBean.getData().getResults());
                    mRemarkTv.setText(buildDetailsBean.getData().getRemark());
                    mTypeTv.setText(buildDetailsBean.getData().getParttype());
                    mTimeTv.setText(buildDetailsBean.getData().getParttime());
                    mPriceTv.setText(buildDetailsBean.getData().getPrices());
                    // Image mapping: usercard to the front view, usercard1 to up, usercard2 to
                    // down and profilepic to zi; the tap handlers in onClickSet use the same
                    // pairs.
                    Glide(buildDetailsBean.getData().getUsercard(), nFrontIv);
                    Glide(buildDetailsBean.getData().getUsercard1(), nUpIv);
                    Glide(buildDetailsBean.getData().getUsercard2(), nDownIv);
                    Glide(buildDetailsBean.getData().getProfilepic(), nZiIv);
                } else if (buildDetailsBean.getCode().equals("104")) {
                    ToastInfo(buildDetailsBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (buildDetailsBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(buildDetailsBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialogInterface.dismiss();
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
                    CustomDialog customDialog = builder.create();
                    customDialog.setCancelable(false);
                    customDialog.show();
                } else {
                    ToastInfo(buildDetailsBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) obj;
                // Clears the token, phone, password, USER_INFO, U_UID and the chat account and
                // token only when logout succeeds; otherwise the message is shown and nothing is
                // cleared.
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

    /**
     * id here is the clicked view's id, not the record id field.
     */
    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_detail_front_iv:
                // Every image case reads buildDetailsBean, so a tap before a loaded reply does nothing.
                // The four cases test different conditions for using the fixed placeholder: front
                // when its value is empty, and up, down and zi when theirs is null.
                if (buildDetailsBean == null || buildDetailsBean.getData() == null) break;
                if (!buildDetailsBean.getData().getUsercard().equals("")) {
                    startShowPicActivity(nFrontIv, buildDetailsBean.getData().getUsercard());
                } else {
                    startShowPicActivity(nFrontIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
            case R.id.ay_detail_up_iv:
                if (buildDetailsBean == null || buildDetailsBean.getData() == null) break;
                if (buildDetailsBean.getData().getUsercard1() != null) {
                    startShowPicActivity(nUpIv, buildDetailsBean.getData().getUsercard1());
                } else {
                    startShowPicActivity(nUpIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
            case R.id.ay_detail_down_iv:
                if (buildDetailsBean == null || buildDetailsBean.getData() == null) break;
                if (buildDetailsBean.getData().getUsercard2() != null) {
                    startShowPicActivity(nDownIv, buildDetailsBean.getData().getUsercard2());
                } else {
                    startShowPicActivity(nDownIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
            case R.id.ay_detail_zi_iv:
                if (buildDetailsBean == null || buildDetailsBean.getData() == null) break;
                if (buildDetailsBean.getData().getProfilepic() != null) {
                    startShowPicActivity(nZiIv, buildDetailsBean.getData().getProfilepic());
                } else {
                    startShowPicActivity(nZiIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
            // Passes the address text currently shown rather than a field of buildDetailsBean, so
            // before the reply arrives it sends whatever the layout holds.
            case R.id.ay_detail_address_ll:
                kingData.putData("MAP_ADDRESS_DETAILS", KingText(mAddressTv));
                startAnimBottomActivity(ChoseMapActivity.class);
                break;
        }
    }
}
