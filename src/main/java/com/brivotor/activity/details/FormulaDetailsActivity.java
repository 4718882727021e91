/*
 * Shows one engineer's details. init reads the record id and display name that kingData holds
 * under FORMULA_ID and FORMULA_NAME, then posts an EngineerDetail/v1/ request. onSuccess routes
 * each reply by the same path string. On the success code it stores the reply in
 * formulaDetailsBean, fills the text views and loads four images; codes 104 and 105 lead to the
 * login screen or to a forced-logout dialog. onClickSet depends on that stored reply for the image
 * taps, and a successful LoginOut/v1 reply blanks the saved token, phone, password, user info and
 * uid.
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
import com.brivotor.net.bean.FormulaDetailsBean;
import com.brivotor.net.param.BuildDetailsParam;
import com.brivotor.net.param.UserParam;

/**
 * 工程师详情
 */
public class FormulaDetailsActivity extends BaseActivity {

    private TextView mRegisterTv;
    private TextView mNameTv;
    private TextView mCardTv;
    private TextView mPhoneTv;
    private TextView mAddressTv;
    private TextView mCityTv;
    private TextView mEduTv;
    private TextView mProTv;
    private TextView mSheTv;
    private TextView mYeTv;
    private TextView mTypeTv;
    private TextView mTimeTv;
    private TextView mPriceTv;
    private ImageView nFrontIv;
    private ImageView nUpIv;
    private ImageView nDownIv;
    private ImageView nZiIv;
    private TextView nSubmitTv;
    private String TAG = "formula";
    /**
     * Record id taken from kingData key FORMULA_ID. It is an empty string when nothing was stored,
     * and it is still sent in that case.
     */
    private String id;
    /**
     * Set from the reply's user address in onSuccess, together with mAddressTv.
     */
    private String address;
    private double li;
    private double la;
    private LinearLayout nAddressLl;

    @Override
    protected int loadLayout() {
        return R.layout.activity_details_formula;
    }

    @Override
    protected void init() {
        super.init();
        // The title is the stored engineer name followed by 详情. When no name was stored the
        // default is "", so the title is just 详情.
        initTitle(kingData.getData("FORMULA_NAME","") + "详情");
        id = kingData.getData("FORMULA_ID", "");
        // The reply arrives in onSuccess under this same path string, which is the case label that
        // handles it.
        Post("EngineerDetail/v1/",new BuildDetailsParam(id), FormulaDetailsBean.class);
    }

    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);
        // Every tap except the address row is ignored until formulaDetailsBean holds a reply with
        // data, because the image cases dereference it. For example, tapping the front image
        // before the request returns does nothing. The address row works at any time and sends
        // whatever mAddressTv currently shows.
        if(viewId != R.id.ay_formula_address_ll && (formulaDetailsBean == null || formulaDetailsBean.getData() == null)) return;
        switch (viewId){
            case R.id.ay_formula_front_iv://图片
                // The image URLs are read from formulaDetailsBean, which is only assigned in
                // onSuccess. An empty URL opens the viewer with the fixed placeholder image
                // instead, so a tap on a loaded page always shows something.
                if(! formulaDetailsBean.getData().getUsercard().equals("")){
                    startShowPicActivity(nFrontIv, formulaDetailsBean.getData().getUsercard());
                }else {
                    startShowPicActivity(nFrontIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
            case R.id.ay_formula_up_iv://图片
                // Same rule as the front image, using the usercard1 URL for the upper image.
                if(! formulaDetailsBean.getData().getUsercard1().equals("")){
                    startShowPicActivity(nUpIv, formulaDetailsBean.getData().getUsercard1());
                }else {
                    startShowPicActivity(nUpIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
            case R.id.ay_formula_down_iv://图片
                // Same rule again, using the usercard2 URL for the lower image.
                if(! formulaDetailsBean.getData().getUsercard2().equals("")){
                    startShowPicActivity(nDownIv, formulaDetailsBean.getData().getUsercard2());
                }else {
                    startShowPicActivity(nDownIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
            case R.id.ay_formula_zi_iv://图片
                // Same rule for the profile picture, using profilepic.
                if(! formulaDetailsBean.getData().getProfilepic().equals("")){
                    startShowPicActivity(nZiIv, formulaDetailsBean.getData().getProfilepic());
                }else {
                    startShowPicActivity(nZiIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                }
                break;
            case R.id.ay_formula_address_ll://地址
                // The address text currently shown is stored in kingData under MAP_ADDRESS_DETAILS
                // before ChoseMapActivity is started.
                kingData.putData("MAP_ADDRESS_DETAILS",KingText(mAddressTv));
                startAnimBottomActivity(ChoseMapActivity.class);
                break;
        }
    }
    /**
     * Last EngineerDetail/v1/ reply, kept whatever its code. onClickSet reads the image URLs from
     * it.
     */
    private FormulaDetailsBean formulaDetailsBean;
    @Override
    public void onSuccess(String tag, Object bean) {
        super.onSuccess(tag, bean);
        switch (tag){
            case "EngineerDetail/v1/":
                // The reply is stored before the code is checked. A non-success reply therefore
                // also replaces the previous one, and the click guard then depends on whether its
                // data is null.
                formulaDetailsBean = (FormulaDetailsBean) bean;
                // SUCCESS comes from BaseActivity. The other handled codes are 104 and 105; any
                // other code only shows the server message as a toast.
                if(formulaDetailsBean.getCode().equals(SUCCESS)){
                    mNameTv.setText(formulaDetailsBean.getData().getUsername());
                    mCardTv.setText(formulaDetailsBean.getData().getUsercardnum());
                    mPhoneTv.setText(formulaDetailsBean.getData().getUserphone());
                    mAddressTv.setText(formulaDetailsBean.getData().getUseraddress());
                    address = formulaDetailsBean.getData().getUseraddress();
                    mCityTv.setText(formulaDetailsBean.getData().getCity());
                    mEduTv.setText(formulaDetailsBean.getData().getEdu());
                    mProTv.setText(formulaDetailsBean.getData().getProfession());
                    mSheTv.setText(formulaDetailsBean.getData().getShebao());
                    mYeTv.setText(formulaDetailsBean.getData().getResults());
                    mTypeTv.setText(formulaDetailsBean.getData().getParttype());
                    mTimeTv.setText(formulaDetailsBean.getData().getParttime());
                    mPriceTv.setText(formulaDetailsBean.getData().getPrices());

                    // Loads the same four URLs that the image taps later open, each into its
                    // matching ImageView.
                    Glide(formulaDetailsBean.getData().getUsercard(),nFrontIv);
                    Glide(formulaDetailsBean.getData().getUsercard1(),nUpIv);
                    Glide(formulaDetailsBean.getData().getUsercard2(),nDownIv);
                    Glide(formulaDetailsBean.getData().getProfilepic(),nZiIv);
                }else if(formulaDetailsBean.getCode().equals("104")){
                    ToastInfo(formulaDetailsBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(formulaDetailsBean.getCode().equals("105")){

                    // Code 105: a dialog that back and outside touches cannot dismiss. Both
                    // buttons post LoginOut/v1, so confirming and cancelling end in the same
                    // logout request.
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(formulaDetailsBean.getMsg());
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
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Post("LoginOut/v1",new UserParam(),BaseBean.class);
                                    dialog.dismiss();
                            }
                    });
                    CustomDialog customDialog =  builder.create();
                    customDialog.setCancelable(false);
                    customDialog.show();
                }else {
                    ToastInfo(formulaDetailsBean.getMsg());
                }
                break;
            // Reply to the logout posted from the 105 dialog. On success the locally saved
            // credentials are blanked; otherwise the server message is shown.
            case "LoginOut/v1":
                BaseBean baseBeanLO = (BaseBean) bean;
                if(baseBeanLO.getCode().equals(SUCCESS)){
                    // 数据重置
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");//token
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");//手机号
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");//密码

                    // USER_INFO is removed and then written back as an empty string, so the key
                    // ends up present with an empty value.
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO","");
                    SPrefUtil.Function.putData("U_UID","");

                    // The chat preferences' saved account and token are blanked as well, so both
                    // stores are cleared in the same step.
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else {
                    ToastInfo(baseBeanLO.getMsg());
                }
                break;
        }
    }

}
