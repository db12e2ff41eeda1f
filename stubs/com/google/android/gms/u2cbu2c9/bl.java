// Stand-in for the ads SDK's logger, which can't be had here.
package com.google.android.gms.u2cbu2c9;

import android.util.Log;

public final class bl {

    public static void ˈˉ(String msg) {
        Log.i("Ads", msg);
    }
}
