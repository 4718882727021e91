/*
 * Loads the detail of the course whose id is stored under ROOM_CLASS_ID, lists that course's hot
 * entries, and asks the server whether a tapped entry is paid for. The detail reply is kept in
 * details, which both the adapter and the item listener read by position. A tap stores the entry's
 * type and pid in fields, sets checking, and posts CheckMoney/v3. The reply either publishes
 * payment data or hands the entry back through shared keys and closes the screen. Reply codes 104
 * and 105 lead to the login screen or to a logout request.
 */
package com.brivotor.fragment.video;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalia.smile.base.android.KingAdapter;
import com.talvalia.smile.base.android.KingData;
import com.talvalia.smile.dialog.CustomDialog;
import com.talvalia.smile.utils.GsonUtil;
import com.talvalia.smile.utils.SPrefUtil;
import com.brivotor.R;
import com.brivotor.activity.LoginActivity;
import com.brivotor.base.BaseFragment;
import com.brivotor.chat.config.preference.Preferences;
import com.brivotor.net.bean.BaseBean;
import com.brivotor.net.bean.RoomClassDetails;
import com.brivotor.net.bean.VideoCheckPayBean;
import com.brivotor.net.param.UserParam;
import com.brivotor.net.param.VideoCheckPayParam;

/**
 * 其他课程
 */
public class RoomOtherFragment extends BaseFragment {

    private String  TAG = "other";
    private RoomClassDetails details;
    private ListView mListLv;
    private ComAdapter adapter;
    /**
     * Starts at "0". It is replaced by the CLASS_BUY watcher or by the tapped entry's type, and it
     * is sent with both requests.
     */
    private String type="0";
    private String video_id="";
    private String id;
    /**
     * True from a tap until onFinished sees the CheckMoney/v3 tag. It keeps only one pay check in
     * flight.
     */
    private boolean checking;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_room_other;
    }

    @Override
    protected void init() {
        super.init();
        // The watcher only changes type for later requests. The detail request below is posted
        // once, with whatever type holds at that moment.
        kingData.registerWatcher("CLASS_BUY", new KingData.KingCallBack() {
            @Override
            public void onChange() {
                type=kingData.getData("CLASS_BUY_TYPE","");

            }
        });
        //Data当前点播单个页面id
        id = kingData.getData("ROOM_CLASS_ID", "");
        Post("Course/getCourseDetail/",new VideoCheckPayParam(id,type), RoomClassDetails.class);

    }

    @Override
    public void onSuccess(String tag, Object bean) {
        super.onSuccess(tag, bean);
        switch (tag){
            case "Course/getCourseDetail/":
                // details must be set before initList, because padData and the tap listener read
                // rows from it.
                details = (RoomClassDetails) bean;
                if (details.getCode().equals(SUCCESS)){
                    // The row count is the size of the hot list, so positions in padData and
                    // onItemClick index that same list.
                    initList(mListLv,details.getData().getHot().size(),R.layout.item_fragment_room_other);
                }else if(details.getCode().equals("104")){
                    ToastInfo(details.getMsg());
                    // Code 104 only shows the message and opens the login screen. Code 105 instead
                    // asks the user in a dialog.
                    startAnimActivity(LoginActivity.class);
                }else if(details.getCode().equals("105")) {
                    //弹窗提醒登录
                    CustomDialog.Builder builder = new CustomDialog.Builder (mContext);
                    builder.setTitle("提示");
                    builder.setMessage(details.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both buttons post LoginOut/v1. Because the dialog cannot be
                                    // cancelled, every path out of it ends in a logout request.
                                    Post("LoginOut/v1", new UserParam(),
                                            BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(),
                                            BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create ();
                    dialog.setCancelable (false);
                    dialog.show ();
                }else {
                    ToastInfo(details.getMsg());
                }
                break;
        //查询此课程是否缴费
            case "CheckMoney/v3":
                VideoCheckPayBean videoCheckPayBean = (VideoCheckPayBean) bean;
                if (videoCheckPayBean.getCode().equals(SUCCESS)){
                    // isPay 0 stores the tapped pid and the whole reply, serialized with Gson,
                    // under the VIDEO_PAY keys, and the screen stays open. Any other value hands
                    // the entry back and closes the screen.
                    if (videoCheckPayBean.getData().getIsPay()==0){
                        kingData.putData("VIDEO_PAY_ID",video_id);
                        kingData.putData("VIDEO_PAY_INFO", GsonUtil.Bean2Str(videoCheckPayBean));
                    }else {
                        // type and video_id still hold the values written by the tap that sent
                        // this check, because further taps are ignored until onFinished clears
                        // checking.
                        kingData.putData("ROOM_PAY_TYPE",type);
                        // This overwrites the course id that init read. The tapped pid then
                        // becomes the current course for readers of ROOM_CLASS_ID.
                        kingData.putData("ROOM_CLASS_ID",video_id);
                        //判断是否是其他视频
                        kingData.putData("ROMM_IS_OTHER","1");
                        animFinsh();

                    }
                }else if (videoCheckPayBean.getCode().equals("104")){
                    ToastInfo(videoCheckPayBean.getMsg());
                    startAnimActivity(LoginActivity.class);
                }else if(videoCheckPayBean.getCode().equals("105")) {
                    //弹窗提醒登录
                    CustomDialog.Builder builder = new CustomDialog.Builder (mContext);
                    builder.setTitle("提示");
                    builder.setMessage(videoCheckPayBean.getMsg());
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(),
                                            BaseBean.class);
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    Post("LoginOut/v1", new UserParam(),
                                            BaseBean.class);
                                    dialog.dismiss();
                                }
                            });
                    CustomDialog dialog = builder.create ();
                    dialog.setCancelable (false);
                    dialog.show ();
                }else {
                    ToastInfo(videoCheckPayBean.getMsg());
                }
                break;
            case "LoginOut/v1":
                BaseBean baseBean = (BaseBean) bean;
                if (baseBean.getCode().equals(SUCCESS)){
                    //清空数据
                    SPrefUtil.Function.putData(SPrefUtil.Key.TOKEN,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PHONE,"");
                    SPrefUtil.Function.putData(SPrefUtil.Key.PASS,"");
                    SPrefUtil.Function.removeData("USER_INFO");
                    SPrefUtil.Function.putData("USER_INFO","");
                    SPrefUtil.Function.putData("U_UID","");
                    Preferences.saveUserAccount("");
                    Preferences.saveUserToken("");
                }else {
                    ToastInfo(baseBean.getMsg());
                }
                break;

        }
    }


    @Override
    public void onFinished(String tag) {
        super.onFinished(tag);
        // Ends on a failed request too, so taps are not ignored for good.
        if (tag.equals("CheckMoney/v3")) {
            checking = false;
        }
    }

    /**
     * The adapter is built with a row count and a layout. newHolder supplies a ComViewHolder, and
     * padData fills it from the hot list at the given position.
     */
    private class ComAdapter extends KingAdapter{

        public ComAdapter(int size, int layoutId) {
            super(size, layoutId);
        }

        @Override
        public Object newHolder() {
            return new ComViewHolder();
        }

        @Override
        public void padData(int position, Object o) {
            ComViewHolder viewHolder = (ComViewHolder) o;
            viewHolder.mTitleTv.setText(details.getData().getHot().get(position).getTitle());
            // The image URL of the same hot entry is passed to Glide, together with the row's
            // ImageView.
            Glide(details.getData().getHot().get(position).getImage_url(),viewHolder.mImgIv);
        }
    }
    private class ComViewHolder{
        private ImageView mImgIv;
        private TextView mTitleTv;
        private String TAG = "other";
    }

    private void initList(ListView listView, int size, int layoutId){
        // The first call creates and attaches the adapter. Later calls only pass the new size to
        // the existing adapter.
        if (adapter == null){
            listView.setAdapter(adapter = new ComAdapter(size,layoutId));
        }else{
            adapter.notifyDataSetChanged(details.getData().getHot().size());
        }
        // The click listener is set again on every call. Each new listener replaces the one before
        // it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //Data购买视频的id
                    if (checking) return;
                    checking = true;
                    type=details.getData().getHot().get(position).getType();
                    video_id=details.getData().getHot().get(position).getPid();
                    // The type and video_id fields set just above are read again when the
                    // CheckMoney/v3 reply arrives. Further taps are ignored until that reply
                    // arrives.
                    Post("CheckMoney/v3",new VideoCheckPayParam(video_id,type), VideoCheckPayBean.class);



            }
        });
    }

}
