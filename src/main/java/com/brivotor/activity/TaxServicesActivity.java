/*
 * Collects a tax-service order (company, contact name, phone, notes) together with a taxpayer kind
 * and a price, then submits it. init requests the price configuration, and onSuccess stores it and
 * fills the two price rows. The picker switches those rows between the two taxpayer kinds and sets
 * type_id. A pick or a row tap sets count, the price sent on commit, so commit will not post while
 * count is still null. Replies to each Post come back through onSuccess under the same endpoint
 * string, including the logout reply, which clears saved credentials.
 */
package com.brivotor.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brivotor.net.param.TaxServiceParam;
import com.brivotor.net.param.UserParam;

public class TaxServicesActivity extends BaseActivity {

    private String TAG="tax";
    private EditText mCompanyEt, mNameEt, mPhoneEt;
    private EditText mContentEt;
    private RelativeLayout nOneRl, nTwoRl;
    private LinearLayout nChooseLl;
    private TextView nCommitTv;
    private ImageView mOneIv, mTwoIv;
    private TextView mChooseTv, mOneTv, mTwoTv;
    /**
     * Price of the selected row as bare digits with the "￥" removed. It is null until the price
     * configuration succeeds or a row is tapped.
     */
    private String count;
    private TextPickerView pickerView;
    private TenderWriteBen tenderWriteBen;
    /**
     * Picker rows. The first row maps to type_id "1" and any other row maps to "2".
     */
    private String[] type = {"一般纳税人", "小规模"};
    /**
     * Starts at "1" to match the first picker row, so a commit made without opening the picker
     * sends the general-taxpayer kind.
     */
    private String type_id="1";
    private PriceConfigBean priceConfigBean;

    @Override
    protected int loadLayout() {
        return R.layout.activity_tax_services;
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
        initTitle("财税服务");
        // Prices are fetched as soon as the screen starts. The reply reaches onSuccess under this
        // same key and is the only source of prices for the rows and the picker.
        Post("PriceConf/v1/", new BaseParam(), PriceConfigBean.class);
    }

    @Override
    public void onSuccess(String uid, Object obj) {
        super.onSuccess(uid, obj);
        switch (uid) {
            case "TaxServices/v1/":
                tenderWriteBen = (TenderWriteBen) obj;
                // On success, the order type and the serialized reply are stored in kingData under
                // these keys before SubmitOrderActivity opens.
                if (tenderWriteBen.getCode().equals(SUCCESS)) {
                    kingData.putData("SUBMIT_OEDER_TYPE", "3");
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
                    // Any other code only shows the server message.
                    ToastInfo(tenderWriteBen.getMsg());
                }
                break;
            case "PriceConf/v1/":
                // Stored before the code check; the picker ignores a pick while this bean has no
                // data.
                priceConfigBean = (PriceConfigBean) obj;
                if (priceConfigBean.getCode().equals(SUCCESS)) {
                    // Shows the general-taxpayer prices first, e.g. a value of "300" shows as
                    // "￥300"; the first row starts selected, so count takes its price.
                    count = priceConfigBean.getData().getFuwun();
                    mOneTv.setText("￥" + priceConfigBean.getData().getFuwun());
                    mTwoTv.setText("￥" + priceConfigBean.getData().getFuwuy());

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
                    // On failure nothing stored is changed and only the message is shown.
                    ToastInfo(baseBean.getMsg());
                }
                break;

        }
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_tax_choose_ll:
                // Opens the taxpayer-kind picker, which is rebuilt on every tap.
                showPickView();
                break;
            // The other row's icon is reset so just one shows as selected; count takes the row's price.
            case R.id.ay_tax_one_rl:
                mOneIv.setImageResource(R.mipmap.icon_select_point);
                mTwoIv.setImageResource(R.mipmap.icon_unselect_point);
                // The price is read back from the row text, so "￥300" gives count "300". This
                // depends on the text having been set by the price reply or by the picker.
                count = KingText(mOneTv).replace("￥", "");
                break;
            case R.id.ay_tax_two_rl:
                mOneIv.setImageResource(R.mipmap.icon_unselect_point);
                mTwoIv.setImageResource(R.mipmap.icon_select_point);
                count = KingText(mTwoTv).replace("￥", "");
                break;
            case R.id.ay_tax_commit_tv:
                // count is assigned when the prices arrive, in the picker or by a row tap; without
                // prices the user is asked to choose first.
                if (count == null) {
                    ToastInfo("请选择服务");
                    break;
                }
                // All fields are read at tap time. type_id is whatever the last pick set, or "1"
                // if no pick was made.
                Post("TaxServices/v1/", new TaxServiceParam(KingText(mCompanyEt), KingText(mNameEt), KingText(mPhoneEt), count,KingText(mContentEt), type_id), TenderWriteBen.class);
                break;
        }
    }

    private void showPickView() {

        // A new picker is built on each call and replaces the previous pickerView.
        pickerView = new TextPickerView(mActivity, type);
        pickerView.setCyclic(false);
        pickerView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
            @Override
            public void onTimeSelect(String data) {
                // A pick made before the price configuration holds data does nothing, and type_id,
                // count and the labels stay as they were.
                if (priceConfigBean == null || priceConfigBean.getData() == null) {
                    return;
                }
                // For the general kind, the rows show getFuwun and getFuwuy, and count takes
                // getFuwun, the first row's price.
                if (data.equals("一般纳税人")) {
                    type_id="1";
                    count = priceConfigBean.getData().getFuwun();
                    mOneTv.setText("￥" + priceConfigBean.getData().getFuwun());
                    mTwoTv.setText("￥" + priceConfigBean.getData().getFuwuy());
                } else {
                    type_id="2";
                    // For the small-scale kind, the rows show getFuwuxiaon and getFuwuxiaoy, and
                    // count takes the first. For example, "200" appears as "￥200" and count
                    // becomes "200".
                    mOneTv.setText("￥" + priceConfigBean.getData().getFuwuxiaon());
                    mTwoTv.setText("￥" + priceConfigBean.getData().getFuwuxiaoy());
                    count = priceConfigBean.getData().getFuwuxiaon();

                }
                // Every pick reselects the first row, which matches count because each branch sets
                // count to that row's price.
                mOneIv.setImageResource(R.mipmap.icon_select_point);
                mTwoIv.setImageResource(R.mipmap.icon_unselect_point);

                // Shows the chosen kind in the selector row.
                mChooseTv.setText(data);
            }
        });
        pickerView.show();

    }
}
