/*
 * A plain RecyclerView adapter over the list of practical exams handed in by the caller.
 * onCreateViewHolder inflates one exam row per holder, and onBindViewHolder fills in the exam's
 * name and a tap listener. getItemCount follows the list's current size, so the owner must call a
 * notify method after changing the list.
 */
package com.brivotor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivotor.R;
import com.brivotor.activity.SelectSwitchActivity;
import com.brivotor.model.QuestionBankModel;

import java.util.List;

/**
 * The practical exams one can start: each row shows the exam's name, and a tap begins it in
 * SelectSwitchActivity, which reads the exam's title and id from the intent.
 */
public class BeginExamAdapter extends RecyclerView.Adapter<BeginExamAdapter.Holder> {

    private Context context;
    /**
     * The list is kept by reference, not copied, so the owner's later changes show up here once a
     * notify call triggers a rebind.
     */
    private List<QuestionBankModel.DataBean> data;

    public BeginExamAdapter(Context context, List<QuestionBankModel.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_begin_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The exam is final so the click listener can capture the one bound at this position. A
        // recycled holder gets a fresh listener on its next bind, which replaces the old one.
        final QuestionBankModel.DataBean exam = data.get(position);
        holder.item_begin_exam_name_tv.setText(exam.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SelectSwitchActivity.class);
                // The exam's name field, not its title field, is sent as the "title" extra.
                intent.putExtra("title", exam.getName());
                intent.putExtra("id", exam.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {

        private TextView item_begin_exam_name_tv;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // The name view is looked up once per holder, so binds only set its text.
            item_begin_exam_name_tv = itemView.findViewById(R.id.item_begin_exam_name_tv);
        }
    }
}
