/*
 * Collects a job-seeker post (name, phone, pickers for several job fields, a work location and up
 * to six photos) and sends it to "Job/addData". Picker choices come from a job config fetched from
 * "Job/getJobConfig" in init, and from a bundled address.json parsed once on a background thread.
 * Photos come from the camera or a document picker, are resolved to readable file paths and shown
 * in a three-column grid whose list `images` ends with a DEFAULT_ADD placeholder tile while fewer
 * than six photos are held. On publish, the photos are compressed and uploaded one by one on a
 * worker thread, and the returned URLs are joined into `imgStr` before the post goes out on the UI
 * thread.
 */
package com.brivotor.recruitment.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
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
import com.brivotor.recruitment.model.JobConflgModel;
import com.brivotor.recruitment.param.SendSearchjobParam;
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
 * 发布找工作
 */

public class SendSearchJobActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
	/**
	 * Sentinel passed as the target position when the placeholder tile is tapped; addImageToList
	 * then appends a photo instead of replacing one. Grid positions never reach this value because
	 * the list holds at most six entries.
	 */
	static final int ADD_PHOTO = 2001;
	public static final String SINGLE_SAVE = "您还没有开启相机权限，开启后即可使用拍照功能";
	public static final String storage_SAVE = "您还没有开启存储权限，开启后即可使用相册中的图片用于识别功能";

   /**
    * Permission sets chosen per API level by initDynamicPermissions; the camera set is checked in
    * takePhoto and onPermissionsGranted.
    */
   private String[] permissionsCamera;
   private String[] permissionsStorage;
   /**
    * Grid position remembered by takePhoto so the camera can be opened for the same tile once the
    * permission request completes in onPermissionsGranted.
    */
   private int posType = 0;

   /**
    * From API 33 the storage set is the single media-images permission; below that it holds the
    * read and write external storage pair. The camera set is the same on both branches.
    */
   private void initDynamicPermissions() {
	   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		   // Android 13 (API 33) 及以上
		   permissionsCamera = new String[]{Manifest.permission.CAMERA};
		   permissionsStorage = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
	   } else {
		   // Android 12 (API 32) 及以下
		   permissionsCamera = new String[]{Manifest.permission.CAMERA};
		   permissionsStorage = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
	   }
   }

	public static final int PHOTO_PICKED_WITH_DATA = 3021;
	/**
	 * Output URI handed to the camera app in camera(); the result handler reads the photo back
	 * from here, because the camera writes to this URI.
	 */
	Uri fileUri;
	private File file;
	EditText etName;
	EditText etPhone;
	TextView tvQzxz;
	TextView tvHyyq;
	TextView tvZnyx;
	TextView tvXl;
	TextView tvYxyq;
	TextView tvGznx;
	TextView tvGzdd;
	TextView tvQzzt;
	TextView tvSend;
	RecyclerView rvImage;
	private AddImgAdapter mAdapter;
	/**
	 * Stays null until "Job/getJobConfig" succeeds, and is reset to null on an error code, so the
	 * pickers that read the config stay inert until then.
	 */
	private JobConflgModel model;
	List<String> qzxzList = new ArrayList<>();
	/**
	 * Holds the 1-based index of the chosen option as text, set in showPick; empty until the user
	 * picks.
	 */
	String job_type = "";
	List<String> qzztList = new ArrayList<>();
	String job_status = "";

	/**
	 * Local paths of picked photos, shown by mAdapter and also the list that upload iterates over.
	 * While fewer than six photos are held, the last entry is DEFAULT_ADD.
	 */
	List<String> images = new ArrayList<>();
	/**
	 * Filled from the upload worker thread with the URLs that come back, then joined into imgStr.
	 */
	List<String> uploadImgs = new ArrayList<>();
	String imgStr = "";// 图片

	/**
	 * Queues the address load first, then binds views and click handlers, starts the config
	 * request and builds the grid. initDynamicPermissions must run before any camera tap reads
	 * permissionsCamera.
	 */
	@Override
	protected void init() {
		super.init();
		qzxzList.add("全职");
		qzxzList.add("兼职");

		qzztList.add("在职");
		qzztList.add("离职");

		// Handled on the main looper after init returns; the handler starts the address-parsing
		// thread.
		mHandler.sendEmptyMessage(MSG_LOAD_DATA);// 加载地址
		etName = findViewById(R.id.et_name);
		etPhone = findViewById(R.id.et_phone);
		tvQzxz = findViewById(R.id.tv_qzxz);
		tvHyyq = findViewById(R.id.tv_hyyq);
		tvZnyx = findViewById(R.id.tv_znyx);
		tvXl = findViewById(R.id.tv_xl);
		tvYxyq = findViewById(R.id.tv_yxyq);
		tvGznx = findViewById(R.id.tv_gznx);
		tvGzdd = findViewById(R.id.tv_gzdd);
		tvQzzt = findViewById(R.id.tv_qzzt);
		tvSend = findViewById(R.id.tv_send);
		rvImage = findViewById(R.id.rv_image);

		initDynamicPermissions();

		//求职性质
		tvQzxz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (model != null) {
					showPick(1);
				}
			}
		});

		//行业要求
		tvHyyq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (model != null) {
					showIndustryList();
				}
			}
		});

		//职能意向
		tvZnyx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The skill picker lists the children of the chosen industry, so it refuses to
				// open until showIndustryList has set selIndustryModel.
				if (selIndustryModel != null) {
					showSkillList();
				} else {
					ToastUtil.ToastInfo("请先选择所属行业");
				}
			}
		});

		//学历
		tvXl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (model != null) {
					showPick(4);
				}
			}
		});

		//意向月薪
		tvYxyq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (model != null) {
					showPick(2);
				}
			}
		});

		//工作年限
		tvGznx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (model != null) {
					showPick(3);
				}
			}
		});

		//工作地点
		tvGzdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// isLoaded turns true only after initJsonData has filled the option lists, so taps
				// before parsing finishes do nothing.
				if (isLoaded) {
					showPickerView();
				}
			}
		});

		//工作状态
		tvQzzt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// No null check on model here, since type 5 reads only the local qzztList.
				showPick(5);
			}
		});

		//发布
		tvSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A one-entry list is treated as having no photos, so the post is sent at once
				// with an empty imgStr. Otherwise upload runs first and sends the post when it
				// finishes. A city or area of "不限" is sent as an empty string.
				if (images.size() == 1) {
					imgStr = "";
					SendSearchjobParam param = new SendSearchjobParam(1, etName.getText().toString(), etPhone.getText().toString(),
							job_type, tvHyyq.getText().toString(),
							tvZnyx.getText().toString(), tvYxyq.getText().toString(),
							tvGznx.getText().toString(), province, city.equals("不限") ? "" : city,
							area.equals("不限") ? "" : area, imgStr, tvXl.getText().toString(), job_status);
					Post("Job/addData", param, BaseBean.class);
				} else {
					upload(images);
				}
			}
		});

		// The reply arrives in onSuccess, which keeps the config in model or clears it on an error
		// code.
		Post("Job/getJobConfig", new BaseParam(), JobConflgModel.class);

		initAdapter();
		// Subscribes onCloseEvent; the matching unregister is in onDestroy.
		EventBusUtil.register(this);
	}

	@Override
	protected void initTitleBar(RelativeLayout titleBar, TextView tvBack, ImageView ivBack, TextView tvTitle, ImageView ivRight, TextView tvRight) {
		super.initTitleBar(titleBar, tvBack, ivBack, tvTitle, ivRight, tvRight);
		titleBar.setBackgroundResource(R.mipmap.title_bg);
		tvTitle.setText("找工作");
	}

	/**
	 * Opens the industry list from the config. Choosing an industry clears the previously chosen
	 * skill and its text, because that skill belonged to the old industry's children.
	 */
	void showIndustryList() {
		IndustryPickerView pvOptions = new IndustryPickerView(this, model.getData().getPosition());
		pvOptions.setCyclic(false);
		pvOptions.setOnTextSelectListener(new IndustryPickerView.OnTextSelectListener() {
			@Override
			public void onTimeSelect(JobConflgModel.DataBean.PositionBean position) {
				selIndustryModel = position;
				tvHyyq.setText(selIndustryModel.getName());
				selSkillModel = null;
				tvZnyx.setText("");
			}
		});
		pvOptions.show();
	}

	private PopupWindow popupWindow;

	/**
	 * Lists only the children of selIndustryModel and records the choice in selSkillModel and
	 * tvZnyx.
	 */
	void showSkillList() {
		SkillPickerView pvOptions = new SkillPickerView(this, selIndustryModel.getChildren());
		pvOptions.setCyclic(false);
		pvOptions.setOnTextSelectListener(new SkillPickerView.OnTextSelectListener() {
			@Override
			public void onTimeSelect(JobConflgModel.DataBean.PositionBean.ChildrenBean model) {
				selSkillModel = model;
				tvZnyx.setText(selSkillModel.getName());
			}
		});
		pvOptions.show();
	}

	/**
	 * One picker for five single-column choices, keyed by type: 1 and 5 use the local lists and
	 * also store a 1-based code, while 2, 3 and 4 show lists from the config. Example: choosing
	 * the second entry with type 1 sets job_type to "2". The same type selects both the data
	 * source and the target view, so each branch below must match the one in the listener.
	 */
	void showPick(final int type) {
		OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				if (type == 1) {
					tvQzxz.setText(qzxzList.get(options1));
					// Index 0 becomes "1" and index 1 becomes "2"; job_status uses the same
					// scheme.
					job_type = (options1 + 1) + "";
				} else if (type == 2) {
					tvYxyq.setText(model.getData().getSalary_sub().get(options1));
				} else if (type == 3) {
					tvGznx.setText(model.getData().getWorking_life_sub().get(options1));
				} else if (type == 4) {
					tvXl.setText(model.getData().getEducation_sub().get(options1));
				} else if (type == 5) {
					tvQzzt.setText(qzztList.get(options1));
					job_status = (options1 + 1) + "";
				}
			}
		})
				.setContentTextSize(14)
				.build();
		if (type == 1) {
			pvOptions.setPicker(qzxzList);
		} else if (type == 2) {
			pvOptions.setPicker(model.getData().getSalary_sub());//一级选项
		} else if (type == 3) {
			pvOptions.setPicker(model.getData().getWorking_life_sub());//一级选项
		} else if (type == 4) {
			pvOptions.setPicker(model.getData().getEducation_sub());//一级选项
		} else if (type == 5) {
			pvOptions.setPicker(qzztList);
		}
		pvOptions.show();
	}

	private static final int MSG_LOAD_DATA = 0x0001;
	private static final int MSG_LOAD_SUCCESS = 0x0002;
	private static final int MSG_LOAD_FAILED = 0x0003;

	/**
	 * Created on the first MSG_LOAD_DATA only; later messages of that kind see it non-null and
	 * start nothing.
	 */
	private Thread thread;
	private boolean isLoaded = false;
	/**
	 * Three levels of address beans kept parallel by index: options2Items.get(p) holds the cities
	 * of province p, and options3Items.get(p).get(c) holds the areas of city c. The name lists
	 * below mirror the same shape for the picker.
	 */
	private List<AddressBean> options1Items = new ArrayList<>();
	private List<ArrayList<AddressBean.CityListBean>> options2Items = new ArrayList<>();
	private List<ArrayList<ArrayList<AddressBean.CityListBean.AreaListBean>>> options3Items = new ArrayList<>();

	private List<String> options1ItemsName = new ArrayList<>();
	private List<List<String>> options2ItemsName = new ArrayList<>();
	private List<List<List<String>>> options3ItemsName = new ArrayList<>();
	/**
	 * Current location choice, filled by showPickerView. Empty strings until the user picks, and
	 * sent as is.
	 */
	private String province = "";
	private String city = "";
	private String area = "";
	private JobConflgModel.DataBean.PositionBean selIndustryModel = null;
	private JobConflgModel.DataBean.PositionBean.ChildrenBean selSkillModel = null;

	/**
	 * Runs on the main thread, so isLoaded is set there after the worker thread posts
	 * MSG_LOAD_SUCCESS.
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
	 * Runs on the worker thread. Each province gains a leading "不限" city, and every city,
	 * including that new one, gains a leading "不限" area. Example: cities [A, B] become ["不限", A,
	 * B], each city's areas are prefixed with "不限", and the new city holds "不限" plus one entry
	 * with no name set. Then the nested bean and name lists are built in matching order, and
	 * success is posted to the handler.
	 */
	private void initJsonData() {//解析数据
		String JsonData = new GetJsonDataUtil().getJson(this, "address.json");//获取json文件数据
		List<AddressBean> addressBeanList = JSONObject.parseArray(JsonData, AddressBean.class);
		options1Items = addressBeanList;
		for (AddressBean bean : addressBeanList) {
			AddressBean.CityListBean city = new AddressBean.CityListBean();
			List<AddressBean.CityListBean.AreaListBean> area = new ArrayList<>();
			AddressBean.CityListBean.AreaListBean bu = new AddressBean.CityListBean.AreaListBean();
			area.add(bu);
			city.setAreaList(area);
			city.setName("不限");
			// Inserting at 0 makes "不限" the default first row; the loop below then also runs over
			// this new city.
			bean.getCityList().add(0,city);
			for(AddressBean.CityListBean cityListBean:bean.getCityList()){
				AddressBean.CityListBean.AreaListBean areaListBean = new AddressBean.CityListBean.AreaListBean();
				areaListBean.setName("不限");
				cityListBean.getAreaList().add(0,areaListBean);
			}
		}
		// Builds per-province lists of cities and areas together, so the indices the picker
		// returns line up in both the bean lists and the name lists.
		for (int i = 0; i < addressBeanList.size(); i++) {
			options1ItemsName.add(addressBeanList.get(i).getName());
			ArrayList<AddressBean.CityListBean> CityList = new ArrayList<>();
			ArrayList<ArrayList<AddressBean.CityListBean.AreaListBean>> Province_AreaList = new ArrayList<>();
			ArrayList<String> cityNames = new ArrayList<>();
			ArrayList<List<String>> areaNames = new ArrayList<>();
			for (int c = 0; c < addressBeanList.get(i).getCityList().size(); c++) {
				ArrayList<AddressBean.CityListBean.AreaListBean> City_AreaList = new ArrayList<>();
				ArrayList<String> cityAreaNames = new ArrayList<>();
				CityList.add(addressBeanList.get(i).getCityList().get(c));
				cityNames.add(addressBeanList.get(i).getCityList().get(c).getName());
				for (int d = 0; d < addressBeanList.get(i).getCityList().get(c).getAreaList().size(); d++) {
					City_AreaList.add(addressBeanList.get(i).getCityList().get(c).getAreaList().get(d));
					cityAreaNames.add(addressBeanList.get(i).getCityList().get(c).getAreaList().get(d).getName());
				}
				Province_AreaList.add(City_AreaList);
				areaNames.add(cityAreaNames);
			}
			options2Items.add(CityList);
			options2ItemsName.add(cityNames);
			options3Items.add(Province_AreaList);
			options3ItemsName.add(areaNames);

		}
		mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
	}

	/**
	 * Reads the three returned indices back through the parallel bean lists and shows the
	 * concatenated names.
	 */
	private void showPickerView() {
		OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				province =options1Items.get(options1).getName();
				city = options2Items.get(options1).get(option2).getName();
				area = options3Items.get(options1).get(option2).get(options3).getName();
				// The extra area added to each province's "不限" city has no name set; a null name
				// is turned into an empty string here.
				if (area == null) {
					area = "";
				}
				tvGzdd.setText(province + city + area);
			}
		})
				.setContentTextSize(14)
				.build();
		pvOptions.setPicker(options1ItemsName, options2ItemsName, options3ItemsName);
		pvOptions.show();
	}

	@Override
	public void onSuccess(String url, Object object) {
		super.onSuccess(url, object);
		switch (url) {
			case "Job/getJobConfig":
				model = (JobConflgModel) object;
				if (!model.getCode().equals(SUCCESS)) {
					ToastInfo(model.getMsg());
					model = null;
				}
				break;
			case "Job/addData":
				BaseBean baseBean = (BaseBean) object;
				if(baseBean.getCode().equals(SUCCESS)){
					ToastInfo("发布成功");
					finish();
				}else{
					restoreAddPlaceholder();
					ToastInfo(baseBean.getMsg());
				}
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCloseEvent(CloseImageEvent event) {
		images.remove(event.pos);
		if (!images.contains(DEFAULT_ADD)) {
			images.add(DEFAULT_ADD);
		}
		mAdapter.notifyDataSetChanged();
	}

	public static final String DEFAULT_ADD = "DEFAULT_ADD";

	/**
	 * Seeds the list with the placeholder so the grid starts with a single add tile. Tapping the
	 * placeholder targets ADD_PHOTO, and tapping a photo targets its own index for replacement.
	 */
	void initAdapter() {
		images.add(DEFAULT_ADD);
		mAdapter = new AddImgAdapter(this, images, R.layout.item_add_image);
		GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
		rvImage.setLayoutManager(layoutManager);
		rvImage.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(ViewGroup parent, View view, Object o, int position) {
				if (images.get(position).equals(DEFAULT_ADD)) {
					showPhotoPopupWindow(ADD_PHOTO);
				} else {
					showPhotoPopupWindow(position);
				}
			}


			@Override
			public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
				return false;
			}
		});
	}

	/**
	 * Shows a full-screen bottom popup offering camera or album for the given target. The chosen
	 * option passes pos on to takePhoto and closes the popup.
	 */
	private void showPhotoPopupWindow(final int pos) {
		View contentView = getLayoutInflater().inflate(R.layout.photo_item, null, false);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.popWindowAnimation);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

		TextView tvQuxiao = contentView.findViewById(R.id.tv_quxiao);
		TextView tvPaizhao = contentView.findViewById(R.id.tv_paizhao);
		TextView tvHuan = contentView.findViewById(R.id.tv_huan);
		tvHuan.setText("添加图片");
		tvPaizhao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				takePhoto(1, pos);
				dismissPopupWindow();
			}
		});
		// The variable is reused here to hold the album option view.
		tvQuxiao = contentView.findViewById(R.id.tv_xiangce);
		tvQuxiao.setOnClickListener(new View.OnClickListener() {//相册
			@Override
			public void onClick(View v) {
				takePhoto(2, pos);
				dismissPopupWindow();
			}
		});
		// The popup fills the screen, so a tap anywhere outside the two options lands on the root
		// view and closes it.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopupWindow();
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
	}

	/**
	 * Clears the field after dismissing, so a second call does nothing.
	 */
	private void dismissPopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	private TipsDialog tipsDialogShiWu;

	/**
	 * Type 1 is the camera, behind a permission flow; type 2 opens the album with no permission
	 * check. The saved preference flag decides which dialog appears: the first time it explains
	 * and requests, and later it points to the app's settings page.
	 */
	void takePhoto(int type, int pos) {// 拍照申请权限或打开相册
		posType = pos;
		if (type == 1) {
			if (EasyPermissions.hasPermissions(SendSearchJobActivity.this, permissionsCamera)) {
				camera(pos);
			} else {
				if (!SharedPreferencesUtil.getBoolean(this, "isDeniedCameraPhoto", false)) {
					tipsDialogShiWu = new TipsDialog(this).builder().setTitle("权限申请").setMsg(SINGLE_SAVE).setRightButton("允许",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The flag is saved before the request result is known, so any
									// later call that still lacks permission shows the settings
									// dialog.
									SharedPreferencesUtil.putBoolean(SendSearchJobActivity.this, "isDeniedCameraPhoto", true);
									EasyPermissions.requestPermissions(
											new PermissionRequest.Builder(SendSearchJobActivity.this, PHOTO_PICKED_WITH_DATA, permissionsCamera)
													.build());
								}
							}).setLeftButton("不允许", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							tipsDialogShiWu.cancel();
						}
					});
					tipsDialogShiWu.show();
				} else {
					tipsDialogShiWu = new TipsDialog(this).builder().setTitle("温馨提示").setMsg("跳转到权限设置页面开启相机权限").setRightButton("去设置",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
									Uri uri = Uri.fromParts("package", getPackageName(), null);
									intent.setData(uri);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
								}
							}).setLeftButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							tipsDialogShiWu.cancel();
						}
					});
					tipsDialogShiWu.show();
				}
			}
		} else if (type == 2) {// 打开相册
			// The album path records pos itself in openSystemAlbum.
			openSystemAlbum(pos);
		}
	}

	private static final int REQUEST_ALBUM = 9163;
	/**
	 * Target of the current pick: ADD_PHOTO to append, or a grid index to replace. It is read when
	 * the result returns in addImageToList.
	 */
	private int changePos;

	/**
	 * Uses ACTION_GET_CONTENT limited to openable images; the chosen URI comes back in
	 * handleAlbumResult.
	 */
	private void openSystemAlbum(int pos) {
		this.changePos = pos;
		Intent intent;
		intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_ALBUM);
	}

	public static final int REQUEST_PICK = 9162;

	/**
	 * Only starts a capture when some app can handle the intent and an output URI can be made. A
	 * file-scheme URI is swapped for a FileProvider content URI under "<package>.fileprovider",
	 * and on failure a toast is shown and the method returns.
	 */
	void camera(int pos) {
		this.changePos = pos;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// 检查是否有相机应用能处理该Intent
		if (intent.resolveActivity(getPackageManager()) != null) {
			fileUri = CameraPhotoUtil.getOutputMediaFileUri(this);
			if (fileUri != null) {
				// file 协议的 Uri 需要通过 FileProvider 转换
				if ("file".equalsIgnoreCase(fileUri.getScheme())) {
					try {
						Uri contentUri = FileProvider.getUriForFile(this,
								getApplicationContext().getPackageName() + ".fileprovider",
								new File(fileUri.getPath()));
						fileUri = contentUri; // Use the content URI
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.ToastInfo("拍照准备失败，请重试");
						return; // Stop if FileProvider setup fails
					}
				}

				// The image is written to this URI, so the result intent's data is not used
				// afterwards.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				// 添加读写权限，确保相机应用能够写入文件
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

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
	 * Ignores the intent and resolves the URI saved in camera(), which is where the capture was
	 * written.
	 */
	private void handleCameraResult(Intent data) {
		if (fileUri != null) {
			String picturePath = getPathFromUri(fileUri);
			if (picturePath != null) {
				addImageToList(picturePath);
			} else {
				Log.e("SendSearchJob", "Failed to get path from camera URI: " + fileUri);
				ToastUtil.ToastInfo("获取拍照图片失败");
			}
		}
	}

	private void handleAlbumResult(Intent data) {
		if (data != null && data.getData() != null) {
			Uri backUri = data.getData();
			String picturePath = getPathFromUri(backUri);
			if (picturePath != null) {
				addImageToList(picturePath);
			} else {
				ToastUtil.ToastInfo("获取图片路径失败");
			}
		}
	}

	/**
	 * Tries three ways in order: the DATA column when it points to a readable file, then a copy of
	 * the stream into a new cache file, then FileUtil. Returns null only if all three fail, and
	 * the callers show a toast in that case.
	 */
	private String getPathFromUri(Uri uri) {
		if (uri == null) return null;

		// First, try to get the actual file path
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = null;
		try {
			// Any exception here, such as a missing DATA column, is caught and falls through to
			// the copy step.
			cursor = getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null) {
				int column_index_ = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(column_index_);
				if (path != null && !path.isEmpty()) {
					File file = new File(path);
					if (file.exists() && file.canRead()) {
						return path;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		// If the above approach failed, read content from the URI and copy to cache
		try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
			if (inputStream != null) {
				// Create a temporary file
				String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
				// Falls back to internal cache when external cache is unavailable.
				File cacheDir = getExternalCacheDir();
				if (cacheDir == null) {
					cacheDir = getCacheDir();
				}
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}
				// The timestamp name gives each copy its own file in the cache dir.
				File outputFile = new File(cacheDir, fileName);

				// Copy the contents
				try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
					byte[] buffer = new byte[4096];
					int bytesRead;
					while ((bytesRead = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, bytesRead);
					}
					outputStream.flush();
				}

				// Use this temporary file path
				return outputFile.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("SendSearchJob", "Failed to copy URI to cache", e);
		}

		// As a final resort, use FileUtil
		try {
			// Reached only if the stream could not be opened or copied.
			return FileUtil.getPath(this, uri);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Checks the file again before changing the list, so a path that became unreadable gives a
	 * toast and leaves the grid as it was.
	 */
	private void addImageToList(String path) {
		if (path != null && !path.isEmpty()) {
			// Check if the file actually exists and is readable
			File imageFile = new File(path);
			if (!imageFile.exists() || !imageFile.canRead()) {
				Log.e("SendSearchJob", "Image path is invalid or unreadable: " + path);
				ToastUtil.ToastInfo("图片加载失败，请重试");
				return;
			}

			// Appending: the placeholder is removed, the photo is added, and the placeholder is
			// re-added only while the list has fewer than six entries. Example: with 5 photos plus
			// placeholder, adding one gives 6 photos and no placeholder.
			if (changePos == ADD_PHOTO) {
				images.remove(DEFAULT_ADD);
				images.add(path);
				if (images.size() < 6) {
					images.add(DEFAULT_ADD);
				}
			} else {
				// Replacing in place keeps the tile order and the count.
				images.remove(changePos);
				images.add(changePos, path);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Re-adds the add tile after a failed upload or post, when upload had removed it and there is
	 * room.
	 */
	private void restoreAddPlaceholder() {
		if (!images.contains(DEFAULT_ADD) && images.size() < 6) {
			images.add(DEFAULT_ADD);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Removes the placeholder from images, which is the same list passed as `list`, so only photo
	 * paths get uploaded. Each path is compressed and posted on a worker thread. Any unreadable
	 * file, non-1 status or parse error stops the loop, hides the dialog and restores the
	 * placeholder on the UI thread. Otherwise the URLs are joined and the post is sent from the UI
	 * thread.
	 */
	void upload(final List<String> list) {
		images.remove(DEFAULT_ADD);
		mAdapter.notifyDataSetChanged();
		imgStr = "";
		uploadImgs.clear();

		showLoadingDialog("请稍候");
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (String path : list) {
					HashMap<String, String> params = new HashMap<>();
					// The compressed image is written to a new cache file, not over the original.
					String filePath = ImageUtils.compressImage(path, new File(getCacheDir(), "UP_" + System.nanoTime() + ".jpg").getAbsolutePath());
					File file = new File(filePath);
					// An unreadable file stops the whole publish, so no post goes out without it.
					if (file.exists() && file.canRead()) {
						// Returns the response as text, which is parsed as JSON below.
						String s = UploadUtil.uploadFile(file, "http://upload.example/Api/Uploads/upload", params);
						try {
							org.json.JSONObject jsonObject = new org.json.JSONObject(s);
							Log.e("TAG", "run: " + jsonObject);
							// Only a status of 1 with a "url" counts as success; any other status
							// ends the whole upload.
							int status = jsonObject.getInt("status");
							if (status == 1) {
								String url = jsonObject.getString("url");
								uploadImgs.add(url);
							} else {
								dissLoadingDialog();
								imgStr = "";
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										restoreAddPlaceholder();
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
									restoreAddPlaceholder();
									ToastUtil.ToastInfo("图片上传失败");
								}
							});
							e.printStackTrace();
							return;
						}
					} else {
						Log.e("SendSearchJob", "Upload file missing or unreadable: " + filePath);
						dissLoadingDialog();
						imgStr = "";
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								restoreAddPlaceholder();
								ToastUtil.ToastInfo("图片读取失败");
							}
						});
						return;
					}
				}
				// Reached only when every file uploaded, since each failure path returns early.
				dissLoadingDialog();
				if (uploadImgs.size() != 0) {
					for (String url : uploadImgs) {
						imgStr = imgStr + url + ",";
					}
					// Drops the trailing comma: ["u1", "u2"] gives "u1,u2," and then "u1,u2".
					imgStr = imgStr.substring(0, imgStr.length() - 1);
					// Sent on the UI thread because it reads the form's views and calls Post.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							SendSearchjobParam param = new SendSearchjobParam(1, etName.getText().toString(), etPhone.getText().toString(),
									job_type, tvHyyq.getText().toString(),
									tvZnyx.getText().toString(), tvYxyq.getText().toString(),
									tvGznx.getText().toString(), province, city.equals("不限") ? "" : city,
									area.equals("不限") ? "" : area, imgStr, tvXl.getText().toString(), job_status);
							Post("Job/addData", param, BaseBean.class);
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							restoreAddPlaceholder();
							ToastUtil.ToastInfo("图片上传失败");
						}
					});
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusUtil.unregister(this);
	}

	@Override
	protected int loadLayout() {
		return R.layout.activity_send_search_job;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
		Log.d("ContentValues", "onPermissionsGranted: requestCode=" + requestCode);
		if (requestCode == PHOTO_PICKED_WITH_DATA) {
			// 检查相机权限是否已全部获得
			if (EasyPermissions.hasPermissions(this, permissionsCamera)) {
				camera(posType);
			} else {
				Log.w("ContentValues", "Camera Permission granted but hasPermissions is false.");
				takePhoto(1, posType);
			}
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		Log.d("ContentValues", "onPermissionsDenied: requestCode=" + requestCode);
	}
}
