/*
 * Gives the app-lock pages a shared layout. buildColumn must run before the other two methods,
 * since it calls init() and creates column; addPasswordField and addButton then append to that
 * column in call order, so views stack top to bottom as they are added.
 */
package lock;

import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.launcher.WidgetUtils;
import app.settings.SelectionTarget;

/**
 * Base of the app-lock screens: a page with a column under the title bar and password fields.
 */
public abstract class LockPage extends SelectionTarget {

    public LinearLayout column;

    /** Builds the page with its title and an empty column. */
    public final void buildColumn(int titleRes) {
        init();
        setTitle(launcher.getString(titleRes));
        column = new LinearLayout(launcher);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        // Starts the column below the status bar inset and the title bar, so an inset of 80 and a
        // title height of 150 give a 230 px top margin.
        params.topMargin = statusBarInset + titleHeight;
        column.setLayoutParams(params);
        // Three padding units on each side take six units from the usable width, which is why
        // DialogFragmentBuilder sizes its list to screenWidth less padding * 6.
        column.setPadding(padding * 3, padding * 3, padding * 3, padding * 3);
        root.addView(column);
    }

    public final EditText addPasswordField(int hintRes) {
        EditText field = new EditText(launcher);
        field.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        field.setHint(hintRes);
        field.setTextColor(Color.parseColor("#" + secondaryColor));
        // If secondaryColor is six hex digits, the 80 prefix makes an eight-digit ARGB colour, so
        // the hint is drawn at about half opacity.
        field.setHintTextColor(Color.parseColor("#80" + secondaryColor));
        column.addView(field);
        return field;
    }

    public final TextView addButton(int labelRes) {
        TextView button = new TextView(launcher);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth / 2, titleHeight * 2 / 3);
        params.topMargin = padding * 2;
        button.setLayoutParams(params);
        button.setGravity(Gravity.CENTER);
        button.setText(labelRes);
        WidgetUtils.styleText(button, 16, primaryColor, secondaryColor, accentColor, 1);
        button.setBackgroundColor(Color.parseColor("#33" + secondaryColor));
        column.addView(button);
        return button;
    }
}
