/*
 * Deferred move and removal steps for a dragged view. finish moves `view` to cell (cellX, cellY)
 * on the host DesktopView, using `info` as its layout params. handleBack detaches the view from
 * its parent, shows the widget grid again and reports the back press as handled.
 */
package app.launcher2;

import android.view.View;
import android.widget.RelativeLayout;

import com.obvonia.animalauralauncher.Launcher;

import app.contract.BackHandler;

public final class ViewRemoveAction implements DragInfo, BackHandler
{
    public int cellX;
    public int cellY;
    public View view;
    public Object info;
    public Object host;

    @Override
    public final void finish() {
        ((DesktopView)this.host).moveItemTo(this.cellX, this.cellY, this.view, (CellLayoutParams)this.info);
    }

    @Override
    public final boolean canGoBack() {
        return false;
    }

    @Override
    public final boolean handleBack() {
        RelativeLayout parent = (RelativeLayout) ((RelativeLayout) this.view).getParent();
        // Skips removal when the view is already detached.
        if (parent != null) {
            parent.removeView((RelativeLayout) this.view);
        }
        Launcher.instance.widgetGrid.setVisibility(View.VISIBLE);
        return true;
    }
}
