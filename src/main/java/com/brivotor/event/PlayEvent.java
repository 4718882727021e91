/*
 * Carries one video detail list item as an event payload in the public data field.
 */
package com.brivotor.event;

import com.brivotor.net.bean.VideoDetailTestBean;

public class PlayEvent {
    public PlayEvent(VideoDetailTestBean.DataBean.ListBean listBean) {
        data = listBean;

    }

    public VideoDetailTestBean.DataBean.ListBean data;
}
