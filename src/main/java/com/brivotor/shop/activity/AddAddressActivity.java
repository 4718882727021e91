/*
 * Lets the user add a new mall shipping address or edit an existing one, as chosen by the
 * SHOP_ADDRESS_TYPE value in kingData: "1" opens an empty form, and "2" fills it from the
 * SHOP_ADDRESS_ITEM JSON. Province, city and area lists are parsed from the assets file
 * province.json on a worker thread started through mHandler. The region picker opens only after
 * the handler marks those lists loaded. Coordinates arrive through the SHOP_LOCATION_UPDATE
 * watcher. Submit validates the form and posts to MallAddressAdd/v1/ or MallAddressEdit/v1/; when
 * the result code equals SUCCESS, onSuccess broadcasts ADDRESS_UPDATE and closes the screen.
 */
package com.brivotor.shop.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.utils.CheckUtil;
import com.talvalia.smile.utils.GsonUtil;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseActivity;
import com.brivotor.net.shopBean.JsonBean;
import com.brivotor.net.shopBean.ShopAddressListBean;
import com.brivotor.net.shopBean.ShopDataBean;
import com.brivotor.net.shopParam.shopAddAddressParam;
import com.brivotor.utils.GetJsonDataUtil;

import java.util.ArrayList;

import org.json.JSONArray;

public class AddAddressActivity extends BaseActivity {

    private String TAG = "edit";

    private EditText mNameEt, mPhoneEt, mDetailEt;
    private TextView nAddressEt, nSubmitTv, nCheckEt;
    private SwitchButton mToggleSb;
    private LinearLayout nCheckLl;

    private ShopDataBean shopDataBean;
    private ShopAddressListBean.DataBean.ListBean listBeans;
    /**
     * Holds the SHOP_ADDRESS_TYPE value. On submit only "1" takes the add branch; every other
     * value takes the edit branch, which reads listBeans and so needs the "2" setup from init.
     */
    private String status;
    /**
     * Sent as three separate fields; set by a picker choice or, in edit mode, copied from the
     * stored address.
     */
    private String province, city, area;

    /**
     * Created at most once, guarded by the null check in MSG_LOAD_DATA.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Set by the handler once parsing finishes; onClickSet opens the picker only while this is
     * true.
     */
    private boolean isLoaded = false;

    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * These are parallel lists: options2Items.get(p) holds the city names of province p, and
     * options3Items.get(p).get(c) holds the area names of city c in that province.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Starts as "1", so the address is sent as default unless the switch is turned off or the
     * edited item is not default.
     */
    private String type="1";//1默认 0不是

    @Override
    protected int loadLayout() {
        return R.layout.activity_shop_add_address;
    }

    /**
     * Created on the activity's thread with no Looper argument, so handleMessage runs there and
     * turns the worker's result into the isLoaded flag.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                // Nothing is done here. initJsonData still sends MSG_LOAD_SUCCESS after parseData
                // returns, so isLoaded becomes true even after a parse error, with whatever lists
                // were built.
                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    @Override
    protected void initTitleBar(RelativeLayout ly, TextView titleTv, ImageView backIv, TextView goTv, ImageView goIv, TextView closeTv) {
        super.initTitleBar(ly, titleTv, backIv, goTv, goIv, closeTv);
        ly.setBackgroundResource(R.mipmap.shop_title_bg);
    }

    @Override
    protected void init() {
        super.init();

        // Defaults to empty, which matches neither case and leaves the title unset.
        status=kingData.getData("SHOP_ADDRESS_TYPE","");
        switch (status){
            case "1":
                initTitle("添加地址");
                break;
            case "2":
                listBeans =new ShopAddressListBean.DataBean.ListBean();
                listBeans = (ShopAddressListBean.DataBean.ListBean) GsonUtil.Str2Bean(kingData.getData("SHOP_ADDRESS_ITEM",""), ShopAddressListBean.DataBean.ListBean.class);
                mNameEt.setText(listBeans.getU_name());
                mPhoneEt.setText(listBeans.getU_phone());
                // The parts are joined with no separator, so A, B and C show as ABC, the same way
                // the picker fills this field.
                nAddressEt.setText(listBeans.getProvince()+listBeans.getCity()+listBeans.getArea());
                mDetailEt.setText(listBeans.getAddress());
                // Only "1" turns the switch on; any other value turns it off and keeps the address
                // not default when saved untouched.
                if (listBeans.getDefaultX().equals("1")){
                    mToggleSb.setCheck(true);
                }else {
                    mToggleSb.setCheck(false);
                    type="0";
                }

                // Copied so that saving without reopening the picker resends the stored region.
                province=listBeans.getProvince();
                city=listBeans.getCity();
                area=listBeans.getArea();
                nCheckEt.setText(listBeans.getAddress());
                // The stored coordinates stay in use unless a later location update replaces them.
                la=listBeans.getLatitude();
                lo=listBeans.getLongitude();

                initTitle("修改地址");
                break;
        }
        mToggleSb.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View view, boolean checkState) {//回调 checkState开关状态
                if (!checkState){
                    type="0";
                }else {
                    type="1";
                }
            }
        });
        // Loading is started through the handler, so the worker is launched from the handler's
        // thread under its thread check.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        //判断地址更新
        kingData.registerWatcher("SHOP_LOCATION_UPDATE", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                nCheckEt.setText(kingData.getData("SHOP_LOCATION_ADDRESS_BACK",""));//选中后的地址
                la=kingData.getData("SHOP_LOCATION_LA","");
                lo=kingData.getData("SHOP_LOCATION_LO","");
            }
        });
    }

    @Override
    protected void onClickSet(int i) {
        super.onClickSet(i);
        switch (i) {
            case R.id.ay_edit_address_et:
                // Taps made before the region lists are loaded are ignored without a message.
                if (isLoaded) {
                    showPickerView();
                }
                break;

            case R.id.ay_edit_submit_tv:
                if (isInputError()){
                    return;
                }
                if (status.equals("1")){
                    Post("MallAddressAdd/v1/", new shopAddAddressParam(KingText(mNameEt), KingText(mPhoneEt), province, city, area, KingText(mDetailEt),type,"",la,lo),ShopDataBean.class);
                }else {
                    // Sends the same fields as the add call, plus the stored address id.
                    Post("MallAddressEdit/v1/", new shopAddAddressParam(KingText(mNameEt), KingText(mPhoneEt), province, city, area, KingText(mDetailEt),type,"",la,lo,listBeans.getId()),ShopDataBean.class);
                }
                break;
        }
    }

    @Override
    public void onSuccess(String api, Object o) {
        super.onSuccess(api, o);
        switch (api) {
            case "MallAddressEdit/v1/":
                shopDataBean = (ShopDataBean) o;
                // SUCCESS broadcasts ADDRESS_UPDATE and closes the screen. "104" shows the message
                // and opens LoginActivity. "105" shows nothing, and any other code shows the
                // server message.
                if (shopDataBean.getCode().equals(SUCCESS)) {
                    kingData.sendBroadCast("ADDRESS_UPDATE");
                    ToastInfo("修改成功");
                    animFinsh();
                } else if (shopDataBean.getCode().equals("104")) {
                    ToastInfo(shopDataBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (!shopDataBean.getCode().equals("105")) {
                    ToastInfo(shopDataBean.getMsg());
                }
                break;

            case "MallAddressAdd/v1/":
                shopDataBean = (ShopDataBean) o;
                // Handled the same way as the edit result; only the success toast differs.
                if (shopDataBean.getCode().equals(SUCCESS)) {
                    kingData.sendBroadCast("ADDRESS_UPDATE");
                    ToastInfo("添加成功");
                    animFinsh();
                } else if (shopDataBean.getCode().equals("104")) {
                    ToastInfo(shopDataBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                } else if (!shopDataBean.getCode().equals("105")) {
                    ToastInfo(shopDataBean.getMsg());
                }
                break;
        }
    }

    /**
     * Though declared down here, these instance initializers run before init, so both start empty,
     * and an address added without a location update posts empty coordinates.
     */
    private String la="";
    private String lo="";
    private void showPickerView() {// 弹出选择器

        // A new picker is built on each call, and no previous selection is passed to it.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three indices point into the parallel lists. For a city padded with an empty
                // area, area is "" and the text shows only the province and the city.
                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(options2);
                area = options3Items.get(options1).get(options2).get(options3);

                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);

                nAddressEt.setText(tx);
            }
        })

                .setContentTextSize(14)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    @Override
    public boolean isInputError() {
        // The phone is validated first; when it fails, this method returns without a toast of its
        // own.
        if (!CheckUtil.isPhone(mPhoneEt)) {
            return true;
        }

        if (KingText(mNameEt).isEmpty()) {
            ToastInfo("姓名不能为空");
            return true;
        } else if (KingText(nAddressEt).isEmpty()) {
            ToastInfo("城市不能为空不能为空");
            return true;
        } else if (KingText(mDetailEt).isEmpty()) {
            ToastInfo("地址详情不能为空");
            return true;
        }
        return super.isInputError();
    }

    /**
     * Runs on the worker thread. The lists it fills are read by showPickerView only after
     * MSG_LOAD_SUCCESS sets isLoaded.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;
        // For example, a province with city X (areas a and b) and city Y (no areas) adds [X, Y] to
        // options2Items and [[a, b], [""]] to options3Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {

                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Sent every time, even when parseData reported a failure.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            // Any exception stops the loop; entities parsed before it stay in the returned list.
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Override
    protected void onDestroy() {//防止内存泄露
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every queued message, so a pending MSG_LOAD_SUCCESS is not
            // handled after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
