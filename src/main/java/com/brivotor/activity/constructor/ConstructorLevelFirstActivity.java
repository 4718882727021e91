/*
 * Collects an exam registration form (personal text fields, five picker choices, three on/off
 * subject toggles and five uploaded pictures) and posts it to "ConstruExam/v1/". Taps arrive in
 * onClickSet, which either opens a picker through showPickData, flips a toggle, opens the photo
 * picker or submits. A picked photo passes through onActivityResult and onPicResult, is posted to
 * "Uploads/v1/", and the path in the reply is stored in the matching image field by onSuccess.
 * onSuccess handles every reply by its request path: it opens SubmitOrderActivity on success,
 * sends the user to login on code "104", and on code "105" forces a logout whose reply clears the
 * stored credentials.
 */
package com.brivotor.activity.constructor;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.KingConfig;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.picker.view.NumberPickView;
import com.talvalia.smile.picker.view.TextPickerView;
import com.talvalia.smile.utils.CheckUtil;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.record.SubmitOrderActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.ImageBean;
import com.brivotor.net.bean.LevelFirstBean;
import com.brivotor.net.param.LevelFirstParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;

/**
 * Relies on BaseActivity to route view clicks to onClickSet and network replies to onSuccess,
 * keyed by the same path string that was passed to Post.
 */
public class ConstructorLevelFirstActivity extends BaseActivity {

    private String                       TAG              = "level";
    private NumberPickView               numberPickView;
    private TextView                     nCommitTv;
    private RelativeLayout               nSubjectRl, nSexRl, nTimeRl, nRecordRl, nYearRl, nEconomicRl, nKnowledgeRl, nManagementRl;
    private ImageView                    nOneIv, nTwoIv, nThreeIv, nFourIv, nFiveIv;
    private TextView                     nOneTv, nTwoTv, nThreeTv, nFourTv, nFiveTv;
    private TextView                     mSubjectTv, mSexTv, mTimeTv, mRecordTv, mYearTv;
    private EditText                     mNameEt, mCompanyEt, mJobEt, mPhoneEt, mCardEt, mEmailEt;
    private ImageView                    mEconomicIv, mKnowledgeIv, mManagementIv;
    private TextPickerView               PickView;
    /**
     * Each flag is true while its toggle is unselected. A tap flips the flag, swaps the point icon
     * and sets economic_id, knowledge_id or management_id to "1", "2" or "3", or back to "".
     */
    private boolean                      check            = true;
    private boolean                      oneCheck         = true;
    private boolean                      twoCheck         = true;
    /**
     * Holds the last exam reply; on success it is serialized into kingData for the order screen.
     */
    private LevelFirstBean               leveFirstBean;
    /**
     * Each path stays null until an upload for its slot succeeds; after that, a tap on the slot's
     * image previews it instead of opening the photo picker.
     */
    private String                       imgOnePath, imgTwoPath, imgThreePath, imgFourPath, imgFivePath;
    /**
     * The picker listeners in showPickData compare these exact labels, so a change to a label or
     * its order must be made there too.
     */
    private String[]                     sex              = new String[]{"男", "女"};
    private String[]                     record           = new String[]{"初中", "高中", "大专", "本科", "更多"};
    private String[]                     Year             = new String[]{"一年", "二年", "三年", "四年", "五年", "六年"};
    /**
     * Refilled with "1" to "20" each time the number picker is opened.
     */
    private ArrayList<String>            time             = new ArrayList<>();
    /**
     * status selects the picker shown by showPickData. icon is the image slot, 1 to 5, that the
     * picker is opened for.
     */
    private int                          status, icon;
    /** The slot of the picture picked last, kept from the picker's result until its upload reply. */
    private int uploadIcon;
    private String                       gender, record_id, graduation_id, year_id, economic, knowledge, management;
    /**
     * Empty when the toggle is off. The submit step joins these three values to build the sign
     * string and the subject count.
     */
    private String                       economic_id      = "";
    private String                       knowledge_id     = "";
    private String                       management_id    = "";
    private String                       subject_id;
    /**
     * The position in this list, from 1 to 10, becomes subject_id through the listener in
     * showPickData.
     */
    private String[]                     subject          = new String[]{"建筑专业", "市政专业", "公路专业", "水利水电专业", "通信与广电专业",
                                                                         "机电工程专业", "铁路专业", "民航机场专业", "港口与航道专业", "矿业专业"};

    @Override
    protected void initTitleBar(RelativeLayout layout, TextView nBackTv, ImageView nIconIv, TextView nTitleTv, ImageView nRightIv, TextView nRightTv) {
        super.initTitleBar(layout, nBackTv, nIconIv, nTitleTv, nRightIv, nRightTv);
        // Replaces the base title bar background with the form's own image.
        layout.setBackgroundResource(R.mipmap.title_bg);
    }

    @Override
    protected void init() {
        super.init();
        initTitle("一级建造师考试报名");
    }

    @Override
    public void onSuccess(String s, Object o) {
        super.onSuccess(s, o);
        switch (s){
            case "ConstruExam/v1/":  //一级建造师考试报名
                leveFirstBean = (LevelFirstBean) o;
                if (leveFirstBean.getCode().equals(SUCCESS)) {
                    // Stores the order type and the reply as a JSON string in kingData before the
                    // order screen is opened.
                    kingData.putData("SUBMIT_OEDER_TYPE", "1");
                    kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(leveFirstBean));
                    startAnimActivity(SubmitOrderActivity.class);
                } else if (leveFirstBean.getCode().equals("104")) {
                    ToastInfo(leveFirstBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (leveFirstBean.getCode().equals("105")) {
                    // Code "105" shows a dialog that cannot be cancelled, and both of its buttons
                    // post a logout. Leaving the dialog therefore always ends the session.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(leveFirstBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The reply to this post comes back through the "LoginOut/v1" case
                            // below.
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
                    CustomDialog customDialog = builder.create();
                    customDialog.setCancelable(false);
                    customDialog.show();
                } else {
                    ToastInfo(leveFirstBean.getMsg());
                }
                break;
            case "LoginOut/v1": //退出登录
                BaseBean baseBean = (BaseBean) o;
                // On success, clears the token, phone, password, user info and uid in shared
                // preferences, and the account and token in Preferences. The screen itself is not
                // changed here.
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
            case "Uploads/v1/": //上传图片
                ImageBean bean = (ImageBean) o;
                // bean.getData() is the server-side path of the uploaded picture. It is both
                // stored for the submit step and loaded into the slot's image view.
                if (bean.getCode().equals(SUCCESS)) {
                    // uploadIcon holds the slot kept as the picker returned. Any value other than 1
                    // to 4 lands in slot five.
                    if (uploadIcon == 1) {
                        imgOnePath = bean.getData();
                        Glide(imgOnePath, nOneIv);
                    } else if (uploadIcon == 2) {
                        imgTwoPath = bean.getData();
                        Glide(imgTwoPath, nTwoIv);
                    } else if (uploadIcon == 3) {
                        imgThreePath = bean.getData();
                        Glide(imgThreePath, nThreeIv);
                    } else if (uploadIcon == 4) {
                        imgFourPath = bean.getData();
                        Glide(imgFourPath, nFourIv);
                    } else {
                        imgFivePath = bean.getData();
                        Glide(imgFivePath, nFiveIv);
                    }
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int w) {
        super.onClickSet(w);
        // status picks the picker: 1 subject, 2 sex, 3 graduation years, 4 education record, 5
        // working years.
        switch (w) {
            case R.id.ay_level_sex_rl:
                status = 2;
                showPickData();
                break;
            case R.id.ay_level_subject_rl:
                status = 1;
                showPickData();
                break;
            case R.id.ay_level_time_rl:
                status = 3;
                showPickData();
                break;
            case R.id.ay_level_record_rl:
                status = 4;
                showPickData();
                break;
            case R.id.ay_level_economic_rl:
                // Example: the first tap sets check false and economic_id "1"; a second tap
                // restores true and "".
                if (check) {
                    mEconomicIv.setImageResource(R.mipmap.icon_select_point);
                    check = false;
                    economic_id = "1";
                } else {
                    mEconomicIv.setImageResource(R.mipmap.icon_unselect_point);
                    check = true;
                    economic_id = "";
                }
                break;
            case R.id.ay_level_knowledge_rl:
                if (oneCheck) {
                    mKnowledgeIv.setImageResource(R.mipmap.icon_select_point);
                    oneCheck = false;
                    knowledge_id = "2";
                } else {
                    mKnowledgeIv.setImageResource(R.mipmap.icon_unselect_point);
                    oneCheck = true;
                    knowledge_id = "";
                }
                break;
            case R.id.ay_level_management_rl:
                if (twoCheck) {
                    mManagementIv.setImageResource(R.mipmap.icon_select_point);
                    twoCheck = false;
                    management_id = "3";
                } else {
                    mManagementIv.setImageResource(R.mipmap.icon_unselect_point);
                    twoCheck = true;
                    management_id = "";
                }
                break;
            case R.id.ay_level_year_rl:
                status = 5;
                showPickData();
                break;


            // A tap on a slot's label always opens the photo picker, even after an upload, so a
            // picture can be replaced. A tap on the slot's image previews it once uploaded.
            case R.id.ay_level_one_tv:
                icon = 1;
                openSinglePicture(mActivity);
                break;
            // Here icon is set only when the picker is opened, while the other image slots set it
            // first. In both cases icon is right before the photo picker opens.
            case R.id.ay_level_one_iv:
                if (imgOnePath != null) {
                    startShowPicActivity(nOneIv, imgOnePath);
                } else {
                    icon = 1;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_level_two_tv:
                icon = 2;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_level_two_iv:
                icon = 2;
                if (imgTwoPath != null) {
                    startShowPicActivity(nTwoIv, imgTwoPath);
                } else {
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_level_three_tv:
                icon = 3;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_level_three_iv:
                icon = 3;
                if (imgThreePath != null) {
                    startShowPicActivity(nThreeIv, imgThreePath);
                } else {
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_level_four_tv:
                icon = 4;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_level_four_iv:
                icon = 4;
                if (imgFourPath != null) {
                    startShowPicActivity(nFourIv, imgFourPath);
                } else {
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_level_five_tv:
                icon = 5;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_level_five_iv:
                icon = 5;
                if (imgFivePath != null) {
                    startShowPicActivity(nFiveIv, imgFivePath);
                } else {
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_level_commit_tv:  //一级建造师提交报名
                // Submission stops when isInputError reports a problem. When no user info is
                // stored, the login screen opens instead of posting.
                if (!isInputError()) {
                    if (getUserInfo() == null) {
                        startAnimActivity(LoginActivity.class);
                    } else {
                        // one character per selected subject plus one, its length is the subject count sent
                        String economicCount = economic_id + knowledge_id + management_id + "1";
                        // Example: economic on, knowledge off, management on and subject "4" give
                        // signo "1,,3|4" and economicCount "131", so count 3 is sent. With no
                        // toggle on, signo is "0|4" and the count is 1.
                        String signo = ((economic_id + knowledge_id + management_id).equals("") ? "0"
                                : economic_id + "," + knowledge_id + "," + management_id) + "|" + subject_id;
                        // gender, record_id, graduation_id, year_id and subject_id stay null until
                        // their picker is used, and each image path stays null until its upload
                        // succeeds. The checks in this class's isInputError cover the text fields
                        // and subject_id.
                        Post("ConstruExam/v1/", new LevelFirstParam(
                                        "1",
                                        signo,
                                        KingText(mNameEt),
                                        String.valueOf(economicCount.length()),
                                        gender,
                                        record_id,
                                        graduation_id,
                                        KingText(mCardEt),
                                        KingText(mCompanyEt),
                                        year_id,
                                        KingText(mJobEt),
                                        KingText(mPhoneEt),
                                        KingText(mEmailEt),
                                        imgOnePath,
                                        imgTwoPath,
                                        imgThreePath,
                                        imgFourPath,
                                        imgFivePath),
                                LevelFirstBean.class);
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked picture is compressed before onPicResult, and a tap on another slot meanwhile
        // changes icon, so the slot is kept as the picker returns.
        uploadIcon = icon;
        // Runs after uploadIcon is saved, so any onPicResult call made from the base handler sees
        // the slot chosen before the picker opened.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPicResult(ArrayList<String> result) {
        // Only the first picked file is uploaded. An uploadIcon value outside 1 to 5 posts nothing,
        // and the base handler runs in every case, including a null result.
        if (result != null) {
            switch (uploadIcon) {
                case 1:
                    // Assumes the list holds at least one path. An empty list would throw
                    // IndexOutOfBoundsException at get(0). The value from Utils.upLoadPic is what
                    // gets sent, tagged as "jpg".
                    String p1 = Utils.upLoadPic(result.get(0));
                    Post("Uploads/v1/", new UpImageParam(p1, "jpg"), ImageBean.class);
                    // The shared selected photo in KingConfig is reset once the upload has been
                    // posted.
                    KingConfig.mSelectPhoto = null;
                    break;
                case 2:
                    String p2 = Utils.upLoadPic(result.get(0));
                    Post("Uploads/v1/", new UpImageParam(p2, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 3:
                    String p3 = Utils.upLoadPic(result.get(0));
                    Post("Uploads/v1/", new UpImageParam(p3, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 4:
                    String p4 = Utils.upLoadPic(result.get(0));
                    Post("Uploads/v1/", new UpImageParam(p4, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 5:
                    String p5 = Utils.upLoadPic(result.get(0));
                    Post("Uploads/v1/", new UpImageParam(p5, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
            }
        }
        super.onPicResult(result);
    }

    /**
     * Builds a new picker on each call. Its listener writes both the id field sent on submit and
     * the label shown on the form, so cancelling leaves the earlier choice in place.
     */
    private void showPickData() {
        switch (status) {
            case 1:
                PickView = new TextPickerView(mActivity, subject);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String data) {
                        // Example: the fourth label in subject gives "4". Any label not matched
                        // above, including the tenth, gives "10".
                        if (data.equals("建筑专业")) {
                            subject_id = "1";
                        } else if (data.equals("市政专业")) {
                            subject_id = "2";
                        } else if (data.equals("公路专业")) {
                            subject_id = "3";
                        } else if (data.equals("水利水电专业")) {
                            subject_id = "4";
                        } else if (data.equals("通信与广电专业")) {
                            subject_id = "5";
                        } else if (data.equals("机电工程专业")) {
                            subject_id = "6";
                        } else if (data.equals("铁路专业")) {
                            subject_id = "7";
                        } else if (data.equals("民航机场专业")) {
                            subject_id = "8";
                        } else if (data.equals("港口与航道专业")) {
                            subject_id = "9";
                        } else {
                            subject_id = "10";
                        }
                        mSubjectTv.setText(data);
                    }
                });
                PickView.show();
                break;
            case 2:
                PickView = new TextPickerView(mActivity, sex);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String data) {
                        // The first label in sex gives "2", and any other gives "1". The id is not
                        // the list position.
                        if (data.equals("男")) {
                            gender = "2";
                        } else {
                            gender = "1";
                        }
                        mSexTv.setText(data);
                    }
                });
                PickView.show();
                break;
            case 3:
                // Clearing first keeps the list at 20 entries. Without it, a second open would
                // show 40 entries with each number twice.
                time.clear();
                for (int i = 1; i <= 20; i++) {
                    time.add(String.valueOf(i));
                }
                numberPickView = new NumberPickView(mActivity, time);
                numberPickView.setCyclic(false);
                numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String data) {
                        // The chosen number is sent as is, "1" to "20". Only the label gets the
                        // year suffix.
                        graduation_id = data;
                        mTimeTv.setText(data + "年");
                    }
                });
                numberPickView.show();

                break;
            case 4:

                PickView = new TextPickerView(mActivity, record);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String data) {
                        // Positions 1 to 5 in record map to "1" to "5", and the last label also
                        // falls to "5".
                        if (data.equals("初中")) {
                            record_id = "1";
                        } else if (data.equals("高中")) {
                            record_id = "2";
                        } else if (data.equals("大专")) {
                            record_id = "3";
                        } else if (data.equals("本科")) {
                            record_id = "4";
                        } else {
                            record_id = "5";
                        }
                        mRecordTv.setText(data);
                    }

                });
                PickView.show();
                break;
            case 5:

                PickView = new TextPickerView(mActivity, Year);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String data) {
                        // Positions 1 to 6 in Year map to "1" to "6". A label outside those six
                        // gives "7".
                        if (data.equals("一年")) {
                            year_id = "1";
                        } else if (data.equals("二年")) {
                            year_id = "2";
                        } else if (data.equals("三年")) {
                            year_id = "3";
                        } else if (data.equals("四年")) {
                            year_id = "4";
                        } else if (data.equals("五年")) {
                            year_id = "5";
                        } else if (data.equals("六年")) {
                            year_id = "6";
                        } else {
                            year_id = "7";
                        }
                        mYearTv.setText(data);
                    }

                });
                PickView.show();
                break;
        }
    }


    @Override
    public boolean isInputError() {
        // The phone check runs first and shows no message of its own here.
        if (!CheckUtil.isPhone(mPhoneEt)) {
            return true;
        }
        // Each text check uses KingText, the same value the submit step sends, so what is checked
        // is what gets posted.
        if (KingText(mNameEt).isEmpty()) {
            ToastInfo("姓名不能为空");
            return true;
        }
        if (KingText(mCompanyEt).isEmpty()) {
            ToastInfo("工作单位不能为空");
            return true;
        }
        if (KingText(mCardEt).isEmpty()) {
            ToastInfo("身份证号不能为空");
            return true;
        }
        if (KingText(mJobEt).isEmpty()) {
            ToastInfo("工作岗位不能为空");
            return true;
        }
        if (KingText(mEmailEt).isEmpty()) {
            ToastInfo("邮箱不能为空");
            return true;
        }
        // subject_id stays null until the subject picker has reported a choice. A later choice
        // overwrites it, but it never returns to null.
        if (subject_id == null) {
            ToastInfo("请选择专业");
            return true;
        }
        return super.isInputError();
    }

    @Override
    protected int loadLayout() {
        // Supplies the layout that holds every view id handled in onClickSet.
        return R.layout.activity_construction_level_first;
    }

}
