/*
 * Runs a form screen that collects a part-time listing, uploads up to four photos and posts the
 * result to the server. init requests a config whose zhuanye and jianzhiType lists fill the
 * pickers and are kept in subjectBean, so picker selections can be turned back into ids. Clicks go
 * through onClickSet: rows open pickers, which write display text and id fields, or open the photo
 * picker, whose result onPicResult uploads. Every server reply, whether config, upload, submission
 * or logout, comes back through onSuccess and is routed by its URL string. The id and image-URL
 * fields are shared state, read again when either submit button builds the request.
 */
package com.brivotor.activity.eight;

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
import com.brivotor.net.param.EightPartParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;

//八大员兼职发布
public class EightPartActivity extends BaseActivity {
    /**
     * Free-text inputs, read through KingText only when a submission is built or isInputError
     * runs.
     */
    private EditText mNameEt, mCardEt, mContactEt, mPriceEt, mTimeEt, mAddressEt, mSuggestEt, mRemarkEt;
    private RelativeLayout nRecordRl, nShebaoRl, nAreaRl, nTypeRl, nLevlRl, nZhengRl, nUpRl, nDownRl, nRegisterRl, nProfessionRl, nPositiveRl, nBRl, nBtestRl, mOtherRl;
    private TextView mRecordTv, mShebaoTv, mLevelTv, mAreaTv, mTypeTv, mBTv, mBtestTv, mRegisterTv, mProfessionTv;
    private TextView nMarketTv, nOfficeTv;
    private SubjectBean subjectBean;
    private TextPickerView PickView;
    private NumberPickView numberPickView, pickView;
    /**
     * Stay null until the matching picker, or for city_id the city watcher, sets them. They are
     * passed to EightPartParam as they are, so an unset choice is sent as null.
     */
    private String record_id, she_id, type_id, register_id, major_id, city_id;
    private ImageView nOneIv, nTwoIv, nThirdIv, nFourIv;
    /**
     * Server URLs of the uploaded photos, one per slot. Null means no upload has succeeded for
     * that slot, and onClickSet uses that to choose between picking a photo and previewing it.
     */
    private String imgOne, imgTWo, imgThird, imgFour;
    /**
     * Records which image slot, 1 to 4, the current pick belongs to.
     */
    private int img_type;
    /**
     * Records which image slot, 1 to 4, the upload in flight belongs to.
     */
    private int upload_type;
    public String TAG = "part";
    /**
     * Shown by picker 1, which maps the choice by text: the first three entries give record_id "1"
     * to "3" and any other text gives "4".
     */
    private String[] record = {"高中", "大专", "本科", "本科以上"};
    /**
     * Shown by picker 2, where "有" sets she_id to "1" and anything else sets "2".
     */
    private String[] she = {"有", "无"};
    /**
     * Filled only by the config response and handed to the NumberPickView pickers. They stay empty
     * until that response succeeds.
     */
    private ArrayList<String> registerNames = new ArrayList<>();
    private ArrayList<String> major = new ArrayList<>();
    private ArrayList<String> part_type = new ArrayList<>();

    @Override
    protected void init() {
        super.init();
        initTitle("八大员兼职发布");
        // The config reply returns through onSuccess under the same "PubConfig/v1/" key. It must
        // arrive before pickers 5, 6 and 7 have entries to show or ids to look up.
        Post("PubConfig/v1/", new BaseParam(), SubjectBean.class);
        // Fires when data is put under "CHOOSE_CITY_EI". It copies CITY_ID into city_id for the
        // submission and shows CITY_NAME in the area row; a missing key yields "".
        kingData.registerWatcher("CHOOSE_CITY_EI", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("CITY_ID", "");
                mAreaTv.setText(kingData.getData("CITY_NAME", ""));
            }
        });
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        // Cases match the exact URL string passed to Post, so the logout case has no trailing
        // slash because its Post call has none.
        switch (url) {
            // Loads the picker lists from the config response. major and registerNames are both filled
            // from zhuanye, and part_type is filled from jianzhiType. Until this response
            // succeeds, those pickers show empty lists.
            case "PubConfig/v1/":
                major.clear();
                part_type.clear();
                part_type.clear();
                subjectBean = (SubjectBean) result;
                // The lists are only filled on the SUCCESS code. On any other code the server
                // message is toasted and the lists keep whatever they held before.
                if (subjectBean.getCode().equals(SUCCESS)) {
                    for (int i = 0; i < subjectBean.getData().getEightmem().getZhuanye().size(); i++) {
                        String zhuanye = subjectBean.getData().getEightmem().getZhuanye().get(i).getName();
                        major.add(zhuanye);
                    }
                    for (int j = 0; j < subjectBean.getData().getEightmem().getJianzhiType().size(); j++) {
                        String type = subjectBean.getData().getEightmem().getJianzhiType().get(j).getName();
                        part_type.add(type);
                    }
                    for (int m = 0; m < subjectBean.getData().getEightmem().getZhuanye().size(); m++) {
                        String zhuanye = subjectBean.getData().getEightmem().getZhuanye().get(m).getName();
                        registerNames.add(zhuanye);
                    }
                } else {
                    ToastInfo(subjectBean.getMsg());
                }
                break;
            case "Eightmem/v1/":
                // Handles the submission reply: SUCCESS shows a confirmation, "104" toasts and
                // opens login, "105" shows the server message with a logout on either button, and
                // any other code is just toasted.
                final BaseBean baseBean = (BaseBean) result;
                if (baseBean.getCode().equals(SUCCESS)) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("已经提交后台等待审核");
                    builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Both buttons finish the screen, so after a successful submission the
                            // form cannot be reused.
                            animFinsh();
                        }
                    });
                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            animFinsh();
                        }
                    });
                    CustomDialog dialog = builder.create();
                    // With cancel turned off, the dialog can only be left through its two buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                }else if (baseBean.getCode().equals("104")){
                    ToastInfo(baseBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if(baseBean.getCode().equals("105")){
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(baseBean.getMsg());
                    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The logout reply comes back through the "LoginOut/v1" case, which
                            // wipes stored credentials. This dialog only dismisses itself and does
                            // not navigate anywhere.
                            Post("LoginOut/v1",new UserParam(),BaseBean.class);
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Post("LoginOut/v1",new UserParam(),BaseBean.class);
                            dialogInterface.dismiss();
                        }
                    });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean tokenBean = (BaseBean) result;
                // On success this clears the token, phone, password, USER_INFO, U_UID and the chat
                // account and token. USER_INFO is removed and then written back as an empty
                // string.
                if (tokenBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(tokenBean.getMsg());
                }
                break;
            case "Uploads/v1/":
                ImageBean imageBean = (ImageBean) result;
                if (imageBean.getCode().equals(SUCCESS)) {
                    // The upload response goes to the slot recorded in upload_type when the
                    // upload was posted.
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
            default:
                break;
        }
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            // Picker codes passed on: 7 register, 1 record, 2 she, 6 type, 5 profession.
            // showPickData ignores any other code.
            case R.id.ay_part_register_rl:
                showPickData(7);
                break;
            case R.id.ay_part_record_rl:
                showPickData(1);
                break;
            case R.id.ay_part_shebao_rl:
                showPickData(2);
                break;
            case R.id.ay_part_type_rl:
                showPickData(6);
                break;
            case R.id.ay_part_profession_rl:
                showPickData(5);
                break;
            // Row clicks always open the photo picker for a fixed slot: zheng is 4, up is 2, down
            // is 3 and positive is 1. The image views below preview the photo instead once it is
            // uploaded.
            case R.id.ay_part_zheng_rl:
                img_type = 4;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_part_up_rl:
                img_type = 2;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_part_down_rl:
                img_type = 3;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_part_positive_rl:
                img_type = 1;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_part_one_iv:
                img_type = 1;
                // A slot with no uploaded URL opens the picker; otherwise the stored URL is shown
                // full screen from this view.
                if (imgOne == null) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nOneIv, imgOne);
                }
                break;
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
            case R.id.ay_part_office_tv:
                // Both submit buttons build the same EightPartParam from current field values. The
                // only difference is the last argument, "2" here and "1" for the market button. A
                // signed-out user is sent to login and nothing is posted.
                if (getUserInfo() == null) {
                    startAnimActivity(LoginActivity.class);
                } else {
                    Post("Eightmem/v1/", new EightPartParam(KingText(mNameEt), record_id, KingText(mCardEt),
                            KingText(mContactEt), KingText(mAddressEt), city_id, major_id, register_id, she_id, KingText(mSuggestEt),
                            KingText(mRemarkEt), type_id, imgOne, imgTWo, imgThird, imgFour, KingText(mTimeEt), KingText(mPriceEt), "2"), BaseBean.class);
                }
                break;
            case R.id.ay_part_market_tv:
                if (getUserInfo() == null) {
                    startAnimActivity(LoginActivity.class);
                } else {
                    Post("Eightmem/v1/", new EightPartParam(KingText(mNameEt), record_id, KingText(mCardEt),
                            KingText(mContactEt), KingText(mAddressEt), city_id, major_id, register_id, she_id, KingText(mSuggestEt),
                            KingText(mRemarkEt), type_id, imgOne, imgTWo, imgThird, imgFour, KingText(mTimeEt), KingText(mPriceEt), "1"), BaseBean.class);
                }
                break;
            case R.id.ay_part_area_rl:
                // CITY_TYPE "3" is stored before the city chooser opens. The chosen city comes
                // back through the "CHOOSE_CITY_EI" watcher registered in init.
                kingData.putData("CITY_TYPE", "3");
                startAnimActivity(CityDialogActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPicResult(ArrayList<String> mSelectPath) {
        // A null result posts nothing but still reaches super. upload_type copies img_type so
        // onSuccess can put the reply in this slot even if another slot is tapped before it
        // arrives.
        if (mSelectPath != null) {
            upload_type = img_type;
            // All four cases do the same thing: only the first path is converted by
            // Utils.upLoadPic, posted as "jpg", and then KingConfig.mSelectPhoto is cleared. If
            // img_type is 0 because no slot was chosen yet, nothing is uploaded.
            switch (img_type) {
                case 1:
                    String pic = Utils.upLoadPic(mSelectPath.get(0));
                    Post("Uploads/v1/", new UpImageParam(pic, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 2:
                    String data2 = Utils.upLoadPic(mSelectPath.get(0));
                    Post("Uploads/v1/", new UpImageParam(data2, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 3:
                    String data3 = Utils.upLoadPic(mSelectPath.get(0));
                    Post("Uploads/v1/", new UpImageParam(data3, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
                case 4:
                    String data4 = Utils.upLoadPic(mSelectPath.get(0));
                    Post("Uploads/v1/", new UpImageParam(data4, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;
                    break;
            }
        }
        super.onPicResult(mSelectPath);
    }

    /**
     * Each call builds a new, non-cyclic picker whose listener sets the row text and the matching
     * id field; codes 3 and 4 fall to default and show nothing.
     */
    private void showPickData(int i) {
        switch (i) {
            case 1:
                PickView = new TextPickerView(mActivity, record);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        // The mapping goes by text, not position. For example, picking "大专" gives
                        // record_id "2", and "本科以上" reaches the else branch and gives "4".
                        if (text.equals("高中")) {
                            record_id = "1";
                        } else if(text.equals("大专")){
                            record_id = "2";
                        }else if(text.equals("本科")){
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
                PickView = new TextPickerView(mActivity, she);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        if (text.equals("有")) {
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
                numberPickView = new NumberPickView(mActivity, major);
                numberPickView.setCyclic(false);
                numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        mProfessionTv.setText(text);
                        // A linear scan by name with no break, so if two zhuanye entries share a
                        // name the last one's id wins. If nothing matches, major_id keeps its
                        // previous value.
                        for (int i = 0; i < subjectBean.getData().getEightmem().getZhuanye().size(); i++) {
                            if (text.equals(subjectBean.getData().getEightmem().getZhuanye().get(i).getName())) {
                                major_id = subjectBean.getData().getEightmem().getZhuanye().get(i).getId();
                            }
                        }
                    }
                });
                numberPickView.show();
                break;
            case 7:
                pickView = new NumberPickView(mActivity, registerNames);
                pickView.setCyclic(false);
                pickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        mRegisterTv.setText(text);
                        // Same name lookup as the profession picker, but it stores the result in
                        // register_id. registerNames is filled from the same zhuanye list as major.
                        for (int i = 0; i < subjectBean.getData().getEightmem().getZhuanye().size(); i++) {
                            if (text.equals(subjectBean.getData().getEightmem().getZhuanye().get(i).getName())) {
                                register_id = subjectBean.getData().getEightmem().getZhuanye().get(i).getId();
                            }
                        }
                    }
                });
                pickView.show();
                break;
            case 6:
                // Reuses the numberPickView field, so the profession picker's reference is
                // replaced. Each picker still keeps its own listener and list.
                numberPickView = new NumberPickView(mActivity, part_type);
                numberPickView.setCyclic(false);
                numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String text) {
                        mTypeTv.setText(text);
                        // Same name-to-id scan as for profession, but over jianzhiType, and the
                        // result goes into type_id.
                        for (int i = 0; i < subjectBean.getData().getEightmem().getJianzhiType().size(); i++) {
                            if (text.equals(subjectBean.getData().getEightmem().getJianzhiType().get(i).getName())) {
                                type_id = subjectBean.getData().getEightmem().getJianzhiType().get(i).getId();
                            }
                        }
                    }
                });
                numberPickView.show();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isInputError() {
        // Checks run in order and stop at the first failure, which is toasted and returns true.
        // The phone check gives no toast of its own here. Among the picker choices only record is
        // required, checked through its row text; the other ids, the city and the photos are not
        // checked.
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
        // Falls back to the base class check once every field here has passed.
        return super.isInputError();
    }

    @Override
    protected int loadLayout() {
        // The layout must contain the R.id views that onClickSet switches on.
        return R.layout.activity_eight_part;
    }
}
