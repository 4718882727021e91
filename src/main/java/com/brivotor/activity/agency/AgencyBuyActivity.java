/*
 * Lets the user post a purchase request. Phone, city, price and description are sent to
 * Purchase/v1/, and a successful reply closes the screen. The city comes from CityDialogActivity
 * through the shared kingData store. Tapping the city row writes CITY_TYPE and opens the picker,
 * and the BUY watcher registered in init copies CITY_ID and CITY_NAME back whenever that data
 * changes. Codes 104 and 105 are handled as on the hub screen: the first opens login, and the
 * second forces a logout through a non-cancelable dialog.
 */
package com.brivotor.activity.agency;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.param.AgencyBuyParam;
import com.brivotor.net.param.UserParam;

public class AgencyBuyActivity extends BaseActivity {

    private TextView nCallTv;
    private LinearLayout nCityLl;
    private TextView nCommitTv;
    private String TAG = "buy";
    private EditText mPhoneEt;
    private EditText mPriceEt;
    private EditText mContentEt;
    private TextView mCityTv;
    /**
     * Id of the chosen city, filled only by the BUY watcher. It stays null if the user submits
     * before picking a city.
     */
    private String city_id;

    @Override
    protected int loadLayout() {
        return R.layout.activity_agency_buy;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("资质求购");
        // The watcher reads both keys again on every change, so a later pick replaces an earlier
        // one. The empty-string defaults leave the label blank when a key is absent.
        kingData.registerWatcher("BUY", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("CITY_ID","");
                mCityTv.setText(kingData.getData("CITY_NAME",""));
            }
        });
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_buy_call_tv:
                callPhone("4000-123-456", mContext);
                break;
            case R.id.ay_buy_city_ll:
                //选择城市
                kingData.putData("CITY_TYPE","21");
                startAnimActivity(CityDialogActivity.class);
                break;
            case R.id.ay_buy_commit_tv:
                // The path ends in a slash, and the onSuccess case uses the identical string,
                // because replies are matched on the exact path. Field texts are read through
                // KingText at tap time.
                Post("Purchase/v1/",new AgencyBuyParam(KingText(mPhoneEt),city_id,KingText(mPriceEt),KingText(mContentEt)), BaseBean.class);
                break;
        }
    }

    @Override
    public void onSuccess(String uri, Object result) {
        super.onSuccess(uri, result);
        switch (uri) {
            case "Purchase/v1/":
                BaseBean bean = (BaseBean) result;
                if (bean.getCode().equals(SUCCESS)) {
                    // Success closes the screen with no message.
                    animFinsh();
                } else if (bean.getCode().equals("104")) {
                    ToastInfo(bean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (bean.getCode().equals("105")){
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Post("LoginOut/v1",new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Post("LoginOut/v1",new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;
                // On success, a logout clears the stored token, phone, password, user info, uid
                // and chat credentials. On failure only the server message is shown.
                case "LoginOut/v1":
                    BaseBean bean1 = (BaseBean) result;
                    if (bean1.getCode().equals(SUCCESS)){
                        SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                        SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                        SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                        SPrefUtil.Function.removeData("USER_INFO");
                        SPrefUtil.Function.putData("USER_INFO", "");
                        SPrefUtil.Function.putData("U_UID","");
                        Preferences.saveUserAccount("");
                        Preferences.saveUserToken("");
                    }else {
                        ToastInfo(bean1.getMsg());
                    }
                    break;
        }
    }
}
