/*
 * Submits a bid on an order and hands a successful result to the payment screen. init reads the
 * bid type, order id and order owner id from kingData. The submit click posts the price and day
 * fields to one of two endpoints, chosen by that type. onSuccess routes each reply by the action
 * string it was posted with. Both bid endpoints share the same result handling, and a "105" result
 * leads to a logout request whose successful reply blanks the stored login values.
 */
package com.brivotor.activity.release;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.SubmitOrderDesBean;
import com.brivotor.net.param.SubmitOrderDesParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.wxapi.WXPayEntryActivity;

/**
 * 抢单
 */

public class CommitOrderActivity extends BaseActivity {

    private String TAG="commit";
    private TextView nSubmitTv;

    /**
     * Chooses the endpoint on submit: "1" posts to DesignOrder and "2" posts to CostOrder. It is
     * read once in init, so it must be in kingData before this screen opens.
     */
    private String type;
    private EditText mPriceEt;
    /**
     * This field is private and never reassigned in this class, so the LEVEL_LEVEL_MONEY value
     * stored after a successful bid is always "0".
     */
    private String sMoney="0";
    private EditText mDayEt;
    /**
     * Both ids come from kingData in init and are sent unchanged with every submit, whichever
     * endpoint is chosen.
     */
    private String order_id;
    private String order_use_id;

    @Override
    protected void init() {
        super.init();
        initTitle("抢单");
        // Falls back to an empty string when the key is absent. That matches neither case in
        // onClickSet, so the submit button then posts nothing.
        type=kingData.getData("COMMIT_TYPE","");
        order_id=kingData.getData("DES_ORDER_ID","");
        order_use_id=kingData.getData("DES_ORDER_USER_ID","");
    }



    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);
        // Only the submit view triggers a request; other ids are handled only by the base class
        // call above.
        if(viewId== R.id.ay_commit_submit_tv){
            switch (type){
                case "1":
                    // The parameter carries the order owner id, the current user's id and name,
                    // the order id, and the text read by KingText from the price and day fields.
                    Post("DesignOrder/v1/",new SubmitOrderDesParam(order_use_id,getUserInfo().getId(),getUserInfo().getUserName(),order_id,KingText(mPriceEt),KingText(mDayEt)), SubmitOrderDesBean.class);
                    break;
                case "2":
                    // Sends the same parameters as the design case; only the endpoint differs, and
                    // onSuccess treats both replies alike.
                    Post("CostOrder/v1/",new SubmitOrderDesParam(order_use_id,getUserInfo().getId(),getUserInfo().getUserName(),order_id,KingText(mPriceEt),KingText(mDayEt)), SubmitOrderDesBean.class);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String action, Object response) {
        super.onSuccess(action, response);
        // Cases match the exact action string given to Post. They must keep the same spelling,
        // including the trailing slash on the order endpoints and its absence on LoginOut/v1.
        switch (action){
            case "LoginOut/v1":
                // Reply to the logout posted from a "105" dialog. On success the token, phone,
                // password, user info, uid and the chat account and token are all blanked.
                BaseBean baseBean=(BaseBean)response;
                if (baseBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    // USER_INFO is removed and then written back as an empty string.
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "CostOrder/v1/":
                SubmitOrderDesBean submitOrderDesBean=(SubmitOrderDesBean)response;
                // On success the new order id, amount and type from the reply are saved to
                // kingData under fixed keys, with PAY_TYPE set to "1". This happens before the
                // payment screen is started.
                if (submitOrderDesBean.getCode().equals(SUCCESS)){
                    kingData.putData("PAY_TYPE","1");
                    kingData.putData("ORDER_ID", submitOrderDesBean.getData().getOid());
                    kingData.putData("LEVEL_MONEY", String.valueOf(submitOrderDesBean.getData().getMoney()));
                    kingData.putData("LEVEL_LEVEL_MONEY", sMoney);
                    kingData.putData("LEVEL_TYPE", String.valueOf(submitOrderDesBean.getData().getType()));
                    startAnimActivity(WXPayEntryActivity.class);
                }else if (submitOrderDesBean.getCode().equals("104")){
                    ToastInfo(submitOrderDesBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }
                else if (submitOrderDesBean.getCode().equals("105")){
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(submitOrderDesBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1",new UserParam(),BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1",new UserParam(),BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
                else
                    ToastInfo(submitOrderDesBean.getMsg());
                break;
            case "DesignOrder/v1/":
                SubmitOrderDesBean desBean=(SubmitOrderDesBean)response;
                    // The handling matches the CostOrder reply. Success stores the payment values
                    // and opens the payment screen, "104" goes to login, "105" shows the logout
                    // dialog, and any other code toasts the server message.
                    if (desBean.getCode().equals(SUCCESS)){
                        kingData.putData("PAY_TYPE","1");
                        kingData.putData("ORDER_ID", desBean.getData().getOid());
                        kingData.putData("LEVEL_MONEY", String.valueOf(desBean.getData().getMoney()));
                        kingData.putData("LEVEL_LEVEL_MONEY", sMoney);
                        kingData.putData("LEVEL_TYPE", String.valueOf(desBean.getData().getType()));
                        startAnimActivity(WXPayEntryActivity.class);
                    }else if (desBean.getCode().equals("104")){
                        ToastInfo(desBean.getMsg());
                        startAnimActivity(LoginActivity.class);
                    }
                    else if (desBean.getCode().equals("105")){
                        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                        builder.setTitle("提示");
                        builder.setMessage(desBean.getMsg());
                        builder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Post("LoginOut/v1",new UserParam(),BaseBean.class);
                                        dialog.dismiss();
                                    }
                                });

                        builder.setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Post("LoginOut/v1",new UserParam(),BaseBean.class);
                                        dialog.dismiss();
                                    }
                                });
                        CustomDialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    else
                    ToastInfo(desBean.getMsg());
                break;
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_commit_order;
    }
}
