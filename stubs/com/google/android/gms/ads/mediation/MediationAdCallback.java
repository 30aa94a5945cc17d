// Stand-in for the Google Mobile Ads SDK (the mediation host, not served here): only what the adapter calls.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdCallback {
    void onAdOpened();

    void onAdClosed();

    void reportAdImpression();

    void onAdFailedToShow(AdError error);
}
