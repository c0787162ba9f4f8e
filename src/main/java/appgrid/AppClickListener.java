package appgrid;

/**
 * Listener type of AppIconView's own setOnClickListener overload, kept in clickHandler. The grid
 * holders give the cell a View.OnClickListener instead (handler.ItemHolder id 13).
 */
public interface AppClickListener {
}
