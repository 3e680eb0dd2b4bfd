/*
 * Shows class rows in a RecyclerView using the platform two-line list item. The first line joins
 * time, time2 and ClassIdDisplay; the second joins DescriptionShort and ActionTextData. The
 * adapter keeps the caller's list reference and reads it on each bind and count.
 */
package com.seltaro.fitness.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltaro.fitness.model.TblClasses;

import java.util.List;

/** Lists each class: its times and name, then its short description and action. */
public class RegisterForClassAdapter extends RecyclerView.Adapter<RegisterForClassAdapter.Holder> {
    private final Context context;
    private final List<TblClasses> mList;

    public RegisterForClassAdapter(Context context, List<TblClasses> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TblClasses item = mList.get(position);
        // For time 9:00, time2 10:00 and ClassIdDisplay Yoga, the line reads "9:00 - 10:00  Yoga",
        // with two spaces before the id; a null field prints as the word null through string
        // concatenation.
        holder.title.setText(item.getTime() + " - " + item.getTime2() + "  " + item.getClassIdDisplay());
        holder.detail.setText(item.getDescriptionShort() + "  " + item.getActionTextData());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        Holder(View view) {
            super(view);
            // text1 and text2 are the two TextViews of simple_list_item_2.
            title = view.findViewById(android.R.id.text1);
            detail = view.findViewById(android.R.id.text2);
        }
    }
}
