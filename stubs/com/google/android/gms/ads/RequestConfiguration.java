// Stand-in for the Google Mobile Ads SDK (the mediation host, not served here): only what the adapter calls.
package com.google.android.gms.ads;

public final class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;

    private RequestConfiguration() {
    }
}
