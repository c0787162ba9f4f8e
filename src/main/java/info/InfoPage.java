/*
 * Builds one of two settings pages on the shared page layout, chosen by kind. For kind 1 it builds
 * a list of language name and code pairs and shows them in a RecyclerView through LanguageAdapter,
 * which is given the prefs to store a choice. Any other kind builds the help page: a scrolling
 * text view of the help string. Both place their content below the status bar and title and return
 * the root view.
 */
package info;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import java.util.ArrayList;

import app.language.LanguageAdapter;
import app.launcher.WidgetUtils;
import app.launcher2.ViewUtils;
import app.settings.SelectionTarget;

/**
 * Kind 1: the language page ("LANGUAGE"), the launcher's languages through LanguageAdapter; a row
 * stores and applies its language. Kind 0: the help page ("HELP").
 */
public final class InfoPage extends SelectionTarget {
    /**
     * 1 selects the language page; any other value gives the help page.
     */
    public final int kind;
    public RecyclerView list;

    public InfoPage(int kind) {
        this.kind = kind;
    }

    @Override
    public final View buildView() {
        // init runs before the page fields used below, such as root, prefs and the colours, are
        // read.
        init();
        // Marks this page as the launcher's active one while it is shown.
        Launcher.instance.activeFragment = this;
        if (kind == 1) {
            setTitle(launcher.getResources().getString(R.string.languageset));
            // Rows follow the order of the addPair calls below; each adds a display name and the
            // code stored for it.
            ArrayList languages = new ArrayList<>();
            ViewUtils.addPair("English", "en", languages);
            ViewUtils.addPair("Español", "es", languages);
            ViewUtils.addPair("Français", "fr", languages);
            ViewUtils.addPair("Deutsch", "de", languages);
            ViewUtils.addPair("Italiano", "it", languages);
            ViewUtils.addPair("Português", "pt", languages);
            ViewUtils.addPair("Nederlands", "nl", languages);
            ViewUtils.addPair("Polski", "pl", languages);
            ViewUtils.addPair("Türkçe", "tr", languages);
            ViewUtils.addPair("Русский", "ru", languages);
            ViewUtils.addPair("العربية", "ar", languages);
            ViewUtils.addPair("हिन्दी", "hi", languages);
            // "in" is the code passed for Indonesian, as it stands.
            ViewUtils.addPair("Bahasa Indonesia", "in", languages);
            ViewUtils.addPair("Tiếng Việt", "vi", languages);
            ViewUtils.addPair("ไทย", "th", languages);
            ViewUtils.addPair("日本語", "ja", languages);
            ViewUtils.addPair("한국어", "ko", languages);
            ViewUtils.addPair("中文", "zh", languages);
            list = new RecyclerView(launcher, null);
            list.setLayoutParams(new RelativeLayout.LayoutParams(-1, pageHeight));
            // Placed exactly like the help page's scroll, just under the status bar and title,
            // with the page height below.
            list.setY(statusBarInset + titleHeight);
            list.setLayoutManager(new LinearLayoutManager(launcher));
            // The adapter gets the prefs and colours so that a tapped row can store and apply its
            // language.
            list.setAdapter(new LanguageAdapter(launcher, launcher, screenWidth, primaryColor, languages, prefs, accentColor));
            root.addView(list);
        } else {
            setTitle(launcher.getResources().getString(R.string.help));
            ScrollView scroll = new ScrollView(launcher);
            scroll.setLayoutParams(new RelativeLayout.LayoutParams(-1, pageHeight));
            scroll.setY(statusBarInset + titleHeight);
            root.addView(scroll);
            TextView text = new TextView(launcher);
            // Three paddings at the sides and contentTop at the top line the text up with the
            // title area.
            text.setPadding(padding * 3, contentTop, padding * 3, padding * 4);
            text.setText(launcher.getResources().getString(R.string.help_text));
            WidgetUtils.styleText(text, 16, primaryColor, secondaryColor, accentColor, 0);
            // Adds half a padding of extra space between lines with no scaling; with a padding of
            // 16 that is 8 pixels.
            text.setLineSpacing(padding / 2.0F, 1.0F);
            scroll.addView(text);
        }
        return root;
    }
}
