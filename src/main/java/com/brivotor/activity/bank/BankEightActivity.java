/*
 * Shows one level of a city-scoped subject catalogue and descends one level per tap. init reads
 * the city id, the parent id and the title from kingData and the last depth from the SPrefUtil
 * STEP key. It then posts EightmemSub/v1/ for the next depth. onSuccess keeps the reply in
 * bankSubjectBean, which both the click listener and ComAdapter index by position. A tap opens the
 * topic reader at the deepest level, the payment screen at depth one, or a new copy of this
 * activity for the chosen child. The same onSuccess also answers CheckMoney/v3 and LoginOut/v1
 * replies, the latter being posted from the code 105 dialog.
 */
package com.brivotor.activity.bank;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.activity.record.ReadTopicProductActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BankSubjectBean;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.FoundPayBean;
import com.brivotor.net.param.EightCitySubjectParam;
import com.brivotor.net.param.UserParam;

public class BankEightActivity extends BaseActivity{
    /**
     * step is the depth asked of the server, the stored STEP plus one. page is the deepest depth
     * reported by the last successful reply and is 0 before any reply.
     */
    private int page,step;
    private ListView mListLv;
    private String TAG = "subject";
    /**
     * Current list reply, shared by the click listener and ComAdapter, which both look up entries
     * by row position.
     */
    private BankSubjectBean bankSubjectBean;
    /*adapter*/
    private ComAdapter adapters;
    /**
     * city_id is sent with every list request. subject_id and subject are set only in the
     * intermediate-level branch and are read again by the CheckMoney/v3 case.
     */
    private String city_id, id, subject,subject_id;

    @Override
    protected void init() {
        super.init();

        initTitle(kingData.getData("BANK_FIRST_NAME",""));
        // EIGHT_CITY_ID is only read here, never written back, so every level of the descent keeps
        // asking for the same city.
        city_id = kingData.getData("EIGHT_CITY_ID", "");
        id = kingData.getData("BANK_FIRST_ID","");
        // STEP must hold an integer string, since Integer.valueOf("") throws
        // NumberFormatException. Example: a stored STEP of "0" gives step 1, the first level.
        step = Integer.valueOf(SPrefUtil.Function.getData(SPrefUtil.Key.STEP,"")) + 1;
        // The request carries city, parent id and depth. onSuccess matches the uri string exactly,
        // including its trailing slash.
        Post("EightmemSub/v1/",new EightCitySubjectParam(city_id, id,String.valueOf(step)), BankSubjectBean.class);
        /*item 点击*/
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /*目录*/
                if (step == page) {
                    // This check comes before step == 1, so a catalogue only one level deep sends
                    // its first tap straight to the reader. This branch passes READ_ID "5".
                    kingData.putData("TOPIC_ID",bankSubjectBean.getData().getList().get(position).getId());
                    kingData.putData("TOPIC_NAME",bankSubjectBean.getData().getList().get(position).getName());
                    kingData.putData("READ_ID","5");
                    animFinsh();
                    startAnimActivity(ReadTopicProductActivity.class);

                }else if (step == 1) {/*一级目录*/
                    // Stores this depth so the next screen requests one deeper, with the tapped
                    // entry as parent, and sets SUBJECT_PAY_TYPE "5" for BankSubjectPayActivity.
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP,String.valueOf(step));
                    kingData.putData("BANK_FIRST_ID",bankSubjectBean.getData().getList().get(position).getId());
                    kingData.putData("BANK_FIRST_NAME",bankSubjectBean.getData().getList().get(position).getName());
                    kingData.putData("SUBJECT_PAY_TYPE","5");
                    animFinsh();
                    startAnimActivity(BankSubjectPayActivity.class);
                }else{/*二级目录*/
                    // Intermediate level: the depth is saved and the child is kept in subject_id
                    // and subject. This activity then reopens with the child as BANK_FIRST_ID, so
                    // its init requests depth step + 1 under it. Example: a tap at depth 2 stores
                    // "2", and the new screen asks for depth 3.
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP,String.valueOf(step));
                    animFinsh();
                    subject_id = bankSubjectBean.getData().getList().get(position).getId();
                    subject = bankSubjectBean.getData().getList().get(position).getName();

                    kingData.putData("BANK_FIRST_ID",subject_id);
                    kingData.putData("BANK_FIRST_NAME",subject);
                    startAnimActivity(BankEightActivity.class);
                }
            }
        });
    }

    @Override
    public void onSuccess(String uri, Object bean) {
        super.onSuccess(uri, bean);
        switch (uri) {
            case "EightmemSub/v1/":
                bankSubjectBean = (BankSubjectBean) bean;
                if (bankSubjectBean.getCode().equals(SUCCESS)) {
                    // page becomes the catalogue's last depth, which the click listener compares
                    // with step.
                    page = bankSubjectBean.getData().getStep();
                    // The row count is taken from the same reply that ComAdapter reads names from,
                    // so rows and names line up.
                    initList(mListLv, bankSubjectBean.getData().getList().size(), R.layout.item_subject_list);
                }else if (bankSubjectBean.getCode().equals("104")) {
                    // Code 104 shows the server message and opens LoginActivity while leaving this
                    // screen open.
                    ToastInfo(bankSubjectBean.getMsg());
                    /*跳转登录页*/
                    startAnimActivity(LoginActivity.class);
                }else if (bankSubjectBean.getCode().equals("105")) {
                    // Code 105 shows a dialog that back press cannot cancel. Confirm and cancel
                    // both post LoginOut/v1, whose reply is handled further down.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bankSubjectBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1",new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1",new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog twoBtnDialog = builder.create();
                    twoBtnDialog.setCancelable(false);
                    twoBtnDialog.show();
                } else {
                    ToastInfo(bankSubjectBean.getMsg());
                }
                break;
            case "CheckMoney/v3":
                // Payment check for subject_id. If isPay is "0", the bottom payment chooser opens
                // with the serialized reply and a fixed title. Otherwise this activity opens for
                // subject_id and subject. Unlike the list branches, this branch does not finish
                // the current screen.
                FoundPayBean foundPayBean = (FoundPayBean) bean;
                if (foundPayBean.getCode().equals(SUCCESS)) {
                    if (foundPayBean.getData().getIsPay().equals("0")) {
                        kingData.putData("BOOK_ADD_VIP","3");
                        kingData.putData("SUBJECT_TYPE_ID",subject_id);
                        kingData.putData("ALL_DIALOG_TITLE","八大员题目章节付费服务");
                        kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                        startAnimBottomActivity(DialogChoosePayActivity.class);
                    }else {
                        kingData.putData("BANK_FIRST_ID",subject_id);
                        kingData.putData("BANK_FIRST_NAME",subject);
                        startAnimActivity(BankEightActivity.class);
                    }
                } else if (foundPayBean.getCode().equals("104")) {
                    // Codes 104 and 105 get the same login and logout handling as the list reply.
                    ToastInfo(foundPayBean.getMsg());
                    /*跳转登录页*/
                    startAnimActivity(LoginActivity.class);
                } else if (foundPayBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(foundPayBean.getMsg());
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialog.dismiss();
                        }
                    });
                    CustomDialog twoBtnDialog = builder.create();
                    twoBtnDialog.setCancelable(false);
                    twoBtnDialog.show();
                } else {
                    ToastInfo(foundPayBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean logBean = (BaseBean) bean;
                if (logBean.getCode().equals(SUCCESS)) {
                    // Only a successful logout clears stored data: token, phone, password,
                    // USER_INFO, U_UID, and the chat account and token. Otherwise the server
                    // message is shown and nothing is cleared.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS,"");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO","");
                    SPrefUtil.Function.putData("U_UID","");

                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else {
                    ToastInfo(logBean.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /*组装列表*/
    private void initList(ListView listView, int count, int layout) {
        // Built on the first reply only. Later replies just update the row count through
        // notifyDataSetChanged(count), then the adapter is set again.
        if (adapters == null) {
            adapters = new ComAdapter(count,layout);
        }else {
            adapters.notifyDataSetChanged(count);
        }
        listView.setAdapter(adapters);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_bank_exam_subject;
    }

    /**
     * adapter
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int count, int layout) {
            super(count, layout);
        }

        /**
         * Shows the name at this position in bankSubjectBean's current list, which must have at
         * least as many entries as the row count.
         */
        @Override
        public void padData(int position, Object objHolder) {
            ((ComViewHolder)objHolder).mNameTv.setText(bankSubjectBean.getData().getList().get(position).getName());
        }

        /**
         * The holder returned here is cast back to ComViewHolder in padData.
         */
        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    private class ComViewHolder {
        private String TAG = "list";
        private TextView mNameTv;
    }


}
