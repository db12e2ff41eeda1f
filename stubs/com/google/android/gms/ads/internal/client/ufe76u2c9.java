// Stand-in for the ads SDK's settings-manager interface and its abstract base, which can't be had here.
package com.google.android.gms.ads.internal.client;

public interface ufe76u2c9 {

    void ᵔʽ();

    void ᵔʽ(float scale);

    abstract class u1d54u2bd implements ufe76u2c9 {
    }
}
