// Stand-in for the ad service's SDK (not served): an ad request.
package com.google.android.gms.ads;

public class d {
}
