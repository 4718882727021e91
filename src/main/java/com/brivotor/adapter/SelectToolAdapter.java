/*
 * Shows SelectSwitchModel entries by name in item_select_tool rows. A tapped entry is reported
 * through an optional OnItemSelectedListener that is set after construction. The data list is held
 * by reference, so the caller must notify the adapter after changing it.
 */
package com.brivotor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.model.SelectSwitchModel;

import java.util.List;

/*更多选择工具*/
public class SelectToolAdapter extends RecyclerView.Adapter<SelectToolAdapter.Holder> {

    private Context context;
    private List<SelectSwitchModel.DataBean> data;

    /**
     * Stays null until setOnItemSelectedListener is called; taps before then are ignored.
     */
    private OnItemSelectedListener listener;

    /**
     * The callback receives the data item itself, not its position.
     */
    public interface OnItemSelectedListener {
        void onSelectionChanged(SelectSwitchModel.DataBean item);
    }

    public SelectToolAdapter(Context context, List<SelectSwitchModel.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces any earlier listener; passing null turns tap reporting off again.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_select_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SelectToolAdapter.Holder holder, final int position) {

        holder.item_list_name_tv.setText(data.get(position).getName());

        // The listener field is read when the row is tapped, not when it is bound, so a listener
        // set after binding still receives taps. The entry is looked up by the index captured at
        // bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSelectionChanged((data.get(position)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Caches the item_list_name_tv view once per inflated row.
     */
    public static class Holder extends RecyclerView.ViewHolder {


        private TextView item_list_name_tv;

        public Holder(@NonNull View itemView) {
            super(itemView);

            item_list_name_tv = itemView.findViewById(R.id.item_list_name_tv);

        }
    }
}
