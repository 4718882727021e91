/*
 * Shows one level of the engineer-cost subject catalogue as a list and moves one level deeper on
 * each tap. init reads the parent id and title from kingData and the last depth from the SPrefUtil
 * STEP key. It then posts EngineerSub/v1/ for the next depth. onSuccess stores the reply in
 * bankSubjectBean, which the click listener and ComAdapter both index by row position. A tap opens
 * one of three screens: the topic reader at the deepest level, the payment screen at depth one, or
 * a fresh copy of this activity for the chosen child. onSuccess also handles CheckMoney/v3 payment
 * replies and the LoginOut/v1 call made after a code 105 reply.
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
import com.brivotor.net.param.BankSubjectParam;
import com.brivotor.net.param.UserParam;

public class BankCostActivity extends BaseActivity{
    /**
     * step is the depth requested from the server, one more than the stored STEP. page is the
     * deepest depth, taken from the reply's getStep(), and stays 0 until the first successful list
     * reply.
     */
    private int page,step;
    private ListView mListLv;
    private String TAG = "subject";
    /**
     * Latest list reply. The click listener and ComAdapter index its list by row position, so it
     * must be the list whose size was handed to initList.
     */
    private BankSubjectBean bankSubjectBean;
    /**
     * subject_id and subject hold the child picked in the intermediate-level branch and are read
     * again by the CheckMoney/v3 case. They stay null until such a tap.
     */
    private String id,subject,subject_id;
    /*adapter*/
    private ComAdapter adapters;

    @Override
    protected void init() {
        super.init();

        // Title and parent id come from kingData keys written by the screen that opened this one,
        // so each level is titled with the entry tapped one level up.
        initTitle(kingData.getData("BANK_FIRST_NAME",""));
        id = kingData.getData("BANK_FIRST_ID","");
        // STEP must already hold an integer string, because Integer.valueOf on the empty default
        // throws NumberFormatException. Example: a stored STEP of "2" gives step 3, so this screen
        // asks for depth-3 entries under id.
        step = Integer.valueOf(SPrefUtil.Function.getData(SPrefUtil.Key.STEP,"")) + 1;
        // The reply comes back through onSuccess under this same uri string, so the case label
        // there must match it exactly, trailing slash included.
        Post("EngineerSub/v1/",new BankSubjectParam(id,String.valueOf(step)), BankSubjectBean.class);
        /*item 点击*/
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /*目录*/
                if (step == page) {
                    // This check runs before step == 1, so when the first level is already the
                    // deepest (page 1), a tap opens the reader rather than the payment screen.
                    // This branch passes READ_ID "4" to the reader.
                    kingData.putData("TOPIC_ID",bankSubjectBean.getData().getList().get(position).getId());
                    kingData.putData("TOPIC_NAME",bankSubjectBean.getData().getList().get(position).getName());
                    kingData.putData("READ_ID","4");
                    animFinsh();
                    startAnimActivity(ReadTopicProductActivity.class);

                }else if (step == 1) {/*一级目录*/
                    // Saving step as the new STEP makes the next screen request step + 1. For
                    // example, a tap on depth 1 stores "1", so the child screen asks for depth 2.
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP,String.valueOf(step));
                    kingData.putData("BANK_FIRST_ID",bankSubjectBean.getData().getList().get(position).getId());
                    kingData.putData("BANK_FIRST_NAME",bankSubjectBean.getData().getList().get(position).getName());
                    // The chosen first-level entry becomes the parent id and title read by
                    // BankSubjectPayActivity, together with SUBJECT_PAY_TYPE "4".
                    kingData.putData("SUBJECT_PAY_TYPE","4");
                    animFinsh();
                    startAnimActivity(BankSubjectPayActivity.class);
                }else{/*二级目录*/
                    // Intermediate level: store the depth, keep the child in subject_id and
                    // subject, and reopen this activity with the child as BANK_FIRST_ID, so its
                    // init requests the next depth under that child.
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP,String.valueOf(step));
                    animFinsh();
                    subject_id = bankSubjectBean.getData().getList().get(position).getId();
                    subject = bankSubjectBean.getData().getList().get(position).getName();

                    kingData.putData("BANK_FIRST_ID",subject_id);
                    kingData.putData("BANK_FIRST_NAME",subject);
                    startAnimActivity(BankCostActivity.class);
                }
            }
        });
    }

    @Override
    public void onSuccess(String uri, Object bean) {
        super.onSuccess(uri, bean);
        switch (uri) {
            case "EngineerSub/v1/":
                bankSubjectBean = (BankSubjectBean) bean;
                if (bankSubjectBean.getCode().equals(SUCCESS)) {
                    // page records how deep the catalogue goes. The click listener compares it
                    // with step to recognise the last level.
                    page = bankSubjectBean.getData().getStep();
                    // The row count comes from this reply, and ComAdapter reads names from
                    // bankSubjectBean, which was replaced just above, so count and contents stay
                    // in step.
                    initList(mListLv, bankSubjectBean.getData().getList().size(), R.layout.item_subject_list);
                }else if (bankSubjectBean.getCode().equals("104")) {
                    // Code 104 shows the server message and opens LoginActivity. This screen is
                    // not finished, so it stays beneath the login screen.
                    ToastInfo(bankSubjectBean.getMsg());
                    /*跳转登录页*/
                    startAnimActivity(LoginActivity.class);
                }else if (bankSubjectBean.getCode().equals("105")) {
                    // Code 105 builds a dialog that back press cannot cancel. Both buttons post
                    // LoginOut/v1, so either choice ends the session, and the LoginOut/v1 case
                    // below handles the result.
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
                // with the serialized reply and a fixed title. Any other value opens this activity
                // for subject_id and subject and finishes the current one.
                FoundPayBean foundPayBean = (FoundPayBean) bean;
                if (foundPayBean.getCode().equals(SUCCESS)) {
                    if (foundPayBean.getData().getIsPay().equals("0")) {
                        kingData.putData("BOOK_ADD_VIP","3");
                        kingData.putData("SUBJECT_TYPE_ID",subject_id);
                        kingData.putData("ALL_DIALOG_TITLE","造价工程师题目章节付费服务");
                        kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                        startAnimBottomActivity(DialogChoosePayActivity.class);
                    }else {
                        kingData.putData("BANK_FIRST_ID",subject_id);
                        kingData.putData("BANK_FIRST_NAME",subject);
                        startAnimActivity(BankCostActivity.class);
                        animFinsh();
                    }
                } else if (foundPayBean.getCode().equals("104")) {
                    // Codes 104 and 105 are handled the same way as in the list reply above.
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
                    // Stored credentials are cleared only after a successful logout: token, phone,
                    // password, USER_INFO, U_UID, and the chat account and token. A failed logout
                    // keeps them and shows the message.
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
        // The adapter is built once. Later replies only pass the new row count through
        // notifyDataSetChanged(count), and setAdapter is called again in both cases.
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
         * Writes the name found at the same position in bankSubjectBean's list, so the row count
         * must not exceed that list's size.
         */
        @Override
        public void padData(int position, Object objHolder) {
            ((ComViewHolder)objHolder).mNameTv.setText(bankSubjectBean.getData().getList().get(position).getName());
        }

        /**
         * padData casts its holder to ComViewHolder, so this must return that type.
         */
        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * Row holder whose name view padData fills.
     */
    private class ComViewHolder {
        private String TAG = "list";
        private TextView mNameTv;
    }


}
