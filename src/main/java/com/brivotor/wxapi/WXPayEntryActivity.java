/*
 * Runs a payment screen that turns a stored purpose code (recharge_type) and a user-chosen method
 * (pay_type) into a server request, then into a WeChat or Alipay SDK payment or a charge settled
 * by the server alone. onClickSet builds the request and saves the method in sent_pay_type, and
 * onSuccess receives each reply keyed by its endpoint string and casts it by that saved method.
 * Alipay runs on a worker thread and reports back through mHandler on the main thread, while
 * WeChat results arrive through onNewIntent and onResp. A completed payment shows a non-cancelable
 * success dialog whose confirm button leaves the screen in a way chosen by recharge_type, except a
 * WeChat payment with recharge_type "6", which finishes at once.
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
import com.brivotor.net.bean.OrderIdBean;
import com.brivotor.net.bean.WxBean;
import com.brivotor.net.param.BookPayParam;
import com.brivotor.net.param.OrderIdParam;
import com.brivotor.net.param.PayParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.net.param.UserPayParam;
import com.brivotor.net.shopParam.ShopPayParam;

/**
 * Besides being the screen, the class is the IWXAPIEventHandler that msgApi.handleIntent calls
 * back with WeChat results. kingData, Post, ToastInfo, animFinsh, startAnimActivity, mContext,
 * mActivity and SUCCESS are not declared here and come from the superclass chain.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private ImageView mAlipayIv;
    private ImageView mChatIv;
    private ImageView mBiIv;
    private RelativeLayout nAlipayRl;
    private RelativeLayout nChatRl;
    private TextView mCountTv;
    private LinearLayout mCountLl;
    private TextView nPayTv;
    private RelativeLayout nBiRl;
    private LinearLayout withdrawalLl;
    private EditText withdrawalEt;
    /**
     * Purpose code read once in init from the stored key PAY_TYPE. It picks which rows init shows,
     * which endpoint the pay button posts to and what the success dialog's confirm button does;
     * for example "2" shows the amount field and posts to UserChong/v1/, while "5" posts the
     * stored shop order to MallPayment/v1/.
     */
    private String recharge_type;
    /**
     * Created in init; wxPay uses it to register and send the pay request, and onNewIntent uses it
     * to pass returned intents on to onReq and onResp.
     */
    private IWXAPI msgApi;
    /**
     * Static, so it outlives this screen: wxPay stores the app id from each WeChat reply here, and
     * the next instance's init creates msgApi with it. Before any wxPay call in the process it is
     * still null.
     */
    public static String appId;
    private String TAG = "pay";
    /**
     * Last Alipay and WeChat replies cast in onSuccess; each is overwritten by the next reply of
     * its kind and passed straight to aliPay or wxPay.
     */
    private AlipayBean alipayBean;
    private WxBean wxBean;
    private String count;
    /**
     * Selected method: "1" is WeChat, "2" is Alipay and "3" is the bi row. Among the values used
     * here, only onClickSet sets it, and it starts as "2", the code the Alipay row sets.
     */
    private String pay_type = "2";
    /**
     * pay_type as the pay button sent it. onSuccess casts each reply by this value, so a row tapped
     * while a request is out does not change how its reply is read.
     */
    private String sent_pay_type;
    /**
     * LEVEL_TYPE as read in init with an empty default, sent as the third PayParam argument on
     * Payment/v1/ requests.
     */
    private String status;
    /**
     * Order id for the shop and level paths: filled from SHOP_PAY_ORDER_ID in init when
     * recharge_type is "5", or from the LevelRecharge/v1 reply just before its follow-up payment
     * request.
     */
    private String order_id;
    /**
     * init reads LEVEL_TYPE again here, but with "55" instead of "" as the default passed to
     * getData, so status and type come from one key with different fallbacks. It is sent as the
     * first OrderIdParam argument.
     */
    String type = "55";
    private TextView mServiceTv;
    private FoundPayBean payBean = new FoundPayBean();
    /**
     * Reply to LevelRecharge/v1; its data id becomes order_id for the follow-up Payment/v1/
     * request.
     */
    private OrderIdBean orderIdBean;

    /**
     * Keeps the base title bar setup and only replaces its background with the title image.
     */
    @Override
    protected void initTitleBar(RelativeLayout layoutTitleBar, TextView tvTitle, ImageView ivLeft, TextView tvLeft, ImageView ivRight, TextView tvRight) {
        super.initTitleBar(layoutTitleBar, tvTitle, ivLeft, tvLeft, ivRight, tvRight);
        layoutTitleBar.setBackgroundResource(R.mipmap.title_bg);
    }

    @Override
    protected void init() {
        super.init();
        initTitle("支付");
        // createWXAPI gets the static appId left by an earlier wxPay, or null on the first run in
        // the process; wxPay calls registerApp with the id from the server reply before it sends
        // anything.
        msgApi = WXAPIFactory.createWXAPI(this, appId, false);
        // Only the Alipay and WeChat rows are made focusable here; the bi row keeps its layout
        // setting.
        nAlipayRl.setFocusable(true);
        nChatRl.setFocusable(true);
        status = kingData.getData("LEVEL_TYPE", "");
        // These two views are looked up here with findViewById, so the layout from loadLayout must
        // contain both ids; the other views are used without a lookup in this class.
        withdrawalEt = (EditText) findViewById(R.id.ay_pay_withdrawal_et);
        withdrawalLl = (LinearLayout) findViewById(R.id.ay_pay_withdrawal_ll);
        // Amount shown from LEVEL_MONEY. Its text also decides, in both onClickSet and onSuccess,
        // whether a shop payment expects a plain BaseBean reply: exactly "0" means yes.
        mCountTv.setText(kingData.getData("LEVEL_MONEY", ""));
        recharge_type = kingData.getData("PAY_TYPE", "");
        type = kingData.getData("LEVEL_TYPE", "55");
        // Values other than these five change no visibility, so the layout's own states stay, and
        // onClickSet has no pay branch for them either.
        switch (recharge_type) {
            case "1":
                withdrawalLl.setVisibility(View.GONE);
                mCountLl.setVisibility(View.VISIBLE);
                break;
            case "2":
                //用户充值
                withdrawalLl.setVisibility(View.VISIBLE);
                // Top-up mode hides the bi row because the "2" branch in onClickSet only handles
                // methods "1" and "2"; pay_type starts as "2", so the default selection still
                // posts.
                nBiRl.setVisibility(View.GONE);
                mCountLl.setVisibility(View.GONE);
                break;
            case "3":
                withdrawalLl.setVisibility(View.GONE);
                mCountLl.setVisibility(View.VISIBLE);
                break;
            case "5":
                //商城支付
                withdrawalLl.setVisibility(View.GONE);
                mCountLl.setVisibility(View.VISIBLE);
                // Only the shop path reads its order id at start; the "20" path gets its id from
                // the LevelRecharge/v1 reply, and paths "1" and "3" read ORDER_ID at the moment
                // the pay button is pressed.
                order_id = kingData.getData("SHOP_PAY_ORDER_ID", "");
                break;
            case "20":
                //等级支付
                withdrawalLl.setVisibility(View.GONE);
                mCountLl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Message codes for mHandler: aliPay sends SDK_PAY_FLAG with the raw result string, and
     * SDK_CHECK_FLAG only shows msg.obj in a toast.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so it runs on the main looper; that lets handleMessage build dialogs and toasts for
     * results sent from aliPay's worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    //取得SDK支付原返回值
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // TextUtils.equals tolerates null, so a missing status falls through to the
                    // failure toast instead of throwing. Only "9000" counts as success here.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Confirm maps recharge_type to an exit: "2" finishes and broadcasts
                        // "USER"; "1" and "3" finish, set MainActivity.index to 4 and start
                        // MainActivity; "4", "6" and "20" set result code 100 and finish; "5" only
                        // finishes. Any other value, such as "7", only dismisses and leaves the
                        // screen open.
                        final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                        builder1.setTitle("支付提示");
                        builder1.setMessage("支付成功");
                        builder1.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        if (recharge_type.equals("2")) {
                                            animFinsh();
                                            kingData.sendBroadCast("USER");
                                        } else if (recharge_type.equals("1")) {
                                            animFinsh();
                                            MainActivity.index = 4;
                                            startAnimActivity(MainActivity.class);
                                        } else if (recharge_type.equals("3")) {
                                            animFinsh();
                                            MainActivity.index = 4;
                                            startAnimActivity(MainActivity.class);
                                        } else if (recharge_type.equals("4")) {
                                            setResult(100);
                                            animFinsh();
                                        } else if (recharge_type.equals("5")) {
                                            animFinsh();
                                        } else if (recharge_type.equals("6")) {
                                            setResult(100);
                                            animFinsh();
                                        } else if (recharge_type.equals("20")) {
                                            setResult(100);
                                            animFinsh();
                                        }
                                    }
                                });
                        // The cancel button has no listener, and setCancelable(false) below keeps
                        // back and outside taps from closing the dialog, so one of its two buttons
                        // has to be pressed.
                        builder1.setNegativeButton("取消", null);
                        CustomDialog dialog = builder1.create();
                        dialog.setCancelable(false);
                        dialog.show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.ToastInfo("支付结果确认中");
                    } else {
                        ToastUtil.ToastInfo("支付失败");//支付失败
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // msg.obj is joined by string concatenation, so a null obj shows as "null".
                    ToastUtil.ToastInfo("检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Starts the Alipay SDK with the order string the server returned in alipayBean.getData(). The
     * SDK call blocks, so it runs on a new thread, and its result comes back to mHandler as
     * SDK_PAY_FLAG. Each call starts a fresh thread.
     */
    public void aliPay(AlipayBean alipayBean) {
        // Copied into a final local so the anonymous Runnable can capture it.
        final String payInfo = alipayBean.getData();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                // pay waits until the Alipay flow ends and returns its result string; true asks
                // the SDK to show its loading indicator.
                String result = alipay.pay(payInfo, true);
                // The result is not handled here because this is the worker thread; the message
                // carries it to mHandler, whose looper is the main one.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // The thread is started and not kept; the activity holds no reference to it.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onClickSet(int viewId) {

        switch (viewId) {
            // Each row tap sets all three icons, selected on the tapped row and normal on the
            // others, so one row looks chosen and it matches pay_type.
            case R.id.ay_pay_chat_rl:
                mAlipayIv.setImageResource(R.mipmap.pay_alipay_nor);
                mChatIv.setImageResource(R.mipmap.pay_chat);
                mBiIv.setImageResource(R.mipmap.pay_count_normal);
                pay_type = "1";
                break;
            case R.id.ay_pay_alipay_rl:
                mAlipayIv.setImageResource(R.mipmap.pay_alipay);
                mChatIv.setImageResource(R.mipmap.pay_chat_normal);
                mBiIv.setImageResource(R.mipmap.pay_count_normal);
                pay_type = "2";
                break;
            case R.id.ay_pay_bi_rl:
                mAlipayIv.setImageResource(R.mipmap.pay_alipay_nor);
                mChatIv.setImageResource(R.mipmap.pay_chat_normal);
                mBiIv.setImageResource(R.mipmap.pay_count);
                pay_type = "3";
                break;
            // The reply class given to Post must match the cast in onSuccess for the same url and
            // sent_pay_type, or that cast throws; for example recharge_type "1" with pay_type "2"
            // posts to Payment/v1/ expecting AlipayBean, and onSuccess's Payment/v1/ case "2"
            // casts to AlipayBean.
            case R.id.ay_pay_pay_tv:
                sent_pay_type = pay_type;

                // Only recharge_type "1", "2", "3", "5" and "20" post anything; for other values
                // the button does nothing.
                switch (recharge_type) {
                    case "1":
                        switch (pay_type) {
                            case "1":
                                // PayParam gets pay_type, the ORDER_ID value read at this moment,
                                // status and an empty string; the three cases differ only in the
                                // reply class.
                                Post("Payment/v1/", new PayParam(pay_type, kingData.getData("ORDER_ID", ""), status, ""), WxBean.class);
                                break;
                            case "2":
                                Post("Payment/v1/", new PayParam(pay_type, kingData.getData("ORDER_ID", ""), status, ""), AlipayBean.class);
                                break;
                            case "3":
                                // Method "3" is answered with a plain BaseBean: no SDK step
                                // follows, and onSuccess shows the result dialog directly.
                                Post("Payment/v1/", new PayParam(pay_type, kingData.getData("ORDER_ID", ""), status, ""), BaseBean.class);
                                break;
                        }
                        break;
                    case "2":
                        //用户充值
                        switch (pay_type) {
                            // Only WeChat and Alipay are handled in top-up; the amount is sent as
                            // the field's text exactly as typed, empty included, with no check
                            // here.
                            case "1":
                                Post("UserChong/v1/", new UserPayParam(pay_type, withdrawalEt.getText().toString()), WxBean.class);
                                break;

                            case "2":
                                Post("UserChong/v1/", new UserPayParam(pay_type, withdrawalEt.getText().toString()), AlipayBean.class);
                                break;

                        }
                        break;
                    // Same requests as recharge_type "1"; after success both modes lead to
                    // MainActivity with index 4.
                    case "3":
                        switch (pay_type) {
                            case "1":
                                Post("Payment/v1/", new PayParam(pay_type, kingData.getData("ORDER_ID", ""), status, ""), WxBean.class);
                                break;
                            case "2":
                                Post("Payment/v1/", new PayParam(pay_type, kingData.getData("ORDER_ID", ""), status, ""), AlipayBean.class);
                                break;
                            case "3":
                                Post("Payment/v1/", new PayParam(pay_type, kingData.getData("ORDER_ID", ""), status, ""), BaseBean.class);
                                break;
                            case "5":
                                Post("Payment/v1/", new PayParam(pay_type, kingData.getData("ORDER_ID", ""), status, ""), BaseBean.class);
                                break;
                        }
                        break;
                    // Shop payment: a shown amount of exactly "0" asks for a plain BaseBean even
                    // for WeChat or Alipay, so no SDK step runs and the server reply alone settles
                    // it. onSuccess applies the same text test to choose its cast, so both tests
                    // must stay identical.
                    case "5":
                        //商城支付
                        switch (pay_type) {
                            case "1":
                                // This is an exact text match, so "0.00" or an empty amount does
                                // not count as zero and takes the SDK branch.
                                if (mCountTv.getText().equals("0")) {
                                    Post("MallPayment/v1/", new ShopPayParam(order_id, pay_type), BaseBean.class);
                                } else {
                                    Post("MallPayment/v1/", new ShopPayParam(order_id, pay_type), WxBean.class);
                                }

                                break;
                            case "2":
                                if (mCountTv.getText().equals("0")) {
                                    Post("MallPayment/v1/", new ShopPayParam(order_id, pay_type), BaseBean.class);
                                } else {
                                    Post("MallPayment/v1/", new ShopPayParam(order_id, pay_type), AlipayBean.class);
                                }

                                break;
                            case "3":
                                // Method "3" always expects a BaseBean on the shop path, whatever
                                // the amount.
                                Post("MallPayment/v1/", new ShopPayParam(order_id, pay_type), BaseBean.class);
                                break;
                        }
                        break;
                    // Level payment takes two requests: this one only obtains an order id, and
                    // onSuccess's LevelRecharge/v1 case then posts Payment/v1/. This url has no
                    // trailing slash, and onSuccess matches it exactly that way.
                    case "20":
                        //等级支付
                        Post("LevelRecharge/v1", new OrderIdParam(type, pay_type), OrderIdBean.class);
                        break;
                }
                break;


        }
    }

    @Override
    public void onSuccess(String url, Object Params) {

        switch (url) {
            case "MallPayment/v1/":
                // Same zero-amount test as the shop branch of onClickSet; mCountTv is only set in
                // init within this class, so both tests see the same text.
                if (mCountTv.getText().equals("0")) {
                    BaseBean baseBean = (BaseBean) Params;
                    // On success there is no SDK step here: the server reply is final, so the
                    // success dialog is shown at once.
                    if (baseBean.getCode().equals(SUCCESS)) {
                        final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                        builder1.setTitle("支付提示");
                        builder1.setMessage("支付成功");
                        builder1.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        if (recharge_type.equals("2")) {
                                            animFinsh();
                                            kingData.sendBroadCast("USER");
                                        } else if (recharge_type.equals("1")) {
                                            animFinsh();
                                            MainActivity.index = 4;
                                            startAnimActivity(MainActivity.class);
                                        } else if (recharge_type.equals("3")) {
                                            animFinsh();
                                            MainActivity.index = 4;
                                            startAnimActivity(MainActivity.class);
                                        } else if (recharge_type.equals("4")) {
                                            setResult(100);
                                            animFinsh();
                                        } else if (recharge_type.equals("5")) {
                                            animFinsh();
                                        } else if (recharge_type.equals("6")) {
                                            setResult(100);
                                            animFinsh();
                                        } else if (recharge_type.equals("20")) {
                                            setResult(100);
                                            animFinsh();
                                        }
                                    }
                                });
                        builder1.setNegativeButton("取消", null);
                        CustomDialog dialog = builder1.create();
                        dialog.setCancelable(false);
                        dialog.show();
                    } else if (baseBean.getCode().equals("104")) {
                        ToastInfo(baseBean.getMsg());
                        startAnimActivity(LoginActivity.class);
                    } else if (baseBean.getCode().equals("105")) {
                        final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                        builder1.setTitle("提示");
                        builder1.setMessage(baseBean.getMsg());
                        builder1.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                        dialog.dismiss();
                                    }
                                });
                        builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                dialog.dismiss();
                            }
                        });
                        CustomDialog dialog = builder1.create();
                        dialog.setCancelable(false);
                        dialog.show();
                    } else {
                        // Any other code only shows its message; the user can press pay again.
                        ToastInfo(baseBean.getMsg());
                    }
                } else {
                    // When the amount is not "0", the reply type follows sent_pay_type, matching
                    // the request built in onClickSet.
                    switch (sent_pay_type) {
                        case "1":
                            wxBean = (WxBean) Params;
                            if (wxBean.getCode().equals(SUCCESS)) {
                                // wxPay hands the order to the WeChat app; the outcome arrives
                                // later through onNewIntent and onResp, not here.
                                wxPay(wxBean);
                            } else if (wxBean.getCode().equals("104")) {
                                ToastInfo(wxBean.getMsg());
                                startAnimActivity(LoginActivity.class);
                            } else if (wxBean.getCode().equals("105")) {
                                final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                                builder1.setTitle("提示");
                                builder1.setMessage(wxBean.getMsg());
                                builder1.setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                                dialog.dismiss();
                                            }
                                        });
                                builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                        dialog.dismiss();
                                    }
                                });
                                CustomDialog dialog = builder1.create();
                                dialog.setCancelable(false);
                                dialog.show();
                            } else {
                                ToastInfo(wxBean.getMsg());
                            }
                            break;
                        case "2":
                            alipayBean = (AlipayBean) Params;
                            if (alipayBean.getCode().equals(SUCCESS)) {
                                // aliPay starts the SDK on a worker thread; its outcome arrives
                                // later in mHandler as SDK_PAY_FLAG.
                                aliPay(alipayBean);
                            } else if (alipayBean.getCode().equals("104")) {
                                ToastInfo(alipayBean.getMsg());
                                startAnimActivity(LoginActivity.class);
                            } else if (alipayBean.getCode().equals("105")) {
                                final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                                builder1.setTitle("提示");
                                builder1.setMessage(alipayBean.getMsg());
                                builder1.setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                                dialog.dismiss();
                                            }
                                        });
                                builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                        dialog.dismiss();
                                    }
                                });
                                CustomDialog dialog = builder1.create();
                                dialog.setCancelable(false);
                                dialog.show();
                            } else {
                                ToastInfo(alipayBean.getMsg());
                            }
                            break;
                        // Reached for method "3" with a non-zero amount; onClickSet posted
                        // BaseBean for that method on the shop path, so the cast holds and the
                        // plain success dialog follows.
                        case "3":
                            BaseBean baseBean = (BaseBean) Params;
                            if (baseBean.getCode().equals(SUCCESS)) {
                                final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                                builder1.setTitle("支付提示");
                                builder1.setMessage("支付成功");
                                builder1.setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                                if (recharge_type.equals("2")) {
                                                    animFinsh();
                                                    kingData.sendBroadCast("USER");
                                                } else if (recharge_type.equals("1")) {
                                                    animFinsh();
                                                    MainActivity.index = 4;
                                                    startAnimActivity(MainActivity.class);
                                                } else if (recharge_type.equals("3")) {
                                                    animFinsh();
                                                    MainActivity.index = 4;
                                                    startAnimActivity(MainActivity.class);
                                                } else if (recharge_type.equals("4")) {
                                                    setResult(100);
                                                    animFinsh();
                                                } else if (recharge_type.equals("5")) {
                                                    animFinsh();
                                                } else if (recharge_type.equals("6")) {
                                                    setResult(100);
                                                    animFinsh();
                                                } else if (recharge_type.equals("20")) {
                                                    setResult(100);
                                                    animFinsh();
                                                }
                                            }
                                        });
                                builder1.setNegativeButton("取消", null);
                                CustomDialog dialog = builder1.create();
                                dialog.setCancelable(false);
                                dialog.show();
                            } else if (baseBean.getCode().equals("104")) {
                                ToastInfo(baseBean.getMsg());
                                startAnimActivity(LoginActivity.class);
                            } else if (baseBean.getCode().equals("105")) {
                                final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                                builder1.setTitle("提示");
                                builder1.setMessage(baseBean.getMsg());
                                builder1.setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                                dialog.dismiss();
                                            }
                                        });
                                builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                        dialog.dismiss();
                                    }
                                });
                                CustomDialog dialog = builder1.create();
                                dialog.setCancelable(false);
                                dialog.show();
                            } else {
                                ToastInfo(baseBean.getMsg());
                            }
                            break;
                        case "4":
                            BaseBean baseBean1 = (BaseBean) Params;
                            if (baseBean1.getCode().equals(SUCCESS)) {
                                final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                                builder1.setTitle("支付提示");
                                builder1.setMessage("支付成功");
                                builder1.setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                dialog.dismiss();
                                                if (recharge_type.equals("2")) {
                                                    animFinsh();
                                                    kingData.sendBroadCast("USER");
                                                } else if (recharge_type.equals("1")) {
                                                    MainActivity.index = 4;
                                                    animFinsh();
                                                    startAnimActivity(MainActivity.class);
                                                } else if (recharge_type.equals("3")) {
                                                    MainActivity.index = 4;
                                                    animFinsh();
                                                    startAnimActivity(MainActivity.class);
                                                } else if (recharge_type.equals("5")) {
                                                    animFinsh();
                                                } else {
                                                    animFinsh();
                                                }
                                            }
                                        });
                                builder1.setNegativeButton("取消", null);
                                CustomDialog dialog = builder1.create();
                                dialog.setCancelable(false);
                                dialog.show();
                            } else if (baseBean1.getCode().equals("104")) {
                                ToastInfo(baseBean1.getMsg());
                                startAnimActivity(LoginActivity.class);
                            } else if (baseBean1.getCode().equals("105")) {
                                final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                                builder1.setTitle("提示");
                                builder1.setMessage(baseBean1.getMsg());
                                builder1.setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                                dialog.dismiss();
                                            }
                                        });
                                builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                        dialog.dismiss();
                                    }
                                });
                                CustomDialog dialog = builder1.create();
                                dialog.setCancelable(false);
                                dialog.show();
                            } else {
                                ToastInfo(baseBean1.getMsg());
                            }
                            break;
                    }
                }
                break;
            // Top-up replies cover only WeChat and Alipay, the two methods onClickSet sends for
            // recharge_type "2". Success hands the data to an SDK, and the success dialog appears
            // only once that SDK reports back.
            case "UserChong/v1/":
                switch (sent_pay_type) {
                    case "1":
                        wxBean = (WxBean) Params;
                        if (wxBean.getCode().equals(SUCCESS)) {
                            wxPay(wxBean);
                        } else if (wxBean.getCode().equals("104")) {
                            ToastInfo(wxBean.getMsg());
                            startAnimActivity(LoginActivity.class);
                        } else if (wxBean.getCode().equals("105")) {
                            final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                            builder1.setTitle("提示");
                            builder1.setMessage(wxBean.getMsg());
                            builder1.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                            dialog.dismiss();
                                        }
                                    });
                            builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                            CustomDialog dialog = builder1.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            ToastInfo(wxBean.getMsg());
                        }
                        break;
                    case "2":
                        alipayBean = (AlipayBean) Params;
                        if (alipayBean.getCode().equals(SUCCESS)) {
                            aliPay(alipayBean);
                        } else if (alipayBean.getCode().equals("104")) {
                            ToastInfo(alipayBean.getMsg());
                            startAnimActivity(LoginActivity.class);
                        } else if (alipayBean.getCode().equals("105")) {
                            final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                            builder1.setTitle("提示");
                            builder1.setMessage(alipayBean.getMsg());
                            builder1.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                            dialog.dismiss();
                                        }
                                    });
                            builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                            CustomDialog dialog = builder1.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            ToastInfo(alipayBean.getMsg());
                        }
                        break;
                }
                break;
            // Reply to the logout posted from any "105" dialog.
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) Params;
                if (baseBean.getCode().equals(SUCCESS)) {
                    // Clears the saved token, phone and password, then the user record and id,
                    // then the account and token kept by the chat Preferences.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    // USER_INFO is removed and then written back as "", so the key ends up present
                    // with an empty value.
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    // On failure nothing is cleared; only the message is shown.
                    ToastInfo(baseBean.getMsg());
                }
                break;
            // This reply is only checked for SUCCESS; any other code, "104" and "105" included,
            // just shows its message.
            case "LevelRecharge/v1":
                orderIdBean = (OrderIdBean) Params;
                if (orderIdBean.getCode().equals(SUCCESS)) {
                    // The id goes into order_id, the same field the shop payment uses. The
                    // follow-up request goes to Payment/v1/ with the method the pay button sent.
                    order_id = orderIdBean.getData().getId();
                    switch (sent_pay_type) {
                        case "1":
                            // BookPayParam carries the new order id, the saved method and a fixed
                            // "31"; its reply comes back to the Payment/v1/ case below, cast by
                            // the same sent_pay_type.
                            Post("Payment/v1/", new BookPayParam(order_id, sent_pay_type, "31"), WxBean.class);
                            break;
                        case "2":
                            Post("Payment/v1/", new BookPayParam(order_id, sent_pay_type, "31"), AlipayBean.class);
                            break;
                        case "3":
                            Post("Payment/v1/", new BookPayParam(order_id, sent_pay_type, "31"), BaseBean.class);
                            break;
                    }
                } else {
                    ToastInfo(orderIdBean.getMsg());
                }
                break;
            // Handles both direct Payment/v1/ posts from recharge_type "1" and "3" and the
            // follow-up from LevelRecharge/v1; for example recharge_type "20" paid with method "3"
            // ends in case "3" here, and its confirm sets result 100 and finishes.
            case "Payment/v1/":
                switch (sent_pay_type) {
                    case "1":
                        wxBean = (WxBean) Params;
                        if (wxBean.getCode().equals(SUCCESS)) {
                            wxPay(wxBean);
                        } else if (wxBean.getCode().equals("104")) {
                            ToastInfo(wxBean.getMsg());
                            startAnimActivity(LoginActivity.class);
                        } else if (wxBean.getCode().equals("105")) {
                            final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                            builder1.setTitle("提示");
                            builder1.setMessage(wxBean.getMsg());
                            builder1.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                            dialog.dismiss();
                                        }
                                    });
                            builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                            CustomDialog dialog = builder1.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            ToastInfo(wxBean.getMsg());
                        }
                        break;
                    case "2":
                        alipayBean = (AlipayBean) Params;
                        if (alipayBean.getCode().equals(SUCCESS)) {
                            aliPay(alipayBean);
                        } else if (alipayBean.getCode().equals("104")) {
                            ToastInfo(alipayBean.getMsg());
                            startAnimActivity(LoginActivity.class);
                        } else if (alipayBean.getCode().equals("105")) {
                            final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                            builder1.setTitle("提示");
                            builder1.setMessage(alipayBean.getMsg());
                            builder1.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                            dialog.dismiss();
                                        }
                                    });
                            builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                            CustomDialog dialog = builder1.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            ToastInfo(alipayBean.getMsg());
                        }
                        break;
                    case "3":
                        // Unlike the dialogs in mHandler and onResp, this one also maps
                        // recharge_type "7" to result 100 and finish.
                        BaseBean baseBean1 = (BaseBean) Params;
                        if (baseBean1.getCode().equals(SUCCESS)) {
                            final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                            builder1.setTitle("支付提示");
                            builder1.setMessage("支付成功");
                            builder1.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            if (recharge_type.equals("2")) {
                                                animFinsh();
                                                kingData.sendBroadCast("USER");
                                            } else if (recharge_type.equals("1")) {
                                                MainActivity.index = 4;
                                                animFinsh();
                                                startAnimActivity(MainActivity.class);
                                            } else if (recharge_type.equals("3")) {
                                                MainActivity.index = 4;
                                                animFinsh();
                                                startAnimActivity(MainActivity.class);
                                            } else if (recharge_type.equals("4")) {
                                                setResult(100);
                                                animFinsh();
                                            } else if (recharge_type.equals("5")) {
                                                animFinsh();
                                            } else if (recharge_type.equals("6")) {
                                                setResult(100);
                                                animFinsh();
                                            } else if (recharge_type.equals("7")) {
                                                setResult(100);
                                                animFinsh();
                                            } else if (recharge_type.equals("20")) {
                                                setResult(100);
                                                animFinsh();
                                            }
                                        }
                                    });
                            builder1.setNegativeButton("取消", null);
                            CustomDialog dialog = builder1.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        } else if (baseBean1.getCode().equals("104")) {
                            ToastInfo(baseBean1.getMsg());
                            startAnimActivity(LoginActivity.class);
                        } else if (baseBean1.getCode().equals("105")) {
                            final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                            builder1.setTitle("提示");
                            builder1.setMessage(baseBean1.getMsg());
                            builder1.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                            dialog.dismiss();
                                        }
                                    });
                            builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                            CustomDialog dialog = builder1.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            ToastInfo(baseBean1.getMsg());
                        }
                        break;
                    case "5":
                        BaseBean baseBean2 = (BaseBean) Params;
                        if (baseBean2.getCode().equals(SUCCESS)) {
                            final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                            builder1.setTitle("支付提示");
                            builder1.setMessage("支付成功");
                            builder1.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            if (recharge_type.equals("2")) {
                                                animFinsh();
                                                kingData.sendBroadCast("USER");
                                            } else if (recharge_type.equals("1")) {
                                                MainActivity.index = 4;
                                                animFinsh();
                                                startAnimActivity(MainActivity.class);
                                            } else if (recharge_type.equals("3")) {
                                                MainActivity.index = 4;
                                                animFinsh();
                                                startAnimActivity(MainActivity.class);
                                            } else {
                                                animFinsh();
                                            }
                                        }
                                    });
                            builder1.setNegativeButton("取消", null);
                            CustomDialog dialog = builder1.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        } else if (baseBean2.getCode().equals("104")) {
                            ToastInfo(baseBean2.getMsg());
                            startAnimActivity(LoginActivity.class);
                        } else if (baseBean2.getCode().equals("105")) {
                            final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                            builder1.setTitle("提示");
                            builder1.setMessage(baseBean2.getMsg());
                            builder1.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                            dialog.dismiss();
                                        }
                                    });
                            builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                            CustomDialog dialog = builder1.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        } else {
                            ToastInfo(baseBean2.getMsg());
                        }
                        break;

                }
                break;
        }

    }

    /**
     * Turns a WeChat prepay reply into a PayReq and hands it to the WeChat app. It registers
     * msgApi with the app id from the reply and stores that id in the static appId for later
     * instances; the pay result returns through onNewIntent and onResp.
     */
    public void wxPay(WxBean wxBean) {
        // Passes the current launch intent to the SDK first; if that intent carries a WeChat
        // response, onResp is called with it.
        msgApi.handleIntent(getIntent(), this);
        msgApi.registerApp(wxBean.getData().getAppid());
        appId = wxBean.getData().getAppid();
        // Sends the SDK's refresh broadcast before the request; sendBroadcast does not wait for
        // receivers.
        sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        PayReq req = new PayReq();
        req.appId = wxBean.getData().getAppid();
        req.partnerId = wxBean.getData().getPartnerid();
        req.prepayId = wxBean.getData().getPrepayid();
        req.packageValue = wxBean.getData().getPackageX();
        req.nonceStr = wxBean.getData().getNoncestr();
        // PayReq.timeStamp is a String, so the timestamp from the reply is converted with
        // String.valueOf.
        req.timeStamp = String.valueOf(wxBean.getData().getTimestamp());
        // Every field, sign included, is copied unchanged from the server reply; nothing is signed
        // on the device.
        req.sign = wxBean.getData().getSign();
        ToastInfo("获取订单中...");
        // sendReq hands the request to the WeChat app and returns without waiting; the toast above
        // is the only feedback until onResp runs.
        msgApi.sendReq(req);
    }

    /**
     * WeChat returns to this activity with a new intent; setIntent makes getIntent() return it, so
     * a later wxPay sees the latest one, and handleIntent dispatches it to onReq or onResp.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        msgApi.handleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses are handled; other response types pass silently. errCode 0, -1 and -2
        // are handled below, and any other code does nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {// 支付成功
                // Purpose "6" skips the dialog and returns result code 10 at once, while the "6"
                // branches of the success dialogs return 100.
                if (recharge_type.equals("6")) {
                    setResult(10);
                    animFinsh();
                } else {
                    final CustomDialog.Builder builder1 = new CustomDialog.Builder(mContext);
                    builder1.setTitle("支付提示");
                    builder1.setMessage("支付成功");
                    builder1.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    if (recharge_type.equals("2")) {
                                        animFinsh();
                                        kingData.sendBroadCast("USER");
                                    } else if (recharge_type.equals("1")) {
                                        animFinsh();
                                        MainActivity.index = 4;
                                        startAnimActivity(MainActivity.class);
                                    } else if (recharge_type.equals("3")) {
                                        animFinsh();
                                        MainActivity.index = 4;
                                        startAnimActivity(MainActivity.class);
                                    } else if (recharge_type.equals("4")) {
                                        setResult(100);
                                        animFinsh();
                                    } else if (recharge_type.equals("5")) {
                                        animFinsh();
                                    } else if (recharge_type.equals("6")) {
                                        setResult(100);
                                        animFinsh();
                                    } else if (recharge_type.equals("20")) {
                                        setResult(100);
                                        animFinsh();
                                    }
                                }
                            });
                    builder1.setNegativeButton("取消", null);
                    CustomDialog dialog = builder1.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } else if (resp.errCode == -1) {
                // errStr is appended as it arrives; if the SDK leaves it null, string
                // concatenation shows "null".
                ToastInfo("支付失败" + resp.errStr);
            } else if (resp.errCode == -2) {
                // Cancel only shows a toast; the screen stays open, so the user can choose a
                // method and pay again.
                ToastInfo("取消支付");
            }
        }

    }

    /**
     * The layout must hold ay_pay_withdrawal_et and ay_pay_withdrawal_ll, which init looks up by
     * id.
     */
    @Override
    protected int loadLayout() {
        return R.layout.activity_pay;
    }


}
