// Stand-in for the Google Mobile Ads SDK: a plain ad service with no network.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
