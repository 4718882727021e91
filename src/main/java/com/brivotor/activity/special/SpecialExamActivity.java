/*
 * Collects a special-worker exam registration: six text fields, five uploaded images, and codes
 * for gender, subject, education, graduation time and work years. It then posts them all to
 * "TechnoExam/v1/". Taps arrive in onClickSet. An image tap goes through the picker, then
 * onActivityResult, which saves the slot, then onPicResult, which posts the upload. A field tap
 * sets status and calls showPickData. Every server reply comes back to onSuccess, which routes it
 * by URL. The slot fields, the code strings and the image paths are written by these callbacks and
 * read at submit, so submit relies on the earlier replies having arrived.
 */
package com.brivotor.activity.special;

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
import com.brivotor.net.bean.SubjectBean;
import com.brivotor.net.param.BaseParam;
import com.brivotor.net.param.EightExamParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;

/**
 * 特种工
 */
public class SpecialExamActivity extends BaseActivity {

    /**
     * One image view per slot 1–5. onSuccess loads the uploaded image into it. Tapping it previews
     * the image once that slot has a path; until then the tap opens the picker.
     */
    private ImageView nOneIv;
    private ImageView nTwoIv;
    private ImageView nThreeIv;
    private ImageView nFourIv;
    private ImageView nFiveIv;

    /**
     * The five labels always open the picker for their slot, even when that slot already has an
     * uploaded image.
     */
    private TextView nOneTv;
    private TextView nTwoTv;
    private TextView nThreeTv;
    private TextView nFourTv;
    private TextView nFiveTv;

    private TextView nCommitTv; //提交

    private RelativeLayout nSexRl; //性别

    private RelativeLayout nSubjectRl; //岗位

    private RelativeLayout nRecordRl; //学历

    private RelativeLayout nTimeRl; //毕业时间

    private RelativeLayout nYearRl; //工龄

    /**
     * The text fields are read through KingText only at submit. isInputError requires all of them
     * non-empty, and the phone must also pass CheckUtil.isPhone.
     */
    private EditText mNameEt;

    private EditText mPhoneEt;

    private EditText mEmailEt;

    private EditText mCardEt;

    private EditText mCompanyEt;

    private EditText mJobEt;

    /**
     * These views show only the text the user picked. The codes actually sent are held separately
     * in year_id, gender, record_id, graduation_id and subject_id.
     */
    private TextView mRecordTv;

    private TextView mYearTv;

    private TextView mTimeTv;

    private TextView mSexTv;

    private TextView mSubjectTv;

    /**
     * Slot 1–5 of the image being picked.
     */
    private int icon;
    /**
     * Slot 1–5 of the image last picked, kept from the picker's result until its upload reply
     * arrives.
     */
    private int uploadIcon;
    private String TAG = "test";
    /**
     * The order here is the order shown in the picker. Picking "男" sets gender to "2"; any other
     * pick sets it to "1".
     */
    private String[] sex = new String[]{"男", "女"};
    /**
     * A pick maps to record_id "1" to "4" by matching text. "更多" matches no branch and falls to
     * the final else, giving "5".
     */
    private String[] record = new String[]{"初中", "高中", "大专", "本科", "更多"};
    /**
     * Picks map by exact text to year_id "1" through "6".
     */
    private String[] Year = new String[]{"一年", "二年", "三年", "四年", "五年", "六年"};
    /**
     * Selects the picker that showPickData builds: 1 subject, 2 gender, 3 graduation time, 4
     * education, 5 work years. onClickSet sets it just before each call.
     */
    private int status;
    /**
     * Shared by the gender, education and work-year pickers. Each showPickData call replaces the
     * previous instance.
     */
    private TextPickerView PickView;
    private NumberPickView pickView; //岗位
    private NumberPickView numberPickView;  //毕业时间
    /**
     * Rebuilt as "1年" to "4年" each time the graduation picker opens. The clear first keeps
     * repeated openings from growing the list.
     */
    private ArrayList<String> time = new ArrayList();
    /**
     * These codes stay null until the matching picker reports a choice. They are handed to
     * EightExamParam as they stand.
     */
    private String year_id, gender, record_id, graduation_id,subject_id;
    /**
     * Kept from the config reply so the subject picker can map a chosen name back to its id.
     */
    private SubjectBean subjectBean;
    private ArrayList<String> subjectNames = new ArrayList();
    /**
     * Each holds the string that the upload reply returned for its slot, and stays null until
     * then. A non-null value switches that slot's image tap from picking to preview, and all five
     * are sent at submit.
     */
    private String imgOnePath;
    private String imgTwoPath;
    private String imgThreePath;
    private String imgFourPath;
    private String imgFivePath;
    /**
     * The exam reply. On success it is serialized to JSON for the order screen.
     */
    private LevelFirstBean levelFirstBean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_eight_test;
    }

    @Override
    protected void init() {
        super.init();
        // The subject list is requested once on start. Until its reply arrives subjectNames is
        // empty and the subject picker has nothing to list.
        initTitle("特种工考试报名");

        //获取岗位
        Post("PubConfig/v1/", new BaseParam(), SubjectBean.class);

    }

    /**
     * Replies are matched by exact URL string, so each case label must equal the string passed to
     * Post. For example, "LoginOut/v1" carries no trailing slash both here and at its Post calls.
     */
    @Override
    public void onSuccess(String url, Object data) {
        super.onSuccess(url, data);
        switch (url) {
            // An upload reply carries no slot of its own, so it is routed by uploadIcon, the slot
            // recorded when the upload was posted.
            case "Uploads/v1/":
                ImageBean bean = (ImageBean) data;
                // Only a success code stores the path and loads the image. On failure the slot
                // keeps its previous path, so an earlier upload in that slot still counts.
                if (bean.getCode().equals(SUCCESS)) {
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

            case "PubConfig/v1/":
                // The list is cleared before refilling so a repeated config reply does not
                // duplicate names. subjectNames keeps the same order as the jibie list.
                subjectNames.clear();
                subjectBean = (SubjectBean) data;
                if (subjectBean.getCode().equals(SUCCESS)) {
                    // Appends the names in jibie order, so index i in subjectNames matches index i
                    // in jibie.
                    for (int i = 0; i < subjectBean.getData().getTechno().getJibie().size(); i++) {
                        String str = subjectBean.getData().getTechno().getJibie().get(i).getName();
                        subjectNames.add(str);
                    }
                } else {
                    ToastInfo(subjectBean.getMsg());
                }
                break;

            case "TechnoExam/v1/":
                levelFirstBean = (LevelFirstBean) data;
                if (levelFirstBean.getCode().equals(SUCCESS)) {
                    // Both values go into kingData before SubmitOrderActivity starts: a fixed type
                    // "1" and the reply as JSON.
                    kingData.putData("SUBMIT_OEDER_TYPE", "1");
                    kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(levelFirstBean));
                    startAnimActivity(SubmitOrderActivity.class);
                } else if (levelFirstBean.getCode().equals("104")) {
                    ToastInfo(levelFirstBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (levelFirstBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(levelFirstBean.getMsg());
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
                    // Because the dialog cannot be cancelled, back or an outside touch cannot
                    // dismiss it, and one of the logout buttons must be pressed.
                    dialog.setCancelable(false);
                    dialog.show();

                } else {
                    ToastInfo(levelFirstBean.getMsg());
                }
                break;

            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) data;
                // On success this blanks the stored token, phone, password and uid, and the chat
                // account and token. USER_INFO is removed and then written back as "".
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


            default:
                break;
        }
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {

            // Each label sets icon to its slot (1–5) before opening the picker. The picker's result
            // keeps it in uploadIcon.
            case R.id.ay_test_one_tv:
                icon = 1;
                openSinglePicture(mActivity);
                break;

            case R.id.ay_test_two_tv:
                icon = 2;
                openSinglePicture(mActivity);
                break;

            case R.id.ay_test_three_tv:
                icon = 3;
                openSinglePicture(mActivity);
                break;

            case R.id.ay_test_four_tv:
                icon = 4;
                openSinglePicture(mActivity);
                break;

            case R.id.ay_test_five_tv:
                icon = 5;
                openSinglePicture(mActivity);
                break;

            // A tap on an image previews the upload when its path is set. Otherwise it behaves
            // like the matching label.
            case R.id.ay_test_one_iv:
                if (imgOnePath!=null){
                    startShowPicActivity(nOneIv,imgOnePath);
                }else {
                    icon = 1;
                    openSinglePicture(mActivity);
                }
                break;

            case R.id.ay_test_two_iv:
                if (imgTwoPath!=null){
                    startShowPicActivity(nTwoIv,imgTwoPath);
                }else {
                    icon = 2;
                    openSinglePicture(mActivity);
                }
                break;

            case R.id.ay_test_three_iv:
                if (imgThreePath!=null){
                    startShowPicActivity(nThreeIv,imgThreePath);
                }else {
                    icon = 3;
                    openSinglePicture(mActivity);
                }
                break;

            case R.id.ay_test_four_iv:
                if (imgFourPath!=null){
                    startShowPicActivity(nFourIv,imgFourPath);
                }else {
                    icon = 4;
                    openSinglePicture(mActivity);
                }
                break;

            case R.id.ay_test_five_iv:
                if (imgFivePath!=null){
                    startShowPicActivity(nFiveIv,imgFivePath);
                }else {
                    icon = 5;
                    openSinglePicture(mActivity);
                }
                break;

            // The status numbers here must match the cases in showPickData. For example, the sex
            // row uses 2, which builds the TextPickerView over sex.
            case R.id.ay_test_sex_rl:
                status = 2;
                showPickData();
                break;

            case R.id.ay_test_subject_rl:
                status = 1;
                showPickData();
                break;

            case R.id.ay_test_record_rl: //学历
                status = 4;
                showPickData();
                break;

            case R.id.ay_test_time_rl: //毕业时间
                status = 3;
                showPickData();
                break;

            case R.id.ay_test_year_rl: //工龄
                status = 5;
                showPickData();
                break;

            case R.id.ay_test_commit_tv:
                // Validation runs first, then the login check; a null getUserInfo sends the user
                // to login and posts nothing.
                if (!isInputError()) {
                    if (getUserInfo() == null) {
                        startAnimActivity(LoginActivity.class);
                    } else {
                        // The arguments are positional and pass "1" as a fixed value. Any picker
                        // code or image path not yet set goes as null.
                        Post("TechnoExam/v1/", new EightExamParam(subject_id, KingText(mNameEt),
                                "1",
                                gender, record_id, graduation_id, KingText(mCardEt),
                                KingText(mCompanyEt), year_id, KingText(mJobEt),
                                KingText(mPhoneEt), KingText(mEmailEt),
                                imgOnePath, imgTwoPath, imgThreePath, imgFourPath, imgFivePath), LevelFirstBean.class);
                    }
                }
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked image is compressed before onPicResult, and a tap on another slot meanwhile
        // changes icon, so the slot is kept as the picker returns.
        uploadIcon = icon;
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择图片结果
     *
     * @param pics
     */
    @Override
    protected void onPicResult(ArrayList<String> pics) {
        // A null list skips the upload but still reaches super.onPicResult.
        if (pics != null) {
            String imgPath;
            switch (uploadIcon) {
                case 1:
                    // The five cases are the same, and only the first picked path is used. The
                    // slot is kept in uploadIcon for when the reply comes back.
                    imgPath = Utils.upLoadPic(pics.get(0));
                    // Every branch sends the compressed path with the type "jpg" and then sets
                    // KingConfig.mSelectPhoto to null.
                    Post("Uploads/v1/", new UpImageParam(imgPath, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 2:
                    imgPath = Utils.upLoadPic(pics.get(0));
                    Post("Uploads/v1/", new UpImageParam(imgPath, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 3:
                    imgPath = Utils.upLoadPic(pics.get(0));
                    Post("Uploads/v1/", new UpImageParam(imgPath, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 4:
                    imgPath = Utils.upLoadPic(pics.get(0));
                    Post("Uploads/v1/", new UpImageParam(imgPath, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 5:
                    imgPath = Utils.upLoadPic(pics.get(0));
                    Post("Uploads/v1/", new UpImageParam(imgPath, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                // uploadIcon starts at 0, so a picker result before any slot tap posts nothing.
                default:
                    break;
            }
        }

        super.onPicResult(pics);
    }

    /**
     * Each call builds a fresh picker for the current status. Its listener writes both the visible
     * text and the code that submit sends.
     */
    private void showPickData() {
        switch (status) {
            case 1:
                pickView = new NumberPickView(mActivity, subjectNames);
                pickView.setCyclic(false);
                pickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        mSubjectTv.setText(text);
                        // Scans every subject and takes the id of the last name equal to the pick.
                        // If no name matches, subject_id keeps its previous value.
                        for (int i = 0; i < subjectBean.getData().getTechno().getJibie().size(); i++) {
                            if (text.equals(subjectBean.getData().getTechno().getJibie().get(i).getName())) {
                                subject_id = subjectBean.getData().getTechno().getJibie().get(i).getId();
                            }
                        }
                    }
                });
                pickView.show();
                break;
            case 2:
                PickView = new TextPickerView(mActivity, sex);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        // For example, picking "女" fails this test and sets gender to "1", and
                        // mSexTv then shows "女".
                        if (text.equals("男")) {
                            gender = "2";
                        } else {
                            gender = "1";
                        }
                        mSexTv.setText(text);
                    }
                });
                PickView.show();
                break;

            case 3: //毕业时间
                time.clear();
                // With i from 1 to 4, this adds "1年", "2年", "3年" and "4年".
                for (int i = 1; i <= 4; i++) {
                    time.add(String.valueOf(i) + "年");
                }
                numberPickView = new NumberPickView(mActivity, time);
                numberPickView.setCyclic(false);
                numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        // For example, "3年" sets graduation_id to "3". "4年", and any text not
                        // matched above, falls to the else and gives "4".
                        if (text.equals("1年")) {
                            graduation_id = "1";
                        } else if (text.equals("2年")) {
                            graduation_id = "2";
                        } else if (text.equals("3年")) {
                            graduation_id = "3";
                        } else {
                            graduation_id = "4";
                        }
                        mTimeTv.setText(text);
                    }
                });
                numberPickView.show();
                break;

            case 4: //学历
                PickView = new TextPickerView(mActivity, record);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        // For example, "大专" passes the first two tests without a match and sets
                        // record_id to "3".
                        if (text.equals("初中")) {
                            record_id = "1";
                        } else if (text.equals("高中")) {
                            record_id = "2";
                        } else if (text.equals("大专")) {
                            record_id = "3";
                        } else if (text.equals("本科")) {
                            record_id = "4";
                        } else {
                            record_id = "5";
                        }
                        mRecordTv.setText(text);

                    }
                });
                PickView.show();
                break;

            case 5: //工龄
                PickView = new TextPickerView(mActivity, Year);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        // For example, "四年" sets year_id to "4".
                        if (text.equals("一年")) {
                            year_id = "1";
                        } else if (text.equals("二年")) {
                            year_id = "2";
                        } else if (text.equals("三年")) {
                            year_id = "3";
                        } else if (text.equals("四年")) {
                            year_id = "4";
                        } else if (text.equals("五年")) {
                            year_id = "5";
                        } else if (text.equals("六年")) {
                            year_id = "6";
                        } else {
                            year_id = "7";
                        }
                        mYearTv.setText(text);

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
        } else if (KingText(mNameEt).isEmpty()) {
            ToastInfo("姓名不能为空");
            return true;
        } else if (KingText(mCompanyEt).isEmpty()) {
            ToastInfo("工作单位不能为空");
            return true;
        } else if (KingText(mCardEt).isEmpty()) {
            ToastInfo("身份证号不能为空");
            return true;
        } else if (KingText(mEmailEt).isEmpty()) {
            ToastInfo("邮箱不能为空");
            return true;
        } else if (KingText(mJobEt).isEmpty()) {
            ToastInfo("工作岗位不能为空");
            return true;
        }
        return super.isInputError();
    }

}
