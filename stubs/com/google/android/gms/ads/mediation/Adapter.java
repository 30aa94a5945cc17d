// Stand-in for the Google Mobile Ads SDK (the mediation host, not served here): only what the adapter calls.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;

/**
 * The base class of mediation adapters; a format an adapter does not override fails its load.
 */
public abstract class Adapter {
    /**
     * The SDK's Adapter also declares abstract initialize, getVersionInfo and getSDKVersionInfo,
     * which this stub omits.
     */
    public void loadInterstitialAd(MediationInterstitialAdConfiguration configuration,
            MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> callback) {
        callback.onFailure(unsupported("interstitial"));
    }

    public void loadRewardedAd(MediationRewardedAdConfiguration configuration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
        callback.onFailure(unsupported("rewarded"));
    }

    private AdError unsupported(String format) {
        return new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR,
                getClass().getSimpleName() + " does not support " + format + " ads.",
                "com.google.android.gms.ads");
    }
}
