/*
 * Lets the user pick one qualification type from a list fetched from the server, then opens the
 * agency product screen with that pick. init posts the list request. On success, onSuccess selects
 * the first row by default and builds the adapter. A row tap moves the check index and updates id
 * and name. The commit button passes id and name through kingData. Code "104" sends the user to
 * login, while code "105" shows a dialog that cannot be dismissed and logs out from either button.
 * A successful logout clears the stored credentials and the chat account.
 */
package com.brivotor.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.activity.agency.AgencyProductActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.TypeLevelBean;
import com.brivotor.net.param.AgencySelectParam;
import com.brivotor.net.param.UserParam;

public class TotalEffectFragment extends BaseFragment {
    private String TAG = "total";
    private ListView mListLv;
    private TextView nCommitTv;
    /**
     * Index of the selected row; the click listener writes it and padData reads it to choose the
     * selected or unselected icon, and it starts at 0 to match the default pick.
     */
    private int check = 0;
    private ComAdapter adapters;
    private TypeLevelBean typeLevelBean;
    /**
     * id and name of the selected type, read by onClickSet when the commit button is pressed.
     */
    private String id;
    private String name;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_total_effect;
    }

    @Override
    protected void init() {
        super.init();
        // The request is sent before the click listener is attached, but taps can only come after
        // the response has built the list.
        Post("CompQualityList/v1/", new AgencySelectParam("1"), TypeLevelBean.class);
        //列表点击事件
        mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long viewId) {
                check = position;
                // Rebinding every visible row moves the selected icon from the old row to the new
                // one.
                adapters.notifyDataSetChanged();
                id = typeLevelBean.getData().get(position).getId();
                name = typeLevelBean.getData().get(position).getTitle();
            }
        });
    }

    @Override
    public void onSuccess(String url, Object result) {
        super.onSuccess(url, result);
        switch (url) {
            case "CompQualityList/v1/":
                typeLevelBean = (TypeLevelBean) result;
                if (typeLevelBean.getCode().equals(SUCCESS)) {
                    // The first item is taken as the default so that pressing commit without a tap
                    // still sends a valid id and name; for example, with three types it sends the
                    // first one's id.
                    id = typeLevelBean.getData().get(0).getId();
                    name = typeLevelBean.getData().get(0).getTitle();
                    initList(mListLv, typeLevelBean.getData().size(), R.layout.item_total_list);
                } else if (typeLevelBean.getCode().equals("104")) {
                    ToastInfo(typeLevelBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (typeLevelBean.getCode().equals("105")) {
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
                    // The dialog cannot be cancelled, and both buttons post the same logout, so
                    // the user is logged out whichever button they press.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(typeLevelBean.getMsg());
                }
                break;

            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) result;
                if (baseBean.getCode().equals(SUCCESS)) {
                    // A successful logout blanks the token, phone, password and user id, and also
                    // clears the chat account and token saved in Preferences.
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

    @Override
    protected void onClickSet(int viewId) {
        super.onClickSet(viewId);
        if (viewId == R.id.ft_total_commit_tv) {
            // id and name go through kingData, the shared store that AgencyProductActivity reads,
            // rather than through intent extras.
            kingData.putData("PRODUCT_ID", id);
            kingData.putData("PRODUCT_NAME", name);
            startAnimActivity(AgencyProductActivity.class);
        }
    }

    private void initList(ListView mListLv, int size, int mainId) {
        // The first response builds the adapter; later responses only update its row count, and
        // the same adapter is set again.
        if (adapters == null) {
            adapters = new ComAdapter(size, mainId);
        } else {
            adapters.notifyDataSetChanged(size);
        }
        mListLv.setAdapter(adapters);
    }

    private class ComAdapter extends KingAdapter {
        public ComAdapter(int size, int mainId) {
            super(size, mainId);
        }

        @Override
        public void padData(int position, Object holder) {
            ComViewHolder comViewHolder = (ComViewHolder) holder;
            // Only the row whose position equals check gets the selected icon, so exactly one row
            // appears selected.
            if (position == check) {
                comViewHolder.mImgIv.setImageResource(R.mipmap.icon_select_point);
            } else {
                comViewHolder.mImgIv.setImageResource(R.mipmap.icon_unselect_point);
            }
            // Titles are read from typeLevelBean when each row is bound, so the adapter holds only
            // a row count and no copy of the data.
            comViewHolder.mNameTv.setText(typeLevelBean.getData().get(position).getTitle());
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    /**
     * Plain holder whose image and text fields are filled in by KingAdapter before padData runs.
     */
    private class ComViewHolder {
        private String TAG = "total";
        private ImageView mImgIv;
        private TextView mNameTv;
    }
}
