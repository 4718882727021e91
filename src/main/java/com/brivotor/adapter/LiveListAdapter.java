/*
 * Lists attachment URLs as tiles: PDF links show a fixed PDF icon, other URLs load through
 * ImageUtil.loadAngleImage, and null or empty entries show the logo. Tapping an image opens a
 * full-screen Glide preview dialog. Tapping a PDF tile or the download button passes the URL to
 * DelItemListener.saveImage. The caller's list is held by reference, not copied.
 */
package com.brivotor.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivotor.R;
import com.brivotor.listener.DelItemListener;
import com.brivotor.utils.ImageUtil;

import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.Holder> {

    private Context context;
    private List<String> data;

    private DelItemListener delItemListener;

    public LiveListAdapter(Context context, List<String> list, DelItemListener delItemListener) {
        this.context = context;
        data = list;
        this.delItemListener = delItemListener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_certificate_detail, parent, false));
    }

    // 判断是否为PDF文件
    private boolean isPdf(String url) {
        // Matching is case-insensitive and allows a query string only directly after the
        // extension. So "a.PDF" and "a.pdf?x=1" match, but "a.pdf#p2" does not.
        if (url == null) return false;
        String lower = url.toLowerCase();
        return lower.endsWith(".pdf") || lower.contains(".pdf?");
    }


    @Override
    public void onBindViewHolder(@NonNull final Holder holder, @SuppressLint("RecyclerView") final int position) {
        String url = data.get(position);

        // Cancels any Glide load still pending on this recycled view, so a late image for an
        // earlier URL cannot replace the icon or logo set below.
        Glide.with(context).clear(holder.img);
        if (url != null && !url.isEmpty()) {
            if (isPdf(url)) {
                holder.img.setImageResource(R.mipmap.pdf);
                holder.img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                // The scale type is set in both branches because recycled views keep the previous
                // tile's setting.
                holder.img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageUtil.loadAngleImage(context, holder.img, url, R.mipmap.logo);
            }
        } else {
            holder.img.setImageResource(R.mipmap.logo);
        }

        // 图片点击
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPdf(url)) {
                    delItemListener.saveImage(data.get(position));
                } else {
                    // Only non-PDF taps reach this point. A null or empty url fails isPdf, so it
                    // lands in this toast instead of opening the dialog.
                    if (url == null || url.isEmpty()) {
                        Toast.makeText(context, "图片地址无效", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 清理URL中的转义字符
                    String cleanedUrl = url.replace("\\/", "/").replace("\\", "");
                    showImageDialog(cleanedUrl);
                }
            }
        });

        // 下载按钮
        holder.tv_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delItemListener.saveImage(data.get(position));
            }
        });
    }

    // 全屏预览图片弹窗
    private void showImageDialog(String imageUrl) {
        // The dialog's only content is an ImageView that dismisses it on tap. Back-press and
        // outside-tap cancelling are enabled only inside the window check below.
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

        // Glide shows the logo while loading and when the load fails. The catch only covers
        // exceptions thrown synchronously while the request is being started.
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
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        LinearLayout tv_load;
        private ImageView img;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_load = itemView.findViewById(R.id.tv_load);
            img = itemView.findViewById(R.id.img);
        }
    }
}
