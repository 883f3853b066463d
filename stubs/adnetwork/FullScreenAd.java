// Stand-in under stubs/ for the ad network, which is not rebuilt here (see README).
package adnetwork;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad network's full-screen ad, which is not rebuilt here: it shows nothing real
 * and writes a log line when shown, so the app's code runs.
 */
public class FullScreenAd {

    public static final String TAG = "FullScreenAd";

    private final Context context;
    private boolean loaded;

    public FullScreenAd(Context context) {
        this.context = context;
    }

    public void load() {
        loaded = true;
    }

    public void show() {
        if (loaded) {
            Log.i(TAG, "Full-screen ad shown over " + context.getClass().getSimpleName());
        }
    }
}
