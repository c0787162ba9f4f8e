/*
 * Holds one language row and, on a tap, saves and applies the chosen language. The click reads the
 * position tag set during binding and writes the changed flag, name and code to preferences. It
 * then applies the locale, shows a confirmation, closes the popup and clears the launcher's
 * language-changed state, in that order.
 */
package app.language;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.AppPrefsBase;
import app.launcher.WidgetUtils;

import recycler.BaseViewHolder;

public final class LanguageViewHolder extends BaseViewHolder implements View.OnClickListener {

    public final LanguageAdapter adapter;
    public final TextView nameView;

    public LanguageViewHolder(LanguageAdapter adapter, LinearLayout rowLayout) {
        super(rowLayout);
        this.adapter = adapter;
        // Relies on the adapter having added the label as child 0 of the row.
        this.nameView = (TextView) rowLayout.getChildAt(0);
        rowLayout.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        LanguageAdapter adapter = this.adapter;
        try {
            // Unboxing fails when the row was never bound and has no tag. That failure, like any
            // other in this method, finishes the activity.
            int position = (Integer) view.getTag(R.string.TAG_POSITION);
            Context context = adapter.context;
            AppPrefsBase preferences = adapter.prefs;
            try {
                preferences.putBoolean(R.string.pref_key__is_language_changed, true);
                // Name and code are both read at the same position, so they describe one option.
                preferences.putString(R.string.pref_key__language_name, (adapter.languages.get(position)).name);
                preferences.putString(R.string.pref_key__language_code, (adapter.languages.get(position)).code);
                WidgetUtils.setupLocale();
                Toast.makeText(context, context.getResources().getString(R.string.languageset), Toast.LENGTH_SHORT).show();
                WidgetUtils.closePopup();
                Launcher.instance.clearLanguageChanged();
            } catch (Exception e) {
                adapter.activity.finish();
            }
        } catch (Exception e) {
            adapter.activity.finish();
        }
    }
}
