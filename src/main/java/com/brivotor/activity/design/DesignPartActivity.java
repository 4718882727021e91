/*
 * Collects a designer part-time application and posts it for review. `init` fetches the list of
 * majors for the picker and registers a `kingData` watcher that receives the city chosen in
 * `CityDialogActivity`. Four picture slots share one flow: a tap sets `img_type` and opens the
 * picker, `onPicResult` copies the slot into `upload_type` and posts the encoded image, and the
 * upload response stores the returned URL in that slot and shows it. The commit click runs
 * `isInputError` and, only if it passes, posts the name, phone, city id, address, four image URLs
 * and major id.
 */
package com.brivotor.activity.design;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.KingConfig;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.picker.view.NumberPickView;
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
import com.brivotor.net.param.DesignPartParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;

/**
 * @Desc：设计师兼职
 */
public class DesignPartActivity extends BaseActivity {
    private TextView mAreaTv;
    private RelativeLayout nAreaRl;
    private RelativeLayout nProRl;
    private TextView mProTv;
    private RelativeLayout nPositiveRl;
    private ImageView nOneIv;
    private RelativeLayout nUpRl;
    private ImageView nTwoIv;
    private RelativeLayout nDownRl;
    private ImageView nThirdIv;
    private RelativeLayout nZhengRl;
    private ImageView nFourIv;
    // which picture slot (1-4) the next upload goes to
    private int img_type;
    // slot (1-4) recorded when the upload is posted; the response is stored there
    private int upload_type;
    /**
     * Uploaded image URLs per slot. While one is null, tapping that thumbnail opens the picker
     * instead of the preview. They are passed to `DesignPartParam` as they are, so empty slots are
     * sent as null.
     */
    private String imgOne, imgTWo, imgThird, imgFour;
    private TextView nCommitTv;
    /**
     * Set only by the "DESIGN_S" watcher. `isInputError` rejects null or empty values.
     */
    private String city_id;
    /**
     * Set by the major picker. `isInputError` does not check it, so a commit without a pick sends
     * null.
     */
    private String major_id;
    private NumberPickView numberPickView;
    private String TAG = "quan";
    private SubjectBean subjectBean;
    /**
     * Major names in response order, rebuilt from scratch on each config response. The picker
     * shows exactly this list.
     */
    private ArrayList<String> major = new ArrayList<>();
    private EditText mNameEt;
    private EditText mPhoneEt;
    private EditText mAddressEt;

    @Override
    protected int loadLayout() {
        return R.layout.activity_design_part;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("设计兼职发布");
        // Until this response arrives, `major` is empty and the picker has nothing to offer.
        Post("PubConfig/v1/", new BaseParam(), SubjectBean.class);
        // Runs each time "DESIGN_S" is notified, copying the selected city id into `city_id` and
        // the city name into the label.
        kingData.registerWatcher("DESIGN_S", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("CITY_ID", "");
                mAreaTv.setText(kingData.getData("CITY_NAME", ""));
            }
        });
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_quan_area_rl:
                // Written to the shared store before the city dialog opens.
                kingData.putData("CITY_TYPE", "11");
                startAnimActivity(CityDialogActivity.class);
                break;
            case R.id.ay_quan_pro_rl:
                showPickData(1);
                break;
            // The row always opens the picker, which replaces the slot's image; the thumbnail
            // below previews it instead once uploaded.
            case R.id.ay_quan_positive_rl:
                img_type = 1;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_quan_one_iv:
                img_type = 1;
                if (imgOne == null) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nOneIv, imgOne);
                }
                break;
            case R.id.ay_quan_up_rl:
                img_type = 2;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_quan_two_iv:
                img_type = 2;
                if (imgTWo == null) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nTwoIv, imgTWo);
                }
                break;
            case R.id.ay_quan_down_rl:
                img_type = 3;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_quan_third_iv:
                img_type = 3;
                if (imgThird == null) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nThirdIv, imgThird);
                }
                break;
            case R.id.ay_quan_zheng_rl:
                img_type = 4;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_quan_four_iv:
                img_type = 4;
                if (imgFour == null) {
                    openSinglePicture(mActivity);
                } else {
                    startShowPicActivity(nFourIv, imgFour);
                }
                break;
            case R.id.ay_quan_commit_tv:
                // The request is posted only when validation returns false. Otherwise
                // `isInputError` has already reported the problem.
                if (!isInputError()) {
                    Post("Designpart/v1/", new DesignPartParam(KingText(mNameEt), KingText(mPhoneEt), city_id,
                            KingText(mAddressEt), imgOne, imgTWo, imgThird, imgFour, major_id), BaseBean.class);
                }
                break;
        }
    }

    /**
     * Only `typeId` 1 is handled, and any other value does nothing. On selection, the label is set
     * and the majors are scanned by name to find the id. For example, with entries (A, "3") and
     * (B, "7"), picking B sets `major_id` to "7". If two entries share a name, the later one's id
     * wins.
     */
    private void showPickData(int typeId) {
        if (typeId == 1) {
            numberPickView = new NumberPickView(mActivity, major);
            numberPickView.setCyclic(false);
            numberPickView.setOnNumberSelectListener(price -> {
                mProTv.setText(price);
                for (int i = 0; i < subjectBean.getData().getSheji().getZhuanye().size(); i++) {
                    if (price.equals(subjectBean.getData().getSheji().getZhuanye().get(i).getName())) {
                        major_id = subjectBean.getData().getSheji().getZhuanye().get(i).getId();
                    }
                }
            });
            numberPickView.show();
        }
    }

    @Override
    public void onSuccess(String url, Object obj) {
        super.onSuccess(url, obj);
        switch (url) {
            // On success, the returned URL goes into the slot recorded in `upload_type` and is
            // loaded into that slot's thumbnail.
            case "Uploads/v1/":
                ImageBean imageBean = (ImageBean) obj;
                if (imageBean.getCode().equals(SUCCESS)) {
                    // upload_type is recorded when the upload is posted. Any value other than 1 to 3
                    // lands in slot four.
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
            case "Designpart/v1/":
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.getCode().equals(SUCCESS)) {
                    // Success shows a non-cancelable dialog, and either button closes this screen.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("已经提交后台等待审核");
                    builder.setPositiveButton("确认", (dialog, which) -> {
                        animFinsh();
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> {
                        animFinsh();
                    });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (baseBean.getCode().equals("104")) {
                    ToastInfo(baseBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (baseBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(baseBean.getMsg());
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        Post("LoginOut/v1", new UserParam(), BaseBean.class);
                        dialog.dismiss();
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> {
                        Post("LoginOut/v1", new UserParam(), BaseBean.class);
                        dialog.dismiss();
                    });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "PubConfig/v1/":
                // Cleared before the response code is checked, so a failed response leaves the
                // picker empty.
                major.clear();
                subjectBean = (SubjectBean) obj;
                if (subjectBean.getCode().equals(SUCCESS)) {
                    for (int i = 0; i < subjectBean.getData().getSheji().getZhuanye().size(); i++) {
                        String name = subjectBean.getData().getSheji().getZhuanye().get(i).getName();
                        major.add(name);
                    }
                } else {
                    ToastInfo(subjectBean.getMsg());
                }
                break;
            // A successful logout empties the stored token, phone, password, user info and uid,
            // and the chat account and token. A failure only shows the message.
            case "LoginOut/v1":
                BaseBean baseBean1 = (BaseBean) obj;
                if (baseBean1.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");

                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean1.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onPicResult(ArrayList<String> photos) {
        if (photos != null) {
            // The slot is copied before posting so the upload response knows which slot to fill.
            upload_type = img_type;
            if (img_type == 1) {
                // The selected file is encoded and posted with type "jpg", then the shared
                // `mSelectPhoto` is cleared. The four branches differ only in the slot value.
                String s = Utils.upLoadPic(photos.get(0));
                Post("Uploads/v1/", new UpImageParam(s, "jpg"), ImageBean.class);
                KingConfig.mSelectPhoto = null;
            } else if (img_type == 2) {
                String s = Utils.upLoadPic(photos.get(0));
                Post("Uploads/v1/", new UpImageParam(s, "jpg"), ImageBean.class);
                KingConfig.mSelectPhoto = null;
            } else if (img_type == 3) {
                String s = Utils.upLoadPic(photos.get(0));
                Post("Uploads/v1/", new UpImageParam(s, "jpg"), ImageBean.class);
                KingConfig.mSelectPhoto = null;
            } else if (img_type == 4) {
                String s = Utils.upLoadPic(photos.get(0));
                Post("Uploads/v1/", new UpImageParam(s, "jpg"), ImageBean.class);
                KingConfig.mSelectPhoto = null;
            }
        }
        super.onPicResult(photos);
    }

    @Override
    public boolean isInputError() {
        if (KingText(mNameEt).isEmpty()) {
            ToastInfo("姓名不能为空");
            return true;
        }
        if (city_id == null || city_id.isEmpty()) {
            ToastInfo("地址不能为空");
            return true;
        }
        // No toast is shown here, so the phone check alone reports this failure.
        if (!CheckUtil.isPhone(mPhoneEt)) {
            return true;
        }
        if (KingText(mAddressEt).isEmpty()) {
            ToastInfo("具体不能为空");
            return true;
        }
        return super.isInputError();
    }
}
