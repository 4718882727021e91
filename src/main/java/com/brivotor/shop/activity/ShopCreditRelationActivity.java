/*
 * Collects two contacts, each with a name, phone and relation, prefills them from the server and
 * submits them. init posts MallCheckRelation/v1/, and onSuccess, switching on the request path it
 * receives, copies list entries 0 and 1 into the first and second sets of fields. Tapping a
 * relation row builds a fresh picker whose listener writes the label and sets rela or ship to a
 * code. Tapping submit runs isInputError and, if it passes, posts MallRelationship/v1/ with the
 * six field texts. A reply with status 1 broadcasts UPDATE_CREDIT_INFO and closes the screen.
 */
package com.brivotor.shop.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.picker.view.TextPickerView;
import com.talvalia.smile.utils.CheckUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.param.UserParam;
import com.brivotor.net.shopBean.ShopCreditRelationBean;
import com.brivotor.net.shopBean.ShopCreditSubmitInfoBean;
import com.brivotor.net.shopParam.ShopCreditRelationParam;

public class ShopCreditRelationActivity extends BaseActivity {

    private EditText mNameEt;
    private EditText mNametEt;
    private EditText mPhoneEt;
    private EditText mPhonetEt;
    private TextView mRelationTv;
    private TextView mRelationtTv;
    private String TAG = "relation";
    private ShopCreditRelationBean relationBean;

    private String relations[] = {"配偶", "父母", "子女", "亲属", "朋友",};
    private LinearLayout nRelationLl;
    private LinearLayout nRelationtLl;
    private TextPickerView pickerView;
    private TextView nSubmitTv;


    private String type = "1";
    private ShopCreditSubmitInfoBean infoBean;
    /**
     * Code for the first contact's relation; ship below holds the second. Both stay "" until a
     * picker choice is made, and isInputError blocks submission while either is empty.
     */
    private String rela = "";
    private String ship = "";

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_credit_relation;
    }

    @Override
    protected void initTitleBar(RelativeLayout titleBarLayout, TextView leftTextView, ImageView leftImageView, TextView titleTextView, ImageView rightImageView, TextView rightTextView) {
        super.initTitleBar(titleBarLayout, leftTextView, leftImageView, titleTextView, rightImageView, rightTextView);
        titleBarLayout.setBackgroundColor(KingColor(R.color.tab_tv_click_color1));

    }

    @Override
    protected void init() {
        super.init();
        initTitle("人际关系");
        Post("MallCheckRelation/v1/", new UserParam(), ShopCreditRelationBean.class);

    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            // showChose must run before show, because it creates pickerView, which is null until
            // the first tap. It also binds the listener to the first contact; showChose1 below
            // binds the second.
            case R.id.ay_relation_relation_ll:// 与本人关系
                showChose();
                pickerView.show();
                break;
            case R.id.ay_relation_relationt_ll:// 与本人关系
                showChose1();
                pickerView.show();
                break;
            case R.id.ay_relation_submit_tv://提交
                if (!isInputError()) {
                    // The request carries the visible relation labels from the two TextViews, not
                    // the rela and ship codes, which only gate validation.
                    Post("MallRelationship/v1/",
                            new ShopCreditRelationParam(
                                    KingText(mRelationTv),
                                    KingText(mRelationtTv),
                                    KingText(mNameEt),
                                    KingText(mNametEt),
                                    KingText(mPhoneEt),
                                    KingText(mPhonetEt)
                            ), ShopCreditSubmitInfoBean.class);
                }

                break;

        }
    }

    /**
     * Builds a new picker on every tap, replacing the previous one and its listener. It differs
     * from showChose1 only in which label and code it writes.
     */
    private void showChose() {
        pickerView = new TextPickerView(mContext, relations);
        //设置是否循环滚动
        pickerView.setCyclic(false);
        //滚动监听
        pickerView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
            @Override
            public void onTimeSelect(String text) {
                // The codes follow the order of relations. For example, choosing the third entry
                // sets the label to that text and rela to "3". Any text matching none of the first
                // four, including the fifth entry, falls through to "5".
                if (text.equals("配偶")) {
                    mRelationTv.setText(text);
                    rela = "1";

                } else if (text.equals("父母")) {
                    mRelationTv.setText(text);
                    rela = "2";
                } else if (text.equals("子女")) {
                    mRelationTv.setText(text);
                    rela = "3";
                } else if (text.equals("亲属")) {
                    mRelationTv.setText(text);
                    rela = "4";
                } else {
                    mRelationTv.setText(text);
                    rela = "5";
                }
            }
        });

    }

    private void showChose1() {
        pickerView = new TextPickerView(mContext, relations);
        //设置是否循环滚动
        pickerView.setCyclic(false);
        //滚动监听
        pickerView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
            @Override
            public void onTimeSelect(String text) {
                if (text.equals("配偶")) {
                    mRelationtTv.setText(text);
                    ship = "1";

                } else if (text.equals("父母")) {
                    mRelationtTv.setText(text);
                    ship = "2";
                } else if (text.equals("子女")) {
                    mRelationtTv.setText(text);
                    ship = "3";
                } else if (text.equals("亲属")) {
                    mRelationtTv.setText(text);
                    ship = "4";
                } else {
                    mRelationtTv.setText(text);
                    ship = "5";
                }
            }
        });

    }

    @Override
    public void onSuccess(String TAG, Object o) {
        super.onSuccess(TAG, o);
        switch (TAG) {
            // TAG here is the request path passed into onSuccess, not the field of the same name.
            case "MallCheckRelation/v1/":
                relationBean = (ShopCreditRelationBean) o;
                // Expects the list to hold at least two entries: entry 0 fills the first contact
                // and entry 1 the second, and with fewer entries get throws. Prefilling leaves
                // rela and ship empty, so both rows still need a pick before submitting.
                if (relationBean.getCode().equals(SUCCESS)) {
                    mNameEt.setText(relationBean.getData().getList().get(0).getName());
                    mPhoneEt.setText(relationBean.getData().getList().get(0).getPhone());
                    mRelationTv.setText(relationBean.getData().getList().get(0).getRelation());

                    mNametEt.setText(relationBean.getData().getList().get(1).getName());
                    mPhonetEt.setText(relationBean.getData().getList().get(1).getPhone());
                    mRelationtTv.setText(relationBean.getData().getList().get(1).getRelation());
                } else if (relationBean.getCode().equals("104")) {
                    // Unlike the submit reply below, code "104" here only shows the message and
                    // does not open LoginActivity. "105" is ignored.
                    ToastInfo(relationBean.getMsg());
                } else if (relationBean.getCode().equals("105")) {
                } else {
                    ToastInfo(relationBean.getMsg());
                }
                break;
            case "MallRelationship/v1/":
                infoBean = (ShopCreditSubmitInfoBean) o;
                if (infoBean.getCode().equals(SUCCESS)) {
                    // A SUCCESS code alone isn't enough. Only data status 1 shows the server
                    // message, broadcasts UPDATE_CREDIT_INFO and finishes; any other status keeps
                    // the screen open with a fixed failure toast.
                    if (infoBean.getData().getStatus() == 1) {
                        ToastInfo(infoBean.getData().getMsgX());
                        kingData.sendBroadCast("UPDATE_CREDIT_INFO");
                        animFinsh();
                    } else {
                        ToastInfo("提交失败");
                    }
                } else if (infoBean.getCode().equals("104")) {
                    // Code "104" shows the message and opens LoginActivity without finishing this
                    // screen.
                    ToastInfo(infoBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (infoBean.getCode().equals("105")) {
                } else {
                    ToastInfo(infoBean.getMsg());
                }
                break;
        }

    }

    /**
     * Checks in a fixed order and stops at the first failure, showing one toast and returning
     * true. The order is first name, second name, first phone, second phone (both via
     * CheckUtil.isPhone), then rela and ship. Only when all of these pass does it return the base
     * class's result.
     */
    @Override
    public boolean isInputError() {
        if (KingText(mNameEt).isEmpty()) {
            ToastInfo("姓名不能为空");
            return true;
        }

        if (KingText(mNametEt).isEmpty()) {
            ToastInfo("姓名不能为空");
            return true;
        }
        if (!CheckUtil.isPhone(mPhoneEt)) {
            ToastInfo("手机号码不能为空");
            return true;
        }
        if (!CheckUtil.isPhone(mPhonetEt)) {
            ToastInfo("手机号码不能为空");
            return true;
        }
        if (rela.equals("")) {
            ToastInfo("与本人关系不能为空");
            return true;
        }
        if (ship.equals("")) {
            ToastInfo("与本人关系不能为空");
            return true;
        }

        return super.isInputError();
    }
}
