/*
 * Shows the staff and item counts that a qualification product requires and lets the user enter,
 * on each row, a number to subtract from that count. init reads the product id and name from
 * kingData and requests the product detail; the reply fills a list whose rows each carry an
 * EditText. Every edit is recorded in map by row position through saveEditData, so entries survive
 * row recycling. On commit, getViewEdit builds listBeans from the server rows and map, and the
 * result goes to AgencyPriceActivity as JSON through kingData.
 */
package com.brivotor.activity.agency;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.AgencySelectBean;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.param.AgencyParam;
import com.brivotor.net.param.UserParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 人员配置表
 */
public class AgencyPeopleActivity extends BaseActivity {
    private String TAG = "people";

    private TextView mNameTv;
    private ListView mListLv;
    private ComAdapter adapters;
    private AgencySelectBean agencySelectBean;
    private TextView nCommitTv;
    /**
     * Scratch reference reused by getViewEdit for the row being built; only the objects added to
     * listBeans are kept.
     */
    private AgencySelectBean.DataBean.ListBean bean;
    private String id;
    private String name;
    private ArrayList<AgencySelectBean.DataBean.ListBean> listBeans = new ArrayList<>();

    @Override
    protected void init() {
        super.init();

        initTitle("人员配置表");

        // Name and id come from kingData and are written back unchanged on commit.
        name = kingData.getData("PRODUCT_NAME","");
        id = kingData.getData("PRODUCT_ID","");
        Post("CompQualityDetail/v1/", new AgencyParam(id), AgencySelectBean.class);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_people_agency;
    }

    @Override
    protected void onClickSet(int resId) {
        super.onClickSet(resId);
        switch (resId) {
            case R.id.ay_people_commit_tv:

                // Commit does nothing until a detail reply with a list has arrived, because
                // getViewEdit indexes into that list.
                if (agencySelectBean == null || agencySelectBean.getData() == null
                        || agencySelectBean.getData().getList() == null) {
                    break;
                }
                getViewEdit();

                // listBeans is stored as a JSON string under PEOPLE_COUNT, together with the same
                // product id and name, before AgencyPriceActivity starts.
                kingData.putData("PEOPLE_COUNT",GsonUtil.Bean2Str(listBeans));
                kingData.putData("PRODUCT_ID",id);
                kingData.putData("PRODUCT_NAME",name);
                startAnimActivity(AgencyPriceActivity.class);
                break;
        }
    }
    /**
     * Each server row is copied into a new bean that keeps status, cid, id, money, title and type,
     * and whose person is the server count minus the number entered for that row. A server person
     * of "5" with "2" typed gives "3"; a cleared field is stored as "0" and gives 5; an untouched
     * row keeps 5. Text that isn't an integer, on either side, makes Integer.valueOf throw
     * NumberFormatException.
     */
    private void getViewEdit(){

        // Cleared first so that pressing commit twice does not add the rows twice.
        listBeans.clear();
        for (int i=0;i<agencySelectBean.getData().getList().size();i++){
            if (map.get(i)!=null){
                bean = new AgencySelectBean.DataBean.ListBean();
                int a = Integer.valueOf(agencySelectBean.getData().getList().get(i).getPerson())-Integer.valueOf(map.get(i));
                bean.setPerson(String.valueOf(a));
                bean.setStatus(agencySelectBean.getData().getList().get(i).getStatus());
                bean.setCid(agencySelectBean.getData().getList().get(i).getCid());
                bean.setId(agencySelectBean.getData().getList().get(i).getId());
                bean.setMoney(agencySelectBean.getData().getList().get(i).getMoney());
                bean.setTitle(agencySelectBean.getData().getList().get(i).getTitle());
                bean.setType(agencySelectBean.getData().getList().get(i).getType());
                listBeans.add(bean);
            }else{
                bean = new AgencySelectBean.DataBean.ListBean();
                int person = Integer.valueOf(agencySelectBean.getData().getList().get(i).getPerson());
                bean.setPerson(String.valueOf(person));
                bean.setStatus(agencySelectBean.getData().getList().get(i).getStatus());
                bean.setCid(agencySelectBean.getData().getList().get(i).getCid());
                bean.setId(agencySelectBean.getData().getList().get(i).getId());
                bean.setMoney(agencySelectBean.getData().getList().get(i).getMoney());
                bean.setTitle(agencySelectBean.getData().getList().get(i).getTitle());
                bean.setType(agencySelectBean.getData().getList().get(i).getType());
                listBeans.add(bean);
            }
        }
    }

    @Override
    public void onSuccess(String TAG, Object response) {
        super.onSuccess(TAG, response);
        switch (TAG) {
            case "CompQualityDetail/v1/":
                // Stored before the code is checked, so after a failed reply the field holds that
                // reply, and commit's guard stops if its data or list is null.
                agencySelectBean = (AgencySelectBean) response;
                if (agencySelectBean.getCode().equals(SUCCESS)) {
                    // The row count equals the server list size, which padData relies on when it
                    // indexes rows.
                    initList(mListLv, agencySelectBean.getData().getList().size(), R.layout.item_people_agency);
                } else if (agencySelectBean.getCode().equals("104")) {
                    ToastInfo(agencySelectBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if (agencySelectBean.getCode().equals("105")){
                    final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(agencySelectBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    Post("LoginOut/v1", new UserParam(), BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    CustomDialog dialog = builder.create();
                    dialog.setCancelable(false);
                    dialog.show();
                }else {
                    ToastInfo(agencySelectBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                // On success the stored token, phone, password, user info and uid are blanked, and
                // the Preferences account and token are cleared; otherwise only the message is
                // shown.
                BaseBean baseBean = (BaseBean) response;
                if (baseBean.getCode().equals(SUCCESS)){
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else{
                    ToastInfo(baseBean.getMsg());
                }
                break;
        }
    }

    /**
     * Text typed into each row, keyed by list position. It is read back when a row is redrawn and
     * by getViewEdit, and it is kept when the detail reloads.
     */
    Map<Integer, String> map = new HashMap<>();

    private class ComAdapter extends KingAdapter {

        public ComAdapter(int count, int resource) {
            super(count, resource);
        }

        @Override
        public void padData(int position, Object holder) {
            ComViewHolder views = (ComViewHolder) holder;
            views.mNameTv.setText(agencySelectBean.getData().getList().get(position).getTitle());
            // The last row counts items ("项"), and every earlier row counts people ("人").
            if (position == agencySelectBean.getData().getList().size() - 1) {
                views.mCountTv.setText(agencySelectBean.getData().getList().get(position).getPerson() + "项");
                views.mUnitTv.setText("项");
            } else {
                views.mCountTv.setText(agencySelectBean.getData().getList().get(position).getPerson() + "人");
                views.mUnitTv.setText("人");
            }

            // The position is kept in the EditText's tag, so the watcher on a reused row saves to
            // the row it currently shows.
            views.mCountEt.setTag(position);
            // The old watcher is removed before setText, so restoring a value does not save it
            // again and a recycled EditText never keeps watchers from earlier positions.
            if (views.mWatcher != null) {
                views.mCountEt.removeTextChangedListener(views.mWatcher);
            }
            // A row that was never edited shows an empty field instead of "0".
            views.mCountEt.setText(map.get(position) == null ? "" : map.get(position));
            // All three callbacks store the text, an empty field as "0". afterTextChanged runs
            // last with the final text, so its value is the one map keeps.
            views.mWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    int pos = (int) views.mCountEt.getTag();
                    if (s.toString().equals("")) {
                        saveEditData(pos, "0");
                    } else {
                        saveEditData(pos, s.toString());
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int pos = (int) views.mCountEt.getTag();
                    if (s.toString().equals("")) {
                        saveEditData(pos, "0");
                    } else {
                        saveEditData(pos, s.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int pos = (int) views.mCountEt.getTag();
                    if (s.toString().equals("")) {
                        saveEditData(pos, "0");
                    } else {
                        saveEditData(pos, s.toString());
                    }
                }
            };
            views.mCountEt.addTextChangedListener(views.mWatcher);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * The first call builds the adapter with the given count, and later calls only change its
     * count; either way the adapter is set on the ListView.
     */
    private void initList(ListView listView, int size, int res) {
        if (adapters == null) {
            adapters = new ComAdapter(size, res);
        } else
            adapters.notifyDataSetChanged(size);
        listView.setAdapter(adapters);
    }

    private class ComViewHolder {
        private String TAG = "people";

        private TextView mNameTv;
        private TextView mCountTv;
        private TextView mUnitTv;
        private EditText mCountEt;
        private TextWatcher mWatcher;
    }

    /**
     * Overwrites any earlier entry for the position, so map holds at most one value per row.
     */
    private void saveEditData(int position, String data) {
        map.put(position, data);
    }
}
