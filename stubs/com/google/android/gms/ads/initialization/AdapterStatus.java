// Stand-in for the Google Mobile Ads SDK: a plain ad service with no network.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    enum State {}

    String getDescription();

    int getLatency();

    State getInitializationState();
}
