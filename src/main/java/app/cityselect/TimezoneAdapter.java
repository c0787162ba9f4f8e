/*
 * Lists timezone entries as full-width text rows in a RecyclerView and remembers which world clock
 * slot the choice is for. Row sizes come from the launcher's screen width. Binding writes each
 * zone id into its row and tags the row with its position, which the row's click handler reads
 * back. After a pick, applyChange closes the current screen and refreshes the icon pack cache.
 */
package app.cityselect;

import android.view.Gravity;
import android.graphics.Typeface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.WidgetUtils;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;

import java.util.ArrayList;

public final class TimezoneAdapter extends BaseAdapter {
    /**
     * Taken from the screen width at construction, so row height and padding scale with the
     * display.
     */
    public final int cellWidth;
    /**
     * Slot number, 1 to 4, that a click in this list saves a zone for.
     */
    public final int clockSlot;
    public final Launcher launcher;
    public final ArrayList timezones;

    public TimezoneAdapter(ArrayList arrayList, int i) {
        this.clockSlot = i;
        Launcher.launcherLock.getClass();
        this.launcher = Launcher.instance;
        this.timezones = arrayList;
        this.cellWidth = this.launcher.screenWidth;
    }

    public static void applyChange(TimezoneAdapter timezoneAdapter) {
        timezoneAdapter.getClass();
        Launcher.launcherLock.getClass();
        Launcher.instance.popScreen();
        Launcher.instance.getIconPackCache().refresh();
    }

    @Override // recycler.ListItemAdapter
    public final int getItemCount() {
        return this.timezones.size();
    }

    @Override // recycler.ListItemAdapter
    public final void onBindViewHolder(BaseViewHolder holder, int i) {
        TimezoneViewHolder timezoneViewHolder = (TimezoneViewHolder) holder;
        // Uses the holder's own position rather than the passed index, and leaves the row
        // untouched if that position is outside the list.
        int i2 = timezoneViewHolder.getPosition();
        ArrayList arrayList = this.timezones;
        if (arrayList == null || i2 < 0 || i2 >= arrayList.size()) {
            return;
        }
        timezoneViewHolder.label.setText(((TimezoneItem) arrayList.get(i2)).zoneId);
        // The click handler reads this tag to find which item was picked.
        timezoneViewHolder.itemView.setTag(R.string.TAG_POSITION, Integer.valueOf(i2));
    }

    @Override // recycler.ListItemAdapter
    public final BaseViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        // Horizontal padding is 2% of the width, e.g. 1080 * 2 / 100 = 21 px.
        int i = (this.cellWidth * 2) / 100;
        RelativeLayout relativeLayout = new RelativeLayout(this.launcher);
        // Full width, height 12% of the screen width, e.g. 1080 * 12 / 100 = 129 px.
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, (this.cellWidth * 12) / 100));
        TextView textView = new TextView(this.launcher);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(-2, -1));
        Launcher.launcherLock.getClass();
        Launcher current = Launcher.instance;
        // Also sets the launcher's shared typeface field to the default face, which is then used
        // to style this label.
        WidgetUtils.styleText(textView, 16, 0, com.bumptech.glide.ThemeStatics.textColor, current.typeface = Typeface.DEFAULT, 0);
        relativeLayout.addView(textView);
        textView.setPadding(i, 0, i, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return new TimezoneViewHolder(this, relativeLayout);
    }
}
