/*
 * Carries a list of video detail items in the public listData field, holding the same list
 * reference it was given.
 */
package com.brivotor.event;

import com.brivotor.net.bean.VideoDetailTestBean;

import java.util.List;

public class ListDataEvent {
    public ListDataEvent(List<VideoDetailTestBean.DataBean.ListBean> list) {
        listData = list;
    }

    public List<VideoDetailTestBean.DataBean.ListBean> listData;
}
