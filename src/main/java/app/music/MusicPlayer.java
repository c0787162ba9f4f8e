package app.music;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import app.launcher.WidgetUtils;

import java.util.ArrayList;

/**
 * The launcher's own music player: plays the songs on the device (MediaStore) through one
 * MediaPlayer, and tells its listeners (the music widgets) what plays. One instance lives in
 * DataStore.iconStore. Reading the songs needs READ_MEDIA_AUDIO (or READ_EXTERNAL_STORAGE before
 * Android 13); Launcher calls loadSongs when that is granted.
 */
public final class MusicPlayer implements MediaPlayer.OnCompletionListener {
    /**
     * Song list rows call play on this instance, so it has to be set before the list is shown.
     */
    public static MusicPlayer instance;

    public final Context context;
    public final ArrayList<PlayerListener> listeners = new ArrayList<>();
    public final ArrayList<Song> songs = new ArrayList<>();
    public MediaPlayer mediaPlayer;
    /** Index in songs of the loaded song, -1 before the first one is played. */
    public int current = -1;
    public String title = "Unknown";
    public String artist = "Unknown";

    /** One song on the device. */
    public static final class Song {
        public final Uri uri;
        public final String title;
        public final String artist;

        public Song(Uri uri, String title, String artist) {
            this.uri = uri;
            this.title = title;
            this.artist = artist;
        }
    }

    public MusicPlayer(Context context) {
        this.context = context;
    }

    /** A listener is kept once, however often it is added (widgets add themselves and are collected again). */
    public final void addListener(PlayerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Reads the device's music from MediaStore, by title. Without the permission the list stays empty. */
    public final void loadSongs() {
        // Cleared first so a reload never doubles the list; if the query throws, the list stays
        // empty.
        songs.clear();
        String[] columns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST};
        // try-with-resources closes the cursor even when reading throws.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE + " ASC")) {
            // query may return null, and then the list stays empty.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column 0 is _ID, as ordered in columns; the song's uri is the content uri
                    // plus that id.
                    Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                    songs.add(new Song(uri, cursor.getString(1), cursor.getString(2)));
                }
            }
        } catch (SecurityException e) {
            Log.w("MusicPlayer", "no permission to read the songs", e);
        }
        // Iterates over a copy, so a listener may add or remove listeners while being told without
        // breaking the loop.
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerRefresh();
        }
    }

    public final boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** Loads and starts the song at index (wrapping round the list). */
    public final void play(int index) {
        if (songs.isEmpty()) {
            return;
        }
        int count = songs.size();
        // Floor modulo wraps both ways: with 5 songs, -1 becomes ((-1 % 5) + 5) % 5 = 4, and 5
        // becomes 0.
        index = ((index % count) + count) % count;
        // The old song's row is told it stopped before current moves on; replaying the same index
        // sends no stop.
        if (current >= 0 && current != index) {
            notifyState(current, false);
        }
        current = index;
        Song song = songs.get(index);
        title = song.title == null ? "Unknown" : song.title;
        // MediaStore reports a missing artist as UNKNOWN_STRING; both that and null show as
        // Unknown.
        artist = song.artist == null || MediaStore.UNKNOWN_STRING.equals(song.artist) ? "Unknown" : song.artist;
        try {
            // One MediaPlayer is kept; reset returns it to the idle state that setDataSource
            // needs.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
                mediaPlayer.setOnCompletionListener(this);
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(context, song.uri);
            // prepare is synchronous and blocks the calling thread while the source is opened.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.w("MusicPlayer", "cannot play " + song.uri, e);
        }
        // Sent even after a failure; isPlaying is then false, so widgets show the song as stopped.
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            listener.setTrack(title, artist, isPlaying());
            listener.setPlayingState(index, isPlaying());
        }
    }

    /** Plays or pauses the loaded song; with none loaded yet, starts the first one. */
    public final void togglePlayback() {
        // With nothing loaded yet, the first song starts, loading the list first if it is empty;
        // if it stays empty, play does nothing.
        if (mediaPlayer == null || current < 0) {
            if (songs.isEmpty()) {
                loadSongs();
            }
            play(0);
        } else if (mediaPlayer.isPlaying()) {
            pause();
        } else {
            // Resumes from where pause left off.
            mediaPlayer.start();
            notifyPlaying(true);
        }
    }

    public final void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            notifyPlaying(false);
        }
    }

    public final void playNext() {
        // From -1 (nothing played) this is song 0; past the last song it wraps to the first.
        play(current + 1);
    }

    public final void playPrevious() {
        play(current - 1);
    }

    /** Moves to percent (0 to 100) of the loaded song. */
    public final void seekTo(int percent) {
        if (mediaPlayer != null && current >= 0) {
            // Computed in long so duration * percent cannot overflow int: 90,000,000 ms at 50 % is
            // 4,500,000,000 before the division.
            mediaPlayer.seekTo((int) ((long) mediaPlayer.getDuration() * percent / 100));
        }
    }

    /**
     * The control centre's play button when the launcher's own player is the source: with a song
     * loaded it plays or pauses, else it shows the song list to pick from.
     */
    public final void openDefaultPlayer() {
        if (mediaPlayer != null && current >= 0) {
            togglePlayback();
            return;
        }
        if (songs.isEmpty()) {
            loadSongs();
        }
        // Shown even when the list is empty; SongListBuilder then shows its no-songs row.
        WidgetUtils.showPanel(new SongListBuilder().build(songs), "SONG_LIST");
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        // At the end of a song the next one starts, wrapping to the first after the last.
        playNext();
    }

    public final void notifyPlaying(boolean playing) {
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            listener.setPlaying(playing);
        }
        // No row is told before a song has been loaded.
        if (current >= 0) {
            notifyState(current, playing);
        }
    }

    public final void notifyState(int index, boolean playing) {
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            listener.setPlayingState(index, playing);
        }
    }
}
