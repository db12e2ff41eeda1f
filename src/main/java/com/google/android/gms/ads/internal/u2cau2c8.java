/*
 * Lazily creates a shared instance on first static access and holds a float scale plus a one-time
 * initialization flag. The instance and flag share a static lock, while the scale uses a
 * per-instance lock.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.client.ufe76u2c9;
import com.google.android.gms.u2cbu2c9.ah;
import com.google.android.gms.u2cbu2c9.bl;

@ah
public class u2cau2c8 extends ufe76u2c9.u1d54u2bd {
    private static u2cau2c8 ˋˉ;
    private static final Object ᵔʽ = new Object();
    private boolean ˈˉ;
    private Object ʾʾ = new Object();
    private float יٴ;

    public static u2cau2c8 ˋˉ() {
        synchronized (ᵔʽ) {
            if (ˋˉ == null) {
                ˋˉ = new u2cau2c8();
            }
            return ˋˉ;
        }
    }

    public float ʾʾ() {
        synchronized (this.ʾʾ) {
            return this.יٴ;
        }
    }

    public boolean ˈˉ() {
        synchronized (this.ʾʾ) {
            // A negative scale reads as unset: -1.0f gives false, while the default 0.0f gives
            // true.
            return this.יٴ >= 0.0f;
        }
    }

    @Override
    public void ᵔʽ() {
        synchronized (ᵔʽ) {
            // Repeated calls only log; the flag stays true.
            if (this.ˈˉ) {
                bl.\u02C8\u02C9("Mobile ads is initialized already.");
            } else {
                this.ˈˉ = true;
            }
        }
    }

    @Override
    public void ᵔʽ(float scale) {
        synchronized (this.ʾʾ) {
            this.יٴ = scale;
        }
    }
}
