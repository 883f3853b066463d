/*
 * Thin subclass of the apmem FlowLayout that adds only the constructor XML inflation calls, so
 * layouts can reference it under the app's package.
 */
package com.renlenix.duae.qunoot.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Lays its children in rows that wrap; the direction (rtl for Arabic) is set in the layout.
 */
public class FlowLayout extends org.apmem.tools.layouts.FlowLayout {

    public FlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
