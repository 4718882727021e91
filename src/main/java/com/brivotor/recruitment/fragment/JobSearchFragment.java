/*
 * Shows a paged, pull-to-refresh list of job postings filtered by region, salary, position and
 * years. On view creation it requests the job config that feeds the salary, position and years
 * pickers, parses the bundled address JSON on a worker thread for the region picker, and requests
 * page 1. Each filter pick stores its value, highlights its header and re-requests page 1 with all
 * current filters, while load-more increments pageIndex instead. Replies arrive in onSuccess keyed
 * by interface name: a page 1 reply replaces the rows and later pages append. Tapping a row opens
 * the detail screen with that job's id.
 */
package com.brivotor.recruitment.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.talvalia.smile.picker.view.TextPickerView;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.brivotor.R;
import com.brivotor.base.BaseFragment;
import com.brivotor.net.param.BaseParam;
import com.brivotor.recruitment.activity.JobSearchDetailsActivity;
import com.brivotor.recruitment.adapter.JobSearchAdapter;
import com.brivotor.recruitment.model.AddressBean;
import com.brivotor.recruitment.model.JobConflgModel;
import com.brivotor.recruitment.model.JoinUsModel;
import com.brivotor.recruitment.param.JobListParam;
import com.brivotor.utils.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

public class JobSearchFragment extends BaseFragment {
    TextView tvQy;
    ImageView ivQy;
    TextView tvYx;
    ImageView ivYx;
    TextView tvZw;
    ImageView ivZw;
    TextView tvNx;
    ImageView ivNx;
    RecyclerView rvJob;
    SmartRefreshLayout refreshLayout;
    private LinearLayout llQy;
    private LinearLayout llYx;
    private LinearLayout llZw;
    private LinearLayout llNx;
    private JobSearchAdapter mAdapter;
    /**
     * Rows shown by mAdapter, which initAdapter builds on this list. onSuccess changes it in place
     * and then notifies the adapter.
     */
    List<JoinUsModel.DataBean> mList = new ArrayList<>();
    /**
     * Region beans filled by initJsonData and indexed as [province], [province][city] and
     * [province][city][area]. showPickerView reads the selected bean at the indexes the picker
     * returns.
     */
    private List<AddressBean> options1Items = new ArrayList<>();
    private List<ArrayList<AddressBean.CityListBean>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<AddressBean.CityListBean.AreaListBean>>> options3Items = new ArrayList<>();
    /**
     * Name lists in the same order as the bean lists above, handed to the picker for display. The
     * returned indexes are applied to the bean lists, so both sets must stay aligned.
     */
    private List<String> options1ItemsName = new ArrayList<>();
    private List<List<String>> options2ItemsName = new ArrayList<>();
    private List<List<List<String>>> options3ItemsName = new ArrayList<>();
    /**
     * The current region filter, where an empty string means no filter at that level. A "不限"
     * choice is turned into an empty string.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * Worker thread that runs initJsonData. It is created at most once per fragment instance.
     */
    private Thread thread;
    /**
     * Message codes for mHandler. MSG_LOAD_DATA starts the parse thread, MSG_LOAD_SUCCESS marks
     * the region data ready, and MSG_LOAD_FAILED is accepted with no action.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Set only by mHandler after the parse finishes. While it is false, taps on the region header
     * are ignored.
     */
    private boolean isLoaded = false;
    /**
     * zw, yx and nx hold the texts chosen in pickZw, pickYx and pickNx. Empty means unfiltered,
     * and every Job/getList call sends all three.
     */
    private String zw = "";
    private String yx = "";
    private String nx = "";

    /**
     * Null until Job/getJobConfig answers with code "101"; the salary, position and years pickers ignore taps
     * until then.
     */
    private JobConflgModel conflgModel;//职位数据
    private String addressId;




    @Override
    protected int loadLayout() {
        return R.layout.fragment_join_us;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvQy = view.findViewById(R.id.tv_qy);
        ivQy = view.findViewById(R.id.iv_qy);
        tvYx = view.findViewById(R.id.tv_yx);
        ivYx = view.findViewById(R.id.iv_yx);
        tvZw = view.findViewById(R.id.tv_zw);
        ivZw = view.findViewById(R.id.iv_zw);
        tvNx = view.findViewById(R.id.tv_nx);
        ivNx = view.findViewById(R.id.iv_nx);
        rvJob = view.findViewById(R.id.rv_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        llQy = view.findViewById(R.id.ll_qy);
        llYx = view.findViewById(R.id.ll_yx);
        llZw = view.findViewById(R.id.ll_zw);
        llNx = view.findViewById(R.id.ll_nx);
        llQy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoaded) {
                    showPickerView();
                }
            }
        });
        llYx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (conflgModel != null) {
                    pickYx();
                }
            }
        });
        llZw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (conflgModel != null) {
                    pickZw();
                }
            }
        });
        llNx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (conflgModel != null) {
                    pickNx();
                }
            }
        });
        // Must run before any Job/getList reply arrives, because onSuccess calls
        // mAdapter.notifyDataSetChanged.
        initAdapter();
        Post("Job/getJobConfig",new BaseParam(),JobConflgModel.class);
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // Every list request passes "1" first, followed by the current filters, which are all
        // still empty at this point.
        Post("Job/getList",new JobListParam("1",zw,yx,nx,province,city,area,pageIndex+""),JoinUsModel.class);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess clear mList before adding the reply, so a refresh
                // replaces the rows instead of appending to them.
                pageIndex = 1;
                Post("Job/getList",new JobListParam("1",zw,yx,nx,province,city,area,pageIndex+""),JoinUsModel.class);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before posting. For example, after page 1 the next load-more asks
                // for page 2, and onSuccess appends those rows because pageIndex is no longer 1.
                pageIndex++;
                Post("Job/getList",new JobListParam("1",zw,yx,nx,province,city,area,pageIndex+""),JoinUsModel.class);
            }
        });
    }

    @Override
    protected void init() {
        super.init();
    }
    void initAdapter(){
        mAdapter = new JobSearchAdapter(getContext(),mList,R.layout.item_job_search);
        rvJob.setLayoutManager(new LinearLayoutManager(getContext()));
        rvJob.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View view, Object o, int i) {
                Intent intent = new Intent(getContext(),JobSearchDetailsActivity.class);
                // The job id is looked up by row index in mList, the same list the adapter
                // displays.
                intent.putExtra("id",mList.get(i).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View view, Object o, int i) {
                return false;
            }
        });
    }

    /**
     * 选择年限
     */
    void pickNx(){
        // Reached only after a successful config reply has set conflgModel. The working_life
        // strings are shown in their server order in a non-cyclic wheel.
        TextPickerView pickerBirthday = new TextPickerView(getContext(), conflgModel.getData().getWorking_life().toArray(new String[conflgModel.getData().getWorking_life().size()]));
        pickerBirthday.setCyclic(false);
        pickerBirthday.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
            // The year parameter carries the chosen text. It becomes nx, and page 1 is
            // re-requested with the other filters kept.
            @Override
            public void onTimeSelect(String year) {
                tvNx.setText(year);
                setRed(tvNx,ivNx);
                nx = year;
                pageIndex = 1;
                Post("Job/getList",new JobListParam("1",zw,yx,nx,province,city,area,pageIndex+""),JoinUsModel.class);
            }
        });
        pickerBirthday.show();
    };
    /**
     * 选择职位
     */
    void pickZw(){
        // Same flow as pickNx, but the options come from the config's job list and the result is
        // stored in zw.
        TextPickerView pickerBirthday = new TextPickerView(getContext(), conflgModel.getData().getJob().toArray(new String[conflgModel.getData().getJob().size()]));
        pickerBirthday.setCyclic(false);
        pickerBirthday.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
            @Override
            public void onTimeSelect(String year) {
                tvZw.setText(year);
                setRed(tvZw,ivZw);
                zw = year;
                pageIndex = 1;
                Post("Job/getList",new JobListParam("1",zw,yx,nx,province,city,area,pageIndex+""),JoinUsModel.class);
            }
        });
        pickerBirthday.show();
    };
    /**
     * 选择薪资
     */
    void pickYx(){
        // Same flow as pickNx, but the options come from the config's salary list and the result
        // is stored in yx.
        TextPickerView pickerBirthday = new TextPickerView(getContext(), conflgModel.getData().getSalary().toArray(new String[conflgModel.getData().getSalary().size()]));
        pickerBirthday.setCyclic(false);
        pickerBirthday.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
            @Override
            public void onTimeSelect(String year) {
                tvYx.setText(year);
                setRed(tvYx,ivYx);
                yx = year;
                pageIndex = 1;
                Post("Job/getList",new JobListParam("1",zw,yx,nx,province,city,area,pageIndex+""),JoinUsModel.class);
            }
        });
        pickerBirthday.show();
    };

    /**
     * Runs on the worker thread. It inserts a "不限" entry at index 0 of every province's cities and
     * every city's areas, then flattens the data into the bean and name lists.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(getContext(), "address.json").toString();//获取assets目录下的json文件数据

        List<AddressBean> jsonBean = JSONObject.parseArray(JsonData, AddressBean.class);//用 fastjson 转成实体


        options1Items = jsonBean;
        for (AddressBean addressBean : jsonBean){
            // The inserted placeholder city gets one area with no name. The loop below then
            // prepends a "不限" area to it as well, so its areas are "不限" followed by an unnamed
            // entry.
            AddressBean.CityListBean cityListBean = new AddressBean.CityListBean();
            List<AddressBean.CityListBean.AreaListBean> list = new ArrayList<>();
            AddressBean.CityListBean.AreaListBean areaListBean = new AddressBean.CityListBean.AreaListBean();
            list.add(areaListBean);
            cityListBean.setAreaList(list);
            cityListBean.setName("不限");
            // Prepending at index 0 makes index 0 the no-filter choice at the city level and at
            // the area level.
            addressBean.getCityList().add(0,cityListBean);

            // This loop also reaches the placeholder city, because it was inserted just above.
            for (AddressBean.CityListBean cityListBean1:addressBean.getCityList()){
                AddressBean.CityListBean.AreaListBean areaListBean1= new AddressBean.CityListBean.AreaListBean();
                areaListBean1.setName("不限");
                cityListBean1.getAreaList().add(0,areaListBean1);
            }
        }



        // Province i's entries go to index i of every list, so options2Items.get(i),
        // options3Items.get(i) and the name lists line up with options1Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            options1ItemsName.add(jsonBean.get(i).getName());
            ArrayList<AddressBean.CityListBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<AddressBean.CityListBean.AreaListBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            ArrayList<String> CityList_String = new ArrayList<>();
            ArrayList<List<String>> Province_AreaList_name = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                ArrayList<AddressBean.CityListBean.AreaListBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                List<String> City_AreaList_name = new ArrayList<>();
                CityList.add(jsonBean.get(i).getCityList().get(c));
                CityList_String.add(jsonBean.get(i).getCityList().get(c).getName());

                for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getAreaList().size(); d++) {//遍历该城市的所有地区
                    City_AreaList.add(jsonBean.get(i).getCityList().get(c).getAreaList().get(d));
                    City_AreaList_name.add(jsonBean.get(i).getCityList().get(c).getAreaList().get(d).getName());
                }
                Province_AreaList.add(City_AreaList);
                Province_AreaList_name.add(City_AreaList_name);
            }

            options2Items.add(CityList);
            options3Items.add(Province_AreaList);

            /**添加城市数据*/
            options2ItemsName.add(CityList_String);
            options3ItemsName.add(Province_AreaList_name);


        }
        // Sent from the worker thread. mHandler sets isLoaded when it handles this message.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }






    /**
     * Called only once isLoaded is true, so the bean and name lists are complete.
     */
    private void showPickerView() {


        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                province =options1Items.get(options1).getName();
                // A "不限" city becomes an empty filter. For example, province P with city "不限" and
                // area "不限" gives city "" and area "", so the header shows P.
                city = (options2Items.get(options1).get(options2).getName().equals("不限"))?"":options2Items.get(options1).get(options2).getName();
                String areaName = options3Items.get(options1).get(options2).get(options3).getName();
                // The null check covers the unnamed area carried by the placeholder city.
                area = (areaName == null || areaName.equals("不限"))?"":areaName;
                // The header shows the most specific non-empty level: area, else city, else
                // province.
                if (!area.equals("")){
                    tvQy.setText(area);
                }else if (!city.equals("")){
                    tvQy.setText(city);
                }else {
                    tvQy.setText(province);
                }
                setRed(tvQy,ivQy);
                // Back to page 1, so the reply replaces the list instead of appending.
                pageIndex = 1;
                Post("Job/getList",new JobListParam("1",zw,yx,nx,province,city,area,pageIndex+""),JoinUsModel.class);
            }
        })

                .setContentTextSize(14)
                .build();
        pvOptions.setPicker(options1ItemsName, options2ItemsName,options3ItemsName);//三级选择器
        pvOptions.show();
    }






    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. It
     * hands the parse to a worker thread and receives its completion message.
     */
    private Handler mHandler = new Handler() {//非第三方依赖的 用Handler
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:

                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:

                    // Set while handling the message rather than inside initJsonData, so the flag
                    // changes on the handler's thread.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };
    /**
     * Marks a filter header as having a selection by changing its text colour and dropdown icon.
     */
    void setRed(TextView tv,ImageView iv){
        tv.setTextColor(Color.parseColor("#F65663"));
        iv.setImageResource(R.mipmap.jobrecruitment_dropdown_sel);
    }
    /**
     * Restores the unselected text colour and dropdown icon that setRed replaces.
     */
    void setGray(TextView tv,ImageView iv){
        tv.setTextColor(Color.parseColor("#8B8B8B"));
        iv.setImageResource(R.mipmap.jobrecruitment_dropdown_nor);
    }

    @Override
    public void onSuccess(String iface, Object body) {
        super.onSuccess(iface, body);
        switch (iface){
            case "Job/getList":
                JoinUsModel joinUsModel = (JoinUsModel) body;
                // Both finish calls run on every list reply, so whichever of refresh or load-more
                // is pending stops its indicator, even when the reply carries an error code.
                if (refreshLayout!=null){
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                if (joinUsModel.getCode().equals(SUCCESS)){
                    // Page 1 clears first, so a refresh or a new filter replaces the rows, while
                    // later pages append. A null data field adds nothing, but the adapter is still
                    // notified.
                    if (pageIndex==1)mList.clear();
                    if (joinUsModel.getData()!=null)mList.addAll(joinUsModel.getData());
                    mAdapter.notifyDataSetChanged();
                }else if (joinUsModel.getCode().equals("102")){
                    if (pageIndex==1)mList.clear();
                    if (joinUsModel.getData()!=null)mList.addAll(joinUsModel.getData());
                    mAdapter.notifyDataSetChanged();
                }else {
                    ToastInfo(joinUsModel.getMsg());
                }
                break;
            case "Job/getJobConfig":
                JobConflgModel configModel = (JobConflgModel) body;
                // A failed reply shows its message and leaves conflgModel as it was.
                if (!configModel.getCode().equals(SUCCESS)){
                    ToastInfo(configModel.getMsg());
                }else {
                    conflgModel = configModel;
                }
                break;
        }
    }
}
