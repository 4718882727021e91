/*
 * Lists a course's lessons and starts playback requests. init and onResume post a course-detail
 * request with the course id and purchase type from KingData; the response fills ComAdapter, whose
 * rows show either a live entry or a nested BackAdapter list of replays. Tapping a live entry
 * posts a group join, and a successful join posts the live or back player request chosen by
 * live_type, while tapping a replay posts the back request directly. Fields such as group_id,
 * video_id and live_type carry the tapped row's values from the click to the later responses.
 */
package com.brivotor.fragment.video;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.SPrefUtil;
import com.talvalia.smile.widget.NoScrollListView;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.LivePlayerBean;
import com.brivotor.net.bean.RoomClassDetails;
import com.brivotor.net.param.AddGroupParam;
import com.brivotor.net.param.BackPlayerParam;
import com.brivotor.net.param.LivePlayerParam;
import com.brivotor.net.param.UserParam;
import com.brivotor.net.param.VideoCheckPayParam;

import java.util.List;

/**************************************
 * 描述：课程目录
 *
 **************************************/
public class RoomDirectoryFragment extends BaseFragment {

  private NoScrollListView mListLv;
  private TextView mTypeTv;

  private String TAG = "directory";

  @Override
  protected void init() {
    super.init();
    mListLv.setFocusable(false);
    mListLv.setFocusableInTouchMode(false);
    // Only type is updated here; the new value is used by the next detail request, such as the one
    // onResume sends.
    kingData.registerWatcher("CLASS_BUY", new KingData.KingCallBack() {
      @Override
      public void onChange() {
        type = kingData.getData("CLASS_BUY_TYPE", "");
      }
    });
    id = kingData.getData("ROOM_CLASS_ID", "");
    Post("Course/getCourseDetail/", new VideoCheckPayParam(id, type),
        RoomClassDetails.class);
    // Taps on a whole lesson row do nothing; playback starts from the live layout or the replay
    // items inside each row.
    mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-reads the course id and resends the request on each resume, so the list follows a changed
    // ROOM_CLASS_ID and the type last set by the watcher.
    id = kingData.getData("ROOM_CLASS_ID", "");
    Post("Course/getCourseDetail/", new VideoCheckPayParam(id, type),
        RoomClassDetails.class);
  }

  /**
   * Holds the latest course-detail response whatever its code; padData and the click handlers
   * index into this field at bind or tap time.
   */
  private RoomClassDetails roomClassDetails;
  private String id, type = "0";
  private ComAdapter adapter;
  /**
   * Shared between callbacks. padData sets teacher_id and group_id for each bound row, so they end
   * up holding the last row bound. The live click then overwrites them with the tapped row's
   * values, together with video_id, video_type and live_type, before posting the join.
   */
  private String group_id = "", teacher_id = "", live_type = "", video_id = "", video_type = "";
  /**
   * Replaced on every replay row bind, so it ends up referring to the adapter of the most recently
   * bound replay row.
   */
  private BackAdapter backAdapter;

  @Override
  public void onSuccess(String url, Object obj) {
    super.onSuccess(url, obj);
    switch (url) {
      case "Course/getCourseDetail/":
        roomClassDetails = (RoomClassDetails) obj;
        if (roomClassDetails.getCode().equals(SUCCESS)) {
          // One list row per entry of data.list; initList reuses the adapter after the first
          // response.
          initList(mListLv, roomClassDetails.getData().getList().size(), R.layout.item_fragment_directory_list);
        } else if (roomClassDetails.getCode().equals("104")) {
          ToastInfo(roomClassDetails.getMsg());
          startAnimActivity(LoginActivity.class);
        } else if (roomClassDetails.getCode().equals("105")) {
          CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
          builder.setTitle("提示");
          builder.setMessage(roomClassDetails.getMsg());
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
          ToastInfo(roomClassDetails.getMsg());
        }
        break;
      case "AddInGroup/v1/":
        // The group response is kept apart from the field that directory rows read from when they
        // are bound.
        RoomClassDetails roomClassDetails = (RoomClassDetails) obj;
        if (roomClassDetails.getCode().equals(SUCCESS)) {
          ToastInfo(roomClassDetails.getMsg());
          // A live_type of "1" sends the live request with video_type; any other value sends the
          // back request with only the course id and video_id.
          if (live_type.equals("1")) {
            Post("Course/live/", new LivePlayerParam(id, video_id, video_type), LivePlayerBean.class);
          } else {
            Post("Course/back/", new BackPlayerParam(id, video_id), LivePlayerBean.class);
          }
        } else if (roomClassDetails.getCode().equals("103")) {
          if (roomClassDetails.getData() != null) {
            if (roomClassDetails.getMsg().equals("1")) {
              if (live_type.equals("1")) {
                Post("Course/live/", new LivePlayerParam(id, video_id, video_type), LivePlayerBean.class);
              } else {
                Post("Course/back/", new BackPlayerParam(id, video_id), LivePlayerBean.class);
              }
            } else {
              ToastInfo(roomClassDetails.getMsg());
            }
          } else {
            ToastInfo(roomClassDetails.getMsg());
          }
        } else if (roomClassDetails.getCode().equals("104")) {
          ToastInfo(roomClassDetails.getMsg());
          // Codes 104 and 105 are handled the same way for every request here: login screen, or a
          // non-cancelable dialog whose buttons both log out.
          startAnimActivity(LoginActivity.class);
        } else if (roomClassDetails.getCode().equals("105")) {
          CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
          builder.setTitle("提示");
          builder.setMessage(roomClassDetails.getMsg());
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
          ToastInfo(roomClassDetails.getMsg());
        }
        break;
      case "Course/live/":
        LivePlayerBean livePlayerBean = (LivePlayerBean) obj;
        if (livePlayerBean.getCode().equals(SUCCESS)) {
          // success needs no further handling here
        } else if (livePlayerBean.getCode().equals("104")) {
          ToastInfo(livePlayerBean.getMsg());
          startAnimActivity(LoginActivity.class);
        } else if (livePlayerBean.getCode().equals("105")) {
          CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
          builder.setTitle("提示");
          builder.setMessage(livePlayerBean.getMsg());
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
          ToastInfo(livePlayerBean.getMsg());
        }
        break;
      case "Course/back/":
        LivePlayerBean backPlayerBean = (LivePlayerBean) obj;
        if (backPlayerBean.getCode().equals(SUCCESS)) {
          // success needs no further handling here
        } else if (backPlayerBean.getCode().equals("104")) {
          ToastInfo(backPlayerBean.getMsg());
          startAnimActivity(LoginActivity.class);
        } else if (backPlayerBean.getCode().equals("105")) {
          CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
          builder.setTitle("提示");
          builder.setMessage(backPlayerBean.getMsg());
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
          ToastInfo(backPlayerBean.getMsg());
        }
        break;
      case "LoginOut/v1":
        BaseBean Login = (BaseBean) obj;
        if (Login.getCode().equals(SUCCESS)) {
          // Credentials and the chat account are wiped only after the server confirms the logout.
          SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN, "");
          SPrefUtil.Function.putData(SPrefUtil.Key.PHONE, "");
          SPrefUtil.Function.putData(SPrefUtil.Key.PASS, "");
          SPrefUtil.Function.removeData("USER_INFO");
          SPrefUtil.Function.putData("USER_INFO", "");
          SPrefUtil.Function.putData("U_UID", "");
          Preferences.saveUserAccount("");
          Preferences.saveUserToken("");
        } else {
          ToastInfo(Login.getMsg());
        }
        break;
    }
  }

  private void initList(NoScrollListView mListLv, int size, int layoutId) {
    // The first response creates the adapter with size rows; later ones, for example from
    // onResume, pass the new size to the existing adapter. The adapter is set on the list again in
    // both cases.
    if (adapter == null) {
      adapter = new ComAdapter(size, layoutId);
    } else {
      adapter.notifyDataSetChanged(size);
    }
    mListLv.setAdapter(adapter);
  }

  @Override
  protected int loadLayout() {
    return R.layout.fragment_room_directory;
  }

  /**
   * Binds one lesson row per entry of data.list and wires its live tap.
   */
  private class ComAdapter extends KingAdapter {

    public ComAdapter(int num, int layoutId) {
      super(num, layoutId);
    }

    @Override
    public void padData(final int position, Object object) {
      final ComViewHolder holder = (ComViewHolder) object;
      // Sort number, title and live time are taken directly from the row at this position.
      holder.mCountTv.setText(roomClassDetails.getData().getList().get(position).getSort());
      holder.mNameTv.setText(roomClassDetails.getData().getList().get(position).getTitle());
      holder.mTimeTv.setText(roomClassDetails.getData().getList().get(position).getLive_time());

      teacher_id = roomClassDetails.getData().getList().get(position).getTeacher_uid();
      group_id = roomClassDetails.getData().getList().get(position).getGroup_id();
      // islive 0 marks a replay row, which shows the nested list of its back entries and hides the
      // live layout. Any other value shows the live layout and hides the nested list.
      if (roomClassDetails.getData().getList().get(position).getIslive() == 0) {
        holder.mPhotoIv.setImageResource(R.mipmap.vod);
        holder.mListLv.setVisibility(View.VISIBLE);
        holder.mLiveLl.setVisibility(View.GONE);
        holder.mTitleTv.setText("回看");
        // A new BackAdapter is built on each bind, sized from this row's back list and given the
        // position so it can find the row again.
        backAdapter = new BackAdapter(position,
            roomClassDetails.getData().getList().get(position).getBack().size(), R.layout.item_directory_video);
        holder.mListLv.setAdapter(backAdapter);
      } else {
        holder.mPhotoIv.setImageResource(R.mipmap.live);
        holder.mListLv.setVisibility(View.GONE);
        holder.mTitleTv.setText("直播");
        holder.mNameTv.setText(roomClassDetails.getData().getList().get(position).getTitle());
        holder.mLiveLl.setVisibility(View.VISIBLE);
      }
      holder.mLiveLl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Data is read at tap time. For example, tapping row 2 sends that row's group and
          // teacher plus the user's phone from getUserInfo, and keeps row 2's id and type for the
          // player request.
          if (roomClassDetails.getData() != null) {
            video_id = roomClassDetails.getData().getList().get(position).getId();
            video_type = roomClassDetails.getData().getList().get(position).getType();
            // use the clicked item's group, not the last item bound
            teacher_id = roomClassDetails.getData().getList().get(position).getTeacher_uid();
            group_id = roomClassDetails.getData().getList().get(position).getGroup_id();
            // Marks the pending join as live, so the AddInGroup response posts Course/live/.
            live_type = "1";
            Post("AddInGroup/v1/", new AddGroupParam(group_id, teacher_id, getUserInfo().getPhone()),
                RoomClassDetails.class);
          } else {
            ToastInfo("直播未开始");
          }
        }
      });

      // Taps on the nested list's items do nothing here; each replay item handles its own tap on
      // mBackLl.
      holder.mListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        }
      });
    }

    @Override
    public Object newHolder() {
      return new ComViewHolder();
    }
  }

  /**
   * Lists the replay entries of one lesson row, found again through pos in roomClassDetails on
   * each bind.
   */
  private class BackAdapter extends KingAdapter {
    private List<RoomClassDetails.DataBean.ListBean.BackBean> listBeans;
    private int pos;

    public BackAdapter(int position, int num, int layoutId) {
      super(num, layoutId);
      pos = position;
      listBeans = roomClassDetails.getData().getList().get(pos).getBack();
    }

    @Override
    public void padData(final int position, Object object) {
      final BackViewHolder holder = (BackViewHolder) object;
      // The icon follows the parent row's islive, but the label set in either branch is then
      // replaced by the replay title below.
      if (roomClassDetails.getData().getList().get(pos).getIslive() == 0) {
        holder.mImgIv.setImageResource(R.mipmap.vod);
        holder.mNameTv.setText("回看");
      } else {
        holder.mImgIv.setImageResource(R.mipmap.live);
        holder.mNameTv.setText("直播");
      }
      holder.mNameTv.setText(roomClassDetails.getData().getList().get(pos).getBack().get(position).getTitle());
      holder.mBackLl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (roomClassDetails.getData() != null) {
            video_id = roomClassDetails.getData().getList().get(pos).getBack().get(position).getId();
            // Replays skip the group join and post Course/back/ directly with the course id and
            // replay id; the response is handled in the Course/back/ case.
            Post("Course/back/", new BackPlayerParam(id, video_id), LivePlayerBean.class);
          } else {
            ToastInfo("直播未开始");
          }
        }
      });
    }

    @Override
    public Object newHolder() {
      return new BackViewHolder();
    }
  }

  /**
   * View holder for one replay item, created by newHolder and cast back in padData.
   */
  private class BackViewHolder {
    private LinearLayout mBackLl;
    private ImageView mImgIv;
    private TextView mNameTv, mTimeTv;

    private String TAG = "video";
  }

  /**
   * View holder for one lesson row, created by newHolder and cast back in padData.
   */
  private class ComViewHolder {
    private TextView mCountTv, mNameTv, mTimeTv, mTitleTv;
    private LinearLayout mImgLl, mLiveLl;
    private ImageView mImgIv, mPhotoIv;
    private NoScrollListView mListLv;

    private String TAG = "directory";
  }
}
