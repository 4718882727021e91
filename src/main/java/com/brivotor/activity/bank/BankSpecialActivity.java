/*
 * Walks a multi-level subject tree for one city, one level per instance, and opens a reader, a
 * payment screen or a deeper instance of itself depending on the level picked. The level is the
 * STEP preference plus one, and it is sent with the city and parent id from kingData. The server's
 * reply gives the list and the final level number, kept in page. A row click compares the two and
 * writes the next screen's inputs into kingData and STEP before starting it, so each new instance
 * starts one level deeper. Replies with codes 104 and 105 send the user to login or force a
 * logout.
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

public class BankSpecialActivity extends BaseActivity {


    /**
     * step is this instance's level; page is the final level as the server reports it, and only a
     * SUCCESS reply sets it.
     */
    private int page, step;//步骤
    /**
     * subject_id and subject are set only by the click branch that opens a deeper level; the
     * CheckMoney/v3 handling reads them.
     */
    private String subject_id, subject, city_id, id;//专业id
    private BankSubjectBean bankSubjectBean;
    private ListView mListLv;//题库列表
    private ComAdapter adapters;//适配器
    private String TAG = "subject";

    @Override
    protected int loadLayout() {
        return R.layout.activity_bank_exam_subject;
    }

    @Override
    protected void init() {
        super.init();
        initTitle(kingData.getData("BANK_FIRST_NAME", ""));
        id = kingData.getData("BANK_FIRST_ID", "");
        city_id = kingData.getData("SPECIAL_CITY_ID", "");
        // STEP must hold an integer string, since Integer.valueOf throws NumberFormatException on
        // anything else, including the empty default; a stored "1" gives step 2.
        step = Integer.valueOf(SPrefUtil.Function.getData(SPrefUtil.Key.STEP, "")) + 1;
        //当前默认页数 1
        Post("TechnoSub/v1/", new EightCitySubjectParam(city_id, id, String.valueOf(step)), BankSubjectBean.class);
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Worked case: STEP stored as "1" gives step 2, and the server reports final level
                // 3. A click matches neither page nor 1, so STEP becomes "2" and a new instance
                // opens with step 3. There a click matches page 3 and opens the reader for the
                // chosen topic.
                if (step == page) {
                    kingData.putData("TOPIC_ID", bankSubjectBean.getData().getList().get(position).getId());//专业ID
                    kingData.putData("TOPIC_NAME", bankSubjectBean.getData().getList().get(position).getName());
                    kingData.putData("READ_ID", "6" + "");
                    animFinsh();
                    startAnimActivity(ReadTopicProductActivity.class);

                } else if (step == 1) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP, step + "");
                    kingData.putData("BANK_FIRST_ID", bankSubjectBean.getData().getList().get(position).getId());//专业ID
                    kingData.putData("BANK_FIRST_NAME", bankSubjectBean.getData().getList().get(position).getName());
                    kingData.putData("SUBJECT_PAY_TYPE", "6" + "");
                    animFinsh();
                    startAnimActivity(BankSpecialPayActivity.class);

                } else {
                    // STEP is saved before the new instance starts because its init adds one to it
                    // to get its own level.
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP, step + "");
                    animFinsh();
                    subject_id = bankSubjectBean.getData().getList().get(position).getId();//专业ID
                    subject = bankSubjectBean.getData().getList().get(position).getName();
                    kingData.putData("BANK_FIRST_ID", subject_id);
                    kingData.putData("BANK_FIRST_NAME", subject);
                    startAnimActivity(BankSpecialActivity.class);

                }

            }
        });
    }

    @Override
    public void onSuccess(String url, Object response) {
        super.onSuccess(url, response);

        switch (url) {
            case "TechnoSub/v1/":
                bankSubjectBean = (BankSubjectBean) response;
                if (bankSubjectBean.getCode().equals(SUCCESS)) {
                    // The final level is stored before the list is drawn, so the click handler
                    // compares against this reply.
                    page = bankSubjectBean.getData().getStep();
                    // The row count is the list size, which matches the positions padData indexes.
                    initList(mListLv, bankSubjectBean.getData().getList().size(), R.layout.item_subject_list);
                } else if (bankSubjectBean.getCode().equals("104")) {
                    ToastInfo(bankSubjectBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (bankSubjectBean.getCode().equals("105")) {
                    // Back and outside taps cannot dismiss the dialog, and both buttons post the
                    // logout, so either choice ends the session.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bankSubjectBean.getMsg());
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
                    CustomDialog dialog = builder.create();//创建对话框
                    dialog.setCancelable(false);//不可取消
                    dialog.show();//显示对话框
                } else {
                    ToastInfo(bankSubjectBean.getMsg());
                }
                break;

            case "CheckMoney/v3":
                FoundPayBean bean = (FoundPayBean) response;
                if (bean.getCode().equals(SUCCESS)) {
                    if (bean.getData().getIsPay().equals("0")) {
                        //需要付费
                        kingData.putData("BOOK_ADD_VIP", "3" + "");
                        //存储参加考试的查询id
                        kingData.putData("SUBJECT_TYPE_ID", subject_id);
                        kingData.putData("ALL_DIALOG_TITLE", "特种工题目章节付费服务");
                        // The whole reply is passed to the payment screen as JSON text through
                        // kingData.
                        kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(bean));
                        startAnimBottomActivity(DialogChoosePayActivity.class);
                    } else {
                        // Any other isPay value skips payment and opens the next level with the
                        // same BANK_FIRST_* inputs the click handler writes, using subject_id and
                        // subject from the last deeper-level click.
                        kingData.putData("BANK_FIRST_ID", subject_id);//专业ID
                        kingData.putData("BANK_FIRST_NAME", subject);
                        startAnimActivity(BankSpecialActivity.class);
                    }
                } else if (bean.getCode().equals("104")) {
                    ToastInfo(bean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (bean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bean.getMsg());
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
                    CustomDialog dialog = builder.create();//创建对话框
                    dialog.setCancelable(false);//不可取消
                    dialog.show();//显示对话框
                } else {
                    ToastInfo(bean.getMsg());
                }
                break;

            case "LoginOut/v1":
                BaseBean def2 = (BaseBean) response;
                // On success the token, phone, password, user info, uid, chat account and chat
                // token are all blanked; on failure only the server message is shown.
                if (def2.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");


                } else {
                    ToastInfo(def2.getMsg());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Creates the adapter once with the row count and layout id; later calls only pass the new
     * count, and the list view is handed the adapter each time.
     */
    private void initList(ListView listView, int size, int item) {
        if (adapters == null)
            adapters = new ComAdapter(size, item);
        else
            adapters.notifyDataSetChanged(size);

        listView.setAdapter(adapters);
    }

    private class ComViewHolder {

        private TextView mNameTv;
        private String TAG = "list";
    }

    /**
     * Binds each row to the name at the same position in the last reply's list.
     */
    private class ComAdapter extends KingAdapter {
        public ComAdapter(int count_, int item_) {
            super(count_, item_);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

        @Override
        public void padData(final int position_, Object arg1) {
            ComViewHolder vh = (ComViewHolder) arg1;
            vh.mNameTv.setText(bankSubjectBean.getData().getList().get(position_).getName());

        }
    }
}
