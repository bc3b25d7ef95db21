// Stand-in for Google's AdMob mediation adapter, which is not rebuilt here: only the class that
// names the network of an extras bundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
