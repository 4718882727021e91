/*
 * Collects a qualification-maintenance request (a city, a count from 1 to 20, a phone number and
 * free text) and posts it to Maintain/v1/. The city comes back through the shared kingData store:
 * CITY_TYPE is written before the city picker opens, and the PRESERVE watcher copies CITY_ID and
 * CITY_NAME into this screen when notified. A success reply is stored in kingData with the order
 * type and count before SubmitOrderActivity opens. Code 104 sends the user to login, code 105
 * forces a logout dialog, and a successful logout clears the stored credentials.
 */
package com.brivotor.activity.agency;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.picker.view.TextPickerView;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.record.SubmitOrderActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.AgencyPreserveBean;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.param.AgencyPreserveParam;
import com.brivotor.net.param.UserParam;

/**
 * 资质维护
 */
public class AgencyPreserveActivity extends BaseActivity {

    private String TAG = "preserve";

    private TextView mCityTv,nChooseTv,nCallTv;
    private EditText mPhoneEt,mContentTv;
    private LinearLayout nCityLl,nChooseLl;
    private TextPickerView textPickerView;
    /**
     * Options for the count picker, in order; the chosen string goes verbatim into nChooseTv and
     * is later sent and stored as the count.
     */
    private String[] count=new String[]{"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20"};

    private TextView nCommitTv;
    private AgencyPreserveBean preserveBean;
    /**
     * City id set by the PRESERVE watcher; it stays null until the watcher first fires, so a
     * submit before a city is chosen sends null here.
     */
    private String id;


    @Override
    protected void init() {
        super.init();
        initTitle("资质维护");

        // Runs each time PRESERVE is notified, overwriting the id and the label together so both
        // name the same city.
        kingData.registerWatcher("PRESERVE", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                id=kingData.getData("CITY_ID","");
                mCityTv.setText(kingData.getData("CITY_NAME",""));
            }
        });


    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_agency_preserve;
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);

        switch (id){
            case  R.id.ay_preserve_city_ll://城市
                // Written before the picker starts so the value is already in the store when that
                // screen opens.
                kingData.putData("CITY_TYPE","22");
                startAnimActivity(CityDialogActivity.class);
                break;

            case  R.id.ay_preserve_call_tv://电话

                callPhone("4009-606-916",mContext);
                break;

            case  R.id.ay_preserve_commit_tv://提交
                // Inside this method the parameter id is the clicked view, so this.id is needed
                // for the city id; all other fields are read from the views at click time.
                Post("Maintain/v1/", new AgencyPreserveParam(KingText(mPhoneEt), this.id, KingText(nChooseTv), KingText(mContentTv)), AgencyPreserveBean.class);
                break;

            // The row and its label both open the same picker.
            case  R.id.ay_preserve_choose_ll://选择相数
                chooseCount();
                break;

            case  R.id.ay_preserve_choose_tv://选择相数
                chooseCount();
                break;


        }
    }




    //请求成功返回
    @Override
    public void onSuccess(String url, Object obj) {
        super.onSuccess(url, obj);

        // Cases must match the exact URL strings given to Post, including the trailing slash on
        // Maintain/v1/.
        switch (url){

            case  "Maintain/v1/":
                preserveBean= (AgencyPreserveBean)obj;
                if (preserveBean.getCode().equals(SUCCESS)) {
                   kingData.putData("SUBMIT_OEDER_TYPE","2");
                   // The count is read from the label when the reply arrives, not taken from the
                   // request that was sent.
                   kingData.putData("XIANGSHU",nChooseTv.getText().toString());
                   kingData.putData("SUBMIT_ORDER_INFO",GsonUtil.Bean2Str(preserveBean));

                    startAnimActivity(SubmitOrderActivity.class);
                } else if (preserveBean.getCode().equals("104")) {//失败
                    ToastInfo(preserveBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (preserveBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(preserveBean.getMsg());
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
                    // Not cancelable, so the user must press one of the two buttons, and both post
                    // LoginOut/v1.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                   ToastInfo(preserveBean.getMsg());
                }

                break;
            case "LoginOut/v1":
                BaseBean baseBean1 = (BaseBean) obj;
                if (baseBean1.getCode().equals(SUCCESS)) {
                    // Credentials are cleared only on a successful logout reply; otherwise the
                    // server message is shown and they stay stored.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean1.getMsg());
                }
                break;

        }
    }

    /**
     * Builds a new picker on each call, non-cyclic so scrolling stops at 1 and at 20; the
     * callback, despite its name, receives the selected text.
     */
    private  void chooseCount(){
        //弹出相数选择器
        textPickerView = new TextPickerView(mActivity,count);
        textPickerView.setCyclic(false);

        textPickerView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
            @Override
            public void onTimeSelect(String time) {
                nChooseTv.setText(time);
            }
        });
        textPickerView.show();
    }
}
