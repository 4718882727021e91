/*
 * Screen that looks up qualification entries by picking a contract kind and then a qualification
 * category, each backed by a server request. Startup asks "CompQualityList/v1/" for the categories
 * of the current subject_id; its success auto-selects the first category and chains a
 * "CompQualityDetail/v1/" request, whose success fills the list. The two pickers re-enter this
 * chain at either step. Both responses share the same code handling: "104" sends the user to
 * login, while "105" shows a dialog whose buttons both request logout, and the logout response
 * wipes the stored credentials.
 */
package com.brivotor.activity.agency;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.picker.view.NumberPickView;
import com.talvalia.smile.picker.view.TextPickerView;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.AgencySelectBean;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.TypeLevelBean;
import com.brivotor.net.param.AgencyParam;
import com.brivotor.net.param.AgencySelectParam;
import com.brivotor.net.param.UserParam;

import java.util.ArrayList;

/**
 * Qualification query by contract type and qualification category.
 */
public class AgencySelectActivity extends BaseActivity {
    private String TAG = "select";
    private ListView mListLv;
    private ComAdapter adapters;
    private TextView nTotalTv, nTypeTv;
    /**
     * Picker choices for the contract kind; the first entry maps to subject_id "1" and every other
     * entry to "2".
     */
    private String[] bao = new String[]{"总承包", "专业承包"};
    /**
     * Category titles in server order, so index i matches typeLevelBean.getData().get(i); rebuilt
     * on every list response.
     */
    private ArrayList<String> type = new ArrayList<>();
    private TextPickerView PickView;
    private NumberPickView pickView;
    /**
     * Subject sent with the list request; starts at "1", which matches the first entry of bao.
     */
    private String subject_id = "1";
    private String type_id;
    /**
     * Kept so a title picked in the category picker can be mapped back to its id.
     */
    private TypeLevelBean typeLevelBean;
    /**
     * Read by the adapter at bind time, so rows always show the latest detail response.
     */
    private AgencySelectBean agencySelectBean;

    @Override
    protected void init() {
        super.init();
        initTitle("质询条件查询");
        // Starts the list-then-detail chain with the default subject.
        Post("CompQualityList/v1/", new AgencySelectParam(subject_id), TypeLevelBean.class);
    }

    @Override
    public void onSuccess(String url, Object obj) {
        super.onSuccess(url, obj);
        // Responses are routed by the exact url string they were posted with, so each case label
        // must match its Post call character for character.
        switch (url) {
            case "CompQualityList/v1/":
                // Cleared before refilling so switching subject does not mix old and new category
                // titles.
                type.clear();
                typeLevelBean = (TypeLevelBean) obj;
                if (typeLevelBean.getCode().equals(SUCCESS)) {
                    for (int i = 0; i < typeLevelBean.getData().size(); i++) {
                        String title = typeLevelBean.getData().get(i).getTitle();
                        type.add(title);
                    }
                    // Auto-selects the first category and immediately requests its detail, so the
                    // list refreshes without a second user action.
                    nTypeTv.setText(typeLevelBean.getData().get(0).getTitle());
                    type_id = typeLevelBean.getData().get(0).getId();
                    Post("CompQualityDetail/v1/", new AgencyParam(type_id), AgencySelectBean.class);
                } else if (typeLevelBean.getCode().equals("104")) {
                    ToastInfo(typeLevelBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (typeLevelBean.getCode().equals("105")) {
                    // Dialog cannot be dismissed by back or outside touch, and both buttons send
                    // the same logout request, so the user cannot leave it without logging out.
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(typeLevelBean.getMsg());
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
                    ToastInfo(typeLevelBean.getMsg());
                }
                break;
            case "CompQualityDetail/v1/":
                agencySelectBean = (AgencySelectBean) obj;
                if (agencySelectBean.getCode().equals(SUCCESS)) {
                    initList(mListLv, agencySelectBean.getData().getList().size(), R.layout.item_agency_select);
                } else if (agencySelectBean.getCode().equals("104")) {
                    ToastInfo(agencySelectBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (agencySelectBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(agencySelectBean.getMsg());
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
                    ToastInfo(agencySelectBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                // Only on success are the token, phone, password, user info and uid overwritten
                // with empty values and the chat account and token reset; on failure nothing is
                // cleared and the message is shown.
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.getCode().equals(SUCCESS)) {
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    // The user info entry is removed and then written back as an empty string.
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

    @Override
    protected int loadLayout() {
        return R.layout.activity_agency_select;
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        // Maps each clickable header to its picker: the total view picks the contract kind, the
        // type view picks the category.
        switch (id) {
            case R.id.ay_select_total_tv:
                showPickData(1);
                break;
            case R.id.ay_select_type_tv:
                showPickData(2);
                break;
        }
    }

    private void showPickData(int pickType) {
        switch (pickType) {
            case 1:
                PickView = new TextPickerView(mActivity, bao);
                PickView.setCyclic(false);
                PickView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
                    @Override
                    public void onTimeSelect(String date) {
                        // Any selection other than the first entry of bao, compared by exact text,
                        // becomes subject "2".
                        if (date.equals("总承包")) {
                            subject_id = "1";
                        } else {
                            subject_id = "2";
                        }
                        nTotalTv.setText(date);
                        // Re-fetching the category list also resets the category header to the
                        // first new category and reloads the detail list.
                        Post("CompQualityList/v1/", new AgencySelectParam(subject_id), TypeLevelBean.class);
                    }
                });
                PickView.show();
                break;
            case 2:
                pickView = new NumberPickView(mActivity, type);
                pickView.setCyclic(false);
                pickView.setOnNumberSelectListener(new NumberPickView.OnNumSelectListener() {
                    @Override
                    public void onTimeSelect(String date) {
                        nTypeTv.setText(date);
                        // The loop does not stop at a match, so with duplicate titles the last
                        // one's id wins; with no match type_id keeps its previous value.
                        for (int i = 0; i < typeLevelBean.getData().size(); i++) {
                            if (date.equals(typeLevelBean.getData().get(i).getTitle())) {
                                type_id = typeLevelBean.getData().get(i).getId();
                            }
                        }
                        Post("CompQualityDetail/v1/", new AgencyParam(type_id), AgencySelectBean.class);
                    }
                });
                pickView.show();
                break;
        }
    }

    /**
     * Builds the adapter on the first response only; later responses pass the new row count to the
     * existing adapter instead, and the adapter is set on the list again each time.
     */
    private void initList(ListView listView, int length, int item) {
        if (adapters == null) {
            adapters = new ComAdapter(length, item);
        } else {
            adapters.notifyDataSetChanged(length);
        }
        listView.setAdapter(adapters);
    }

    private class ComAdapter extends KingAdapter {

        public ComAdapter(int length, int item) {
            super(length, item);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

        @Override
        public void padData(int position, Object holder) {
            ComViewHolder temp = (ComViewHolder) holder;
            // Rows are read from agencySelectBean at the moment of binding, so position must stay
            // below the current list size.
            temp.mNameTv.setText(agencySelectBean.getData().getList().get(position).getTitle());
            // The last row takes a different unit suffix from the others; with three entries,
            // positions 0 and 1 get "人" and position 2 gets "项".
            if (position == agencySelectBean.getData().getList().size() - 1) {
                temp.mCountTv.setText(agencySelectBean.getData().getList().get(position).getPerson() + "项");
            } else {
                temp.mCountTv.setText(agencySelectBean.getData().getList().get(position).getPerson() + "人");
            }
        }
    }

    /**
     * Per-row view holder created by newHolder and passed back as the holder into padData.
     */
    private class ComViewHolder {
        private TextView mNameTv, mCountTv;
        private String TAG = "select";
    }
}
