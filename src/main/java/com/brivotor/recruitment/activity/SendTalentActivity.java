/*
 * Builds a form that collects a person's name, phone, job nature, industry and skill, salary,
 * working years, a three-level work location, the text in tvFl and up to six photos, then posts it
 * to "Job/addData". The job-nature picker, the industry picker and the salary and years pickers
 * wait for the "Job/getJobConfig" response stored in model. The skill picker waits for a chosen
 * industry. The location picker waits for address.json, which a worker thread started through
 * mHandler parses into parallel option lists. Photos come from the camera or the album and go into
 * the shared images list, which ends with a DEFAULT_ADD placeholder tile while fewer than six
 * photos are present. On send, the form is posted at once if there are no photos. Otherwise each
 * photo is compressed and uploaded on a background thread, and the returned URLs are joined and
 * posted.
 */
package com.brivotor.recruitment.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.talvalia.smile.utils.ToastUtil;
import com.mcxtzhang.commonadapter.rv.OnItemClickListener;
import com.netease.nim.uikit.support.permission.TipsDialog;
import com.brivotor.R;
import com.brivotor.base.BaseActivity;
import com.brivotor.ebook.utils.EventBusUtil;
import com.brivotor.live.SharedPreferencesUtil;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.param.BaseParam;
import com.brivotor.recruitment.adapter.AddImgAdapter;
import com.brivotor.recruitment.event.CloseImageEvent;
import com.brivotor.recruitment.model.AddressBean;
import com.brivotor.recruitment.model.AddressBean.CityListBean;
import com.brivotor.recruitment.model.JobConflgModel;
import com.brivotor.recruitment.param.SendTalentParam;
import com.brivotor.recruitment.utils.CameraPhotoUtil;
import com.brivotor.recruitment.utils.FileUtil;
import com.brivotor.recruitment.utils.ImageUtils;
import com.brivotor.recruitment.utils.UploadUtil;
import com.brivotor.recruitment.view.IndustryPickerView;
import com.brivotor.recruitment.view.SkillPickerView;
import com.brivotor.utils.GetJsonDataUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

/**
 * Implements the EasyPermissions callbacks so that the camera permission request made in takePhoto
 * comes back to onPermissionsGranted or onPermissionsDenied.
 */
public class SendTalentActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    EditText etName, etPhone;
    TextView tvQzxz, tvSshy, tvGzzn, tvYx, tvGzdd, tvGznx, tvSend, tvFl;
    RecyclerView rvImage;
    /**
     * Output location given to the camera in camera(). handleCameraResult reads the photo back
     * from this field, not from the result intent.
     */
    Uri fileUri;
    private File file;
    private PopupWindow popupWindow;
    private TipsDialog tipsDialogShiWu;
    /**
     * Message shown in the first-time dialog that explains the camera permission request.
     */
    public static final String SINGLE_SAVE = "您还没有开启相机权限，开启后即可使用拍照功能";
    /**
     * Sentinel passed as the position when the placeholder tile is tapped. Grid positions stay
     * below six, so addImageToList can tell "append" apart from "replace the photo at this index".
     */
    static final int ADD_PHOTO = 2001;
    /**
     * Request code for the album chooser. onActivityResult routes it to handleAlbumResult.
     */
    private static final int REQUEST_ALBUM = 9163;
    /**
     * What mHandler does with each message: MSG_LOAD_DATA starts the parsing thread,
     * MSG_LOAD_SUCCESS enables the location picker, and MSG_LOAD_FAILED does nothing.
     */
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    private static final int MSG_LOAD_DATA = 1;
    /**
     * Placeholder entry in images that the adapter shows as the add tile. It sits at the end of
     * the list, is dropped when the sixth photo is added, and is removed for the duration of an
     * upload.
     */
    public static final String DEFAULT_ADD = "DEFAULT_ADD";
    /**
     * Request code for the camera capture. onActivityResult routes it to handleCameraResult.
     */
    public static final int REQUEST_PICK = 9162;
    /**
     * Request code for the camera permission. onPermissionsGranted acts only on this code.
     */
    public static final int PHOTO_PICKED_WITH_DATA = 3021;

    private String[] permissionsCamera;

    /**
     * Stays null until "Job/getJobConfig" answers with SUCCESS, and is reset to null on any other
     * code. The job-nature and industry taps and showPick do nothing while it is null.
     */
    private JobConflgModel model = null;

    /**
     * Options for the job-nature picker. The chosen index plus one is sent as job_type.
     */
    List<String> qzxzList = new ArrayList<>();

    /**
     * job_type becomes "1" or "2" once a job nature is picked. It stays "" if none is picked, and
     * is sent as is in both cases.
     */
    String job_type = "", industry = "", work = "", salary = "", years = "";

    private AddImgAdapter mAdapter;
    /**
     * images holds the local photo paths in grid order plus the placeholder. uploadImgs collects
     * the server URLs in the same order during upload().
     */
    List<String> images = new ArrayList<>(), uploadImgs = new ArrayList<>();

    /**
     * Comma-joined upload URLs sent as the last SendTalentParam argument. It is "" when no photos
     * are attached.
     */
    String imgStr = "";
    /**
     * Target of the pending photo pick. camera() or openSystemAlbum() set it before launching, and
     * addImageToList reads it when the result returns.
     */
    private int changePos;

    private void initDynamicPermissions() {
        permissionsCamera = new String[]{Manifest.permission.CAMERA};
    }

    @Override
    protected void init() {
        super.init();

        qzxzList.add("全职");
        qzxzList.add("兼职");

        // Must run before any takePhoto call, because the permission checks and the request read
        // permissionsCamera.
        initDynamicPermissions();

        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        tvQzxz = findViewById(R.id.tv_qzxz);
        tvSshy = findViewById(R.id.tv_sshy);
        tvGzzn = findViewById(R.id.tv_gzzn);
        tvYx = findViewById(R.id.tv_yx);
        tvGzdd = findViewById(R.id.tv_gzdd);
        tvGznx = findViewById(R.id.tv_gznx);
        tvFl = findViewById(R.id.tv_fl);
        rvImage = findViewById(R.id.rv_image);
        tvSend = findViewById(R.id.tv_send);



        // Tapping is ignored until the job config has loaded, since the job-nature picker is only
        // built when model holds data.
        tvQzxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model != null) {
                    showPick(1);
                }
            }
        });

        tvSshy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model != null) {
                    showIndustryList();
                }
            }
        });

        // The skill list is the children of the chosen industry, so the user is told to pick an
        // industry first.
        tvGzzn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selIndustryModel == null) {
                    ToastUtil.ToastInfo("请先选择所属行业");
                    return;
                }
                showSkillList();
            }
        });

        // These two taps call showPick directly. showPick itself shows nothing while model or its
        // data is null.
        tvYx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPick(2);
            }
        });

        // Taps are ignored until the worker thread has filled the option lists and
        // MSG_LOAD_SUCCESS has set isLoaded. This keeps the picker from reading lists that are
        // still being built.
        tvGzdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isLoaded){
                    showPickerView();
                }
            }
        });

        tvGznx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPick(3);
            }
        });

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 只有“添加”占位项时表示没有选择图片
                if (images.size() == 1 && images.contains(DEFAULT_ADD)) {
                    imgStr = "";
                    // With no photos, the form is posted straight away with an empty imgStr. A
                    // city or area of "不限" is sent as "", and so is a location that was never
                    // picked.
                    Post("Job/addData", new SendTalentParam(2, etName.getText().toString(), etPhone.getText().toString(),
                            job_type, tvSshy.getText().toString(), tvGzzn.getText().toString(), tvYx.getText().toString(),
                            tvGznx.getText().toString(), province, city.equals("不限") ? "" : city, !area.equals("不限") ? area : "", tvFl.getText().toString(), imgStr), BaseBean.class);
                } else {
                    // Passes the same list object, so the placeholder that upload() removes before
                    // starting its thread is also gone from the list the thread iterates. Only
                    // photo paths are uploaded.
                    upload(images);
                }
            }
        });


        // Starts address parsing through the handler. The MSG_LOAD_DATA case creates the worker
        // thread only once.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        // The response arrives in onSuccess under the "Job/getJobConfig" key and fills model.
        Post("Job/getJobConfig", new BaseParam(), JobConflgModel.class);

        // Adds the first placeholder, so images starts as [DEFAULT_ADD]. The send button's
        // no-photo check depends on this.
        initAdapter();




        // Subscribes this activity to CloseImageEvent, which removes a photo from the grid.
        EventBusUtil.register(this);
    }

    @Override
    protected void initTitleBar(RelativeLayout title_bar_bg_layout, TextView title_left_text, ImageView title_left_icon, TextView title_middle_text, ImageView title_right_icon, TextView title_right_text) {
        super.initTitleBar(title_bar_bg_layout, title_left_text, title_left_icon, title_middle_text, title_right_icon, title_right_text);

        title_bar_bg_layout.setBackgroundResource(R.mipmap.title_bg);
        title_middle_text.setText("找人才");
    }

    /**
     * Current industry and skill choices. A new industry resets the skill to null.
     */
    private JobConflgModel.DataBean.PositionBean selIndustryModel = null;
    private JobConflgModel.DataBean.PositionBean.ChildrenBean selSkillModel = null;

    void showIndustryList() {
        if (model == null || model.getData() == null) return;

        // The industry options come from the position list of the loaded job config.
        IndustryPickerView pickerView = new IndustryPickerView(this, model.getData().getPosition());
        pickerView.setCyclic(false);
        pickerView.setOnTextSelectListener(new IndustryPickerView.OnTextSelectListener() {
            @Override
            public void onTimeSelect(JobConflgModel.DataBean.PositionBean industry) {
                selIndustryModel = industry;
                tvSshy.setText(selIndustryModel.getName());

                // Clearing the skill whenever the industry changes keeps tvGzzn from showing a
                // skill that belongs to the previous industry.
                selSkillModel = null;
                tvGzzn.setText("");
            }
        });

        pickerView.show();
    }

    void showSkillList() {
        if (selIndustryModel == null) return;

        // Offers only the children of the selected industry. showSkillList returns early when no
        // industry has been picked.
        SkillPickerView pickerView = new SkillPickerView(this, selIndustryModel.getChildren());
        pickerView.setCyclic(false);
        pickerView.setOnTextSelectListener(new SkillPickerView.OnTextSelectListener() {
            @Override
            public void onTimeSelect(JobConflgModel.DataBean.PositionBean.ChildrenBean children) {
                selSkillModel = children;
                tvGzzn.setText(selSkillModel.getName());
            }
        });

        pickerView.show();
    }

    /**
     * Type 1 is job nature from qzxzList, 2 is salary_sub and 3 is working_life_sub. Both
     * setPicker and the listener branch on the same type, so options1 indexes the list that was
     * shown. For example, picking 兼职 (index 1) sets job_type to "2". Salary and years are only
     * written to their text views, which is where the send code reads them.
     */
    void showPick(final int type) {
        if (model != null && model.getData() != null) {
            OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    if (type == 1) {
                        tvQzxz.setText(qzxzList.get(options1));
                        job_type = "" + (options1 + 1);
                    } else if (type == 2) {
                        tvYx.setText(model.getData().getSalary_sub().get(options1));
                    } else if (type == 3) {
                        tvGznx.setText(model.getData().getWorking_life_sub().get(options1));
                    }
                }
            })
                    .setContentTextSize(14)
                    .build();

            if (type == 1) {
                pickerView.setPicker(qzxzList);
            } else if (type == 2) {
                pickerView.setPicker(model.getData().getSalary_sub());
            } else if (type == 3) {
                pickerView.setPicker(model.getData().getWorking_life_sub());
            }
            pickerView.show();
        }
    }


    // -------------------------------------地址选择器-------------------
    private List<AddressBean> options1Items = new ArrayList<>();
    private List<ArrayList<AddressBean.CityListBean>> options2Items = new ArrayList<>();
    private List<ArrayList<ArrayList<AddressBean.CityListBean.AreaListBean>>> options3Items = new ArrayList<>();

    private List<String> options1ItemsName = new ArrayList<>();
    private List<List<String>> options2ItemsName = new ArrayList<>();
    private List<List<List<String>>> options3ItemsName = new ArrayList<>();

    /**
     * Created once by the MSG_LOAD_DATA case and kept, so a repeated message does not parse the
     * file again.
     */
    private Thread thread;
    /**
     * Location chosen in showPickerView. All three stay "" until the user picks a location.
     */
    private String province = "";
    private String city = "";
    private String area = "";

    /**
     * Runs on the worker thread. It parses address.json, inserts the "不限" entries into the parsed
     * beans, flattens them into the option lists, and then posts MSG_LOAD_SUCCESS. Nothing reads
     * the lists before isLoaded becomes true.
     */
    private void initJsonData() {//解析数据
        GetJsonDataUtil jsonDataUtil = new GetJsonDataUtil();
        String JsonData = jsonDataUtil.getJson(this, "address.json");
        options1Items = JSONObject.parseArray(JsonData, AddressBean.class);

        for (AddressBean bean : options1Items) {
            CityListBean newCity = new CityListBean();
            List<CityListBean.AreaListBean> areaLists = new ArrayList<>();

            CityListBean.AreaListBean a = new CityListBean.AreaListBean();
            a.setName("");
            areaLists.add(a);
            newCity.setAreaList(areaLists);
            newCity.setName("不限");

            // Index 0 of every province's city list becomes "不限", and index 0 of every city's area
            // list becomes "不限" too. The added city starts with one blank area, so after the
            // inner loop its areas are "不限" followed by that unnamed entry.
            bean.getCityList().add(0, newCity);
            for (CityListBean city : bean.getCityList()) {
                CityListBean.AreaListBean newArea = new CityListBean.AreaListBean();
                newArea.setName("不限");
                city.getAreaList().add(0, newArea);
            }
        }

        // Flattening step: for province i, each city c adds its bean to cityList and its area
        // beans to areaList[c]. The name lists are filled in the same order, so picker index
        // triples line up across the bean lists and the name lists.
        for (int i = 0; i < options1Items.size(); i++) {
            options1ItemsName.add(options1Items.get(i).getName());

            ArrayList<CityListBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<CityListBean.AreaListBean>> areaList = new ArrayList<>();//该省的所有地区列表（第三级）

            ArrayList<String> cityNames = new ArrayList<>();//该省的城市列表名字（第二级）
            ArrayList<List<String>> areaNames = new ArrayList<>();//该省的地区列表名字（第三级）

            for (int c = 0; c < options1Items.get(i).getCityList().size(); c++) {//遍历该省份的所有市
                ArrayList<CityListBean.AreaListBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                List<String> city_AreaNames = new ArrayList<>();

                cityList.add(options1Items.get(i).getCityList().get(c));//添加城市
                cityNames.add(options1Items.get(i).getCityList().get(c).getName());

                for (int d = 0; d < options1Items.get(i).getCityList().get(c).getAreaList().size(); d++) {//遍历该城市的所有地区
                    CityListBean.AreaListBean areaModel = options1Items.get(i).getCityList().get(c).getAreaList().get(d);

                    city_AreaList.add(areaModel);//添加该城市所有地区数据
                    city_AreaNames.add(options1Items.get(i).getCityList().get(c).getAreaList().get(d).getName());
                }
                areaList.add(city_AreaList);//添加该省所有地区数据
                areaNames.add(city_AreaNames);
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            options2ItemsName.add(cityNames);

            /**
             * 添加地区数据
             */
            options3Items.add(areaList);
            options3ItemsName.add(areaNames);
        }
        // Posting through mHandler moves the isLoaded update off this worker thread and onto the
        // thread the handler was created on.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }


    private void showPickerView() {// 弹出选择器（省市区三级联动效果）
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // The three indexes look up the beans behind the names the picker showed. For
                // example, province index 3, city index 0 and area index 0 give that province's
                // name followed by "不限不限". The send code turns both parts into "".
                province = options1Items.get(options1).getName();
                city = options2Items.get(options1).get(options2).getName();
                area = options3Items.get(options1).get(options2).get(options3).getName();

                tvGzdd.setText(province + city + area);
            }
        })
                .setContentTextSize(14)
                .build();

        pvOptions.setPicker(options1ItemsName, options2ItemsName, options3ItemsName);
        pvOptions.show();
    }


    /**
     * Created as a field initializer, so it is bound to the thread that constructs the activity.
     * The worker thread's MSG_LOAD_SUCCESS is handled there.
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
                    // Enables the work-location tap handler.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    break;

            }
        }
    };

    private boolean isLoaded = false;

    // ---------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseImageEvent event) {
        // Removes the photo at event.pos and then re-appends the placeholder if it was missing.
        // For example, a full grid of six photos drops to five photos followed by the add tile.
        images.remove(event.pos);
        if (!images.contains(DEFAULT_ADD)) {
            images.add(DEFAULT_ADD);
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onSuccess(String apiName, Object result) {
        super.onSuccess(apiName, result);

        switch (apiName) {
            case "Job/getJobConfig":
                // A non-success code shows the server message and drops the model, which keeps the
                // config-based pickers disabled.
                model = (JobConflgModel) result;
                if (!model.getCode().equals(SUCCESS)) {
                    ToastInfo(model.getMsg());
                    model = null;
                }
                break;

            case "Job/addData":
                BaseBean reply = (BaseBean) result;
                // On success the screen closes. On failure, upload() has already removed the
                // placeholder, so restoreAddTile puts it back for another try.
                if (reply.getCode().equals(SUCCESS)) {
                    ToastInfo("发布成功");
                    finish();
                } else {
                    ToastInfo(reply.getMsg());
                    restoreAddTile();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again only if not already registered. EventBus rejects a second registration
        // of the same subscriber, and init() has already registered once.
        if (!EventBusUtil.isRegistered(this)) {
            EventBusUtil.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer holds this destroyed activity.
        if (EventBusUtil.isRegistered(this)) {
            EventBusUtil.unregister(this);
        }
    }

    void initAdapter() {
        // Starts the grid with only the add tile. Later edits keep it at the end of the list.
        images.add(DEFAULT_ADD);

        mAdapter = new AddImgAdapter(this, images, R.layout.item_add_image);
        // Photos are shown three per row.
        GridLayoutManager msg = new GridLayoutManager(this, 3);
        rvImage.setLayoutManager(msg);
        rvImage.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, final int pos) {
                // A tap on the add tile passes the ADD_PHOTO sentinel so the picked photo is
                // appended. A tap on a photo passes its index so the new photo replaces it.
                if (images.get(pos).equals(DEFAULT_ADD)) {
                    showPhotoPopupWindow(ADD_PHOTO);
                } else {
                    showPhotoPopupWindow(pos);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                return false;
            }
        });
    }

    /**
     * Opens a full-screen bottom sheet offering camera or album. The chosen action receives pos
     * and later decides between append and replace.
     */
    private void showPhotoPopupWindow(final int pos) {

        final View conentView = getLayoutInflater().inflate(R.layout.photo_item, null, false);
        popupWindow = new PopupWindow(conentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popWindowAnimation);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // The popup covers the whole screen, so tapping conentView's background (its click
        // listener below) is how the user dismisses it without choosing.
        popupWindow.showAtLocation(conentView, Gravity.BOTTOM, 0, 0);

        TextView tvQuxiao = (TextView) conentView.findViewById(R.id.tv_quxiao);
        final TextView tvPaiZhao = (TextView) conentView.findViewById(R.id.tv_paizhao);
        final TextView tvXiangCe = (TextView) conentView.findViewById(R.id.tv_xiangce);
        TextView tvHuan = (TextView) conentView.findViewById(R.id.tv_huan);

        tvHuan.setText("添加图片");
        tvPaiZhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 means camera and type 2 means album in takePhoto.
                takePhoto(1, pos);
                dismissPopupWindow();
            }
        });

        tvXiangCe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto(2, pos);
                dismissPopupWindow();
            }
        });

        conentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopupWindow();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

    }

    private void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Dropping the reference means the next showPhotoPopupWindow call builds a fresh
            // popup, and repeated dismiss calls do nothing.
            popupWindow = null;
        }
    }

    /**
     * Position kept for onPermissionsGranted, because the camera can only be opened after the
     * asynchronous permission answer returns.
     */
    private int posType = 0;

    /**
     * Camera path: with the permission already granted it opens the camera. After one earlier
     * request (the stored flag is true) it offers the app settings screen. Otherwise it shows an
     * explanation dialog and then requests the permission. The album path needs no permission
     * check here.
     */
    void takePhoto(int type, int pos) {
        posType = pos;
        if (type == 1) {

            //检查是否有权限
            if (EasyPermissions.hasPermissions(SendTalentActivity.this, permissionsCamera)) {
                camera(pos);
            } else if (SharedPreferencesUtil.getBoolean(SendTalentActivity.this, "isDeniedCameraPhoto", false)) {
                // 开启权限
                tipsDialogShiWu = new TipsDialog(SendTalentActivity.this).builder()
                        .setTitle("温馨提示")
                        .setMsg("跳转到权限设置页面开启相机权限")
                        .setRightButton("去设置",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                }).
                                setLeftButton("取消",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                tipsDialogShiWu.cancel();
                                            }
                                        });
                tipsDialogShiWu.show();
            } else {
                // 申请权限----我没有申请过此权限
                tipsDialogShiWu = new TipsDialog(SendTalentActivity.this).builder()
                        .setTitle("权限申请")
                        .setMsg(SINGLE_SAVE)
                        .setRightButton("允许",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The flag is stored before asking, so every later camera
                                        // attempt without the permission goes to the settings
                                        // dialog, whether this request was granted or denied.
                                        SharedPreferencesUtil.putBoolean(SendTalentActivity.this, "isDeniedCameraPhoto", true);
                                        EasyPermissions.requestPermissions(
                                                new PermissionRequest.Builder(SendTalentActivity.this, PHOTO_PICKED_WITH_DATA, permissionsCamera).build());
                                    }
                                }).
                                setLeftButton("不允许",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                tipsDialogShiWu.cancel();
                                            }
                                        });
                tipsDialogShiWu.show();
            }
        } else if (type == 2) {
            // openSystemAlbum records pos in changePos before launching the chooser.
            openSystemAlbum(pos);
        }
    }

    private void openSystemAlbum(int pos) {
        changePos = pos;
        // GET_CONTENT with CATEGORY_OPENABLE limits the results to images that can be opened as
        // streams. The returned Uri is handled by getPathFromUri.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_ALBUM);
    }

    void camera(int pos) {
        changePos = pos;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checks for an app that can handle the capture intent before creating an output file.
        if (intent.resolveActivity(getPackageManager()) != null) {
            // Create the file where the photo should go
            fileUri = CameraPhotoUtil.getOutputMediaFileUri(this); // create a file to save the image
            if (fileUri != null) {
                if ("file".equalsIgnoreCase(fileUri.getScheme())) {
                    // 检查URI是否安全，避免FileUriExposedException
                    try {
                        fileUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", new File(fileUri.getPath()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.ToastInfo("拍照准备失败，请重试");
                        return;
                    }
                }

                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                // Lets the camera app write the photo into fileUri and read it.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    startActivityForResult(intent, REQUEST_PICK);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.ToastInfo("无法启动相机");
                }
            } else {
                ToastUtil.ToastInfo("创建拍照文件失败");
            }
        } else {
            ToastUtil.ToastInfo("未找到相机应用");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick returns here, so images and changePos are left as they were.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_PICK) {
            handleCameraResult(data);
        } else if (requestCode == REQUEST_ALBUM) {
            handleAlbumResult(data);
        }
    }

    /**
     * The capture intent's data is ignored. The photo is read from the fileUri chosen in camera().
     */
    private void handleCameraResult(Intent data) {
        if (fileUri != null) {
            String path = getPathFromUri(fileUri);
            if (path != null) {
                addImageToList(path);
            } else {
                Log.e("SendTalent", "Failed to get path from camera URI: " + fileUri);
                ToastUtil.ToastInfo("获取拍照图片失败");
            }
        }
    }

    private void handleAlbumResult(Intent data) {
        // A missing Uri from the album adds nothing and shows no message.
        if (data == null || data.getData() == null) return;

        Uri uri = data.getData();
        String path = getPathFromUri(uri);

        if (path != null) {
            addImageToList(path);
        } else {
            ToastUtil.ToastInfo("获取图片路径失败");
        }
    }

    /**
     * Tries three ways in order and returns the first readable local path: the MediaStore DATA
     * column, a copy of the stream into a cache file, and FileUtil.getPath. It returns null if all
     * three fail.
     */
    private String getPathFromUri(Uri uri) {
        if (uri == null) return null;

        // 尝试标准查询方式
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // If the cursor is empty, getString throws. The catch below then falls through to
                // the stream copy.
                cursor.moveToFirst();
                String path = cursor.getString(column_index);
                // A DATA path is accepted only if the file exists and can be read, so a stale or
                // inaccessible path also falls through to the copy step.
                if (path != null && new File(path).exists() && new File(path).canRead()) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // 标准查询失败或路径不可用，尝试通过流复制到缓存
        try (InputStream is = getContentResolver().openInputStream(uri)) {
            if (is != null) {
                // The millisecond timestamp gives each copy its own file name, so repeated picks
                // do not overwrite one another.
                String suffix = "IMG_" + System.currentTimeMillis() + ".jpg";
                File cacheDir = getExternalCacheDir();
                // getExternalCacheDir returns null when shared storage is unavailable, and the
                // internal cache directory is used instead.
                if (cacheDir == null) cacheDir = getCacheDir();
                if (!cacheDir.exists()) cacheDir.mkdirs();

                File cacheFile = new File(cacheDir, suffix);
                try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                }
                // Returns the path of the copy, which is readable by this app whatever the source
                // Uri was.
                return cacheFile.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SendTalent", "Failed to copy URI to cache", e);
        }

        // 最后的尝试：使用现有的FileUtil
        try {
            // Last attempt, reached only when both the query and the stream copy failed or
            // returned nothing.
            return FileUtil.getPath(this, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * In append mode (changePos == ADD_PHOTO) the placeholder is removed, the path is appended,
     * and the placeholder is added back only while there are fewer than six entries. For example,
     * [a, b, ADD] becomes [a, b, c, ADD], while five photos plus a new one give six photos and no
     * add tile. In replace mode the entry at changePos is swapped for the new path in the same
     * slot.
     */
    private void addImageToList(String path) {
        if (path == null || path.isEmpty()) return;

        if (changePos == ADD_PHOTO) {
            images.remove(DEFAULT_ADD);
            images.add(path);
            if (images.size() < 6) {
                images.add(DEFAULT_ADD);
            }
        } else {
            images.remove(changePos);
            images.add(changePos, path);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void restoreAddTile() {
        // Re-adds the add tile after an upload removed it, but only if it is missing and the grid
        // has room. Six photos therefore stay without a tile.
        if (!images.contains(DEFAULT_ADD) && images.size() < 6) {
            images.add(DEFAULT_ADD);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the placeholder on the calling thread before the worker starts, so the loop over
     * imgs (the same list as images) sees only photo paths. imgStr and uploadImgs are reset so
     * that a retry starts empty.
     */
    void upload(final List<String> imgs) {
        images.remove(DEFAULT_ADD);
        mAdapter.notifyDataSetChanged();
        imgStr = "";
        uploadImgs.clear();

        showLoadingDialog("请稍候");

        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String srcPath : imgs) {
                    HashMap<String, String> params = new HashMap<>();
                    // Each photo is compressed into its own cache file, named with
                    // System.nanoTime() so that files in one batch do not clash. The compressed
                    // copy is uploaded, not the original.
                    String compressPath = ImageUtils.compressImage(srcPath, new File(getCacheDir(), "UP_" + System.nanoTime() + ".jpg").getAbsolutePath());
                    File file = new File(compressPath);

                    // Any unreadable compressed file aborts the whole batch. The dialog is closed
                    // and the add tile restored, and nothing is posted.
                    if (!file.exists() || !file.canRead()) {
                        Log.e("SendTalent", "Upload file missing or unreadable: " + compressPath);
                        dissLoadingDialog();
                        imgStr = "";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                restoreAddTile();
                                ToastUtil.ToastInfo("图片读取失败");
                            }
                        });
                        return;
                    }

                    //上传图片
                    String result = UploadUtil.uploadFile(file, "http://api.example/Api/Uploads/upload", params);
                    try {

                        org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                        Log.e("TAG", "run: " + jsonObject);
                        // Only status 1 counts as success, and then "url" is collected. Any other
                        // status or a parse error aborts the batch the same way a missing file
                        // does.
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            String data = jsonObject.getString("url");
                            uploadImgs.add(data);
                        } else {
                            dissLoadingDialog();
                            imgStr = "";
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    restoreAddTile();
                                    ToastUtil.ToastInfo("图片上传失败");
                                }
                            });
                            return;
                        }

                    } catch (Exception e) {
                        Log.e("TAG", "run: " + e.getMessage());
                        dissLoadingDialog();
                        imgStr = "";
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                restoreAddTile();
                                ToastUtil.ToastInfo("图片上传失败");
                            }
                        });
                        e.printStackTrace();
                        return;
                    }
                }

                dissLoadingDialog();

                // A missing or unreadable file aborts the batch above, so no request is posted
                // without all of the attached photos.
                if (uploadImgs.size() != 0) {
                    for (String str : uploadImgs) {
                        imgStr += str + ",";
                    }

                    // Removes the trailing comma. For example, URLs u1 and u2 become "u1,u2," and
                    // then "u1,u2".
                    imgStr = imgStr.substring(0, imgStr.length() - 1);

                    // Runs on the UI thread because it reads the form's views and starts the
                    // network request from there.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Post("Job/addData", new SendTalentParam(2, etName.getText().toString(), etPhone.getText().toString(),
                                    job_type, tvSshy.getText().toString(), tvGzzn.getText().toString(), tvYx.getText().toString(),
                                    tvGznx.getText().toString(), province, city.equals("不限") ? "" : city, !area.equals("不限") ? area : "", tvFl.getText().toString(), imgStr), BaseBean.class);
                        }
                    });
                }
            }
        }).start();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        Log.d("SendTalent", "onPermissionsGranted: requestCode=" + requestCode);
        // Only the camera request is handled. The saved posType decides whether the photo is
        // appended or replaces an existing tile.
        if (requestCode == PHOTO_PICKED_WITH_DATA) {
            if (EasyPermissions.hasPermissions(this, permissionsCamera)) {
                camera(posType);
            } else {
                Log.w("SendTalent", "Camera Permission granted but hasPermissions is false.");
                //防止回调失败，再次尝试一次拍照逻辑
                takePhoto(1, posType);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // A denial is only logged. Because the flag was stored before the request, the next camera
        // tap offers the settings screen.
        Log.d("SendTalent", "onPermissionsDenied: requestCode=" + requestCode);
    }

    @Override
    protected int loadLayout() {
        // Layout that BaseActivity inflates for this screen. init() looks up its views by id.
        return R.layout.activity_send_talent;
    }
}
