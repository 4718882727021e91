/*
 * Shows the details of one exam registration. init reads three identifiers that an earlier screen
 * stored in kingData and posts them to ExamDetail/v1/. onSuccess switches on the request path,
 * which is used as the tag, and fills the text views from the reply. Reply code 104 sends the user
 * to LoginActivity. Code 105 opens a dialog whose buttons both post LoginOut/v1, and a successful
 * logout reply wipes the stored credentials.
 */
package com.brivotor.activity.details;

import android.content.DialogInterface;
import android.widget.TextView;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.ExamDetailsBean;
import com.brivotor.net.param.ExamDetailsParam;
import com.brivotor.net.param.UserParam;

public class SignDetailsActivity extends BaseActivity {

    private String TAG = "issue";

    private ExamDetailsBean examDetailsBean;

    private String id;
    private String tab_id;
    private String type;

    private TextView mTitleTv;
    private TextView mProTv;
    private TextView mClsTv;
    private TextView mTimeTv;
    private TextView mStatusTv;
    private TextView mPayTv;
    private TextView mContentTv;

    @Override
    protected int loadLayout() {
        return R.layout.activity_sign_details;
    }


    @Override
    protected void init() {
        super.init();
        initTitle("报名详情");

        // Missing keys fall back to empty strings, so the request is still sent, carrying blank
        // values.
        id = kingData.getData("EXAM_ID", "");
        tab_id = kingData.getData("EXAM_TEB_ID", "");
        type = kingData.getData("EXAM_TYPE", "");

        // The path string is also the tag that onSuccess switches on, so it must match the case
        // label exactly, including the trailing slash.
        Post("ExamDetail/v1/", new ExamDetailsParam(type, id, tab_id), ExamDetailsBean.class);
    }


    @Override
    public void onSuccess(String tag, Object o) {
        super.onSuccess(tag, o);
        // A tag with no matching case is ignored, so replies to requests from the base class pass
        // through untouched.
        switch (tag) {
            case "ExamDetail/v1/":
                examDetailsBean = (ExamDetailsBean) o;
                // Each branch compares the code returned by getCode against a fixed string with
                // equals, so a reply without a code would throw here before any branch runs.
                if (examDetailsBean.getCode().equals(SUCCESS)) {
                    mTitleTv.setText(examDetailsBean.getData().getTitle());
                    mProTv.setText(examDetailsBean.getData().getProfession());
                    mClsTv.setText(examDetailsBean.getData().getSubject());
                    mTimeTv.setText(examDetailsBean.getData().getExamtime());
                    mStatusTv.setText(examDetailsBean.getData().getExamtype());
                    mPayTv.setText(examDetailsBean.getData().getPaystatus());
                    mContentTv.setText(examDetailsBean.getData().getExamtype());
                } else if (examDetailsBean.getCode().equals("105")) {
                    // Both buttons run the same logout request, so the user's choice only decides
                    // which button closes the dialog.
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(examDetailsBean.getMsg());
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
                    CustomDialog dialog = builder.create();
                    // Turning off back-button and outside-touch dismissal leaves the two buttons
                    // as the only way out, and both of them log out.
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (examDetailsBean.getCode().equals("104")) {
                    ToastInfo(examDetailsBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else {
                    ToastInfo(examDetailsBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) o;
                if (baseBean.getCode().equals(SUCCESS)) {
                    // Stored values are overwritten with empty strings rather than removed.
                    // USER_INFO is the exception: it is removed and then written back as empty.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    // When the logout fails, nothing is cleared and the user stays on this screen
                    // with the server's message.
                    ToastInfo(baseBean.getMsg());
                }
                break;
        }
    }

}
