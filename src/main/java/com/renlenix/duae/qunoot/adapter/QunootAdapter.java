/*
 * Shows a list of QunootObject entries in a RecyclerView, one row each, and highlights one row by
 * its background color. The adapter keeps the list reference it is given, which updateList
 * replaces. Row clicks go to the supplied listener with the holder's current adapter position.
 * Each bind reads the text size and the transliteration and translation visibility from
 * preferences through Utils, so preference changes appear the next time rows are bound.
 */
package com.renlenix.duae.qunoot.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlenix.duae.qunoot.R;
import com.renlenix.duae.qunoot.constant.Globals;
import com.renlenix.duae.qunoot.entity.QunootObject;
import com.renlenix.duae.qunoot.inrfc.Interfaces;
import com.renlenix.duae.qunoot.utils.Utils;

import java.util.ArrayList;

public class QunootAdapter extends RecyclerView.Adapter<QunootAdapter.QulViewHolder> {

    private ArrayList<QunootObject> mList;
    private Interfaces.OnItemClickListener mOnItemClickListener;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is highlighted until a caller
     * changes it.
     */
    private int selectedPosition = 0;

    public QunootAdapter(ArrayList<QunootObject> myDataset, Interfaces.OnItemClickListener onItemClickListener) {
        mList = myDataset;
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row through
     * notifyDataSetChanged.
     */
    public void updateList(ArrayList<QunootObject> myDataset) {
        mList = myDataset;
        notifyDataSetChanged();
    }

    /**
     * Only stores the index. Backgrounds change when rows are next bound, for example after
     * updateList or a notify call.
     */
    public void setSelectedPosition(int position){
        selectedPosition = position;
    }

    @Override
    public QulViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, parent, false);
        return new QulViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final QulViewHolder holder, final int position) {
        QunootObject qunootObject = mList.get(position);
        holder.bind(qunootObject);

        // The position is read at click time through getAdapterPosition instead of capturing
        // position, so the reported index follows later moves; it is RecyclerView.NO_POSITION (-1)
        // if the row is clicked while being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });

        // Both branches set a background because holders are recycled. With selectedPosition 2, a
        // holder reused from row 2 for row 5 must be reset to white.
        holder.llMainLayout.setBackgroundResource(position == selectedPosition ? R.color.bg_rahman_selected: R.color.white);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the four row views once per inflated row, so bind only sets their content.
     */
    class QulViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llMainLayout;
        private TextView tvArabic, tvTransliteration, tvTranslation;

        QulViewHolder(View itemView) {
            super(itemView);
            llMainLayout = itemView.findViewById(R.id.llMainLayout);
            tvArabic = itemView.findViewById(R.id.tvArabic);
            tvTransliteration = itemView.findViewById(R.id.tvTransliteration);
            tvTranslation = itemView.findViewById(R.id.tvTranslation);
        }

        void bind(QunootObject object) {

            tvArabic.setText(object.getArabic());
            // The transliteration is wrapped in parentheses, so "abc" displays as "(abc)".
            String text = "(" + object.getTransliteration()  + ")";
            tvTransliteration.setText(text);
            tvTranslation.setText(object.getEngTranslations());

            // Font, size and visibility are reapplied on every bind because a recycled row keeps
            // whatever the previous binding set.
            Utils.setFontsStyle(tvArabic);
            setTextSize();
            showTransliteration();
            showTranslation();
        }

        private void setTextSize(){
            // TextView.setTextSize(float) reads this value in sp units.
            int textSize  = Utils.getIntPrefs(Globals.PreConstants.TEXT_SIZE);
            tvArabic.setTextSize(textSize);
        }

        private void showTransliteration(){
            boolean selected = Utils.getBoolPrefs(Globals.PreConstants.TRANSLITERATION_STATUS);
            // GONE rather than INVISIBLE, so a hidden line takes up no space in the row.
            tvTransliteration.setVisibility(selected ? View.VISIBLE: View.GONE);
        }

        private void showTranslation(){
            boolean selected = Utils.getBoolPrefs(Globals.PreConstants.TRANSLATION_STATUS);
            tvTranslation.setVisibility(selected ? View.VISIBLE: View.GONE);
        }
    }
}
