/*
 * Holds one timezone row, taking its label from the layout and handling clicks on the whole row. A
 * click reads the position tag set during binding, saves that item's zone id under the preference
 * key for the adapter's clock slot (1 to 4), then calls applyChange. A slot value outside 1 to 4
 * leaves the click without effect.
 */
package app.cityselect;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvonia.animalauralauncher.R;

import app.launcher.DataStore;

import recycler.BaseViewHolder;

public final class TimezoneViewHolder extends BaseViewHolder implements View.OnClickListener {
    public final TimezoneAdapter adapter;
    public final TextView label;

    public TimezoneViewHolder(TimezoneAdapter timezoneAdapter, RelativeLayout relativeLayout) {
        super(relativeLayout);
        this.adapter = timezoneAdapter;
        // The label is the first child because onCreateViewHolder adds the TextView as the
        // layout's only child.
        this.label = (TextView) relativeLayout.getChildAt(0);
        relativeLayout.setOnClickListener(this);
    }

    // Stores the clicked zone under the preference key of the adapter's clock slot.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The row must have been bound first; an unbound row has no tag, and unboxing a null
        // Integer throws.
        int intValue = ((Integer) this.itemView.getTag(R.string.TAG_POSITION)).intValue();
        TimezoneAdapter timezoneAdapter = this.adapter;
        int i = timezoneAdapter.clockSlot;
        // Each slot maps to its own key; e.g. slot 4 falls through to the worldclock4timezone
        // write, while slot 1 skips all branches and reaches the final write.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        return;
                    }
                    DataStore.getInstance().settings.setString(R.string.pref_key__worldclock4timezone, ((TimezoneItem) timezoneAdapter.timezones.get(intValue)).zoneId);
                    TimezoneAdapter.applyChange(timezoneAdapter);
                    return;
                }
                DataStore.getInstance().settings.setString(R.string.pref_key__worldclock3timezone, ((TimezoneItem) timezoneAdapter.timezones.get(intValue)).zoneId);
                TimezoneAdapter.applyChange(timezoneAdapter);
                return;
            }
            DataStore.getInstance().settings.setString(R.string.pref_key__worldclock2timezone, ((TimezoneItem) timezoneAdapter.timezones.get(intValue)).zoneId);
            TimezoneAdapter.applyChange(timezoneAdapter);
            return;
        }
        DataStore.getInstance().settings.setString(R.string.pref_key__worldclock1timezone, ((TimezoneItem) timezoneAdapter.timezones.get(intValue)).zoneId);
        TimezoneAdapter.applyChange(timezoneAdapter);
    }
}
