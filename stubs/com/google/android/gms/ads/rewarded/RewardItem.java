// Stand-in for the Google Mobile Ads SDK: a plain ad service with no network.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
