package app.ui.list;

/**
 * One row of the long-press menu: a string and a drawable id to show, and the action id that
 * app.launcher2.ActionClickListener.handleItemMenu runs when the row is tapped.
 */
public final class ItemInfo {

    public final int labelRes;
    public final int iconRes;
    public final int action;

    public ItemInfo(int labelRes, int iconRes, int action) {
        this.labelRes = labelRes;
        this.iconRes = iconRes;
        this.action = action;
    }
}
