/*
 * Collects a company's details for a social agency order and sends them with two prices read from
 * the server. init posts a PriceConf/v1/ request, and onSuccess handles each reply by the flag
 * string it was posted with. The price config reply fills two labels and stores the values in
 * price and count, which the commit button sends with the form fields in a SocialAgency/v1/
 * request. A successful order reply is stored in kingData and SubmitOrderActivity is opened. Code
 * 104 sends the user to login. Code 105 shows a dialog whose buttons post LoginOut/v1, and a
 * successful logout reply clears the stored session.
 */
package com.brivotor.fragment.social;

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
import com.brivotor.net.param.SocialCompanyParam;
import com.brivotor.net.param.UserParam;

public class SocialCompanyFragment extends BaseFragment {


    private String TAG = "company";
    private TextView nCommitTv;
    private EditText mCompanyEt;
    private EditText mNameEt;
    private EditText mPhoneEt;
    private EditText mTimeEt;
    private TextView mPriceTv;
    private TextView mFeeTv;
    private EditText mCountEt;
    /**
     * Only a successful price config reply sets these. Until then price and count stay null, and
     * the commit request sends null for both.
     */
    private PriceConfigBean priceConfigBean;
    private String price;
    private String count;
    private TenderWriteBen tenderWriteBen;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_social_company;
    }

    @Override
    protected void init() {
        super.init();
        // The case strings in onSuccess match these paths exactly, trailing slash included, so a
        // path changed here must be changed there too.
        Post("PriceConf/v1/", new BaseParam(), PriceConfigBean.class);
    }

    @Override
    public void onSuccess(String flag, Object obj) {
        super.onSuccess(flag, obj);

        // A flag with no matching case is ignored.
        switch (flag) {
            case "PriceConf/v1/":
                priceConfigBean = (PriceConfigBean) obj;
                if (priceConfigBean.getCode().equals(SUCCESS)) {

                    price = priceConfigBean.getData().getSbqyyg();
                    mPriceTv.setText("￥" + priceConfigBean.getData().getSbqyyg());

                    // The value shown in mFeeTv is stored in count, and the value in mPriceTv is
                    // stored in price, and each is sent in that role by the commit request.
                    count = priceConfigBean.getData().getSbqyqy();
                    mFeeTv.setText("￥" + priceConfigBean.getData().getSbqyqy());

                } else {
                    ToastInfo(priceConfigBean.getMsg());
                }
                break;
            case "SocialAgency/v1/":
                tenderWriteBen = (TenderWriteBen) obj;
                if (tenderWriteBen.getCode().equals(SUCCESS)) {
                    // This form uses order type "3", the same as the personal form, and the whole
                    // reply is stored as JSON by GsonUtil before the activity starts.
                    kingData.putData("SUBMIT_OEDER_TYPE", "3");
                    kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(tenderWriteBen));
                    startAnimActivity(SubmitOrderActivity.class);
                } else if (tenderWriteBen.getCode().equals("104")) {

                    ToastInfo(tenderWriteBen.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (tenderWriteBen.getCode().equals("105")) {
                    // Both buttons post the same logout request before dismissing. Because the
                    // dialog is not cancelable, back presses and outside taps don't close it, so
                    // every way out of it logs the user out.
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
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.getCode().equals(SUCCESS)) {

                    // Clearing runs only after the server confirms the logout. USER_INFO is
                    // removed and then written back as empty text, and the chat Preferences
                    // account and token are cleared as well. No screen change follows here.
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

        switch (id) {
            case R.id.ft_company_commit_tv:
                // Form type "2" marks a company order. The fields are read when the button is
                // tapped, with no checks in this fragment, and are passed as company, name, phone,
                // time, count, the count field's text, then price.
                Post("SocialAgency/v1/", new SocialCompanyParam("2", KingText(mCompanyEt), KingText(mNameEt), KingText(mPhoneEt),
                        KingText(mTimeEt), count, KingText(mCountEt), price), TenderWriteBen.class);
                break;
        }
    }
}
