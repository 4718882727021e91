/*
 * Runs a registration form for an engineer exam: text fields, three toggle subjects, pop-up
 * pickers that store ids, and five image slots that are each uploaded as soon as a picture is
 * chosen. Clicks arrive through onClickSet, chosen pictures through onPicResult, and each network
 * reply through onSuccess, keyed by the same endpoint string that was passed to Post. The icon and
 * upIcon fields link a picked picture to the slot its upload reply fills. The status field tells
 * showPickData which picker to build. On commit the form is checked by isInputError and posted to
 * "EngineerExam/v1/", and the reply leads to the order screen, to login, or to a dialog that posts
 * "LoginOut/v1" and clears stored credentials.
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
import com.brivotor.net.param.EngineerParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;

public class EngineerProjectActivity extends BaseActivity{

    private String TAG = "project";
    private TextView nCommitTv;
    private RelativeLayout nInstallRl;
    private ImageView mInstallIv;
    private RelativeLayout nManagementRl;
    private ImageView mManagementIv;
    private RelativeLayout nKnowledgeRl;
    private ImageView mKnowledgeIv;
    private RelativeLayout nBuildRl;
    private ImageView mBuildIv;
    private RelativeLayout nEconomicRl;
    private ImageView mEconomicIv;
    private RelativeLayout nSubjectRl;
    private TextView mSubjectTv;
    private EditText mNameEt;

    private RelativeLayout nSexRl;
    private TextView mSexTv;

    private EditText mCardEt;
    private EditText mCompanyEt;
    private EditText mJobEt;

    private RelativeLayout nRecordRl;
    private TextView mRecordTv;

    private RelativeLayout nTimeRl;
    private TextView mTimeTv;

    private RelativeLayout nYearRl;
    private TextView mYearTv;

    private EditText mPhoneEt;
    private EditText mEmailEt;

    private ImageView nOneIv;
    private TextView nOneTv;
    private ImageView nTwoIv;
    private TextView nTwoTv;
    private ImageView nThreeIv;
    private TextView nThreeTv;
    private ImageView nFourIv;
    private TextView nFourTv;
    private ImageView nFiveIv;
    private TextView nFiveTv;

    /**
     * Each path stays null until the server returns it for that slot; once set, tapping the slot's
     * image opens a preview instead of the picker.
     */
    private String imgOnePath;
    private String imgTwoPath;
    private String imgThreePath;
    private String imgFourPath;
    private String imgFivePath;

    /**
     * This is the image slot, 1 to 5, that the picker was last opened for.
     */
    private int icon;
    /**
     * This is the image slot that the last sent upload belongs to.
     */
    private int upIcon;
    /**
     * Chooses the picker that showPickData builds: 1 subject, 2 sex, 3 graduation time, 4 record,
     * 5 years; any other value shows nothing.
     */
    private int status;
    /**
     * A new picker is built on every open, so no selection carries over from an earlier one.
     */
    private TextPickerView PickView;
    private NumberPickView numberPickView;
    
    /**
     * Each flag is true while its subject is not selected and is flipped on every tap of its row,
     * in step with the matching id below.
     */
    private boolean check = true;
    private boolean oneCheck = true;
    private boolean twoCheck = true;

    /**
     * Each id is "" when its subject is off and a single digit when on, so the concatenations
     * built on commit stay short and their length counts selections.
     */
    private String knowledge_id = "";
    private String management_id = "";
    private String economic_id = "";
    /**
     * These stay null until their picker reports a choice; isInputError checks only type_id among
     * them.
     */
    private String gender;
    private String record_id;
    private String graduation_id;
    private String type_id;
    private String year_id;

    private String knowledge;
    private String management;
    private String economic;

    private String[] sex = new String[]{"男","女"};
    private String[] record = new String[]{"初中","高中","大专","本科","更多"};
    private String[] Year = new String[]{"一年","二年","三年","四年","五年","六年","更多"};
    /**
     * Refilled with "1" to "20" each time the graduation-time picker opens.
     */
    private ArrayList<String> time = new ArrayList<>();
    /**
     * The first label maps to type_id "1" and any other choice to "2".
     */
    private String[] type_sub = new String[]{"建设工程技术与计量(土建)","建设工程技术与计量(安装)"};
    /**
     * Holds the last exam reply; on success it is serialized with GsonUtil for the order screen.
     */
    private LevelFirstBean levelFirstBean;
    
    @Override
    protected int loadLayout() {
        return R.layout.activity_engineer_project;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("造价工程师考试报名");
    }


    @Override
    public void onSuccess(String tag, Object obj) {
        super.onSuccess(tag, obj);
        switch (tag){
            case "Uploads/v1/":
                // The object is cast to the bean class that was passed to Post for this tag.
                ImageBean bean = (ImageBean) obj;
                if (bean.getCode().equals(SUCCESS)){
                    // The slot is the one recorded when the upload was sent. Any value other than
                    // 1 to 4 lands in slot five.
                    int i = upIcon;
                    if (i == 1){
                        imgOnePath = bean.getData();
                        Glide(imgOnePath,nOneIv);
                    }else if (i == 2){
                        imgTwoPath = bean.getData();
                        Glide(imgTwoPath,nTwoIv);
                    }else if (i == 3){
                        imgThreePath = bean.getData();
                        Glide(imgThreePath,nThreeIv);
                    }else if (i == 4){
                        imgFourPath = bean.getData();
                        Glide(imgFourPath,nFourIv);
                    }else {
                        imgFivePath = bean.getData();
                        Glide(imgFivePath,nFiveIv);
                    }
                }else {
                    ToastInfo(bean.getMsg());
                }
                break;
            case "EngineerExam/v1/":
                // "104" sends the user to login, "105" forces a logout dialog, and any other
                // non-success code only shows the server message.
                levelFirstBean = (LevelFirstBean) obj;
                if (levelFirstBean.getCode().equals(SUCCESS)){
                    // Both keys are written to kingData before SubmitOrderActivity starts, so the
                    // values are already there when it runs.
                    kingData.putData("SUBMIT_OEDER_TYPE","1");
                    kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(levelFirstBean));
                    startAnimActivity(SubmitOrderActivity.class);
                }else if (levelFirstBean.getCode().equals("104")){
                    ToastInfo(levelFirstBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (levelFirstBean.getCode().equals("105")){
                    // The message comes from the server reply; both buttons post "LoginOut/v1", so
                    // closing the dialog either way logs the user out.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(levelFirstBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(),BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(),BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    // Not cancelable, so back or outside taps cannot close it without the logout
                    // post.
                    dialog.setCancelable(false);
                    dialog.show();
                }else {
                    ToastInfo(levelFirstBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) obj;
                // Only a success reply clears the local login state; a failure leaves it and shows
                // the message.
                if (baseBean.getCode().equals(SUCCESS)){
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    // The key is removed and then written again as "", so later reads find an
                    // empty string rather than a missing value.
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    //清空系统聊天信息
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClickSet(int resId) {
        super.onClickSet(resId);
        switch (resId){
            case R.id.ay_project_five_iv:
                if (imgFivePath != null){
                    startShowPicActivity(nFiveIv,imgFivePath);
                }else {
                    // icon must be set before the picker opens, because onPicResult reads it to
                    // choose the slot.
                    icon = 5;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_project_five_tv:
                icon = 5;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_project_four_iv:
                if (imgFourPath != null){
                    startShowPicActivity(nFourIv,imgFourPath);
                }else {
                    icon = 4;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_project_four_tv:
                icon = 4;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_project_three_iv:
                if (imgThreePath != null){
                    startShowPicActivity(nThreeIv,imgThreePath);
                }else {
                    icon = 3;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_project_three_tv:
                icon = 3;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_project_two_iv:
                if (imgTwoPath != null){
                    startShowPicActivity(nTwoIv,imgTwoPath);
                }else {
                    icon = 2;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_project_two_tv:
                icon = 2;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_project_one_iv:
                if (imgOnePath != null){
                    startShowPicActivity(nOneIv,imgOnePath);
                }else {
                    icon = 1;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_project_one_tv:
                icon = 1;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_project_economic_rl:
                // Selecting sets economic_id to "1"; tapping again clears it to "" and restores
                // the unselected icon.
                if (check) {
                    mEconomicIv.setImageResource(R.mipmap.icon_select_point);
                    check = false;
                    economic_id = "1";
                }else {
                    mEconomicIv.setImageResource(R.mipmap.icon_unselect_point);
                    check = true;
                    economic_id = "";
                }
                break;
            case R.id.ay_project_knowledge_rl:
                // knowledge uses "2" and management uses "3", so the three selected ids never
                // share a digit.
                if (oneCheck) {
                    mKnowledgeIv.setImageResource(R.mipmap.icon_select_point);
                    oneCheck = false;
                    knowledge_id = "2";
                }else {
                    mKnowledgeIv.setImageResource(R.mipmap.icon_unselect_point);
                    oneCheck = true;
                    knowledge_id = "";
                }
                break;
            case R.id.ay_project_management_rl:
                if (twoCheck) {
                    mManagementIv.setImageResource(R.mipmap.icon_select_point);
                    twoCheck = false;
                    management_id = "3";
                }else {
                    mManagementIv.setImageResource(R.mipmap.icon_unselect_point);
                    twoCheck = true;
                    management_id = "";
                }
                break;
            // Each picker row only sets status and opens showPickData; the chosen value is stored
            // by the picker's listener.
            case R.id.ay_project_year_rl:
                status = 5;
                showPickData();
                break;
            case R.id.ay_project_record_rl:
                status = 4;
                showPickData();
                break;
            case R.id.ay_project_time_rl:
                status = 3;
                showPickData();
                break;
            case R.id.ay_project_sex_rl:
                status = 2;
                showPickData();
                break;
            case R.id.ay_project_commit_tv:
                // Validation runs first; a missing user opens login without posting, and the
                // entered form stays in place.
                if (!isInputError()){
                    if (getUserInfo() == null){
                        startAnimActivity(LoginActivity.class);
                    }else {
                        // its length is the number of selected subjects plus one
                        String type = economic_id+knowledge_id+management_id+"1";
                        // For example, with economic and management on, type is "131" with length
                        // 3, and spe starts as "13".
                        String spe = economic_id+knowledge_id+management_id;
                        // With no subject on, spe becomes "0", so the posted value is "0|"
                        // followed by type_id.
                        if (spe.equals("")){
                            spe = "0";
                        }else {
                            // Empty ids keep their comma slots, e.g. economic only gives "1,,",
                            // and economic with management gives "1,,3".
                            spe = economic_id+","+knowledge_id+","+management_id;
                        }
                        // Adds the subject choice, so with economic and management on and the
                        // second subject picked the value is "1,,3|2".
                        spe = spe + "|" +type_id;
                        // The subject count is sent as the length of type, and image paths that
                        // were never uploaded are passed as null.
                        Post("EngineerExam/v1/", new EngineerParam(
                                "2",spe,
                                KingText(mNameEt),
                                String.valueOf(type.length()),
                                gender,
                                record_id,
                                graduation_id,
                                KingText(mCardEt),
                                KingText(mCompanyEt),
                                year_id,
                                KingText(mJobEt),
                                KingText(mPhoneEt),
                                KingText(mEmailEt),
                                imgOnePath,imgTwoPath,
                                imgThreePath,imgFourPath,imgFivePath)
                                ,LevelFirstBean.class);
                    }
                }
                break;
            case R.id.ay_project_subject_rl:
                status = 1;
                showPickData();
                break;
        }
    }

    @Override
    protected void onPicResult(ArrayList<String> strings) {
        if (strings != null){
            upIcon = icon;
            // An icon outside 1 to 5 matches no case, so no upload is posted.
            switch (icon){
                case 1:
                    String one = Utils.upLoadPic(strings.get(0));
                    Post("Uploads/v1/",new UpImageParam(one,"jpg"),ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 2:
                    String two = Utils.upLoadPic(strings.get(0));
                    Post("Uploads/v1/",new UpImageParam(two,"jpg"),ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 3:
                    String three = Utils.upLoadPic(strings.get(0));
                    Post("Uploads/v1/",new UpImageParam(three,"jpg"),ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 4:
                    String four = Utils.upLoadPic(strings.get(0));
                    Post("Uploads/v1/",new UpImageParam(four,"jpg"),ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 5:
                    String five = Utils.upLoadPic(strings.get(0));
                    Post("Uploads/v1/",new UpImageParam(five,"jpg"),ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
            }
        }
        // The base handler runs after the upload is queued, whatever the picked list held.
        super.onPicResult(strings);
    }

    /**
     * Each case builds a fresh picker whose listener writes both the id sent on commit and the
     * label shown in the row.
     */
    private void showPickData(){
        switch (status){
            case 1:
                PickView = new TextPickerView(mActivity,type_sub);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        // Only an exact match with the first label gives "1"; every other text
                        // gives "2".
                        if (text.equals("建设工程技术与计量(土建)")){
                            type_id = "1";
                        }else {
                            type_id = "2";
                        }
                        mSubjectTv.setText(text);
                    }
                });
                PickView.show();
                break;
            case 2:
                PickView = new TextPickerView(mActivity,sex);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        // The first sex label maps to gender "2" and the other to "1".
                        if (text.equals("男")){
                            gender = "2";
                        }else {
                            gender = "1";
                        }
                        mSexTv.setText(text);
                    }
                });
                PickView.show();
                break;
            case 3:
                // Clearing first keeps the list at twenty entries; without it each open would add
                // another twenty.
                time.clear();
                for (int i = 1; i <= 20; i++){
                    time.add(String.valueOf(i));
                }
                numberPickView = new NumberPickView(mActivity,time);
                numberPickView.setCyclic(false);
                numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String curN) {
                        // The number text itself, "1" to "20", is sent as graduation_id, and the
                        // row shows it with a suffix.
                        graduation_id = curN;
                        mTimeTv.setText(curN+"年");
                    }
                });
                numberPickView.show();
                break;
            case 4:
                PickView = new TextPickerView(mActivity,record);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        // The five labels map in order to "1" through "5", and any unmatched text
                        // also falls to "5".
                        if (text.equals("初中")){
                            record_id = "1";
                        }else if (text.equals("高中")){
                            record_id = "2";
                        }else if (text.equals("大专")){
                            record_id = "3";
                        }else if (text.equals("本科")){
                            record_id = "4";
                        }else {
                            record_id = "5";
                        }
                        mRecordTv.setText(text);
                    }
                });
                PickView.show();
                break;
            case 5:
                PickView = new TextPickerView(mActivity,Year);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        // The labels map in order to "1" through "7", with the last label and any
                        // unmatched text giving "7".
                        if (text.equals("一年")){
                            year_id = "1";
                        }else if (text.equals("二年")){
                            year_id = "2";
                        }else if (text.equals("三年")){
                            year_id = "3";
                        }else if (text.equals("四年")){
                            year_id = "4";
                        }else if (text.equals("五年")){
                            year_id = "5";
                        }else if (text.equals("六年")){
                            year_id = "6";
                        }else {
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
        }
        if (KingText(mNameEt).isEmpty()){
            ToastInfo("姓名不能为空");
            return true;
        }
        if (KingText(mCompanyEt).isEmpty()){
            ToastInfo("工作单位不能为空");
            return true;
        }
        if (KingText(mCardEt).isEmpty()){
            ToastInfo("身份证号不能为空");
            return true;
        }
        if (KingText(mEmailEt).isEmpty()){
            ToastInfo("邮箱不能为空");
            return true;
        }
        if (KingText(mJobEt).isEmpty()){
            ToastInfo("工作岗位不能为空");
            return true;
        }
        // type_id is set only by the subject picker, so it is null until a subject has been
        // picked.
        if (type_id == null){
            ToastInfo("请选择考试科目");
            return true;
        }
        // Sex, record, graduation time, years and the five images are not checked here,
        // so they may still be null when the form is posted.
        return super.isInputError();
    }
}
