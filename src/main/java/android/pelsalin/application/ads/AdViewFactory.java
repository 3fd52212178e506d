package android.pelsalin.application.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdViewFactory {
    /**
     * Each call builds a new view. The unit id is set before the size and before loadAd is called.
     */
    public static AdView createAdView(Context context, String unitId) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(unitId);
        adView.setAdSize(AdSize.SMART_BANNER);

        adView.loadAd(new AdRequest.Builder().build());

        return adView;
    }
}
