package compare;

import android.view.View;

import app.launcher.LauncherItem;
import app.launcher2.CellLayoutParams;
import app.launcher2.ItemHolder;
import app.launcher2.ItemView;
import app.launcher2.TouchTrail;

import java.util.Comparator;

/**
 * Orders page items by their cell: views by their layout params (or the cell kept in their item),
 * item holders by their copied params, touch trails by their owner view. The kind picks the axis
 * and the direction; callers sort twice (x, then y) to get rows.
 */
public final class IndexComparator implements Comparator<Object> {
    public final int kind;

    public IndexComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            // left to right
            case 4:
            case 6:
            case 7:
            case 14:
            case 16:
            case 17:
                return Integer.compare(cell(first)[0], cell(second)[0]);
            // right to left
            case 8:
            case 9:
                return Integer.compare(cell(second)[0], cell(first)[0]);
            // bottom to top
            case 12:
            case 13:
                return Integer.compare(cell(second)[1], cell(first)[1]);
            // top to bottom: 5, 10, 11, 15, 18, 19, 20
            default:
                return Integer.compare(cell(first)[1], cell(second)[1]);
        }
    }

    /** The cell x and y of an item holder, a touch trail's owner or a page view. */
    public static int[] cell(Object element) {
        if (element instanceof ItemHolder) {
            CellLayoutParams params = ((ItemHolder) element).params;
            return new int[]{params.cellX, params.cellY};
        }
        if (element instanceof TouchTrail) {
            element = ((TouchTrail) element).owner;
        }
        View view = (View) element;
        if (view.getLayoutParams() instanceof CellLayoutParams) {
            CellLayoutParams params = (CellLayoutParams) view.getLayoutParams();
            return new int[]{params.cellX, params.cellY};
        }
        // Views not yet laid out keep their cell in rotation (x) and alpha (y) of their item.
        LauncherItem item = view instanceof ItemView ? ((ItemView) view).getItem() : (LauncherItem) view.getTag();
        return new int[]{item.rotation, item.alpha};
    }
}
