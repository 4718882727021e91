/*
 * Collects a listing form (company, contact, phone, address, price, a city and up to six pictures)
 * and posts it to QualityTransfer/v1/. Tapping a picture or its row sets img_type to a slot number
 * from 1 to 6 and opens the single-picture picker. onPicResult copies that slot into upload_type
 * and posts the first chosen path to Uploads/v1/. onSuccess routes each reply by URL: an upload
 * fills the img_ field and image view for upload_type, and a successful commit closes the screen,
 * while codes 104 and 105 lead to login or to a forced-logout dialog. A kingData watcher keeps
 * city_id and the area label in step with CITY_ID and CITY_NAME.
 */
package com.brivotor.activity.agency;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalia.smile.KingConfig;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.CheckUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.ImageBean;
import com.brivotor.net.param.AgencyTransferParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;

public class AgencyTransferActivity extends BaseActivity {

    private String TAG = "transfer";
    private ImageView nUpIv, nDownIv, nBusinessIv, nAgentIv, nSafeIv, nAccreditIv;
    private LinearLayout nUpLl, nAreaLl, nAddressLl, nDownLl, nBusinessLl, nAgentLl, nSafeLl, nAccreditLl;
    private EditText mPriceEt, mNameEt, mContactEt, mPhoneEt, mSuggestEt, mAddressEt;
    /**
     * The img_ fields hold the value returned by Uploads/v1/ for each slot and stay null until
     * that slot's upload succeeds; whether a field is null decides if a picture tap picks or
     * previews. city_id is only written by the kingData watcher.
     */
    private String img_accredit, img_up, img_down, img_business, img_agent, img_safe, city_id;
    private TextView mAreaTv, nCommitTv;
    // image slot that the next uploaded picture is assigned to
    private int img_type;
    // image slot of the upload request that was last sent
    private int upload_type;

    @Override
    protected int loadLayout() {
        return R.layout.activity_agency_transfer;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("资质转让");

        // Whenever the TRANSFER_T watcher fires, both city values are read again from kingData,
        // with empty strings as fallback, so the area row shows whatever is currently stored under
        // CITY_ID and CITY_NAME.
        kingData.registerWatcher("TRANSFER_T", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("CITY_ID", "");
                mAreaTv.setText(kingData.getData("CITY_NAME", ""));
            }
        });
    }

    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);
        switch (viewId) {
            // Slot numbers used throughout are 1 accredit, 2 up, 3 down, 4 business, 5 agent and 6
            // safe. Tapping an image picks a picture while its slot is empty and previews it once
            // filled, while tapping the matching row always picks, which replaces an existing
            // picture.
            case R.id.ay_transfer_accredit_iv:
                img_type = 1;
                if (img_accredit == null) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nAccreditIv, img_accredit);
                }
                break;
            case R.id.ay_transfer_accredit_ll:
                img_type = 1;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_transfer_agent_iv:
                img_type = 5;
                if (img_agent == null) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nAgentIv, img_agent);
                }
                break;
            case R.id.ay_transfer_agent_ll:
                img_type = 5;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_transfer_area_ll:
                // Stores CITY_TYPE "10" in kingData before opening CityDialogActivity; the contact
                // dialog writes "17" under the same key.
                kingData.putData("CITY_TYPE", "10");
                startAnimActivity(CityDialogActivity.class);
                break;
            case R.id.ay_transfer_business_iv:
                img_type = 4;
                if (img_business == null) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nBusinessIv, img_business);
                }
                break;
            case R.id.ay_transfer_business_ll:
                img_type = 4;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_transfer_commit_tv:
                // Posts only when isInputError finds nothing. Text fields go through KingText and
                // image fields are sent as held, so a slot that was never uploaded is sent as
                // null.
                if (!isInputError()) {
                    Post("QualityTransfer/v1/", new AgencyTransferParam(city_id, KingText(mPriceEt), KingText(mNameEt), KingText(mContactEt), KingText(mPhoneEt), KingText(mAddressEt), img_accredit, img_up, img_down, img_business, img_agent, img_safe, KingText(mSuggestEt)), BaseBean.class);
                }
                break;
            case R.id.ay_transfer_down_iv:
                img_type = 3;
                if (img_down == null) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nDownIv, img_down);
                }
                break;
            case R.id.ay_transfer_down_ll:
                img_type = 3;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_transfer_safe_iv:
                img_type = 6;
                if (img_safe == null) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nSafeIv, img_safe);
                }
                break;
            case R.id.ay_transfer_safe_ll:
                img_type = 6;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_transfer_up_iv:
                img_type = 2;
                if (img_up == null) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nUpIv, img_up);
                }
                break;
            case R.id.ay_transfer_up_ll:
                img_type = 2;
                openSinglePicture(mActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        switch (url) {
            // A success code toasts and closes the form. Code 104 shows the server message and
            // opens the login screen. Code 105 shows a dialog that cannot be cancelled and whose
            // buttons both post LoginOut/v1, and any other code only shows the message.
            case "QualityTransfer/v1/":
                BaseBean baseBean = (BaseBean) result;
                if (baseBean.getCode().equals(SUCCESS)) {
                    ToastInfo("发布成功");
                    animFinsh();
                } else if (baseBean.getCode().equals("104")) {
                    ToastInfo(baseBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (baseBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(baseBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean1 = (BaseBean) result;
                if (baseBean1.getCode().equals(SUCCESS)) {
                    // A successful logout sets the stored token, phone, password, user info, uid
                    // and the chat preferences' account and token to empty strings; on failure
                    // nothing is cleared.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    // USER_INFO is removed and then written again as an empty string, so the key
                    // ends up present with an empty value rather than absent.
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean1.getMsg());
                }
                break;
            case "Uploads/v1/":
                ImageBean foundResultBean = (ImageBean) result;
                if (foundResultBean.getCode().equals(SUCCESS)) {
                    // The slot is the one recorded when the request was sent, so later taps
                    // that change img_type do not move the returned picture.
                    switch (upload_type) {
                        case 1:
                            img_accredit = foundResultBean.getData();
                            Glide(img_accredit, nAccreditIv);
                            break;
                        case 2:
                            img_up = foundResultBean.getData();
                            Glide(img_up, nUpIv);
                            break;
                        case 3:
                            img_down = foundResultBean.getData();
                            Glide(img_down, nDownIv);
                            break;
                        case 4:
                            img_business = foundResultBean.getData();
                            Glide(img_business, nBusinessIv);
                            break;
                        case 5:
                            img_agent = foundResultBean.getData();
                            Glide(img_agent, nAgentIv);
                            break;
                        // Slot 6 is handled by this default branch; upload_type only ever receives
                        // values 1 to 6 from onPicResult.
                        default:
                            img_safe = foundResultBean.getData();
                            Glide(img_safe, nSafeIv);
                            break;
                    }
                } else {
                    ToastInfo(foundResultBean.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPicResult(ArrayList<String> pathsList) {
        super.onPicResult(pathsList);
        // upload_type is copied only for valid slots, matching the switch below, which posts
        // nothing for other values. For example, img_type 4 sets upload_type 4, and the reply then
        // fills img_business and nBusinessIv.
        if (img_type >= 1 && img_type <= 6) upload_type = img_type;
        switch (img_type) {
            case 1:
                // Every case is the same except for its slot. Only the first path is used, so the
                // list must hold at least one entry, since get(0) on an empty list throws
                // IndexOutOfBoundsException. The result of Utils.upLoadPic is sent with type
                // "jpg", and KingConfig.mSelectPhoto is cleared after posting.
                String img1 = Utils.upLoadPic(pathsList.get(0));
                UpImageParam param = new UpImageParam(img1, "jpg");
                Post("Uploads/v1/", param, ImageBean.class);
                KingConfig.mSelectPhoto = null;
                break;
            case 2:
                String img2 = Utils.upLoadPic(pathsList.get(0));
                UpImageParam param2 = new UpImageParam(img2, "jpg");
                Post("Uploads/v1/", param2, ImageBean.class);
                KingConfig.mSelectPhoto = null;
                break;
            case 3:
                String img3 = Utils.upLoadPic(pathsList.get(0));
                UpImageParam param3 = new UpImageParam(img3, "jpg");
                Post("Uploads/v1/", param3, ImageBean.class);
                KingConfig.mSelectPhoto = null;
                break;
            case 4:
                String img4 = Utils.upLoadPic(pathsList.get(0));
                UpImageParam param4 = new UpImageParam(img4, "jpg");
                Post("Uploads/v1/", param4, ImageBean.class);
                KingConfig.mSelectPhoto = null;
                break;
            case 5:
                String img5 = Utils.upLoadPic(pathsList.get(0));
                UpImageParam param5 = new UpImageParam(img5, "jpg");
                Post("Uploads/v1/", param5, ImageBean.class);
                KingConfig.mSelectPhoto = null;
                break;
            case 6:
                String img6 = Utils.upLoadPic(pathsList.get(0));
                UpImageParam param6 = new UpImageParam(img6, "jpg");
                Post("Uploads/v1/", param6, ImageBean.class);
                KingConfig.mSelectPhoto = null;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isInputError() {
        // Checks run in order and stop at the first failure: phone, then contact, company name,
        // address and price, then the base class checks. This method shows no toast of its own for
        // the phone check.
        if (!CheckUtil.isPhone(mPhoneEt)) return true;
        if (KingText(mContactEt).isEmpty()) {
            ToastInfo("联系人不能为空");
            return true;
        }
        if (KingText(mNameEt).isEmpty()) {
            ToastInfo("公司名称不能为空");
            return true;
        }
        if (KingText(mAddressEt).isEmpty()) {
            ToastInfo("公司地址不能为空");
            return true;
        }
        if (KingText(mPriceEt).isEmpty()) {
            ToastInfo("委托价格不能为空");
            return true;
        }
        return super.isInputError();
    }
}
