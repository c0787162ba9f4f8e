/*
 * Manages a pager of PageLayout pages and places launcher items into grid cells on them. A drag
 * starts in onItemDragStarted, which lifts the view off its page and records where it came from.
 * dropItemAt or moveItemTo then place the item, or revertLastItem puts it back. revertLastItem
 * also re-places the items that resolveOverlaps pushes out, through reinsertItems, which appends
 * pages when every page is full. The pages list, the drag fields and unshiftedViews are shared by
 * these methods. Two serializers walk the children of every page to emit generated Java source or
 * SQL insert values.
 */
package app.launcher2;

import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obvonia.animalauralauncher.Launcher;

import actions.PageAnimEndAction;
import drawing.PathHelper;
import factory.ItemViewFactory;
import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import app.launcher.WidgetUtils;
import pager.PagedView;
import shortcut.ShortcutView;
import compare.IndexComparator;
import desktop.DesktopPager;
import util.BitUtils;
import widget.BaseWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/*
* Desktop pager which holds the desktop pages and handles page scrolling.
* Items are placed into cells based on their (x, y) coordinates with a row and column span.
* */
public final class DesktopView extends PagedView implements ItemDragListener {

    /**
     * Pages in pager order. getCurrentPageView reads pages.get(getCurrentItem()), so an index here
     * must match the pager position or lookups land on the wrong page.
     */
    public final ArrayList<PageLayout> pages = new ArrayList<>();
    public int cols, rows;

    public ItemView pendingItem;

    /**
     * Set by onItemDragStarted and read by revertLastItem, which re-adds the view to
     * draggedFromPage. clearDraggedView resets both fields, and -1 means there is no origin page.
     */
    public View draggedView;
    public int draggedFromPage;

    /**
     * Last applied value of requestedPage; updatePageLimit acts only when the two differ.
     */
    public int offscreenLimit = 8;

    public PageFactory pageFactory;
    public int homePageIndex;
    public int dragStartPage;
    public int requestedPage;
    public final Point lastDropPoint = new Point(-1, -1);
    public final Point lastTouchPoint = new Point(-1, -1);
    public final Point lastHitPoint = new Point(-1, -1);

    /**
     * Handler() with no arguments binds to the Looper of the thread that builds this view;
     * revertRunnable is posted and removed through it.
     */
    public final Handler handler = new Handler();
    public int touchDownX, touchDownY;
    // Page geometry set by WindowInsetsHandler: top offset, side offset (twice), bottom offset and
    // page height, in that order; PageFactory sizes new pages from them.
    public int cellWidth, cellHeight, pageSpacing, scrollOffset, lastScrollX;
    public PagerTileView dragListener;
    public int previousOffscreenLimit = 8;
    public final long revertDelayMs = 200;
    /**
     * Posted revertDelayMs after each change in updatePageLimit. cancelRevert removes any post
     * still pending, so only one post from updatePageLimit stays queued.
     */
    public final androidx.activity.PostedTask revertRunnable = new androidx.activity.PostedTask(this, 9);

    public DesktopView(Launcher context) {
        super(context);
    }

    /**
     * When paging is off, the event never reaches the pager and false is returned. An exception
     * thrown by the pager's own handling is caught, and the event is reported as consumed.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        Log.d("TOUCH_LEARNING", "onTouchEvent, "+DesktopView.class.getSimpleName());
        try{
            return pagingEnabled && super.onTouchEvent(ev);
        }catch (Exception ex){

        }
        return true;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("TOUCH_LEARNING", "onInterceptTouchEvent, "+DesktopView.class.getSimpleName());
        // The main pager is told the touch came from the desktop before the paging check, so this
        // also happens while paging is disabled.
        Launcher.instance.mainPager.setFromDesktopTouch(true);
        try{
            return pagingEnabled && super.onInterceptTouchEvent(ev);
        }catch (Exception ex){

        }
        return true;
    }

    @Override
    public final boolean canScroll(View v, int dx,int x,int y, boolean checkV ) {

        Log.d("Offset Desktop:","canScroll --> dx:"+dx+",  checkV:"+checkV);

        // With the folder overlay open, a DesktopView reports itself scrollable without asking the
        // base class. Other views, and a closed overlay, fall through to super.
        if(v instanceof DesktopView){
            if (Launcher.instance.folderOverlay.isOpen)
                return true;
        }

        return super.canScroll(v,dx,x,y, checkV);
    }

    @Override
    public final void onItemDragStarted(LauncherItem item, View view) {
        // The origin page and view are recorded before removal, so revertLastItem can put the view
        // back.
        draggedFromPage = getCurrentItem();
        draggedView = view;

        // The view is removed only when it sits on the current page. Its cells are freed first,
        // while its CellLayoutParams still describe them.
        if (getCurrentPageView().equals(view.getParent())) {
            getCurrentPageView().setOccupied(false, (CellLayoutParams) view.getLayoutParams());
            getCurrentPageView().removeView(view);
        }
    }

    public final void removeDraggedItem(View view, LauncherItem item) {

        if (view != null) {
            // A non-null view shrinks to zero scale over 100 ms, and PageAnimEndAction receives
            // this pager, the view and the item when the animation ends.
            view.animate().setDuration(100).scaleX(0.0f).scaleY(0.0f).withEndAction(
                    new PageAnimEndAction(this, view, item, 10));
        } else if (view != null && view.getParent() != null && getCurrentPageView().equals(view.getParent())) {
            getCurrentPageView().setOccupied(false, (CellLayoutParams) view.getLayoutParams());
            getCurrentPageView().removeView(view);
            Launcher.dbHelper.deleteItem(item, true);
            WidgetUtils.saveLayout(Launcher.instance.appPager, Launcher.instance.dock);

        }
    }

    public final void moveItemTo(int toX, int toY, View view, CellLayoutParams dropPos) {

        // Displaced views are taken off the current page and offered to each following page in
        // turn. Each returned list replaces unshiftedViews, and the loop stops once that list is
        // empty.
        if (unshiftedViews != null && unshiftedViews.size() > 0) {

            Log.d("FREE_SPACE", "total views not shifted: " + unshiftedViews.size());

            for (View v : unshiftedViews) {
                getCurrentPageView().setOccupied(false, (CellLayoutParams) v.getLayoutParams());
                getCurrentPageView().removeView(v);
            }

            // Example: on page 1 of 4, pages 2 and 3 are tried. If two views are still left
            // afterwards, a page is appended and both go to it.
            int startPageIndex = getCurrentItem() + 1;
            for (int i = startPageIndex; i < getPageViewList().size(); i++) {
                unshiftedViews = getPageViewList().get(i).relocateViews(unshiftedViews);
                if (unshiftedViews.size() == 0)
                    break;
            }

            //When left over views still exists, it means no space is left and we need a new page
            if (unshiftedViews.size() > 0) {
                ArrayList<View> leftOverViews = unshiftedViews;
                // addPage also steps the pager one page forward and refreshes edit animations; the
                // new page is taken as the last entry of the list.
                addPage();
                ((PageLayout) getPageViewList().get(getPageViewList().size() - 1)).relocateViews(leftOverViews);
            }
        }

        // The pager returns to the home page before the moved view is updated.
        setCurrentItem(homePageIndex);

        // The view's own params are changed in place, with the span from toX and toY and the cell
        // from dropPos. The view must be a FolderIconView, or the cast below throws.
        CellLayoutParams layoutParams = (CellLayoutParams) view.getLayoutParams();
        layoutParams.spanX = toX;
        layoutParams.spanY = toY;
        layoutParams.cellX = dropPos.cellX;
        layoutParams.cellY = dropPos.cellY;
        ((FolderIconView) view).setCellBounds(dropPos.cellX, dropPos.cellY, toX, toY);

        // Edit animations stop on every page before the layout is saved.
        for (int i = 0; i < pages.size(); i++)
            pages.get(i).stopEditAnimations();

        WidgetUtils.saveLayout(Launcher.instance.appPager, Launcher.instance.dock);

    }

    public final void addPage() {
        // The index is read before createPage so the pager can step to the page after the one
        // shown. The offscreen limit is then raised to the page count.
        int currentPage = getCurrentItem();
        pageFactory.createPage();
        setCurrentItem(currentPage + 1);
        setOffscreenPageLimit(pages.size());

        refreshPageEditState();
    }

    public final void cancelRevert() {
        if (handler != null && revertRunnable != null)
            handler.removeCallbacks(revertRunnable);
    }

    public final void dropItemAt(Point hitPoint, LauncherItem startItem) {

        // Only the size and spans of these params last, because the cell is replaced below by the
        // first free spot. If createDropParams gives null, params with cell (-1, -1) and span
        // (rows, columns) are used instead.
        CellLayoutParams cellParams = getCurrentPageView().createDropParams(hitPoint.x, hitPoint.y, startItem.rows, startItem.columns);
        if (cellParams == null)
            cellParams = new CellLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, -1, -1, startItem.rows, startItem.columns);

        startItem.area = ScreenArea.Desktop;
        startItem.rotation = cellParams.cellX;
        startItem.alpha = cellParams.cellY;

        // First fit across pages in order: the first page whose findEmptySpot succeeds wins, and
        // it writes the spot into point.
        int hasSpaceOnPageIndex = -1;
        Point point = new Point(-1, -1);

        for (int i = 0; i < getPageViewList().size(); i++) {
            PageLayout pageLayout = getPageViewList().get(i);
            if (pageLayout.findEmptySpot(startItem.rows, startItem.columns, point)) {
                hasSpaceOnPageIndex = i;
                break;
            }
        }

        // No page had room, so a page is appended and the item goes to its top-left cell (0, 0).
        // addPage only steps one page forward, so the pager is moved explicitly to the last page
        // next.
        if (hasSpaceOnPageIndex == -1) {
            addPage();
            point.set(0, 0);
            hasSpaceOnPageIndex = getPageViewList().size() -1;
            Log.d("Robin:","Desktop, No space found in nay page so new page added. hasSpaceOnPageIndex:"+hasSpaceOnPageIndex+", point"+point);
        }

        Log.d("Robin:","Desktop hasSpaceOnPageIndex:"+hasSpaceOnPageIndex+", point"+point);

        setCurrentItem(hasSpaceOnPageIndex);

        cellParams.cellX = point.x;
        cellParams.cellY = point.y;
        // rotation and alpha take the final cell column and row, overwriting the values set from
        // the drop params above.
        startItem.rotation = cellParams.cellX;
        startItem.alpha = cellParams.cellY;

        ItemView newItemView = ItemViewFactory.createItemView(getContext(), this, 1, startItem, true);
        // The new view starts at the touch point's pixel position with the cell params attached.
        // It is added with animation to the page now shown.
        newItemView.setX(hitPoint.x);
        newItemView.setY(hitPoint.y);
        newItemView.setLayoutParams(cellParams);

        ((PageLayout) pages.get(getCurrentItem())).addViewAnimated(newItemView, this, startItem.area);
    }

    public final boolean addItemToPage(int pageIndex, LauncherItem item) {

        // The area is set before the factory call, so it stays Desktop even when no view is made
        // and false is returned.
        item.area = ScreenArea.Desktop;


        ItemView iconView = ItemViewFactory.createItemView(getContext(), this, 1, item, true);
        if (iconView == null) {

            return false;
        }

        // pageIndex must be a valid index into pages. The item's rotation and alpha give the cell,
        // and its rows and columns give the span.
        PageLayout pageLayout = pages.get(pageIndex);
        pageLayout.addItem(iconView, item.rotation, item.alpha, item.rows, item.columns);
        return true;
    }

    public int scrollDuration = 1;

    /*
    * Returns the cell found on the first page that has one, with the page index in the last slot,
    * or all -1 when no page has one. */
    public final int[] findFreeCell(int getX, int getY) {

        // Returns the result of the first page whose first two slots are both set, reusing that
        // array with its third slot overwritten by the page index. Example: page 0 gives (-1, -1)
        // and page 1 gives (2, 3), so the result is {2, 3, 1}.
        for (int i = 0; i < pages.size(); i++) {
            PageLayout pageLayout = pages.get(i);
            int[] getCell = pageLayout.findFreeSpace(getX, getY);
            if (getCell[0] == -1 || getCell[1] == -1)
                continue;

            getCell[2] = i;
            return getCell;
        }

        return new int[]{-1, -1, -1};
    }

    public final void clearDraggedView() {
        // -1 fails the lower-bound check in revertLastItem, so no revert happens until a new drag
        // starts.
        draggedView = null;
        draggedFromPage = -1;
    }

    public boolean pagingEnabled = true;

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    /**
     * Views displaced from the current page. moveItemTo relocates them to later pages and appends
     * a page when some are left over.
     */
    public ArrayList<View> unshiftedViews;


    public List<PageLayout> getPageViewList() {
        return pages;
    }

    public PageLayout getCurrentPageView(){
        return pages.get(getCurrentItem());
    }

    public int getRows() {
        return rows;
    }

    public int getCol() {
        return cols;
    }

    /*
    * Puts the dragged view back on the page it came from and places again the items that no longer fit.
    * */
    public final void revertLastItem() {

        // The view is re-added only when a drag is recorded and draggedFromPage is a valid index
        // into pages, no greater than the factory's count. The drag state is then cleared.
        if (draggedView != null && pageFactory.getCount() >= draggedFromPage && draggedFromPage > -1 && draggedFromPage < pages.size()) {
            pages.get(draggedFromPage).addView(draggedView);
            draggedView = null;
            draggedFromPage = -1;
            Log.d("Robin", "Desktop: reverted last item success.");
        }

        // refresh overlapped items
        for (int i = 0; i < pages.size(); i++) {
            // Every page is checked, not only the origin page. Items returned by resolveOverlaps
            // are placed again starting from page 0, which may append pages.
            ArrayList<LauncherItem> unOverlappedItems = pages.get(i).resolveOverlaps();
            if (unOverlappedItems != null && unOverlappedItems.size() > 0) {
                reinsertItems(0, unOverlappedItems);
            }
        }


        // Views created during the reinsert pick up edit animations when edit mode is on.
        refreshPageEditState();

        Log.d("Robin", "Desktop: reverted last item failed.");
    }

    public final void refreshPageEditState() {
        // This only starts animations in edit mode; outside edit mode nothing is stopped.
        boolean inEditMode = Launcher.instance.getLauncherBaseView().getInEditMode();
        if (inEditMode) {
            for (int i = 0; i < pages.size(); i++)
                pages.get(i).startEditAnimations(null);
        }
    }

    public final void reinsertItems(int startIndex, ArrayList<LauncherItem> itemsNotOverlapped) {

        // Collects the items handled in this pass so they can be removed from the input list after
        // the loops, not while iterating it.
        ArrayList<LauncherItem> onSpaceItems = new ArrayList<>();

        for (int i = 0; i < itemsNotOverlapped.size(); i++) {

            for (int p = startIndex; p < pages.size(); p++) {
                PageLayout pager = pages.get(p);

                int itemRows = itemsNotOverlapped.get(i).rows;
                int itemColumns = itemsNotOverlapped.get(i).columns;

                // An item larger than this page's spans is counted as handled and the next page is
                // tried. Because it is on that list, it is removed from the retry list below even
                // if no page takes it.
                if (itemRows > pager.cellSpanH || itemColumns > pager.cellSpanV) {
                    onSpaceItems.add(itemsNotOverlapped.get(i));
                    continue;
                }

                // On the first page with a free spot, the item's rotation and alpha take the cell
                // and the item is added there; break moves on to the next item.
                int[] overlappedItemCoords = pages.get(p).findFreeSpace(itemsNotOverlapped.get(i).rows, itemsNotOverlapped.get(i).columns);
                if (overlappedItemCoords[0] != -1 && overlappedItemCoords[1] != -1) {
                    overlappedItemCoords[2] = p;
                    LauncherItem item = itemsNotOverlapped.get(i);
                    onSpaceItems.add(item);
                    item.rotation = overlappedItemCoords[0];
                    item.alpha = overlappedItemCoords[1];

                    addItemToPage(overlappedItemCoords[2], item);
                    break;
                }
            }
        }

        for (int i = 0; i < onSpaceItems.size(); i++) {
            itemsNotOverlapped.remove(onSpaceItems.get(i));
        }

        // Leftovers go to a freshly appended page, and the method recurses from that last index.
        // Example: of three items, two are placed on page 1 and the third finds no room, so a page
        // is added and the call repeats with that one item.
        if (itemsNotOverlapped.size() > 0) {
            addPage();
            reinsertItems(pages.size() - 1, itemsNotOverlapped);
        }
    }


    /*Builds the Java source of a theme's default layout and settings from the current pages*/
    public String getExportTheme() {

        // Items of every page are appended to one buffer inside a single method set.
        StringBuilder homeTableStr = new StringBuilder();
        // rebuildOccupied runs on each page before its children are read.
        for (int page = 0; page < getPageViewList().size(); page++) {
            PageLayout pagerView = getPageViewList().get(page);
            pagerView.rebuildOccupied();

            ArrayList<ItemView> viewsList = new ArrayList<>();

            for (int i = 0; i < pagerView.getChildCount(); i++)
                if (pagerView.getChildAt(i) instanceof ItemView)
                    viewsList.add((ItemView) pagerView.getChildAt(i));


            // List.sort is stable, so views end up ordered by IndexComparator(5), with ties kept
            // in IndexComparator(4) order.
            viewsList.sort(new IndexComparator(4));
            viewsList.sort(new IndexComparator(5));

            // Only the first page opens the generated method, and the items of all pages then
            // share it. With no pages the result is an empty string.
            if (page == 0) {
                homeTableStr.append("@Override\npublic String getConfiguredAppsString() {\n\n");
                homeTableStr.append("String iconBgColor = \"1BA1E2\";\n");
                homeTableStr.append("Item item;\n\n");
            }


            for(int i = 0; i < viewsList.size(); i ++){

                // Views that are neither app icons nor shortcuts are written only when they are
                // BaseWidget, as CUSTOM_VIEW entries with the label and spanX as the widget
                // number. Any other view is skipped.
                if (!(viewsList.get(i) instanceof AppIconView) && !(viewsList.get(i) instanceof ShortcutView)) {
                    if (viewsList.get(i) instanceof BaseWidget) {
                        LauncherItem item = viewsList.get(i).getItem();

                        // Item is declared once at the top of the generated method.
                        homeTableStr.append("item = new Item();\n");
                        homeTableStr.append("item._type = Item.Type.CUSTOM_VIEW;\n");
                        homeTableStr.append("item._x =" +item.rotation+";\n");
                        homeTableStr.append("item._y =" +item.alpha+";\n");
                        homeTableStr.append("item._spanX =" +item.rows+";\n");
                        homeTableStr.append("item._spanY =" +item.columns+";\n");
                        homeTableStr.append("item._bgColor =\"" +item.color+"\";\n");
                        homeTableStr.append("item._label =\"" +item.label+"\";\n");
                        homeTableStr.append("item._customWidgetNumber =" +item.spanX+";\n");
                        homeTableStr.append("itemArrayList.add(item);\n\n");
                    }
                    continue;
                }

                LauncherItem item = viewsList.get(i).getItem();


                homeTableStr.append("item = new Item();\n");

                // A _type line is written only for types 2, 3 and 7; an item of any other type
                // gets its fields without one.
                if (BitUtils.isEqual(item.type, 2))
                    homeTableStr.append("item._type = Item.Type.SHORTCUT;\n");
                else if (BitUtils.isEqual(item.type, 3))
                    homeTableStr.append("item._type = Item.Type.GROUP;\n");
                else if (BitUtils.isEqual(item.type, 7))
                    homeTableStr.append("item._type = Item.Type.FIXED_ICON;\n");
                homeTableStr.append("item._x =" +item.rotation+";\n");
                homeTableStr.append("item._y =" +item.alpha+";\n");
                homeTableStr.append("item._spanX =" +item.rows+";\n");
                homeTableStr.append("item._spanY =" +item.columns+";\n");
                homeTableStr.append("item._bgColor =\"" +item.color+"\";\n");
                homeTableStr.append("itemArrayList.add(item);\n\n");
            }

            // Every page except the last stops here. The last one closes the method and appends
            // the fixed getters.
            if (page < getPageViewList().size() - 1)
                continue;

            homeTableStr.append("List<Item> defaultApps = getAppAndWidgetData();\n");
            homeTableStr.append("StringBuilder homeTableStr = new StringBuilder();\n");
            homeTableStr.append("homeTableStr.append(\"INSERT INTO home (id, type, label, x, y, data, page_index, location, state, bg_color) VALUES\");\n");
            homeTableStr.append("int index = 0;\n");


            homeTableStr.append("\n");
            homeTableStr.append("for (int i = 0; i < itemArrayList.size(); i++) {\n");

            homeTableStr.append("if (i > 0) {homeTableStr.append(\", \");}\n");

            homeTableStr.append("if (itemArrayList.get(i)._type.equals(Item.Type.SHORTCUT) || itemArrayList.get(i)._type.equals(Item.Type.GROUP) || itemArrayList.get(i)._type.equals(Item.Type.FIXED_ICON)) {\n");

            // In the generated loop, index advances only for SHORTCUT, GROUP and FIXED_ICON items,
            // so defaultApps entries are matched to those items alone, in order.
            homeTableStr.append("Util.getAppString(homeTableStr, itemArrayList.get(i)._x, itemArrayList.get(i)._y, defaultApps.get(index), itemArrayList.get(i)._spanX, itemArrayList.get(i)._spanY, Definitions.ItemPosition.Desktop, 0, itemArrayList.get(i)._bgColor);\n");
            homeTableStr.append("index++;\n");
            homeTableStr.append("} else if (itemArrayList.get(i)._type.equals(Item.Type.CUSTOM_VIEW)) {");
            homeTableStr.append("Util.getWidgetString(homeTableStr, itemArrayList.get(i)._x, itemArrayList.get(i)._y, itemArrayList.get(i)._label, itemArrayList.get(i)._spanX, itemArrayList.get(i)._spanY, itemArrayList.get(i)._customWidgetNumber, Definitions.ItemPosition.Desktop, 0, itemArrayList.get(i)._bgColor);\n");
            homeTableStr.append("}\n");

            homeTableStr.append("}\n");



            homeTableStr.append("return homeTableStr.toString();\n");

            homeTableStr.append("}\n\n");

            homeTableStr.append("@Override\n");
            // Column count, theme name, wallpaper number and icon shape number come from the
            // running Launcher; the remaining getters return constants.
            homeTableStr.append("public int getColumnCount() { return " + Launcher.instance.getColumnCount() +"; }\n");

            homeTableStr.append("@Override\n");
            homeTableStr.append(" public String getThemeColor() { return \"" + Launcher.instance.getThemeName() +"\";}\n");

            homeTableStr.append("@Override\n");
            homeTableStr.append("public int getWallpaperNumber() { return " + Launcher.instance.getWallpaperNumber() + ";}\n");

            homeTableStr.append("@Override\n");
            homeTableStr.append("public int getIconShapeNumber() { return " + Launcher.instance.getIconShapeNumber() + "; }\n");

            homeTableStr.append("@Override\n");
            homeTableStr.append("public boolean getIsAppNameVisible() { return false; }\n");
            homeTableStr.append("@Override\n");
            homeTableStr.append("public float getIconShapeSize() { return 0.0f; }\n");
            homeTableStr.append("@Override\n");
            homeTableStr.append("public float getIconPadding() { return 0.4f; }\n");
            homeTableStr.append("@Override\n");
            homeTableStr.append("public String getSelectedListType() { return AllAppsConstant.GRID_TYPE; }\n");
            homeTableStr.append("@Override\n");
            homeTableStr.append("public int getAllAppsIconShapeNum() { return 12; }\n");
            homeTableStr.append("@Override\n");
            homeTableStr.append("public int getAllAppsGridColumn() { return 4; }\n");
            homeTableStr.append("@Override\n");
            homeTableStr.append("public float getAllAppsIconPadding() { return 0.30f; }\n");
            homeTableStr.append("@Override\n");
            homeTableStr.append("public String getIconPackName() {return AppConstant.APP_PACKAGE_NAME;}\n");
            homeTableStr.append("@Override\n");
            homeTableStr.append("public String getWhiteIconColor() {return \"FFFFFF\";}\n");

        }



        return homeTableStr.toString();
    }
    /*Builds the SQL insert values for every item on the desktop pages, group contents included*/
    public String getAllViewsOnDesktopInsSt() {


        StringBuilder homeTableStr = new StringBuilder();

        // count starts at 1 and rises once per top-level view, so a comma goes before every tuple
        // except the first. Folder children are appended after their folder without changing it.
        // Example: three top-level views leave count at 4 for the log tag.
        int count = 1;
        for (int i = 0; i < pages.size(); i++) {
            PageLayout pagerView = pages.get(i);
            pagerView.rebuildOccupied();

            for (int c = 0; c < pagerView.getChildCount(); c++) {

                // Only app icons, folder icons, widgets and shortcuts are written; other children
                // are skipped.
                if (!(pagerView.getChildAt(c) instanceof AppIconView) && !(pagerView.getChildAt(c) instanceof FolderIconView) && !(pagerView.getChildAt(c) instanceof BaseWidget) && !(pagerView.getChildAt(c) instanceof ShortcutView))
                    continue;

                String data = "";
                boolean isFolderItem = false;

                LauncherItem item = ((ItemView) pagerView.getChildAt(c)).getItem();

                if (count > 1)
                    homeTableStr.append(", ");

                // Each top-level row gets a fresh random UUID as its id, so two calls give
                // different ids for the same item.
                homeTableStr.append("(\"").append(UUID.randomUUID().toString()).append("\", \"");
                homeTableStr.append(PathHelper.typeName(item.type)).append("\", \"");
                homeTableStr.append(DesktopPager.quotedValue(item.label)).append("\", ");
                homeTableStr.append(item.rotation).append(", ");
                homeTableStr.append(item.alpha).append(",");
                homeTableStr.append(item.rows).append(", ");
                homeTableStr.append(item.columns).append(", ");

                // The data field depends on the type's ordinal. Example: ordinal 5 with spanX 2,
                // spanY 3 and no children gives 2#3, and ordinal 4 joins row, rows and columns
                // with #.
                switch (BitUtils.ordinal(item.type)) {
                    case 0:
                        data = WidgetUtils.getAppData(item);
                        homeTableStr.append("\"").append(data).append("\", ");
                        break;
                    case 1:
                        data = WidgetUtils.getAppData(item);
                        homeTableStr.append("\"").append(data).append("\", ");
                        break;
                    case 2:
                        data = WidgetUtils.getGroupData(item);
                        homeTableStr.append("\"").append(data).append("\", ");
                        // Ordinal 2 also marks the item so that its children follow as rows of
                        // their own.
                        isFolderItem = true;
                        break;
                    case 3:
                        data = "";
                        homeTableStr.append("\"\", ");
                        break;
                    case 4:
                        data = item.row + "" + "#" + item.rows + "#" + item.columns;
                        homeTableStr.append("\"").append(data).append("\", ");
                        break;
                    case 5:
                        data = item.spanX + "#" + item.spanY;
                        if (item.children != null) {
                            data += "#" + WidgetUtils.serializeChildren(item.children);
                        }
                        homeTableStr.append("\"").append(data).append("\", ");
                        break;
                    case 6:
                        data = item.getComponentKey();
                        homeTableStr.append("\"").append(data).append("\", ");
                        break;
                    default:
                        break;
                }

                // The page index, the Desktop area, container name 2 and the colour close the
                // tuple.
                homeTableStr.append(i).append(", \"").append(ScreenArea.Desktop).append("\", \"").append(PathHelper.containerName(2)).append("\", \"").append(item.color).append("\")");

                count++;

                // Folder children keep their own uuid and always use app data. They take the
                // folder's page index, the Group area and container name 1.
                if (isFolderItem) {
                    for (int j = 0; j < item.items.size(); j++) {
                        homeTableStr.append(", (\"").append(((LauncherItem) item.items.get(j)).uuid).append("\", \"");
                        homeTableStr.append(PathHelper.typeName(((LauncherItem) item.items.get(j)).type)).append("\", \"");
                        homeTableStr.append(DesktopPager.quotedValue(((LauncherItem) item.items.get(j)).label)).append("\", ");
                        homeTableStr.append(((LauncherItem) item.items.get(j)).rotation).append(", ");
                        homeTableStr.append(((LauncherItem) item.items.get(j)).alpha).append(", ");
                        homeTableStr.append(((LauncherItem) item.items.get(j)).rows).append(", ");
                        homeTableStr.append(((LauncherItem) item.items.get(j)).columns).append(", ");
                        homeTableStr.append("\"").append(WidgetUtils.getAppData((LauncherItem) item.items.get(j))).append("\", ");
                        homeTableStr.append(i).append(", \"");
                        homeTableStr.append(ScreenArea.Group);
                        homeTableStr.append("\", \"");
                        homeTableStr.append(PathHelper.containerName(1));
                        homeTableStr.append("\", \"");
                        homeTableStr.append(((LauncherItem) item.items.get(j)).color).append("\")");
                    }
                }
            }
        }

        Log.d(PathHelper.concat("HOME_TABLE_INSERT:", count), homeTableStr.toString());
        return homeTableStr.toString();
    }

    /*
    * Position of the last dragged view, or (-1, -1) when there is none
    * */
    public PointF getPreviousItemPoint(){
        // Coordinates come from View.getX and getY, so they are relative to the parent and include
        // translation.
        PointF point = new PointF(-1,-1);
        if(draggedView != null){
            point.set(draggedView.getX(),draggedView.getY());
        }
        return point;
    }

    //when the requested value changed, remembers it and schedules the revert task again
    public final void updatePageLimit() {
        // Example: with offscreenLimit 8 and requestedPage 3, both limits become 3 and
        // revertRunnable runs 200 ms later; a second call with 3 does nothing. Any pending post is
        // removed first, so only the latest change is acted on.
        int newRequested = requestedPage;
        if (!BitUtils.isEqual(newRequested, offscreenLimit)) {

            previousOffscreenLimit = newRequested;
            cancelRevert();
            handler.postDelayed(revertRunnable, revertDelayMs);
            offscreenLimit = newRequested;
        }
    }
}
