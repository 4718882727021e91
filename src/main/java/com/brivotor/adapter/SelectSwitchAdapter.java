/*
 * Lists SelectSwitchModel entries by name in item_switch rows. A tapped row's entry is forwarded
 * to the SelectSwitchListener given at construction. The list is held by reference, so any change
 * the caller makes needs a matching notify call before it appears.
 */
package com.brivotor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.listener.SelectSwitchListener;
import com.brivotor.model.SelectSwitchModel;

import java.util.List;

public class SelectSwitchAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SelectSwitchModel.DataBean> mList;
    private SelectSwitchListener selectSwitchListener;
    private boolean isEdit = false;
    private boolean isShowMore = true;
    private int selectedItem  ;

    public SelectSwitchAdapter(Context context, List<SelectSwitchModel.DataBean> mList,
                               SelectSwitchListener selectSwitchListener) {
        this.context = context;
        this.mList = mList;
        this.selectSwitchListener = selectSwitchListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_switch, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, final int index) {
        ViewHolder holder = (ViewHolder) holder1;
        holder.tv_title.setText(mList.get(index).getName());
        // Each bind installs a fresh click listener that captures this index and passes the entry
        // itself, not its position. The listener is called without a null check, so a null
        // SelectSwitchListener fails when a row is tapped, not at construction.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSwitchListener.selectOnClick(mList.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds tv_title and the r_s container, looked up once per inflated item_switch row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private RelativeLayout rs;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            rs = itemView.findViewById(R.id.r_s);
        }
    }
}
