package app.launcher2;

/**
 * A page item paired with a copy of its layout params, taken before a shift so that the shift can
 * be worked out on the copies.
 */
public final class ItemHolder {
    public ItemView view;
    /**
     * The copy taken before the shift, separate from the view's own params.
     */
    public CellLayoutParams params;
}
