/*
 * Binds lesson items into item_listen rows: the cover loaded through PictureUtil, the title, a
 * line with add time and study count, and a state block picked by is_pay.
 */
package com.brivotor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvalia.smile.utils.PictureUtil;
import com.brivotor.R;
import com.brivotor.net.bean.VideoDetailTestBean;

public class ListenAdapter extends BaseQuickAdapter<VideoDetailTestBean.DataBean.ListBean, BaseViewHolder> {
    public ListenAdapter() {
        super(R.layout.item_listen);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoDetailTestBean.DataBean.ListBean item) {
        ImageView imageView=helper.itemView.findViewById(R.id.img_cover);
        PictureUtil.Glide(item.getCover(),imageView);

        helper.setText(R.id.text_title,item.getTitle());
        helper.setText(R.id.text_time,item.getAddtime()+" "+item.getStudy_num()+"次学习");

        // An is_pay of 1 shows the learning icon, the visible 学习中 label and 学习中 as progress. Any
        // other value shows the paused icon, hides the label and shows the percent learned
        // instead.
        if(item.getIs_pay()==1){//学习中
            helper.setBackgroundRes(R.id.img_state,R.mipmap.learning);
            helper.setVisible(R.id.text_learn,true);
            helper.setText(R.id.text_learn,"学习中");
            helper.setText(R.id.text_study,"学习中");
        }else{
            helper.setBackgroundRes(R.id.img_state,R.mipmap.paused);
            helper.setVisible(R.id.text_learn,false);
            helper.setText(R.id.text_learn,"暂停中");

            // speed_per must not be null, since isEmpty is called on it. An empty value shows
            // 已学0%, while "35" shows 已学35%.
            if(item.getSpeed_per().isEmpty()){
                helper.setText(R.id.text_study,"已学0%");
            }else{
                helper.setText(R.id.text_study,"已学"+item.getSpeed_per()+"%");
            }
        }
    }
}
