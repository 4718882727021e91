/*
 * Collects a person's details and two pictures for a social agency order. init posts
 * PriceConf/v1/, and its reply sets count and the price label. Each picture slot opens a
 * single-picture picker, and the picked file is uploaded through Uploads/v1/. The data returned by
 * the upload becomes imgTwoPath or imgThreePath and is shown in the matching image view. The slot
 * is set in icon on tap, copied into uploadIcon in onActivityResult, and read again by onPicResult
 * and by the upload reply. The commit button sends the form fields, both picture values and count
 * in SocialAgency/v1/. Order, login and logout replies are handled the same way as in the company
 * form.
 */
package com.brivotor.fragment.social;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalia.smile.KingConfig;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.record.SubmitOrderActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.ImageBean;
import com.brivotor.net.bean.PriceConfigBean;
import com.brivotor.net.bean.TenderWriteBen;
import com.brivotor.net.param.BaseParam;
import com.brivotor.net.param.SocialPersonParam;
import com.brivotor.net.param.UpImageParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.utils.Utils;

import java.util.ArrayList;

public class SocialPersonalFragment extends BaseFragment {


    private String TAG = "personal";
    private TextView nCommitTv;
    private EditText mNameEt;
    private EditText mPhoneEt;
    private TextView nThreeTv;
    private TextView nTwoTv;
    private ImageView nTwoIv;
    private ImageView nThreeIv;
    private TextView mTimeEt;
    private TextView mPriceTv;
    private EditText mAreaEt;
    // Image slot being picked: 1 = second image, 2 = third image
    private int icon;
    /** The slot of the picture picked last, kept from the picker's result until its upload reply. */
    private int uploadIcon;
    /**
     * These hold the data strings returned by the upload reply, not local file paths. Each stays
     * null until an upload for its slot succeeds. The image taps check this value to choose
     * between showing a preview and opening the picker.
     */
    private String imgTwoPath;
    private String imgThreePath;

    private PriceConfigBean priceConfigBean;
    /**
     * Set from the price config reply and sent as the order's count value. It stays null if that
     * reply failed or has not arrived yet.
     */
    private String count;
    private TenderWriteBen tenderWriteBen;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_social_personal;
    }

    @Override
    protected void init() {
        super.init();

        Post("PriceConf/v1/", new BaseParam(), PriceConfigBean.class);
    }

    @Override
    public void onSuccess(String flag, Object obj) {
        super.onSuccess(flag, obj);

        switch (flag) {
            case "PriceConf/v1/":
                priceConfigBean = (PriceConfigBean) obj;
                if (priceConfigBean.getCode().equals(SUCCESS)) {

                    count = priceConfigBean.getData().getSbgr();
                    mPriceTv.setText("￥" + count);
                } else {
                    ToastInfo(priceConfigBean.getMsg());
                }
                break;
            case "SocialAgency/v1/":
                tenderWriteBen = (TenderWriteBen) obj;
                if (tenderWriteBen.getCode().equals(SUCCESS)) {
                    // Order type "3" and the JSON copy of the reply are put into kingData before
                    // SubmitOrderActivity is started.
                    kingData.putData("SUBMIT_OEDER_TYPE", "3");
                    kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(tenderWriteBen));
                    startAnimActivity(SubmitOrderActivity.class);
                } else if (tenderWriteBen.getCode().equals("104")) {

                    ToastInfo(tenderWriteBen.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (tenderWriteBen.getCode().equals("105")) {
                    // The dialog can't be cancelled, and both of its buttons post the logout
                    // request, so closing it always logs the user out.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(tenderWriteBen.getMsg());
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

                    CustomDialog customDialog = builder.create();
                    customDialog.setCancelable(false);
                    customDialog.show();
                } else {
                    ToastInfo(tenderWriteBen.getMsg());
                }
                break;
            case "Uploads/v1/":
                // A failed upload leaves the slot's earlier path and image unchanged and only
                // shows the server message.
                ImageBean videoBean = (ImageBean) obj;
                if (videoBean.getCode().equals(SUCCESS)) {
                    // The slot was kept as the picker returned. 1 fills the second image; any other
                    // value, including the initial 0, fills the third.
                    if (uploadIcon == 1) {
                        imgTwoPath = videoBean.getData();
                        Glide(imgTwoPath, nTwoIv);
                    } else {
                        imgThreePath = videoBean.getData();
                        Glide(imgThreePath, nThreeIv);
                    }
                } else {
                    ToastInfo(videoBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.getCode().equals(SUCCESS)) {

                    // The session is cleared only when the server confirms the logout. The
                    // fragment stays on screen afterwards.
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
    protected void onClickSet(int id) {
        // The base class sees every click first, then the switch handles this fragment's own
        // views.
        super.onClickSet(id);

        switch (id) {
            case R.id.ft_personal_two_tv:
                // Icon must be set before the picker opens, because the picker's result keeps it.
                icon = 1;
                openSinglePicture(mActivity);
                break;
            // If this slot already has an uploaded picture, tapping the image previews it.
            // Otherwise the tap opens the picker, the same as the text button. icon is set in both
            // cases, so a later pick goes to this slot.
            case R.id.ft_personal_two_iv:
                icon = 1;
                if (imgTwoPath != null) {
                    startShowPicActivity(nTwoIv, imgTwoPath);
                } else {

                    openSinglePicture(mActivity);
                }
                break;
            // Slot value 2 stands for the third image, just as 1 stands for the second.
            case R.id.ft_personal_three_tv:
                icon = 2;
                openSinglePicture(mActivity);
                break;
            case R.id.ft_personal_three_iv:
                icon = 2;
                if (imgThreePath != null) {
                    startShowPicActivity(nThreeIv, imgThreePath);
                } else {

                    openSinglePicture(mActivity);
                }
                break;
            case R.id.ft_personal_commit_tv:

                // Form type "1" marks a personal order. A slot with no upload is sent as null, and
                // the fields are not checked here.
                Post("SocialAgency/v1/", new SocialPersonParam("1", KingText(mNameEt), KingText(mPhoneEt),imgTwoPath,imgThreePath,
                        KingText(mTimeEt), count, KingText(mAreaEt)), TenderWriteBen.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked picture is compressed before onPicResult, and a tap on another slot meanwhile
        // changes icon, so the slot is kept as the picker returns.
        uploadIcon = icon;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPicResult(ArrayList<String> paths) {

        // Only the first selected path is uploaded. When uploadIcon is neither 1 nor 2, nothing is
        // sent.
        if (paths != null) {
            switch (uploadIcon) {
                case 1:
                    // Whatever Utils.upLoadPic returns for the first path is posted with type
                    // "jpg". Both cases send the same request. They differ only in which slot the
                    // reply later fills, because the reply reads uploadIcon again.
                    String companyPath = Utils.upLoadPic(paths.get(0));
                    Post("Uploads/v1/", new UpImageParam(companyPath, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;

                    break;
                case 2:
                    String personPath = Utils.upLoadPic(paths.get(0));
                    Post("Uploads/v1/", new UpImageParam(personPath, "jpg"), ImageBean.class);
                    KingConfig.mSelectPhoto = null;

                    break;
            }
        }
        // The base handling runs after the upload is posted. It also runs when paths is null or
        // the slot matched no case.
        super.onPicResult(paths);
    }
}
