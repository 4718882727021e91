/*
 * Collects a tender-writing order and submits it. The category picker sets type_id. The form
 * picker needs the price configuration loaded in init; it sets form_id and count and shows the
 * per-set price in mPriceEt. Commit posts type_id, form_id, the mCountEt text, count, the notes
 * and the phone. Replies arrive in onSuccess under the endpoint string. The order reply opens
 * SubmitOrderActivity or handles codes "104" and "105", and the logout reply clears saved
 * credentials.
 */
package com.brivotor.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.picker.view.TextPickerView;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.record.SubmitOrderActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.PriceConfigBean;
import com.brivotor.net.bean.TenderWriteBen;
import com.brivotor.net.param.BaseParam;
import com.brivotor.net.param.TenderWriteParam;
import com.brivotor.net.param.UserParam;

public class TenderWriteActivity extends BaseActivity {

    private String TAG="tender";
    private RelativeLayout nTypeRl, nFormRl;
    private TextView nCommitTv;
    private TextView mTypeTv, mFormTv;
    private EditText mNameEt, mPriceEt, mCountEt, mPhoneEt;
    private EditText mContentEt;
    /**
     * type_id, form_id and count start as null and are set only by the two pickers. count holds
     * the picked form's bare price, without "￥" or "/套".
     */
    private String price,count,type_id,form_id;
    private TenderWriteBen tenderWriteBen;
    private TextPickerView pickerView;
    /**
     * Category rows map in order to type_id "1" through "4". Any row not matched by the first
     * three checks gives "4".
     */
    private String[] type = {"采购类", "服务类", "工程类", "微采商城"};
    /**
     * Form rows map in order to form_id "1" through "4", with the last reached through the else
     * branch.
     */
    private String[] from = {"商务技术综合标", "商务标", "技术标", "商务标+技术标"};
    /**
     * Filled by the "PriceConf/v1/" reply. The form picker will not open while this bean or its
     * data is null.
     */
    private PriceConfigBean priceConfigBean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_tender_write;
    }

    @Override
    protected void initTitleBar(RelativeLayout rlTitle, TextView tvTitleLeft, ImageView imgTitleLeft, TextView tvTitleLeftTwo, ImageView imgTitleRight, TextView tvTitleRight) {
        super.initTitleBar(rlTitle, tvTitleLeft, imgTitleLeft, tvTitleLeftTwo, imgTitleRight, tvTitleRight);
        rlTitle.setBackgroundResource(R.mipmap.title_bg);
        // The right icon is hidden and the right text is shown blank, which leaves the right side
        // of the title bar empty.
        imgTitleRight.setVisibility(View.GONE);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("");

        imgTitleRight.setImageResource(R.mipmap.customer);
        imgTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void init() {
        super.init();
        initTitle("标书代写");
        // Prices are requested at start so that the form picker can use them. The picker also
        // requests them again if they are still missing.
        Post("PriceConf/v1/", new BaseParam(), PriceConfigBean.class);

    }

    @Override
    public void onSuccess(String uid, Object obj) {
        super.onSuccess(uid, obj);
        switch (uid) {
            case "Biaoshu/v1/":
                tenderWriteBen = (TenderWriteBen) obj;
                // On success, order type "3", submit type "14" and the serialized reply are stored
                // in kingData before SubmitOrderActivity opens.
                if (tenderWriteBen.getCode().equals(SUCCESS)) {
                    kingData.putData("SUBMIT_OEDER_TYPE", "3");
                    kingData.putData("SUBMIT_TYPE", "14");
                    kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(tenderWriteBen));
                    startAnimActivity(SubmitOrderActivity.class);
                } else if (tenderWriteBen.getCode().equals("104")) {
                    ToastInfo(tenderWriteBen.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (tenderWriteBen.getCode().equals("105")) {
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
                    CustomDialog dialog = builder.create();
                    // Keeps the dialog from closing through back or an outside tap, which would
                    // skip the logout that both buttons perform.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(tenderWriteBen.getMsg());
                }
                break;

            case "PriceConf/v1/":
                priceConfigBean = (PriceConfigBean) obj;
                // Only the failure branch does anything here. On success the bean is simply kept
                // for the form picker.
                if (priceConfigBean.getCode().equals(SUCCESS)) {

                } else {
                    ToastInfo(priceConfigBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) obj;
                // A successful logout blanks the token, phone, password, user info and uid in
                // SPrefUtil, and the account and token in Preferences. USER_INFO is removed and
                // then written back as an empty string.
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
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_tender_type_rl:
                OpenPickView(1);
                break;
            case R.id.ay_tender_form_rl:
                // Opens the form picker, or posts a price request if the prices have not arrived
                // yet.
                OpenPickView(2);
                break;
            case R.id.ay_tender_commit_tv:
                // type_id, form_id and count come from the pickers and remain null until each
                // picker has been used.
                Post("Biaoshu/v1/", new TenderWriteParam( type_id, form_id,KingText(mCountEt), count,KingText(mContentEt),KingText(mPhoneEt)), TenderWriteBen.class);
                break;
        }
    }

    /**
     * Builds a fresh picker on each call: 1 is the category picker and 2 is the form picker. The
     * parameter shadows the type field, which is why the array is reached through this.type.
     */
    private void OpenPickView(int type) {
        switch (type) {
            case 1:
                pickerView = new TextPickerView(mActivity, this.type);
                pickerView.setCyclic(false);
                pickerView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String data) {
                        if (data.equals("采购类")) {
                            type_id="1";
                        } else if (data.equals("服务类")) {
                            type_id="2";
                        } else if (data.equals("工程类")) {
                            type_id="3";
                        } else {
                            type_id="4";
                        }
                        // Shows the chosen category in its selector row.
                        mTypeTv.setText(data);
                    }

                });
                pickerView.show();
                break;
            case 2:
                // Without prices, no picker is shown. A new price request is posted instead, and
                // the user must tap again after the reply arrives.
                if (priceConfigBean == null || priceConfigBean.getData() == null) {
                    Post("PriceConf/v1/", new BaseParam(), PriceConfigBean.class);
                    break;
                }
                pickerView = new TextPickerView(mActivity, from);
                pickerView.setCyclic(false);
                pickerView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String data) {
                        // Each form sets form_id, sets count to its price and shows that price per
                        // set. For example, a price of "500" appears as "￥500/套" while count keeps
                        // "500".
                        if (data.equals("商务技术综合标")) {
                            form_id="1";
                            count=priceConfigBean.getData().getJszh();
                            mPriceEt.setText("￥" + priceConfigBean.getData().getJszh()+"/套");
                        } else if(data.equals("商务标")){
                            form_id="2";
                            count=priceConfigBean.getData().getShangwu();
                            mPriceEt.setText("￥" + priceConfigBean.getData().getShangwu()+"/套");
                        }
                        else if(data.equals("技术标")){
                            form_id="3";
                            count=priceConfigBean.getData().getJishu();
                            mPriceEt.setText("￥" + priceConfigBean.getData().getJishu()+"/套");
                        }else {
                            form_id="4";
                            count=priceConfigBean.getData().getSwjs();
                            mPriceEt.setText("￥" + priceConfigBean.getData().getSwjs()+"/套");
                        }
                        // Shows the chosen form in its selector row.
                        mFormTv.setText(data);

                    }

                });
                pickerView.show();
                break;
        }
    }
}
