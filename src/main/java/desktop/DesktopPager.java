/*
 * A paged view of PageLayout pages that serves as the open folder's grid, which ThemeManager keeps
 * as its inner pager and fills. It takes an item off its page when a drag starts, places a dropped
 * item on the first page with room (adding a page when every page is full), animates items out on
 * removal, and writes every page's items out as SQL value tuples. An item's page index is its
 * position in pageViews, and its rotation and alpha fields carry its cell column and row.
 */
package desktop;

import drawing.PathHelper;

import factory.ItemViewFactory;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.Log;
import android.view.View;

import com.obvonia.animalauralauncher.Launcher;

import database.AppDatabaseHelper;

import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher.ScreenArea;

import actions.PageAnimEndAction;

import app.launcher2.CellLayoutParams;
import app.launcher2.AppIconView;
import app.launcher2.ItemDragListener;
import app.launcher2.ItemView;
import app.launcher2.PageFactory;
import app.launcher2.PageLayout;
import app.launcher2.ViewUtils;

import widget.BaseWidget;

import util.BitUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import pager.PagedView;

public final class DesktopPager extends PagedView implements ItemDragListener {
    public int dropIndex;
    public int dragIndex;
    public int previewColumn;
    public int previewRow;
    /**
     * Pages in display order. getCurrentPageView indexes this list with the current pager
     * position, so it needs a page for every position; ThemeManager.refresh empties and rebuilds
     * it.
     */
    public final ArrayList pageViews;
    /**
     * Creates pages and serves as the adapter. ThemeManager.refresh sets it once, and completeDrop
     * uses it to add a page when every page is full.
     */
    public PageFactory pageCreator;
    // Folder drag tracking: the cell two moves back, the last cell and the current cell.
    public final Point previousDropCell;
    public final Point lastDropCell;
    public final Point dropCell;
    public int overflowCount;
    /**
     * The view most recently passed to onItemDragStarted; getPreviousItemPoint reads its position.
     */
    public View lastDroppedView;
    public int pendingColumn;
    public int pendingRow;
    public final ArrayList shiftedViews;
    // Side of a page and its inner margin, set by the folder overlay.
    public int pageSize;
    public int pageInset;

    public DesktopPager(Context context) {
        super(context);

        this.pageViews = new ArrayList();
        this.previousDropCell = new Point(-1, -1);
        this.lastDropCell = new Point(-1, -1);
        this.dropCell = new Point(-1, -1);
        this.shiftedViews = new ArrayList();
    }

    @Override
    public final void onItemDragStarted(LauncherItem item, View view) {
        getCurrentItem();
        this.lastDroppedView = view;
        // Only a view on the current page is taken off it. Its cells are marked free first, while
        // its layout params still give its place and span.
        if (getCurrentPageView().equals(view.getParent())) {
            PageLayout currentPageView = getCurrentPageView();
            currentPageView.setOccupied(false, (CellLayoutParams) view.getLayoutParams());
            getCurrentPageView().removeView(view);
        }
    }

    // Builds SQL value tuples for every item on the desktop pages; a group's children follow the group.
    public String getAllViewsOnDesktopInsSt() {
        StringBuilder sb = new StringBuilder();
        int size = this.pageViews.size();
        // i is one more than the number of top-level tuples written so far and only decides
        // whether a leading comma is needed. Group children write their own leading comma and do
        // not advance it.
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            PageLayout pageView = (PageLayout) this.pageViews.get(i2);
            // Occupancy is rebuilt from the page's children before they are read.
            pageView.rebuildOccupied();
            int count = pageView.getChildCount();
            for (int i3 = 0; i3 < count; i3++) {
                View view = pageView.getChildAt(i3);
                // Only app icons and widgets are written; any other child view is skipped and does
                // not advance the tuple counter.
                if ((view instanceof AppIconView) || (pageView.getChildAt(i3) instanceof BaseWidget)) {
                    LauncherItem itemInfo = (LauncherItem) pageView.getChildAt(i3).getTag();
                    boolean hasChildren = false;

                    if (i > 1) {
                        sb.append(", ");
                    }
                    // Tuple order: new id, type name, label, rotation, alpha, a type-dependent
                    // field, page index, area, container name and color. rotation and alpha hold
                    // the cell x and y, as completeDrop sets them.
                    sb.append("(\"");
                    // A new id on every call, so the same item gets a different id each time the
                    // pages are written out.
                    sb.append(UUID.randomUUID().toString());
                    sb.append("\", \"");
                    sb.append(PathHelper.typeName(itemInfo.type));
                    sb.append("\", \"");
                    sb.append(quotedValue(itemInfo.label));
                    sb.append("\", ");
                    sb.append(itemInfo.rotation);
                    sb.append(", ");
                    sb.append(itemInfo.alpha);
                    sb.append(",");
                    // The type's ordinal picks the type-dependent field. Example: for ordinal 5
                    // with rows 2, columns 4, spanX 2 and spanY 1, the field is 2#4#2#1. Ordinals
                    // 0, 1 and 6 write the component key, and 3 writes an empty string.
                    switch (BitUtils.ordinal(itemInfo.type)) {
                        case 0:
                        case 1:
                        case 6:
                            sb.append("\"");
                            sb.append(quotedValue(itemInfo.getComponentKey()));
                            sb.append("\", ");
                            break;
                        case 2:
                            // Each non-null child gets a fresh uuid here, and that same uuid opens
                            // the child's own tuple after the group's, so the ids in the group
                            // field match the child rows. Null slots are skipped in both loops.
                            int size2 = itemInfo.items.size();
                            String str = "";
                            for (int i4 = 0; i4 < size2; i4++) {
                                if (itemInfo.items.get(i4) != null) {
                                    LauncherItem launcherItem = (LauncherItem) itemInfo.items.get(i4);
                                    launcherItem.uuid = UUID.randomUUID().toString();
                                    str = ViewUtils.appendTwoStrings(PathHelper.sql(str), launcherItem.uuid, "#");
                                }
                            }
                            sb.append("\"");
                            sb.append(str);
                            sb.append("\", ");
                            // Marks the group so its children are written right after its closing
                            // parenthesis.
                            hasChildren = true;
                            break;
                        case 3:
                            sb.append("\"\", ");
                            break;
                        case 4:
                            // Example: row 1, rows 2 and columns 3 give 1#2#3.
                            String str2 = itemInfo.row + "#" + itemInfo.rows + "#" + itemInfo.columns;
                            sb.append("\"");
                            sb.append(str2);
                            sb.append("\", ");
                            break;
                        case 5:
                            String str3 = itemInfo.rows + "#" + itemInfo.columns + "#" + itemInfo.spanX + "#" + itemInfo.spanY;
                            sb.append("\"");
                            sb.append(str3);
                            sb.append("\", ");
                            break;
                    }
                    // The page index is the page's position in pageViews.
                    sb.append(i2);
                    sb.append(", \"");
                    sb.append(ScreenArea.Desktop);
                    sb.append("\", \"");
                    sb.append(PathHelper.containerName(2));
                    sb.append("\", \"");
                    sb.append(itemInfo.color);
                    sb.append("\")");
                    if (hasChildren) {
                        int size3 = itemInfo.items.size();
                        for (int i5 = 0; i5 < size3; i5++) {
                            if (itemInfo.items.get(i5) == null) {
                                continue;
                            }
                            // Children share the group's page index but are tagged with the Group
                            // area and container 1, and they always carry a component key whatever
                            // their type.
                            sb.append(", (\"");
                            sb.append(((LauncherItem) itemInfo.items.get(i5)).uuid);
                            sb.append("\", \"");
                            sb.append(PathHelper.typeName(((LauncherItem) itemInfo.items.get(i5)).type));
                            sb.append("\", \"");
                            sb.append(quotedValue(((LauncherItem) itemInfo.items.get(i5)).label));
                            sb.append("\", ");
                            sb.append(((LauncherItem) itemInfo.items.get(i5)).rotation);
                            sb.append(", ");
                            sb.append(((LauncherItem) itemInfo.items.get(i5)).alpha);
                            sb.append(", \"");
                            sb.append(quotedValue(((LauncherItem) itemInfo.items.get(i5)).getComponentKey()));
                            sb.append("\", ");
                            sb.append(i2);
                            sb.append(", \"");
                            sb.append(ScreenArea.Group);
                            sb.append("\", \"");
                            sb.append(PathHelper.containerName(1));
                            sb.append("\", \"");
                            sb.append(((LauncherItem) itemInfo.items.get(i5)).color);
                            sb.append("\")");
                        }
                    }
                    i++;
                }
            }
        }
        return sb.toString();
    }

    // Doubles embedded quote characters so the value stays inside its double-quoted SQL literal.
    public static String quotedValue(Object value) {
        // Example: the text 5" disk becomes 5"" disk. A null value becomes the text null through
        // String.valueOf.
        return String.valueOf(value).replace("\"", "\"\"");
    }

    public PageLayout getCurrentPageView() {
        // Throws IndexOutOfBoundsException when the current position has no page in pageViews, for
        // example before any page exists.
        return (PageLayout) this.pageViews.get(getCurrentItem());
    }

    public List<PageLayout> getPageViewList() {
        // Returns the live list, not a copy, so changes made through it alter the pager's pages.
        return this.pageViews;
    }

    public PointF getPreviousItemPoint() {
        // (-1, -1) means no view has been recorded yet.
        PointF pointF = new PointF(-1.0f, -1.0f);
        View view = this.lastDroppedView;
        if (view != null) {
            pointF.set(view.getX(), this.lastDroppedView.getY());
        }
        return pointF;
    }

    public final void completeDrop(Point dropPoint, LauncherItem item) {
        int i = dropPoint.x;
        int i2 = dropPoint.y;
        PageLayout currentPageView = getCurrentPageView();
        int i3 = item.rows;
        int i4 = item.columns;
        // Params are first built for the drop point with the item's rows and columns. When the
        // page returns none, a fallback with the same spans is used. In both cases the cell is
        // replaced below by the first free spot found.
        CellLayoutParams createDropParams = currentPageView.createDropParams(i, i2, i3, i4);
        if (createDropParams == null) {
            createDropParams = new CellLayoutParams(-2, -2, -1, -1, i3, i4);
        }
        // The item is marked as inside a group. rotation and alpha are set here from the drop
        // params and set again below from the chosen spot.
        item.area = ScreenArea.Group;
        item.rotation = createDropParams.cellX;
        item.alpha = createDropParams.cellY;
        Point point = new Point(-1, -1);
        // Find the first page with room for the item; add a new page if none has.
        Iterator it = getPageViewList().iterator();
        // i5 ends as the index of the first page with room, or -1 when no page has room. Example:
        // pages 0 and 1 full and page 2 free at column 1, row 0 give i5 = 2 and point (1, 0), so
        // the item lands at rotation 1, alpha 0 on page 2.
        int i5 = 0;
        while (true) {
            if (!it.hasNext()) {
                i5 = -1;
                break;
            }
            PageLayout pageView = (PageLayout) it.next();
            int i6 = item.rows;
            if (pageView.findEmptySpot(i6, item.columns, point)) {
                break;
            } else {
                i5++;
            }
        }
        if (i5 == -1) {
            // No page had room, so a page is added, the spot becomes its top-left cell and the
            // index becomes the last page. Example: with three full pages the item goes to page 3
            // at (0, 0).
            int currentItem = getCurrentItem();
            pageCreator.createPage();
            setCurrentItem(currentItem + 1);
            point.set(0, 0);
            i5 = getPageViewList().size() - 1;
        }
        Log.d("Devon:", "hasSpaceOnPageIndex:" + i5 + ", point" + point);
        // Switches to the chosen page, which is the one getCurrentPageView returns below. This
        // also replaces the currentItem + 1 set just above.
        setCurrentItem(i5);
        createDropParams.cellX = point.x;
        createDropParams.cellY = point.y;
        int rotation = createDropParams.cellX;
        int alpha = createDropParams.cellY;
        item.rotation = rotation;
        item.alpha = alpha;
        // The new view gets this pager as its listener. When the factory returns null nothing is
        // added, though the item's area and cell fields have already been changed.
        ItemView itemView = ItemViewFactory.createItemView(getContext(), this, 1, item, Boolean.TRUE);
        if (itemView != null) {
            itemView.setLayoutParams(createDropParams);
            getCurrentPageView().addViewAnimated(itemView, this, item.area);
        }
    }

    public final void removeItem(View view, LauncherItem item) {
        if (view != null && getCurrentPageView() != null) {
            // The view shrinks to zero over 100 ms, and the PageAnimEndAction built with this
            // pager, the view, the item and 13 runs when the animation ends.
            view.animate().setDuration(100L).scaleX(0.0f).scaleY(0.0f).withEndAction(new PageAnimEndAction(this, view, item, 13));
        } else if (view != null && getCurrentPageView() != null && getCurrentPageView().equals(view.getParent())) {
            PageLayout currentPageView = getCurrentPageView();
            currentPageView.setOccupied(false, (CellLayoutParams) view.getLayoutParams());
            getCurrentPageView().removeView(view);
            AppDatabaseHelper appDatabaseHelper = Launcher.dbHelper;
            appDatabaseHelper.deleteItem(item, true);
            Launcher launcher = Launcher.instance;
            WidgetUtils.saveLayout(launcher.appPager, launcher.dock);
        }
    }
}
