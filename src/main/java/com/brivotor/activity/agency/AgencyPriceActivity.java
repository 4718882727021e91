/*
 * Shows a price summary for the rows a previous screen stored as a JSON array under PEOPLE_COUNT,
 * and submits that summary to CompQualityAdd/v1/. init parses the rows, sums money times person
 * for each row whose money is numeric, builds one text line per row and joins the lines into more
 * with commas. It also posts CompQualityDetail/v1/ for PRODUCT_ID, but that reply only resizes the
 * list; the row text always comes from the local rows. Codes 104 and 105 and the logout reply are
 * handled as in the other agency screens.
 */
package com.brivotor.activity.agency;

import android.content.DialogInterface;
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
import com.brivotor.net.param.ZiZhiQuanPayParam;
import com.brivotor.utils.MeasureUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 价格汇总
 */
public class AgencyPriceActivity extends BaseActivity {

    private String TAG = "price";

    private TextView  mNameTv,mCountTv,nCommitTv,nCallTv;

    private AgencySelectBean agencySelectBean;

    /**
     * Product name and id, read from kingData in init.
     */
    private String name,id;

    /**
     * Running total added to in init; it starts at 0, so rows whose money is not numeric add
     * nothing.
     */
    private double price = 0;
    /**
     * Comma-joined row lines, built once in init with a trailing comma that the submit removes.
     */
    private String more="";

    private ListView mListLv;
    private ComAdapter adapters;

    @Override
    protected void init() {
        super.init();
        initTitle("价格汇总");

        String bean=kingData.getData("PEOPLE_COUNT","");
        name = kingData.getData("PRODUCT_NAME","");
        id = kingData.getData("PRODUCT_ID","");
        // Arrays.asList gives a fixed-size list backed by the parsed array, replacing the empty
        // list from the field initializer before any row is read.
        listBeans= Arrays.asList(GsonUtil.Str2Bean(bean, AgencySelectBean.DataBean.ListBean[].class));
        //详情
        Post("CompQualityDetail/v1/",  new AgencyParam(id), AgencySelectBean.class);
        // The detail response later resets the row count to the server list size, capped at the
        // length of listBeans, which padData reads.
        initList(mListLv, listBeans.size(), R.layout.item_agency_select);

        // Each row adds money × person to price and one line to list. Example: title "A", person
        // "2", money "100" adds 200 and the line "A2人(100)/人"; the last row ends in 项 instead of
        // 人.
        list.clear();
        for (int i=0;i<listBeans.size();i++){
            if (MeasureUtil.isNumeric(listBeans.get(i).getMoney())){
                price+=Double.valueOf(listBeans.get(i).getMoney())* Double.valueOf(listBeans.get(i).getPerson());
            }
            if (i==listBeans.size()-1){
                title = listBeans.get(i).getTitle() + listBeans.get(i).getPerson() + "项("  + listBeans.get(i).getMoney() + ")/项";
            }else{
                title = listBeans.get(i).getTitle() + listBeans.get(i).getPerson() + "人("  + listBeans.get(i).getMoney() + ")/人";
            }
            list.add(title);
        }

        // Plain double concatenation, so a total of 250 shows as "￥250.0".
        mCountTv.setText("￥"+price);

        // Empty lines are skipped, and every kept line is followed by a comma, e.g.
        // "A2人(100)/人,B1项(50)/项,".
        for (String data:list){
            if (!data.equals("")){
                more+=data;
                more+=",";
            }
        }


    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_agency_price;
    }

    @Override
    protected void onClickSet(int id) {
        super.onClickSet(id);
        switch (id){
            case  R.id.ay_price_commit_tv://提交
                // substring drops the final comma, so the example above sends
                // "A2人(100)/人,B1项(50)/项" with the total as text, e.g. "250.0".
                Post("CompQualityAdd/v1/", new ZiZhiQuanPayParam(more.substring(0,more.length() -1), String.valueOf(price)), BaseBean.class);
                break;
            case  R.id.ay_price_call_tv://电话
                callPhone("4009-606-916",mContext);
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
                    // Only the size of the server list is used; the row text still comes from
                    // listBeans.
                    initList(mListLv, Math.min(agencySelectBean.getData().getList().size(), listBeans.size()), R.layout.item_agency_select);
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

            case  "CompQualityAdd/v1/":
                BaseBean baseBean = (BaseBean) obj;
                if (baseBean.getCode().equals(SUCCESS)) {
                    // Success only shows a toast; the screen stays open.
                    ToastInfo("提交成功");

                } else if (baseBean.getCode().equals("104")) {//失败
                    ToastInfo(baseBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (baseBean.getCode().equals("105")) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(baseBean.getMsg());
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
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    ToastInfo(baseBean.getMsg());
                }
                break;

            case "LoginOut/v1":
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
     * Row lines built in init; title holds each line while it is being built.
     */
    List<String> list = new ArrayList<>();
    private String title;
    private List<AgencySelectBean.DataBean.ListBean> listBeans= new ArrayList<>();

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
            holder.mNameTv.setText(listBeans.get(position).getTitle());
            if (position==listBeans.size()-1){
                holder.mCountTv.setText(listBeans.get(position).getPerson()  + "项("  + listBeans.get(position).getMoney() + ")/项");
            }else {
                holder.mCountTv.setText(listBeans.get(position).getPerson() + "人(" + listBeans.get(position).getMoney() + ")/人");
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
