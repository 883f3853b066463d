/*
 * Holder for a click callback that reports the tapped view and its position in a list.
 */
package com.renlenix.duae.qunoot.inrfc;

import android.view.View;

public class Interfaces {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
