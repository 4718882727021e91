/*
 * Shows certificate records in swipeable item_certificate rows with holder, certificate name,
 * remark, create time and end time. A row's delete button reports the record to DelItemListener,
 * removes it from the shared list and animates the removal. Two other buttons open
 * CertificateDetailActivity, passing the record as JSON under the "dataBen" extra.
 * currentOpenSwipeLayout tracks the row last tapped, so closeAllMenus and later taps can close its
 * menu.
 */
package com.brivotor.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talvalia.smile.utils.GsonUtil;
import com.brivotor.R;
import com.brivotor.activity.CertificateDetailActivity;
import com.brivotor.listener.DelItemListener;
import com.brivotor.net.bean.PreviewCertificateBean;
import com.brivotor.weight.SwipeItemLayout;

import java.util.List;

public class PreviewCertificateAdapter extends RecyclerView.Adapter {

    private Context context;
    private Activity activity;
    private List<PreviewCertificateBean.DataBean> mList;
    private DelItemListener delItemListener;
    private SwipeItemLayout currentOpenSwipeLayout;
    private int selectedItem  ;

    public PreviewCertificateAdapter(Context context, List<PreviewCertificateBean.DataBean> mList,
                               DelItemListener delItemListener) {
        this.delItemListener=delItemListener;
        this.context = context;
        this.mList = mList;
        // The context must be an Activity; any other context, such as the application context,
        // makes this cast throw ClassCastException.
        this.activity=(Activity)context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_certificate, parent, false));
    }

    /**
     * Closes the menu of the row last recorded as open and then forgets that row, so a later tap
     * does not try to close it again.
     */
    public void closeAllMenus() {
        if (currentOpenSwipeLayout != null) {
            currentOpenSwipeLayout.closeMenu();
            currentOpenSwipeLayout = null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final ViewHolder holder = (ViewHolder) holder1;
        // Holders are recycled, so a menu left open on an earlier record is closed before the new
        // record is shown.
        if (holder.swipeLayout != null) {
            holder.swipeLayout.closeMenu();
        }

        // 绑定数据到控件
        holder.tv_name.setText("持证人:"+mList.get(position).getUser_name());
        holder.tv_type.setText("证书名称:"+mList.get(position).getTitle());
        holder.tv_desc.setText("证书备注："+mList.get(position).getTitle_msg());
        holder.tv_time.setText(mList.get(position).getCreate_time());
        holder.tv_time2.setText(mList.get(position).getEnd_time());

        final SwipeItemLayout swipeLayout = holder.swipeLayout;
        Log.d("youshuju",new Gson().toJson(mList));
        // delItem runs before the removal, so the listener still receives the record. The handler
        // holds the position captured at bind time, and notifyItemRangeChanged rebinds the
        // following rows so their captured positions move down by one. For example, deleting index
        // 2 of 5 leaves 4 items, and the former rows 3 and 4 rebind as 2 and 3.
        holder.btnDelete.setOnClickListener(v -> {
            delItemListener.delItem(mList.get(position));
            mList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mList.size());
            // Clearing the tracker keeps closeAllMenus from acting on the removed row's view.
            currentOpenSwipeLayout = null;
            Toast.makeText(context, "已删除", Toast.LENGTH_SHORT).show();
        });


        // ll_xiazai and ll_chakan both open the same detail screen with the record serialized by
        // GsonUtil.Bean2Str.
        holder.ll_xiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(activity, CertificateDetailActivity.class);
                intent.putExtra("dataBen", GsonUtil.Bean2Str(mList.get(position)));
                activity.startActivity(intent);
            }
        });

        holder.ll_chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(activity, CertificateDetailActivity.class);
                intent.putExtra("dataBen", GsonUtil.Bean2Str(mList.get(position)));
                activity.startActivity(intent);
            }
        });



        // 点击时关闭其他已打开的菜单
        swipeLayout.setOnClickListener(v -> {
            // Only one row is tracked at a time. A tap closes the previously tracked row's menu
            // unless it is this same row, then records this row as the open one.
            if (currentOpenSwipeLayout != null && currentOpenSwipeLayout != swipeLayout) {
                currentOpenSwipeLayout.closeMenu();
            }
            currentOpenSwipeLayout = swipeLayout;
        });
    }

    private void showImageDialog(String imageUrl) {
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(imageView);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }

        try {
            Glide.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "图片加载失败", Toast.LENGTH_SHORT).show();
        }

        dialog.show();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's views once per inflation; tv_time shows the record's create time and
     * tv_time2 its end time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_type;
        private TextView tv_desc;
        private TextView tv_time2;
        private LinearLayout ll_xiazai;
        private LinearLayout ll_chakan;
        SwipeItemLayout swipeLayout;
        private TextView btnDelete;

        public ViewHolder(View v) {
            super(v);
            // 使用 SwipeItemLayout 作为根布局
            swipeLayout = (SwipeItemLayout) v;
            tv_name = v.findViewById(R.id.tv_name);
            tv_time = v.findViewById(R.id.tv_time);
            tv_type = v.findViewById(R.id.tv_type);
            tv_desc = v.findViewById(R.id.tv_desc);
            btnDelete = v.findViewById(R.id.btn_delete);
            tv_time2 = v.findViewById(R.id.tv_time2);
            ll_xiazai=v.findViewById(R.id.ll_xiazai);
            ll_chakan=v.findViewById(R.id.ll_chakan);
        }
    }

}
