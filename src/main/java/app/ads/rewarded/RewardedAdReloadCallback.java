package app.ads.rewarded;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Load callback for the rewarded ad that replaces a shown one, made with the activity that shows
 * it. Like the first load's callbacks, it only receives the result.
 */
public class RewardedAdReloadCallback extends RewardedAdLoadCallback {
    public final Activity activity;

    public RewardedAdReloadCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedAdLoaded() {
        // Ad successfully loaded.
    }

    @Override
    public void onRewardedAdFailedToLoad(LoadAdError adError) {
        // Ad failed to load.
    }
}
