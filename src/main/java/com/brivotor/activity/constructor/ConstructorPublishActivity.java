/*
 * Collects a part-time publish form, uploads up to four pictures and submits the form to the
 * server. init reads PUBLISH_TYPE from kingData, which picks the title and is sent as the first
 * submit value. It also requests PubConfig/v1/ to load the major and part-type choices, and
 * listens for the city picked in CityDialogActivity. Clicks open pickers that store ids in fields,
 * or they start picture selection; onPicResult uploads the first chosen picture. Every server
 * reply comes back through onSuccess and is routed by its request tag. The major and part-type
 * pickers read subjectBean, so they rely on the PubConfig reply having arrived.
 */
package com.brivotor.activity.constructor;

import android.content.DialogInterface;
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
import com.brivotor.net.param.ConstranctorPartParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;

public class ConstructorPublishActivity extends BaseActivity {
    /**
     * Text inputs whose current text is read with KingText when the form is checked or submitted.
     */
    private EditText mNameEt, mCardEt, mContactEt, mAddressEt, mRemarkEt, mSuggestEt, mPriceEt, mTimeEt;
    private RelativeLayout nDownRl, nUpRl, nRecordRl, nShebaoRl, nBRl, nBtestRl, nProfessionRl, nRegisterRl, nAreaRl, nTypeRl, nLevlRl, nPositiveRl, nZhengRl;
    private ImageView nOneIv, nTwoIv, nThirdIv, nFourIv;
    private RelativeLayout mOtherRl;
    private TextView mLevelTv, mTypeTv;
    /**
     * Labels that show the chosen option; mRecordTv is also what the form check reads for the
     * education choice.
     */
    private TextView mRecordTv, mShebaoTv, mBTv, mBtestTv, mProfessionTv, mRegisterTv, mAreaTv;

    private NumberPickView numberPickView;
    private TextPickerView PickView;
    /**
     * Ids of the chosen options; each stays null until its picker or the city watcher sets it, and
     * it is sent as it stands.
     */
    private String city_id, record_id, she_id, b_id, b_test_id, major_id, type_id, register_id;
    public String TAG = "publish";
    /**
     * Choices for picker 1. The choice made is mapped by its text to the ids "1" to "4" in this
     * order.
     */
    private String[] record = new String[]{"高中", "大专", "本科", "本科以上"};
    /**
     * Yes and no choices, used by both picker 2 and picker 3 and mapped to "1" or "2".
     */
    private String[] she = new String[]{"有", "无"};
    private String[] test = new String[]{"是", "否"};
    /**
     * Choices for picker 7, mapped to the register ids "1" to "3" in this order.
     */
    private String[] register_type = new String[]{"初始注册", "转注册", "重新注册"};
    /**
     * Names of the majors and part types from the last successful PubConfig reply, shown by
     * pickers 5 and 6.
     */
    private ArrayList<String> major = new ArrayList<>();
    private ArrayList<String> part_type = new ArrayList<>();

    /**
     * URLs returned by the upload request for slots one to four; "" marks an empty slot, so
     * clicking the slot's image opens the picture chooser instead of a preview.
     */
    private String imgOne = "", imgTWo = "", imgThird = "", imgFour = "";
    /**
     * Target slot (1 to 4) for the next upload. It is copied into upload_type when the upload is
     * sent, and upload_type is read when the upload response arrives.
     */
    private int img_type;
    private int upload_type;
    /**
     * Last PubConfig reply; pickers 5 and 6 turn a chosen name back into its id by searching it.
     */
    private SubjectBean subjectBean;
    private TextView nOfficeTv;
    private TextView nMarketTv;

    /**
     * PUBLISH_TYPE value read in init and sent as the first submit field.
     */
    private String publish_type;
    @Override
    protected void init() {
        super.init();
        String type = kingData.getData("PUBLISH_TYPE", "");
        publish_type=type;
        // Only "1" and "2" set a title here; any other value, such as the "3" that
        // ConstructorTypeActivity can store, makes no initTitle call in this method.
        switch (type) {
            case "1":
                initTitle("一级建造师兼职发布");
                break;
            case "2":
                initTitle("二级建造师兼职发布");
                break;
        }

        Post("PubConfig/v1/", new BaseParam(), SubjectBean.class);
        //监听选择城市
        kingData.registerWatcher("CHOOSE_CITY", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("CITY_ID", "");
                mAreaTv.setText(kingData.getData("CITY_NAME", ""));
            }
        });
    }

    @Override
    public void onSuccess(String tag, Object o) {
        super.onSuccess(tag, o);
        switch (tag) {
            // Reply to the form submit. SUCCESS shows a dialog that cannot be cancelled, so the
            // screen closes only through one of its buttons, and both buttons close it.
            case "Constru/v1/":
                BaseBean upBean = (BaseBean) o;
                if (upBean.getCode().equals(SUCCESS)) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("已经提交后台等待审核");
                    builder.setPositiveButton("确认",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    animFinsh();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    animFinsh();
                                }
                            });
                    CustomDialog customDialog = builder.create();
                    customDialog.setCancelable(false);
                    customDialog.show();
                } else if (upBean.getCode().equals("104")) {
                    ToastInfo(upBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (upBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(upBean.getMsg());
                    builder.setPositiveButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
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
                    ToastInfo(upBean.getMsg());
                }
                break;
            //上传图片
            case "Uploads/v1/":
                ImageBean imageBean = (ImageBean) o;
                if (imageBean.getCode().equals(SUCCESS)) {
                    // The default branch also catches any upload_type outside 1 to 3, so such a
                    // result fills slot four.
                    switch (upload_type) {
                        case 1:
                            imgOne = imageBean.getData();
                            Glide(imgOne, nOneIv);
                            break;
                        case 2:
                            imgTWo = imageBean.getData();
                            Glide(imgTWo, nTwoIv);
                            break;
                        case 3:
                            imgThird = imageBean.getData();
                            Glide(imgThird, nThirdIv);
                            break;
                        default:
                            imgFour = imageBean.getData();
                            Glide(imgFour, nFourIv);
                            break;
                    }
                } else {
                    ToastInfo(imageBean.getMsg());
                }
                break;
            // Both lists are cleared first, so a repeated reply replaces the choices rather than
            // adding to them. On failure they stay empty and pickers 5 and 6 show nothing to
            // choose.
            case "PubConfig/v1/":
                major.clear();
                part_type.clear();
                subjectBean = (SubjectBean) o;
                if (subjectBean.getCode().equals(SUCCESS)) {
                    // Copies only the names, in the reply's order; the ids stay in subjectBean for
                    // the reverse lookup in showPickData.
                    for (int i = 0; i < subjectBean.getData().getConstru().getZhuanye().size(); i++) {
                        String s = subjectBean.getData().getConstru().getZhuanye().get(i).getName();
                        major.add(s);
                    }
                    for (int i = 0; i < subjectBean.getData().getConstru().getJianzhiType().size(); i++) {
                        String s = subjectBean.getData().getConstru().getJianzhiType().get(i).getName();
                        part_type.add(s);
                    }
                } else {
                    ToastInfo(subjectBean.getMsg());
                }
                break;
            // This tag has no trailing slash, matching the logout request sent from the "105"
            // dialog.
            case "LoginOut/v1":
                // 清空登录状态
                BaseBean baseBean = (BaseBean) o;
                // On success, clears the stored token, phone, password, user info and uid, and
                // saves empty chat account and token values through Preferences.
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
        }

    }


    @Override
    protected int loadLayout() {
        return R.layout.activity_constructor_publish;
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            //建造师学历
            case R.id.ay_publish_record_rl:
                showPickData(1);
                break;
            case R.id.ay_publish_shebao_rl://社保
                showPickData(2);
                break;
            case R.id.ay_publish_b_rl://是否有B证
                showPickData(3);
                break;
            case R.id.ay_publish_btest_rl://B证是否满1年
                showPickData(4);
                break;
            case R.id.ay_publish_profession_rl://专业
                showPickData(5);
                break;
            case R.id.ay_publish_type_rl://兼职类型
                showPickData(6);
                break;
            case R.id.ay_publish_register_rl://注册性质
                showPickData(7);
                break;
            // CITY_TYPE "1" is stored for CityDialogActivity before it opens; the chosen city
            // comes back through the CHOOSE_CITY watcher registered in init.
            case R.id.ay_publish_area_rl://工作地区
                kingData.putData("CITY_TYPE", "1");
                startAnimActivity(CityDialogActivity.class);
                break;
            //图片
            case R.id.ay_publish_one_iv:
                img_type = 1;
                if (imgOne.equals("")) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nOneIv, imgOne);
                }
                break;
            case R.id.ay_publish_two_iv:
                img_type = 2;
                if (imgTWo.equals("")) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nTwoIv, imgTWo);
                }
                break;
            case R.id.ay_publish_third_iv:
                img_type = 3;
                if (imgThird.equals("")) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nThirdIv, imgThird);

                }
                break;
            case R.id.ay_publish_four_iv:
                img_type = 4;
                if (imgFour.equals("")) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nFourIv, imgFour);
                }
                break;
            // These four rows map to slots 2, 3, 4 and 1 and open the chooser even when the slot
            // is filled, so a new upload replaces that slot's URL.
            case R.id.ay_publish_up_rl:
                img_type = 2;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_publish_down_rl:
                img_type = 3;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_publish_zheng_rl:
                img_type = 4;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_publish_positive_rl:
                img_type = 1;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_publish_office_tv:
                // Both submit buttons send the same request, with a fixed "" in the eighth
                // position; the last is "2" here (office) and "1" on the market button. Without
                // stored user info, the user is sent to log in instead.
                if (getUserInfo() != null) {
                    Post("Constru/v1/", new ConstranctorPartParam(publish_type, KingText(mNameEt), record_id, KingText(mCardEt), KingText(mContactEt), KingText(mAddressEt), city_id, "", major_id, register_id, she_id, b_id, b_test_id, KingText(mSuggestEt), KingText(mRemarkEt), type_id, imgOne, imgTWo, imgThird, imgFour, KingText(mTimeEt), KingText(mPriceEt), "2"), BaseBean.class);
                } else {
                    startAnimActivity(LoginActivity.class);
                }
                break;
            case R.id.ay_publish_market_tv:
                if (getUserInfo() != null) {
                    Post("Constru/v1/", new ConstranctorPartParam(publish_type, KingText(mNameEt), record_id, KingText(mCardEt), KingText(mContactEt), KingText(mAddressEt), city_id, "", major_id, register_id, she_id, b_id, b_test_id, KingText(mSuggestEt), KingText(mRemarkEt), type_id, imgOne, imgTWo, imgThird, imgFour, KingText(mTimeEt), KingText(mPriceEt), "1"), BaseBean.class);
                } else {
                    startAnimActivity(LoginActivity.class);
                }
                break;
        }
    }

    @Override
    protected void onPicResult(ArrayList<String> paths) {
        if (paths != null) {
            // upload_type is fixed when the request is sent, so the reply is placed in the slot
            // that was chosen for this picture.
            upload_type = img_type;
            switch (img_type) {
                case 1:
                    // Only the first picked path is uploaded, after Utils.upLoadPic turns it into
                    // the value sent with type "jpg".
                    String picPath = Utils.upLoadPic(paths.get(0));
                    //上传图片
                    Post("Uploads/v1/", new UpImageParam(picPath, "jpg"), ImageBean.class);
                    // The shared picked photo is cleared after each upload is sent.
                    KingConfig.mSelectPhoto = null;
                    break;
                case 2:
                    picPath = Utils.upLoadPic(paths.get(0));
                    //上传图片
                    Post("Uploads/v1/", new UpImageParam(picPath, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 3:
                    picPath = Utils.upLoadPic(paths.get(0));
                    //上传图片
                    Post("Uploads/v1/", new UpImageParam(picPath, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 4:
                    picPath = Utils.upLoadPic(paths.get(0));
                    //上传图片
                    Post("Uploads/v1/", new UpImageParam(picPath, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
            }
        }
        super.onPicResult(paths);
    }

    /**
     * Builds a new picker on each call, stores it in PickView or numberPickView, and shows it; the
     * listener writes both the label and the id field.
     */
    private void showPickData(int type) {
        switch (type) {
            case 1://建造师学历
                PickView = new TextPickerView(mActivity, record);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String type) {
                        // Mapped by text: the first three choices give "1" to "3", and anything
                        // else falls to "4".
                        if (type.equals("高中")) {
                            record_id = "1";
                        } else if (type.equals("大专")) {
                            record_id = "2";
                        } else if (type.equals("本科")) {
                            record_id = "3";
                        } else {
                            record_id = "4";
                        }
                        mRecordTv.setText(type);
                    }
                });
                PickView.show();
                break;
            case 2://社保
                PickView = new TextPickerView(mActivity, she);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String type) {
                        if (type.equals("有")) {
                            she_id = "1";
                        } else {
                            she_id = "2";
                        }
                        mShebaoTv.setText(type);
                    }
                });
                PickView.show();
                break;
            // Reuses the yes and no choices of the social insurance picker; "有" gives b_id "1",
            // anything else "2".
            case 3://是否有B
                PickView = new TextPickerView(mActivity, she);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String type) {
                        if (type.equals("有")) {
                            b_id = "1";
                        } else {
                            b_id = "2";
                        }
                        mBTv.setText(type);
                    }
                });
                PickView.show();
                break;
            case 4://B证是否满一年
                PickView = new TextPickerView(mActivity, test);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String type) {
                        if (type.equals("是")) {
                            b_test_id = "1";
                        } else {
                            b_test_id = "2";
                        }
                        mBtestTv.setText(type);
                    }
                });
                PickView.show();
                break;
            // Uses NumberPickView over the names loaded from PubConfig.
            case 5://专业
                numberPickView = new NumberPickView(mActivity, major);
                numberPickView.setCyclic(false);
                numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String type) {
                        mProfessionTv.setText(type);
                        // The loop does not stop at a match, so if two majors share a name the
                        // last one's id wins. If nothing matches, major_id keeps its earlier
                        // value. Choosing the name at index 2 sets major_id to the id of zhuanye
                        // entry 2.
                        for (int i = 0; i < subjectBean.getData().getConstru().getZhuanye().size(); i++) {
                            if (type.equals(subjectBean.getData().getConstru().getZhuanye().get(i).getName())) {
                                major_id = subjectBean.getData().getConstru().getZhuanye().get(i).getId();
                            }
                        }
                    }
                });
                numberPickView.show();
                break;
            case 6://兼职类型
                numberPickView = new NumberPickView(mActivity, part_type);
                numberPickView.setCyclic(false);
                numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String type) {
                        mTypeTv.setText(type);
                        // Same reverse lookup as the major picker: the last matching name sets
                        // type_id, and no match leaves it unchanged.
                        for (int i = 0; i < subjectBean.getData().getConstru().getJianzhiType().size(); i++) {
                            if (type.equals(subjectBean.getData().getConstru().getJianzhiType().get(i).getName())) {
                                type_id = subjectBean.getData().getConstru().getJianzhiType().get(i).getId();
                            }
                        }
                    }
                });
                numberPickView.show();
                break;
            case 7://注册性质
                PickView = new TextPickerView(mActivity, register_type);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String type) {
                        // "初始注册" gives "1", "转注册" gives "2", and any other text gives "3".
                        if (type.equals("初始注册")) {
                            register_id = "1";
                        } else if (type.equals("转注册")) {
                            register_id = "2";
                        } else {
                            register_id = "3";
                        }
                        mRegisterTv.setText(type);
                    }
                });
                PickView.show();
                break;

        }
    }

    //判空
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
        }  else {
            return super.isInputError();
        }
    }
}
