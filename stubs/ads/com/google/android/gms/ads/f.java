// Stand-in for the ad service's SDK (not served): the ad request builder.
package com.google.android.gms.ads;

public class f {
    public d a() {
        return new d();
    }
}
