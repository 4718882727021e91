/*
 * Runs the payment screen. init reads the pending order kind from kingData into level_type and
 * shows the matching amount, fee, withdrawal and payment-method views. Taps on the method rows set
 * pay_type. The pay button picks an endpoint and request param from level_type, and a response
 * bean class from pay_type; onSuccess then dispatches on the same namespace and pay_type. A
 * successful Alipay order is paid on a worker thread whose result mHandler turns into a dialog,
 * while a WeChat order is sent through msgApi and its outcome returns through onNewIntent and
 * onResp. Every success path ends in a non-cancelable dialog whose confirm button leaves the
 * screen in a way chosen by level_type.
 */
package com.brivotor.wxapi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.MainActivity;
import com.brivotor.alipy.PayResult;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.AlipayBean;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.FoundPayBean;
import com.brivotor.net.bean.WxBean;
import com.brivotor.net.param.BookPayParam;
import com.brivotor.net.param.PayParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.net.param.UserPayParam;
import com.brivotor.net.shopParam.ShopPayParam;

//微信支付回调页面
public class WXPayEntryActivity1 extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Link that switches the screen into auth-code entry when tapped. init makes it visible only
     * for level types 1, 3 and 4, and hides it for 2, 5 and 6.
     */
    private TextView nCodeTv;
    private ImageView mChatIv;//微信图标
    private ImageView mAlipayIv;//支付宝图标
    private ImageView mBiIv;//币的图标
    private TextView mServiceTv;//手续费金额
    /**
     * Auth code input. Its text, read through KingText, is always sent as the last PayParam
     * argument for levels 1, 3 and 4, whatever the pay type, even when the code row was never
     * opened.
     */
    private EditText mCodeEt;
    /**
     * Hidden until the auth-code link is tapped. onClickSet then shows it, hides the link and
     * unhooks the Alipay, WeChat and coin rows.
     */
    private LinearLayout mCodeLl;
    /**
     * Order id for the request. For levels 1, 3 and 4 it comes from ORDER_ID; for 5 and 6 it comes
     * from SHOP_PAY_ORDER_ID. init never assigns it for level 2, whose request carries only the
     * typed amount.
     */
    private String order_id;
    /**
     * Copied from LEVEL_TYPE for levels 1, 3 and 4 and passed as PayParam's third argument. Like
     * order_id, it stays unset for the other levels.
     */
    private String status;
    /**
     * Kind of payment this screen serves, read from PAY_TYPE in init. Every click, response and
     * dialog branch below switches on it, so init must run before any of them. Only values 1 to 6
     * have cases. The in-code comments mark 2 as withdrawal, 5 as mall and 6 as booking.
     */
    private String level_type;
    /**
     * Starts at Alipay, so pressing pay without touching a row posts an Alipay request. onClickSet
     * can also set it to 4 for credit and 5 for auth-code payment.
     */
    private String pay_type = "2";//2支付宝  1微信支付 3 币支付

    private TextView nPayTv;
    private RelativeLayout nAlipayRl;//支付宝
    private RelativeLayout nChatRl;//微信
    private RelativeLayout nBiRl;//币支付
    /**
     * Credit row. init shows it only for level 5, and credit (pay_type 4) has a request case only
     * under the mall endpoint.
     */
    private RelativeLayout nXinRl;//信用额度支付

    /**
     * Amount typed for level 2. It is sent as UserPayParam's second argument, and it is the only
     * input that level sends besides pay_type.
     */
    private EditText mWithdrawalEt;
    /**
     * Filled by init from LEVEL_MONEY or SHOP_ORDER_PAY for display. The shown code never reads it
     * back, so the server, not this text, decides the charged amount.
     */
    private TextView mCountTv;//支付金额
    private ImageView mXinIv;
    private LinearLayout mServiceLl;
    private String count;
    private LinearLayout mCountLl;
    private LinearLayout mWithdrawalLl;
    /**
     * Last WeChat order response, stored by onSuccess just before wxPay reads its data.
     */
    private WxBean wxBean;
    /**
     * App id from the most recent WeChat order response, written by wxPay. Being static, it
     * outlives this activity instance and is shared by every instance of the class.
     */
    public static String appId;
    /**
     * Created in init with no app id. wxPay registers the real id from the server response before
     * each send, and onNewIntent uses it to route WeChat results to onResp.
     */
    private IWXAPI msgApi;
    /**
     * Last Alipay order response. Its data string is the order info that aliPay hands to PayTask.
     */
    private AlipayBean alipayBean;
    private String TAG = "pay";
    /**
     * Message what-code that the Alipay worker thread uses to pass its raw result string to
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * mHandler answers messages with this code by toasting msg.obj.
     */
    private static final int SDK_CHECK_FLAG = 2;

    private FoundPayBean payBean =new FoundPayBean();


    /**
     * Keeps the base title bar setup and only replaces the bar's background with title_bg.
     */
    @Override
    protected void initTitleBar(RelativeLayout layout, TextView tvTitle, ImageView imgBack, TextView tvBack, ImageView imgShare, TextView tvShare) {
        super.initTitleBar(layout, tvTitle, imgBack, tvBack, imgShare, tvShare);
        layout.setBackgroundResource(R.mipmap.title_bg);
    }

    /**
     * Supplies activity_pay1 as this screen's layout resource.
     */
    @Override
    protected int loadLayout() {
        return R.layout.activity_pay1;

    }

    /**
     * Must complete before any tap or server reply is handled. It creates msgApi and sets
     * level_type, and both are read unguarded by onClickSet, onSuccess, onResp and onNewIntent.
     */
    @Override
    protected void init() {
        super.init();
        initTitle("支付");
        // A null app id is allowed here because wxPay calls registerApp with the id from the order
        // response before sending the request.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        nAlipayRl.setFocusable(true);
        nChatRl.setFocusable(true);
        nBiRl.setFocusable(true);
        //支付宝  //微信  //币支付
        level_type = kingData.getData("PAY_TYPE", "");

        // Each level type decides which sections show and which stored keys feed the order id and
        // amounts. For example, PAY_TYPE "5" hides the fee and code views, shows the credit row
        // and reads SHOP_PAY_ORDER_ID and SHOP_ORDER_PAY. A value outside 1 to 6 matches no case,
        // so the views stay as inflated and order_id stays null.
        switch (level_type) {
            // Levels 1 and 4 set the same views and read the same keys. Level 3 differs only in
            // hiding the coin icon, which leaves coin payment with no visible selected state
            // there, although the coin row itself is not hidden.
            case "1":
                mWithdrawalLl.setVisibility(View.GONE);
                mCountLl.setVisibility(View.VISIBLE);
                mServiceLl.setVisibility(View.VISIBLE);
                mBiIv.setVisibility(View.VISIBLE);
                nCodeTv.setVisibility(View.VISIBLE);
                nXinRl.setVisibility(View.GONE);
                order_id = kingData.getData("ORDER_ID", "");
                mCountTv.setText(kingData.getData("LEVEL_MONEY", ""));
                // LEVEL_LEVEL_MONEY fills the fee text, while LEVEL_MONEY above fills the amount.
                mServiceTv.setText(kingData.getData("LEVEL_LEVEL_MONEY", ""));
                status = kingData.getData("LEVEL_TYPE", "");

                break;
            // Withdrawal shows only the amount input. It hides the amount, fee, coin icon, code
            // link and credit views, and leaves order_id and status unset.
            case "2"://提现
                mWithdrawalLl.setVisibility(View.VISIBLE);
                mCountLl.setVisibility(View.GONE);
                mServiceLl.setVisibility(View.GONE);
                mBiIv.setVisibility(View.GONE);
                nCodeTv.setVisibility(View.GONE);
                nXinRl.setVisibility(View.GONE);
                break;
            case "3":
                mWithdrawalLl.setVisibility(View.GONE);
                mCountLl.setVisibility(View.VISIBLE);
                mServiceLl.setVisibility(View.VISIBLE);
                mBiIv.setVisibility(View.GONE);
                nCodeTv.setVisibility(View.VISIBLE);
                nXinRl.setVisibility(View.GONE);
                order_id = kingData.getData("ORDER_ID", "");
                mCountTv.setText(kingData.getData("LEVEL_MONEY", ""));
                mServiceTv.setText(kingData.getData("LEVEL_LEVEL_MONEY", ""));
                status = kingData.getData("LEVEL_TYPE", "");

                break;
            case "4":
                mWithdrawalLl.setVisibility(View.GONE);
                mCountLl.setVisibility(View.VISIBLE);
                mServiceLl.setVisibility(View.VISIBLE);
                mBiIv.setVisibility(View.VISIBLE);
                nCodeTv.setVisibility(View.VISIBLE);
                nXinRl.setVisibility(View.GONE);
                order_id = kingData.getData("ORDER_ID", "");
                mCountTv.setText(kingData.getData("LEVEL_MONEY", ""));
                mServiceTv.setText(kingData.getData("LEVEL_LEVEL_MONEY", ""));
                status = kingData.getData("LEVEL_TYPE", "");

                break;
            // The braces scope the local count so level 6 can declare its own. This local shadows
            // the field, so the field count is left untouched.
            case "5"://商城 支付
            {
                mWithdrawalLl.setVisibility(View.GONE);
                mCountLl.setVisibility(View.VISIBLE);
                mServiceLl.setVisibility(View.GONE);
                mBiIv.setVisibility(View.VISIBLE);
                nCodeTv.setVisibility(View.GONE);
                // The only level that shows the credit row, matching the only request case that
                // sends pay_type 4.
                nXinRl.setVisibility(View.VISIBLE);
                order_id = kingData.getData("SHOP_PAY_ORDER_ID", "");
                String count = kingData.getData("SHOP_ORDER_PAY", "");
                mCountTv.setText(count);

                break;
            }
            // Same as level 5 except the credit row stays hidden. It reads the same
            // SHOP_PAY_ORDER_ID and SHOP_ORDER_PAY keys.
            case "6"://预约 支付
            {
                mWithdrawalLl.setVisibility(View.GONE);
                mCountLl.setVisibility(View.VISIBLE);
                mServiceLl.setVisibility(View.GONE);
                mBiIv.setVisibility(View.VISIBLE);
                nCodeTv.setVisibility(View.GONE);
                nXinRl.setVisibility(View.GONE);
                order_id = kingData.getData("SHOP_PAY_ORDER_ID", "");
                String count = kingData.getData("SHOP_ORDER_PAY", "");
                mCountTv.setText(count);

                break;
            }
        }
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Reached through msgApi.handleIntent, from onNewIntent or wxPay, and only pay responses are
     * handled. errCode 0 means success, -1 a general error and -2 a user cancel. Any other code is
     * dropped with no message, leaving the screen as it was.
     */
    @Override
    public void onResp(BaseResp resp) {

        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                // Booking payments skip the dialog and immediately return result code 10 to the
                // calling screen before finishing.
                if (level_type.equals("6")) {
                    setResult(10);
                    animFinsh();
                } else {
                    // Confirm routes by level_type: 2 finishes and broadcasts "USER"; 1 and 3
                    // finish and open MainActivity with index 4; 4 returns result 100; 5 or any
                    // other value just finishes. The Alipay, coin, credit and auth-code success
                    // dialogs below repeat this mapping with small differences.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("支付提示");
                    builder.setMessage("支付成功");
                    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (level_type.equals("2")) {
                                animFinsh();
                                kingData.sendBroadCast("USER");
                            } else if (level_type.equals("1")) {
                                animFinsh();
                                MainActivity.index = 4;
                                startAnimActivity(MainActivity.class);
                            } else if (level_type.equals("3")) {
                                animFinsh();
                                MainActivity.index = 4;
                                startAnimActivity(MainActivity.class);
                            } else if (level_type.equals("4")) {
                                setResult(100);
                                animFinsh();
                            } else if (level_type.equals("5")) {
                                animFinsh();
                            } else {
                                animFinsh();
                            }
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    CustomDialog dialog = builder.create();
                    // Made non-cancelable, so the user has to close the dialog with one of its
                    // buttons. Only the confirm button carries the routing above.
                    dialog.setCancelable(false);
                    dialog.show();
                }

            } else if (resp.errCode == -1) {
                ToastInfo("支付失败");
            } else if (resp.errCode == -2) {
                ToastInfo("取消支付");
            }
        }

    }

    /**
     * Handles taps by view id. Method rows only swap icons and set pay_type; the pay button is the
     * only place that sends a payment request.
     */
    @Override
    protected void onClickSet(int id) {
        switch (id) {
            // Enters auth-code mode: the code input appears, the link hides, the button text
            // changes and pay_type becomes 5.
            case R.id.ay_pay_code_tv://发送授权码
                mCodeLl.setVisibility(View.VISIBLE);
                nCodeTv.setVisibility(View.GONE);
                nPayTv.setText("提交授权码");
                pay_type = "5";
                // The check passes right after the row is made visible. Unhooking the Alipay,
                // WeChat and coin rows stops a later tap from moving pay_type away from 5 while a
                // code is being entered.
                if (mCodeLl.getVisibility() == View.VISIBLE) {

                    nAlipayRl.setOnClickListener(null);
                    nChatRl.setOnClickListener(null);
                    nBiRl.setOnClickListener(null);

                }
                break;
            // Each method row lights its own icon and resets the other three, so exactly one
            // method shows as selected, and pay_type follows it.
            case R.id.ay_pay_alipay_rl://支付宝
                mAlipayIv.setImageResource(R.mipmap.pay_alipay);
                mChatIv.setImageResource(R.mipmap.pay_chat_normal);
                mBiIv.setImageResource(R.mipmap.pay_count_normal);
                mXinIv.setImageResource(R.mipmap.shop_pay_credit_nor);
                pay_type = "2";
                break;
            case R.id.ay_pay_chat_rl://微信
                mAlipayIv.setImageResource(R.mipmap.pay_alipay_nor);
                mChatIv.setImageResource(R.mipmap.pay_chat);
                mBiIv.setImageResource(R.mipmap.pay_count_normal);
                mXinIv.setImageResource(R.mipmap.shop_pay_credit_nor);
                pay_type = "1";
                break;
            case R.id.ay_pay_bi_rl://币支付
                mAlipayIv.setImageResource(R.mipmap.pay_alipay_nor);
                mChatIv.setImageResource(R.mipmap.pay_chat_normal);
                mBiIv.setImageResource(R.mipmap.pay_count);
                mXinIv.setImageResource(R.mipmap.shop_pay_credit_nor);
                pay_type = "3";
                break;
            case R.id.ay_pay_xin_rl://信用额度支付
                mAlipayIv.setImageResource(R.mipmap.pay_alipay_nor);
                mChatIv.setImageResource(R.mipmap.pay_chat_normal);
                mBiIv.setImageResource(R.mipmap.pay_count_normal);
                mXinIv.setImageResource(R.mipmap.shop_pay_credit_sel);
                pay_type = "4";
                break;
            // Picks the endpoint and param type from level_type, and the bean class Post should
            // parse into from pay_type. Alipay maps to AlipayBean, WeChat to WxBean, and coin,
            // credit and auth-code to BaseBean. A pay_type with no case under the current level
            // posts nothing. For example, coin (3) under level 2 sends no request and gives no
            // feedback.
            case R.id.ay_pay_pay_tv://支付
                switch (level_type) {
                    case "1":
                        switch (pay_type) {
                            case "2":

                                // Levels 1, 3 and 4 share one table that sends PayParam(pay_type,
                                // order_id, status, auth code text) to Payment/v1/. Only the bean
                                // class changes with pay_type.
                                Post("Payment/v1/", new PayParam(pay_type, order_id, status, KingText(mCodeEt)), AlipayBean.class);
                                break;
                            case "1":

                                Post("Payment/v1/", new PayParam(pay_type, order_id, status, KingText(mCodeEt)), WxBean.class);
                                break;
                            case "3":

                                Post("Payment/v1/", new PayParam(pay_type, order_id, status, KingText(mCodeEt)), BaseBean.class);
                                break;
                            case "5":

                                Post("Payment/v1/", new PayParam(pay_type, order_id, status, KingText(mCodeEt)), BaseBean.class);
                                break;
                        }
                        break;
                    // Only Alipay and WeChat have cases here. UserPayParam carries pay_type and
                    // the typed amount instead of an order id.
                    case "2"://提现
                        switch (pay_type) {
                            case "2":

                                Post("UserChong/v1/", new UserPayParam(pay_type, KingText(mWithdrawalEt)), AlipayBean.class);

                                break;
                            case "1":

                                Post("UserChong/v1/", new UserPayParam(pay_type, KingText(mWithdrawalEt)), WxBean.class);

                                break;
                        }
                        break;
                    case "3":
                        switch (pay_type) {
                            case "2":

                                Post("Payment/v1/", new PayParam(pay_type, order_id, status, KingText(mCodeEt)), AlipayBean.class);
                                break;
                            case "1":

                                Post("Payment/v1/", new PayParam(pay_type, order_id, status, KingText(mCodeEt)), WxBean.class);
                                break;
                            case "3":

                                Post("Payment/v1/", new PayParam(pay_type, order_id, status, KingText(mCodeEt)), BaseBean.class);
                                break;
                            case "5":

                                Post("Payment/v1/", new PayParam(pay_type, order_id, status, KingText(mCodeEt)), BaseBean.class);
                                break;
                        }
                        break;
                    case "4":
                        switch (pay_type) {
                            case "2":

                                Post("Payment/v1/", new PayParam(pay_type, order_id, status, KingText(mCodeEt)), AlipayBean.class);
                                break;
                            case "1":

                                Post("Payment/v1/", new PayParam(pay_type, order_id, status, KingText(mCodeEt)), WxBean.class);
                                break;
                            case "3":

                                Post("Payment/v1/", new PayParam(pay_type, order_id, status, KingText(mCodeEt)), BaseBean.class);
                                break;
                            case "5":

                                Post("Payment/v1/", new PayParam(pay_type, order_id, status, KingText(mCodeEt)), BaseBean.class);
                                break;
                        }
                        break;

                    // The mall endpoint takes ShopPayParam with the order id first. It is the only
                    // table with a credit (4) case, and it has no auth-code (5) case.
                    case "5"://商城
                        switch (pay_type) {
                            case "2":

                                Post("MallPayment/v1/", new ShopPayParam(order_id, pay_type), AlipayBean.class);
                                break;
                            case "1":

                                Post("MallPayment/v1/", new ShopPayParam(order_id, pay_type), WxBean.class);
                                break;
                            case "3":

                                Post("MallPayment/v1/", new ShopPayParam(order_id, pay_type), BaseBean.class);
                                break;
                            case "4":

                                Post("MallPayment/v1/", new ShopPayParam(order_id, pay_type), BaseBean.class);
                                break;
                        }
                        break;
                    // Booking reuses Payment/v1/ with BookPayParam and a fixed "30" third
                    // argument. Its reply therefore lands in the same Payment/v1/ branch of
                    // onSuccess as levels 1, 3 and 4.
                    case "6"://预约
                        switch (pay_type) {
                            case "2":

                                Post("Payment/v1/", new BookPayParam(order_id, pay_type, "30"), AlipayBean.class);
                                break;
                            case "1":

                                Post("Payment/v1/", new BookPayParam(order_id, pay_type, "30"), WxBean.class);
                                break;
                            case "3":

                                Post("Payment/v1/", new BookPayParam(order_id, pay_type, "30"), BaseBean.class);
                                break;
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Dispatches first on the namespace string that onClickSet passed to Post, then on pay_type.
     * Each cast assumes pay_type still holds the value used when the request was posted. If the
     * user taps another method row before the reply arrives, the cast meets a different bean class
     * than the one requested.
     */
    @Override
    public void onSuccess(String nameSpace, Object obj) {
        switch (nameSpace) {
            // Replies for levels 1, 3, 4 and 6. Credit (4) has no case here, so a credit reply on
            // this namespace would be ignored.
            case "Payment/v1/":
                switch (pay_type) {
                    case "2":
                        alipayBean = (AlipayBean) obj;
                        // On the SUCCESS code, the server's signed order string goes straight to
                        // aliPay, and the outcome arrives later through mHandler rather than here.
                        if (alipayBean.getCode().equals(SUCCESS)) {
                            aliPay(alipayBean);
                        } else if (alipayBean.getCode().equals("104")) {
                            ToastInfo(alipayBean.getMsg());
                            startAnimActivity(LoginActivity.class);
                        } else if (alipayBean.getCode().equals("105")) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                            builder.setTitle("提示");
                            builder.setMessage(alipayBean.getMsg());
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
                            ToastInfo(alipayBean.getMsg());
                        }
                        break;
                    case "1":
                        // Same code handling as the Alipay branch. On success, wxPay sends the
                        // order to WeChat, and the result comes back through onResp.
                        wxBean = (WxBean) obj;
                        if (wxBean.getCode().equals(SUCCESS)) {
                            wxPay(wxBean);
                        } else if (wxBean.getCode().equals("104")) {
                            ToastInfo(wxBean.getMsg());
                            startAnimActivity(LoginActivity.class);
                        } else if (wxBean.getCode().equals("105")) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                            builder.setTitle("提示");
                            builder.setMessage(wxBean.getMsg());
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
                            ToastInfo(wxBean.getMsg());
                        }
                        break;
                    case "3":
                        // Coin payment is settled by the server itself, so a success code goes
                        // straight to the success dialog without any SDK step.
                        BaseBean s = (BaseBean) obj;
                        if (s.getCode().equals(SUCCESS)) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                            builder.setTitle("支付提示");
                            builder.setMessage("支付成功");
                            builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // This routing also covers level 6 with result 10. It has no
                                    // else branch, so for an unexpected level_type the dialog just
                                    // closes and the screen stays open.
                                    if (level_type.equals("2")) {
                                        animFinsh();
                                        kingData.sendBroadCast("USER");
                                    } else if (level_type.equals("1")) {
                                        MainActivity.index = 4;
                                        animFinsh();
                                        startAnimActivity(MainActivity.class);
                                    } else if (level_type.equals("3")) {
                                        MainActivity.index = 4;
                                        animFinsh();
                                        startAnimActivity(MainActivity.class);
                                    } else if (level_type.equals("4")) {
                                        setResult(100);
                                        animFinsh();
                                    } else if (level_type.equals("5")) {
                                        animFinsh();
                                    } else if (level_type.equals("6")) {
                                        setResult(10);
                                        animFinsh();
                                    }
                                }
                            });
                            builder.setNegativeButton("取消", null);
                            CustomDialog dialog = builder.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        } else if (s.getCode().equals("104")) {
                            ToastInfo(s.getMsg());
                            startAnimActivity(LoginActivity.class);
                        } else if (s.getCode().equals("105")) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                            builder.setTitle("提示");
                            builder.setMessage(s.getMsg());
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
                            ToastInfo(s.getMsg());
                        }
                        break;
                    // Auth-code payment is also settled by the server in this single reply.
                    case "5"://授权码
                        BaseBean aits = (BaseBean) obj;
                        if (aits.getCode().equals(SUCCESS)) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                            builder.setTitle("支付提示");
                            builder.setMessage("支付成功");
                            builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Levels 2, 1 and 3 route as elsewhere. Every other level,
                                    // including 4, just finishes here without setting a result
                                    // code.
                                    if (level_type.equals("2")) {
                                        animFinsh();
                                        kingData.sendBroadCast("USER");

                                    } else if (level_type.equals("1")) {
                                        MainActivity.index = 4;

                                        animFinsh();
                                        startAnimActivity(MainActivity.class);

                                    } else if (level_type.equals("3")) {

                                        MainActivity.index = 4;
                                        animFinsh();
                                        startAnimActivity(MainActivity.class);

                                    } else {

                                        animFinsh();
                                    }

                                }
                            });
                            builder.setNegativeButton("取消", null);
                            CustomDialog dialog = builder.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        } else if (aits.getCode().equals("104")) {
                            ToastInfo(aits.getMsg());
                            startAnimActivity(LoginActivity.class);
                        } else if (aits.getCode().equals("105")) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                            builder.setTitle("提示");
                            builder.setMessage(aits.getMsg());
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
                            ToastInfo(aits.getMsg());
                        }
                        break;
                }

                break;
            // Withdrawal replies accept only Alipay and WeChat, mirroring the two request cases.
            // Each branch reuses the SDK hand-off and the 104/105 handling above.
            case "UserChong/v1/"://提现
                switch (pay_type) {
                    case "2":
                        alipayBean = (AlipayBean) obj;
                        if (alipayBean.getCode().equals(SUCCESS)) {
                            aliPay(alipayBean);
                        } else if (alipayBean.getCode().equals("104")) {
                            ToastInfo(alipayBean.getMsg());
                            startAnimActivity(LoginActivity.class);
                        } else if (alipayBean.getCode().equals("105")) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                            builder.setTitle("提示");
                            builder.setMessage(alipayBean.getMsg());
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
                            ToastInfo(alipayBean.getMsg());
                        }
                        break;
                    case "1":
                        wxBean = (WxBean) obj;
                        if (wxBean.getCode().equals(SUCCESS)) {
                            wxPay(wxBean);
                        } else if (wxBean.getCode().equals("104")) {
                            ToastInfo(wxBean.getMsg());
                            startAnimActivity(LoginActivity.class);
                        } else if (wxBean.getCode().equals("105")) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                            builder.setTitle("提示");
                            builder.setMessage(wxBean.getMsg());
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
                            ToastInfo(wxBean.getMsg());
                        }
                        break;
                }
                break;
            // Mall replies for Alipay and WeChat follow the same SDK path. Coin and credit replies
            // are final and lead to the success dialog.
            case "MallPayment/v1/"://商城
                switch (pay_type) {
                    case "2":
                        alipayBean = (AlipayBean) obj;

                        if (alipayBean.getCode().equals(SUCCESS)) {
                            aliPay(alipayBean);
                        } else if (alipayBean.getCode().equals("104")) {
                            ToastInfo(alipayBean.getMsg());
                            startAnimActivity(LoginActivity.class);
                        } else if (alipayBean.getCode().equals("105")) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                            builder.setTitle("提示");
                            builder.setMessage(alipayBean.getMsg());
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
                            ToastInfo(alipayBean.getMsg());
                        }
                        break;
                    case "1":
                        wxBean = (WxBean) obj;

                        if (wxBean.getCode().equals(SUCCESS)) {
                            wxPay(wxBean);
                        } else if (wxBean.getCode().equals("104")) {
                            ToastInfo(wxBean.getMsg());
                            startAnimActivity(LoginActivity.class);
                        } else if (wxBean.getCode().equals("105")) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                            builder.setTitle("提示");
                            builder.setMessage(wxBean.getMsg());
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
                            ToastInfo(wxBean.getMsg());
                        }
                        break;
                    case "3":
                        BaseBean s = (BaseBean) obj;
                        if (s.getCode().equals(SUCCESS)) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                            builder.setTitle("支付提示");
                            builder.setMessage("支付成功");
                            builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    // Only level 5 posts to the mall endpoint, so in practice
                                    // confirm just finishes. The other branches repeat the shared
                                    // routing.
                                    if (level_type.equals("2")) {
                                        animFinsh();
                                        kingData.sendBroadCast("USER");
                                    } else if (level_type.equals("1")) {
                                        MainActivity.index = 4;
                                        animFinsh();
                                        startAnimActivity(MainActivity.class);
                                    } else if (level_type.equals("3")) {
                                        MainActivity.index = 4;
                                        animFinsh();
                                        startAnimActivity(MainActivity.class);
                                    } else if (level_type.equals("5")) {
                                        animFinsh();
                                    } else {
                                        animFinsh();
                                    }
                                }
                            });
                            builder.setNegativeButton("取消", null);
                            CustomDialog dialog = builder.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        } else if (s.getCode().equals("104")) {
                            ToastInfo(s.getMsg());
                            startAnimActivity(LoginActivity.class);
                        } else if (s.getCode().equals("105")) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                            builder.setTitle("提示");
                            builder.setMessage(s.getMsg());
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
                            ToastInfo(s.getMsg());
                        }
                        break;
                    case "4":
                        // Credit replies are final, like coin replies, and use the same dialog and
                        // error handling.
                        final BaseBean b = (BaseBean) obj;
                        if (b.getCode().equals(SUCCESS)) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                            builder.setTitle("支付提示");
                            builder.setMessage("支付成功");
                            builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                    if (level_type.equals("2")) {
                                        animFinsh();
                                        kingData.sendBroadCast("USER");
                                    } else if (level_type.equals("1")) {
                                        MainActivity.index = 4;
                                        animFinsh();
                                        startAnimActivity(MainActivity.class);
                                    } else if (level_type.equals("3")) {
                                        MainActivity.index = 4;
                                        animFinsh();
                                        startAnimActivity(MainActivity.class);
                                    } else if (level_type.equals("5")) {
                                        animFinsh();
                                    } else {
                                        animFinsh();
                                    }
                                }
                            });
                            builder.setNegativeButton("取消", null);
                            CustomDialog dialog = builder.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        } else if (b.getCode().equals("104")) {
                            ToastInfo(b.getMsg());
                            startAnimActivity(LoginActivity.class);
                        } else if (b.getCode().equals("105")) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                            builder.setTitle("提示");
                            builder.setMessage(b.getMsg());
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
                            ToastInfo(b.getMsg());
                        }
                        break;
                }

                break;
            // Logout reply, triggered by either button of a code-105 dialog. It clears the stored
            // session but does not navigate, so the user stays on this screen afterwards. A failed
            // logout only shows the server message.
            case "LoginOut/v1":
                BaseBean b = (BaseBean) obj;
                if (b.getCode().equals(SUCCESS)) {
                    // Token, phone and password are blanked. USER_INFO is removed and then written
                    // back as an empty string, and the uid is blanked too.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");

                    // The account and token kept by Preferences are a separate store, so they are
                    // cleared as well.
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");

                } else {
                    ToastInfo(b.getMsg());
                }
                break;
        }
    }


    /**
     * Takes the signed order string from the server reply unchanged. The payment runs on a new
     * thread, and the result comes back through mHandler with SDK_PAY_FLAG.
     */
    public void aliPay(AlipayBean b) {
        final String orderInfo = b.getData();   // 订单信息
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask is bound to mActivity so the SDK can open its payment UI over this
                // screen.
                PayTask alipay = new PayTask(mActivity);
                // pay returns only after the Alipay flow ends, and the true flag asks the SDK to
                // show its loading indicator. Because it blocks, it runs on this worker thread
                // rather than the main one.
                String result = alipay.pay(orderInfo, true);
                // The raw result string travels as msg.obj. The worker thread cannot build
                // dialogs, so the main-thread handler parses it and shows them.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built when the activity is constructed, so it binds to the main thread's looper, and
     * handleMessage can safely build dialogs. aliPay's worker thread posts its result here.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw SDK string; only the status is used to decide the
                    // outcome.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // The success dialog routes exactly like the coin dialog for Payment/v1/,
                        // including result 10 for level 6 and no action for an unknown level_type.
                        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                        builder.setTitle("支付提示");
                        builder.setMessage("支付成功");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (level_type.equals("2")) {
                                    animFinsh();
                                    kingData.sendBroadCast("USER");

                                } else if (level_type.equals("1")) {
                                    animFinsh();
                                    MainActivity.index = 4;
                                    startAnimActivity(MainActivity.class);

                                } else if (level_type.equals("3")) {
                                    animFinsh();
                                    MainActivity.index = 4;
                                    startAnimActivity(MainActivity.class);

                                } else if (level_type.equals("4")) {
                                    setResult(100);
                                    animFinsh();
                                } else if (level_type.equals("5")) {
                                    animFinsh();
                                } else if (level_type.equals("6")) {
                                    setResult(10);
                                    animFinsh();
                                }
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        CustomDialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.ToastInfo("支付结果确认中");
                    } else {
                        ToastUtil.ToastInfo("支付失败");

                    }
                    break;
                }
                // The handler toasts whatever check result msg.obj carries.
                case SDK_CHECK_FLAG: {
                    ToastUtil.ToastInfo("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Sends a WeChat order. It handles the current intent, registers the app id from the reply,
     * fills a PayReq from the reply fields and hands it to WeChat. The payment result is not
     * returned here; it arrives later through onNewIntent and onResp.
     */
    public void wxPay(WxBean b) {
        // If the intent that started this activity carries a WeChat result, the SDK delivers it to
        // onResp now.
        msgApi.handleIntent(getIntent(), this);
        // msgApi was created without an app id, so the id from this reply must be registered
        // before sendReq. appId keeps a copy of it in the static field.
        msgApi.registerApp(b.getData().getAppid());
        appId = b.getData().getAppid();
        sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Fields are copied one to one from the server reply. The numeric timestamp goes through
        // String.valueOf because PayReq holds strings; for example 123456 becomes "123456".
        PayReq req = new PayReq();
        req.appId = b.getData().getAppid();
        req.partnerId = b.getData().getPartnerid();
        req.prepayId = b.getData().getPrepayid();
        req.packageValue = b.getData().getPackageX();
        req.nonceStr = b.getData().getNoncestr();
        req.timeStamp = String.valueOf(b.getData().getTimestamp());
        req.sign = b.getData().getSign();
        ToastInfo("获取订单中...");
        // sendReq only starts the hand-off to WeChat. The toast shown just before is the only
        // feedback until onResp runs.
        msgApi.sendReq(req);
    }

    /**
     * setIntent makes later getIntent calls, such as the one in wxPay, see this newer intent.
     * handleIntent then routes any WeChat result it carries to onResp, which relies on init having
     * created msgApi.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        msgApi.handleIntent(intent, this);
    }
}
