/*
 * Shows the signed-in user's own question-bank subjects as a pull-to-refresh list, fetched ten at
 * a time, and opens a subject's practice screen once its fee status has been checked. Every
 * request goes through Post, and each response returns to onSuccess, which branches on the tag
 * string. The list tags fill or extend bankPersonal, the fee-check tag routes to a payment dialog
 * or straight to a practice screen, and the logout tag blanks stored credentials. A tapped row's
 * id, step, name and type are kept in fields because both the fee-check response and the later
 * payment result in onActivityResult read them, so the tap must come before either arrives. The
 * type value, 1 through 6, picks the payment title and the practice activity, and it doubles as
 * the payment dialog's request code so the result can open the same screen.
 */
package com.brivotor.activity.bank;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.Refreshview.XRefreshView;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.record.DialogChoosePayActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BankPersonal;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.FoundPayBean;
import com.brivotor.net.param.MinePageParam;
import com.brivotor.net.param.SubjectFeeParam;
import com.brivotor.net.param.UserParam;

/**
 * 项目说明：题库-个人题目
 */
public class BankPersonActivity extends BaseActivity {

    private String TAG = "biding";

    private XRefreshView mRefreshRv;
    private ListView mListLv;

    /**
     * Created once by initList on the first successful load and reused afterwards; padData renders
     * its rows straight from bankPersonal.
     */
    private BankPersonActivity.ComAdapter adapters;
    /**
     * Number of the next page to request: reset to 1 on refresh and advanced only after a response
     * that carried a full page of ten items.
     */
    private int page = 1;
    /**
     * Current list response; load-more pages are appended onto its list, so row clicks and padData
     * both index into this one list.
     */
    private BankPersonal bankPersonal;
    /**
     * Set from the tapped row in onItemClick and read again when the fee check or the payment
     * dialog returns.
     */
    private String subject_id;
    /**
     * Last fee-check response, serialized to JSON under FOUND_PAY_INFO before the payment dialog
     * opens.
     */
    private FoundPayBean foundPayBean;
    /**
     * The tapped row's step as a string, written under SPrefUtil.Key.STEP just before a practice
     * screen opens.
     */
    private String step;
    private String subject_name;
    /**
     * The tapped row's type; it chooses the payment title and the target activity and serves as
     * the request code for the payment dialog.
     */
    private int type;

    @Override
    protected int loadLayout() {
        return R.layout.activity_mine_biding;
    }

    @Override
    protected void init() {
        super.init();
        initTitle("我的题库");
        // The first page is requested at once with page 1, and its reply reaches onSuccess under
        // the "MySubjects/v1/" tag.
        Post("MySubjects/v1/", new MinePageParam(String.valueOf(page)), BankPersonal.class);

        mRefreshRv.setPullRefreshEnable(true);
        // Load-more stays off until a response shows that a further page may exist, which means a
        // full page of ten.
        mRefreshRv.setPullLoadEnable(false);
        mRefreshRv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Refresh starts again from page 1, and its reply under the same tag replaces
                // bankPersonal rather than appending to it.
                page = 1;
                Post("MySubjects/v1/", new MinePageParam(String.valueOf(page)), BankPersonal.class);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                super.onLoadMore(isSilence);
                // The first string is the tag that onSuccess switches on and the second is the
                // endpoint, so the next page returns as "MySubjects/v1/page" and is appended; page
                // already holds the next number because the previous response incremented it.
                Post("MySubjects/v1/page", "MySubjects/v1/", new MinePageParam(String.valueOf(page)), BankPersonal.class);
            }
        });

        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes bankPersonal's list directly, which matches the rows because
                // padData reads the same list.
                subject_id = bankPersonal.getData().getList().get(i).getCid();
                step = String.valueOf(bankPersonal.getData().getList().get(i).getStep());
                subject_name = bankPersonal.getData().getList().get(i).getTitleString();
                type = bankPersonal.getData().getList().get(i).getType();
                // The fee check decides whether payment comes first; the four fields set above are
                // what its response handler and onActivityResult rely on.
                Post("CheckMoney/v3", new SubjectFeeParam(subject_id), FoundPayBean.class);
            }
        });
    }

    /**
     * Receives every response by its request tag and casts the object to the bean class that was
     * passed to Post for that tag.
     */
    @Override
    public void onSuccess(String url, Object object) {
        super.onSuccess(url, object);
        switch (url) {
            case "MySubjects/v1/":
                // The refresh indicator is stopped before the code check, so it also ends on
                // failure codes.
                mRefreshRv.stopRefresh();
                BankPersonal refreshed = (BankPersonal) object;
                if (refreshed.getCode().equals(SUCCESS)) {
                    // Only a successful reply replaces the held data, so a failed refresh leaves
                    // the old list showing.
                    bankPersonal = refreshed;
                    if (bankPersonal.getData().getList() != null) {
                        // Exactly ten items means more may follow. For example, ten items move
                        // page from 1 to 2 and enable load-more, while seven items leave page at 1
                        // and turn load-more off.
                        if (bankPersonal.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else mRefreshRv.setPullLoadEnable(false);
                        initList(mListLv, bankPersonal.getData().getList().size(), R.layout.item_bank_error);
                    } else {
                        mRefreshRv.setPullLoadEnable(false);
                        ToastInfo("暂无数据");
                        // A missing list is shown as an empty list of size 0 rather than leaving
                        // the previous rows in place.
                        initList(mListLv, 0, R.layout.item_bank_error);
                    }
                } else if (refreshed.getCode().equals("104")) {
                    ToastInfo(refreshed.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (refreshed.getCode().equals("105")) {
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(refreshed.getMsg());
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
                    CustomDialog dialogs = builder.create();
                    // Not cancelable, so back or an outside tap cannot close it without sending
                    // the logout request.
                    dialogs.setCancelable(false);
                    dialogs.show();
                } else {
                    ToastInfo(refreshed.getMsg());
                }
                break;
            case "MySubjects/v1/page":
                mRefreshRv.stopLoadMore();
                // A next page: on success its items are added to bankPersonal's list rather than
                // replacing it.
                BankPersonal bankPersonal1 = (BankPersonal) object;
                if (bankPersonal1.getCode().equals(SUCCESS)) {
                    if (bankPersonal1.getData().getList() != null) {
                        // Same ten-item rule as refresh. With page 2 requested, ten new items
                        // raise page to 3 and a list of 10 grows to 20; four items switch
                        // load-more off and leave 14 rows.
                        if (bankPersonal1.getData().getList().size() == 10) {
                            mRefreshRv.setPullLoadEnable(true);
                            page++;
                        } else mRefreshRv.setPullLoadEnable(false);
                        bankPersonal.getData().getList().addAll(bankPersonal1.getData().getList());
                    } else {
                        ToastInfo("没有更多数据");
                    }
                    // Passes the combined length so the adapter's row count matches the grown
                    // list.
                    adapters.notifyDataSetChanged(bankPersonal.getData().getList().size());
                } else if (bankPersonal1.getCode().equals("104")) {
                    ToastInfo(bankPersonal1.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (bankPersonal1.getCode().equals("105")) {
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bankPersonal1.getMsg());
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
                    CustomDialog dialogs = builder.create();
                    dialogs.setCancelable(false);
                    dialogs.show();
                } else {
                    ToastInfo(bankPersonal1.getMsg());
                }
                break;
            case "LoginOut/v1":
                // On a successful logout every stored credential is blanked in both SPrefUtil and
                // Preferences; on failure only the message is shown and the values are kept.
                BaseBean baseBean = (BaseBean) object;
                if (baseBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    // USER_INFO is removed and then written back as an empty string, leaving the
                    // key present but blank.
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;
            case "CheckMoney/v3":
                foundPayBean = (FoundPayBean) object;
                // A non-success code does nothing here, so the tap has no visible effect.
                if (foundPayBean.getCode().equals(SUCCESS)) {
                    // An IsPay value of "0" opens the payment dialog; any other value opens the
                    // practice screen directly.
                    if (foundPayBean.getData().getIsPay().equals("0")) {
                        // Each type writes the same four keys and differs only in the dialog
                        // title, and type also becomes the request code read back in
                        // onActivityResult. A type outside 1 to 6 opens nothing.
                        switch (type) {
                            case 1:
                                kingData.putData("BOOK_ADD_VIP", "3");
                                kingData.putData("SUBJECT_TYPE_ID", subject_id);
                                kingData.putData("ALL_DIALOG_TITLE", "一级建造师题目章节付费服务");
                                kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                                startAnimBottomActivityForResult(DialogChoosePayActivity.class, type);
                                break;
                            case 2:
                                kingData.putData("BOOK_ADD_VIP", "3");
                                kingData.putData("SUBJECT_TYPE_ID", subject_id);
                                kingData.putData("ALL_DIALOG_TITLE", "二级建造师题目章节付费服务");
                                kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                                startAnimBottomActivityForResult(DialogChoosePayActivity.class, type);
                                break;
                            case 3:
                                kingData.putData("BOOK_ADD_VIP", "3");
                                kingData.putData("SUBJECT_TYPE_ID", subject_id);
                                kingData.putData("ALL_DIALOG_TITLE", "消防工程师题目章节付费服务");
                                kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                                startAnimBottomActivityForResult(DialogChoosePayActivity.class, type);
                                break;
                            case 4:
                                kingData.putData("BOOK_ADD_VIP", "3");
                                kingData.putData("SUBJECT_TYPE_ID", subject_id);
                                kingData.putData("ALL_DIALOG_TITLE", "造价工程师题目章节付费服务");
                                kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                                startAnimBottomActivityForResult(DialogChoosePayActivity.class, type);
                                break;
                            case 5:
                                kingData.putData("BOOK_ADD_VIP", "3");
                                kingData.putData("SUBJECT_TYPE_ID", subject_id);
                                kingData.putData("ALL_DIALOG_TITLE", "八大员题目章节付费服务");
                                kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                                startAnimBottomActivityForResult(DialogChoosePayActivity.class, type);
                                break;
                            case 6:
                                kingData.putData("BOOK_ADD_VIP", "3");
                                kingData.putData("SUBJECT_TYPE_ID", subject_id);
                                kingData.putData("ALL_DIALOG_TITLE", "特种工题目章节付费服务");
                                kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                                startAnimBottomActivityForResult(DialogChoosePayActivity.class, type);
                                break;
                        }
                    } else {
                        // Already paid: the step goes to shared preferences and the id and name
                        // into kingData, then the type's practice activity opens, using the same
                        // mapping as onActivityResult.
                        switch (type) {
                            case 1:
                                SPrefUtil.Function.putData(SPrefUtil.Key.STEP, step);
                                kingData.putData("BANK_FIRST_ID", subject_id);
                                kingData.putData("BANK_FIRST_NAME", subject_name);
                                startAnimActivity(BankFirstActivity.class);
                                break;
                            case 2:
                                SPrefUtil.Function.putData(SPrefUtil.Key.STEP, step);
                                kingData.putData("BANK_FIRST_ID", subject_id);
                                kingData.putData("BANK_FIRST_NAME", subject_name);
                                startAnimActivity(BankSecondActivity.class);
                                break;
                            case 3:
                                SPrefUtil.Function.putData(SPrefUtil.Key.STEP, step);
                                kingData.putData("BANK_FIRST_ID", subject_id);
                                kingData.putData("BANK_FIRST_NAME", subject_name);
                                startAnimActivity(BankFireActivity.class);
                                break;
                            case 4:
                                SPrefUtil.Function.putData(SPrefUtil.Key.STEP, step);
                                kingData.putData("BANK_FIRST_ID", subject_id);
                                kingData.putData("BANK_FIRST_NAME", subject_name);
                                startAnimActivity(BankCostActivity.class);
                                break;
                            case 5:
                                SPrefUtil.Function.putData(SPrefUtil.Key.STEP, step);
                                kingData.putData("BANK_FIRST_ID", subject_id);
                                kingData.putData("BANK_FIRST_NAME", subject_name);
                                startAnimActivity(BankEightActivity.class);
                                break;
                            case 6:
                                SPrefUtil.Function.putData(SPrefUtil.Key.STEP, step);
                                kingData.putData("BANK_FIRST_ID", subject_id);
                                kingData.putData("BANK_FIRST_NAME", subject_name);
                                startAnimActivity(BankSpecialActivity.class);
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns to the practice flow after the payment dialog, using requestCode, which was set to
     * type, to choose the activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100: payment dialog finished successfully
        if (resultCode == 100) {
            // The fields still hold the tapped row's values from onItemClick. Other result codes,
            // and request codes outside 1 to 6, are ignored.
            switch (requestCode) {
                case 1:
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP, step);
                    kingData.putData("BANK_FIRST_ID", subject_id);
                    kingData.putData("BANK_FIRST_NAME", subject_name);
                    startAnimActivity(BankFirstActivity.class);
                    break;
                case 2:
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP, step);
                    kingData.putData("BANK_FIRST_ID", subject_id);
                    kingData.putData("BANK_FIRST_NAME", subject_name);
                    startAnimActivity(BankSecondActivity.class);
                    break;
                case 3:
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP, step);
                    kingData.putData("BANK_FIRST_ID", subject_id);
                    kingData.putData("BANK_FIRST_NAME", subject_name);
                    startAnimActivity(BankFireActivity.class);
                    break;
                case 4:
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP, step);
                    kingData.putData("BANK_FIRST_ID", subject_id);
                    kingData.putData("BANK_FIRST_NAME", subject_name);
                    startAnimActivity(BankCostActivity.class);
                    break;
                case 5:
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP, step);
                    kingData.putData("BANK_FIRST_ID", subject_id);
                    kingData.putData("BANK_FIRST_NAME", subject_name);
                    startAnimActivity(BankEightActivity.class);
                    break;
                case 6:
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP, step);
                    kingData.putData("BANK_FIRST_ID", subject_id);
                    kingData.putData("BANK_FIRST_NAME", subject_name);
                    startAnimActivity(BankSpecialActivity.class);
                    break;
            }
        }
    }

    /**
     * Builds the adapter on the first call and afterwards only updates its count; setting the
     * adapter on each call binds the list view to that one instance.
     */
    private void initList(ListView listView, int size, int res) {
        if (adapters == null) {
            adapters = new ComAdapter(size, res);
        } else {
            adapters.notifyDataSetChanged(size);
        }
        //给列表设置适配器
        listView.setAdapter(adapters);
    }

    /**
     * 适配器
     */
    private class ComAdapter extends KingAdapter {

        public ComAdapter(int size, int res) {
            super(size, res);
        }

        /**
         * Every row uses the item_bank_error layout but shows only the getCname title; the six
         * other text views are hidden on each bind, so a reused row cannot keep them visible.
         */
        @Override
        public void padData(int position, Object holder) {
            ComViewHolder vh = (ComViewHolder) holder;
            vh.mDaTv.setVisibility(View.GONE);
            vh.mOneTv.setVisibility(View.GONE);
            vh.mTwoTv.setVisibility(View.GONE);
            vh.mGongTv.setVisibility(View.GONE);
            vh.mTitleTv.setText(bankPersonal.getData().getList().get(position).getCname());
            vh.mCountTv.setVisibility(View.GONE);
            vh.mErrorTv.setVisibility(View.GONE);
        }

        /**
         * Gives KingAdapter a fresh holder; padData casts it back to ComViewHolder, so the two
         * types must stay in step.
         */
        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * Holds one row's text views; only mTitleTv receives content, and padData hides the rest.
     */
    private class ComViewHolder {
        private String TAG = "error";

        private TextView mTitleTv, mErrorTv, mCountTv, mDaTv, mOneTv, mTwoTv, mGongTv;
    }
}
