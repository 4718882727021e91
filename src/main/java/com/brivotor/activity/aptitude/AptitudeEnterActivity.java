/*
 * Collects a company qualification submission: text fields, an area, any number of contacts and
 * any number of qualification type/level pairs, then posts them to Quality/v1/. Contacts,
 * qualifications and the area come back from child dialog screens through KingData watchers
 * registered in init, and each contact or qualification is appended to its list before the
 * matching list view is refreshed. On commit the result strings of both lists are joined with "|"
 * and sent with the text fields in an AptitudeParam. onSuccess dispatches on the request url,
 * handling both the submission reply and a logout request made when that reply returns code 105.
 */
package com.brivotor.activity.aptitude;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.NoScrollListView;
import com.brivotor.R;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.ChooseBean;
import com.brivotor.net.bean.ContentBean;
import com.brivotor.net.param.AptitudeParam;
import com.brivotor.net.param.UserParam;

import java.util.ArrayList;
import java.util.List;

public class AptitudeEnterActivity extends BaseActivity {

    private String TAG = "enter";

    private EditText mCompanyEt;
    private RelativeLayout nAreaRl;             //选择区域
    private TextView mAreaTv;

    private EditText mHonorEt;             //荣誉
    private EditText mLookEt;             //看法
    private EditText mContentEt;             //年业绩
    private EditText mPriceEt;             //年业绩
    private EditText mOtherEt;             //备注

    private LinearLayout nAddLl;
    private NoScrollListView mListLv;

    private LinearLayout nAptitudeLl;

    private NoScrollListView mAptitudeLv;
    private TextView nCommitTv;

    private AptitudeEnterActivity.ComAdapter adapter; //联系人 适配器
    private ComChooseAdapter adapterChoose;  //资质 适配器

    /**
     * Contacts in arrival order; ComAdapter reads rows from it by position, so the adapter count
     * must follow its size.
     */
    private List<ContentBean> contentBeans = new ArrayList<>();
    private ContentBean contentBean = new ContentBean();

    /**
     * Qualification pairs in arrival order, read by ComChooseAdapter by position; nothing stops
     * the same type and level from being added twice.
     */
    private List<ChooseBean> chooseBeans = new ArrayList<>();
    private ChooseBean chooseBean = new ChooseBean();

    /**
     * Rebuilt from scratch on every commit, so an earlier press leaves no old entries in the
     * request.
     */
    private String resultContact = "";
    private String resultAptitude = "";

    /**
     * 区域ID
     */
    private String city_id;

    @Override
    protected int loadLayout() {
        return R.layout.activity_aptitude_enter;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("企业资质发布");
        // Starts the contact list empty each time init runs.
        contentBeans.clear();
        kingData.registerWatcher("OPTITUDE_E", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                // Stores the area id for the request and shows its name; until this watcher fires,
                // city_id stays null.
                city_id = kingData.getData("CITY_ID", "");
                mAreaTv.setText(kingData.getData("CITY_NAME", ""));
            }
        });
        //选择的联系人
        kingData.registerWatcher("CONTACT_DATA", new KingData.KingCallBack() {
            @Override
            public void onChange() {

                // Each broadcast parses a fresh bean, so every list entry is its own object, and
                // the count handed to initList is the new list size.
                contentBean = GsonUtil.Str2Bean(kingData.getData("CONTACT_INFO", ""),
                        ContentBean.class);

                contentBeans.add(contentBean);
                initList(mListLv, contentBeans.size(), R.layout.item_aptitude_contact);
            }
        });
        //选择的资质
        kingData.registerWatcher("CHOOSE_SEND", new KingData.KingCallBack() {
            @Override
            public void onChange() {

                // Reads the JSON that AptitudeDialogActivity stores under CHOOSE_INFO just before
                // it broadcasts CHOOSE_SEND.
                chooseBean = GsonUtil.Str2Bean(kingData.getData("CHOOSE_INFO", ""),
                        ChooseBean.class);

                chooseBeans.add(chooseBean);
                initChooseList(mAptitudeLv,chooseBeans.size(), R.layout.item_aptitude_aptitude);

            }
        });


    }

    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);
        switch (viewId) {
            case R.id.ay_enter_add_ll:
                startAnimActivity(AptitudeContactDialogActivity.class);
                break;
            case R.id.ay_enter_aptitude_ll:
                startAnimActivity(AptitudeDialogActivity.class);
                break;
            case R.id.ay_enter_area_rl:
                kingData.putData("CITY_TYPE", "18");
                startAnimActivity(CityDialogActivity.class);
                break;
            case R.id.ay_enter_commit_tv:
                //提交
                resultContact = "";
                resultAptitude = "";
                if (contentBeans != null) {
                    for (int i = 0; i < contentBeans.size(); i++) {
                        resultContact = resultContact + contentBeans.get(i).getResult() + "|";
                    }
                } else {
                    resultContact = "";
                }
                if (chooseBeans != null) {
                    for (int i = 0; i < chooseBeans.size(); i++) {
                        resultAptitude = resultAptitude + chooseBeans.get(i).getResult() + "|";
                    }
                } else {
                    resultAptitude = "";
                }
                // The constructor takes positional String arguments, so reordering them still
                // compiles.
                Post("Quality/v1/", new AptitudeParam(KingText(mCompanyEt), city_id, KingText(mPriceEt),
                        KingText(mHonorEt), KingText(mContentEt), KingText(mLookEt), KingText(mOtherEt),
                        resultContact, resultAptitude), BaseBean.class);
                break;
        }
    }

    @Override
    public void onSuccess(String url, Object bean) {
        super.onSuccess(url, bean);
        // Logout reply: on success clears the stored token, phone, password, user info and uid,
        // and empties the IM account and token.
        if (url.equals("LoginOut/v1")) {
            BaseBean baseBean1 = (BaseBean) bean;
            if (baseBean1.getCode().equals(SUCCESS)) {

                SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                SPrefUtil.Function.removeData("USER_INFO");
                SPrefUtil.Function.putData("USER_INFO", "");
                SPrefUtil.Function.putData("U_UID", "");
                //清理IM账户
                Preferences.saveUserAccount("");
                Preferences.saveUserToken("");

            } else {
                ToastInfo(baseBean1.getMsg());
            }

        } else if (url.equals("Quality/v1/")) {
            BaseBean baseBean = (BaseBean) bean;
            // Submission replies are told apart by code: SUCCESS, "104", "105", and any other code
            // only shows the server message.
            if (baseBean.getCode().equals(SUCCESS)) {
                // The dialog can't be dismissed with back or an outside touch, and either button
                // closes this screen.
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("已经提交后台等待审核");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {


                        animFinsh();

                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        animFinsh();
                    }
                });

                CustomDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
            } else if (baseBean.getCode().equals("104")) {
                ToastInfo(baseBean.getMsg());
                startAnimActivity(LoginActivity.class);
            } else if (baseBean.getCode().equals("105")) {
                // Both buttons post a logout request and dismiss the dialog; the logout reply is
                // then handled by the LoginOut/v1 branch above.
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage(baseBean.getMsg());
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        Post("LoginOut/v1", new UserParam(), BaseBean.class);
                        dialogInterface.dismiss();

                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Post("LoginOut/v1", new UserParam(), BaseBean.class);

                        dialogInterface.dismiss();
                    }
                });

                CustomDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();

            } else {
                ToastInfo(baseBean.getMsg());
            }
        }
    }


    //联系人
    private void initList(ListView listView, int i, int layout) {
        // The adapter is built once, later calls pass it the new row count, and it is set on the
        // list view again each time.
        if (adapter == null) {
            adapter = new AptitudeEnterActivity.ComAdapter(i, layout);
        } else {
            adapter.notifyDataSetChanged(i);
        }
        listView.setAdapter(adapter);
    }

    //资质
    private void initChooseList(ListView listView,int j, int layout){
        // Same pattern as initList, for the qualification list.
        if (adapterChoose == null){
            adapterChoose = new ComChooseAdapter(j,layout);
        }else{
            adapterChoose.notifyDataSetChanged(j);
        }
        listView.setAdapter(adapterChoose);
    }

    /**
     * Contact rows: row i shows the address, city, name and phone of contentBeans at i.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int size, int layoutId) {
            super(size, layoutId);
        }

        @Override
        public void padData(int i, Object holder) {
            // The cast relies on newHolder returning a ComViewHolder for this adapter.
            ComViewHolder comHolder = (ComViewHolder) holder;

            comHolder.mAddressTv.setText(contentBeans.get(i).getAddress());
            comHolder.mCityTv.setText(contentBeans.get(i).getCity());
            comHolder.mNameTv.setText(contentBeans.get(i).getName());
            comHolder.mPhoneTv.setText(contentBeans.get(i).getPhone());
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    //联系人
    private class ComViewHolder {
        private String TAG = "enter";

        private TextView mAddressTv;

        private TextView mCityTv;
        private TextView mNameTv;
        private TextView mPhoneTv;
    }
    //资质
    private class ComChooseAdapter extends KingAdapter{
        public ComChooseAdapter(int size, int layoutId) {
            super(size, layoutId);
        }

        @Override
        public void padData(int i, Object holder) {
            // mTypeTv shows the level name (cname) and mNameTv the type name, the two texts
            // AptitudeDialogActivity copied from its text views.
            ComChooseViewHolder comHolder = (ComChooseViewHolder) holder;
            comHolder.mTypeTv.setText(chooseBeans.get(i).getCname());
            comHolder.mNameTv.setText(chooseBeans.get(i).getName());
        }

        @Override
        public Object newHolder() {
            return new ComChooseViewHolder();
        }
    }
    /**
     * Holds the two text views of one qualification row.
     */
    private class ComChooseViewHolder{
        private String TAG = "aptitude";

        private TextView mTypeTv;

        private TextView mNameTv;
    }
}
