/*
 * Shows the summary of one exam paper (total time, question count and title) and lets the user
 * start practicing it. init reads the paper type, id and name from kingData and posts to the
 * endpoint that the type selects. onSuccess fills the three views or handles the session codes 104
 * and 105; code 105 leads to a LoginOut/v1 request whose success clears the stored login data. The
 * commit button hands the same three values back to kingData and opens ExerciseTopicActivity.
 */
package com.brivotor.activity.record;

import android.content.DialogInterface;
import android.widget.TextView;

import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.bank.ExerciseTopicActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.ExamTopicBean;
import com.brivotor.net.param.AgencyParam;
import com.brivotor.net.param.EightBlankParam;
import com.brivotor.net.param.UserParam;

public class ReadTopicProductActivity extends BaseActivity {

	private String TAG = "topic";

	private TextView mTitleTv;
	private TextView mTimeTv;
	private TextView mCountTv;
	private TextView mContentTv;
	private TextView nCommitTv;

	private String id;

	private String type;
	/**
	 * Holds the latest paper response, and each endpoint branch in onSuccess overwrites it.
	 */
	private ExamTopicBean examTopicBean;

	private String state;
	private String name;

	@Override
	protected int loadLayout() {
		return R.layout.activity_read_topic_product;
	}

	@Override
	protected void init() {
		super.init();

		initTitle("试卷详情");

		// READ_ID holds the paper type, which picks the endpoint below and is passed on unchanged
		// by onClickSet.
		type = kingData.getData("READ_ID", "");
		id = kingData.getData("TOPIC_ID", "");
		name = kingData.getData("TOPIC_NAME", "");


		// Types 1 and 2 share ConstruSub/v2/, types 3 and 4 share EngineerSub/v2/, type 5 uses
		// EightmemSub/v2/ with a second fixed argument, and type 6 uses TechnoSub/v2/. Any other
		// value sends no request, so the views stay empty.
		switch (type) {
			case "1":
				Post("ConstruSub/v2/", new AgencyParam(id), ExamTopicBean.class);
				break;
			case "2":
				Post("ConstruSub/v2/", new AgencyParam(id), ExamTopicBean.class);
				break;
			case "3":
				Post("EngineerSub/v2/", new AgencyParam(id), ExamTopicBean.class);
				break;
			case "4":
				Post("EngineerSub/v2/", new AgencyParam(id), ExamTopicBean.class);
				break;
			case "5":
				Post("EightmemSub/v2/", new EightBlankParam(id, "340000"), ExamTopicBean.class);
				break;
			case "6":
				Post("TechnoSub/v2/", new AgencyParam(id), ExamTopicBean.class);
				break;
		}
	}

	@Override
	protected void onClickSet(int vId) {
		super.onClickSet(vId);

		// Only the commit button acts here; other ids are left to the base class.
		if (vId == R.id.ay_topic_commit_tv) {
			// Writes back the keys init read, so this paper's id, name and type are stored under
			// them again before the exercise screen opens.
			kingData.putData("TOPIC_ID", id);
			kingData.putData("TOPIC_NAME", name);
			kingData.putData("READ_ID", type);
			// For this one name, the summary screen finishes before the exercise screen opens, so
			// going back does not return here. For every other name it stays on the stack.
			if (name.equals("安全员")) {
				animFinsh();
			}
			startAnimActivity(ExerciseTopicActivity.class);
		}
	}

	@Override
	public void onSuccess(String url, Object bean) {
		super.onSuccess(url, bean);
		// The four paper endpoints are handled by identical branches, so a change to one normally
		// belongs in all four.
		switch (url) {
			case "ConstruSub/v2/":
				examTopicBean = (ExamTopicBean) bean;
				if (examTopicBean.getCode().equals(SUCCESS)) {

					// The empty-string prefix turns the time value into text for setText.
					mTimeTv.setText("" + examTopicBean.getData().getAllTime());
					mCountTv.setText(examTopicBean.getData().getCount());
					mContentTv.setText(examTopicBean.getData().getTitle());

				} else  if (examTopicBean.getCode().equals("104")) {
					ToastInfo(examTopicBean.getMsg());
					startAnimActivity(LoginActivity.class);
				} else if (examTopicBean.getCode().equals("105")) {
					CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
					builder.setTitle("提示");
					builder.setMessage(examTopicBean.getMsg());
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
					// Any other non-success code only shows the server message.
					ToastInfo(examTopicBean.getMsg());
				}
				break;
			case "EightmemSub/v2/":
				examTopicBean = (ExamTopicBean) bean;
				if (examTopicBean.getCode().equals(SUCCESS)) {

					mTimeTv.setText("" + examTopicBean.getData().getAllTime());
					mCountTv.setText(examTopicBean.getData().getCount());
					mContentTv.setText(examTopicBean.getData().getTitle());

				} else  if (examTopicBean.getCode().equals("104")) {
					ToastInfo(examTopicBean.getMsg());
					startAnimActivity(LoginActivity.class);
				} else if (examTopicBean.getCode().equals("105")) {
					CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
					builder.setTitle("提示");
					builder.setMessage(examTopicBean.getMsg());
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
					ToastInfo(examTopicBean.getMsg());
				}
				break;
			case "EngineerSub/v2/":
				examTopicBean = (ExamTopicBean) bean;
				if (examTopicBean.getCode().equals(SUCCESS)) {

					mTimeTv.setText("" + examTopicBean.getData().getAllTime());
					mCountTv.setText(examTopicBean.getData().getCount());
					mContentTv.setText(examTopicBean.getData().getTitle());

				} else  if (examTopicBean.getCode().equals("104")) {
					ToastInfo(examTopicBean.getMsg());
					startAnimActivity(LoginActivity.class);
				} else if (examTopicBean.getCode().equals("105")) {
					CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
					builder.setTitle("提示");
					builder.setMessage(examTopicBean.getMsg());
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
					ToastInfo(examTopicBean.getMsg());
				}
				break;
			case "TechnoSub/v2/":
				examTopicBean = (ExamTopicBean) bean;
				if (examTopicBean.getCode().equals(SUCCESS)) {

					mTimeTv.setText("" + examTopicBean.getData().getAllTime());
					mCountTv.setText(examTopicBean.getData().getCount());
					mContentTv.setText(examTopicBean.getData().getTitle());

				} else  if (examTopicBean.getCode().equals("104")) {
					ToastInfo(examTopicBean.getMsg());
					startAnimActivity(LoginActivity.class);
				} else if (examTopicBean.getCode().equals("105")) {
					CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
					builder.setTitle("提示");
					builder.setMessage(examTopicBean.getMsg());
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
					ToastInfo(examTopicBean.getMsg());
				}
				break;
			// Reached after either button of a 105 dialog is pressed.
			case "LoginOut/v1":
				BaseBean baseBean = (BaseBean) bean;
				if (baseBean.getCode().equals(SUCCESS)) {
					// On success, every stored credential and user field is blanked, including the
					// chat Preferences account and token. USER_INFO is removed and then written as
					// an empty string.
					SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
					SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
					SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
					SPrefUtil.Function.removeData("USER_INFO");
					SPrefUtil.Function.putData("USER_INFO", "");
					SPrefUtil.Function.putData("U_UID", "");
					Preferences.saveUserAccount("");
					Preferences.saveUserToken("");
				} else {
					// A failed logout leaves all stored login data in place and only shows the
					// server message.
					ToastInfo(baseBean.getMsg());
				}
				break;
		}
	}
}
