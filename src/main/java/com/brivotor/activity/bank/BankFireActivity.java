/*
 * Shows one level of a nested subject tree fetched from EngineerSub/v1/ and moves the user one
 * level deeper on each tap. The level shown is the stored STEP preference plus one. The server's
 * reply gives the deepest level, and comparing the two decides whether a tap opens
 * ReadTopicProductActivity, BankSubjectPayActivity or a new instance of this activity. Each level
 * hands the chosen id and name to the next through the BANK_FIRST_ID and BANK_FIRST_NAME keys of
 * kingData, which init reads back. Server codes 104 and 105 lead to LoginActivity or to a forced
 * logout that clears stored credentials.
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

public class BankFireActivity extends BaseActivity {
    private String TAG = "subject";

    private BankSubjectBean bankSubjectBean;
    /**
     * Deepest level reported by the server's reply; stays 0 until EngineerSub/v1/ succeeds.
     */
    private int page;
    /**
     * Level this instance shows, one more than the STEP preference saved by the screen that opened
     * it.
     */
    private int step;
    private String id;
    /**
     * Id and name of the row chosen for the next level; the CheckMoney/v3 branch of onSuccess also
     * reads them.
     */
    private String subject_id;
    private String subject;

    private ListView mListLv;

    private ComAdapter adapters;

    @Override
    protected void init() {
        super.init();
        initTitle(kingData.getData("BANK_FIRST_NAME", ""));
        id = kingData.getData("BANK_FIRST_ID", "");
        // Example: a stored STEP of "1" gives step 2, so the request asks for the second level
        // under id.
        step = Integer.valueOf(SPrefUtil.Function.getData(SPrefUtil.Key.STEP, "")) + 1;
        Post("EngineerSub/v1/", new BankSubjectParam(id, String.valueOf(step)), BankSubjectBean.class);
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once this level equals the server's deepest level, the row is a topic: its id
                // and name go to ReadTopicProductActivity with READ_ID "3".
                if (step == page) {
                    kingData.putData("TOPIC_ID", bankSubjectBean.getData().getList().get(position).getId());
                    kingData.putData("TOPIC_NAME", bankSubjectBean.getData().getList().get(position).getName());
                    kingData.putData("READ_ID", "3");
                    animFinsh();
                    startAnimActivity(ReadTopicProductActivity.class);
                } else {
                    // At level 1 the chosen row goes to BankSubjectPayActivity instead of a deeper
                    // list; STEP is saved as "1", so any later instance of this activity computes
                    // level 2.
                    if (step == 1) {
                        SPrefUtil.Function.putData(SPrefUtil.Key.STEP, String.valueOf(step));
                        kingData.putData("BANK_FIRST_ID", bankSubjectBean.getData().getList().get(position).getId());
                        kingData.putData("BANK_FIRST_NAME", bankSubjectBean.getData().getList().get(position).getName());
                        kingData.putData("SUBJECT_PAY_TYPE", "3");
                        animFinsh();
                        startAnimActivity(BankSubjectPayActivity.class);
                    } else {
                        // Saving step as STEP before starting the new instance makes its init
                        // request step + 1; for example, leaving level 2 of a 4-level tree saves
                        // "2" and the next screen asks for level 3.
                        SPrefUtil.Function.putData(SPrefUtil.Key.STEP, String.valueOf(step));
                        animFinsh();
                        subject_id = bankSubjectBean.getData().getList().get(position).getId();
                        subject = bankSubjectBean.getData().getList().get(position).getName();
                        // The new instance reads these keys in init for its title and request id,
                        // so they must be written before startAnimActivity.
                        kingData.putData("BANK_FIRST_ID", subject_id);
                        kingData.putData("BANK_FIRST_NAME", subject);
                        startAnimActivity(BankFireActivity.class);
                    }
                }
            }
        });
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_bank_exam_subject;
    }

    @Override
    public void onSuccess(String url, Object object) {
        super.onSuccess(url, object);
        switch (url) {
            case "EngineerSub/v1/":
                bankSubjectBean = (BankSubjectBean) object;
                // On success the reply's step becomes page and the list is rebuilt with one row
                // per returned entry.
                if (bankSubjectBean.getCode().equals(SUCCESS)) {
                    page = bankSubjectBean.getData().getStep();
                    initList(mListLv, bankSubjectBean.getData().getList().size(), R.layout.item_subject_list);
                } else if (bankSubjectBean.getCode().equals("104")) {
                    ToastInfo(bankSubjectBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (bankSubjectBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bankSubjectBean.getMsg());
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
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(bankSubjectBean.getMsg());
                }
                break;
            // Reply to CheckMoney/v3 for subject_id: an isPay of "0" opens DialogChoosePayActivity
            // from the bottom, and any other value opens the next level of this activity for
            // subject_id and subject.
            case "CheckMoney/v3":
                FoundPayBean foundPayBean = (FoundPayBean) object;
                if (foundPayBean.getCode().equals(SUCCESS)) {
                    if (foundPayBean.getData().getIsPay().equals("0")) {
                        kingData.putData("BOOK_ADD_VIP", "3");
                        kingData.putData("SUBJECT_TYPE_ID", subject_id);
                        kingData.putData("ALL_DIALOG_TITLE", "消防工程师题目章节付费服务");
                        // The whole reply is handed over as a Gson string in FOUND_PAY_INFO.
                        kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                        startAnimBottomActivity(DialogChoosePayActivity.class);
                    } else {
                        kingData.putData("BANK_FIRST_ID", subject_id);
                        kingData.putData("BANK_FIRST_NAME", subject);
                        startAnimActivity(BankFireActivity.class);
                    }
                } else if (foundPayBean.getCode().equals("104")) {
                    ToastInfo(foundPayBean.getMsg());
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
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(foundPayBean.getMsg());
                }
                break;
            // A successful logout blanks the stored token, phone, password, user info and uid, and
            // clears the account and token in Preferences; it opens no other screen.
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) object;
                if (baseBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    // USER_INFO is removed and then written back as an empty string, so the key
                    // ends up present with an empty value.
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
     * Creates the adapter on the first reply and afterwards only passes the new row count,
     * attaching it to the list either way; rows are read from bankSubjectBean, so it must already
     * hold the new reply.
     */
    private void initList(ListView list, int size, int layout) {
        if (adapters == null) {
            adapters = new ComAdapter(size, layout);
        } else {
            adapters.notifyDataSetChanged(size);
        }
        list.setAdapter(adapters);
    }

    /**
     * Adapter whose row count is set from outside; it keeps no list of its own and reads each
     * row's name from the current bankSubjectBean by position.
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int size, int layout) {
            super(size, layout);
        }

        @Override
        public void padData(int position, Object holder) {
            ComViewHolder viewHolder = (ComViewHolder) holder;
            viewHolder.mNameTv.setText(bankSubjectBean.getData().getList().get(position).getName());
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * Holder for one row; mNameTv is the only view padData fills.
     */
    private class ComViewHolder {
        private String TAG = "list";

        private TextView mNameTv;
    }

}
