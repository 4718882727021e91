/*
 * Builds and submits a design demand form. init requests PubConfig/v1/ to fill the major list, and
 * registers a kingData watcher on DESIGN_P that copies CITY_ID and CITY_NAME into city_id and the
 * area label after CityDialogActivity picks a city. The major picker sets major_id by matching the
 * chosen name back against subjectBean. Both submit buttons post Designdemand/v1/ with the same
 * fields, differing only in the last argument. onSuccess routes each reply by url: success opens
 * SubmitOrderActivity with the reply stored in kingData, code 104 opens login, and code 105 shows
 * a dialog that posts LoginOut/v1, whose success blanks the stored credentials.
 */
package com.brivotor.activity.design;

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
import com.brivotor.net.param.DesignRemandParam;
import com.brivotor.net.param.UserParam;

import java.util.ArrayList;

public class DesignRemandActivity extends BaseActivity {
    private String TAG = "remand";
    private TextView mProTv;
    /**
     * Major names from the last PubConfig/v1/ reply, in reply order; onSuccess clears it before
     * refilling, so a second reply replaces the list rather than appending to it.
     */
    private ArrayList<String> major = new ArrayList<>();
    private NumberPickView numberPickView;
    private TextView mAreaTv;
    private TextView nOfficeTv;
    private TextView nPublishTv;
    private RelativeLayout nAreaRl;
    private RelativeLayout nProRl;
    /**
     * Set only by the DESIGN_P watcher, so it is still null if the form is submitted before a city
     * is picked.
     */
    private String city_id;
    private EditText mAcreageEt;
    private EditText mPriceEt;
    private EditText mContentEt;
    /**
     * Last PubConfig/v1/ reply; the picker's select listener reads it to turn a chosen name into
     * its id.
     */
    private SubjectBean subjectBean;
    /**
     * Null until a major is picked; the lookup loop does not stop at the first match, so if two
     * entries share a name the later one's id wins.
     */
    private String major_id;

    @Override
    protected void init() {
        super.init();
        initTitle("设计圈需求发布");
        // Requested first so the picker has names; until the reply arrives the picker is built
        // over an empty list.
        Post("PubConfig/v1/", new BaseParam(), SubjectBean.class);
        // The callback reads CITY_ID and CITY_NAME with empty-string defaults, keeping city_id and
        // the area label in step each time the callback runs.
        kingData.registerWatcher("DESIGN_P", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                city_id = kingData.getData("CITY_ID", "");
                mAreaTv.setText(kingData.getData("CITY_NAME", ""));
            }
        });
    }


    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_remand_area_rl:
                // CITY_TYPE is stored before the city screen opens; the chosen city comes back
                // through the DESIGN_P watcher registered in init.
                kingData.putData("CITY_TYPE", "12");
                startAnimActivity(CityDialogActivity.class);
                break;
            case R.id.ay_remand_pro_rl:

                showPickData(1);
                break;
            case R.id.ay_remand_office_tv:
                // Both submit cases validate first and send identical params except the trailing
                // flag, "2" for this button and "1" for the publish button.
                if (!isInputError()) {
                    Post("Designdemand/v1/", new DesignRemandParam(major_id, KingText(mAcreageEt), city_id, major_id, KingText(mPriceEt), KingText(mContentEt), "2"), AgencyPreserveBean.class);
                }
                break;
            case R.id.ay_remand_publish_tv:
                if (!isInputError()) {
                    Post("Designdemand/v1/", new DesignRemandParam(major_id, KingText(mAcreageEt), city_id, major_id, KingText(mPriceEt), KingText(mContentEt), "1"), AgencyPreserveBean.class);
                }
                break;


        }
    }



    @Override
    public void onSuccess(String url, Object obj) {
        super.onSuccess(url, obj);
        // Each url matches a Post call made by this class; a reply for any other url falls through
        // with no action.
        switch (url) {
            case "PubConfig/v1/":
                // Cleared before the code check, so an error reply leaves the picker with no
                // names.
                major.clear();
                subjectBean = (SubjectBean) obj;
                if (subjectBean.getCode().equals(SUCCESS)) {
                    // Names are copied in order, so picker entry i corresponds to zhuanye entry i.
                    for (int i = 0; i < subjectBean.getData().getSheji().getZhuanye().size(); i++) {
                        String name = subjectBean.getData().getSheji().getZhuanye().get(i).getName();
                        major.add(name);
                    }
                } else {
                    ToastInfo(subjectBean.getMsg());
                }
                break;
            case "Designdemand/v1/":
                AgencyPreserveBean remandBean = (AgencyPreserveBean) obj;
                if (remandBean.getCode().equals(SUCCESS)) {
                    // All three kingData entries are written before SubmitOrderActivity starts;
                    // SUBMIT_ORDER_INFO holds the whole reply serialized to a string by GsonUtil.
                    kingData.putData("SUBMIT_OEDER_TYPE", "2");
                    kingData.putData("XIANGSHU", "des");
                    kingData.putData("SUBMIT_ORDER_INFO", GsonUtil.Bean2Str(remandBean));
                    startAnimActivity(SubmitOrderActivity.class);
                } else if (remandBean.getCode().equals("104")) {
                    ToastInfo(remandBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (remandBean.getCode().equals("105")) {
                    // Code 105 shows a dialog that back and outside touches cannot dismiss; both
                    // buttons post LoginOut/v1, so the only way out is a logout request.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(remandBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog customDialog = builder.create();
                    customDialog.setCancelable(false);
                    customDialog.show();
                } else {
                    ToastInfo(remandBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) obj;
                // On success the token, phone, password, USER_INFO, U_UID and the chat account and
                // token are all blanked; this handler does not navigate away.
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
        }
    }

    /**
     * Only type 1 is handled; any other value does nothing. The listener sets the label, then
     * searches subjectBean for the same name to set major_id.
     */
    private void showPickData(int type) {
        if (type == 1) {
            numberPickView = new NumberPickView(mActivity, major);
            numberPickView.setCyclic(false);
            numberPickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                @Override
                public void onTimeSelect(String text) {
                    mProTv.setText(text);
                    // Example: names [A, B] with ids [7, 9]; picking B sets the label to B and
                    // major_id to 9.
                    for (int i = 0; i < subjectBean.getData().getSheji().getZhuanye().size(); i++) {
                        if (text.equals(subjectBean.getData().getSheji().getZhuanye().get(i).getName())) {
                            major_id = subjectBean.getData().getSheji().getZhuanye().get(i).getId();
                        }
                    }

                }
            });
            numberPickView.show();
        }
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_design_remand;
    }

    @Override
    public boolean isInputError() {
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
        return super.isInputError();
    }
}
