/*
 * Shows a paged job list filtered by region, salary, position and years of work, and opens a job's
 * details when a row is tapped. Start-up does three things: it sends a handler message that parses
 * the bundled address.json on a worker thread, it requests the job config that supplies the
 * choices for the salary, position and years pickers, and it requests the first page of the list.
 * Each filter change stores its value in a field, resets pageIndex to 1 and re-requests the list
 * with all six current filter fields. Responses come back through onSuccess under the method
 * string used for the request. There, page 1 replaces the rows and later pages append.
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
import com.brivotor.recruitment.activity.JoinUsDetailsActivity;
import com.brivotor.recruitment.adapter.JoinUsAdapter;
import com.brivotor.recruitment.model.AddressBean;
import com.brivotor.recruitment.model.JobConflgModel;
import com.brivotor.recruitment.model.JoinUsModel;
import com.brivotor.recruitment.param.JobListParam;
import com.brivotor.utils.GetJsonDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields are bound in onViewCreated, so they stay null until the view exists; mList backs
 * the adapter and is rewritten by onSuccess.
 */
public class JoinUsFragment extends BaseFragment {

    /**
     * Each filter has a label and a dropdown arrow. tvQy/ivQy pair with the region picker,
     * tvYx/ivYx with salary, tvZw/ivZw with position and tvNx/ivNx with years of work, and setRed
     * recolours a pair once a value is chosen.
     */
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
    List<JoinUsModel.DataBean> mList = new ArrayList<>();
    private JoinUsAdapter mAdapter;
    /**
     * Null until a successful getJobConfig response arrives, and set back to null on a failed one;
     * the salary, position and years pickers open only while it is non-null.
     */
    private JobConflgModel conflgModel;

    /**
     * Clickable containers for the four filters; each click handler checks that its data is ready
     * before it opens a picker.
     */
    private LinearLayout ll_qy, ll_yx, ll_zw, ll_nx;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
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
        refreshLayout = view.findViewById(R.id.refreshLayout);
        ll_qy = view.findViewById(R.id.ll_qy);
        ll_yx = view.findViewById(R.id.ll_yx);
        ll_zw = view.findViewById(R.id.ll_zw);
        ll_nx = view.findViewById(R.id.ll_nx);
        ll_qy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region picker needs the lists built by initJsonData, and isLoaded turns true
                // only on MSG_LOAD_SUCCESS, so taps made before parsing finishes are ignored.
                if (isLoaded) {
                    showPickerView();
                }
            }
        });
        ll_yx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conflgModel != null) {
                    pickYx();
                }
            }
        });
        ll_zw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conflgModel != null) {
                    pickZw();
                }
            }
        });
        ll_nx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conflgModel != null) {
                    pickNx();
                }
            }
        });
        // The adapter must exist before any request is posted, because onSuccess calls
        // mAdapter.notifyDataSetChanged on the list response.
        initAdapter();
        // Starts address parsing off the main thread; the handler creates the worker at most once.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        Post("Job/getJobConfig", new BaseParam(), JobConflgModel.class);
        // First page, with every filter field still empty.
        Post("Job/getList", new JobListParam("2", zw, yx, nx, province, city, area, pageIndex + ""), JoinUsModel.class);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, so onSuccess clears mList before adding the
                // new rows.
                pageIndex = 1;
                Post("Job/getList", new JobListParam("2", zw, yx, nx, province, city, area, pageIndex + ""), JoinUsModel.class);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page with the same filters, and because pageIndex is
                // no longer 1, onSuccess appends instead of clearing; for example, starting from
                // page 1, two load-mores send "3".
                pageIndex++;
                Post("Job/getList", new JobListParam("2", zw, yx, nx, province, city, area, pageIndex + ""), JoinUsModel.class);
            }
        });
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected int loadLayout() {
        return R.layout.fragment_join_us;
    }

    void initAdapter() {
        mAdapter = new JoinUsAdapter(getContext(), mList, R.layout.item_join_us);
        rvJob.setLayoutManager(new LinearLayoutManager(getContext()));
        rvJob.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                Intent intent = new Intent(getContext(), JoinUsDetailsActivity.class);
                // position indexes mList, and only that row's id is passed to the details screen
                // as the "id" extra.
                intent.putExtra("id", mList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    void pickNx() {
        // The config's working_life list is copied into an array for the picker, and the chosen
        // string itself becomes the nx filter.
        TextPickerView pickerView = new TextPickerView(getContext(), conflgModel.getData().getWorking_life().toArray(new String[conflgModel.getData().getWorking_life().size()]));
        pickerView.setCyclic(false);
        pickerView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
            @Override
            public void onTimeSelect(String text) {
                tvNx.setText(text);
                setRed(tvNx, ivNx);
                // nx must be set before posting, because the request below reads it, and later
                // refreshes, load-mores and other filter changes keep sending it.
                nx = text;
                // A new filter starts a fresh list, so pageIndex goes back to 1 and onSuccess
                // replaces the rows.
                pageIndex = 1;
                Post("Job/getList", new JobListParam("2", zw, yx, nx, province, city, area, pageIndex + ""), JoinUsModel.class);
            }
        });
        pickerView.show();
    }

    void pickZw() {
        // Same flow as pickNx, with the config's job list feeding zw.
        TextPickerView pickerView = new TextPickerView(getContext(), conflgModel.getData().getJob().toArray(new String[conflgModel.getData().getJob().size()]));
        pickerView.setCyclic(false);
        pickerView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
            @Override
            public void onTimeSelect(String text) {
                tvZw.setText(text);
                setRed(tvZw, ivZw);
                zw = text;
                pageIndex = 1;
                Post("Job/getList", new JobListParam("2", zw, yx, nx, province, city, area, pageIndex + ""), JoinUsModel.class);
            }
        });
        pickerView.show();
    }

    void pickYx() {
        // Same flow as pickNx, with the config's salary list feeding yx.
        TextPickerView pickerView = new TextPickerView(getContext(), conflgModel.getData().getSalary().toArray(new String[conflgModel.getData().getSalary().size()]));
        pickerView.setCyclic(false);
        pickerView.setOnTextSelectListener(new TextPickerView.OnTextSelectListener() {
            @Override
            public void onTimeSelect(String text) {
                tvYx.setText(text);
                setRed(tvYx, ivYx);
                yx = text;
                pageIndex = 1;
                Post("Job/getList", new JobListParam("2", zw, yx, nx, province, city, area, pageIndex + ""), JoinUsModel.class);
            }
        });
        pickerView.show();
    }


    /**
     * Parallel picker data built by initJsonData: index i is a province, [i][c] a city of it and
     * [i][c][d] an area of that city. The Items lists hold beans for reading names back, and the
     * ItemsName lists hold the strings the picker shows.
     */
    private List<AddressBean> options1Items = new ArrayList<>();
    private List<ArrayList<AddressBean.CityListBean>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<AddressBean.CityListBean.AreaListBean>>> options3Items = new ArrayList<>();
    private List<String> options1ItemsName = new ArrayList<>();
    private List<List<String>> options2ItemsName = new ArrayList<>();
    private List<List<List<String>>> options3ItemsName = new ArrayList<>();
    /**
     * Current filter values, all empty at start and sent in every list request; city and area are
     * set back to empty when the "不限" entry is picked.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    private String zw = "";
    private String yx = "";
    private String nx = "";
    /**
     * Worker thread for parsing; it is kept so that a repeated MSG_LOAD_DATA does not start a
     * second one.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Set only by the handler on MSG_LOAD_SUCCESS, which initJsonData sends as its last step, so
     * the region picker opens only after all lists are filled.
     */
    private boolean isLoaded = false;
    /**
     * Built with the no-argument constructor, so its messages run on the thread that created the
     * fragment; it starts the parse and receives its completion there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    break;

            }
        }
    };

    /**
     * Runs on the worker thread. It parses address.json into AddressBean objects, inserts "不限"
     * entries, flattens them into the six options lists and then signals MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(getContext(), "address.json").toString();//获取json文件数据

        List<AddressBean> jsonBean = null;
        jsonBean = JSONObject.parseArray(JsonData, AddressBean.class);
        // options1Items is the parsed list itself, so the "不限" entries added below show up in it
        // as well.
        options1Items = jsonBean;

        // 每个省份和城市前面插入一个"不限"选项
        for (AddressBean bean : jsonBean) {
            // The added city gets an area list holding one AreaListBean with no name set; the loop
            // below then puts a "不限" area in front of it, so this city's areas become ["不限",
            // unnamed].
            AddressBean.CityListBean city = new AddressBean.CityListBean();
            List<AddressBean.CityListBean.AreaListBean> area = new ArrayList<>();
            area.add(new AddressBean.CityListBean.AreaListBean());
            city.setAreaList(area);
            city.setName("不限");
            bean.getCityList().add(0, city);
            // This loop also reaches the city just inserted. For example, a province with cities A
            // and B ends with cities [不限, A, B], and city A with areas a1, a2 ends with [不限, a1,
            // a2].
            for (AddressBean.CityListBean cityBean : bean.getCityList()) {
                AddressBean.CityListBean.AreaListBean area1 = new AddressBean.CityListBean.AreaListBean();
                area1.setName("不限");
                cityBean.getAreaList().add(0, area1);
            }
        }
        /**
         * 添加省份数据
         */
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            // Each pass adds exactly one entry per province to the options2 and options3 lists,
            // and city and area entries are added in the same order as their names, so the bean
            // lists and name lists stay index-aligned.
            options1ItemsName.add(jsonBean.get(i).getName());

            ArrayList<AddressBean.CityListBean> city = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<AddressBean.CityListBean.AreaListBean>> area = new ArrayList<>();//该省的所有地区列表

            ArrayList<String> cityNames = new ArrayList<>();//所有城市
            ArrayList<List<String>> areaNames = new ArrayList<>();//所有地区

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                ArrayList<AddressBean.CityListBean.AreaListBean> cityAreaList = new ArrayList<>();//该城市的所有地区列表
                List<String> akr = new ArrayList<>();
                city.add(jsonBean.get(i).getCityList().get(c));//添加城市
                cityNames.add(jsonBean.get(i).getCityList().get(c).getName());

                for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getAreaList().size(); d++) {//该城市对应地区所有数据
                    cityAreaList.add(jsonBean.get(i).getCityList().get(c).getAreaList().get(d));//添加该城市所有地区数据
                    akr.add(jsonBean.get(i).getCityList().get(c).getAreaList().get(d).getName());
                }
                area.add(cityAreaList);//添加该省所有地区数据
                areaNames.add(akr);
            }

            /**
             * 添加城市数据
             */
            options2Items.add(city);
            options2ItemsName.add(cityNames);
            /**
             * 添加地区数据
             */
            options3Items.add(area);
            options3ItemsName.add(areaNames);
        }

        // Sent only after every list is filled, and it is the only path by which isLoaded becomes
        // true.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Three-level region picker over the name lists; the selected indices are mapped back through
     * the bean lists, which share the same indexing.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getName();
                // A "不限" city maps to an empty city filter. province is always the chosen
                // province's name, since no "不限" province is added.
                city = options2Items.get(options1).get(options2).getName().equals("不限") ? "" : options2Items.get(options1).get(options2).getName();
                // The area may be the unnamed entry under a "不限" city, so a null name is checked
                // before equals; both null and "不限" give an empty area.
                area = options3Items.get(options1).get(options2).get(options3).getName() == null || options3Items.get(options1).get(options2).get(options3).getName().equals("不限") ? "" : options3Items.get(options1).get(options2).get(options3).getName();
                // The label shows the most specific choice. For example, province P with city 不限
                // gives empty city and area, so the label reads P.
                if (!area.equals("")) {
                    tvQy.setText(area);
                } else if (!city.equals("")) {
                    tvQy.setText(city);
                } else {
                    tvQy.setText(province);
                }
                setRed(tvQy, ivQy);
                // A new region resets paging like the other filters.
                pageIndex = 1;
                Post("Job/getList", new JobListParam("2", zw, yx, nx, province, city, area, pageIndex + ""), JoinUsModel.class);
            }
        })
                .setContentTextSize(14)
                .build();
        pvOptions.setPicker(options1ItemsName, options2ItemsName, options3ItemsName);//三级选择器
        pvOptions.show();
    }

    /**
     * Marks a filter as chosen: the label gets the highlight colour and the arrow gets the
     * selected dropdown icon.
     */
    void setRed(TextView tv, ImageView iv) {
        tv.setTextColor(Color.parseColor("#F65663"));
        iv.setImageResource(R.mipmap.jobrecruitment_dropdown_sel);
    }

    /**
     * Counterpart of setRed, using the grey colour and the normal dropdown icon.
     */
    void setGray(TextView tv, ImageView iv) {
        tv.setTextColor(Color.parseColor("#8B8B8B"));
        iv.setImageResource(R.mipmap.jobrecruitment_dropdown_nor);
    }

    @Override
    public void onSuccess(String method, Object o) {
        super.onSuccess(method, o);
        JoinUsModel model;
        switch (method) {
            case "Job/getJobConfig":
                conflgModel = (JobConflgModel) o;
                // A code other than "101" shows the message and leaves conflgModel null.
                if (!conflgModel.getCode().equals(SUCCESS)) {
                    ToastInfo(conflgModel.getMsg());
                    conflgModel = null;
                }
                break;
            case "Job/getList":
                model = (JoinUsModel) o;
                // Both finish calls run on every list response, whether a refresh, a load-more or
                // a filter change started it, so the indicators stop in each case.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                if (model.getCode().equals(SUCCESS)) {
                    // Only page 1 clears; later pages append, which is how load-more grows the
                    // list.
                    if (pageIndex == 1) {
                        mList.clear();
                    }
                    // A null data field leaves mList as it is, after the page-1 clear.
                    if (model.getData() != null) {
                        mList.addAll(model.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                } else if (model.getCode().equals("102")) {
                    if (pageIndex == 1) {
                        mList.clear();
                    }
                    if (model.getData() != null) {
                        mList.addAll(model.getData());
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Any other code shows the server message and leaves mList untouched.
                    ToastInfo(model.getMsg());
                }
                break;
        }
    }
}
