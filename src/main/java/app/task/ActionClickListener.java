package app.task;

import android.graphics.Color;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import app.contract.BackHandler;
import dialog.ColorDialog;
import iconcolor.IconColorPanel;

/**
 * The back and close actions of the pages, built as (page, id). Id 2 is a tap on the empty dock,
 * 15 opens the colour dialog of the icon colour panel; every other id (11, 13, 16, 23, 24, 25,
 * 26, 27) is a page's back or close button or outside tap and goes back as the system back key
 * would (the folder cover panel applies its choice there).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int id;

    public ActionClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        Launcher launcher = Launcher.instance;
        // id decides how target is cast: IconColorPanel for 15, BackHandler for every other id but
        // 2, which ignores it.
        switch (id) {
            case 2:
                // A tap on the empty dock ends edit mode, like a tap on the widget area.
                if (launcher.getLauncherBaseView().getInEditMode()) {
                    launcher.exitEditMode();
                }
                return;
            case 15: {
                IconColorPanel panel = (IconColorPanel) target;
                launcher.hideBannerAd();
                // Gray is the dialog's starting colour; the panel receives the picked one.
                new ColorDialog(panel.launcher, Color.GRAY, panel).dialog.show();
                return;
            }
            case 11:
            case 13:
            case 16:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            // default makes any unlisted id a back action as well.
            default:
                // Same order as Launcher.onBackPressed: the page first, then the screen stack.
                if (!((BackHandler) target).handleBack() && !launcher.popScreen()) {
                    launcher.closeFragments();
                }
                return;
        }
    }
}
