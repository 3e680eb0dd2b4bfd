/*
 * Shows language rows in a RecyclerView, one platform simple_list_item_1 row per item, with its
 * single TextView set to the row's Text. The adapter keeps the caller's list reference and reads
 * it on every bind and count, so the caller must notify the adapter after changing that list.
 */
package com.seltaro.fitness.activities.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltaro.fitness.model.TblViewGetLanguage;

import java.util.List;

/** Lists the Text of each language row. */
public class GetLanguageAdapter extends RecyclerView.Adapter<GetLanguageAdapter.Holder> {
    private final Context context;
    private final List<TblViewGetLanguage> mList;

    public GetLanguageAdapter(Context context, List<TblViewGetLanguage> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(mList.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            // text1 is the TextView id inside simple_list_item_1, so this finds the row's only
            // text.
            text = view.findViewById(android.R.id.text1);
        }
    }
}
