/*
 * Stand-in for Google Mobile Ads' AdView, which no registry here serves. It shows no ad and asks no
 * server: loadAd only logs the request it is given, so a run shows which screens load a banner.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "loadAd " + adRequest.getTestDevices());
    }
}
