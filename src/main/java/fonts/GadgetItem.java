package fonts;

/**
 * Marks a music-player widget; ViewCollector keeps it and registers it with the music player.
 */
public interface GadgetItem {
}
