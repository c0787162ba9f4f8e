/*
 * On every global layout of the ad layout, sets the launcher's isBannerAllowed flag. Only on the
 * pass that first flips it from false does it call canRequestAds on the consent payload.
 */
package app.launcher2;

import android.view.ViewTreeObserver;

import com.obvonia.animalauralauncher.Launcher;
import com.google.android.gms.internal.consent_sdk.zzj;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
     public final AdsInitCallback owner;
     public LayoutListener(AdsInitCallback owner) {
         this.owner = owner;
     }
    @Override
    public void onGlobalLayout() {
        Launcher launcher = this.owner.launcher;

        AtomicBoolean isBannerAllowed = launcher.isBannerAllowed;

        // getAndSet does the check and the set as one atomic step, so repeated layout passes run
        // the body at most once per flag.
        if (!isBannerAllowed.getAndSet(true)) {
            ((zzj) launcher.consentInformation.payload).canRequestAds();
        }
    }
}
