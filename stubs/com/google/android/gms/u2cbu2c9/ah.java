// Stand-in for the ads SDK's marker annotation, which can't be had here.
package com.google.android.gms.u2cbu2c9;

public @interface ah {
}
