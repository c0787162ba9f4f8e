/*
 * Builds the weather settings page under SelectionTarget's root and fills it with two unit choices
 * and a city row. Each option and the save button carry a String tag: "C" or "F" for units and
 * "CITY" for the save button. onClick dispatches on that tag. Every accepted click writes a
 * preference, calls refreshGroups on the icon-pack cache, and rebuilds the whole option list, so
 * the selected row and the city field always show the stored values.
 */
package weather;

import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.WidgetUtils;
import app.settings.SelectionTarget;

/**
 * The weather page ("WEATHER"): the temperature unit of the weather widgets
 * (pref_key__temp_unit, "C" or "F") and their city (pref_key__temp_city). A change redraws the
 * weather widgets.
 */
public final class WeatherSettingsPage extends SelectionTarget implements View.OnClickListener {
    public LinearLayout options;
    public EditText cityField;

    @Override
    public final View buildView() {
        init();
        // Needs Launcher.instance to exist before the page is built.
        Launcher.instance.activeFragment = this;
        setTitle(launcher.getResources().getString(R.string.weather));
        options = new LinearLayout(launcher);
        options.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        // The list is placed by a Y offset below the status-bar inset, the title height and
        // contentTop, not by layout rules.
        options.setY(statusBarInset + titleHeight + contentTop);
        options.setOrientation(LinearLayout.VERTICAL);
        options.setPadding(padding * 2, 0, padding * 2, 0);
        root.addView(options);
        addOptions();
        return root;
    }

    private void addOptions() {
        // addOptions runs again after every click, so the old rows must go first or they would be
        // duplicated.
        options.removeAllViews();
        addHeader(R.string.temperature_unit);
        String unit = prefs.getTempUnit();
        // A stored unit that is neither "C" nor "F" leaves both rows unselected.
        addChoice(R.string.celsius, "C".equals(unit), "C");
        addChoice(R.string.fahrenheit, "F".equals(unit), "F");

        addHeader(R.string.city);
        LinearLayout cityRow = new LinearLayout(launcher);
        // The row height is 14% of the screen width; for a width of 1080 that is 15120 / 100 = 151
        // px in integer division.
        cityRow.setLayoutParams(new LinearLayout.LayoutParams(-1, screenWidth * 14 / 100));
        cityRow.setGravity(Gravity.CENTER_VERTICAL);
        cityRow.setPadding(padding * 2, 0, padding, 0);
        WidgetUtils.setRoundedBackground(cityRow, com.bumptech.glide.ThemeStatics.surfaceColor, "00000000", 0, padding * 2);
        options.addView(cityRow);
        cityField = new EditText(launcher);
        // Zero width with weight 1 gives the field all the row space the save button does not
        // take.
        cityField.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
        cityField.setSingleLine(true);
        cityField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        cityField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        cityField.setText(prefs.getTempCity());
        WidgetUtils.styleText(cityField, 16, primaryColor, secondaryColor, accentColor, 0);
        cityRow.addView(cityField);
        TextView save = new TextView(launcher);
        save.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
        save.setGravity(Gravity.CENTER);
        save.setPadding(padding * 2, 0, padding * 2, 0);
        save.setText(launcher.getResources().getString(R.string.save));
        WidgetUtils.styleText(save, 16, primaryColor, "0C9EF7", accentColor, 1);
        // This tag is what onClick uses to tell the save button from the unit rows, which are
        // tagged with their unit.
        save.setTag("CITY");
        save.setOnClickListener(this);
        cityRow.addView(save);
    }

    private void addHeader(int labelRes) {
        TextView header = new TextView(launcher);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(padding, padding * 3, padding, padding);
        header.setLayoutParams(params);
        header.setText(launcher.getResources().getString(labelRes).toUpperCase());
        WidgetUtils.styleText(header, 13, primaryColor, com.bumptech.glide.ThemeStatics.secondaryTextColor, accentColor, 0);
        options.addView(header);
    }

    private void addChoice(int labelRes, boolean selected, String unit) {
        TextView option = createOptionRow(labelRes, selected);
        ((LinearLayout.LayoutParams) option.getLayoutParams()).bottomMargin = padding;
        option.setTag(unit);
        option.setOnClickListener(this);
        options.addView(option);
    }

    @Override
    public final void onClick(View view) {
        // Every view that has this listener carries a String tag, so the cast holds.
        String tag = (String) view.getTag();
        if ("CITY".equals(tag)) {
            String city = cityField.getText().toString().trim();
            // A blank or all-space entry returns early: nothing is saved and nothing is rebuilt.
            if (city.length() == 0) {
                return;
            }
            prefs.putString(R.string.pref_key__temp_city, city);
            WidgetUtils.hideKeyboard();
        } else {
            prefs.putString(R.string.pref_key__temp_unit, tag);
        }
        // Runs for both unit and city changes, before the list is rebuilt.
        launcher.getIconPackCache().refreshGroups();
        // Rebuilding also creates a new cityField, filled from the city just saved.
        addOptions();
    }
}
