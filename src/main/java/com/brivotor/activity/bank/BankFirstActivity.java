/*
 * Shows one level of the nested subject tree from ConstruSub/v1/ and moves one level deeper per
 * tap. The level is the stored STEP plus one. Once it equals the deepest level from the server, a
 * tap opens ReadTopicProductActivity with READ_ID "1". At level 2 a tap opens
 * BankSubjectPayActivity with SUBJECT_PAY_TYPE "1", and at other levels it starts a new instance
 * of this activity. The kingData keys BANK_FIRST_ID and BANK_FIRST_NAME carry the chosen row into
 * the next screen's init. Codes 104 and 105 lead to login or to a forced logout that clears stored
 * credentials.
 */
package com.brivotor.activity.bank;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.record.ReadTopicProductActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BankSubjectBean;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.param.BankSubjectParam;
import com.brivotor.net.param.UserParam;

public class BankFirstActivity extends BaseActivity {

    private String TAG = "subject";

    private BankSubjectBean bankSubjectBean;
    /**
     * Deepest level from the server's reply; 0 until the request succeeds.
     */
    private int page;
    /**
     * Level shown here, the STEP preference plus one.
     */
    private int step;
    private String id;
    private String subject_id;
    private String subject;

    private ListView mListLv;

    private ComAdapter adapters;

    @Override
    protected void init() {
        super.init();
        initTitle(kingData.getData("BANK_FIRST_NAME", ""));
        id = kingData.getData("BANK_FIRST_ID", "");
        // Example: a stored STEP of "0" gives step 1, so the first request asks for level 1 under
        // id.
        step = Integer.valueOf(SPrefUtil.Function.getData(SPrefUtil.Key.STEP, "")) + 1;
        Post("ConstruSub/v1/", new BankSubjectParam(id, String.valueOf(step)), BankSubjectBean.class);
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the deepest level ends the walk: the topic id and name go to
                // ReadTopicProductActivity.
                if (step == page) {
                    kingData.putData("TOPIC_ID", bankSubjectBean.getData().getList().get(position).getId());
                    kingData.putData("TOPIC_NAME", bankSubjectBean.getData().getList().get(position).getName());
                    kingData.putData("READ_ID", "1");
                    animFinsh();
                    startAnimActivity(ReadTopicProductActivity.class);
                } else {
                    // The pay gate sits at level 2, so level 1 rows still open another list; STEP
                    // is saved as "2" before BankSubjectPayActivity starts.
                    if (step == 2) {
                        SPrefUtil.Function.putData(SPrefUtil.Key.STEP, String.valueOf(step));
                        kingData.putData("BANK_FIRST_ID", bankSubjectBean.getData().getList().get(position).getId());
                        kingData.putData("BANK_FIRST_NAME", bankSubjectBean.getData().getList().get(position).getName());
                        kingData.putData("SUBJECT_PAY_TYPE", "1");
                        animFinsh();
                        startAnimActivity(BankSubjectPayActivity.class);
                    } else {
                        // Saving step makes the next instance request step + 1; for example,
                        // leaving level 1 saves "1" and the new screen asks for level 2, where
                        // taps reach the pay branch unless 2 is already the deepest level.
                        SPrefUtil.Function.putData(SPrefUtil.Key.STEP, String.valueOf(step));
                        animFinsh();
                        subject = bankSubjectBean.getData().getList().get(position).getName();
                        subject_id = bankSubjectBean.getData().getList().get(position).getId();
                        // These keys feed the new instance's title and request id, so they are
                        // written before it starts.
                        kingData.putData("BANK_FIRST_ID", subject_id);
                        kingData.putData("BANK_FIRST_NAME", subject);
                        startAnimActivity(BankFirstActivity.class);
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
            case "ConstruSub/v1/":
                bankSubjectBean = (BankSubjectBean) object;
                // Success stores the reply's deepest level in page and shows one row per entry.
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
            // A successful logout clears the token, phone, password, user info, uid and the
            // Preferences account and token; a failure only shows the server message.
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) object;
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
     * Builds the adapter once and later only updates its row count; the rows come from
     * bankSubjectBean, which onSuccess sets before calling this.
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
     * Rows are read by position from the current bankSubjectBean rather than from a copy, so a new
     * reply changes what each position shows.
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

    private class ComViewHolder {
        private String TAG = "list";

        private TextView mNameTv;
    }

}
