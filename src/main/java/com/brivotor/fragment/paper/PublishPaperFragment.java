/*
 * Form for publishing a thesis request. On start it fetches the price config and shows the lwfb
 * price. The commit button posts the text of the four edit fields and that price to Thesis/v1/. A
 * successful submit stores order type 3 and the reply as JSON in kingData, then opens
 * SubmitOrderActivity. Code 104 opens login, 105 shows a logout dialog, and a successful logout
 * clears stored credentials.
 */
package com.brivotor.fragment.paper;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.record.SubmitOrderActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.PriceConfigBean;
import com.brivotor.net.bean.TenderWriteBen;
import com.brivotor.net.param.BaseParam;
import com.brivotor.net.param.PaperParam;
import com.brivotor.net.param.UserParam;

/**
 * 功能描述 毕设论文
 */

public class PublishPaperFragment extends BaseFragment {
    private String TAG = "paper";

    private EditText mNameEt;
    private EditText mProEt;
    private EditText mPhoneEt;
    private EditText mContentEt;
    private TextView nCommitTv;

    private PriceConfigBean priceConfigBean;
    private TenderWriteBen tenderWriteBen;

    private TextView mPriceTv;
    private String count;

    /**
     * Price string from the last successful price config reply. It stays null until that reply
     * arrives and is the value the commit request sends.
     */
    private String price;

    @Override
    protected void init() {
        super.init();
        // Loads the price once, when the fragment initialises; the reply sets both price and
        // mPriceTv.
        Post("PriceConf/v1/", new BaseParam(), PriceConfigBean.class);
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        switch (url) {
            case "PriceConf/v1/":
                priceConfigBean = (PriceConfigBean) result;
                if (priceConfigBean.getCode().equals(SUCCESS)) {
                    // Keeps the raw value for the commit request, while the label shows it after a
                    // yen sign.
                    price = priceConfigBean.getData().getLwfb();
                    mPriceTv.setText("￥" + priceConfigBean.getData().getLwfb());
                } else {
                    ToastInfo(priceConfigBean.getMsg());
                }
                break;
            case "Thesis/v1/":
                tenderWriteBen = (TenderWriteBen) result;
                if (tenderWriteBen.getCode().equals(SUCCESS)) {
                    // Both kingData entries are set before SubmitOrderActivity starts: type "3"
                    // and the whole reply serialized by GsonUtil.
                    kingData.putData("SUBMIT_OEDER_TYPE", "3");
                    kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(tenderWriteBen));
                    startAnimActivity(SubmitOrderActivity.class);
                } else if (tenderWriteBen.getCode().equals("104")) {
                    ToastInfo(tenderWriteBen.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (tenderWriteBen.getCode().equals("105")) {
                    // Non-cancelable dialog whose two buttons both post LoginOut/v1, so the
                    // session ends whichever one the user taps.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(tenderWriteBen.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog alert = builder.create();
                    alert.setCancelable(false);
                    alert.show();
                } else {
                    ToastInfo(tenderWriteBen.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean loginOut = (BaseBean) result;
                // Only a confirmed logout blanks the stored login data and the chat account and
                // token. Otherwise the server message is shown and nothing is cleared.
                if (loginOut.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");


                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(loginOut.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int resID) {
        super.onClickSet(resID);
        switch (resID) {
            case R.id.ft_paper_commit_tv:
                // Reads the edit fields at the moment of the tap and sends price as the config
                // reply left it.
                Post("Thesis/v1/", new PaperParam("2", KingText(mNameEt), KingText(mPhoneEt), KingText(mProEt), price, KingText(mContentEt)), TenderWriteBen.class);
                break;
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_paper;
    }
}
