/*
 * Collects a name, phone number, remark and a category chosen from a fixed list, then posts them
 * as a quick sign-up request. Tapping the category row opens a picker, and its selection sets both
 * sign_id and the visible label. Tapping commit runs isInputError and posts only when that reports
 * no problem. onSuccess dispatches on the request path. A success code shows a non-cancelable
 * dialog whose buttons both close the screen, while codes "104" and "105" lead to the login screen
 * or to a logout request. A successful logout reply clears the stored credentials and chat account
 * data.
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
import com.talvalia.smile.utils.CheckUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.param.QuickSignParam;
import com.brivotor.net.param.UserParam;

/**
 * 快速报名
 */
public class QuickSignActivity extends BaseActivity {

    /**
     * 标识
     */
    private String TAG = "sign";
    /**
     * Category id sent with the request. It stays null until the picker selects a known label, and
     * isInputError rejects the form while it is null.
     */
    private String sign_id;
    /**
     * 数据
     */
    private EditText mNameEt;
    /**
     * Labels shown in the picker, in display order. showPickData maps each one by exact text to
     * the ids "1" through "7", so renaming a label here needs the matching branch changed too.
     */
    private String sign_type[] = {"一级建造师", "二级建造师", "注册造价工程师", "注册消防工程师", "工程师职称评审", "八大员", "特种工"};
    private EditText mPhoneEt;
    private TextView mTypeTv;
    private LinearLayout nTypeRl;
    private TextPickerView pickerView;
    private TextView nCommitTv;
    private EditText mContentEt;

    @Override
    protected int loadLayout() {
        return R.layout.activity_quick_sign;
    }

    @Override
    protected void initTitleBar(RelativeLayout mRootRl, TextView mBackTv, ImageView mBackIv, TextView mTitleTv, ImageView mOptionIv, TextView mOptionTv) {
        super.initTitleBar(mRootRl, mBackTv, mBackIv, mTitleTv, mOptionIv, mOptionTv);

        // The title bar gets its own background; the option icon is hidden and the option text is
        // shown but empty.
        mRootRl.setBackgroundResource(R.mipmap.title_bg);
        //显示控制器
        mOptionIv.setVisibility(View.GONE);
        mOptionTv.setVisibility(View.VISIBLE);
        mOptionTv.setText("");
        mOptionIv.setImageResource(R.mipmap.customer);
        mOptionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }

    @Override
    protected void init() {
        super.init();
        //标题
        initTitle("快速报名");
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);

        // The base class handles the click first; ids not listed here are left to it alone.
        switch (id) {
            case R.id.ay_sign_type_rl:
                showPickData();
                break;
            case R.id.ay_sign_commit_tv:
                // The path string posted here is the same key that onSuccess switches on. Keep the
                // two in step.
                if (!isInputError())
                    Post("JisuBaoming/v1/", new QuickSignParam(sign_id, KingText(mNameEt), KingText(mPhoneEt), KingText(mContentEt)), BaseBean.class);
                break;
        }
    }

    @Override
    public void onSuccess(String action, Object response) {
        super.onSuccess(action, response);
        switch (action) {
            case "JisuBaoming/v1/":
                BaseBean bean = (BaseBean) response;
                // Compares the reply code with the base class success constant.
                if (bean.getCode().equals(SUCCESS)) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage("已经提交后台等待审核");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                            animFinsh();
                        }
                    });

                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            animFinsh();
                        }
                    });
                    CustomDialog dialog = builder.create();
                    // The dialog cannot be cancelled, so the user must press one of the two
                    // buttons. Both buttons dismiss it and finish the activity.
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (bean.getCode().equals("104")) {
                    ToastInfo(bean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (bean.getCode().equals("105")) {

                    // For code "105", the server message is shown in a non-cancelable dialog.
                    // Either button posts a logout request, and its reply is handled in the
                    // "LoginOut/v1" case below.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bean.getMsg());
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
                    dialog.setCancelable(false);
                    dialog.show();

                } else {
                    // For any other code, only the server message is shown, and the form stays
                    // filled so the user can retry.
                    ToastInfo(bean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean bea = (BaseBean) response;
                if (bea.getCode().equals(SUCCESS)) {
                    // A successful logout blanks the token, phone and password. USER_INFO is
                    // removed and then stored as an empty string, and U_UID is blanked.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");

                    //清除云信
                    Preferences.saveUserAccount("");
                    // The chat account and token saved in Preferences are emptied as well.
                    Preferences.saveUserToken("");
                } else {
                    // On a failed logout, only the message is shown and the stored data is left as
                    // it was.
                    ToastInfo(bea.getMsg());
                }
                break;
        }

    }

    /**
     * 显示选择器
     */
    private void showPickData() {
        // A new picker is built on every tap of the category row, with cyclic scrolling turned
        // off.
        pickerView = new TextPickerView(mActivity, sign_type);
        pickerView.setCyclic(false);
        pickerView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
            @Override
            public void onTimeSelect(String text) {
                // Matching is by exact text. If a label has no branch, sign_id keeps its earlier
                // value while the label text still changes.
                if (text.equals("一级建造师")) {
                    sign_id = "1";
                } else if (text.equals("二级建造师")) {
                    sign_id = "2";
                } else if (text.equals("注册造价工程师")) {
                    sign_id = "3";
                } else if (text.equals("注册消防工程师")) {
                    sign_id = "4";
                } else if (text.equals("工程师职称评审")) {
                    sign_id = "5";
                } else if (text.equals("八大员")) {
                    sign_id = "6";
                } else if (text.equals("特种工")) {
                    sign_id = "7";
                }


                mTypeTv.setText(text);
            }
        });
        pickerView.show();
    }

    @Override
    public boolean isInputError() {

        // Checks run in this order and stop at the first failure: phone, name, remark, then
        // category. An invalid phone returns true without any toast from this method.
        if (!CheckUtil.isPhone(mPhoneEt)) {
            return true;

        } else if (KingText(mNameEt).isEmpty()) {
            ToastInfo("姓名不能为空");
            return true;

        } else if (KingText(mContentEt).isEmpty()) {
            ToastInfo("备注不能为空");
            return true;

        } else if (sign_id == null) {
            ToastInfo("类别未选择");
            return true;
        }
        // Once every field passes, the base class result decides.
        return super.isInputError();
    }
}
