package android.pelsalin.application.ads;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;

public class AdViewFactory {
    /**
     * Each call builds a new view. The unit id is set before the size and before a is called.
     */
    public static AdView createAdView(Context context, String unitId) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(unitId);
        adView.setAdSize(AdSize.g);

        adView.a(new d_2().a());

        return adView;
    }
}
