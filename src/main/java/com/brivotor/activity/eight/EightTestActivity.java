/*
 * Collects an exam sign-up form and posts it. On start it fetches the subject list. The subject,
 * sex, graduation time, education record and years fields are filled through pickers that turn the
 * chosen text into id strings kept in fields. Five image slots are filled by picking a photo,
 * uploading it and showing the returned path, with icon and uploadIcon tying each upload reply
 * back to its slot. On submit the text fields are checked, a missing user goes to login, and
 * otherwise all values are posted; a success reply passes the order data through kingData to
 * SubmitOrderActivity, while error replies lead to login, a forced-logout dialog or a toast.
 */
package com.brivotor.activity.eight;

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
import com.brivotor.net.bean.SubjectBean;
import com.brivotor.net.param.BaseParam;
import com.brivotor.net.param.EightExamParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;

public class EightTestActivity extends BaseActivity {
    private TextView mSubjectTv,mSexTv,mRecordTv,mYearTv,nOneTv,nTwoTv,nThreeTv,nFourTv,nFiveTv,nCommitTv,mTimeTv;
    /**
     * Picker entries. The listeners in showPickData map each entry to an id by comparing its text,
     * so changing or reordering these strings changes the ids that are sent.
     */
    private String[] sex={"男","女"};
    private String[] record={"初中","高中","大专","本科","更多"};
    private String[] Year={"一年","二年","三年","四年","五年","六年"};
    /**
     * Entries of the graduation-time picker, rebuilt on every open of that picker.
     */
    private ArrayList<String> time=new ArrayList<>();
    /**
     * Names shown by the subject picker, in the order the PubConfig/v1/ reply lists them.
     */
    private ArrayList<String> subjectNames=new ArrayList<>();
    private RelativeLayout nSubjectRl,nSexRl,nYearRl,nRecordRl,nTimeRl;
    private EditText mNameEt,mJobEt,mPhoneEt,mEmailEt,mCompanyEt,mCardEt;
    private ImageView nOneIv,nTwoIv,nThreeIv,nFourIv,nFiveIv;
    private String TAG="test";
    /**
     * PickView is shared by the sex, record and years pickers, pickView serves the subject picker
     * and numberPickView the graduation-time picker; each is replaced by a new instance on every
     * open.
     */
    private TextPickerView PickView;
    private NumberPickView pickView;
    private NumberPickView numberPickView;

    /**
     * status chooses which picker showPickData opens. icon marks which of the five image slots the
     * current pick belongs to. uploadIcon keeps the slot of the upload that was last sent.
     */
    private int status,icon;
    private int uploadIcon;
    /**
     * Values sent on submit. Each stays null until its picker or upload sets it, and a non-null
     * image path also makes a tap on that slot show the image instead of opening the photo picker.
     */
    private String gender,graduation_id,subject_id,record_id,year_id,imgOnePath,imgTwoPath,imgThreePath,imgFourPath,imgFivePath;
    /**
     * Kept from the config reply so the subject picker can look up the id that belongs to a chosen
     * name.
     */
    private SubjectBean subjectBean;
    /**
     * Holds the last sign-up reply, which is passed on whole as JSON when the code is a success.
     */
    private LevelFirstBean leveFirstBean;


    @Override
    protected int loadLayout() {
        return R.layout.activity_eight_test;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("八大员考试报名");
        // The subject picker has no entries until this reply arrives, because subjectNames stays empty
        // until then.
        Post("PubConfig/v1/",new BaseParam(),SubjectBean.class);
    }





//-------------------------------------------------图片回调-----------------------------------------------
    @Override
    protected void onPicResult(ArrayList<String> mSelectPath) {
        // All five cases are the same and upload only the first selected path. icon is copied into
        // uploadIcon, which routes the upload reply. A null list skips the upload, but super is still
        // called.
        String picyasuo;
        if (mSelectPath != null) {
            uploadIcon = icon;
            switch (icon) {
                case 1:
                    picyasuo = Utils.upLoadPic(mSelectPath.get(0));
                    Post("Uploads/v1/", new UpImageParam(picyasuo, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;

                case 2:
                    picyasuo = Utils.upLoadPic(mSelectPath.get(0));
                    Post("Uploads/v1/", new UpImageParam(picyasuo, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 3:
                    picyasuo = Utils.upLoadPic(mSelectPath.get(0));
                    Post("Uploads/v1/", new UpImageParam(picyasuo, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 4:
                    picyasuo = Utils.upLoadPic(mSelectPath.get(0));
                    Post("Uploads/v1/", new UpImageParam(picyasuo, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 5:
                    picyasuo = Utils.upLoadPic(mSelectPath.get(0));
                    Post("Uploads/v1/", new UpImageParam(picyasuo, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;

            }
        }
        super.onPicResult(mSelectPath);
    }

//-------------------------------------------------网络请求-----------------------------------------------
    @Override
    public void onSuccess(String url, Object data) {
        super.onSuccess(url, data);
        switch (url){
            case  "PubConfig/v1/":
                // Cleared before parsing so a repeated reply replaces the names instead of
                // appending to them; on a failed code the list stays empty and the subject picker
                // has nothing to show.
                subjectNames.clear();
                subjectBean= (SubjectBean) data;
                if (subjectBean.getCode().equals(SUCCESS)){
                    // The order added here is the same order the picker listener later walks to
                    // map a chosen name back to its id.
                    for (int i=0;i<subjectBean.getData().getEightmem().getZhuanye().size();i++){
                        String name=subjectBean.getData().getEightmem().getZhuanye().get(i).getName();
                        subjectNames.add(name);
                    }
                }else {
                    ToastInfo(subjectBean.getMsg());
                }
                break;
            case "EightmemExam/v1/":
                leveFirstBean= (LevelFirstBean) data;
                if (leveFirstBean.getCode().equals(SUCCESS)){
                    // Both values go into kingData before the activity starts, so
                    // SubmitOrderActivity can read the type and the full reply as JSON.
                    kingData.putData("SUBMIT_OEDER_TYPE","1");
                    kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(leveFirstBean));
                    startAnimActivity(SubmitOrderActivity.class);

                }else if (leveFirstBean.getCode().equals("104")){
                    // The server message is shown first, then the login screen opens on top of
                    // this form.
                    ToastInfo(leveFirstBean.getMsg());
                    startAnimActivity(LoginActivity.class);

                }else if (leveFirstBean.getCode().equals("105")){
                    // Not cancelable, and both buttons post LoginOut/v1 before dismissing, so
                    // either choice logs the user out.
                    CustomDialog.Builder builder=new CustomDialog.Builder(mContext);

                    builder.setTitle("提示");
                    builder.setMessage(leveFirstBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1",new UserParam(), BaseBean.class);
                            dialog.dismiss();

                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1",new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog dialog=builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }else {
                    ToastInfo(leveFirstBean.getMsg());
                }
                break;

            case "LoginOut/v1":
                BaseBean baseBean= (BaseBean) data;
                // On success every stored login value is cleared: token, phone, password, user
                // info (removed and then written empty), user id, and the chat account and token.
                // The form stays open.
                if (baseBean.getCode().equals(SUCCESS)){
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "Uploads/v1/":
                ImageBean bean= (ImageBean) data;
                if (bean.getCode().equals(SUCCESS)){
                    // The slot is read from uploadIcon, which was set when the request was sent.
                    // Any value other than 1 to 4 fills slot five.
                    if (uploadIcon==1){
                        // For example, tapping the third slot with no image sets icon to 3, the
                        // pick copies it into uploadIcon, and this reply then fills imgThreePath
                        // and shows it in nThreeIv.
                        imgOnePath=bean.getData();
                        Glide(imgOnePath,nOneIv);
                    }else if (uploadIcon==2) {
                        imgTwoPath=bean.getData();
                        Glide(imgTwoPath,nTwoIv);
                    }else if (uploadIcon==3) {
                        imgThreePath=bean.getData();
                        Glide(imgThreePath,nThreeIv);
                    }else if (uploadIcon==4) {
                        imgFourPath=bean.getData();
                        Glide(imgFourPath,nFourIv);
                    }else {
                        imgFivePath=bean.getData();
                        Glide(imgFivePath,nFiveIv);
                    }

                }else {
                    ToastInfo(bean.getMsg());
                }
                break;
        }

    }
//-------------------------------------------------点击事件-----------------------------------------------
    @Override
    protected void onClickSet(int v) {
        super.onClickSet(v);
        switch (v){
            // Validation runs first; if it passes but no user info is stored, the login screen
            // opens and nothing is posted.
            case R.id.ay_test_commit_tv:
                if (!isInputError()) {
                    if (getUserInfo()==null){
                        startAnimActivity(LoginActivity.class);
                        return;
                    }
                    // Picker ids and image paths are sent as they stand, so any that was never
                    // chosen goes out as null. The third argument is always the string "1".
                    Post("EightmemExam/v1/",new EightExamParam(subject_id,KingText(mNameEt),"1",
                           gender,record_id,graduation_id,KingText(mCardEt),KingText(mCompanyEt),year_id,KingText(mJobEt),
                            KingText(mPhoneEt),KingText(mEmailEt),imgOnePath,imgTwoPath,imgThreePath,imgFourPath,imgFivePath),LevelFirstBean.class);
                }
                break;
            // The status values are subject 1, sex 2, graduation time 3, record 4 and years 5;
            // record and time are numbered out of screen order, so these values must stay in step
            // with the cases in showPickData.
            case  R.id.ay_test_subject_rl:
                status=1;
                showPickData();
                break;
            case R.id.ay_test_sex_rl:
                status=2;
            showPickData();
                break;
            case R.id.ay_test_record_rl:
                status=4;
                showPickData();
                break;
            case R.id.ay_test_time_rl:
                status=3;
                showPickData();
                break;
            case R.id.ay_test_year_rl:
                status=5;
                showPickData();
                break;
            // A slot with an uploaded path opens the image viewer; an empty slot opens the photo
            // picker.
            case R.id.ay_test_one_iv:
                if (imgOnePath!=null){
                    startShowPicActivity(nOneIv,imgOnePath);

                }else {
                    // icon must be set before the picker opens, because onPicResult reads it to
                    // pick the slot for the upload.
                    icon=1;
                    openSinglePicture(mActivity);
                }
                break;
            // The text under each slot always opens the photo picker, which is how an already
            // uploaded image gets replaced.
            case R.id.ay_test_one_tv:
                icon=1;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_test_two_iv:
                if (imgTwoPath!=null){
                    startShowPicActivity(nTwoIv,imgTwoPath);
                }else {
                    icon=2;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_test_two_tv:
                icon=2;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_test_three_iv:
                if (imgThreePath!=null){
                    startShowPicActivity(nThreeIv,imgThreePath);
                }else {
                    icon=3;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_test_three_tv:
                icon=3;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_test_four_iv:
                if (imgFourPath!=null){
                    startShowPicActivity(nFourIv,imgFourPath);
                }else {
                    icon=4;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_test_four_tv:
                icon=4;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_test_five_iv:
                if (imgFivePath!=null) {
                    startShowPicActivity(nFiveIv,imgFivePath);
                }else {
                    icon=5;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_test_five_tv:
                icon=5;
                openSinglePicture(mActivity);
                break;

        }
    }

    /**
     * Opens the one picker chosen by status; a status other than 1 to 5 opens nothing. Each
     * listener writes both the shown text and the id field that submit sends, so the two stay in
     * step.
     */
    private void showPickData() {
        switch (status){
            case 1:
                // A new picker is built on each open from the current contents of subjectNames.
                pickView=new NumberPickView(mActivity,subjectNames);
                pickView.setCyclic(false);
                pickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        mSubjectTv.setText(time);
                        // The loop runs through the whole list without stopping, so with duplicate
                        // names the last match's id wins, and a name not found leaves subject_id
                        // as it was.
                        for (int i=0;i<subjectBean.getData().getEightmem().getZhuanye().size();i++){
                            if (time.equals(subjectBean.getData().getEightmem().getZhuanye().get(i).getName())){
                                subject_id=subjectBean.getData().getEightmem().getZhuanye().get(i).getId();
                            }
                        }
                    }


                });
                pickView.show();
                break;

            case 2:
                PickView=new TextPickerView(mActivity,sex);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        // gender becomes "2" for the first sex entry and "1" for the other entry
                        // or any other text.
                        if (time.equals("男")){
                            gender="2";
                        }else {
                            gender="1";
                        }
                        mSexTv.setText(time);
                    }


                });
                PickView.show();
                break;
            case 3:
                // Cleared first so reopening does not pile up entries; the list is always the four
                // entries from "1年" to "4年".
                time.clear();
                for (int i=1;i<=4;i++){
                    time.add(String.valueOf(i)+"年");
                }
                numberPickView=new NumberPickView(mActivity,time);
                numberPickView.setCyclic(false);
                numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        // For example "3年" gives graduation_id "3"; "4年" falls to the last branch,
                        // which also catches any other text, and gives "4".
                        if (time.equals("1年")){
                            graduation_id="1";
                        }else if (time.equals("2年")){
                            graduation_id="2";
                        }else if (time.equals("3年")){
                            graduation_id="3";
                        }else {
                            graduation_id="4";
                        }
                        mTimeTv.setText(time);
                    }



                });
                numberPickView.show();
                break;
            case 4:
                PickView=new TextPickerView(mActivity,record);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        // The five record entries map to "1" to "5" in array order, with the last
                        // entry reaching "5" through the final else.
                        if (time.equals("初中")){
                            record_id="1";
                        }else if (time.equals("高中")){
                            record_id="2";
                        }else if (time.equals("大专")){
                            record_id="3";
                        }else if (time.equals("本科")){
                            record_id="4";
                        }else {
                            record_id="5";
                        }
                        mRecordTv.setText(time);
                    }


                });
                PickView.show();
                break;
            case 5:
                PickView=new TextPickerView(mActivity,Year);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        // The six years entries map to "1" to "6" in array order; only text
                        // outside the array reaches the "7" branch.
                        if (time.equals("一年")){
                            year_id="1";
                        }else if (time.equals("二年")){
                            year_id="2";
                        }else if (time.equals("三年")){
                            year_id="3";
                        }else if (time.equals("四年")){
                            year_id="4";
                        }else if (time.equals("五年")){
                            year_id="5";
                        }else if (time.equals("六年")){
                            year_id="6";
                        }else {
                            year_id="7";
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
        // Returns true to block submit. The phone check comes first and shows no toast of its own
        // here; after it, only the first empty field among name, company, card, email and job gets
        // a toast.
        if (!CheckUtil.isPhone(mPhoneEt)) {
            return true;
        }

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
        if (KingText(mEmailEt).isEmpty()) {
            ToastInfo("邮箱不能为空");
            return true;
        }
        if (KingText(mJobEt).isEmpty()) {
            ToastInfo("工作岗位不能为空");
            return true;
        }

        // Picker values and image paths are not checked here; once every text field passes, the
        // base class decides the result.
        return super.isInputError();
    }
}
