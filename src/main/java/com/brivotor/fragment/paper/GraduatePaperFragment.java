/*
 * Order form for a graduation paper. On start it fetches the price config and shows its bylw
 * price; the commit button posts the form text with that price to Thesis/v1/. Each reply is
 * dispatched in onSuccess by action string. A successful submit passes the order to
 * SubmitOrderActivity through kingData. Code 104 sends the user to login. Code 105 shows a dialog
 * whose two buttons both post a logout, and a successful logout blanks the stored login data.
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
 * 毕业论文
 */
public class GraduatePaperFragment extends BaseFragment {
    private String TAG = "paper";

    private EditText mNameEt;

    private EditText mPhoneEt;

    private EditText mProEt;

    private TextView mPriceTv;

    private EditText mContentEt;

    private PriceConfigBean priceConfigBean;
    /**
     * Price text from the config reply. It stays null until that reply succeeds and is sent
     * unchanged with the order.
     */
    private String price;
    private TenderWriteBen tenderWriteBen;
    private String count;
    private TextView nCommitTv;

    @Override
    protected void init() {
        super.init();
        // Runs on start so the price is normally shown before the form is submitted.
        Post("PriceConf/v1/", new BaseParam(), PriceConfigBean.class);
    }

    @Override
    public void onSuccess(String action, Object response) {
        super.onSuccess(action, response);
        switch (action) {
            case "PriceConf/v1/":
                priceConfigBean = (PriceConfigBean) response;
                if (priceConfigBean.getCode().equals(SUCCESS)) {
                    // The same bylw value is kept for the order and shown with a yuan sign in
                    // front of it.
                    price = priceConfigBean.getData().getBylw();
                    mPriceTv.setText("￥" + priceConfigBean.getData().getBylw());
                } else {
                    ToastInfo(priceConfigBean.getMsg());
                }
                break;
            case "Thesis/v1/":
                tenderWriteBen = (TenderWriteBen) response;
                if (tenderWriteBen.getCode().equals(SUCCESS)) {
                    // Both keys are written before the order screen starts, so it finds the order
                    // type "3" and the whole reply stored as a JSON string.
                    kingData.putData("SUBMIT_OEDER_TYPE", "3");
                    kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(tenderWriteBen));
                    startAnimActivity(SubmitOrderActivity.class);
                } else if (tenderWriteBen.getCode().equals("104")) {
                    ToastInfo(tenderWriteBen.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (tenderWriteBen.getCode().equals("105")) {
                    // The dialog cannot be cancelled, so one of its two buttons must be pressed,
                    // and each of them posts a logout.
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

                            dialog.dismiss();
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                        }
                    });
                    CustomDialog customDialog = builder.create();
                    customDialog.setCancelable(false);
                    customDialog.show();
                } else {
                    ToastInfo(tenderWriteBen.getMsg());
                }
                break;

            case "LoginOut/v1":
                BaseBean base = (BaseBean) response;
                if (base.getCode().equals(SUCCESS)) {
                    // On a successful logout the stored token, phone, password, user info and uid
                    // are overwritten with blanks, as are the chat preferences' account and token.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(base.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);
        switch (viewId){
            case R.id.ft_paper_commit_tv:
                // Sends the fixed value "1", the text of the name, phone, pro and content fields,
                // and the loaded price. The reply comes back under "Thesis/v1/".
                Post("Thesis/v1/", new PaperParam("1", KingText(mNameEt), KingText(mPhoneEt), KingText(mProEt), price, KingText(mContentEt)), TenderWriteBen.class);
                break;
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_paper;
    }
}
