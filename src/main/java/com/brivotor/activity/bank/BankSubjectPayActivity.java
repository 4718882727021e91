/*
 * Shows the subject list of one question bank and checks payment before a subject can be opened.
 * On start it reads the pay type and bank id from the shared kingData store and the saved step
 * from preferences. It then requests the subject list from one of three endpoints, and type 5 also
 * sends a city id that the user can change through a city picker. Responses come back through
 * onSuccess, keyed by request path: the list is kept in bankSubjectBean for the adapter, and
 * tapping a row sends a CheckMoney/v3 lookup. Depending on isPay, a payment dialog opens for a
 * result, or the chosen subject is written back to kingData, the step preference is updated and
 * the type-specific bank screen replaces this one, which also happens when that dialog returns
 * result 100.
 */
package com.brivotor.activity.bank;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BankSubjectBean;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.FoundPayBean;
import com.brivotor.net.param.BankSubjectParam;
import com.brivotor.net.param.EightCitySubjectParam;
import com.brivotor.net.param.SubjectFeeParam;
import com.brivotor.net.param.UserParam;

public class BankSubjectPayActivity extends BaseActivity{
    private ImageView nBackIv;
    private TextView nCityTv;
    private TextView mTitleTv;

    private ListView mListLv;

    private ComAdapter adapters;

    /**
     * Latest subject list response, replaced by every list request and read by the row click
     * handler and by ComAdapter.padData, so the adapter count must come from this same instance.
     */
    private BankSubjectBean bankSubjectBean;
    private String TAG = "title";
    /**
     * Value of SUBJECT_PAY_TYPE, compared against "1" to "6". It picks the list endpoint in init,
     * the dialog title and request code in the CheckMoney branch, and the next screen. Any other
     * value matches no case, so nothing is requested or opened.
     */
    private String subject_pay_type;
    /**
     * Id and name of the last tapped row, kept so the fee reply and onActivityResult can pass them
     * on after the asynchronous check.
     */
    private String subject_id;
    private String subject;
    /**
     * Step preference, read once in init and sent with every list request, including the city
     * refreshes.
     */
    private String step;

    /**
     * Initial city for the type 5 request. The city watcher replaces it, and the type 5 navigation
     * passes it on as EIGHT_CITY_ID.
     */
    private String city_id = "340000";
    /**
     * Bank id from BANK_FIRST_ID, set only in cases 1 to 5 of init and reused by the city watcher.
     */
    private String id;

    @Override
    protected int loadLayout() {
        return R.layout.activity_pay_exam;
    }

    /**
     * Calls super.init() first, and kingData and the view fields are used only after that call.
     */
    @Override
    protected void init() {
        super.init();
        // Read before the switch, so an empty default falls through every case.
        subject_pay_type = kingData.getData("SUBJECT_PAY_TYPE", "");
        mTitleTv.setText(kingData.getData("BANK_FIRST_NAME", ""));
        step = SPrefUtil.Function.getData(SPrefUtil.Key.STEP, "");
        // Types 1 and 2 share ConstruSub, 3 and 4 share EngineerSub, and 5 uses EightmemSub with a
        // city id. Only type 5 shows the city label, and type 6 sends no list request here.
        switch (subject_pay_type){
            case "1":
                nCityTv.setVisibility(View.GONE);
                id = kingData.getData("BANK_FIRST_ID", "");
                Post("ConstruSub/v1/", new BankSubjectParam(id, step), BankSubjectBean.class);
                break;
            case "2":
                nCityTv.setVisibility(View.GONE);
                id = kingData.getData("BANK_FIRST_ID", "");
                Post("ConstruSub/v1/", new BankSubjectParam(id, step), BankSubjectBean.class);
                break;
            case "3":
                nCityTv.setVisibility(View.GONE);
                id = kingData.getData("BANK_FIRST_ID", "");
                Post("EngineerSub/v1/", new BankSubjectParam(id, step), BankSubjectBean.class);
                break;
            case "4":
                nCityTv.setVisibility(View.GONE);
                id = kingData.getData("BANK_FIRST_ID", "");
                Post("EngineerSub/v1/", new BankSubjectParam(id, step), BankSubjectBean.class);
                break;
            case "5":
                nCityTv.setVisibility(View.VISIBLE);
                id = kingData.getData("BANK_FIRST_ID", "");
                Post("EightmemSub/v1/", new EightCitySubjectParam(city_id, id, step), BankSubjectBean.class);
                break;
            case "6":
                break;
        }

        // The position indexes bankSubjectBean's list directly, so the rows must have been built
        // from the currently stored response.
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                subject_id = bankSubjectBean.getData().getList().get(position).getId();
                subject = bankSubjectBean.getData().getList().get(position).getName();
                // Fee check for the tapped subject. The reply is handled in the CheckMoney/v3
                // branch of onSuccess, which reads the subject_id and subject set just above.
                Post("CheckMoney/v3", new SubjectFeeParam(subject_id), FoundPayBean.class);
            }
        });

        // Registered for every pay type. Each EIGHT_CHOOSE_CITY change copies CITY_NAME into the
        // label and CITY_ID into city_id, then reloads the list from EightmemSub with the stored
        // id and step.
        kingData.registerWatcher("EIGHT_CHOOSE_CITY", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                nCityTv.setText(kingData.getData("CITY_NAME", ""));
                city_id = kingData.getData("CITY_ID", "");
                Post("EightmemSub/v1/", new EightCitySubjectParam(city_id, id, step), BankSubjectBean.class);

            }
        });
    }

    /**
     * Handles clicks by view id: the back icon finishes with animation and the city label opens
     * the picker.
     */
    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);
        switch (viewId){
            case R.id.ay_title_back_iv:
                animFinsh();
                break;
            case R.id.ay_title_city_tv:
                // Writes CITY_TYPE as "25" into kingData before CityDialogActivity starts. The new
                // city is picked up by the watcher in init when EIGHT_CHOOSE_CITY changes.
                kingData.putData("CITY_TYPE", "25");
                startAnimBottomActivity(CityDialogActivity.class);
                break;
        }
    }

    /**
     * Dispatches each response by the path string that was given to Post. The three list branches
     * differ only in their key.
     */
    @Override
    public void onSuccess(String url, Object obj) {
        super.onSuccess(url, obj);
        switch (url){
            case "ConstruSub/v1/":
                bankSubjectBean = (BankSubjectBean) obj;
                // On SUCCESS the list size becomes the adapter count. Code 104 shows the message
                // and opens LoginActivity, code 105 shows a logout dialog, and any other code only
                // shows the message.
                if (bankSubjectBean.getCode().equals(SUCCESS)) {
                    initList(mListLv, bankSubjectBean.getData().getList().size(), R.layout.item_subject_list);
                } else if (bankSubjectBean.getCode().equals("104")){
                    ToastInfo(bankSubjectBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (bankSubjectBean.getCode().equals("105")){
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bankSubjectBean.getMsg());
                    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialogInterface, int i) {
                            // Either button posts LoginOut/v1 and dismisses the dialog. The local
                            // session is cleared only when that request succeeds, in the
                            // LoginOut/v1 branch.
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialogInterface.dismiss();
                        }
                    });

                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialogInterface, int i) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialogInterface.dismiss();
                        }
                    });
                    CustomDialog dialog = builder.create();
                    // Not cancelable, so back or an outside tap cannot close it; one of the two
                    // buttons must be used.
                    dialog.setCancelable(false);
                    dialog.show();
                }else ToastInfo(bankSubjectBean.getMsg());
                break;
            case "EngineerSub/v1/":
                bankSubjectBean = (BankSubjectBean) obj;
                if (bankSubjectBean.getCode().equals(SUCCESS)) {
                    initList(mListLv, bankSubjectBean.getData().getList().size(), R.layout.item_subject_list);
                } else if (bankSubjectBean.getCode().equals("104")){
                    ToastInfo(bankSubjectBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (bankSubjectBean.getCode().equals("105")){
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bankSubjectBean.getMsg());
                    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialogInterface, int i) {
                            // Same logout flow as in the ConstruSub branch.
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialogInterface.dismiss();
                        }
                    });

                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialogInterface, int i) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialogInterface.dismiss();
                        }
                    });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }else ToastInfo(bankSubjectBean.getMsg());
                break;
            // Reached both from init for type 5 and from every city change, and each reply
            // replaces the stored list.
            case "EightmemSub/v1/":
                bankSubjectBean = (BankSubjectBean) obj;
                if (bankSubjectBean.getCode().equals(SUCCESS)) {
                    initList(mListLv, bankSubjectBean.getData().getList().size(), R.layout.item_subject_list);
                } else if (bankSubjectBean.getCode().equals("104")){
                    ToastInfo(bankSubjectBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (bankSubjectBean.getCode().equals("105")){
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(bankSubjectBean.getMsg());
                    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialogInterface, int i) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialogInterface.dismiss();
                        }
                    });

                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialogInterface, int i) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialogInterface.dismiss();
                        }
                    });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }else ToastInfo(bankSubjectBean.getMsg());
                break;
            // When isPay is "0" the payment dialog opens. Any other isPay value goes straight to
            // the bank screen.
            case "CheckMoney/v3":
                FoundPayBean foundPayBean = (FoundPayBean) obj;
                if (foundPayBean.getCode().equals(SUCCESS)){
                    if (foundPayBean.getData().getIsPay().equals("0")){
                        // Each type writes the same three keys plus its own dialog title. The pay
                        // type number is the request code, so onActivityResult can pick the
                        // matching screen.
                        switch (subject_pay_type){
                            case "1":
                                kingData.putData("BOOK_ADD_VIP", "3");
                                kingData.putData("SUBJECT_TYPE_ID", subject_id);
                                kingData.putData("ALL_DIALOG_TITLE", "一级建造师题目章节付费服务");
                                // The whole fee response is serialized to JSON with Gson and
                                // stored under FOUND_PAY_INFO.
                                kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                                startAnimBottomActivityForResult(DialogChoosePayActivity.class, 1);
                                break;
                            case "2":
                                kingData.putData("BOOK_ADD_VIP", "3");
                                kingData.putData("SUBJECT_TYPE_ID", subject_id);
                                kingData.putData("ALL_DIALOG_TITLE", "二级建造师题目章节付费服务");
                                kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                                startAnimBottomActivityForResult(DialogChoosePayActivity.class, 2);
                                break;
                            case "3":
                                kingData.putData("BOOK_ADD_VIP", "3");
                                kingData.putData("SUBJECT_TYPE_ID", subject_id);
                                kingData.putData("ALL_DIALOG_TITLE", "消防工程师题目章节付费服务");
                                kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                                startAnimBottomActivityForResult(DialogChoosePayActivity.class, 3);
                                break;
                            case "4":
                                kingData.putData("BOOK_ADD_VIP", "3");
                                kingData.putData("SUBJECT_TYPE_ID", subject_id);
                                kingData.putData("ALL_DIALOG_TITLE", "造价工程师题目章节付费服务");
                                kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                                startAnimBottomActivityForResult(DialogChoosePayActivity.class, 4);
                                break;
                            case "5":
                                kingData.putData("BOOK_ADD_VIP", "3");
                                kingData.putData("SUBJECT_TYPE_ID", subject_id);
                                kingData.putData("ALL_DIALOG_TITLE", "八大员题目章节付费服务");
                                kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                                startAnimBottomActivityForResult(DialogChoosePayActivity.class, 5);
                                break;
                            case "6":
                                kingData.putData("BOOK_ADD_VIP", "3");
                                kingData.putData("SUBJECT_TYPE_ID", subject_id);
                                kingData.putData("ALL_DIALOG_TITLE", "特种工题目章节付费服务");
                                kingData.putData("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                                startAnimBottomActivityForResult(DialogChoosePayActivity.class, 6);
                                break;
                        }

                    } else {
                        // Mirrors onActivityResult. Types 1 and 2 set STEP to "3" and types 3 to 6
                        // set "2", and the tapped subject replaces BANK_FIRST_ID and
                        // BANK_FIRST_NAME before this screen finishes and the bank screen opens.
                        switch (subject_pay_type){
                            case "1":
                                SPrefUtil.Function.putData(SPrefUtil.Key.STEP, "3");
                                kingData.putData("BANK_FIRST_ID", subject_id);
                                kingData.putData("BANK_FIRST_NAME", subject);
                                animFinsh();
                                startAnimActivity(BankFirstActivity.class);
                                break;
                            case "2":
                                SPrefUtil.Function.putData(SPrefUtil.Key.STEP, "3");
                                kingData.putData("BANK_FIRST_ID", subject_id);
                                kingData.putData("BANK_FIRST_NAME", subject);
                                animFinsh();
                                startAnimActivity(BankSecondActivity.class);
                                break;
                            case "3":
                                SPrefUtil.Function.putData(SPrefUtil.Key.STEP, "2");
                                kingData.putData("BANK_FIRST_ID", subject_id);
                                kingData.putData("BANK_FIRST_NAME", subject);
                                animFinsh();
                                startAnimActivity(BankFireActivity.class);
                                break;
                            case "4":
                                SPrefUtil.Function.putData(SPrefUtil.Key.STEP, "2");
                                kingData.putData("BANK_FIRST_ID", subject_id);
                                kingData.putData("BANK_FIRST_NAME", subject);
                                animFinsh();
                                startAnimActivity(BankCostActivity.class);
                                break;
                            case "5":
                                SPrefUtil.Function.putData(SPrefUtil.Key.STEP, "2");
                                kingData.putData("BANK_FIRST_ID", subject_id);
                                kingData.putData("BANK_FIRST_NAME", subject);
                                // Only type 5 forwards the current city id to the next screen.
                                kingData.putData("EIGHT_CITY_ID", city_id);
                                animFinsh();
                                startAnimActivity(BankEightActivity.class);
                                break;
                            case "6":
                                SPrefUtil.Function.putData(SPrefUtil.Key.STEP, "2");
                                kingData.putData("BANK_FIRST_ID", subject_id);
                                kingData.putData("BANK_FIRST_NAME", subject);
                                animFinsh();
                                startAnimActivity(BankSpecialActivity.class);
                                break;
                        }
                    }
                } else if (foundPayBean.getCode().equals("104")){
                    ToastInfo(foundPayBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (foundPayBean.getCode().equals("105")){
                    // Same logout dialog as the list branches, built from the fee response's
                    // message.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(foundPayBean.getMsg());
                    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialogInterface, int i) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialogInterface.dismiss();
                        }
                    });

                    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialogInterface, int i) {
                            Post("LoginOut/v1", new UserParam(), BaseBean.class);
                            dialogInterface.dismiss();
                        }
                    });
                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else ToastInfo(foundPayBean.getMsg());
                break;
            // On success it empties token, phone, pass, U_UID and USER_INFO in preferences and the
            // saved account and token. No screen change happens here.
            case "LoginOut/v1":
                BaseBean bean = (BaseBean) obj;
                if (bean.getCode().equals(SUCCESS)){
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    // USER_INFO is removed and then written again, so it ends up present with an
                    // empty value.
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else ToastInfo(bean.getMsg());
                break;
        }
    }

    /**
     * Only result code 100 leads anywhere. The request code is the pay type sent in the CheckMoney
     * branch: type 4 launches with request 4, 4 + "" gives "4", and that case sets STEP to "2" and
     * opens BankCostActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open with its list unchanged.
        if (resultCode == 100){
            switch (requestCode + ""){
                case "1":
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP, "3");
                    kingData.putData("BANK_FIRST_ID", subject_id);
                    kingData.putData("BANK_FIRST_NAME", subject);
                    animFinsh();
                    startAnimActivity(BankFirstActivity.class);
                    break;

                case "2":
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP, "3");
                    kingData.putData("BANK_FIRST_ID", subject_id);
                    kingData.putData("BANK_FIRST_NAME", subject);
                    animFinsh();
                    startAnimActivity(BankSecondActivity.class);
                    break;
                case "3":
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP, "2");
                    kingData.putData("BANK_FIRST_ID", subject_id);
                    kingData.putData("BANK_FIRST_NAME", subject);
                    animFinsh();
                    startAnimActivity(BankFireActivity.class);
                    break;
                case "4":
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP, "2");
                    kingData.putData("BANK_FIRST_ID", subject_id);
                    kingData.putData("BANK_FIRST_NAME", subject);
                    animFinsh();
                    startAnimActivity(BankCostActivity.class);
                    break;
                // Like the direct path, type 5 adds EIGHT_CITY_ID from the current city_id.
                case "5":
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP, "2");
                    kingData.putData("BANK_FIRST_ID", subject_id);
                    kingData.putData("BANK_FIRST_NAME", subject);
                    kingData.putData("EIGHT_CITY_ID", city_id);
                    animFinsh();
                    startAnimActivity(BankEightActivity.class);
                    break;
                case "6":
                    SPrefUtil.Function.putData(SPrefUtil.Key.STEP, "2");
                    kingData.putData("BANK_FIRST_ID", subject_id);
                    kingData.putData("BANK_FIRST_NAME", subject);
                    animFinsh();
                    startAnimActivity(BankSpecialActivity.class);
                    break;
            }

        }
    }

    /**
     * The first call builds ComAdapter with the count, and later calls pass the new count to
     * notifyDataSetChanged on the same adapter. The adapter is set on the list either way. For
     * example, a city change returning 8 subjects reuses the adapter with count 8.
     */
    private void initList(ListView list, int count, int lay){
        if (adapters == null){
            adapters = new ComAdapter(count, lay);
        }else adapters.notifyDataSetChanged(count);
        list.setAdapter(adapters);
    }

    /**
     * Per-row holder returned by newHolder and read in padData.
     */
    private class ComViewHolder{
        private String TAG = "list";
        private TextView mNameTv;
        private LinearLayout mNameLl;
    }

    /**
     * Row count comes from the constructor or the later notify call, and row text comes from
     * bankSubjectBean at the same index.
     */
    private class ComAdapter extends KingAdapter{

        public ComAdapter(int dataSize, int uiId) {
            super(dataSize, uiId);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

        /**
         * The holder arrives as Object and is cast back to ComViewHolder.
         */
        @Override
        public void padData(int i, Object o) {
            ComViewHolder holder = (ComViewHolder) o;
            // Index i must stay below the list size of the current bankSubjectBean, which holds
            // while the count came from that same response.
            holder.mNameTv.setText(bankSubjectBean.getData().getList().get(i).getName());
            // The name row is forced visible each time a row is filled.
            holder.mNameLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        animFinsh();
    }
}
