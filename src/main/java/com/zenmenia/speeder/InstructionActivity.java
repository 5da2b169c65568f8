/*
 * Shows the instructions screen. It sets the asset font on each of its eighteen text views,
 * reports an "Instructions" screen view to analytics and loads a banner ad.
 */
package com.zenmenia.speeder;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zenmenia.speeder.lite.R;

public class InstructionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate; the lookups below need this layout in place.
        setContentView(R.layout.instructions);
        super.onCreate(savedInstanceState);

       
       
        // One Typeface is created and shared by all the text views below.
        Typeface font = Typeface.createFromAsset(getAssets(), "handgotn.ttf");

        // Each id must exist in the instructions layout, or the setTypeface call on the null
        // result throws.
        TextView tv = (TextView) this.findViewById(R.id.instructions1);
        tv.setTypeface(font);
       
        TextView tv1 = (TextView) this.findViewById(R.id.instructions2);
        tv1.setTypeface(font);
       
        TextView tv2 = (TextView) this.findViewById(R.id.instructions3);
        tv2.setTypeface(font);
       
        TextView tv3 = (TextView) this.findViewById(R.id.instructions4);
        tv3.setTypeface(font);
       
        TextView tv4 =(TextView) this.findViewById(R.id.instructionssingleplay);
        tv4.setTypeface(font);
       
        TextView tv5 =(TextView) this.findViewById(R.id.instructionssingleplay1);
        tv5.setTypeface(font);
       
        TextView tv6 =(TextView) this.findViewById(R.id.instructionscontinuousplay);
        tv6.setTypeface(font);
       
        TextView tv7 =(TextView) this.findViewById(R.id.instructionscontinuousplay1);
        tv7.setTypeface(font);
       
        TextView tv8 =(TextView) this.findViewById(R.id.instructions5);
        tv8.setTypeface(font);
       
        TextView tv9 =(TextView) this.findViewById(R.id.instructions6);
        tv9.setTypeface(font);
       
        TextView tv10 =(TextView) this.findViewById(R.id.instructions7);
        tv10.setTypeface(font);
       
        TextView tv11 =(TextView) this.findViewById(R.id.instructions8);
        tv11.setTypeface(font);
       
        TextView tv12 =(TextView) this.findViewById(R.id.instructions9);
        tv12.setTypeface(font);
       
        TextView tv13 =(TextView) this.findViewById(R.id.instructions10);
        tv13.setTypeface(font);
       
        TextView tv14 =(TextView) this.findViewById(R.id.instructions11);
        tv14.setTypeface(font);
       
        TextView tv15 =(TextView) this.findViewById(R.id.instructions12);
        tv15.setTypeface(font);
       
        TextView tv16 =(TextView) this.findViewById(R.id.instructions13);
        tv16.setTypeface(font);
       
        TextView tv17 =(TextView) this.findViewById(R.id.instructions14);
        tv17.setTypeface(font);
       
        
        
        Tracker t = ((SpeederApp) getApplication()).getTracker(SpeederApp.TrackerName.APP_TRACKER);
        // The screen name is set on the shared tracker before the view hit is sent, so the hit
        // carries that name.
        t.setScreenName("Instructions");
        t.send(new HitBuilders.AppViewBuilder().build());
        
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        // Ad requests from the emulator are marked as test requests.
        adView.loadAd(adRequest);
    }
}
