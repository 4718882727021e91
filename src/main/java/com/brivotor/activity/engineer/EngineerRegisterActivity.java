/*
 * Runs the fire engineer exam registration form: four pickers, three category toggles, five image
 * slots and a submit that posts EngineerExam/v1/. onSuccess routes every reply by the request key
 * that was passed to Post. Taps on an image slot set icon; the picker's return copies it into
 * uploadIcon; onPicResult uploads the picture; the upload reply stores the server path in the
 * matching imgXPath field. Those path fields decide whether a later tap shows the picture or picks
 * a new one, and they go into the submit request. Reply code 105 forces a logout request, and the
 * logout reply clears the stored login data.
 */
package com.brivotor.activity.engineer;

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
import com.brivotor.net.param.EngineerParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;

/**
 * desc: 消防工程师-- 报 名
 */
public class EngineerRegisterActivity extends BaseActivity {

    /* --------------------初始化控件------------------------ ----*/
    private EditText mPhoneEt,mNameEt,mEmailEt,mCardEt,mCompanyEt,mJobEt;                              //联系方式、姓名、邮箱、身份证号、工作单位、工作岗位//
    private TextView nOneTv,nTwoTv,nThreeTv,nFourTv,nFiveTv,nCommitTv,mSexTv,mTimeTv,mRecordTv,mYearTv;//文本控件//
    private ImageView mEconomicIv,mKnowledgeIv,mManagementIv,nOneIv,nTwoIv,nThreeIv,nFourIv,nFiveIv;   //选择框//
    private RelativeLayout nEconomicRl,nKnowledgeRl,nManagementRl,nSexRl,nTimeRl,nRecordRl,nYearRl;    //选择栏//

    /* --------------------定义变量------------------------ ----*/
    private String TAG = "fire";
    /**
     * Each flag pairs with one category row in onClickSet: while a flag is true its id
     * (economic_id, knowledge_id or management_id) is "", and while it is false the id holds the
     * category's code.
     */
    private boolean check = true,oneCheck = true,twoCheck = true;//单选框//false == 选择 true == 未选择//
    /**
     * The slot the picker is opened for; the picker's result keeps it in uploadIcon.
     */
    private int icon,status;                                     //icon 1 ~ 5 对应五张图片// status 2 == 性别 3 == 毕业年限 4 == 学历 5 == 工作年限//
    /** The slot of the picture picked last, kept from the picker's result until its upload reply. */
    private int uploadIcon;
    /**
     * The array order is the order the sex picker shows; its callback turns "男" into gender "2"
     * and any other choice into "1".
     */
    private String[] sex = {"男","女"};                                                                //性别//
    /**
     * Stays null until the sex picker reports a choice, and is then passed to EngineerParam.
     */
    private String gender;                                                                             //1 == 女 2 == 男//

    private String[] record = {"初中","高中","大专","本科","更多"};                                     //学历 //
    private String[] Year = {"一年","二年","三年","四年","五年","六年","更多"};                          //工作年限 //
    /**
     * Refilled with "1" to "20" each time the graduation picker opens; the clear first stops
     * repeated opens from adding the numbers again.
     */
    private ArrayList<String> time = new ArrayList<>();                                                //毕业年份 //

    /**
     * Replaced by a new instance each time a text picker opens; the sex, education and work-year
     * cases share this field.
     */
    private TextPickerView PickView;                                                                   //文字选择器 //
    private NumberPickView numberPickView;                                                             //数字选择器//

    private String economic,knowledge,management;
    /**
     * Each holds a one-character code ("1", "2" or "3") or "". Starting at "" keeps the
     * concatenation on submit free of "null".
     */
    private String knowledge_id = "",economic_id = "",management_id = "";                              //行业类型//
    /**
     * All three stay null until their picker callbacks run, and are sent as they are on submit.
     */
    private String record_id,year_id,graduation_id;                                                    //毕业年份、学历、工作年限//
    /**
     * Holds the last EngineerExam reply; on success it is serialized into kingData.
     */
    private LevelFirstBean levelFirstBean;                                                             //接口解析 类//
    /* --------------------图片------------------------ ----*/
    private String imgOnePath,imgTwoPath,imgThreePath,imgFourPath,imgFivePath;         //五张图片//

    @Override
    protected int loadLayout() {
        return R.layout.activity_engineer_register;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("消防工程师考试报名");
    }

    @Override
    public void onSuccess(String str, Object result) {
        super.onSuccess(str, result);
        switch (str){
            case "EngineerExam/v1/":
                levelFirstBean = (LevelFirstBean) result;
                // A success code writes the detail type "1" and the serialized reply into kingData
                // before SubmitOrderActivity starts.
                if (levelFirstBean.getCode().equals(SUCCESS)){
                    kingData.putData("SUBMIT_OEDER_TYPE","1");                                     //详情类型 //
                    kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(levelFirstBean));
                    startAnimActivity(SubmitOrderActivity.class);                                        //数据传输 //

                }else if (levelFirstBean.getCode().equals("104")){

               // Code "104" shows the server message and then opens the login screen.
               ToastInfo(levelFirstBean.getMsg());
                    startAnimActivity(LoginActivity.class);

                }else if (levelFirstBean.getCode().equals("105")){                                  //登出设备检测//
                    // Code "105" shows a dialog whose two buttons both post LoginOut/v1, so
                    // closing it either way sends the logout request.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(levelFirstBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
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
                    // Without this, a back press could close the dialog without posting the
                    // logout.
                    dialog.setCancelable(false);
                    dialog.show();
                }else {
                    ToastInfo(levelFirstBean.getMsg());
                }
                break;
            case "Uploads/v1/":
                // The slot is read from uploadIcon, which was captured when the picker returned,
                // not from icon, which later taps can change.
                ImageBean imageBean = (ImageBean) result;
                if (imageBean.getCode().equals(SUCCESS)){
                    if (uploadIcon == 1){
                        // The server's returned data becomes the slot's path. From then on it is
                        // non-null, so a tap on this image views it instead of picking, and submit
                        // sends it.
                        imgOnePath = imageBean.getData();
                        Glide(imgOnePath,nOneIv);//加载图片//
                    }else if (uploadIcon == 2){
                        imgTwoPath = imageBean.getData();
                        Glide(imgTwoPath,nTwoIv);//加载图片//
                    }else if (uploadIcon == 3){
                        imgThreePath = imageBean.getData();
                        Glide(imgThreePath,nThreeIv);//加载图片//
                    }else if (uploadIcon == 4){
                        imgFourPath = imageBean.getData();
                        Glide(imgFourPath,nFourIv);//加载图片//
                    }else {
                        imgFivePath = imageBean.getData();
                        Glide(imgFivePath,nFiveIv);//加载图片//
                    }
                }else {
                    ToastInfo(imageBean.getMsg());
                }
                break;
                case "LoginOut/v1":
                    //注销数据//
                    BaseBean baseBean = (BaseBean) result;
                    // On success the token, phone, password, user info and uid are emptied in
                    // preferences, along with the chat account and token. On failure only the
                    // message is shown and the stored data stays.
                    if (baseBean.getCode().equals(SUCCESS)){
                        SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                        SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                        SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");                   //清除用户信息//
                        SPrefUtil.Function.removeData("USER_INFO");
                        SPrefUtil.Function.putData("USER_INFO", "");
                        SPrefUtil.Function.putData("U_UID", "");
                        //云信相关数据//
                        Preferences.saveUserAccount("");
                        Preferences.saveUserToken("");
                    }else {
                        ToastInfo(baseBean.getMsg());
                    }
                    break;
        }
    }

    @Override
    public boolean isInputError() {
        if (CheckUtil.isPhone(mPhoneEt)){
            if (KingText(mNameEt).isEmpty()){
                ToastInfo("姓名不能为空");
                return true;
            }else if (KingText(mCompanyEt).isEmpty()){
                ToastInfo("工作单位不能为空");
                return true;
            }else if (KingText(mCardEt).isEmpty()){
                ToastInfo("身份证号不能为空");
                return true;
            }else if (KingText(mEmailEt).isEmpty()){
                ToastInfo("邮箱不能为空");
                return true;
            }else if (KingText(mJobEt).isEmpty()){
                ToastInfo("工作岗位不能为空");
                return true;
            }

            return super.isInputError();
        }
        return true;
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id){
            case R.id.ay_fire_sex_rl:                       //性别 //
                // status has to be assigned before showPickData, which reads it.
                status = 2;
                showPickData();
                break;
            case R.id.ay_fire_time_rl:                      //毕业年限 //
                status = 3;
                showPickData();
                break;
            case R.id.ay_fire_record_rl:                    //学历 //
                status  = 4;
                showPickData();
                break;
            case R.id.ay_fire_year_rl:                      //工作年限 //
                status = 5;
                showPickData();
                break;
            case R.id.ay_fire_one_tv:                       //第一张图片 //
                // icon must be set before the picker opens, because the picker's result keeps it.
                icon = 1;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_fire_one_iv:                        //第一张图片 //
                // The path becomes non-null only after a successful upload reply for slot 1; the
                // same rule holds for the other four slots.
                if (imgOnePath != null){
                    startShowPicActivity(nOneIv,imgOnePath);  //查看图片 //
                }else {
                    icon = 1;
                    openSinglePicture(mActivity);
                }

                break;
            case R.id.ay_fire_two_tv:                       //第二张图片 //
                icon =2;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_fire_two_iv:                       //第二张图片//
                if (imgTwoPath != null){
                    startShowPicActivity(nTwoIv,imgTwoPath);  //查看图片 //
                }else {
                    icon = 2;
                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ay_fire_three_tv:                        //第三张图片//
                icon = 3;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_fire_three_iv:                           //第三张图片//
                if (imgThreePath != null){
                    startShowPicActivity(nThreeIv,imgThreePath);  //查看图片 //
                }else {
                    icon = 3;
                    openSinglePicture(mActivity);
                }

                break;
            case R.id.ay_fire_four_tv:                     //第四张图片//
                icon = 4;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_fire_four_iv:                     //第四张图片//
                if (imgFourPath != null){
                    startShowPicActivity(nFourIv,imgFourPath);  //查看图片 //
                }else {
                    icon = 4;
                    openSinglePicture(mActivity);
                }

                break;
            case R.id.ay_fire_five_tv:                     //第五张图片 //
                icon =  5;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_fire_five_iv:                      //第五张图片 //
                if (imgFivePath != null){
                    startShowPicActivity(nFiveIv,imgFivePath);  //查看图片 //
                }else {
                    icon = 5;
                    openSinglePicture(mActivity);
                }

                break;
            case R.id.ay_fire_commit_tv:                      //提 交 //
                if (!isInputError()){
                    // With no stored user, the login screen opens and nothing is posted.
                    if (getUserInfo() == null){
                        startAnimActivity(LoginActivity.class);
                        return;
                    }
                    // Each id is one character or "", so s.length() counts the selected
                    // categories. Example: economic and management selected gives s = "13", count
                    // "2" and string "1,,3". With none selected, s = "", the count is "0" and
                    // string is "0".
                    String s = economic_id+knowledge_id+management_id;                     //拼接是哪种类型 //
                    String string;
                    if ((economic_id+knowledge_id+management_id).equals("")){
                        string = "0";
                    }else {
                        string = economic_id+","+knowledge_id+","+management_id;
                    }
                    // The first argument is always "1". Image paths for slots that never got an
                    // upload reply are sent as null.
                    Post("EngineerExam/v1/",new EngineerParam("1",string,KingText(mNameEt),String.valueOf(s.length()),gender,record_id,graduation_id,
                            KingText(mCardEt),KingText(mCompanyEt),year_id,KingText(mJobEt),KingText(mPhoneEt),
                            KingText(mEmailEt),imgOnePath,imgTwoPath,imgThreePath,imgFourPath,imgFivePath),LevelFirstBean.class);
                }
                break;
            case R.id.ay_fire_economic_rl:
                // Each tap flips the row: the icon swaps, the flag inverts, and economic_id
                // switches between "1" and "".
                if (check){
                    mEconomicIv.setImageResource(R.mipmap.icon_select_point);
                    check = false;
                    economic_id = "1";
                }else {
                    mEconomicIv.setImageResource(R.mipmap.icon_unselect_point);
                    check  =true;
                    economic_id = "";
                }
                break;
            case R.id.ay_fire_knowledge_rl:
                // Same toggle as the economic row, with knowledge_id switching between "2" and "".
                if (oneCheck){
                    mKnowledgeIv.setImageResource(R.mipmap.icon_select_point);
                    oneCheck = false;
                    knowledge_id = "2";
                }else {
                    mKnowledgeIv.setImageResource(R.mipmap.icon_unselect_point);
                    oneCheck  =true;
                    knowledge_id = "";
                }
                break;
            case R.id.ay_fire_management_rl:
                // Same toggle, with management_id switching between "3" and "".
                if (twoCheck){
                    mManagementIv.setImageResource(R.mipmap.icon_select_point);
                    twoCheck = false;
                    management_id = "3";
                }else {
                    mManagementIv.setImageResource(R.mipmap.icon_unselect_point);
                    twoCheck  =true;
                    management_id = "";
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked picture is compressed before onPicResult, and a tap on another slot meanwhile
        // changes icon, so the slot is kept as the picker returns.
        uploadIcon = icon;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPicResult(ArrayList<String> list) {
        // A null list posts nothing, but super.onPicResult still runs below.
        if (list != null){
            // All five cases post the same request; which slot receives the image is decided only
            // in onSuccess from uploadIcon. Values outside 1 to 5 upload nothing.
            switch (uploadIcon){
                // All five cases run the same steps. Only the first picked path is used;
                // Utils.upLoadPic converts it into what UpImageParam takes with type "jpg". After
                // each post KingConfig.mSelectPhoto is reset to null.
                case 1:
                    String imageUrl = Utils.upLoadPic(list.get(0));
                    Post("Uploads/v1/",new UpImageParam(imageUrl,"jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 2:
                    String imageUrl1 = Utils.upLoadPic(list.get(0));
                    Post("Uploads/v1/",new UpImageParam(imageUrl1,"jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 3:
                    String imageUrl2 = Utils.upLoadPic(list.get(0));
                    Post("Uploads/v1/",new UpImageParam(imageUrl2,"jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 4:
                    String imageUrl3 = Utils.upLoadPic(list.get(0));
                    Post("Uploads/v1/",new UpImageParam(imageUrl3,"jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 5:
                    String imageUrl4 = Utils.upLoadPic(list.get(0));
                    Post("Uploads/v1/",new UpImageParam(imageUrl4,"jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
            }

        }
        // Runs for every outcome: a null list, an uploadIcon outside 1 to 5, or a posted upload.
        super.onPicResult(list);
    }

    /**
     * 性别、毕业年限、学历、工作年限 //
     */
    private void showPickData(){
        // A status outside 2 to 5 opens no picker.
        switch (status){                                   //status ~ 2 == sex 3 == 毕业年限 4 == 学历 5 == 工作年限//
            case 2:
                //性别//
                PickView = new TextPickerView(mActivity,sex);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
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
                //毕业年限//
                time.clear();
                // Offers 20 entries, "1" to "20". The chosen text is kept as graduation_id and
                // shown with "年" added, so choosing "5" displays "5年".
                for (int i = 1; i <= 20; i++) {
                    time.add(String.valueOf(i));
                }
                numberPickView = new NumberPickView(mActivity,time);

                numberPickView.setCyclic(false);
                numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        graduation_id = text;
                        mTimeTv.setText(text+"年");
                    }
                });
                numberPickView.show();
                break;
            case 4:
                //学历//
                PickView = new TextPickerView(mActivity,record);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        // Codes follow the array order "1" to "4", and "更多" or any other text
                        // gives "5".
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
                //工作年限//
                PickView = new TextPickerView(mActivity,Year);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        // Codes follow the array order "1" to "6", and "更多" or any other text
                        // gives "7".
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
}
