/*
 * Shows one personnel detail record. init reads an ID stored under EIGHT_ID and posts
 * "EightmemDetail/v1/", and onSuccess fills nine text views and four images from the reply. The
 * reply bean is kept for onClickSet, which opens the address on a map and shows each image full
 * screen. Reply code "104" leads to login, and "105" opens a dialog that can only end in a logout
 * request. A successful logout reply clears the credentials held in SPrefUtil and in the chat
 * Preferences.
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
import com.brivotor.net.bean.EightDetailsBean;
import com.brivotor.net.param.BuildDetailsParam;
import com.brivotor.net.param.UserParam;

/**
 * 功能：八大员详情
 */
public class EightDetailsActivity extends BaseActivity {

    private String TAG = "unit";

    private TextView mNameTv;
    private TextView mCardTv;
    private TextView mPhoneTv;
    private TextView mAddressTv;
    private TextView mCityTv;
    private TextView mSheTv;
    private TextView mRemarkTv;
    private TextView mTypeTv;
    private TextView mTimeTv;


    private LinearLayout nAddressLl;
    private ImageView nFrontIv;
    private ImageView nUpIv;
    private ImageView nDownIv;
    private ImageView nZiIv;
    private TextView nSubmitTv;

    private double la;
    private double li;
    private String id;
    /**
     * Null until a detail reply is received; each image case in onClickSet checks it and its data
     * before use.
     */
    private EightDetailsBean eightDetailsBean;
    private TextView mPriceTv;

    @Override
    protected int loadLayout() {
        return R.layout.activity_details_eight;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("八大员详情");
        // The empty default keeps the request going with "" as the ID when none was stored.
        id = kingData.getData("EIGHT_ID", "");
        // The path must match the case label in onSuccess, trailing slash included, or the reply
        // is ignored.
        Post("EightmemDetail/v1/",
                new BuildDetailsParam(id),
                EightDetailsBean.class);
    }

    @Override
    public void onSuccess(String type, Object obj) {
        super.onSuccess(type, obj);
        switch (type) {
            case "EightmemDetail/v1/":
                eightDetailsBean = (EightDetailsBean) obj;
                // getData() is read only on a SUCCESS reply; price, type and time text come from
                // the same data object as the contact fields.
                if (eightDetailsBean.getCode().equals(SUCCESS)) {
                    mNameTv.setText(eightDetailsBean.getData().getUsername());
                    mCardTv.setText(eightDetailsBean.getData().getUsercardnum());
                    mPhoneTv.setText(eightDetailsBean.getData().getUserphone());
                    mAddressTv.setText(eightDetailsBean.getData().getUseraddress());
                    mCityTv.setText(eightDetailsBean.getData().getCity());
                    mSheTv.setText(eightDetailsBean.getData().getShebao());
                    mRemarkTv.setText(eightDetailsBean.getData().getRemark());

                    mTypeTv.setText(eightDetailsBean.getData().getParttype());
                    mTimeTv.setText(eightDetailsBean.getData().getParttime());
                    mPriceTv.setText(eightDetailsBean.getData().getPrices());


                    // onClickSet mirrors this view pairing: getUsercard with nFrontIv and
                    // getProfilepic with nZiIv.
                    Glide(eightDetailsBean.getData().getUsercard(), nFrontIv);
                    Glide(eightDetailsBean.getData().getUsercard1(), nUpIv);
                    Glide(eightDetailsBean.getData().getUsercard2(), nDownIv);
                    Glide(eightDetailsBean.getData().getProfilepic(), nZiIv);
                } else if (eightDetailsBean.getCode().equals("104")) {
                    ToastInfo(eightDetailsBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (eightDetailsBean.getCode().equals("105")) {
                    // Code "105" opens a dialog with the server message, and both of its buttons
                    // post "LoginOut/v1".
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(eightDetailsBean.getMsg());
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
                    // The back key or a tap outside cannot dismiss it, so the only exits post a
                    // logout.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(eightDetailsBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) obj;
                // Stored credentials are cleared only after a SUCCESS logout reply; a failure
                // shows the message and keeps them.
                if (baseBean.getCode().equals(SUCCESS)) {

                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    // Removing and then writing "" leaves USER_INFO present but empty.
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");

                    // The chat-side account and token are cleared separately from SPrefUtil.
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int res) {
        super.onClickSet(res);
        switch (res) {
            // The address row has no data guard, so before a reply it passes whatever mAddressTv
            // currently shows.
            case R.id.ay_unit_address_ll:
                // The address goes to the map screen through kingData under MAP_ADDRESS_DETAILS.
                kingData.putData("MAP_ADDRESS_DETAILS", KingText(mAddressTv));
                startAnimBottomActivity(ChoseMapActivity.class);
                break;
            case R.id.ay_unit_front_iv:
                // Unlike the address row, each image case breaks out until the detail bean and its
                // data exist.
                if (eightDetailsBean == null || eightDetailsBean.getData() == null) break;
                // An empty URL opens a fixed fallback image, and the other three image cases
                // follow the same rule.
                if (!eightDetailsBean.getData().getUsercard().equals("")) {
                    startShowPicActivity(nFrontIv, eightDetailsBean.getData().getUsercard());
                } else {
                    startShowPicActivity(nFrontIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
            case R.id.ay_unit_up_iv:
                if (eightDetailsBean == null || eightDetailsBean.getData() == null) break;
                if (!eightDetailsBean.getData().getUsercard1().equals("")) {
                    startShowPicActivity(nUpIv, eightDetailsBean.getData().getUsercard1());
                } else {
                    startShowPicActivity(nUpIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
            case R.id.ay_unit_down_iv:
                if (eightDetailsBean == null || eightDetailsBean.getData() == null) break;
                if (!eightDetailsBean.getData().getUsercard2().equals("")) {
                    startShowPicActivity(nDownIv, eightDetailsBean.getData().getUsercard2());
                } else {
                    startShowPicActivity(nDownIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
            case R.id.ay_unit_zi_iv:
                if (eightDetailsBean == null || eightDetailsBean.getData() == null) break;
                if (!eightDetailsBean.getData().getProfilepic().equals("")) {
                    startShowPicActivity(nZiIv, eightDetailsBean.getData().getProfilepic());
                } else {
                    startShowPicActivity(nZiIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
        }
    }
}
