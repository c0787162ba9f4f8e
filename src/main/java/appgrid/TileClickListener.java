package appgrid;

/**
 * Listener type of AppTileView's setOnClickListener overload, which ignores it: the enclosing
 * AppCheckHolder takes the row's taps.
 */
public interface TileClickListener {
}
