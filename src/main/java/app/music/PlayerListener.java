package app.music;

/**
 * Told by MusicPlayer when playback changes, so a music widget can repaint its title, artist and
 * play/pause state.
 */
public interface PlayerListener {
    /** The song list or the player's state changed as a whole. */
    void onPlayerRefresh();

    /**
     * Play or pause of the loaded song, with no change of track.
     */
    void setPlaying(boolean playing);

    /** The song at index started (true) or stopped (false). */
    void setPlayingState(int index, boolean playing);

    /**
     * From MusicPlayer, title and artist are never null; missing values come as Unknown.
     */
    void setTrack(String title, String artist, boolean playing);
}
