/*
 * Lists the subjects of one bank category and sends a tapped subject either to payment or to
 * reading. init reads the category id and name from kingData and STEP from SPrefUtil, then posts
 * TechnoSub/v1/ with the city, category and step. onSuccess stores that reply in bankSubjectBean,
 * which the list adapter reads for every row. A tap posts CheckMoney/v3 for that subject, and its
 * reply chooses between DialogChoosePayActivity and ReadTopicProductActivity. A city-change
 * watcher reposts the subject query, and a "105" code on either reply leads to a LoginOut/v1
 * request that blanks the stored credentials.
 */
package com.brivotor.activity.bank;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.CityDialogActivity;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.activity.record.ReadTopicProductActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BankSubjectBean;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.FoundPayBean;
import com.brivotor.net.param.EightCitySubjectParam;
import com.brivotor.net.param.SubjectFeeParam;
import com.brivotor.net.param.UserParam;

public class BankSpecialPayActivity extends BaseActivity {
    /**
     * step and id are captured once in init and reused by every later subject query, including the
     * one fired when the city changes.
     */
    private String city_id,step,id;
    private BankSubjectBean bankSubjectBean;
    private ListView mListLv;
    private TextView mTitleTv;
    private ImageView nBackIv;
    private TextView nCityTv;
    private ComAdapter adapters;
    /**
     * Set on each tap and read when the CheckMoney/v3 reply arrives, so the fee result is acted on
     * for the last subject tapped.
     */
    private String subject_id;
    private String subject;
    private String TAG = "title";

    public BankSpecialPayActivity() {
         // Default city for the first TechnoSub/v1/ query; the SPICAL_CHOOSE_CITY watcher replaces
         // it.
         this.city_id = "340000";
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_pay_exam;
    }

    @Override
    protected void init() {
        super.init();
        mTitleTv.setText(kingData.getData("BANK_FIRST_NAME",""));
        step = SPrefUtil.Function.getData(SPrefUtil.Key.STEP,"");
        id = kingData.getData("BANK_FIRST_ID","");
        // No adapter exists until this reply is handled in onSuccess, so the list has no rows to
        // click before bankSubjectBean is set.
        Post("TechnoSub/v1/",new EightCitySubjectParam(city_id,id,step),BankSubjectBean.class);
        nCityTv.setVisibility(View.GONE);
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list whose size built the adapter, so it matches the
                // tapped row. The long id parameter shadows the field id inside this method.
                subject_id = bankSubjectBean.getData().getList().get(position).getId();
                subject = bankSubjectBean.getData().getList().get(position).getName();
                Post("CheckMoney/v3",new SubjectFeeParam(subject_id),FoundPayBean.class);
            }
        });

        // The new city id is stored in the field before reposting, so any later query keeps using
        // the chosen city.
        kingData.registerWatcher("SPICAL_CHOOSE_CITY", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                nCityTv.setText(kingData.getData("CITY_NAME",""));
                city_id = kingData.getData("CITY_ID","");
                Post("TechnoSub/v1/",new EightCitySubjectParam(city_id,id,step),BankSubjectBean.class);
            }
        });

    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id) {
            case R.id.ay_title_back_iv:
                animFinsh();
                break;
            case R.id.ay_title_city_tv:
                kingData.putData("CITY_TYPE","26");
                startAnimBottomActivity(CityDialogActivity.class);
                break;
        }
    }

    @Override
    public void onSuccess(String tag, Object object) {
        super.onSuccess(tag, object);
        // Cases use the same strings that were passed to Post, so a path changed at a call site
        // must be changed here too.
        switch (tag) {
            case "TechnoSub/v1/":
                bankSubjectBean = (BankSubjectBean) object;
                // SUCCESS rebuilds the list; "104" toasts the message and opens LoginActivity;
                // "105" shows a dialog; any other code only toasts the message.
                if (bankSubjectBean.getCode().equals(SUCCESS)){
                    initList(mListLv,bankSubjectBean.getData().getList().size(),R.layout.item_subject_list);
                }  else if (bankSubjectBean.getCode().equals("104")){
                    ToastInfo(bankSubjectBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (bankSubjectBean.getCode().equals("105")){
                    // The dialog is set not cancelable, and both buttons post LoginOut/v1 before
                    // dismissing, so either choice ends the session.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bankSubjectBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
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
                    CustomDialog mKickDialog = builder.create();
                    mKickDialog.setCancelable(false);
                    mKickDialog.show();
                }else{
                    ToastInfo(bankSubjectBean.getMsg());
                }
                break;
            case "CheckMoney/v3":
                FoundPayBean foundPayBean = (FoundPayBean) object;
                if (foundPayBean.getCode().equals(SUCCESS)) {
                    // An isPay of "0" puts the subject id, the dialog title and the whole fee
                    // reply serialized by GsonUtil into kingData and opens the payment picker; any
                    // other value stores the subject id and name and opens the reader.
                    if(foundPayBean.getData().getIsPay().equals("0")) {
                        kingData.putData("BOOK_ADD_VIP","3");
                        kingData.putData("SUBJECT_TYPE_ID", subject_id);
                        kingData.putData("ALL_DIALOG_TITLE","特种工题目章节付费服务");
                        kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                        startAnimBottomActivity(DialogChoosePayActivity.class);
                    }else {
                        kingData.putData("TOPIC_ID",subject_id);
                        kingData.putData("TOPIC_NAME",subject);
                        kingData.putData("READ_ID","6");
                        startAnimActivity(ReadTopicProductActivity.class);
                    }
                } else if (foundPayBean.getCode().equals("104")) {
                    ToastInfo(foundPayBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (foundPayBean.getCode().equals("105")){
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(foundPayBean.getMsg());
                    builder.setPositiveButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog mKickDialog = builder.create();
                    mKickDialog.setCancelable(false);
                    mKickDialog.show();
                }else{
                    ToastInfo(foundPayBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean base = (BaseBean) object;
                // On success the token, phone, password, USER_INFO, U_UID and the chat account and
                // token are all blanked; USER_INFO is removed and then written back as an empty
                // string. No screen change follows here, and a failure only toasts the message.
                if (base.getCode().equals(SUCCESS)){
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS,"");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO","");
                    SPrefUtil.Function.putData("U_UID","");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else{
                    ToastInfo(base.getMsg());
                }
                break;
        }
    }

    /**
     * Creates the adapter on the first reply and afterwards only passes it the new row count.
     * padData reads bankSubjectBean directly, so the field must already hold the new reply before
     * this runs, as onSuccess ensures.
     */
    private void initList(ListView mListLv, int size, int layout) {
        if ( adapters == null ){
            adapters = new ComAdapter(size,layout);
        }else{
            adapters.notifyDataSetChanged(size);
        }
        mListLv.setAdapter(adapters);
    }

    private class ComAdapter extends KingAdapter{

        public ComAdapter(int size, int layout) {
            super(size, layout);
        }

        @Override
        public void padData( int position, Object object) {
            ComViewHolder viewHolder = (ComViewHolder) object;
            // Row text comes straight from the current bankSubjectBean, so a later reply, such as
            // one after a city change, changes what the rows show.
            viewHolder.mNameTv.setText( bankSubjectBean.getData().getList().get(position).getName());
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    private class ComViewHolder{
        private TextView mNameTv;
        private String TAG = "list";

    }
}
