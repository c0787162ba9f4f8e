/*
 * Feeds a RecyclerView with one row per language option. Each row is a horizontal layout holding
 * one label, sized from the screen width given to the constructor. Binding writes the option's
 * name and stores its position as a tag on the row; the view holder's click handler reads that tag
 * back to save the chosen language.
 */
package app.language;

import android.view.Gravity;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.AppPrefs;
import app.launcher.WidgetUtils;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;

import java.util.ArrayList;

public final class LanguageAdapter extends BaseAdapter {

    public final int textColor;
    public final ArrayList<NamedValue> languages;
    public final Typeface typeface;
    public final int width;
    public final Context context;
    public final Activity activity;
    public final AppPrefs prefs;

    /**
     * The same Launcher serves as the context for building views and as the activity to finish
     * when a click fails.
     */
    public LanguageAdapter(Launcher context, Launcher activity, int screenWidth, int textColor, ArrayList<NamedValue> languages, AppPrefs prefs, Typeface typeface) {
        this.context = context;
        this.activity = activity;
        this.width = screenWidth;
        this.textColor = textColor;
        this.languages = languages;
        this.prefs = prefs;
        this.typeface = typeface;
    }

    @Override
    public final int getItemCount() {
        return languages.size();
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holderRaw, int position) {
        LanguageViewHolder holder = (LanguageViewHolder) holderRaw;
        // Uses the holder's adapter position, not the position argument. Binding is skipped when
        // the list is null or that position is out of range, such as NO_POSITION, -1.
        int adapterPosition = holder.getAdapterPosition();
        ArrayList<NamedValue> options = this.languages;

        if (options == null || adapterPosition < 0 || adapterPosition >= options.size()) return;

        String name = options.get(adapterPosition).name;
        holder.nameView.setText(name);
        // LanguageViewHolder reads this tag on click; a row that was never bound carries no tag.
        holder.itemView.setTag(R.string.TAG_POSITION, adapterPosition);
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView parent) {
        // Sizes scale with the width. For 1080 pixels a row unit is 180 and padding is 18, which
        // gives a label 864 wide and 117 tall and a left padding of 54.
        int itemHeight = width / 6;
        int padding = width / 60;

        Context context = this.context;

        LinearLayout rowLayout = new LinearLayout(context);
        // -2 is WRAP_CONTENT, so the row height follows the label.
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(width, -2));
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setPadding(padding * 3, padding, padding, padding);
        rowLayout.setGravity(Gravity.LEFT);

        TextView nameLabel = new TextView(context);
        nameLabel.setLayoutParams(new LinearLayout.LayoutParams(width * 80 / 100, itemHeight * 65 / 100));
        nameLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        nameLabel.setPadding(padding / 2, 0, padding / 2, 0);

        WidgetUtils.styleText(nameLabel, 16, this.textColor, "ffffff", this.typeface, 0);
        // The label must be the row's first child, because the view holder fetches it with
        // getChildAt(0).
        rowLayout.addView(nameLabel);
        return new LanguageViewHolder(this, rowLayout);
    }
}
