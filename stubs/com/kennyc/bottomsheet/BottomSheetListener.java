// Stand-in under stubs/ for the bottom sheet library, which no registry here serves (see README).
package com.kennyc.bottomsheet;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MenuItem;

/**
 * Stand-in for the bottom sheet library, which no registry here serves: what a sheet tells its
 * listener.
 */
public interface BottomSheetListener {

    void onSheetShown(@NonNull BottomSheet bottomSheet, @Nullable Object object);

    void onSheetItemSelected(@NonNull BottomSheet bottomSheet, MenuItem menuItem, @Nullable Object object);

    /** which is the position of the item chosen, or -1 when the sheet closed without one. */
    void onSheetDismissed(@NonNull BottomSheet bottomSheet, @Nullable Object object, int which);
}
