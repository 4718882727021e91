/*
 * Collects a cost part-time posting and sends it to the server: name, phone, city, a major chosen
 * from a server list, and up to four photos. init requests the config that fills the major list,
 * and registers a watcher that copies the chosen city back out of kingData. Each photo slot tap
 * records a slot number in img_type. onPicResult copies that number to upload_type and uploads the
 * picked file. onSuccess routes every response by its URL and stores a returned image URL in the
 * recorded slot. Submission runs isInputError first, then handles the success, re-login and
 * forced-logout codes.
 */
package com.brivotor.activity.cost;

import android.content.DialogInterface;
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
import com.brivotor.net.param.CostPartParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;

public class CostPartActivity extends BaseActivity {

    private String TAG = "zao";


    private ImageView nOneIv;
    private ImageView nTwoIv;
    private ImageView nThirdIv;
    private ImageView nFourIv;

    private RelativeLayout nPositiveRl;
    private RelativeLayout nUpRl;
    private RelativeLayout nDownRl;
    private RelativeLayout nZhengRl;

    private TextView nCommitTv;

    private RelativeLayout nProRl;
    private TextView mProTv;
    /**
     * Display names of majors, in server order, shown by the picker; it stays empty until the
     * PubConfig response succeeds.
     */
    private ArrayList<String> major = new ArrayList<>();
    /**
     * Id of the major whose name matched the last picker selection; it stays null until one is
     * picked and is sent as is on submit.
     */
    private String major_id;
    /**
     * The config response is kept so the picker callback can map a selected name back to its id.
     */
    private SubjectBean subjectBean;
    private NumberPickView numberPickView;
    private RelativeLayout nAreaRl;
    private TextView mAreaTv;
    private EditText mNameEt;
    private EditText mPhoneEt;
    private EditText mAddressEt;


    /**
     * Uploaded image URLs for slots one to four, each null until that slot's upload succeeds. A
     * null slot opens the picker on thumbnail tap and is posted as null.
     */
    private String imgOne, imgTWo, imgThird, imgFour;
    /**
     * Slot number 1 to 4 for the next picked photo. It is set on every slot tap and read again in
     * onPicResult.
     */
    private int img_type;
    /**
     * Slot number captured when the upload request is sent, read when the upload response arrives.
     */
    private int upload_type;
    /**
     * Set only by the COST_P watcher; isInputError rejects it when null or empty.
     */
    private String  city_id;
    @Override
    protected int loadLayout() {
        return R.layout.activity_cost_part;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("造价兼职发布");
        // Loads the major list; the result arrives in onSuccess under the same URL key.
        Post("PubConfig/v1/", new BaseParam(), SubjectBean.class);
        // On change, the watcher reads the city id and name stored under CITY_ID and CITY_NAME, so
        // the area row shows the latest stored choice.
        kingData.registerWatcher("COST_P", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("CITY_ID", "");
                mAreaTv.setText(kingData.getData("CITY_NAME", ""));
            }
        });
    }

    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);
        switch (viewId) {
            case R.id.ay_zao_pro_rl:
                showPickData(1);
                break;
            // Layout rows always open the picker. A photo already in that slot is replaced once
            // the new upload succeeds.
            case R.id.ay_zao_positive_rl:
                img_type = 1;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_zao_up_rl:
                img_type = 2;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_zao_down_rl:
                img_type = 3;
                openSinglePicture(mActivity);
                break;
            case R.id.ay_zao_zheng_rl:
                img_type = 4;
                openSinglePicture(mActivity);
                break;
            // Thumbnails open the picker only while the slot's URL is null; otherwise they open a
            // preview of the uploaded image.
            case R.id.ay_zao_one_iv:
                img_type = 1;
                if (imgOne ==null){
                    openSinglePicture(mActivity);
                }else {
                    startShowPicActivity(nOneIv, imgOne);
                }
                break;
            case R.id.ay_zao_two_iv:
                img_type = 2;
                if (imgTWo == null){
                    openSinglePicture(mActivity);
                }else {
                    startShowPicActivity(nTwoIv, imgTWo);
                }
                break;
            case R.id.ay_zao_third_iv:
                img_type = 3;
                if (imgThird ==null){
                    openSinglePicture(mActivity);
                }else {
                    startShowPicActivity(nThirdIv, imgThird);
                }
                break;
            case R.id.ay_zao_four_iv:
                img_type = 4;
                if (imgFour == null){
                    openSinglePicture(mActivity);
                }else {
                    startShowPicActivity(nFourIv, imgFour);
                }
                break;
            case R.id.ay_zao_commit_tv:       //发布
                // isInputError returns true at the first failing field, so nothing is posted then.
                // Image URLs and major_id are passed even when null.
                if (!isInputError()) {
                    Post("Costpart/v1/", new CostPartParam(KingText(mNameEt), KingText(mPhoneEt), city_id,
                            imgOne, imgTWo,
                            imgThird, imgFour, major_id), BaseBean.class);
                }
                break;
            case R.id.ay_zao_area_rl:   //地址
                // CITY_TYPE is stored before the dialog opens; CostRemandActivity stores 15 here
                // instead of 14.
                kingData.putData("CITY_TYPE", "14");
                startAnimActivity(CityDialogActivity.class);
                break;
        }
    }

    //选择类型
    private void showPickData(int type) {

        switch (type) {
            case 1:
                // The picker is rebuilt on each tap from the current major list, so it shows
                // whatever the config response has supplied so far.
                numberPickView = new NumberPickView(mActivity, major);
                numberPickView.setCyclic(false);
                numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        mProTv.setText(time);
                        // Maps the chosen name back to its id by scanning every entry, so if two
                        // majors share a name the later id wins. Example: names [A, B, A] with ids
                        // [1, 2, 3] and choice A leave major_id as 3.
                        for (int i = 0; i < subjectBean.getData().getZaojia().getZhuanye().size(); i++) {
                            if (time.equals(subjectBean.getData().getZaojia().getZhuanye().get(i).getName())) {

                                major_id = subjectBean.getData().getZaojia().getZhuanye().get(i).getId();
                            }
                        }
                    }
                });
                numberPickView.show();
                break;
        }

    }

    @Override
    public void onSuccess(String url, Object t) {
        super.onSuccess(url, t);
        switch (url) {
            case "Uploads/v1/":
                ImageBean imageBean = (ImageBean) t;
                if (imageBean.getCode().equals(SUCCESS)) {
                    // The slot is the one recorded when the request was sent.
                    // Any value other than 1 to 3 falls through to slot four.
                    if (upload_type ==1){
                        imgOne = imageBean.getData();
                        Glide(imgOne, nOneIv);
                    }else if (upload_type ==2){
                        imgTWo = imageBean.getData();
                        Glide(imgTWo, nTwoIv);
                    }else if (upload_type ==3){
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

            case "PubConfig/v1/":
                // Kept as a field because the picker callback needs the ids as well as the names.
                subjectBean = (SubjectBean) t;
                if (subjectBean.getCode().equals(SUCCESS)) {

                    // Names are appended in server order, so a name's position matches its entry
                    // in getZhuanye.
                    for (int i = 0; i < subjectBean.getData().getZaojia().getZhuanye().size(); i++) {
                        String name = subjectBean.getData().getZaojia().getZhuanye().get(i).getName();
                        major.add(name);
                    }
                } else {
                    ToastInfo(subjectBean.getMsg());
                }

                break;

            case "Costpart/v1/":
                BaseBean baseBean = (BaseBean) t;
                if (baseBean.getCode().equals(SUCCESS)) {


                    // The dialog cannot be cancelled, so only its two buttons close it. Both
                    // buttons finish the activity, because the posting has already been accepted.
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
                } else if (baseBean.getCode().equals("104")) {
                    ToastInfo(baseBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (baseBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(baseBean.getMsg());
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
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean1 = (BaseBean) t;
                // A successful logout clears the stored token, phone, password, user info and uid,
                // plus the chat account and token, by writing empty strings.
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

    //上传图片

    @Override
    protected void onPicResult(ArrayList<String> photos) {
        // Only a non-null result starts an upload; the superclass call runs in either case.
        if (photos != null) {
            // Copied before posting, so the response is stored in the slot chosen for this pick
            // even if another slot is tapped while the upload is in flight. A second pick before
            // the first response arrives overwrites it.
            upload_type = img_type;
           
            // All four branches upload the first photo the same way and clear
            // KingConfig.mSelectPhoto; a slot value outside 1 to 4 uploads nothing.
            if (img_type ==1){
                // The picked path is passed through Utils.upLoadPic, and its result is sent with
                // the type jpg.
                String pic = Utils.upLoadPic(photos.get(0));
                Post("Uploads/v1/", new UpImageParam(pic, "jpg"), ImageBean.class);
                KingConfig.mSelectPhoto = null;
            }else if (img_type==2){
                String pic = Utils.upLoadPic(photos.get(0));
                Post("Uploads/v1/", new UpImageParam(pic, "jpg"), ImageBean.class);
                KingConfig.mSelectPhoto = null;
            }else if (img_type==3){
                String pic = Utils.upLoadPic(photos.get(0));
                Post("Uploads/v1/", new UpImageParam(pic, "jpg"), ImageBean.class);
                KingConfig.mSelectPhoto = null;
            }else if (img_type==4){
                String pic = Utils.upLoadPic(photos.get(0));
                Post("Uploads/v1/", new UpImageParam(pic, "jpg"), ImageBean.class);
                KingConfig.mSelectPhoto = null;
            }


        }
        super.onPicResult(photos);
    }

    @Override
    public boolean isInputError() {
        // Fields are checked in the order name, city, phone; the first failure shows its message
        // and returns true.
        if (KingText(mNameEt).isEmpty()) {
            ToastInfo("姓名不能为空");
            return true;
        }
        if (city_id == null || city_id.isEmpty()) {
            ToastInfo("地址不能为空");
            return true;
        }

        // CheckUtil.isPhone takes the EditText itself; when it returns false, this method returns
        // true without a toast of its own.
        if (!CheckUtil.isPhone(mPhoneEt)) {
            return true;
        }

        // Once all local checks pass, the superclass check decides the result.
        return super.isInputError();
    }
}
