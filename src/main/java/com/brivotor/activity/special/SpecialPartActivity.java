/*
 * Builds a form for posting a special-trade part-time listing: init requests the publish config,
 * and the reply fills three pick lists. Taps on form rows open text or number pickers, and each
 * picker sets a visible label and an id field. Taps on the image rows or views open a
 * single-picture picker; the chosen slot passes from img_type to upload_type in onActivityResult,
 * onPicResult posts the first picked path for upload, and the upload reply stores the returned URL
 * in that slot. Both submit buttons post the same parameter object and differ only in its last
 * argument, "1" or "2". Every reply arrives in onSuccess keyed by its request path, so each Post
 * path must match a case label there.
 */
package com.brivotor.activity.special;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.brivotor.net.param.EightPartParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;

public class SpecialPartActivity extends BaseActivity {
    private RelativeLayout nAreaRl;
    private RelativeLayout nZhengRl;
    private ImageView nFourIv;
    private ImageView nThirdIv;
    private RelativeLayout nDownRl;
    private ImageView nTwoIv;
    private RelativeLayout nUpRl;
    private ImageView nOneIv;
    private RelativeLayout nPositiveRl;
    private RelativeLayout nLevlRl;
    private RelativeLayout nBRl;
    private RelativeLayout nBtestRl;
    private RelativeLayout nRecordRl;
    private RelativeLayout nProfessionRl;
    private RelativeLayout nRegisterRl;
    private RelativeLayout nShebaoRl;
    private RelativeLayout nTypeRl;
    private TextView nOfficeTv;
    private TextView nMarketTv;

    /**
     * Slot chosen by the most recent tap on an image row or image view, from 1 to 4; it is set
     * before the picker opens and copied to upload_type once the picker returns.
     */
    private int img_type;
    /** The slot of the picture picked last, kept from the picker's result until its upload reply. */
    private int upload_type;
    /**
     * URL that the upload reply returned for each of the four slots. It stays null until that
     * slot's upload succeeds, and the null check decides whether tapping the image view opens the
     * picker or the full-size view. The values go into the submit parameters as they are, null
     * included.
     */
    private String imgOne;
    private String imgTWo;
    private String imgThird;
    private String imgFour;

    /**
     * Ids sent with the listing. record_id ("1"–"4") and she_id ("1"/"2") come from fixed mappings
     * in showPickData. major_id, register_id and type_id are config ids matched by name, and
     * city_id comes from the city watcher. Each stays null until its picker or the chooser fires.
     */
    private String record_id;
    private String she_id;
    private String major_id;
    private String register_id;
    private String city_id;
    private String type_id;
    private RelativeLayout mOtherRl;


    //学历
    private String[] record = {"高中", "大专", "本科", "本科以上"};
    //社保
    private String[] she = {"有", "无"};

    /**
     * Pickers are rebuilt each time showPickData opens one. Slot 7 uses pickView, and slots 5 and
     * 6 share numberPickView.
     */
    private TextPickerView PickView;
    private NumberPickView numberPickView;

    /**
     * Filled from the config reply. major and titleNames are both read from getJibie, so they hold
     * the same names in the same order.
     */
    private ArrayList<String> titleNames = new ArrayList<>();
    private ArrayList<String> major = new ArrayList<>();
    private ArrayList<String> part_type = new ArrayList<>();

    private TextView mLevelTv;
    private TextView mBTv;
    private TextView mBtestTv;
    private TextView mRecordTv;
    private TextView mProfessionTv;
    private TextView mTypeTv;
    private TextView mShebaoTv;
    private TextView mRegisterTv;
    private TextView mAreaTv;
    /**
     * Last config reply. The number-picker callbacks find the id for a chosen name by searching
     * its lists.
     */
    private SubjectBean subjectBean;

    private EditText mNameEt;
    private EditText mCardEt;
    private EditText mContactEt;
    private EditText mAddressEt;
    private EditText mPriceEt;
    private EditText mTimeEt;
    private EditText mRemarkEt;
    private EditText mSuggestEt;
    private NumberPickView pickView;

    @Override
    protected int loadLayout() {
        return R.layout.activity_eight_part;
    }

    public String TAG = "part";


    /**
     * Sends the config request and registers the city watcher. The reply is handled later in
     * onSuccess, so the pick lists stay empty until it arrives.
     */
    @Override
    protected void init() {
        super.init();

        initTitle("特种工兼职发布");

        //获取配置信息
        Post("PubConfig/v1/", new BaseParam(), SubjectBean.class);

        //地址
        kingData.registerWatcher("CHOOSE_CITY_SP", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                // The watcher fires when the "CHOOSE_CITY_SP" key changes, and it reads the id and
                // display name that were stored under CITY_ID and CITY_NAME.
                city_id = kingData.getData("CITY_ID", "");
                mAreaTv.setText(kingData.getData("CITY_NAME", ""));
            }
        });
    }





    @Override
    public void onSuccess(String c, Object o) {
        super.onSuccess(c, o);
        switch (c) {
            case "PubConfig/v1/":

                // The lists are cleared before refilling so that a repeated config reply does not
                // duplicate entries in the pickers.
                major.clear();
                part_type.clear();
                titleNames.clear();

                subjectBean = (SubjectBean) o;

                // On a failed code the lists stay empty after the clear, so the number pickers
                // show nothing.
                if (subjectBean.getCode().equals(SUCCESS)) {

                    //详细专业
                    for (int i = 0; i < subjectBean.getData().getTechno().getJibie().size(); i++) {
                        String name = subjectBean.getData().getTechno().getJibie().get(i).getName();
                        major.add(name);
                    }

                    //兼职类型
                    for (int i = 0; i < subjectBean.getData().getTechno().getJianzhiType().size(); i++) {
                        String name = subjectBean.getData().getTechno().getJianzhiType().get(i).getName();
                        part_type.add(name);
                    }

                    //职称
                    for (int i = 0; i < subjectBean.getData().getTechno().getJibie().size(); i++) {
                        String name = subjectBean.getData().getTechno().getJibie().get(i).getName();
                        titleNames.add(name);
                    }

                } else {
                    ToastInfo(subjectBean.getMsg());
                }
                break;
            case "Uploads/v1/":

                ImageBean imageBean = (ImageBean) o;

                // Stores the URL in the slot kept in upload_type. Values 1–3 pick their slot, and
                // any other value, 4 included, falls into the fourth slot. For example, after
                // tapping the second image view with imgTWo null, upload_type is 2, so the URL
                // lands in imgTWo and loads into nTwoIv.
                if (imageBean.getCode().equals(SUCCESS)) {
                    //返回图片
                    if (upload_type == 1) {
                        imgOne = imageBean.getData();
                        Glide(imgOne, nOneIv);
                    } else if (upload_type == 2) {
                        imgTWo = imageBean.getData();
                        Glide(imgTWo, nTwoIv);
                    } else if (upload_type == 3) {
                        imgThird = imageBean.getData();
                        Glide(imgThird, nThirdIv);
                    } else {
                        imgFour = imageBean.getData();
                        Glide(imgFour, nFourIv);
                    }
                } else {
                    ToastInfo(imageBean.getMsg());
                }
                break;
            case "Techno/v1/":

                BaseBean baseBean2 = (BaseBean) o;

                // After a successful submit, both dialog buttons finish the activity. Because the
                // dialog cannot be cancelled, the only way out is one of the buttons.
                if (baseBean2.getCode().equals(SUCCESS)) {

                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("已经提交后台等待审核");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            animFinsh();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            animFinsh();
                        }
                    });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();

                } else if (baseBean2.getCode().equals("104")) {
                    ToastInfo(baseBean2.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (baseBean2.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(baseBean2.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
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
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(baseBean2.getMsg());
                }

                break;
            case "LoginOut/v1":
                BaseBean baseBean3 = (BaseBean) o;
                // A successful logout reply empties the stored token, phone and password, the user
                // info and uid, and the chat account and token. USER_INFO is removed first and
                // then written back as an empty string.
                if (baseBean3.getCode().equals(SUCCESS)) {

                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    //清除聊天账号与Token
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");

                } else {
                    ToastInfo(baseBean3.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int i) {
        super.onClickSet(i);
        switch (i) {
            case R.id.ay_part_area_rl:
                // CITY_TYPE "4" is written before the chooser opens, and the reply comes back
                // through the "CHOOSE_CITY_SP" watcher registered in init.
                kingData.putData("CITY_TYPE", "4");
                startAnimActivity(CityDialogActivity.class);
                break;
            case R.id.ay_part_record_rl:
                showPickData(1);
                break;
            case R.id.ay_part_profession_rl:
                showPickData(5);
                break;
            case R.id.ay_part_type_rl:
                showPickData(6);
                break;
            case R.id.ay_part_shebao_rl:
                showPickData(2);
                break;
            case R.id.ay_part_register_rl:
                showPickData(7);
                break;
            // The positive row always opens the picker for slot 1, even when imgOne is already
            // set. Only the image views switch to the full-size view.
            case R.id.ay_part_positive_rl:
                img_type = 1;
                openSinglePicture(mActivity);
                break;
            // When the slot already holds an uploaded URL, tapping the image shows it full size.
            // Otherwise the tap opens the picker for that slot.
            case R.id.ay_part_two_iv:
                img_type = 2;
                if (imgTWo == null) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nTwoIv, imgTWo);
                }
                break;

            case R.id.ay_part_third_iv:
                img_type = 3;
                if (imgThird == null) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nThirdIv, imgThird);
                }
                break;
            case R.id.ay_part_four_iv:
                img_type = 4;
                if (imgFour == null) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nFourIv, imgFour);
                }
                break;
            case R.id.ay_part_one_iv:
                img_type = 1;
                if (imgOne == null) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nOneIv, imgOne);
                }
                break;
            case R.id.ay_part_office_tv:
                // Submit with the last parameter "2". The arguments follow the parameter
                // constructor's order: name, record id, card, contact, address, city, major,
                // register, social insurance, suggestion, remark, type, four image URLs, time,
                // price. With no user info the tap opens login and nothing is posted.
                if (getUserInfo() != null) {
                    Post("Techno/v1/", new EightPartParam(KingText(mNameEt), record_id, KingText(mCardEt), KingText(mContactEt), KingText(mAddressEt), city_id, major_id,
                            register_id, she_id, KingText(mSuggestEt), KingText(mRemarkEt), type_id, imgOne, imgTWo, imgThird, imgFour, KingText(mTimeEt), KingText(mPriceEt),
                            "2"), BaseBean.class);
                } else {
                    startAnimActivity(LoginActivity.class);
                }
                break;
            // Row-to-slot mapping: up gives 2, down gives 3, zheng gives 4, matching the two,
            // third and four image views.
            case R.id.ay_part_up_rl:
                img_type = 2;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_part_zheng_rl:
                img_type = 4;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_part_down_rl:
                img_type = 3;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_part_market_tv:
                // Same request as the office button except that the last parameter is "1".
                if (getUserInfo() != null) {
                    Post("Techno/v1/", new EightPartParam(KingText(mNameEt), record_id, KingText(mCardEt), KingText(mContactEt), KingText(mAddressEt), city_id, major_id,
                            register_id, she_id, KingText(mSuggestEt), KingText(mRemarkEt), type_id, imgOne, imgTWo, imgThird, imgFour, KingText(mTimeEt), KingText(mPriceEt),
                            "1"), BaseBean.class);
                } else {
                    startAnimActivity(LoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked picture is compressed before onPicResult, and a tap on another slot meanwhile
        // changes img_type, so the slot is kept as the picker returns.
        upload_type = img_type;
        // upload_type is copied before the super call, so the slot is already fixed when the
        // picked result is delivered.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPicResult(ArrayList<String> select) {
        // A null selection posts nothing, and a slot outside 1–4 also posts nothing. All four
        // branches send the same request, because the slot is resolved again from upload_type when
        // the reply arrives.
        if (select != null) {
            // upload_type is the slot of the tap that opened the picker: rows positive/up/down/zheng
            // give 1/2/3/4, and image views one/two/third/four give 1/2/3/4. Only the first selected
            // path is used. The slot keeps the URL the upload answers.
            if (upload_type == 1) {
                Post("Uploads/v1/", new UpImageParam(Utils.upLoadPic(select.get(0)), "jpg"), ImageBean.class);
                // KingConfig.mSelectPhoto is cleared after each upload post.
                KingConfig.mSelectPhoto = null;
            } else if (upload_type == 2) {
                Post("Uploads/v1/", new UpImageParam(Utils.upLoadPic(select.get(0)), "jpg"), ImageBean.class);
                KingConfig.mSelectPhoto = null;
            } else if (upload_type == 3) {
                Post("Uploads/v1/", new UpImageParam(Utils.upLoadPic(select.get(0)), "jpg"), ImageBean.class);
                KingConfig.mSelectPhoto = null;
            } else if (upload_type == 4) {
                Post("Uploads/v1/", new UpImageParam(Utils.upLoadPic(select.get(0)), "jpg"), ImageBean.class);
                KingConfig.mSelectPhoto = null;
            }
        }
        // The super call runs whether or not a selection arrived.
        super.onPicResult(select);
    }


    private void showPickData(final int i) {
        // Codes 1 and 2 pick from fixed string arrays, and codes 5, 6 and 7 pick from lists filled
        // by the config reply. Any other code shows no picker.
        switch (i) {
            case 1:
                //学历
                PickView = new TextPickerView(mActivity, record);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String date) {
                        // Maps the chosen label to an id by position in record: the first three
                        // labels give "1", "2" and "3", and anything else gives "4".
                        if (date.equals("高中")) {
                            record_id = "1";
                        } else if (date.equals("大专")) {
                            record_id = "2";
                        } else if (date.equals("本科")) {
                            record_id = "3";
                        } else {
                            record_id = "4";
                        }
                        mRecordTv.setText(date);
                    }
                });
                PickView.show();
                break;
            case 2:
                //社保
                PickView = new TextPickerView(mActivity, she);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String date) {
                        // The first label of she gives she_id "1"; any other choice gives "2".
                        if (date.equals("有")) {
                            she_id = "1";
                        } else {
                            she_id = "2";
                        }

                        mShebaoTv.setText(date);
                    }
                });
                PickView.show();
                break;

            case 5:
                //专业
                numberPickView = new NumberPickView(mActivity, major);
                numberPickView.setCyclic(false);
                numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String date) {

                        mProfessionTv.setText(date);

                        //专业
                        for (int i = 0; i < subjectBean.getData().getTechno().getJibie().size(); i++) {
                            if (date.equals(subjectBean.getData().getTechno().getJibie().get(i).getName())) {
                                major_id = subjectBean.getData().getTechno().getJibie().get(i).getId();
                            }
                        }

                    }
                });
                numberPickView.show();
                break;
            case 6:
                //兼职类型
                numberPickView = new NumberPickView(mActivity, part_type);
                numberPickView.setCyclic(false);
                numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String date) {

                        mTypeTv.setText(date);

                        // Matches the chosen name against the type list, with the same rule of
                        // last match wins and no match leaves type_id unchanged.
                        for (int i = 0; i < subjectBean.getData().getTechno().getJianzhiType().size(); i++) {
                            if (date.equals(subjectBean.getData().getTechno().getJianzhiType().get(i).getName())) {
                                type_id = subjectBean.getData().getTechno().getJianzhiType().get(i).getId();
                            }
                        }
                    }
                });
                numberPickView.show();
                break;
            case 7:
                //职称
                pickView = new NumberPickView(mActivity, titleNames);
                pickView.setCyclic(false);
                pickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String date) {

                        mRegisterTv.setText(date);

                        //传入等级
                        for (int i = 0; i < subjectBean.getData().getTechno().getJibie().size(); i++) {
                            if (date.equals(subjectBean.getData().getTechno().getJibie().get(i).getName())) {
                                register_id = subjectBean.getData().getTechno().getJibie().get(i).getId();
                            }
                        }
                    }
                });
                pickView.show();
                break;
        }

    }

    @Override
    public boolean isInputError() {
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
        // When every field passes, the base class decides the result.
        return super.isInputError();
    }

}
