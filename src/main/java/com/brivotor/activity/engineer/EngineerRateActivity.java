/*
 * Runs the sign-up form for an engineer title review. Text fields are typed in, and picker dialogs
 * turn each shown label into a numeric code held in a string field. Up to five images are uploaded
 * one at a time. The form is then posted to "EngineerExam/v1/". Server replies all come back
 * through onSuccess, keyed by request url. A successful submit stores the order details in
 * kingData and opens the payment screen. The order of steps matters: status must be set before
 * showPickData reads it, and icon must be set before onPicResult copies it into upIcon for routing
 * the upload reply.
 */
package com.brivotor.activity.engineer;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.KingConfig;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.picker.view.NumberPickView;
import com.talvalia.smile.picker.view.TextPickerView;
import com.talvalia.smile.utils.CheckUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.ImageBean;
import com.brivotor.net.bean.LevelFirstBean;
import com.brivotor.net.param.EngineerParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;
import com.brivotor.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

/**
 * 职称工程师评审
 */

public class EngineerRateActivity extends BaseActivity {

    private EditText mProjectEt, mNameEt, mJobEt, mCardEt, mEmailEt, mPhoneEt;
    private TextView mSubjectTv, mTimeTv, mSexTv, mRecordTv, mYearTv, nCommitTv;
    private RelativeLayout nSubjectRl, nTimeRl, nSexRl, nRecordRl, nYearRl, nManagementRl, nKnowledgeRl, nEconomicRl;
    private ImageView mManagementIv, mKnowledgeIv, mEconomicIv;
    /**
     * Codes chosen in the pickers, set only by the listeners in showPickData. Each stays null
     * until its picker has been used, and is sent to the server as it stands.
     */
    private String record_id, year_id, gender, graduation_id, subject_id;
    private TextView nOneTv, nTwoTv, nThreeTv, nFourTv, nFiveTv;
    private ImageView nOneIv, nTwoIv, nThreeIv, nFourIv, nFiveIv;


    /**
     * The listeners map these labels to codes by exact string comparison. Editing a label here
     * means editing the matching equals check in showPickData, or the choice falls into that
     * listener's else branch.
     */
    private String[] record = {"初中", "高中", "大专", "本科", "更多"};//学历
    private String[] Year = {"一年", "二年", "三年", "四年", "五年", "六年",};//工作经验
    private String[] sex = {"男", "女",};
    /**
     * Filled with "1年" to "4年" each time the graduation picker opens; see showPickData case 3.
     */
    private ArrayList<String> time = new ArrayList<>();//毕业时间
    private String[] subject = {"助理级", "中级", "高级",};//职称级别
    private TextPickerView PickView;//条目选择器
    private NumberPickView numberPickView;//数字选择器
    private LevelFirstBean levelFirstBean;
    private String TAG = "rate";
    private int status;//1专业  2性别 3时间 4学历  5工作经验
    /**
     * Upload slot 1 to 5. It is set when the picker opens and copied into upIcon when the upload
     * is sent.
     */
    private int icon;
    /**
     * The slot of the upload last sent; its reply is stored there.
     */
    private int upIcon;
    /**
     * Each holds the value returned by the upload reply (fillBean.getData()), not the local file.
     * A null value means that slot has no upload yet. This decides whether tapping its image opens
     * the viewer or the picker.
     */
    private String imgOnePath, imgTwoPath, imgThreePath, imgFourPath, imgFivePath;

    @Override
    protected int loadLayout() {
        return R.layout.activity_engineer_rate;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("职称工程师评审报名");
    }

    @Override
    public void onSuccess(String url, Object obj) {
        super.onSuccess(url, obj);
        switch (url) {
            case "EngineerExam/v1/"://职称工程师评审
                levelFirstBean = (LevelFirstBean) obj;
                // On success, the order id, the amounts and the type are stored in kingData under
                // fixed keys, with PAY_TYPE "3", before the payment screen opens. Numbers are
                // stored as strings through String.valueOf.
                if (levelFirstBean.getCode().equals(SUCCESS)) {
                    kingData.putData("PAY_TYPE", "3");
                    kingData.putData("ORDER_ID", levelFirstBean.getData().getId());//订单ID
                    kingData.putData("LEVEL_MONEY", String.valueOf(levelFirstBean.getData().getAmount()));
                    kingData.putData("LEVEL_LEVEL_MONEY", String.valueOf(levelFirstBean.getData().getSmoney()));
                    kingData.putData("LEVEL_TYPE", String.valueOf(levelFirstBean.getData().getType()));
                    startAnimActivity(WXPayEntryActivity.class);
                } else if (levelFirstBean.getCode().equals("104")) {//token过期
                    ToastInfo(levelFirstBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (levelFirstBean.getCode().equals("105")) {//账号在其他地方登录
                    // The dialog cannot be cancelled, and both buttons post the same logout.
                    // Either choice therefore ends in the "LoginOut/v1" case below, which clears
                    // the stored login.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(levelFirstBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);//退出登录
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);//退出登录
                            dialog.dismiss();
                        }
                    });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();

                } else {
                    ToastInfo(levelFirstBean.getMsg());
                }
                break;
            case "LoginOut/v1"://退出登录
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.getCode().equals(SUCCESS)) {//code == 101 成功
                    // Clears the saved token, phone, password, user info and uid. It also empties
                    // the account and token held by Preferences. USER_INFO is first removed and
                    // then written back as an empty string.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");//token
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");//手机号
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");//密码
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "Uploads/v1/"://上传图片

                ImageBean fillBean = (ImageBean) obj;
                if (fillBean.getCode().equals(SUCCESS)) {
                    // Routing relies only on upIcon. Any value other than 1 to 4,
                    // including the initial 0, fills slot five.
                    if (upIcon == 1) {
                        imgOnePath = fillBean.getData();
                        Glide(imgOnePath, nOneIv);
                    } else if (upIcon == 2) {
                        imgTwoPath = fillBean.getData();
                        Glide(imgTwoPath, nTwoIv);
                    } else if (upIcon == 3) {
                        imgThreePath = fillBean.getData();
                        Glide(imgThreePath, nThreeIv);
                    } else if (upIcon == 4) {
                        imgFourPath = fillBean.getData();
                        Glide(imgFourPath, nFourIv);
                    } else {
                        imgFivePath = fillBean.getData();
                        Glide(imgFivePath, nFiveIv);
                    }
                } else {
                    ToastInfo(fillBean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
//          专业
            case R.id.ay_rate_subject_rl:
                status = 1;
                showPickData();
                break;
            //          时间
            case R.id.ay_rate_time_rl:
                status = 3;
                showPickData();
                break;
            //          性别
            case R.id.ay_rate_sex_rl:
                status = 2;
                showPickData();
                break;
            //          教育程度
            case R.id.ay_rate_record_rl:
                status = 4;
                showPickData();
                break;
            //          工作年限
            case R.id.ay_rate_year_rl:
                status = 5;
                showPickData();
                break;
//          提交
            case R.id.ay_rate_commit_tv:
                // Validation runs first, then the login check, and only then is the form posted.
                // isInputError here checks only the text fields, so any picker code never chosen
                // goes into EngineerParam as null. The arguments are positional and include the
                // fixed values "3" and "1". The reply is parsed as LevelFirstBean and handled in
                // onSuccess.
                if (!isInputError()) {//没有错误
                    if (getUserInfo() == null) {//未登录
                        startAnimActivity(LoginActivity.class);
                    } else {//已经登录
                        Post("EngineerExam/v1/", new EngineerParam("3", KingText(mProjectEt), KingText(mNameEt), "1", gender,
                                record_id, graduation_id, KingText(mCardEt), KingText(mJobEt), year_id, KingText(mJobEt), KingText(mPhoneEt), KingText(mEmailEt),
                                imgOnePath, imgTwoPath, imgThreePath, imgFourPath, imgFivePath), LevelFirstBean.class);
                    }
                }
                break;
//图片
            case R.id.ay_rate_one_iv:
                // A tap on a filled slot opens its uploaded image in the viewer. A tap on an empty
                // slot records the slot number in icon and opens the single-image picker.
                if (imgOnePath != null) {
                    startShowPicActivity(nOneIv, imgOnePath);
                } else {
                    icon = 1;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_rate_two_iv:
                if (imgTwoPath != null) {
                    startShowPicActivity(nTwoIv, imgTwoPath);
                } else {
                    icon = 2;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_rate_three_iv:
                if (imgThreePath != null) {
                    startShowPicActivity(nThreeIv, imgThreePath);
                } else {
                    icon = 3;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_rate_four_iv:
                if (imgFourPath != null) {
                    startShowPicActivity(nFourIv, imgFourPath);
                } else {
                    icon = 4;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_rate_five_iv:
                if (imgFivePath != null) {
                    startShowPicActivity(nFiveIv, imgFivePath);
                } else {
                    icon = 5;
                    openSinglePicture(mActivity);
                }
                break;
//文字
            case R.id.ay_rate_one_tv:
                icon = 1;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_rate_two_tv:
                icon = 2;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_rate_three_tv:
                icon = 3;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_rate_four_tv:
                icon = 4;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_rate_five_tv:
                icon = 5;
                openSinglePicture(mActivity);
                break;
        }
    }

    @Override
    protected void onPicResult(ArrayList<String> result) {
        // Only the first selected file is uploaded. The slot is kept in upIcon, which routes the
        // reply when it arrives.
        if (result != null) {
            // upIcon is overwritten even when icon is not 1 to 5, such as the initial 0. In that
            // case no case matches and nothing is posted.
            upIcon = icon;
            switch (icon) {
                case 1:
                    String path = Utils.upLoadPic(result.get(0));
                    Post("Uploads/v1/", new UpImageParam(path, "jpg"), ImageBean.class);
                    // KingConfig.mSelectPhoto is reset after each upload request is sent.
                    KingConfig.mSelectPhoto = null;
                    break;
                case 2:
                    String path1 = Utils.upLoadPic(result.get(0));
                    Post("Uploads/v1/", new UpImageParam(path1, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 3:
                    String path2 = Utils.upLoadPic(result.get(0));
                    Post("Uploads/v1/", new UpImageParam(path2, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 4:
                    String path3 = Utils.upLoadPic(result.get(0));
                    Post("Uploads/v1/", new UpImageParam(path3, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 5:
                    String path4 = Utils.upLoadPic(result.get(0));
                    Post("Uploads/v1/", new UpImageParam(path4, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
            }
        }
        // The base handler runs after the upload is sent, and also when result is null.
        super.onPicResult(result);
    }

    /**
     * Each call builds a new picker for the current status. The picker's listener turns the chosen
     * label into a code and shows the label in the matching TextView. For example, choosing "中级"
     * in the level picker sets subject_id to "2" and mSubjectTv to "中级".
     */
    private void showPickData() {
        switch (status) {
            case 1://专业级别 1-助理级 2-中级 3-高级
                PickView = new TextPickerView(mActivity, subject);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        // "助理级" gives "1" and "中级" gives "2". Any other label, in practice "高级",
                        // gives "3".
                        if (time.equals("助理级")) {
                            subject_id = "1";
                        } else if (time.equals("中级")) {
                            subject_id = "2";
                        } else {
                            subject_id = "3";
                        }
                        mSubjectTv.setText(time);
                    }
                });
                PickView.show();
                break;
            case 2://性别
                PickView = new TextPickerView(mActivity, sex);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        // "男" gives gender "2", and any other choice gives "1".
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
            case 3://时间
                // time is a field that persists between openings. Without clear, a second opening
                // would append "1年" to "4年" again and show eight entries.
                time.clear();
                for (int i = 1; i <= 4; i++) {
                    time.add(i + "年");
                }
                numberPickView = new NumberPickView(mActivity, time);
                numberPickView.setCyclic(false);
                numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        // "1年" to "3年" map to their own digits. "4年", and any other text, fall to
                        // "4".
                        if (time.equals("1年")) {
                            graduation_id = "1";
                        } else if (time.equals("2年")) {
                            graduation_id = "2";
                        } else if (time.equals("3年")) {
                            graduation_id = "3";
                        } else {
                            graduation_id = "4";
                        }
                        mTimeTv.setText(time);
                    }
                });
                numberPickView.show();
                break;
            case 4://教育程度

                PickView = new TextPickerView(mActivity, record);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        // The first four labels map to "1" to "4". "更多", the last entry in record,
                        // reaches the else branch and gives "5".
                        if (time.equals("初中")) {
                            record_id = "1";
                        } else if (time.equals("高中")) {
                            record_id = "2";
                        } else if (time.equals("大专")) {
                            record_id = "3";
                        } else if (time.equals("本科")) {
                            record_id = "4";
                        } else {
                            record_id = "5";
                        }
                        mRecordTv.setText(time);
                    }
                });
                PickView.show();
                break;
            case 5://工作年限
                PickView = new TextPickerView(mActivity, Year);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        // The six labels in Year map to "1" through "6". Any other text maps to
                        // "7".
                        if (time.equals("一年")) {
                            year_id = "1";
                        } else if (time.equals("二年")) {
                            year_id = "2";
                        } else if (time.equals("三年")) {
                            year_id = "3";
                        } else if (time.equals("四年")) {
                            year_id = "4";
                        } else if (time.equals("五年")) {
                            year_id = "5";
                        } else if (time.equals("六年")) {
                            year_id = "6";
                        } else {
                            year_id = "7";
                        }
                        mYearTv.setText(time);
                    }
                });
                PickView.show();
                break;
        }
    }

    @Override
    public boolean isInputError() {
        if (!CheckUtil.isPhone(mPhoneEt)) {
            return true;
        }
        if (KingText(mNameEt).isEmpty()) {
            ToastInfo("姓名不能为空");
            return true;
        }
        if (KingText(mJobEt).isEmpty()) {
            ToastInfo("工作单位不能为空");
            return true;
        }
        if (KingText(mCardEt).isEmpty()) {
            ToastInfo("身份证号不能为空");
            return true;
        }
        if (KingText(mEmailEt).isEmpty()) {
            ToastInfo("邮箱不能为空");
            return true;
        }
        return super.isInputError();
    }


}
