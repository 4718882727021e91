/*
 * Collects a part-time engineer posting (personal details, codes chosen in pickers, and up to four
 * uploaded pictures) and posts it to the Engineer endpoint. init reads the posting kind from the
 * shared kingData store, shapes the form, and requests the config whose name lists feed the major
 * and part-time-type pickers. A picture tap records its slot in img_type, onActivityResult copies
 * it to upload_type, onPicResult uploads the first picked file, and the Uploads reply stores the
 * returned value in that slot's string. onSuccess routes every reply by its endpoint string, so
 * those strings must match the ones passed to Post.
 */
package com.brivotor.activity.engineer;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.KingConfig;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.picker.view.NumberPickView;
import com.talvalia.smile.picker.view.TextPickerView;
import com.talvalia.smile.utils.CheckUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.ImageBean;
import com.brivotor.net.bean.SubjectBean;
import com.brivotor.net.param.BaseParam;
import com.brivotor.net.param.EngineerPartParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;

/**
 * 兼职||职称工程师兼职||注册工程师兼职
 */

public class EngineerJobActivity extends BaseActivity {

    private RelativeLayout nPositiveRl,nZhengRl,nUpRl,nDownRl;

    /**
     * Both texts are sent with the posting as time and price, and isInputError rejects either one
     * when empty.
     */
    private EditText mTimeEt,mPriceEt;

    /**
     * Shared by the fixed-list pickers; each showPickData call replaces it with a new picker.
     */
    private TextPickerView PickView;

    /**
     * Picker for the lists built from the config reply (majors and part-time types).
     */
    private NumberPickView numberPickView;

    private RelativeLayout nAreaRl,nLevlRl,nBtestRl,nBRl,nTypeRl,nProfessionRl,nRegisterRl,nRecordRl,nShebaoRl;


    /**
     * mLeiTv is the label of the register row; init sets its text per posting kind.
     */
    private TextView mAreaTv,mLevelTv,mBtestTv,mBTv,mTypeTv,mProfessionTv,mLeiTv,mRegisterTv,mRecordTv,mShebaoTv;

    /**
     * Shown only for posting kind "3" and hidden for kinds "1" and "2".
     */
    private LinearLayout mOtherLl;

    private RelativeLayout mOtherRl;

    /**
     * mRemarkEt is hidden in init, yet its text is still read into every submission.
     */
    private EditText mNameEt,mCardEt,mContactEt,mAddressEt,mSuggestEt,mOtherEt,mRemarkEt;


    /**
     * Picture views for slots 1 to 4, in the order one, two, third, four.
     */
    private ImageView nOneIv,nTwoIv,nThirdIv,nFourIv;

    private TextView nOfficeTv,nMarketTv;

    private String TAG="job";

    /**
     * Latest config reply; the major and part-time pickers look up the id of the chosen name in
     * it.
     */
    private SubjectBean subjectBean;

    /**
     * List order matches the ids given in showPickData: 高中 "1", 大专 "2", 本科 "3", 本科以上 "4".
     */
    private String[] record={"高中","大专","本科","本科以上"};// 学历

    /**
     * 有 maps to she_id "1" and 无 to "2".
     */
    private String[] she={"有","无"};// 有无社保

    /**
     * Offered for posting kinds "1" and "2"; list position gives register_id "1" to "3".
     */
    private String[] register_type={"初始注册","转注册","重新注册"};// 注册类型

    /**
     * Offered for posting kind "3"; list position gives register_id "1" to "3".
     */
    private String[] register={"助理级","中级","高级"}; // 注册级别

    /**
     * Names from the config's zhuanye list in server order, rebuilt on each config reply.
     */
    private ArrayList<String> major=new ArrayList<>(); // 专业

    /**
     * Names from the config's jianzhiType list in server order, rebuilt on each config reply.
     */
    private ArrayList<String> part_type=new ArrayList<>(); // 兼职类别

    // 发布类型 1:消防 2：造价 3：职称
    private String publish_type;

    /**
     * Ids sent with the posting; each stays null until its picker, or for city_id the city
     * watcher, sets it.
     */
    private String record_id,she_id,register_id,type_id,major_id,city_id;

    // 当前操作的图片位置 1-4
    private int img_type;
    /** The slot of the picture picked last, kept from the picker's result until its upload reply. */
    private int upload_type;

    /** 操作图片 */
    private String imgOne = "", imgTWo = "", imgThird = "",imgFour="";



    @Override
    protected int loadLayout() {
        return R.layout.activity_engineer_job;
    }

    @Override
    protected void init() {
        super.init();
        // Hidden for every posting kind, although KingText(mRemarkEt) is still passed at submit.
        mRemarkEt.setVisibility(View.GONE);
        // The kind is read from the shared store under ENGINEER_TYPE; it also picks the register
        // picker list and is the first value sent with the posting.
        publish_type = kingData.getData("ENGINEER_TYPE","");
        // Any other value, including the "" default when the key is unset, matches no case, so no
        // title is set and the views keep their laid-out visibility.
        switch (publish_type){
            case "1":
                mOtherLl.setVisibility(View.GONE);
                nProfessionRl.setVisibility(View.GONE);
                initTitle("消防工程师兼职发布");
                mLeiTv.setText("注册类别");
                break;
            case "2":
                mOtherLl.setVisibility(View.GONE);
                nProfessionRl.setVisibility(View.VISIBLE);
                initTitle("造价工程师兼职发布");
                mLeiTv.setText("注册类别");
                break;
            case "3":
                mOtherLl.setVisibility(View.VISIBLE);
                nProfessionRl.setVisibility(View.GONE);
                initTitle("职称工程师兼职发布");
                mLeiTv.setText("级别");
                break;
        }
        // 获取基本配置
        Post("PubConfig/v1/",new BaseParam(),SubjectBean.class);

        // On a change of CHOOSE_CITY_EN the watcher reads CITY_ID and CITY_NAME from the same
        // store; city_id keeps the last value seen and goes out with the posting.
        kingData.registerWatcher("CHOOSE_CITY_EN", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("CITY_ID","");
                mAreaTv.setText(kingData.getData("CITY_NAME",""));
            }
        });

    }


    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        // Replies are told apart only by the endpoint string given to Post, so each case label
        // must equal that string exactly.
        switch (url){
            case "PubConfig/v1/":
                // The lists are cleared before the code is checked, so a failed config reply
                // leaves both config pickers with nothing to show.
                major.clear();
                part_type.clear();
                subjectBean = (SubjectBean) result;
                if (subjectBean.getCode().equals(SUCCESS)) {
                    // 专业
                    for (int i=0;i<subjectBean.getData().getEngineer().getZhuanye().size();i++){
                       String name = subjectBean.getData().getEngineer().getZhuanye().get(i).getName();
                       major.add(name);
                    }
                    // 兼职类别
                    for (int i=0;i<subjectBean.getData().getEngineer().getJianzhiType().size();i++){
                       String name = subjectBean.getData().getEngineer().getJianzhiType().get(i).getName();
                       part_type.add(name);
                    }
                } else {
                    ToastInfo(subjectBean.getMsg());
                }
                break;
            case "Engineer/v1/": {
                BaseBean baseBean = (BaseBean) result;
                if (baseBean.getCode().equals(SUCCESS)) {
                    // Both buttons finish the activity, and the dialog cannot be cancelled, so a
                    // successful posting always ends this screen.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("已经提交后台等待审核");
                    builder.setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    animFinsh();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    animFinsh();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }else if(baseBean.getCode().equals("104")){
                    ToastInfo(baseBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (baseBean.getCode().equals("105")){
                    // Code "105": both buttons post LoginOut and close the dialog at once; the
                    // logout reply is handled in the next case.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(baseBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1",new UserParam(),BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1",new UserParam(),BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            }
            case "LoginOut/v1": {
                // 退出登录
                BaseBean baseBean = (BaseBean) result;
                // On success the stored token, phone, password, user info (removed, then set
                // empty), U_UID and the chat account and token are all cleared; the screen itself
                // does not change.
                if (baseBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS,"");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO","");
                    SPrefUtil.Function.putData("U_UID","");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            }
            case "Uploads/v1/": {
                // The returned data string becomes the slot's value. It is sent as-is at submit,
                // and once it is non-empty, a tap on that slot's image opens the viewer.
                ImageBean imageBean = (ImageBean) result;
                if (imageBean.getCode().equals(SUCCESS)) {
                    // The slot was kept as the picker returned. Any value other than 1 to 3 lands
                    // in slot four.
                    if (upload_type == 1){
                        imgOne = imageBean.getData();
                        Glide(imgOne, nOneIv);
                    }else if (upload_type == 2){
                        imgTWo = imageBean.getData();
                        Glide(imgTWo, nTwoIv);
                    }else if (upload_type == 3){
                        imgThird = imageBean.getData();
                        Glide(imgThird, nThirdIv);
                    }else {
                        imgFour = imageBean.getData();
                        Glide(imgFour, nFourIv);
                    }
                } else {
                    ToastInfo(imageBean.getMsg());
                }
                break;
            }
        }
    }

    @Override
    protected void onClickSet(int v) {
        super.onClickSet(v);
        // Slots: positive_rl or one_iv is 1, up_rl or two_iv is 2, down_rl or third_iv is 3,
        // zheng_rl or four_iv is 4. Rows always open the picker, while image views open the viewer
        // once their slot holds a value.
        switch (v){
            //==========================头像、证书
            // 头像
            case R.id.ay_job_positive_rl:
                img_type = 1;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_job_one_iv:
                img_type = 1;
                if (imgOne.equals("")) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nOneIv, imgOne);
                }
                break;
             // 正面
            case R.id.ay_job_up_rl:
                img_type = 2;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_job_two_iv:
                img_type = 2;
                if (imgTWo.equals("")) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nTwoIv, imgTWo);
                }
                break;
             // 反面
            case R.id.ay_job_zheng_rl:
                img_type = 4;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_job_four_iv:
                img_type = 4;
                if (imgFour.equals("")) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nFourIv, imgFour);
                }
                break;
             // 证件编号
            case R.id.ay_job_down_rl:
                img_type = 3;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_job_third_iv:
                img_type = 3;
                if (imgThird.equals("")) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nThirdIv, imgThird);
                }
                break;
            //==========================头像、证书



            // 提交，发布方式 "1"
            case R.id.ay_job_market_tv:
                // With no user info, the login screen opens and nothing is sent.
                if (getUserInfo()!=null){
                    // Arguments follow the EngineerPartParam constructor order. Ids not yet picked
                    // go as null and pictures not uploaded as "". The last argument "1" marks this
                    // button.
                    Post("Engineer/v1/", new EngineerPartParam(publish_type, KingText(mNameEt),
                            record_id, KingText(mCardEt), KingText(mContactEt),
                            KingText(mAddressEt), city_id, major_id,
                            register_id, she_id, KingText(mSuggestEt),
                            KingText(mRemarkEt), type_id, imgOne,
                            imgTWo, imgThird,imgFour, KingText(mTimeEt), KingText(mPriceEt), "1"), BaseBean.class);
                }else {
                    startAnimActivity(LoginActivity.class);
                }

                break;
            case R.id.ay_job_office_tv:
                if (getUserInfo()!=null){
                    // Same posting as above, with "2" as the last argument for this button.
                    Post("Engineer/v1/", new EngineerPartParam(publish_type, KingText(mNameEt),
                            record_id, KingText(mCardEt), KingText(mContactEt),
                            KingText(mAddressEt), city_id, major_id,
                            register_id, she_id, KingText(mSuggestEt),
                            KingText(mRemarkEt), type_id, imgOne,
                            imgTWo, imgThird,imgFour, KingText(mTimeEt), KingText(mPriceEt), "2"), BaseBean.class);
                }else {
                    startAnimActivity(LoginActivity.class);
                }
                break;
            case R.id.ay_job_area_rl:
                // 地点
                kingData.putData("CITY_TYPE","2");
                startAnimActivity(CityDialogActivity.class);
                break;
            case R.id.ay_job_profession_rl:
                //     专业
                showPickData(5);
                break;
            case R.id.ay_job_register_rl:
                //         注册级别,注册类型( 初始注册，转注册，重新注册)
                showPickData(7);
                break;
            case R.id.ay_job_type_rl:
                //        兼职类别
                showPickData(6);
                break;
            case R.id.ay_job_record_rl:
                //         学历
                showPickData(1);
                break;
            case R.id.ay_job_shebao_rl:
                //         是否有社保
                showPickData(2);
                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked picture is compressed before onPicResult, and a tap on another slot meanwhile
        // changes img_type, so the slot is kept as the picker returns.
        upload_type = img_type;
        super.onActivityResult(requestCode, resultCode, data);
    }

     /** 图片选择回调 */
    @Override
    protected void onPicResult(ArrayList<String> picList) {
        // A null list uploads nothing, but the base handler below still runs.
        if (picList != null) {
            // upload_type is the slot of the tap that opened the picker. Only the first chosen
            // picture is uploaded; a value outside 1 to 4 sends nothing.
            switch (upload_type){
                case 1:
                    // The path from Utils.upLoadPic is posted as a "jpg" upload, and
                    // KingConfig.mSelectPhoto is cleared after every post; the four cases differ
                    // only in their local names.
                    String path_one = Utils.upLoadPic(picList.get(0));
                    Post("Uploads/v1/", new UpImageParam(path_one,"jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 2:
                    String path_two = Utils.upLoadPic(picList.get(0));
                    Post("Uploads/v1/", new UpImageParam(path_two,"jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 3:
                    String path_third = Utils.upLoadPic(picList.get(0));
                    Post("Uploads/v1/", new UpImageParam(path_third,"jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 4:
                    String path_four = Utils.upLoadPic(picList.get(0));
                    Post("Uploads/v1/", new UpImageParam(path_four,"jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
            }

        }
        // Runs after the upload is queued, whether the list was null or not.
        super.onPicResult(picList);
    }

    // 数据选择
    private void showPickData(int TYPE){
            // Each call builds a new picker. A code other than 1, 2, 5, 6 or 7 falls to default
            // and shows nothing.
            switch (TYPE){
                case 1:
                    PickView = new TextPickerView(mActivity,record);
                    PickView.setCyclic(false);
                    PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                        @Override
                        public void onTimeSelect(String text) {
                            // Example: "本科" gives "3". Any text other than the first three, which
                            // in this list is only "本科以上", gives "4".
                            if (text.equals("高中")){
                                record_id = "1";
                            } else if (text.equals("大专")) {
                                record_id = "2";
                            } else if (text.equals("本科")) {
                                record_id = "3";
                            }else {
                                record_id = "4";
                            }
                            mRecordTv.setText(text);
                        }
                    });
                    PickView.show();
                    break;
                case 2:
                    PickView = new TextPickerView(mActivity,she);
                    PickView.setCyclic(false);
                    PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                        @Override
                        public void onTimeSelect(String text) {
                            // Only "有" gives "1"; "无" gives "2".
                            if (text.equals("有")){
                                she_id = "1";
                            } else {
                                she_id = "2";
                            }
                            mShebaoTv.setText(text);
                        }
                    });
                    PickView.show();
                    break;
                case 5:
                    // The list holds config names, so it is empty until a successful config reply.
                    numberPickView = new NumberPickView(mActivity,major);
                    numberPickView.setCyclic(false);
                    numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                        @Override
                        public void onTimeSelect(String text) {
                            mProfessionTv.setText(text);
                            // Linear scan by name over the latest config reply. If names repeat,
                            // the last match wins; with no match, major_id keeps its old value.
                            for (int i = 0;i<subjectBean.getData().getEngineer().getZhuanye().size();i++){
                                if (text.equals(subjectBean.getData().getEngineer().getZhuanye().get(i).getName())){
                                    major_id=subjectBean.getData().getEngineer().getZhuanye().get(i).getId();
                                }
                            }
                        }
                    });
                    numberPickView.show();
                    break;
                case 6:
                    // 兼职类别
                    numberPickView = new NumberPickView(mActivity,part_type);
                    numberPickView.setCyclic(false);
                    numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                        @Override
                        public void onTimeSelect(String text) {
                            mTypeTv.setText(text);
                            // Same name-to-id scan as for majors: the last match wins and no match
                            // leaves type_id unchanged.
                            for (int i = 0;i<subjectBean.getData().getEngineer().getJianzhiType().size();i++){
                                if (text.equals(subjectBean.getData().getEngineer().getJianzhiType().get(i).getName())){
                                    type_id=subjectBean.getData().getEngineer().getJianzhiType().get(i).getId();
                                }
                            }
                        }
                    });
                    numberPickView.show();
                    break;
                case 7:
                    // Posting kinds "1" and "2" share register_type, and kind "3" uses the
                    // register levels; for any other kind no picker opens.
                    switch (publish_type){
                        // 消防
                        case "1":
                            PickView = new TextPickerView(mActivity,register_type);
                            PickView.setCyclic(false);
                            PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                                @Override
                                public void onTimeSelect(String text) {
                                    // Example: "重新注册", the only text not matched above, gives "3".
                                    if (text.equals("初始注册")){
                                        register_id = "1";
                                    } else if (text.equals("转注册")) {
                                        register_id = "2";
                                    } else {
                                        register_id = "3";
                                    }
                                    mRegisterTv.setText(text);
                                }
                            });
                            PickView.show();
                            break;
                        // 造价
                        case "2":
                            PickView = new TextPickerView(mActivity,register_type);
                            PickView.setCyclic(false);
                            PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                                @Override
                                public void onTimeSelect(String text) {
                                    if (text.equals("初始注册")){
                                        register_id = "1";
                                    } else if (text.equals("转注册")) {
                                        register_id = "2";
                                    } else {
                                        register_id = "3";
                                    }
                                    mRegisterTv.setText(text);
                                }
                            });
                            PickView.show();
                            break;
                        // 职称
                        case "3":
                            PickView = new TextPickerView(mActivity,register);
                            PickView.setCyclic(false);
                            PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                                @Override
                                public void onTimeSelect(String text) {
                                    // Example: "高级", the only text not matched above, gives "3".
                                    if (text.equals("助理级")){
                                        register_id = "1";
                                    } else if (text.equals("中级")) {
                                        register_id = "2";
                                    } else {
                                        register_id = "3";
                                    }
                                    mRegisterTv.setText(text);
                                }
                            });
                            PickView.show();
                            break;
                    }
                    break;
                default:
                    break;
            }
    }

    @Override
    public boolean isInputError() {
        // Checks run in order and the first failure toasts and returns true, so only one message
        // shows at a time; the phone check shows no toast from this method.
        if (KingText(mNameEt).isEmpty()) {
            ToastInfo("姓名不能为空");
            return true;
        } else if (KingText(mCardEt).isEmpty()) {
            ToastInfo("身份证号不能为空");
            return true;
        } else if (!CheckUtil.isPhone(mContactEt)) {
            return true;
        } else if (KingText(mPriceEt).isEmpty()) {
            ToastInfo("兼职价格不能为空");
            return true;
        } else if (KingText(mTimeEt).isEmpty()) {
            ToastInfo("兼职时间不能为空");
            return true;
        } else if (KingText(mRecordTv).isEmpty()) {
            ToastInfo("学历不能为空");
            return true;
        }

        // Once every check here passes, the base class decides.
        return super.isInputError();
    }
}
