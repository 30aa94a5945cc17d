// Stand-in for the Google Mobile Ads SDK (the mediation host, not served here): only what the adapter calls.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

public class MediationAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;
    private final int taggedForChildDirectedTreatment;

    /**
     * The SDK's constructor also takes bid response, extras and other values this stub drops.
     */
    public MediationAdConfiguration(Context context, Bundle serverParameters, int taggedForChildDirectedTreatment) {
        this.context = context;
        this.serverParameters = serverParameters;
        this.taggedForChildDirectedTreatment = taggedForChildDirectedTreatment;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }

    public int taggedForChildDirectedTreatment() {
        return taggedForChildDirectedTreatment;
    }
}
