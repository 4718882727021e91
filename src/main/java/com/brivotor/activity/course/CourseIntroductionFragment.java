/*
 * Shows a course introduction pushed over the default EventBus. The fragment subscribes once its
 * view exists and writes each IntroductionEvent's data into its text view until the fragment is
 * destroyed.
 */
package com.brivotor.activity.course;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivotor.R;
import com.brivotor.base.BaseFragment;
import com.brivotor.event.IntroductionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Introduction tab of the course screen: shows the course's introduction, which arrives via
 * IntroductionEvent.
 */
public class CourseIntroductionFragment extends BaseFragment {

    TextView text_content;

    @Override
    protected int loadLayout() {
        return R.layout.fragment_course_introduction;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check stops a second onViewCreated, as when the view is rebuilt, from
        // registering the same subscriber twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        text_content = view.findViewById(R.id.text_content);
    }

    /**
     * This runs on the main thread because it touches a view, and each event replaces the text
     * shown before it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventData(IntroductionEvent event) {
        text_content.setText(event.data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
