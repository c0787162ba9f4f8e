package app.applock.ui;

import android.view.View;

/**
 * Tap listener of a locked-apps tile. The rows hand the tile a View.OnClickListener (DropTask id
 * 16), which the tile's ordinary click listener receives; TouchListener id 14 clicks the tile.
 */
public interface OnTileClickListener extends View.OnClickListener {
}
