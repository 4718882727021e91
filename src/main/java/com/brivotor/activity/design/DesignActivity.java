/*
 * Entry screen of the design section, with a custom title bar and three clickable rows that open
 * the demand, part-time and market screens. onSuccess handles two replies, each keyed by its URL
 * string. A "LoginOut/v1" reply clears the stored login data. A "CheckMoney/v3" reply either opens
 * the payment chooser or opens the market directly. Error codes 104 and 105 send the user to login
 * or to a forced logout. Values for the payment screen are written into kingData before that
 * screen starts.
 */
package com.brivotor.activity.design;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.FoundPayBean;
import com.brivotor.net.param.UserParam;

public class DesignActivity extends BaseActivity {
    private String TAG = "design";
    private RelativeLayout nDemandRl, nKuRl, nPartRl, nMarkRl;
    /**
     * Written into kingData as JIANZHI_TYPE when the payment chooser is opened; nothing in this
     * class assigns it.
     */
    private String check_Type;

    @Override
    protected int loadLayout() {
        return R.layout.activity_design;
    }

    @Override
    protected void initTitleBar(RelativeLayout nTitleRl, TextView nLeftTv, ImageView nLeftIv,
                                TextView nTitleTv, ImageView nRightIv, TextView nRightTv) {
        super.initTitleBar(nTitleRl, nLeftTv, nLeftIv, nTitleTv, nRightIv, nRightTv);
        nTitleRl.setBackgroundResource(R.mipmap.title_bg);
        nRightIv.setVisibility(View.GONE);
        nRightTv.setVisibility(View.VISIBLE);
        nRightTv.setText("");
        nRightIv.setImageResource(R.mipmap.customer);
        nRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    protected void init() {
        super.init();

        initTitle("设计圈");

    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        // Only the three row ids below start a screen; any other clicked id is handled by the
        // superclass call alone.
        switch (id) {
            case R.id.ay_design_demand_rl:
                startAnimActivity(DesignRemandActivity.class);
                break;
            case R.id.ay_design_part_rl:
                startAnimActivity(DesignPartActivity.class);
                break;
            case R.id.ay_design_mark_rl:
                startAnimActivity(DesignMarkActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(String URL, Object obj) {
        super.onSuccess(URL, obj);
        switch (URL) {
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) obj;
                // A successful logout blanks the token, phone and password keys. USER_INFO is
                // removed and then written back as an empty string. The uid and the chat
                // preference account and token are blanked as well.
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
            case "CheckMoney/v3":
                FoundPayBean foundPayBean = (FoundPayBean) obj;
                if (foundPayBean.getCode().equals(SUCCESS)) {
                    // An isPay of "0" opens the payment chooser as a bottom sheet, passing the
                    // whole reply as JSON under FOUND_PAY_INFO. Any other value opens the market
                    // screen directly.
                    if (foundPayBean.getData().getIsPay().equals("0")) {
                        kingData.putData("BOOK_ADD_VIP", "1");
                        kingData.putData("JIANZHI_TYPE", check_Type);
                        kingData.putData("ALL_DIALOG_TITLE", "设计师兼职详情付费服务");
                        kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                        startAnimBottomActivity(DialogChoosePayActivity.class);
                    } else {
                        startAnimActivity(DesignMarkActivity.class);
                    }
                } else if (foundPayBean.getCode().equals("104")) {
                    ToastInfo(foundPayBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (foundPayBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(foundPayBean.getMsg());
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
                    ToastInfo(foundPayBean.getMsg());
                }
                break;
        }
    }
}
