/*
 * Collects a person's name, sex, address, phone and ID number plus two uploaded pictures, then
 * submits them for personal certification. A picture pick goes through openSinglePicture and comes
 * back in onPicResult, which uploads it; the shared field type records which slot, 1 for the upper
 * picture and 2 for the lower, the pending upload belongs to, and onSuccess stores the returned
 * path into upPath or downPath. The commit button validates with isInputError and posts
 * everything, and server replies are routed by URL in onSuccess, where some codes send the user to
 * login or force a logout.
 */
package com.brivotor.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.KingConfig;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.picker.view.TextPickerView;
import com.talvalia.smile.utils.CheckUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.ImageBean;
import com.brivotor.net.param.RegisterPersonParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;

public class PersonInfoActivity extends BaseActivity {

    private RelativeLayout nSexRl;
    private TextView nUpTv, nDownTv,nCommitTv;
    private ImageView nUpIv, nDownIv;
    private String TAG = "person";
    private TextView mSexTv;
    private TextPickerView PickView;
    private EditText mNameEt, mAddressEt, mPhoneEt, mCardEt;
    /**
     * Chooses which slot the next upload reply fills: 1 for upPath and nUpIv, 2 for downPath and
     * nDownIv. It is set before each picker opens and read again when the upload answers, so it
     * must not change in between.
     */
    private int type = 1;
    /**
     * Server code for sex, null until a choice is made; submission is blocked while it stays null.
     */
    private String gender;
    private String[] sex = new String[]{"男", "女"};
    /**
     * Every picture chosen for the lower slot (img) and the upper slot (photo) accumulates here,
     * but only the last entry of each list is uploaded.
     */
    private ArrayList<String> img = new ArrayList<>();
    private ArrayList<String> photo = new ArrayList<>();
    /**
     * Server paths returned by the upload, null until one succeeds; once set, tapping that image
     * opens a preview instead of the picker.
     */
    private String downPath;
    private String upPath;

    private String uid;


    @Override
    protected int loadLayout() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("个人认证");
    }


    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_person_sex_rl:
                // A new picker is built on every tap. Choosing "男" stores gender "2" and any other
                // choice stores "1", and the label shows the chosen text.
                PickView = new TextPickerView(mActivity, sex);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        if (time.equals("男")) {
                            gender = "2";
                        } else {
                            gender = "1";
                        }
                        mSexTv.setText(time);
                    }
                });
                PickView.show();
                break;
            case R.id.ay_person_up_tv:
                type = 1;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_person_down_tv:
                type = 2;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_person_down_iv:
                // With no uploaded path yet, the tap behaves like the lower upload button, setting
                // type 2 before the picker opens.
                if (downPath != null) {
                    startShowPicActivity(nDownIv, downPath);
                } else {
                    type = 2;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_person_up_iv:
                if (upPath != null) {
                    startShowPicActivity(nUpIv, upPath);
                } else {
                    type = 1;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_person_commit_tv:
                // Without stored user info the form is not validated and the user goes to login.
                // Otherwise the id from getUserInfo, the text fields, gender and both uploaded
                // paths go into the registration request.
                if (getUserInfo() != null) {
                    if (!isInputError()) {
                        Post("RegisterExp/v1/", new RegisterPersonParam("1", getUserInfo().getId(), KingText(mNameEt), gender, KingText(mAddressEt), KingText(mPhoneEt), KingText(mCardEt), upPath, downPath), BaseBean.class);
                    }
                } else {
                    startAnimActivity(LoginActivity.class);
                }

                break;
        }
    }


    @Override
    public void onSuccess(String url, Object o) {
        super.onSuccess(url, o);
        switch (url) {
            // The upload reply carries the stored path in getData, and type picks the slot: with
            // type 2 a success fills downPath and loads it into nDownIv. On failure the slot keeps
            // its previous path and the message is shown.
            case "Uploads/v1/":
                ImageBean bean1 = (ImageBean) o;
                if (bean1.getCode().equals(SUCCESS)) {
                    if (type == 1) {
                        upPath = bean1.getData();
                        Glide(upPath, nUpIv);
                    } else {
                        downPath = bean1.getData();
                        Glide(downPath, nDownIv);

                    }
                } else {
                    ToastInfo(bean1.getMsg());
                }
                break;
            case "RegisterExp/v1/":
                BaseBean bean3 = (BaseBean) o;
                if (bean3.getCode().equals(SUCCESS)) {
                    // A successful certification closes this screen.
                    animFinsh();
                } else if (bean3.getCode().equals("104")) {
                    ToastInfo(bean3.getMsg());
                    startAnimActivity(LoginActivity.class);

                } else if (bean3.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bean3.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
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
            case "LoginOut/v1":
                BaseBean bean2 = (BaseBean) o;
                if (bean2.getCode().equals(SUCCESS)) {
                    // A successful logout blanks the stored token, phone, password, user info and
                    // uid, and empties the chat account and token.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(bean2.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onPicResult(ArrayList<String> selPhoto) {
        // A null result uploads nothing but still reaches the base handler below.
        if (selPhoto != null) {
            // upload the most recently selected picture
            if (type == 1) {
                photo.addAll(selPhoto);
                // Utils.upLoadPic turns the local file into the data sent as a jpg upload; the
                // reply arrives in onSuccess under the same URL.
                String dataPath = Utils.upLoadPic(photo.get(photo.size() - 1));
                Post("Uploads/v1/", new UpImageParam(dataPath, "jpg"), ImageBean.class);
                // The shared selection in KingConfig is cleared after each post.
                KingConfig.mSelectPhoto = null;
            } else {
                img.addAll(selPhoto);
                String dataPath = Utils.upLoadPic(img.get(img.size() - 1));
                Post("Uploads/v1/", new UpImageParam(dataPath, "jpg"), ImageBean.class);
                KingConfig.mSelectPhoto = null;

            }

        }
        super.onPicResult(selPhoto);
    }
    /**
     * Checks run in this order and the first failure stops: phone, name, address, ID number,
     * then sex and both pictures.
     * Returns true when input is wrong.
     */
    @Override
    public boolean isInputError() {
        if (!CheckUtil.isPhone(mPhoneEt)) {
            return true;
        }
        if (KingText(mNameEt).isEmpty()) {
            ToastInfo("姓名不能为空");
            return true;
        }
        if (KingText(mAddressEt).isEmpty()) {
            ToastInfo("地址不能为空");
            return true;
        }
        if (KingText(mCardEt).isEmpty()) {
            ToastInfo("身份证号不能为空");
            return true;
        }
        // Sex and both pictures share one message, so the user is not told which of the three is
        // still missing.
        if (gender == null || upPath == null || downPath == null) {
            ToastInfo("请选择性别并上传图片");
            return true;
        }
        // The base check runs only after every check here has passed.
        return super.isInputError();
    }
}
