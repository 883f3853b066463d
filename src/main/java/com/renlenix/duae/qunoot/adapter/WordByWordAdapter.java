/*
 * Renders lines of words. Each RecyclerView row is one inner list, laid out in a FlowLayout that
 * holds one inflated item_single_word view per word. On every bind the row's FlowLayout is emptied
 * and refilled. A word is colored colorPrimary when its id equals the id of
 * GetterSetterUtil.getSelectedWord(), and black otherwise. Tapping a word passes its
 * WordByWordObject to the WordClickListener.
 */
package com.renlenix.duae.qunoot.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.duae.qunoot.R;
import com.renlenix.duae.qunoot.entity.WordByWordObject;
import com.renlenix.duae.qunoot.flowlayout.FlowLayout;
import com.renlenix.duae.qunoot.utils.GetterSetterUtil;
import com.renlenix.duae.qunoot.utils.Utils;

import java.util.ArrayList;

public class WordByWordAdapter extends RecyclerView.Adapter<WordByWordAdapter.WordByWordViewHolder> {

    /**
     * The outer index is the row; each inner list holds that row's words in display order.
     */
    private ArrayList<ArrayList<WordByWordObject>> arrayList;
    /**
     * Used to inflate the word views and to resolve their colors in SingleWordViewHolder.
     */
    private Context context;
    private WordClickListener wordClickListener;

    public WordByWordAdapter(Context context, ArrayList<ArrayList<WordByWordObject>> arrayList, WordClickListener wordClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.wordClickListener = wordClickListener;
    }

    public void updateList(ArrayList<ArrayList<WordByWordObject>> myDataset) {
        arrayList = myDataset;
        notifyDataSetChanged();
    }

    @Override
    public WordByWordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_by_word, parent, false);
        return new WordByWordViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(WordByWordViewHolder holder, int position) {
        // Removes the views from the previous binding; without this, a recycled row would append
        // its new words after the old ones.
        holder.flowLayout.removeAllViews();

        ArrayList<WordByWordObject> lineList = arrayList.get(position);
        for (int i=0; i<lineList.size(); i++){
            // Inflated with a null parent, so the layout's own root layout params are not applied;
            // the params below are set explicitly instead.
            View singleWordView = LayoutInflater.from(context).inflate(R.layout.item_single_word, null);
            // Each word wraps its content and is centered in its slot.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            SingleWordViewHolder viewHolder = new SingleWordViewHolder(singleWordView,context, lineList.get(i));
            viewHolder.itemView.setLayoutParams(params);
            holder.flowLayout.addView(viewHolder.itemView);
            holder.flowLayout.invalidate();
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the number of lines, not the number of words.
        return arrayList.size();
    }

    class WordByWordViewHolder extends RecyclerView.ViewHolder {

        private FlowLayout flowLayout;

        WordByWordViewHolder(View itemView) {
            super(itemView);
            flowLayout = itemView.findViewById(R.id.flowLayout);

        }
    }

    /**
     * A plain wrapper, not a RecyclerView holder. One is built for every word on every bind, and
     * it sets text, color, click handling and font once in its constructor.
     */
    private class SingleWordViewHolder {

        View itemView;
        TextView tvTitle;

        SingleWordViewHolder(View itemView, final Context context, final WordByWordObject wordByWordObject){
            this.itemView = itemView;
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(wordByWordObject.getArabic());
            // Words are matched to the selection by getId, and the selection is read again on each
            // bind, so a new selection shows once rows are bound again.
            if(wordByWordObject.getId() == GetterSetterUtil.getSelectedWord().getId()){
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }else {
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.black));
            }

            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wordClickListener.onWordClick(wordByWordObject);
                }
            });
            Utils.setFontsStyle(tvTitle);
        }
    }

    /**
     * Implemented by the owner to react to a tapped word.
     */
    public interface WordClickListener {
        void onWordClick(WordByWordObject wordByWordObject);
    }
}
