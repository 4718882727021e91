/*
 * Collects a cost demand posting and sends it to the server: building type and major chosen from
 * server lists, city, acreage, count, control price and description. The post carries one of two
 * flags, depending on which button is used. init requests the config that fills both name lists
 * and registers a watcher that copies the chosen city out of kingData. Each picker maps the chosen
 * name back to an id kept for submission. A successful post hands the returned bean to
 * SubmitOrderActivity through kingData; codes 104 and 105 lead to login or a forced logout.
 */
package com.brivotor.activity.cost;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.picker.view.NumberPickView;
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
import com.brivotor.net.bean.SubjectBean;
import com.brivotor.net.param.BaseParam;
import com.brivotor.net.param.CostRemandParam;
import com.brivotor.net.param.UserParam;

import java.util.ArrayList;

public class CostRemandActivity extends BaseActivity {



    private String TAG = "xu";
    private RelativeLayout nProRl;
    private RelativeLayout nTypeRl;
    private TextView mTypeTv;
    private TextView mProTv;
    /**
     * Major names and building type names from the config response, in server order; both lists
     * are cleared before each refill.
     */
    private ArrayList<String> major = new ArrayList<>();
    private ArrayList<String> type = new ArrayList<>();
    /**
     * Ids matching the last selection in each picker; each stays null until picked.
     */
    private String major_id, type_id;

    private TextView nOfficeTv;
    private TextView nPublishTv;
    private NumberPickView numberPickView;
    private SubjectBean subjectBean;
    private RelativeLayout nAreaRl;
    private TextView mAreaTv;
    /**
     * Set only by the COST_R watcher and sent as is on submission.
     */
    private String city_id;
    private EditText mAcreageEt;
    private EditText mCountEt;
    private EditText mPriceEt;
    private EditText mContentEt;

    @Override
    protected int loadLayout() {
        return R.layout.activity_cost_remand;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("造价圈需求发布");
        // The response fills major and type in onSuccess.
        Post("PubConfig/v1/", new BaseParam(), SubjectBean.class);
        // On change, reads the city id and name stored under CITY_ID and CITY_NAME and shows the
        // name in the area row.
        kingData.registerWatcher("COST_R", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("CITY_ID", "");
                mAreaTv.setText(kingData.getData("CITY_NAME", ""));
            }
        });
    }

    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);
        switch (viewId) {
            case R.id.ay_xu_type_rl: //建筑类型
                showPickData(2);
                break;
            case R.id.ay_xu_pro_rl:  //专业
                showPickData(1);
                break;
            case R.id.ay_xu_office_tv://办公
                // Both buttons send the same fields after the same validation. This one passes the
                // final flag 2; the publish button passes 1.
                if (!isInputError()) {
                    Post("Costdemand/v1/", new CostRemandParam(type_id, KingText(mAcreageEt), city_id, major_id,
                            KingText(mCountEt), KingText(mPriceEt), KingText(mContentEt), "2"), AgencyPreserveBean.class);

                }
                break;
            case R.id.ay_xu_publish_tv: //发布
                if (!isInputError()) {

                    Post("Costdemand/v1/", new CostRemandParam(type_id, KingText(mAcreageEt), city_id, major_id,
                            KingText(mCountEt), KingText(mPriceEt), KingText(mContentEt),"1" ), AgencyPreserveBean.class);
                }
                break;
            case R.id.ay_xu_area_rl:  //地址
                // Marks the city request with 15 before opening the dialog, where CostPartActivity
                // uses 14.
                kingData.putData("CITY_TYPE", "15");
                startAnimActivity(CityDialogActivity.class);
                break;

        }
    }

    @Override
    public void onSuccess(String url, Object t) {
        super.onSuccess(url, t);
        switch (url) {
            case "PubConfig/v1/":
                // Clearing first means a repeated config response replaces the lists instead of
                // appending to them.
                major.clear();
                type.clear();
                subjectBean = (SubjectBean) t;
                if (subjectBean.getCode().equals(SUCCESS)) {

                    for (int i = 0; i < subjectBean.getData().getZaojia().getZhuanye().size(); i++) {
                        String name = subjectBean.getData().getZaojia().getZhuanye().get(i).getName();
                        major.add(name);
                    }
                    for (int i = 0; i < subjectBean.getData().getZaojia().getLeibie().size(); i++) {
                        String name = subjectBean.getData().getZaojia().getLeibie().get(i).getName();
                        type.add(name);
                    }
                } else {
                    ToastInfo(subjectBean.getMsg());
                }
                break;

            case "Costdemand/v1/":
                AgencyPreserveBean agencyPreserveBean = (AgencyPreserveBean) t;
                if (agencyPreserveBean.getCode().equals(SUCCESS)) {
                    // The result goes to SubmitOrderActivity through kingData: an order type of 2,
                    // the XIANGSHU value des, and the whole response serialized to a string with
                    // GsonUtil.
                    kingData.putData("SUBMIT_OEDER_TYPE", "2");
                    kingData.putData("XIANGSHU", "des");
                    kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(agencyPreserveBean));
                    startAnimActivity(SubmitOrderActivity.class);

                } else if (agencyPreserveBean.getCode().equals("104")) {
                    ToastInfo(agencyPreserveBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (agencyPreserveBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(agencyPreserveBean.getMsg());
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
                    ToastInfo(agencyPreserveBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean1 = (BaseBean) t;
                // On success, clears the stored credentials and chat account data. The unbraced
                // else covers only the toast, and the break runs in both cases.
                if (baseBean1.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else

                    ToastInfo(baseBean1.getMsg());
                break;
        }
    }

    //选择类型
    private void showPickData(int type) {

        switch (type) {
            case 1:
                numberPickView = new NumberPickView(mActivity, major);
                numberPickView.setCyclic(false);
                numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        mProTv.setText(time);
                        // Scans every major, so a name shared by several entries yields the id of
                        // the last one.
                        for (int i = 0; i < subjectBean.getData().getZaojia().getZhuanye().size(); i++) {
                            if (time.equals(subjectBean.getData().getZaojia().getZhuanye().get(i).getName())) {

                                major_id = subjectBean.getData().getZaojia().getZhuanye().get(i).getId();
                            }
                        }
                    }
                });
                numberPickView.show();

                break;
            case 2:
                // this.type is needed because the int parameter type shadows the list field.
                numberPickView = new NumberPickView(mActivity, this.type);
                numberPickView.setCyclic(false);
                numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        mTypeTv.setText(time);
                        // Same name-to-id scan as the major picker; with duplicate names, the last
                        // matching entry's id is kept.
                        for (int i = 0; i < subjectBean.getData().getZaojia().getLeibie().size(); i++) {
                            if (time.equals(subjectBean.getData().getZaojia().getLeibie().get(i).getName())) {

                                type_id = subjectBean.getData().getZaojia().getLeibie().get(i).getId();
                            }
                        }
                    }
                });
                numberPickView.show();
                break;
        }

    }

    @Override
    public boolean isInputError() {
        // Checks run in order and return true at the first empty field after its toast; mAcreageEt
        // is tested before mPriceEt.
        if (KingText(mAcreageEt).isEmpty()) {
            ToastInfo("建筑面积不能为空");
            return true;
        }
        if (KingText(mAcreageEt).isEmpty()) {
            ToastInfo("建筑面积不能为空");
            return true;
        }
        if (KingText(mAcreageEt).isEmpty()) {
            ToastInfo("建筑面积不能为空");
            return true;
        }
        if (KingText(mPriceEt).isEmpty()) {
            ToastInfo("控制价不能为空");
            return true;
        }

        // Once these fields are filled, the superclass check decides the result.
        return super.isInputError();
    }
}
