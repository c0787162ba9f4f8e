package app.tile;

import android.content.Context;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import dock.DockHandler;

import iconcolor.IconColorPanel;

import settings.SettingsFragment;

import app.launcher.WidgetUtils;

/**
 * One listener type serving several unrelated targets; kind selects the cast, so target must be of
 * the type that kind expects or onClick throws ClassCastException. Kind 1 is the control centre's
 * write-settings request (Launcher: the brightness tile without the grant).
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((ScreenTimeoutPanel) target).dismiss();
                return;
            case 1:
                WidgetUtils.requestWriteSettings((Context) target);
                Launcher.instance.closeSwipeViews();
                return;
            case 2:
                ((IconColorPanel) target).apply();
                return;
            case 3:
                ((SettingsFragment) target).apply();
                return;
            case 4:
                ((DockHandler) target).assignDockSlot();
                return;
        }
    }
}
