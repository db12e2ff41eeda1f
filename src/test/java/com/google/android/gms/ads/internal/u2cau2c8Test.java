/*
 * Expects u2cau2c8.ˋˉ to return the same object on every call. It expects ᵔʽ() to log "Mobile ads
 * is initialized already." under "Ads" only on its second call, and ʾʾ to return the 0.5 passed to
 * ᵔʽ(float). ˈˉ is expected to be true after 0.5 and false after -1.
 */
package com.google.android.gms.ads.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class u2cau2c8Test {

    @Test
    public void adsClientInitialisesOnceAndSetsVolume() {
        u2cau2c8 ads = u2cau2c8.ˋˉ();
        assertSame(ads, u2cau2c8.ˋˉ());
        ads.ᵔʽ();
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        ads.ᵔʽ();
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        assertEquals("Mobile ads is initialized already.", ShadowLog.getLogsForTag("Ads").get(0).msg);
        ads.ᵔʽ(0.5f);
        assertEquals(0.5f, ads.ʾʾ(), 0f);
        assertTrue(ads.ˈˉ());
        ads.ᵔʽ(-1f);
        assertFalse(ads.ˈˉ());
    }
}
