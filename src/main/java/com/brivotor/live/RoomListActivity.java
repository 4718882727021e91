/*
 * Shows a scrolling list of live rooms fetched from the app server and sends each tap either into
 * a live session or to a membership purchase screen. onCreate wires the views and reads the
 * "live_mode" extra into typeLive, which picks the titles and is passed on when creating a room.
 * onResume calls loadData, whose reply replaces liveList and redraws the Adapter. A tap on the
 * current user's own room goes straight to gotoLivePage; any other tap goes through getVIP, which
 * calls goLive when the reply data is 2 or opens the pay screen when it is 1.
 */
package com.brivotor.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alivc.auicommon.common.base.callback.Callbacks;
import com.alivc.auicommon.common.base.log.Logger;
import com.alivc.auicommon.common.base.util.CollectionUtil;
import com.alivc.auicommon.common.roombase.Const;
import com.alivc.auimessage.listener.InteractionCallback;
import com.alivc.auimessage.model.base.InteractionError;
import com.aliyun.aliinteraction.uikit.uibase.activity.AppBaseActivity;
import com.aliyun.aliinteraction.uikit.uibase.util.AppUtil;
import com.aliyun.aliinteraction.uikit.uibase.util.ExStatusBarUtils;
import com.aliyun.aliinteraction.uikit.uibase.util.LastLiveSp;
import com.aliyun.aliinteraction.uikit.uibase.util.ViewUtil;
import com.aliyun.auiappserver.AppServerTokenManager;
import com.aliyun.auiappserver.model.LiveModel;
import com.aliyun.auipusher.LiveRole;
import com.aliyun.auipusher.config.AliLiveMediaStreamOptions;
import com.google.gson.Gson;
import com.talvalia.smile.internet.user_interface.xCallback;
import com.talvalia.smile.internet.user_method.CallServer;
import com.talvalia.smile.utils.GsonUtil;
import com.brivotor.R;
import com.brivotor.model.LiveListItemModel;
import com.brivotor.model.LiveListModel;
import com.brivotor.net.bean.FoundPayBean;
import com.brivotor.net.bean.ReadWebBean;
import com.brivotor.net.param.BaseParam;
import com.brivotor.net.param.IsPayParm;
import com.brivotor.net.param.LiveListItemParam;
import com.brivotor.net.param.ReadWebDialogParam;
import com.brivotor.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间列表页面
 */
public class RoomListActivity extends AppBaseActivity {

    private static final String TAG = "RoomListActivity";

    private static final int PAGE_SIZE = 10;

    private ImageView backBtn;

    private ContentLoadingProgressBar loading;

    private SwipeRefreshLayout refreshLayout;

    private Adapter adapter;

    /**
     * Paged LiveModel data read by getDataList and notifyRadioChange; the rows actually drawn come
     * from liveList instead.
     */
    private TabInfo    roomType2TabInfo= new TabInfo();

    /**
     * Starts as Common and is replaced in onCreate only when the intent carries live_mode 0 or 1.
     */
    private LiveMode  typeLive = LiveMode.Common;

    /**
     * Backing list for the adapter; loadData replaces its whole contents on each accepted reply,
     * so it holds only the latest server result.
     */
    private List<LiveListModel.DataBean>   liveList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_list);
        ExStatusBarUtils.setStatusBarColor(this, AppUtil.getColor(R.color.black_back));
        ExStatusBarUtils.setStatusBarTextColorBlack(this, false);

        TextView titleText = findViewById(R.id.to_title_live);

        loading = findViewById(R.id.loading);

        backBtn = findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //监听滚动的情况
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Loads more when the last visible position is the final index of getDataList();
                // with 10 items the check fires at position 9. The >= 0 and size != 0 guards skip
                // the load when nothing is laid out or the list is empty.
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int size = CollectionUtil.size(getDataList());
                //滚动到最后一个位置时加载更多
                if (lastPosition >= 0 && size != 0 && lastPosition == size - 1) {
                    loadData(true);
                }
            }
        });
        recyclerView.setAdapter(adapter = new Adapter());

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh refetches the list; endRefreshing in either loadData callback
                // stops the spinner.
                loadData(false);

            }
        });

        final TextView startCreateRoomButton = findViewById(R.id.startCreateRoomButtonText);
        ViewUtil.bindClickActionWithClickCheck(startCreateRoomButton, new Runnable() {
            @Override
            public void run() {
                //启动创建直播间。该开始创建那种类型的直播
                Intent intent = new Intent(RoomListActivity.this, ChooseRoomTypeActivity.class);
                intent.putExtra("live_mode", typeLive.value());
                startActivity(intent);
            }
        });

        // Both checks read live_mode with default 2, so a missing extra or any value other than 0
        // and 1 leaves typeLive unchanged.
        if (getIntent() != null){
           if ( getIntent().getIntExtra("live_mode",2) == 0 ){
               typeLive = LiveMode.Standard;
           }
            if ( getIntent().getIntExtra("live_mode",2) == 1 ){
                typeLive = LiveMode.Microphone;
            }
        }

        // Chooses the create-button label and screen title from the resolved mode; any mode other
        // than Standard or Microphone gets the generic labels.
        switch (typeLive){
            case Standard:
                startCreateRoomButton.setText("创建标准直播间");
                titleText.setText("标准直播间列表");
                break;
            case Microphone:
                startCreateRoomButton.setText("创建连麦直播间");
                titleText.setText("连麦直播间列表");
                break;
            default:
                startCreateRoomButton.setText("创建直播间");
                titleText.setText("直播间列表");
                break;
        }
    }

    /**
     * A non-empty user_id from the intent is stored in Const and passed as both login arguments to
     * AppServerTokenManager.login. The list is refreshed only after a successful login, and a
     * failure only shows a toast. With no intent or an empty id, the list is refreshed directly.
     */
    private void initParam() {
        if (null != getIntent()){
            String userId = getIntent().getStringExtra("user_id");
            if (userId == null || "".equals(userId)){
                Log.e("BUGGER","请求数据valid");
                notifyRadioChange();
            }else {

                Log.e("BUGGER","请求数据");
                Const.setUserId(userId);
                AppServerTokenManager.login(userId, userId, new InteractionCallback<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        notifyRadioChange();
                    }

                    @Override
                    public void onError(InteractionError error) {
                        Toast.makeText(RoomListActivity.this, "请求异常",Toast.LENGTH_SHORT).show();
                    }
                });
            }


        }else {
            Log.e("BUGGER","请求数据valid");
            notifyRadioChange();
        }
    }




    /**
     * An empty liveId means creating a new room. The title comes from Const.getName(), a fixed
     * welcome notice is set and the model is derived from typeLive. A non-empty liveId joins an
     * existing room whose creator is cnrId.
     */
    private void gotoLivePage(String liveId, final String cnrId) {
        LivePrototype.OpenLiveParam param = new LivePrototype.OpenLiveParam();

        param.liveId = liveId;
        param.nick = asNick(Const.getUserId());
        if (TextUtils.isEmpty(liveId)) {
            param.title = Const.getName();
            param.notice = "欢迎观看我的直播";
            int value = typeLive.value();

            // A mode value of 2 is mapped to model 0 and every other value is kept, so 1 stays 1
            // and 2 becomes 0.
            param.model = (value == 2) ? 0 : value;
            //主播模式
            param.role = LiveRole.ANCHOR;
        } else {
            param.role = TextUtils.equals(Const.getUserId(), cnrId) ? LiveRole.ANCHOR : LiveRole.AUDIENCE;
        }


        // Runs when setup answers and hides the spinner shown below. On success it stores the room
        // id and creator id in LastLiveSp, which setupLastLiveLogic reads to offer a way back; on
        // failure it shows the returned message.
        final Callbacks.Lambda<String> callback = new Callbacks.Lambda<String>(new Callbacks.Lambda.CallbackWrapper<String>() {
            @Override
            public void onCall(boolean success, String data, String message) {
                loading.hide();
                if (success) {
                    Logger.d(TAG, "onSuccess: " + data);
                    LastLiveSp sp = LastLiveSp.INSTANCE;
                    // For a new room liveId is null, so the id returned in data is remembered
                    // instead.
                    sp.setLastLiveId(liveId != null ? liveId : data);
                    sp.setLastLiveAnchorId(cnrId);
                } else {
                    showToast(message);
                }
            }
        });


        // 是否主播
        boolean isAnchor = false;
        // This check replaces the role set earlier, so the final role depends only on whether the
        // current user id equals cnrId. Anchors also get default AliLiveMediaStreamOptions for
        // pushing.
        isAnchor = TextUtils.equals(Const.getUserId(), cnrId);
        if (isAnchor) {
            param.role = LiveRole.ANCHOR;
            param.mediaPusherOptions = new AliLiveMediaStreamOptions();
        } else {
            param.role = LiveRole.AUDIENCE;
        }

        // Shown before setup starts and hidden again inside the callback, whether the call
        // succeeds or fails.
        loading.show();

        if (isAnchor) {
            LivePrototype.getInstance().setup(context, param, callback);
        } else {
            LivePrototype.getInstance().setup(context, param, callback);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the list each time the screen comes to the front, for example after returning
        // from a live room or from the create flow.
        loadData(false);
    }



    /**
     * Does nothing unless both the room id and the anchor id saved by gotoLivePage are non-empty;
     * otherwise it reveals an entry that reopens that room with gotoLivePage.
     */
    private void setupLastLiveLogic() {
        LastLiveSp sp = LastLiveSp.INSTANCE;
        final String lastLiveId = sp.getLastLiveId();
        final String lastLiveAnchorId = sp.getLastLiveAnchorId();
        if (TextUtils.isEmpty(lastLiveId) || TextUtils.isEmpty(lastLiveAnchorId)) {
            return;
        }
        final View lastLoginView = findViewById(R.id.to_last_live);
        lastLoginView.setVisibility(View.VISIBLE);
        // The entry starts fully transparent so it does not flash in place before the slide-in
        // animation runs.
        lastLoginView.setAlpha(0f);
        lastLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoLivePage(lastLiveId, lastLiveAnchorId);
            }
        });
        // The 100 ms delay gives the view time to be laid out, so getWidth returns its real width.
        // It is then shifted right by that width and slid back to 0 over 1000 ms, turning opaque
        // as the slide begins.
        lastLoginView.postDelayed(new Runnable() {
            @Override
            public void run() {
                final int w = lastLoginView.getWidth();
                lastLoginView.setTranslationX(w);
                lastLoginView.animate()
                        .setDuration(1000)
                        .translationX(0f)
                        .withStartAction(new Runnable() {
                            @Override
                            public void run() {
                                lastLoginView.setAlpha(1f);
                            }
                        })
                        .start();
            }
        }, 100);
    }

    /**
     * Redraws from cached tab data when roomType2TabInfo holds a non-empty list; otherwise it
     * fetches a fresh list from the server.
     */
    private void notifyRadioChange() {
        if (roomType2TabInfo != null && CollectionUtil.isNotEmpty((roomType2TabInfo.dataList))) {
            adapter.notifyDataSetChanged();
        }
        //刷新数据
        else {
            loadData(false);
        }
    }

    /**
     * Clears isRequesting and stops the swipe spinner. Both loadData callbacks call it, so the
     * spinner never stays on after a reply or an error.
     */
    private void endRefreshing() {
        isRequesting = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }




    private boolean isRequesting;

    /**
     * Posts a BaseParam to Live/liveList/ and expects a LiveListModel back. A reply is applied
     * only when its code is "101"; any other code leaves the list as it was. Success and error
     * both hide the loading bar and end refreshing first.
     */
    private void loadData(final boolean isLoadMore) {
        CallServer.Post("Live/liveList/","Live/liveList/",new BaseParam(),LiveListModel.class,new xCallback(){
            @Override
            public void onStart(String message) {

            }

            @Override
            public void onSuccess(String message, Object model) {
                loading.hide();
                endRefreshing();
                // Logs the whole reply as JSON before it is checked, so rejected replies can also
                // be inspected.
                Log.e("loadData==",new Gson().toJson(model));
                if (model instanceof LiveListModel){
                    LiveListModel  liveListModel = (LiveListModel) model;
                    if ("101".equals(liveListModel.getCode())){
                        // Clearing before adding keeps a single copy of each room, rather than
                        // appending the same rooms again on every resume or refresh.
                        liveList.clear();
                        liveList.addAll(liveListModel.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(String message) {
                loading.hide();
                endRefreshing();
                Toast.makeText(RoomListActivity.this, "请求异常",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished(String message) {

            }
        });
    }

    /**
     * Returns null when there is no tab info; otherwise returns its list as is.
     */
    private List<LiveModel> getDataList() {
        return roomType2TabInfo == null ? null : roomType2TabInfo.dataList;
    }

    /**
     * Caches the views of one item_video row so binding does not repeat findViewById.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView cover;
        final TextView title;
        final TextView v_time;
        final TextView tv_live;
        final TextView live_static;
        final TextView livePv;
        final ImageView liveStatus;

        ViewHolder(View contentView) {
            super(contentView);
            cover = contentView.findViewById(R.id.v_img);
            title = contentView.findViewById(R.id.v_name);
            v_time = contentView.findViewById(R.id.v_time);
            tv_live = contentView.findViewById(R.id.tv_live);
            live_static = contentView.findViewById(R.id.live_static);
            livePv = contentView.findViewById(R.id.live_pv);
            liveStatus = contentView.findViewById(R.id.live_status_icon);
        }
    }

    //直播间列表
    private class Adapter extends RecyclerView.Adapter<ViewHolder>{


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_video,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            if (liveList == null){
                return;
            }

            // The row's model comes from liveList at the adapter position, the same list whose
            // size getItemCount reports.
            final LiveListModel.DataBean model = liveList.get(position);
            holder.title.setText(model.getTitle());
            boolean isOwner = TextUtils.equals(Const.getUserId(), model.getCreate_time());
            ImageUtil.loadAngleImage(holder.itemView.getContext(),holder.cover,model.getImageurl(),R.drawable.default_image);
            holder.v_time.setText("直播时间：" + model.getStart_end_time());
            // True when the row's user_id is the current user, which here marks the room's own
            // anchor.
            boolean isAnch = TextUtils.equals(Const.getUserId(), model.getUser_id());
                //0未开始，1直播中，其他为已结束
                String is_status = model.getIs_status();
                // For status "0" the owner gets a start button and others a not-started label. For
                // "1" the owner again gets the start button and others a watch button. Any other
                // value marks both labels as ended.
                if (is_status.equals("0")){
                    holder.live_static.setText("未开始");
                    holder.live_static.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.wkb_bg));
                    if (isAnch){
                        holder.tv_live.setText("去开播");
                        holder.tv_live.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.zhibozhong));
                    }else {
                        holder.tv_live.setText("未开始");
                        holder.tv_live.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.yjs_bg));
                    }

                }else if (is_status.equals("1")){
                    holder.live_static.setText("直播中");
                    holder.live_static.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.zbz_bg));
                    if (isAnch){
                        holder.tv_live.setText("去开播");
                        holder.tv_live.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.zhibozhong));
                    }else {
                        holder.tv_live.setText("观看直播");
                        holder.tv_live.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.zhibozhong));
                    }
                }else {
                    holder.live_static.setText("已结束");
                    holder.live_static.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.yjs_bg));

                    holder.tv_live.setText("已结束");
                    holder.tv_live.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.yjs_bg));

                }


            // Owners call gotoLivePage with a null liveId, which takes its new-room branch with
            // the owner as anchor. Other users go through the membership check in getVIP with the
            // room id.
            ViewUtil.bindClickActionWithClickCheck(holder.itemView, new Runnable() {
                @Override
                public void run() {
                    if (isAnch){
                        gotoLivePage(null, model.getUser_id());
                    }else {
                        getVIP(model.getId());
                    }

                }
            });
            // Returning true consumes the long press, so it triggers nothing else on the row.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reports 0 rows when there is no list, so onBindViewHolder is not called.
            return liveList == null ? 0 : liveList.size();
        }
    }


    /**
     * Returns the given value unchanged; gotoLivePage uses it to set the nickname from the current
     * user id.
     */
    public String asNick(String nick) {
        return nick;
    }

    /**
     * Holds one tab's paged state: the loaded rooms, whether more pages exist and the current page
     * number.
     */
    private static class TabInfo {
        List<LiveModel> dataList;
        boolean         hasMore;
        int             pageNum;
    }



    /**
     * Asks UserRead/vip/ about the user with the parameters "88" and an empty string. With code
     * "101", data 2 calls goLive with the room id. Data 1 fetches pay info from CheckMoney/v3 and,
     * if that reply's code is "101", opens LiveDialogChoosePayActivity with a title and the reply
     * serialized as JSON under FOUND_PAY_INFO. Other data values and all error callbacks do
     * nothing.
     */
    private void getVIP(String id){
        CallServer.Post("UserRead/vip/","UserRead/vip/",new ReadWebDialogParam("88",""),ReadWebBean.class,new xCallback(){


            @Override
            public void onStart(String s) {

            }

            @Override
            public void onSuccess(String s, Object o) {
                ReadWebBean  readWebBean = (ReadWebBean) o;
                if (readWebBean.getCode().equals("101")){
                    if (readWebBean.getData() == 2){
                        goLive(id);
                    }else if (readWebBean.getData() == 1){
                        CallServer.Post("CheckMoney/v3","CheckMoney/v3",new IsPayParm("12"),FoundPayBean.class,new xCallback(){


                            @Override
                            public void onStart(String s) {

                            }

                            @Override
                            public void onSuccess(String s, Object o) {

                                FoundPayBean  foundPayBean = (FoundPayBean)o;
                                if (foundPayBean.getCode().equals("101")){
                                    Intent intent = new Intent(RoomListActivity.this, LiveDialogChoosePayActivity.class);
                                    intent.putExtra("ALL_DIALOG_TITLE","开通会员");
                                    intent.putExtra("FOUND_PAY_INFO", GsonUtil.Bean2Str(foundPayBean));
                                    startActivity(intent);
                                }

                            }

                            @Override
                            public void onError(String s) {

                            }

                            @Override
                            public void onFinished(String s) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onFinished(String s) {

            }
        });
    }




    /**
     * Requests a single room by id from the same Live/liveList/ endpoint, this time with
     * LiveListItemParam and a LiveListItemModel reply. Only a room whose status is "1" is entered;
     * any other status shows a toast saying it cannot be watched now.
     */
    private void goLive(String id) {
        CallServer.Post("Live/liveList/","Live/liveList/",new LiveListItemParam(id),LiveListItemModel.class,new xCallback(){
            @Override
            public void onStart(String message) {

            }

            @Override
            public void onSuccess(String message, Object model) {

                Log.e("loadData==",new Gson().toJson(model));
                if (model instanceof LiveListItemModel){
                    LiveListItemModel  liveListItemModel = (LiveListItemModel) model;
                    if (liveListItemModel.getData().getIs_status().equals("1")){
                        // The pull URL and chat id are stored under "videoPlay" and "chatId"
                        // before gotoLivePage runs. putString commits synchronously, so both are
                        // written by the time the room opens.
                        SharedPreferencesUtil.putString(RoomListActivity.this,"videoPlay",liveListItemModel.getData().getPull_url());
                        SharedPreferencesUtil.putString(RoomListActivity.this,"chatId",liveListItemModel.getData().getChat_id());
                        gotoLivePage(liveListItemModel.getData().getId(), liveListItemModel.getData().getUser_id());
                    }else {
                        showToast("暂时无法观看");
                    }
                }
            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onFinished(String message) {

            }
        });
    }




}
