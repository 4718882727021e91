/*
 * Shows the course's episode list inside the detail screen and talks to CourseDetailActivity only
 * through EventBus. It fills its adapter from ListDataEvent. It marks the tapped episode as
 * playing through is_pay and posts a PlayEvent. It updates an episode's progress from
 * SpeedTimeEvent.
 */
package com.brivotor.activity.course;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivotor.R;
import com.brivotor.adapter.ListenAdapter;
import com.brivotor.base.BaseFragment;
import com.brivotor.event.ListDataEvent;
import com.brivotor.event.PlayEvent;
import com.brivotor.event.SpeedTimeEvent;
import com.brivotor.net.bean.VideoDetailTestBean;
import com.brivotor.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListenFragment extends BaseFragment {
    private String id;
    private ListenAdapter mListenAdapter;

    RecyclerView recycler;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_listen;
    }

    @Override
    protected void init() {
        super.init();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be created again while the fragment lives, so registration is guarded;
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recycler = view.findViewById(R.id.recycler);
        initView();
    }

    private void initView() {
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mListenAdapter = new ListenAdapter();
        recycler.setAdapter(mListenAdapter);
        mListenAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.item_layout_empty, null));
        mListenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // is_pay serves as the playing marker: the tapped row gets 1 and every other row
                // gets 0. Tapping position 2 in [0,1,0] gives [0,0,1] and posts a PlayEvent, while
                // tapping position 1 only shows a toast.
                VideoDetailTestBean.DataBean.ListBean bean = (VideoDetailTestBean.DataBean.ListBean) adapter.getData().get(position);
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (i == position) {
                        VideoDetailTestBean.DataBean.ListBean listBean = (VideoDetailTestBean.DataBean.ListBean) adapter.getData().get(i);
                        if (listBean.getIs_pay() != 1) {
                            listBean.setIs_pay(1);
                            EventBus.getDefault().post(new PlayEvent(bean));
                        } else {
                            ToastUtil.show(getContext(), "正播放此视频");
                        }
                    } else {
                        ((VideoDetailTestBean.DataBean.ListBean) adapter.getData().get(i)).setIs_pay(0);
                    }
                }
                mListenAdapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventData(ListDataEvent event) {
        // Replaces the list rather than appending to it.
        mListenAdapter.setNewData(event.listData);
        mListenAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventData(SpeedTimeEvent event) {
        if (mListenAdapter != null) {
            for (int i = 0; i < mListenAdapter.getData().size(); i++) {
                if (mListenAdapter.getData().get(i).getId().equals(event.videoId)) {
                    mListenAdapter.getData().get(i).setSpeed_per(String.valueOf(event.progress));
                }
            }
            mListenAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
