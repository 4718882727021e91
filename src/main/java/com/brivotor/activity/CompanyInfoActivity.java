/*
 * Company verification form with five text fields and three image slots. init reads the user's
 * auth flag: zero starts an empty form with status "0", and any other value fetches the stored
 * record through "MemberRenzheng/v1/" with status "1". Tapping a slot records its number in type
 * and opens the picker. onActivityResult copies type into uploadType, and onPicResult uploads the
 * last picked file. The "Uploads/v1/" reply stores the returned address in that slot's path field.
 * Commit validates with isInputError and posts "RegisterExp/v1/" with the fields, the three paths
 * and status. Code "104" opens login, and "105" opens a dialog that can only lead to logout.
 */
package com.brivotor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.KingConfig;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.CheckUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.CompanyInfoBean;
import com.brivotor.net.bean.ImageBean;
import com.brivotor.net.param.RegisterCompanyParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;

/**
 * 功能描述: 企业认证
 *
 */
public class CompanyInfoActivity extends BaseActivity {
    private String TAG = "company";
    private TextView nCommitTv;
    private ImageView nOneIv, nTwoIv, nThreeIv;
    private TextView nOneTv, nTwoTv, nThreeTv;
    /**
     * Slot (1, 2 or 3) the next picker result is meant for; every tap that opens the picker sets
     * it first, and it starts at 1.
     */
    private int type = 1;
    /** The slot of the picture picked last, kept from the picker's result until its upload reply. */
    private int uploadType;
    /**
     * img, photo and pic collect every path the picker returned for slots 2, 1 and 3; each upload
     * takes only the last entry, so earlier picks stay in the lists unused.
     */
    private ArrayList<String> img = new ArrayList<>();
    private ArrayList<String> photo = new ArrayList<>();
    private ArrayList<String> pic = new ArrayList<>();
    /**
     * Server addresses of the three images, filled either from the fetched record or from an
     * upload reply; a slot never filled stays null and goes into RegisterCompanyParam as null.
     */
    private String onePath;
    private String twoPath;
    private String thirdPath;
    /**
     * Overwritten in init in both branches, so the "1" default never reaches a request; it is
     * repeated as the last argument of RegisterExp.
     */
    private String status = "1";
    private EditText mNameEt, mAddressEt, mPhoneEt, mScopeEt,mContactEt;//公司名称，地址，电话，经营范围，联系人

    @Override
    protected void initTitleBar(RelativeLayout nTitleLay, TextView nBackTv, ImageView nTitleIv, TextView nTitleTv, ImageView nRightBtn, TextView nRightTv) {
        super.initTitleBar(nTitleLay, nBackTv, nTitleIv, nTitleTv, nRightBtn, nRightTv);
        // Only the title bar background differs from the base class setup.
        nTitleLay.setBackgroundResource(R.mipmap.title_bg);
    }

    @Override
    protected void init() {
        super.init();
        // An auth value of 0 means nothing is stored yet, so fields start empty; any other value
        // loads the stored record for editing.
        if (getUserInfo().getAuth() == 0) {
            initTitle("个人资料");
            nCommitTv.setText("提交");
            status = "0";
        } else {
            initTitle("修改资料");
            nCommitTv.setText("修改完成");
            // The reply arrives in onSuccess under this same path string, which fills the fields
            // and the three slots.
            Post("MemberRenzheng/v1/", new UserParam(), CompanyInfoBean.class);
            status = "1";
        }
    }

    @Override
    protected void onClickSet(int v) {
        super.onClickSet(v);
        switch (v) {
            case R.id.ay_company_commit_tv:
                // Without a user, commit opens the login screen and posts nothing.
                if (getUserInfo() != null) {
                    // Both branches send the same request and differ only in the last argument:
                    // "0" for a first submission, "1" for a change.
                    if (status.equals("0")) {
                        // isInputError shows a toast for the first failing field, and then nothing
                        // is posted.
                        if (!isInputError())
                            Post("RegisterExp/v1/", new RegisterCompanyParam("2", getUserInfo().getId(), KingText(mNameEt)
                                    , KingText(mAddressEt), KingText(mScopeEt), KingText(mContactEt), KingText(mPhoneEt)
                                    , onePath, twoPath, thirdPath, "0"), BaseBean.class);
                    } else {
                        if (!isInputError())
                            Post("RegisterExp/v1/", new RegisterCompanyParam("2", getUserInfo().getId(), KingText(mNameEt)
                                    , KingText(mAddressEt), KingText(mScopeEt), KingText(mContactEt), KingText(mPhoneEt)
                                    , onePath, twoPath, thirdPath, "1"), BaseBean.class);
                    }
                } else
                    startAnimActivity(LoginActivity.class);
                break;
            // The picker result does not say which slot asked for it, so each label tap records
            // its slot in type before opening the picker.
            case R.id.ay_company_one_tv:
                type = 1;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_company_two_tv:
                type = 2;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_company_three_tv:
                type = 3;
                openSinglePicture(mActivity);
                break;
            // A null path means the slot was never filled, so the tap opens the picker for slot 1.
            // An empty path shows a fixed remote image full screen, and any other path shows the
            // stored image.
            case R.id.ay_company_one_iv:
                if (onePath != null)
                    if (onePath.equals("")) {
                        startShowPicActivity(nOneIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                    } else {
                        startShowPicActivity(nOneIv, onePath);
                    } else {
                    type = 1;
                    openSinglePicture(mActivity);
                }
                break;
            // Same rule as slot 1, applied to twoPath and nTwoIv.
            case R.id.ay_company_two_iv:
                if (twoPath != null)
                    if (twoPath.equals("")) {
                        startShowPicActivity(nTwoIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                    } else {
                        startShowPicActivity(nTwoIv, twoPath);
                    } else {
                    type = 2;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_company_three_iv:

                // Same rule as slot 1, applied to thirdPath and nThreeIv.
                if (thirdPath != null)
                    if (thirdPath.equals("")) {
                        startShowPicActivity(nThreeIv, "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1539750982953&di=40b1d4259a1504cc1b55194310ec38c0&imgtype=0&src=http%3A%2F%2F58pic.ooopic.com%2F58pic%2F15%2F87%2F11%2F39m58PICDQU_1024.jpg");
                    } else {
                        startShowPicActivity(nThreeIv, thirdPath);
                    } else {
                    type = 3;
                    openSinglePicture(mActivity);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String method, Object result) {
        super.onSuccess(method, result);
        BaseBean bean;
        switch (method) {
            // Reply to the fetch in init; on success each field and path is overwritten from the
            // returned data, and each image view loads the same address kept in its path field.
            case "MemberRenzheng/v1/":
                CompanyInfoBean ibean = (CompanyInfoBean) result;
                if (ibean.getCode().equals(SUCCESS)) {
                    mNameEt.setText(ibean.getData().getCompany());
                    mAddressEt.setText(ibean.getData().getAddress());
                    mPhoneEt.setText(ibean.getData().getUserphone());
                    mScopeEt.setText(ibean.getData().getBusinessscope());
                    mContactEt.setText(ibean.getData().getUsername());
                    onePath = ibean.getData().getBusinesslicense();
                    Glide(ibean.getData().getBusinesslicense(), nOneIv);
                    twoPath = ibean.getData().getAgentcert();
                    Glide(ibean.getData().getAgentcert(), nTwoIv);
                    thirdPath = ibean.getData().getAgentautho();
                    Glide(ibean.getData().getAgentautho(), nThreeIv);
                } else if (ibean.getCode().equals("104")) {
                    ToastInfo(ibean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (ibean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(ibean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else
                    ToastInfo(ibean.getMsg());
                break;
            // On success, token, phone, password, cached user info, uid and the chat account and
            // token are all set to empty, and USER_INFO is also removed first; this screen itself
            // stays open.
            case "LoginOut/v1":
                bean = (BaseBean) result;
                if (bean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else
                    ToastInfo(bean.getMsg());
                break;
            // Success only shows the server message; fields and paths keep their values, so the
            // form can be sent again.
            case "RegisterExp/v1/":
                bean = (BaseBean) result;
                if (bean.getCode().equals(SUCCESS))
                    ToastInfo(bean.getMsg());
                else if (bean.getCode().equals("104")) {
                    ToastInfo(bean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (bean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else
                    ToastInfo(bean.getMsg());
                break;
            // The slot comes from uploadType, not type, because type may change between the pick
            // and this reply. Any value other than 1 or 2 fills slot 3.
            case "Uploads/v1/":
                ImageBean bean1 = (ImageBean) result;
                if (bean1.getCode().equals(SUCCESS)) {
                    if (uploadType == 1) {
                        onePath = bean1.getData();
                        Glide(onePath, nOneIv);
                    } else if (uploadType == 2) {
                        twoPath = bean1.getData();
                        Glide(twoPath, nTwoIv);
                    } else {
                        thirdPath = bean1.getData();
                        Glide(thirdPath, nThreeIv);
                    }
                } else
                    ToastInfo(bean1.getMsg());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked picture is compressed before onPicResult, and a tap on another slot meanwhile
        // changes type, so the slot is kept as the picker returns.
        uploadType = type;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPicResult(ArrayList<String> path) {
        super.onPicResult(path);
        // A null list means nothing came back, and no upload is posted.
        if (path != null) {
            // Each case appends to its own list and uploads only the last entry; for example,
            // picking a then b for slot 1 leaves photo as [a, b], and b is sent.
            switch (uploadType) {
                case 1:
                    photo.addAll(path);
                    // Utils.upLoadPic turns the local path into the payload that UpImageParam
                    // sends with the type label jpg.
                    String photoFile = Utils.upLoadPic(photo.get(photo.size() - 1));
                    Post("Uploads/v1/", new UpImageParam(photoFile, "jpg"), ImageBean.class);
                    // The shared static selection in KingConfig is cleared in every case once the
                    // upload is posted.
                    KingConfig.mSelectPhoto = null;
                    break;
                case 2:
                    img.addAll(path);
                    String imgFile = Utils.upLoadPic(img.get(img.size() - 1));
                    Post("Uploads/v1/", new UpImageParam(imgFile, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 3:
                    pic.addAll(path);
                    String picFile = Utils.upLoadPic(pic.get(pic.size() - 1));
                    Post("Uploads/v1/", new UpImageParam(picFile, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
            }
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_company_info;
    }

    @Override
    public boolean isInputError() {
        // Checks run in a fixed order: name, address, contact, phone, scope; the first failure
        // returns true.
        if (KingText(mNameEt).isEmpty()) {
            ToastInfo("公司名称不能为空");
            return true;
        } else if (KingText(mAddressEt).isEmpty()) {
            ToastInfo("公司地址名称不能为空");
            return true;
        } else if (KingText(mContactEt).isEmpty()) {
            ToastInfo("联系人不能为空");
            return true;
        } else if (!CheckUtil.isPhone(mPhoneEt)) {
            return true;
        } else if (KingText(mScopeEt).isEmpty()) {
            ToastInfo("公司经营范围不能为空");
            return true;
        }
        // Once all five checks pass, the base class gives the result.
        return super.isInputError();
    }
}
