package app.folder;

/**
 * One photo widget found on the home screen; FolderStore keeps one per widget.
 */
public final class FolderEntry {
}
