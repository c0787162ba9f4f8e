/*
 * Handles taps for three kinds of target, chosen by kind. Kind 0 writes the chosen screen-off
 * timeout to system settings, or asks for write permission, and then rebuilds the timeout panel's
 * option list. Kind 1 sets the tapped colour on an icon-colour panel's item and preview. Any other
 * kind deletes a gallery image URI from the database, then reloads the adapter, the launcher's
 * gallery list and the folder store. The target must have the type that kind expects, or onClick
 * throws ClassCastException.
 */
package app.tile;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;

import com.obvonia.animalauralauncher.Launcher;

import database.AppDatabaseHelper;

import app.launcher.view.AppAdapter;

import iconcolor.IconColorPanel;

import app.launcher.DataStore;
import app.launcher.WidgetUtils;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * For kind 0 this holds a timeout in milliseconds; for the other kinds it is a position in the
     * target's colours or items list.
     */
    public final int index;
    public final Object target;

    /**
     * The first argument goes to index, not kind: createOption builds new
     * ActionClickListener(30000, 0, panel), which gives index 30000 and kind 0.
     */
    public ActionClickListener(int timeout, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.index = timeout;
    }

    @Override
    public final void onClick(View view) {
        ScreenTimeoutPanel screenTimeoutPanel;
        switch (kind) {
            case 0:
                screenTimeoutPanel = (ScreenTimeoutPanel) target;
                Context context = screenTimeoutPanel.launcher;
                try {
                    // Without the write-settings grant nothing is written and the user is sent to
                    // request it.
                    if (Settings.System.canWrite(context)) {
                        Settings.System.putInt(context.getContentResolver(), "screen_off_timeout", index);
                    } else {
                        WidgetUtils.requestWriteSettings(context);
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                // The value is read back from the system, so the highlight shows the setting
                // actually in force even when the write was skipped.
                screenTimeoutPanel.loadCurrentTimeout();
                ((LinearLayout) screenTimeoutPanel.typeface).removeAllViews();
                screenTimeoutPanel.addTimeoutOptions();
                return;
            case 1:
                IconColorPanel selectionPanel = (IconColorPanel) target;
                selectionPanel.item.color = (String) selectionPanel.colors.get(index);
                selectionPanel.preview.setBackColor((String) selectionPanel.colors.get(index));
                return;
            default:
                AppAdapter adapter = (AppAdapter) target;
                AppDatabaseHelper dbHelper = Launcher.dbHelper;
                Uri uri = (Uri) ((ArrayList) adapter.items).get(index);
                // Escaping turns the URI into a quoted SQL literal, so it can be concatenated into
                // the where clause and the delete below.
                String escapedUri = DatabaseUtils.sqlEscapeString(uri.toString());
                Cursor queryGallery = dbHelper.database.query(true, "gallery", new String[]{"uri"}, "uri = " + escapedUri, null, null, null, null, null);
                queryGallery.moveToFirst();
                String str = null;
                // str ends as the last matching row, or null when the URI is not stored, and the
                // delete runs only in the non-null case.
                while (!queryGallery.isAfterLast()) {
                    str = queryGallery.getString(0);
                    queryGallery.moveToNext();
                }
                if (str != null) {
                    dbHelper.database.execSQL("DELETE FROM gallery WHERE uri = " + escapedUri);
                }
                queryGallery.close();
                ((ArrayList) adapter.items).clear();
                adapter.items = Launcher.dbHelper.getGalleryImages();
                Launcher.instance.galleryImages = (ArrayList) adapter.items;
                Launcher.refreshCounter.set(0);
                adapter.refresh();
                DataStore.getInstance().folderStore.reload();
                return;
        }
    }
}
