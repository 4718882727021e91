/*
 * Drives a settings screen that edits the nickname and avatar, checks for an app update, opens the
 * about and agreement pages, clears the cache, logs out and deletes the account. Every server call
 * goes through Post and comes back to onSuccess, which switches on the action string, so each
 * request key must match its case exactly. The avatar goes from the crop callback to the
 * "MemberUploads/v1/" upload, whose result lands in poster. The "完成" button then sends poster and
 * the nickname to "UserEdit/v1/". Logout and account deletion both end by blanking the stored
 * token, phone, password, user info and uid, then finishing.
 */
package com.brivotor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.picture.Cropper.CutActivity;
import com.talvalia.smile.service.DataCleanManager;
import com.talvalia.smile.utils.AndroidUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.DelUserResponse;
import com.brivotor.net.bean.DownloadModel;
import com.brivotor.net.bean.EditInfoBean;
import com.brivotor.net.bean.ImageBean;
import com.brivotor.net.bean.MinePersonBean;
import com.brivotor.net.param.DelParm;
import com.brivotor.net.param.EditInfoParam;
import com.brivotor.net.param.ImgPhoto;
import com.brivotor.net.param.PersonInfoPhotoParam;
import com.brivotor.net.param.TypeParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.ToastUtil;
import com.brivotor.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SettingActivity extends BaseActivity {

    private LinearLayout nCommonLl;
    private LinearLayout nModifyLl;
    //清除缓存
    private LinearLayout nCleanLl;
    private LinearLayout nAggrement;
    //退出登录
    private TextView nExitLogin;
    private String TAG = "setting";
    TextView tvBanben;
    TextView text_app_code;
    //版本更新
    private DownloadModel downloadModel;

    /**
     * Stays empty until the version check reports an update. While it is empty, tapping the update
     * row does nothing.
     */
    String downloadUrl = "";
    /**
     * Filled from the package versionName in init and compared as a plain string against the
     * server version. It stays empty if the package lookup fails, so the label then reads just
     * "v".
     */
    String vCode = "";

    private ImageBean imageBean;
    private TextView mCountTv;
    private EditText mNicknameEt;
    private LinearLayout nCancel;
    private ImageView nHeaderIv;
    private MinePersonBean minePersonBean;
    /**
     * Holds the last value set by either of two sources: the photo from Member/v1 or the upload
     * result. "完成" submits whichever is current.
     */
    private String poster;

    @Override
    protected void initTitleBar(RelativeLayout layout, TextView tv_left, ImageView im_left, TextView tv_middle, ImageView im_right, TextView tv_right) {
        super.initTitleBar(layout, tv_left, im_left, tv_middle, im_right, tv_right);
        layout.setBackgroundResource(R.mipmap.title_bg);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("完成");
        tv_right.setOnClickListener(new View.OnClickListener() {

            // poster is null until either Member/v1 or an avatar upload succeeds, so an early tap
            // submits the nickname with a null photo.
            @Override
            public void onClick(View v) {
                //提交昵称和头像
                Post("UserEdit/v1/", new EditInfoParam(KingText(mNicknameEt), poster), EditInfoBean.class);


            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        super.init();

        //标题
        initTitle("设置");

        tvBanben = findViewById(R.id.tv_banben);
        text_app_code = findViewById(R.id.text_app_code);

        PackageManager manager = mActivity.getPackageManager();

        try {
            PackageInfo info = manager.getPackageInfo(mActivity.getPackageName(), 0);
            vCode = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        tvBanben.setText("v" + vCode);
        text_app_code.setText("当前版本:" + vCode);


        // Without a user the login screen opens, but init still continues: it registers the
        // callbacks and sends the version check.
        if (getUserInfo() != null) {
            Post("Member/v1/", new PersonInfoPhotoParam("1"), MinePersonBean.class);
        } else {
            startAnimActivity(LoginActivity.class);
        }

        //上传头像
        CutActivity.setCallback(new CutActivity.OnPostFile() {
            // onPost receives a file and an activity. It finishes that activity with a left
            // transition, shows the file in nHeaderIv, and passes the file's path through
            // Utils.upLoadPic to build the upload parameter. The header shows the new image before
            // the upload is confirmed, and poster changes only when "MemberUploads/v1/" succeeds.
            @Override
            public void onPost(File postPoster, Activity activity) {
                AndroidUtil.animFinish(activity, AndroidUtil.TransitionMode.LEFT);
                GlideCircle(postPoster, nHeaderIv);
                String poster_1 = Utils.upLoadPic(postPoster.getPath());
                Post("MemberUploads/v1/", new ImgPhoto(poster_1, "jpg", "1"), ImageBean.class);

            }
        });

        //用户信息变化时重新获取
        kingData.registerWatcher("USER_SETTING", new KingData.KingCallBack() {
            // Any change to "USER_SETTING" refetches the profile with UserParam instead of
            // PersonInfoPhotoParam. Both replies land in the same "Member/v1/" case.
            @Override
            public void onChange() {
                Post("Member/v1/", new UserParam(), MinePersonBean.class);
            }
        });


        //检查更新
        Post("index/getVersion", new TypeParam("1"), DownloadModel.class);

    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            //打开更新下载地址
            case R.id.ay_setting_common_ll:
                // Opens the stored download URL in whatever app handles ACTION_VIEW for it.
                if (!downloadUrl.equals("")) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(downloadUrl));
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);
                }
                break;
            //关于我们
            case R.id.ay_setting_modify_ll:
                kingData.putData("WEB_TYPE", "1");
                startAnimActivity(AboutUsActivity.class);
                break;
            case R.id.ay_setting_cancel:
                cleanUser();
                break;
            //修改头像
            case R.id.ay_setting_header_iv:
                openSingleCutPic(mActivity);
                break;
            //清除缓存
            case R.id.ay_setting_clean_ll:
                cleanCache();
                break;
            //服务协议
            case R.id.ay_setting_aggrement:
                startAnimActivity(AggrementActivity.class);
                break;
            //退出登录
            case R.id.ay_setting_exit_login:
                // The dialog is made non-cancelable below, so back or an outside tap cannot close
                // it. Only its buttons can.
                final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("确认退出吗?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Post("LoginOut/v1", new UserParam(), BaseBean.class);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消",
                        null);
                CustomDialog exitDialog = builder.create();
                exitDialog.setCancelable(false);
                exitDialog.show();
                break;
        }

    }

    @Override
    public void onSuccess(String action, Object result) {
        super.onSuccess(action, result);
        switch (action) {
            case "index/getVersion":
                downloadModel = (DownloadModel) result;
                // A non-success code shows the server message and leaves both the version label
                // and downloadUrl as they were.
                if (downloadModel.getCode().equals(SUCCESS)) {

                    try {

                        // An update is reported when the server version differs from vCode in any
                        // way, an older one included, or when isShow is "1" even if the versions
                        // are equal. Example: local "1.2.0", server "1.2.0" and isShow "0" keep
                        // "v1.2.0" and leave downloadUrl empty. A server version of "1.1.9" shows
                        // "发现新版本".
                        if (!downloadModel.getData().getVersion().equals(vCode) || downloadModel.getData().getIsShow().equals("1")) {
                            tvBanben.setText("发现新版本");
                            downloadUrl = downloadModel.getData().getUrl();
                        } else {

                            tvBanben.setText("v" + vCode);
                        }

                    } catch (Exception e) {
                        // Any exception from the chain of getters is swallowed, which leaves the
                        // label as init set it and downloadUrl unchanged.
                        e.printStackTrace();
                    }
                } else {
                    ToastInfo(downloadModel.getMsg());
                }
                break;
            case "LoginOut/v1":

                BaseBean loginBean = (BaseBean) result;
                // Local credentials are cleared once the server logout succeeds.
                if (loginBean.getCode().equals(SUCCESS)) {

                    //TOKEN
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    //PHONE
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    //PWD
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");

                    // USER_INFO is removed and then written back as an empty string, so afterwards
                    // the key exists with the value "" rather than being absent.
                    SPrefUtil.Function.removeData("USER_INFO");

                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                    animFinsh();

                } else {
                    ToastInfo(loginBean.getMsg());
                }

                break;

            //修改头像
            case "MemberUploads/v1/":
                imageBean = (ImageBean) result;
                if (imageBean.getCode().equals(SUCCESS)) {
                    // The server's value for the uploaded image replaces poster, so the next "完成"
                    // submits it instead of the photo loaded from Member/v1.
                    poster = imageBean.getData();
                    Log.e(TAG, "onSuccess: " + poster);

                } else {
                    ToastInfo(imageBean.getMsg());
                }
                break;

            //注销用户
            case "Member/delUser":

                // On success the local cache and stored credentials are cleared. On failure the
                // toast shows getData(), not getMsg().
                DelUserResponse delUserResponse = (DelUserResponse) result;

                if (delUserResponse.getCode().equals(SUCCESS)) {
                    // Unlike logout, account deletion also clears all app cache before blanking
                    // the same stored credentials.
                    DataCleanManager.clearAllCache(mContext);
                    getCache();
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                    animFinsh();
                } else {
                    ToastUtil.show(this, delUserResponse.getData());
                }


                break;

            //获取用户信息
            case "Member/v1/":
                minePersonBean = (MinePersonBean) result;
                if (minePersonBean.getCode().equals(SUCCESS)) {

                    // Loading the profile overwrites poster with the stored photo. A profile
                    // refresh that comes after an upload but before "完成" therefore discards the
                    // uploaded value.
                    poster = minePersonBean.getData().getPhoto();
                    GlideCircle(minePersonBean.getData().getPhoto(), nHeaderIv);
                    mNicknameEt.setText(minePersonBean.getData().getNickname());

                    // Only level "2" marks the user as VIP. Every other level stores false, so the
                    // flag is rewritten on each successful profile load.
                    if (minePersonBean.getData().getLevel().equals("2")) {

                        SPrefUtil.Function.putData(SPrefUtil.Key.IS_VIP, true);


                    } else {
                        SPrefUtil.Function.putData(SPrefUtil.Key.IS_VIP, false);

                    }

                } else if (minePersonBean.getCode().equals("104")) {


                    // Code "104" shows the server message and opens the login screen. Codes other
                    // than SUCCESS, "104" and "105" are ignored without feedback.
                    ToastInfo(minePersonBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (minePersonBean.getCode().equals("105")) {

                    // "105" triggers the logout request, which clears local credentials once the
                    // server confirms it.
                    Post("LoginOut/v1", new UserParam(), BaseBean.class);

                }
                break;

            case "UserEdit/v1/":

                EditInfoBean editInfoBean = (EditInfoBean) result;

                // On failure the server message is shown and nothing local changes. The field text
                // and poster are kept for another try.
                if (editInfoBean.getCode().equals(SUCCESS)) {

                    ToastInfo("修改成功");

                    //发送广播
                    kingData.sendBroadCast("USER");

                    // On success, the nickname from the field and the current poster are also
                    // pushed to the NIM SDK user profile, so chat shows the same name and avatar.
                    Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                    fields.put(UserInfoFieldEnum.Name, KingText(mNicknameEt));
                    fields.put(UserInfoFieldEnum.AVATAR, poster);


                    NIMClient.getService(UserService.class).updateUserInfo(fields);

                } else {
                    ToastInfo(editInfoBean.getMsg());

                }

                break;


        }
    }

    private void getCache() {
        try {

            DataCleanManager.getTotalCacheSize(mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //清除缓存
    private void cleanCache() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确认清除缓存吗?");
        builder.setNegativeButton("取消",
                null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DataCleanManager.clearAllCache(mContext);
                getCache();
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void cleanUser() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("谨慎操作，用户信息不可恢复?");
        builder.setNegativeButton("取消",
                null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete request is sent only while a user is logged in. The dialog is
                // dismissed either way, and the reply is handled in the "Member/delUser" case.
                if (getUserInfo() != null) {
                    Post("Member/delUser", new DelParm(getUserInfo().getId()), DelUserResponse.class);
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
