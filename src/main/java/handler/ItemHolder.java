package handler;

import android.view.View;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher.picker.AppPickerViewHolder;
import appgrid.AppIconView;
import appgrid.AppViewHolder;

/**
 * Click dispatcher built as (holder, owner, id). 9: the long-press menu's holder, whose itemView
 * is the LauncherBaseView (ActionClickListener kind 1 reads it; the row click is that listener's).
 * 11: a drawer picker cell opens its app. 13: an app-grid cell opens the app under the touch.
 */
public final class ItemHolder implements View.OnClickListener {

    public final Object itemView;
    public final Object owner;
    public final int id;

    public ItemHolder(Object itemView, Object owner, int id) {
        this.itemView = itemView;
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 11: {
                LauncherItem app = ((AppPickerViewHolder) itemView).appView.app;
                if (app != null) {
                    WidgetUtils.launchItem(app);
                }
                return;
            }
            case 13: {
                LauncherItem app = AppIconView.appAt(((AppViewHolder) itemView).view);
                if (app != null) {
                    WidgetUtils.launchItem(app);
                }
                return;
            }
            default:
                return;
        }
    }
}
