/*
 * Shows the staffing table for the product whose id and name a previous screen stored under
 * PRODUCT_ID and PRODUCT_NAME. init shows the name and posts CompQualityDetail/v1/. On a success
 * reply the list is sized to the returned rows, and each row shows a title and a count. The commit
 * button writes the id and name back to kingData and opens AgencyPeopleActivity. Code 104 sends
 * the user to login, code 105 forces a logout dialog, and a successful logout clears stored
 * credentials.
 */
package com.brivotor.activity.agency;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.AgencySelectBean;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.param.AgencyParam;
import com.brivotor.net.param.UserParam;

/**
 * 人员配置表
 */
public class AgencyProductActivity extends BaseActivity {

    private String TAG = "product";

    private TextView mNameTv,nCommitTv;
    private ListView mListLv;
    private ComAdapter adapters;
    private AgencySelectBean agencySelectBean;

    /**
     * Product id and name, read from kingData in init and written back on commit.
     */
    private String id ,name ;

    @Override
    protected void init() {
        super.init();
        initTitle("人员配置表");

        name = kingData.getData("PRODUCT_NAME","");
        mNameTv.setText(name);
        id = kingData.getData("PRODUCT_ID","");
        // The list is built only when this request succeeds; until then no adapter exists and the
        // list stays empty.
        this.Post("CompQualityDetail/v1/",  new AgencyParam(id), AgencySelectBean.class);

    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_agency_product;
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id){
            case  R.id.ay_product_commit_tv://提交
                // this.id is needed because the parameter id is the clicked view. Writing both
                // values back means AgencyPeopleActivity reads this screen's product from the
                // store.
                kingData.putData("PRODUCT_ID",this.id);
                kingData.putData("PRODUCT_NAME",name);
                startAnimActivity(AgencyPeopleActivity.class);
                break;
        }
    }



    //请求成功返回
    @Override
    public void onSuccess(String url, Object obj) {
        super.onSuccess(url, obj);
        switch (url){
            case "CompQualityDetail/v1/":
                agencySelectBean = (AgencySelectBean) obj;
                if (agencySelectBean.getCode().equals(SUCCESS)) {
                    // The row count comes from the same bean that padData reads, so every position
                    // has a matching entry.
                    initList(mListLv, agencySelectBean.getData().getList().size(), R.layout.item_agency_select);
                } else if (agencySelectBean.getCode().equals("104")) {
                    ToastInfo(agencySelectBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (agencySelectBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(agencySelectBean.getMsg());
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
                    CustomDialog dialog = builder.create();
                    // Not cancelable, so the user must press one of the two buttons, and both post
                    // LoginOut/v1.
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(agencySelectBean.getMsg());
                }
                break;

            case  "LoginOut/v1":
                BaseBean baseBean1 = (BaseBean) obj;
                if (baseBean1.getCode().equals(SUCCESS)) {
                    // Credentials are cleared only on a successful logout reply; otherwise the
                    // server message is shown.
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO", "");
                    SPrefUtil.Function.putData("U_UID", "");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                } else {
                    ToastInfo(baseBean1.getMsg());
                }
                break;
        }
    }

    /**
     * 加载列表
     */
    private void initList(ListView lv, int size, int layout) {
        if(adapters == null){
            adapters = new ComAdapter(size,layout);
        }else{
            adapters.notifyDataSetChanged(size);
        }
        lv.setAdapter(adapters);
    }

    private class ComAdapter extends KingAdapter{
        public ComAdapter(int count, int resId) {
            super(count, resId);
        }

        @Override
        public void padData(int position, Object obj) {
            ComViewHolder holder=(ComViewHolder)obj;
            holder.mNameTv.setText(agencySelectBean.getData().getList().get(position).getTitle());
            if (position==agencySelectBean.getData().getList().size()-1){
                holder.mCountTv.setText(agencySelectBean.getData().getList().get(position).getPerson() + "项");
            }else {
                holder.mCountTv.setText(agencySelectBean.getData().getList().get(position).getPerson() + "人");
            }
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }
    }

    private class ComViewHolder{
        private TextView mNameTv,mCountTv;
        private String TAG = "select";
    }
}
