// Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt here): a grey box of the
// requested size that reads "Реклама" once an ad is asked for. It loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        // no ad service here: the unit is not used
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(adSize.width * density));
        setMinimumHeight(Math.round(adSize.height * density));
    }

    /**
     * No check that the size and unit id are set, unlike the real AdView, which throws without
     * them.
     */
    public void loadAd(AdRequest adRequest) {
        setText("Реклама");
    }
}
