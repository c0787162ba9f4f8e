/*
 * Builds the song list panel: a dark scrolling column with one tappable text row per song, or a
 * single "No songs found" line when the list is empty. The context, status bar height and screen
 * density all come from Launcher.instance, and each row's tap passes its position in the list to
 * MusicPlayer.instance.play.
 */
package app.music;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvonia.animalauralauncher.Launcher;

import java.util.ArrayList;

/**
 * Builds the song list panel of the launcher's own player: one row per song (title over artist);
 * a tap on a row plays that song.
 */
public final class SongListBuilder {

    /**
     * Each element is cast to MusicPlayer.Song, so an element of any other type throws while the
     * panel is built. An empty list adds only the notice, because the loop then runs zero times.
     */
    public final View build(ArrayList songs) {
        Context context = Launcher.instance;
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels; at density 2.0 this is 32 px, and rows use half of it (16 px) above and
        // below.
        int padding = (int) (16 * density);

        ScrollView scroll = new ScrollView(context);
        scroll.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        scroll.setBackgroundColor(Color.parseColor("#E6101010"));
        scroll.setPadding(0, Launcher.instance.statusBarHeight, 0, 0);
        // The panel takes the taps on its empty part, so nothing behind it reacts.
        scroll.setClickable(true);

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        scroll.addView(list);

        if (songs.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText("No songs found");
            empty.setTextColor(Color.WHITE);
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(padding, padding, padding, padding);
            list.addView(empty);
        }
        for (int i = 0; i < songs.size(); i++) {
            MusicPlayer.Song song = (MusicPlayer.Song) songs.get(i);
            TextView row = new TextView(context);
            row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setTextColor(Color.WHITE);
            // A null artist becomes an empty second line, so the row shows nothing there instead
            // of the word "null".
            row.setText(song.title + "\n" + (song.artist == null ? "" : song.artist));
            // The loop index is copied to a final local for the lambda; play receives the row's
            // position in songs, not the Song object.
            final int index = i;
            row.setOnClickListener(v -> MusicPlayer.instance.play(index));
            list.addView(row);
        }
        return scroll;
    }
}
