/*
 * Handles the result of an interstitial ad load. On success it stores the ad and attaches a
 * FullScreenAdCallback; on failure it stores null. Both paths clear isInterstitialLoading so that
 * another load can start.
 */
package app.launcher2;

import com.obvonia.animalauralauncher.Launcher;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        public final Launcher launcher;

        public InterstitialLoadCallback(Launcher launcher) {
            this.launcher = launcher;
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAd) {
            // The ad is written to Launcher.instance, while the loading flag is cleared on the
            // launcher given at construction.
            Launcher.instance.interstitialAd = interstitialAd;
            this.launcher.isInterstitialLoading = false;

            interstitialAd.setFullScreenContentCallback(
                    new FullScreenAdCallback()
            );
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            Launcher.instance.interstitialAd = null;
            this.launcher.isInterstitialLoading = false;
        }
    }
