/*
 * Runs an exam sign-up form: text fields, five pickers that turn a chosen label into a numeric id,
 * three subject toggles and up to five uploaded images are gathered and posted together. Taps
 * reach onClickSet, which sets status before showPickData or icon before the image picker.
 * onPicResult copies icon into upIcon and starts an upload. onSuccess then routes each reply by
 * the request path it was posted under. After a successful submit the reply is stored in kingData
 * and the order screen opens. Code 104 sends the user to login, and code 105 forces a dialog whose
 * buttons both post a logout, and a successful logout clears the stored login data.
 */
package com.brivotor.activity.constructor;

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
import com.brivotor.net.param.LevelFirstParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;

/**
 * 二级建造师考试报名
 */

public class ConstructorLevelSecondActivity extends BaseActivity {

    private String TAG = "second";

    /**
     * Text inputs read through KingText by isInputError and by the submit step; all six are sent
     * with the request.
     */
    private EditText mNameEt,mPhoneEt,mCardEt,mEmailEt,mCompanyEt,mJobEt;

    private RelativeLayout nSubjectRl,nSexRl,nTimeRl,nRecordRl,nYearRl,nEconomicRl,nKnowledgeRl,nManagementRl;

    //专业
    private TextView mSubjectTv;
    //性别
    private TextView mSexTv;
    //毕业时间
    private TextView mTimeTv;
    /**
     * Shows the chosen education label; record_id holds its numeric id.
     */
    private TextView mRecordTv;
    //工作年限
    private TextView mYearTv;
    //选择学科ID
    private String subject_id,gender,graduation_id,record_id,year_id;


    /**
     * True means the first subject is not ticked, so the next tap ticks it and sets economic_id to
     * "1"; the flag is the reverse of the visible state.
     */
    private boolean check = true;

    /**
     * Icon of the first subject row, swapped between the selected and unselected images on each
     * tap.
     */
    private ImageView mEconomicIv;

    /**
     * The five image slots; each shows its uploaded picture once its upload reply arrives, and
     * tapping one opens the viewer if it has a path.
     */
    private ImageView nOneIv,nTwoIv,nThreeIv,nFourIv,nFiveIv;

    /**
     * Text buttons under the image slots; a tap here always opens the picker, even when the slot
     * already holds an image.
     */
    private TextView nOneTv,nTwoTv,nThreeTv,nFourTv,nFiveTv;

    private TextView nCommitTv;

    /**
     * Shared by the text pickers; each showPickData call replaces it with a new instance built for
     * the current status.
     */
    private TextPickerView PickView;

    /**
     * Number picker used only for graduation time, built fresh each time it opens.
     */
    private NumberPickView numberPickView;

    private String economic;

    /**
     * Icons for the second and third subject rows, toggled like mEconomicIv.
     */
    private ImageView mKnowledgeIv,mManagementIv;

    private String knowledge;

    private String management;

    /**
     * The subject ids start as "" so the concatenation in the submit step never
     * produces "null" for an unticked option.
     */
    private String economic_id = "",knowledge_id = "",management_id = "";

    /**
     * Same inverted flag as check, for the second subject, which sets knowledge_id to "2".
     */
    private boolean oneCheck = true;

    /**
     * Same inverted flag, for the third subject, which sets management_id to "3".
     */
    private boolean twoCheck = true;

    /**
     * Gender labels; the picker maps the first to gender "2" and the other to "1".
     */
    private String[] sex = {"男","女"};

    /**
     * Education labels in the order of record_id 1 to 5.
     */
    private String[] record = {"初中","高中","大专","本科","更多"};

    /**
     * Work-year labels in the order of year_id 1 to 7.
     */
    private String[] Year = {"一年","二年","三年","四年","五年","六年","更多"};

    /**
     * Values for the graduation picker, rebuilt as "1" to "20" each time it opens.
     */
    private ArrayList<String> time = new ArrayList<>();

    /**
     * status picks which picker showPickData builds. icon picks which of the five image slots a
     * pick is for, and upIcon keeps the slot of the upload that was last started.
     */
    private int status,icon;

    /**
     * icon changes on every slot tap, even if no picture comes back, while upIcon changes only
     * when onPicResult gets a list, so an upload reply goes to the slot the picture was picked
     * for.
     */
    private int upIcon;

    /**
     * Server paths of uploaded images; null until an upload succeeds, which is what makes an image
     * tap open the picker instead of the viewer. They are posted as they stand.
     */
    private String imgOnePath,imgTwoPath,imgThreePath,imgFourPath,imgFivePath;

    /**
     * Holds the last submit reply; on success it is turned into JSON for the order screen.
     */
    private LevelFirstBean levelFirstBean;

    /**
     * Major labels in the order of subject_id 1 to 10; showPickData matches on these exact
     * strings.
     */
    private String [] subject = {"建筑专业", "市政专业","公路专业", "水利水电专业",
            "通信与广电专业","机电工程专业","铁路专业", "民航机场专业", "港口与航道专业", "矿业专业"};



    /**
     * Runs the base title-bar set-up first and then applies the title background image.
     */
    @Override
    protected void initTitleBar(RelativeLayout titleBarRlt, TextView titleBarLeftBtn, ImageView titleBarLeftIv, TextView titleBarTvTitle, ImageView titleBarRightIv, TextView titleBarRightBtn) {
        super.initTitleBar(titleBarRlt, titleBarLeftBtn, titleBarLeftIv, titleBarTvTitle, titleBarRightIv, titleBarRightBtn);
        titleBarRlt.setBackgroundResource(R.mipmap.title_bg);
    }

    /**
     * Layout resource used for this screen.
     */
    @Override
    protected int loadLayout() {
        return R.layout.activity_constructor_level_second;
    }

    /**
     * Base initialisation first, then the page title.
     */
    @Override
    protected void init() {
        super.init();
        initTitle("二级建造师考试报名");
    }

    /**
     * Replies are matched on the exact path string given to Post, so "ConstruExam/v1/" and
     * "Uploads/v1/" need their trailing slash while "LoginOut/v1" has none.
     */
    @Override
    public void onSuccess(String method, Object obj) {
        super.onSuccess(method, obj);
        switch (method){
            case "ConstruExam/v1/":
                levelFirstBean = (LevelFirstBean)obj;
                if (levelFirstBean.getCode().equals(SUCCESS)){
                    // Stores order type "1" and the whole reply as JSON under these keys before
                    // opening the order screen, so the data is there when that screen starts.
                    kingData.putData("SUBMIT_OEDER_TYPE","1");
                    kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(levelFirstBean));
                    startAnimActivity(SubmitOrderActivity.class);
                }else if (levelFirstBean.getCode().equals("104")){
                    // Code 104 shows the server message and opens the login screen.
                    ToastInfo(levelFirstBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (levelFirstBean.getCode().equals("105")){
                    // Code 105 asks the user to confirm with a dialog that has two buttons.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(levelFirstBean.getMsg());
                    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Both buttons post the same logout request, so either choice ends the
                            // session.
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog dialog = builder.create();
                    // Not cancellable, so back or an outside touch can't close it without a logout
                    // being posted.
                    dialog.setCancelable(false);
                    dialog.show();
                }else {
                    ToastInfo(levelFirstBean.getMsg());
                }
                break;
            case "Uploads/v1/":
                // Upload reply: on success its data is the server path of the image, which is kept
                // for the submit and shown in the slot.
                ImageBean b = (ImageBean) obj;
                if (b.getCode().equals(SUCCESS)){
                    // The slot comes from upIcon, recorded when the upload started. Any value
                    // other than 1 to 4 fills slot five.
                    if (upIcon==1){
                        imgOnePath = b.getData();
                        Glide(imgOnePath,nOneIv);
                    }else if (upIcon==2){
                        imgTwoPath = b.getData();
                        Glide(imgTwoPath,nTwoIv);
                    }else if(upIcon==3){
                        imgThreePath = b.getData();
                        Glide(imgThreePath,nThreeIv);
                    }else if (upIcon==4){
                        imgFourPath = b.getData();
                        Glide(imgFourPath,nFourIv);
                    }else {
                        imgFivePath = b.getData();
                        Glide(imgFivePath,nFiveIv);
                    }
                }else {
                    ToastInfo(b.getMsg());
                }
                break;
            case "LoginOut/v1":
                // Logout reply: on success only stored data is cleared; this screen opens nothing
                // new.
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.getCode().equals(SUCCESS)){

                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS,"");
                    // USER_INFO is removed and then written back as "", so the key stays present
                    // with an empty value, the same as U_UID.
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO","");
                    SPrefUtil.Function.putData("U_UID","");
                    // Chat account and token are cleared as well as the app's own preferences.
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");

                }else {
                    ToastInfo(baseBean.getMsg());
                }

                break;
        }
    }

    @Override
    protected void onClickSet(int resId) {
        super.onClickSet(resId);
        switch (resId){
            case R.id.ay_second_commit_tv:
                //提交报名
                if (!isInputError()){
                    // level_type holds one character per ticked subject plus a trailing "1", and
                    // only its length is sent. With the first two ticked, "1" + "2" + "1" gives
                    // "121", so the length is 3. With none ticked it is "1", so the length is 1.
                    String level_type = economic_id + knowledge_id + management_id +"1";
                    // Starts empty and is filled by the branch below.
                    String industry_two = "";
                    // With no subject ticked, industry_two becomes "0" and industry_type looks
                    // like "0|3". With only the first ticked it becomes "1,,|3", and with all
                    // three "1,2,3|3". The empty slots are kept as built.
                    if ((economic_id+knowledge_id+management_id).equals("")){
                        industry_two = "0";
                    }else {
                        industry_two = economic_id + "," + knowledge_id+","+management_id;
                    }
                    // Joins the subject part and subject_id with a bar; subject_id can't be null
                    // here because isInputError stops on it.
                    String industry_type = industry_two + "|" + subject_id;
                    // Sends level "2" first; arguments are matched by position, so their order
                    // must follow LevelFirstParam's constructor. Image paths of slots never
                    // uploaded go as null.
                    Post("ConstruExam/v1/",new LevelFirstParam("2",
                            industry_type,KingText(mNameEt),String.valueOf(level_type.length()),gender,record_id,
                            graduation_id,KingText(mCardEt),KingText(mCompanyEt),year_id,KingText(mJobEt),
                            KingText(mPhoneEt),KingText(mEmailEt),imgOnePath,imgTwoPath,imgThreePath,
                            imgFourPath,imgFivePath), LevelFirstBean.class);
                }
                break;
            case R.id.ay_second_economic_rl:
                //点击了工程经济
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
            case R.id.ay_second_knowledge_rl:
                //点击了法律法规
                if (oneCheck){
                    mKnowledgeIv.setImageResource(R.mipmap.icon_select_point);
                    oneCheck = false;
                    knowledge_id = "2";
                }else {
                    mKnowledgeIv.setImageResource(R.mipmap.icon_unselect_point);
                    oneCheck = true;
                    knowledge_id = "";
                }
                break;
            case R.id.ay_second_management_rl:
                //点击项目管理与实务
                if (twoCheck){
                    mManagementIv.setImageResource(R.mipmap.icon_select_point);
                    twoCheck = false;
                    management_id = "3";
                }else {
                    mManagementIv.setImageResource(R.mipmap.icon_unselect_point);
                    twoCheck = true;
                    management_id = "";
                }
                break;
            case R.id.ay_second_one_iv:
                // A slot with an image opens the viewer for it; an empty slot opens the
                // single-picture picker instead.
                if (imgOnePath != null){
                    startShowPicActivity(nOneIv,imgOnePath);
                }else {
                    // icon must be set before the picker opens, because onPicResult reads it to
                    // know which slot to fill.
                    icon = 1;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_second_one_tv:
                // The text button skips the null check, so it is how an existing image gets
                // replaced.
                icon = 1;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_second_two_iv:
                if (imgTwoPath != null){
                    startShowPicActivity(nTwoIv,imgTwoPath);
                }else {
                    icon = 2;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_second_two_tv:
                icon = 2;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_second_three_iv:
                if (imgThreePath != null){
                    startShowPicActivity(nThreeIv,imgThreePath);
                }else {
                    icon = 3;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_second_three_tv:
                icon = 3;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_second_four_iv:
                if (imgFourPath != null){
                    startShowPicActivity(nFourIv,imgFourPath);
                }else {
                    icon = 4;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_second_four_tv:
                icon = 4;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_second_five_iv:
                if (imgFivePath != null){
                    startShowPicActivity(nFiveIv,imgFivePath);
                }else {
                    icon = 5;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_second_five_tv:
                icon = 5;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_second_subject_rl:
                //专业
                status = 1;
                showPickData();
                break;
            case R.id.ay_second_sex_rl:
                //性别
                status = 2;
                showPickData();
                break;
            case R.id.ay_second_time_rl:
                //毕业时间
                status = 3;
                showPickData();
                break;
            case R.id.ay_second_record_rl:
                //学历
                status = 4;
                showPickData();
                break;
            case R.id.ay_second_year_rl:
                //工作年限
                status = 5;
                showPickData();
                break;
        }

    }

    @Override
    protected void onPicResult(ArrayList<String> list) {
        if (list != null) {
            // Copied before posting so the upload reply, which reads upIcon, fills the slot picked
            // here even if icon changes in the meantime.
            upIcon = icon;
            String filePath = "";
            switch (icon){

                case 1:
                    filePath = Utils.upLoadPic(list.get(0));
                    Post("Uploads/v1/", new UpImageParam(filePath,"jpg"),ImageBean.class);
                    // Clears the shared selected photo after each post so the next pick starts
                    // without it.
                    KingConfig.mSelectPhoto = null;
                    break;
                case 2:
                    filePath = Utils.upLoadPic(list.get(0));
                    Post("Uploads/v1/", new UpImageParam(filePath,"jpg"),ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 3:
                    filePath = Utils.upLoadPic(list.get(0));
                    Post("Uploads/v1/", new UpImageParam(filePath,"jpg"),ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 4:
                    filePath = Utils.upLoadPic(list.get(0));
                    Post("Uploads/v1/", new UpImageParam(filePath,"jpg"),ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 5:
                    filePath = Utils.upLoadPic(list.get(0));
                    Post("Uploads/v1/", new UpImageParam(filePath,"jpg"),ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                // An icon outside 1 to 5 posts nothing, though upIcon has still been updated.
                default:
                    break;
            }
        }

        // The base handler runs whether or not a list arrived.
        super.onPicResult(list);
    }

    /**
     * Builds and shows one picker chosen by status; each picker's listener stores the id for the
     * picked label and writes the label into its text view.
     */
    private void showPickData(){
        switch (status){
            case 1:
                PickView = new TextPickerView(mActivity,subject);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String str) {
                        // Labels match the subject array in order; the else branch gives "10",
                        // which is the last label and also any label not matched above.
                        if (str.equals("建筑专业")){
                            subject_id = "1";
                        }else if (str.equals("市政专业")){
                            subject_id = "2";
                        }else if (str.equals("公路专业")){
                            subject_id = "3";
                        }else if (str.equals("水利水电专业")){
                            subject_id = "4";
                        }else if (str.equals("通信与广电专业")){
                            subject_id = "5";
                        }else if (str.equals("机电工程专业")){
                            subject_id = "6";
                        }else if (str.equals("铁路专业")){
                            subject_id = "7";
                        }else if (str.equals("民航机场专业")){
                            subject_id = "8";
                        }else if (str.equals("港口与航道专业")){
                            subject_id = "9";
                        }else {
                            subject_id = "10";
                        }
                        mSubjectTv.setText(str);
                    }
                });
                PickView.show();
                break;
            case 2:
                PickView = new TextPickerView(mActivity,sex);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String str) {
                        // Only the exact label "男" gives "2"; any other label gives "1".
                        if (str.equals("男")){
                            gender = "2";
                        }else {
                            gender = "1";
                        }
                        mSexTv.setText(str);
                    }
                });
                PickView.show();
                break;
            case 3:
                // Cleared before refilling; without it a second open would hold 40 entries, "1" to
                // "20" twice.
                time.clear();
                int j = 1;
                while (j <= 20){
                    time.add(String.valueOf(j));
                    j = j +1;
                }
                numberPickView = new NumberPickView(mActivity,time);
                numberPickView.setCyclic(false);
                numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String str) {
                        // The picked text is stored as the id itself, so picking "7" gives
                        // graduation_id "7".
                        graduation_id = str;
                        mTimeTv.setText(str);
                    }
                });
                numberPickView.show();
                break;
            case 4:
                PickView = new TextPickerView(mActivity,record);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String str) {
                        // Labels map to "1" to "4" in array order; "更多" or any other text falls to
                        // "5".
                        if (str.equals("初中")){
                            record_id = "1";
                        }else if (str.equals("高中")){
                            record_id = "2";
                        }else if (str.equals("大专")){
                            record_id = "3";
                        }else if (str.equals("本科")){
                            record_id = "4";
                        }else {
                            record_id = "5";
                        }
                        mRecordTv.setText(str);
                    }
                });
                PickView.show();
                break;
            case 5:
                PickView = new TextPickerView(mActivity,Year);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String str) {
                        // Labels map to "1" to "6"; "更多" or any other text falls to "7".
                        if (str.equals("一年")){
                            year_id = "1";
                        }else if (str.equals("二年")){
                            year_id = "2";
                        }else if (str.equals("三年")){
                            year_id = "3";
                        }else if (str.equals("四年")){
                            year_id = "4";
                        }else if(str.equals("五年")){
                            year_id = "5";
                        }else if (str.equals("六年")){
                            year_id = "6";
                        }else {
                            year_id = "7";
                        }
                        mYearTv.setText(str);
                    }
                });
                PickView.show();
                break;
                // Any other status builds nothing, so no picker opens.
                default:
                    break;
        }
    }

    @Override
    public boolean isInputError() {
        // The checks stop at the first failure, so only one toast shows, in this order: phone,
        // name, company, ID card, job, email, major.
        // The phone check shows no toast from this method.
        // Only after all of them pass does the base class get its say.
        if (!CheckUtil.isPhone(mPhoneEt)){
            return true;
        }else if (KingText(mNameEt).isEmpty()){
            ToastInfo("姓名不能为空");
            return true;
        }else if (KingText(mCompanyEt).isEmpty()){
            ToastInfo("工作单位不能为空");
            return true;
        }else if (KingText(mCardEt).isEmpty()){
            ToastInfo("身份证号不能为空");
            return true;
        }else if (KingText(mJobEt).isEmpty()){
            ToastInfo("工作岗位不能为空");
            return true;
        }else if (KingText(mEmailEt).isEmpty()){
            ToastInfo("邮箱不能为空");
            return true;
        }else if (subject_id == null){
            ToastInfo("请选择专业");
            return true;
        }
        return super.isInputError();
    }
}
