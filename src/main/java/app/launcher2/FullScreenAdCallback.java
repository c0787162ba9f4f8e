/*
 * Clears the launcher's shared interstitial reference when a shown ad is dismissed or fails to
 * show, so the next load starts from null. A successful show is only logged.
 */
package app.launcher2;

import android.util.Log;

import com.obvonia.animalauralauncher.Launcher;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenAdCallback extends FullScreenContentCallback {

        @Override
        public void onAdDismissedFullScreenContent() {
            Log.d("Checkads", "The ad was dismissed.");
            // The write goes through the static Launcher.instance, so it clears whichever launcher
            // is current at that moment.
            Launcher.instance.interstitialAd = null;
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.d("Checkads", "The ad failed to show.");
            Launcher.instance.interstitialAd = null;
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.d("Checkads", "The ad was shown.");
        }
    }
