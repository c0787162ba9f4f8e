/*
 * Runs when the mobile ads SDK reports that initialization is complete. Mode 0 does nothing. Any
 * other mode starts an interstitial load and registers a LayoutListener on the launcher's ad
 * layout.
 */
package app.launcher2;

import android.view.ViewTreeObserver;

import com.obvonia.animalauralauncher.Launcher;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdsInitCallback implements OnInitializationCompleteListener {

     public final Launcher launcher;
     public final int mode;
     public AdsInitCallback(Launcher launcher, int mode) {
         this.mode = mode;
         this.launcher = launcher;
     }

    @Override
    public void onInitializationComplete(InitializationStatus status) {

        switch (mode){
            case 0:
                break;
            default:
                launcher.loadInterstitialAd();
                ViewTreeObserver vto = launcher.adLayout.getViewTreeObserver();
                // The listener is not removed here, so it fires on every later layout pass of
                // adLayout. LayoutListener relies on an atomic flag to act only once.
                vto.addOnGlobalLayoutListener(
                         new LayoutListener(this));
                break;
        }

    }
}
