/*
 * Runs the launcher's touch handling for two jobs: dragging an item over registered drop targets
 * with a context popup beside it, and vertical swipes that pull the top panel up or the swipe-down
 * panel down. startDrag records the drag state, fills and places the popup and marks which targets
 * are active. onInterceptTouchEvent decides whether this view takes the touch stream, and
 * onTouchEvent then sends moves either to drag handling or to the swipe gesture. finishDrag runs
 * on release. Public fields and Launcher.instance carry the shared state, and targets must be
 * added with addDragListener before a drag can reach them.
 */
package com.obvonia.animalauralauncher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import handler.ItemHolder;
import app.drag.DropTarget;
import app.launcher.grid.AppGridView;
import app.launcher.view.IndicatorView;
import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import app.launcher.WidgetUtils;
import overlay.OverlayManager;
import app.ui.list.DividerDecoration;
import app.ui.list.ItemAdapter;
import app.ui.list.ItemInfo;
import app.ui.list.RoundedRecyclerView;
import app.launcher.list.AppListView;
import app.ui.swipe.SwipeAnimationListener;
import app.ui.swipe.SwipeDownView;
import app.ui.swipe.SwipeUpView;
import util.BitUtils;
import app.launcher2.AnimatorUpdateHandler;
import app.launcher2.DesktopView;
import app.launcher2.DragOverlayView;
import app.launcher2.ItemView;
import app.launcher2.PageLayout;
import app.launcher2.SwipeDirection;
import app.launcher2.ToggleState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Touch and popup state lives in public fields that other classes read and write directly, so each
 * field's meaning depends on the order startDrag, the touch callbacks and finishDrag run in.
 */
public final class LauncherBaseView extends FrameLayout {
    public boolean inFolder;
    /**
     * Stays SWIPE_NONE until onInterceptTouchEvent sees a vertical move past swipeThreshold. Any
     * other value makes onTouchEvent run the swipe branch instead of drag handling, until the next
     * ACTION_DOWN reaches onInterceptTouchEvent and resets it.
     */
    public SwipeDirection gestureType = SwipeDirection.SWIPE_NONE;
    public long downTime, lastMoveTime;
    /**
     * swipeStartY is the Y of the gesture's ACTION_DOWN, and startDrag sets it to -1 outside edit
     * mode. lastSwipeY is the Y sampled for the intense-swipe speed check in onTouchEvent.
     */
    public float swipeStartY, swipeDeltaY, lastSwipeY;

    /**
     * Distance in pixels that a vertical move must pass, up or down, before it counts as a swipe.
     * It is also the step used for the intense-swipe check.
     */
    public final float swipeThreshold;
    /**
     * Set during ACTION_MOVE when the finger travels more than swipeThreshold from lastSwipeY in
     * the gesture's own direction. On ACTION_UP it restarts downTime so the release is timed as a
     * quick swipe.
     */
    public boolean intenseSwipe;

    /**
     * Pixels the finger must move away from initialTouch before a drag counts as moved. The first
     * time it does, each active target's finishDrag is called once.
     */
    public final float moveThreshold;
    /**
     * The same list is placed in the static ItemAdapter.items, so clearing or filling it changes
     * what the popup shows.
     */
    public final ArrayList menuItems = new ArrayList();
    /**
     * Maps each DropTarget to its ToggleState. The loops only handle entries whose visible flag is
     * false, and enabled turns false while the touch is inside that target.
     */
    public final HashMap dragTargets;
    public final PointF touchPoint;
    public final PointF dropOffset;
    public final Point dropPoint;
    /**
     * Scratch buffer that isPointInsideView overwrites on each call.
     */
    public final int[] screenLocation;
    public final PointF initialTouch;
    public final Paint paint;
    public final DragOverlayView dragLayer;
    public final PointF dragOffset;
    public final ItemAdapter popupAdapter;
    public final RoundedRecyclerView popupRecycler;
    /**
     * Resting place of the popup in this view's coordinates. While a drag has not yet turned into
     * a move, the popup's translation is this value plus the finger's offset.
     */
    public final PointF popupPosition;
    public boolean dragging, moved;
    public boolean placeViewAnimating;
    public float touchDownX;
    public float touchDownY;
    public float absDeltaX;
    public float absDeltaY;
    public float startX;
    public float startY;
    public float draggedViewX;
    public float draggedViewY;
    public float currentY;
    public int touchOffsetX;
    public int touchOffsetY;
    /**
     * When true, startDrag builds no popup and a long drag does not call enableEditMode again.
     */
    public boolean editMode = false;
    public boolean popupVisible;
    /**
     * Set by the caller of startDrag and used to place the popup. During a move out of a folder it
     * is replaced by the result of findFreeSpace, where -1 in both entries means no room.
     */
    public int[] targetCell;
    public LauncherItem dragItem;
    public View draggedView;
    /**
     * Popup entries built once and reused; startDrag copies a subset of them into menuItems based
     * on the dragged item's kind.
     */
    public final ItemInfo uninstallMenuItem = new ItemInfo(R.string.popup_uninstall, R.drawable.ic_delete, 83);
    public final ItemInfo infoMenuItem = new ItemInfo(R.string.popup_info, R.drawable.ic_info, 84);
    public final ItemInfo editMenuItem = new ItemInfo(R.string.popup_edit, R.drawable.ic_edit, 85);
    public final ItemInfo removeMenuItem = new ItemInfo(R.string.popup_remove, R.drawable.ic_close, 86);
    public final ItemInfo settingMenuItem = new ItemInfo(R.string.popup_setting, R.drawable.ic_setting, 88);
    public final ItemInfo customizeFolderMenuItem = new ItemInfo(R.string.customize_folder, R.drawable.icon_customize, 91);
    public final ItemInfo enlargeFolderMenuItem = new ItemInfo(R.string.enlarge_folder, R.drawable.icon_maximize, 92);
    public final ItemInfo minimizeFolderMenuItem = new ItemInfo(R.string.minimize_folder, R.drawable.icon_minimize, 93);
    // A widget's settings run the widget editor (ActionClickListener's menu action 89).
    public final ItemInfo widgetSettingMenuItem = new ItemInfo(R.string.popup_setting, R.drawable.ic_setting, 89);

    /**
     * Builds the full-size drag overlay first and then the wrap-content popup list. Because of
     * that order, and because onViewAdded keeps raising the overlay, the overlay sits above the
     * other children.
     */
    public LauncherBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.swipeThreshold = 100.0F;
        this.intenseSwipe = false;
        // FrameLayout skips drawing by default, so this is needed for onDraw to be called.
        this.setWillNotDraw(false);
        this.moveThreshold = 20.0F;
        this.dragTargets = new HashMap();
        this.touchPoint = new PointF();
        this.dropOffset = new PointF();
        this.dropPoint = new Point();
        this.screenLocation = new int[2];
        this.initialTouch = new PointF();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.dragLayer = new DragOverlayView(this);
        this.addView(this.dragLayer, new LayoutParams(-1, -1));
        this.dragOffset = new PointF();
        ItemAdapter adapter = new ItemAdapter();
        adapter.context = context;
        // The adapter reads its rows from a static field, so every ItemAdapter shares this view's
        // menuItems list.
        ItemAdapter.items = this.menuItems;
        this.popupAdapter = adapter;
        RoundedRecyclerView recycler = new RoundedRecyclerView(context, null);
        recycler.cornerRect = new RectF();
        Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        recycler.cornerPaint = cornerPaint;
        // Color.parseColor throws IllegalArgumentException if the theme's corner color string is
        // not a valid color.
        cornerPaint.setColor(Color.parseColor(com.bumptech.glide.ThemeStatics.cornerColor));
        cornerPaint.setStyle(Paint.Style.FILL);
        this.popupRecycler = recycler;
        // The popup starts hidden and fully transparent. startDrag makes it visible and opaque
        // only when it is not already showing.
        this.popupRecycler.setVisibility(View.INVISIBLE);
        this.popupRecycler.setAlpha(0.0F);
        this.popupRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.popupRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        this.popupRecycler.setAdapter(this.popupAdapter);
        this.addView(this.popupRecycler, new LayoutParams(-2, -2));
        this.popupPosition = new PointF();
    }

    /**
     * Records a gesture only while none has been chosen, so the first direction detected wins
     * until something resets gestureType.
     */
    private void setGestureType(SwipeDirection gesture) {
        if (gestureType == SwipeDirection.SWIPE_NONE) {
            gestureType = gesture;
        }
    }

    /**
     * Raises the drag overlay on every call, but the rest runs only while the popup is showing.
     * Clearing ItemAdapter.items also empties menuItems, since both names refer to one list. When
     * the popup came from a folder, this also shows the main pager again and clears the overlay
     * selections: both selectedIndex fields go to -1 and the indicator is made inactive.
     */
    public final void dismissPopup() {
        this.dragLayer.bringToFront();
        if (this.popupVisible) {
            this.popupVisible = false;
            this.dragLayer.invalidate();
            this.popupRecycler.setVisibility(View.INVISIBLE);
            ItemAdapter.items.clear();
            if (this.inFolder) {
                Launcher.instance.mainPager.setVisibility(View.VISIBLE);
                this.inFolder = false;
                this.dragLayer.invalidate();
                OverlayManager overlayManager = Launcher.instance.overlayManager;

                AppGridView highlightView = overlayManager.highlightView;
                if (highlightView != null) {
                    highlightView.selectedIndex = -1;
                    highlightView.invalidate();
                }

                AppListView selectionView = overlayManager.selectionView;
                if (selectionView != null) {
                    selectionView.selectedIndex = -1;
                    selectionView.invalidate();
                }

                IndicatorView indicatorView = overlayManager.indicatorView;
                if (indicatorView != null) {
                    indicatorView.active = false;
                    indicatorView.invalidate();
                }

            }
        }
    }

    /**
     * Turns touchPoint from this view's coordinates into the local coordinates of view. It adds
     * the difference between the two views' screen origins to the touch point. Example: this view
     * at (0,0), target at (0,200), touch at (50,300) gives dropOffset (50,100).
     */
    public final void computeDragOffset(View view) {
        int[] view1Location = new int[2];
        int[] view2Location = new int[2];

        // Location of this view on screen
        this.getLocationOnScreen(view1Location);

        // Location of the target view on screen
        view.getLocationOnScreen(view2Location);

        dropOffset.set(
                view1Location[0] - view2Location[0] + this.touchPoint.x,
                view1Location[1] - view2Location[1] + this.touchPoint.y
        );
    }

    /**
     * Animates between startX/startY and the target over 200 ms. Each frame's values are applied
     * through AnimatorUpdateHandler. It marks placeViewAnimating true at once but does not start
     * the animator, so the caller must call start().
     */
    public final ValueAnimator createMoveAnimator(float targetX, float targetY, AnimatorListenerAdapter listener) {
        this.placeViewAnimating = true;
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("x", startX, targetX),
                PropertyValuesHolder.ofFloat("y", startY, targetY)
        ).setDuration(200L);

        // Add update listener
        animator.addUpdateListener(new AnimatorUpdateHandler(this, 0));

        // Add listener
        animator.addListener(listener);
        return animator;
    }

    /**
     * Runs on release. Each active target under the finger gets onHover with the drop point, which
     * is the local touch point minus the touch's offset from the item centre. A second pass tells
     * every active target whether any target was hovered. It must be two passes because the
     * hovered flag is only known after the first pass has finished.
     */
    public final void finishDrag() {
        boolean hovered = false;
        this.dragging = false;

        for (Map.Entry entry : (Set<Map.Entry>) this.dragTargets.entrySet()) {
            if (!((ToggleState) entry.getValue()).visible && this.isPointInsideView(((DropTarget) entry.getKey()).getView(), (int) this.touchPoint.x, (int) this.touchPoint.y)) {
                this.computeDragOffset(((DropTarget) entry.getKey()).getView());
                // Subtracting touchOffsetX/Y moves the drop point from the finger to the item's
                // centre. Example: local touch (120,80) with touch offset (10,-5) gives (110,85).
                this.dropPoint.set((int) (this.dropOffset.x - this.touchOffsetX), (int) (this.dropOffset.y - this.touchOffsetY));
                ((DropTarget) entry.getKey()).onHover(this.dropPoint, this.dragItem);
                hovered = true;
            }
        }

        for (Map.Entry entry : (Set<Map.Entry>) this.dragTargets.entrySet()) {
            if (!((ToggleState) entry.getValue()).visible) {
                ((DropTarget) entry.getKey()).setHighlighted(this.dragItem, hovered);
            }
        }

        // Puts the popup back at its resting position, undoing the translation that followed the
        // finger during the drag.
        if (this.popupVisible) {
            this.dragLayer.invalidate();
            View popup = this.popupRecycler;
            popup.setTranslationX(this.popupPosition.x);
            popup.setTranslationY(this.popupPosition.y);
        }
    }

    /**
     * Compares the point with view's screen rectangle, edges included. Example: a 50x50 view at
     * screen (100,200) contains (150,250) but not (151,250).
     */
    public final boolean isPointInsideView(View view, int pointX, int pointY) {
        int[] location = this.screenLocation;
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        return pointX >= viewX && pointX <= viewX + viewWidth && pointY >= viewY && pointY <= viewY + viewHeight;
    }

    /**
     * Null targets are ignored. Adding a target that is already present replaces its state with a
     * new one whose enabled flag is true.
     */
    public final void addDragListener(DropTarget target) {
        if (target != null) {
            ToggleState state = new ToggleState();
            state.enabled = true;
            this.dragTargets.put(target, state);
        }
    }

    /**
     * Stores the inverse of state in visible, so passing true makes the drag loops handle this
     * target. Targets that were never added are ignored.
     */
    public final void setDropTargetActive(DropTarget target, boolean state) {
        if (this.dragTargets.get(target) != null) {
            ToggleState toggleState = (ToggleState) this.dragTargets.get(target);
            if (toggleState != null) {
                toggleState.visible = !state;
            }
        }
    }

    /**
     * Returns a new PointF each time, so callers can change it without moving the stored
     * touch-down point.
     */
    public PointF getActionDownLocation() {
        PointF location = new PointF();
        location.set(touchDownX, touchDownY);
        return location;
    }

    /**
     * The view must be an ItemView, because its centre is read through that type. The context
     * parameter is not read here.
     */
    public final void startDrag(View view, LauncherItem item, int context, int[] target, boolean entryPoint) {
        this.placeViewAnimating = false;
        this.dragging = true;
        this.moved = false;

        // Store initial X and Y coordinates of the view
        this.draggedViewX = view.getX();
        this.draggedViewY = view.getY();

        // Set the dragged view and its data
        this.draggedView = view;
        this.dragItem = item;
        this.targetCell = target;
        this.inFolder = entryPoint;

        // Compute drag offset
        this.dragOffset.set(touchPoint.x - view.getX(), touchPoint.y - draggedView.getY());
        this.touchOffsetX = (int) (touchPoint.x - (view.getX() + ((ItemView) draggedView).getViewCenterX()));
        this.touchOffsetY = (int) (touchPoint.y - (view.getY() + ((ItemView) draggedView).getViewCenterY()));

        // If not in edit mode, populate the popup with relevant options
        if (!this.getInEditMode()) {
            Launcher launcher = Launcher.instance;
            // Resets swipeStartY to -1 so an earlier swipe start does not carry over into a drag.
            this.swipeStartY = -1.0F;
            this.dragLayer.bringToFront();
            this.popupRecycler.bringToFront();
            // Items from a folder always get info and uninstall. Otherwise the entries depend on
            // the index returned by BitUtils.ordinal, and kinds without a case, such as 4, get an
            // empty menu.
            menuItems.clear();

            if (this.inFolder) {
                menuItems.add(infoMenuItem);
                menuItems.add(uninstallMenuItem);
            } else {
                // Options depend on the kind of item being dragged
                int itemKind = BitUtils.ordinal(dragItem.type);
                switch (itemKind) {
                    case 0:
                        this.menuItems.add(this.infoMenuItem);
                        this.menuItems.add(this.uninstallMenuItem);
                        this.menuItems.add(this.settingMenuItem);
                        break;
                    case 1:
                        this.menuItems.add(this.removeMenuItem);
                        this.menuItems.add(this.infoMenuItem);
                        this.menuItems.add(this.uninstallMenuItem);
                        this.menuItems.add(this.editMenuItem);
                        this.menuItems.add(this.settingMenuItem);
                        break;
                    case 2:
                    case 3:
                        // Only items on the desktop offer to customize and resize. Items taller
                        // than one row get minimize, and one-row items get enlarge.
                        if (this.dragItem != null && this.dragItem.area == ScreenArea.Desktop) {
                            menuItems.add(customizeFolderMenuItem);
                            if (dragItem.rows > 1) {
                                menuItems.add(minimizeFolderMenuItem);
                            } else {
                                menuItems.add(enlargeFolderMenuItem);
                            }
                        }
                        menuItems.add(removeMenuItem);
                        menuItems.add(editMenuItem);
                        break;
                    case 5:
                        this.menuItems.add(this.editMenuItem);
                        this.menuItems.add(this.widgetSettingMenuItem);
                        this.menuItems.add(this.removeMenuItem);
                        break;
                    case 6:
                        this.menuItems.add(this.settingMenuItem);
                        this.menuItems.add(this.editMenuItem);
                }
            }

            // The popup is 200dp wide, and each entry is counted as 46dp tall to find where the
            // popup must start so it ends 10dp above the cell. Example at density 1: cell y 600
            // with three entries gives 600 - 10 - 138 = 452.
            int halfMargin = Launcher.instance.sideMargin / 2;
            int popupWidth = WidgetUtils.dp(200f);
            int offset = WidgetUtils.dp(10f);

            float popupX;
            float popupY;

            if (this.inFolder) {
                popupX = (float) (this.targetCell[0] + halfMargin);
                popupY = (float) (this.targetCell[1] - offset - WidgetUtils.dp(this.menuItems.size() * 46));
                // In a folder the main pager is hidden while the popup shows; dismissPopup makes
                // it visible again.
                Launcher.instance.mainPager.setVisibility(View.INVISIBLE);
            } else {
                popupX = (float) (this.targetCell[0] + halfMargin);
                popupY = (float) (this.targetCell[1] - offset - WidgetUtils.dp(this.menuItems.size() * 46));
            }

            // If the popup would pass the right edge, it is moved left so it lines up with the
            // item's far side. Example: width 1080, x 950, half margin 20 and columnWidth 200 with
            // one row gives 950 + 200 - 200 - 40 = 910.
            if (popupWidth + popupX + halfMargin > (float) this.getWidth()) {
                popupX = popupX + Launcher.instance.columnWidth * this.dragItem.rows - WidgetUtils.dp(200f) - halfMargin * 2;
            }

            // If the popup would go above the top of the screen, it is placed below the item
            // instead. That computation uses columns * rowHeight together with the padding and
            // icon area.
            if (popupY < 0.0F) {
                Launcher launcherInstance = Launcher.instance;
                int padding = launcherInstance.leftPadding;
                int rowHeight = launcherInstance.rowHeight;
                // Below the item means: rows times rowHeight, minus the unused part of the last
                // row (rowHeight less padding and icon area), plus the cell's y, the 10dp gap and
                // the padding.
                popupY = this.dragItem.columns * rowHeight - (rowHeight - (padding + launcherInstance.iconAreaSize)) + (this.targetCell[1] + offset + padding);
            }

            this.popupPosition.set(popupX, popupY);
            ItemHolder clickListener = new ItemHolder(this, launcher, 9);
            // When the popup is already showing, the new position is only stored and not applied,
            // and the adapter keeps its current rows. Each time the popup appears, another divider
            // decoration is added to the list.
            if (!this.popupVisible) {
                this.popupVisible = true;
                this.popupRecycler.setVisibility(View.VISIBLE);
                this.popupRecycler.setX(popupX);
                this.popupRecycler.setY(popupY);
                this.popupRecycler.setAlpha(1.0F);
                Launcher activity = Launcher.instance;
                DividerDecoration divider = new DividerDecoration();
                divider.divider = activity.getResources().getDrawable(R.drawable.recycler_horizontal_divider);
                this.popupRecycler.addItemDecoration(divider);
                ItemAdapter adapter = this.popupAdapter;
                ItemAdapter.items = this.menuItems;
                adapter.clickListener = clickListener;
                adapter.refresh();
            }
        }

        // Marks each target as active or not from its own isActive() at the start of the drag.
        // This choice decides which targets the move, hover and highlight loops will touch.
        for (Map.Entry entry : (Set<Map.Entry>) this.dragTargets.entrySet()) {
            this.computeDragOffset(((DropTarget) entry.getKey()).getView());
            ToggleState state = (ToggleState) entry.getValue();
            DropTarget dropTarget = (DropTarget) entry.getKey();
            this.isPointInsideView(((DropTarget) entry.getKey()).getView(), (int) this.touchPoint.x, (int) this.touchPoint.y);
            state.visible = !dropTarget.isActive();
        }

        this.dragLayer.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Intercepts multi-touch, an ongoing drag and vertical swipes past swipeThreshold. Nothing is
     * intercepted while Launcher has an overlayRoot.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (Launcher.instance.overlayRoot != null) {
            return false;
        }

        // A second finger snaps a top panel that reports fully open to the nearer end. Example:
        // screen height 2000 with panel at y 1200 goes to 2000, and at y 800 goes to 0. This is
        // skipped when the folder overlay is open, and a multi-touch event is always intercepted.
        if (event != null && event.getPointerCount() > 1) {
            // Multi-touch: snap the top panel to its nearest end
            if (Launcher.instance.topPanel.isFullyOpen()) {
                Launcher launcher = Launcher.instance;
                if (!launcher.folderOverlay.isOpen) {
                    float panelY = launcher.topPanel.getY();
                    Launcher current = Launcher.instance;
                    int screenHeight = current.screenHeight;
                    if (panelY > screenHeight * 0.5F) {
                        current.topPanel.setYValueDirect(screenHeight);
                    } else {
                        current.topPanel.setYValueDirect(0.0F);
                    }
                }
            }
            return true;
        }

        // Action 0 is ACTION_DOWN and 2 is ACTION_MOVE. The down point saved here is what both the
        // 25px drag test and the popup-follow offsets are measured from.
        if (event != null && event.getAction() == 0) {
            this.touchDownX = event.getX();
            this.touchDownY = event.getY();
        } else if (event != null && event.getAction() == 2) {
            this.absDeltaX = Math.abs(event.getX() - this.touchDownX);
            this.absDeltaY = Math.abs(event.getY() - this.touchDownY);
        }

        // finishDrag clears dragging, so a release ends the drag here and the event is not
        // intercepted by the check below.
        if (event != null && event.getActionMasked() == 1 && this.dragging) {
            this.finishDrag();
        }

        if (this.dragging) {
            return true;
        }

        if (event != null) {
            this.touchPoint.set(event.getX(0), event.getY(0));
        }

        // Each new touch resets the gesture, so a swipe direction from the previous touch cannot
        // carry into this one.
        if (event != null && event.getAction() == 0) {
            swipeStartY = event.getY();
            downTime = System.currentTimeMillis();
            gestureType = SwipeDirection.SWIPE_NONE; // Reset gesture detection
        }

        // Swipes are only considered with no edit mode, no popup and no open folder overlay. The
        // pager must also be on its home page: page 1 when it has two pages, otherwise page 0. No
        // panel, fragment holder or overlay container may be showing.
        if (!getInEditMode() && !popupVisible && !Launcher.instance.folderOverlay.isOpen) {
            currentY = event.getY();

            if (Launcher.instance.mainPager.getPagesViewList().size() == 2) {
                if (Launcher.instance.topPanel.isFullyOpen() || Launcher.instance.swipeDownPanel.opened
                        || Launcher.instance.mainPager.getCurrentItem() != 1 || Launcher.instance.fragmentHolder.getVisibility() == View.VISIBLE
                        || Launcher.instance.overlayContainer.getVisibility() == View.VISIBLE) {
                    return false;
                }
            } else if (Launcher.instance.topPanel.isFullyOpen() || Launcher.instance.swipeDownPanel.opened
                    || Launcher.instance.mainPager.getCurrentItem() != 0 || Launcher.instance.fragmentHolder.getVisibility() == View.VISIBLE
                    || Launcher.instance.overlayContainer.getVisibility() == View.VISIBLE) {
                return false;
            }

            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                swipeDeltaY = event.getY() - swipeStartY;

                // Upward moves make swipeDeltaY negative, so -swipeThreshold marks a swipe up.
                // Example: down at 900 and move to 780 gives -120, which is SWIPE_UP. Intercepting
                // sends the rest of the stream to onTouchEvent.
                if (swipeDeltaY < -swipeThreshold) {
                    gestureType = SwipeDirection.SWIPE_UP;
                    return true;
                } else if (swipeDeltaY > swipeThreshold) {
                    gestureType = SwipeDirection.SWIPE_DOWN;
                    return true;
                }
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Swipe mode, taken whenever onInterceptTouchEvent has picked a direction. It consumes
        // every event and never reaches the drag code below.
        if (gestureType != SwipeDirection.SWIPE_NONE) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    swipeStartY = event.getY();
                    downTime = System.currentTimeMillis();
                    lastMoveTime = System.currentTimeMillis();
                    lastSwipeY = swipeStartY;

                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    swipeDeltaY = event.getY() - swipeStartY;

                    if (gestureType == SwipeDirection.SWIPE_UP) {
                        // The top panel rests at screenHeight, and adding a negative delta lifts
                        // it with the finger. Example: height 2000 and delta -300 places it at
                        // 1700.
                        Launcher.instance.topPanel.setYValueOnActionMove(Launcher.instance.screenHeight + swipeDeltaY);
                    }

                    if (gestureType == SwipeDirection.SWIPE_DOWN) {
                        SwipeDownView swipeDownView = Launcher.instance.swipeDownPanel;
                        swipeDownView.setYValueOnActionMove(swipeDeltaY);

                    }

                    // At most every 200 ms, the speed sample point lastSwipeY is moved to the
                    // current Y. Between samples the intense flag can only be raised or lowered by
                    // a large travel, and a small one leaves it unchanged.
                    if ((System.currentTimeMillis() - lastMoveTime) > 200) { // Check if 200ms have passed since last update
                        if (Math.abs(event.getY() - lastSwipeY) > swipeThreshold) {
                            Log.d("TOUCH_LEARNING", "onTouchEvent->Move, " + this.getClass().getSimpleName() + ", intense swipe");
                            // The travel must match the gesture's direction to count. Example:
                            // lastSwipeY 800 to 650 on SWIPE_UP is -150, which is below -100, so
                            // the swipe is intense.
                            if ((event.getY() - lastSwipeY) < -swipeThreshold && gestureType == SwipeDirection.SWIPE_UP) {
                                intenseSwipe = true;
                            } else if ((event.getY() - lastSwipeY) > swipeThreshold && gestureType == SwipeDirection.SWIPE_DOWN) {
                                intenseSwipe = true;
                            } else {
                                intenseSwipe = false;
                            }
                        } else {
                            intenseSwipe = false;
                            Log.d("TOUCH_LEARNING", "onTouchEvent->Move, " + this.getClass().getSimpleName() + ", not intense swipe");

                        }
                        lastSwipeY = event.getY();
                        lastMoveTime = System.currentTimeMillis();
                    } else {
                        if (Math.abs(event.getY() - lastSwipeY) > swipeThreshold) {
                            if ((event.getY() - lastSwipeY) < -swipeThreshold && gestureType == SwipeDirection.SWIPE_UP) {
                                intenseSwipe = true;
                            } else if ((event.getY() - lastSwipeY) > swipeThreshold && gestureType == SwipeDirection.SWIPE_DOWN) {
                                intenseSwipe = true;
                            } else {
                                intenseSwipe = false;
                            }
                        }
                    }

                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (intenseSwipe) {
                        intenseSwipe = false;
                        // Restarting downTime makes the elapsed time below close to zero, so an
                        // intense swipe is handled like a quick one.
                        downTime = System.currentTimeMillis();
                    }
                    swipeDeltaY = event.getY() - swipeStartY;

                    // The top panel finishes open (translationY 0) for a quick swipe, or a slow
                    // one longer than 35% of screen height. Otherwise it returns to screenHeight.
                    // Example: height 2000 means a slow swipe must pass 700px.
                    if (swipeDeltaY < -swipeThreshold && gestureType == SwipeDirection.SWIPE_UP) {
                        SwipeUpView swipeUpView = Launcher.instance.topPanel;

                        long swipeTime = System.currentTimeMillis() - downTime;
                        float deltaY = swipeDeltaY;
                        swipeUpView.getY();
                        if (swipeTime < swipeUpView.quickSwipeMs) {
                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(swipeUpView, "translationY", swipeUpView.getY(), 0.0F);
                            objectAnimator.setDuration(250);
                            objectAnimator.start();
                            objectAnimator.setInterpolator(new DecelerateInterpolator());
                            objectAnimator.addListener(new SwipeAnimationListener(swipeUpView, 1));
                        } else {
                            // Integer arithmetic: screenHeight * 35 / 100 drops any fraction
                            // before the comparison.
                            if (Math.abs(deltaY) > Launcher.instance.screenHeight * 35 / 100) {
                                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(swipeUpView, "translationY", swipeUpView.getY(), 0.0F);
                                objectAnimator.setDuration(250);
                                objectAnimator.start();
                                objectAnimator.setInterpolator(new DecelerateInterpolator());
                                objectAnimator.addListener(new SwipeAnimationListener(swipeUpView, 1));
                            } else {
                                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(swipeUpView, "translationY", swipeUpView.getY(), Launcher.instance.screenHeight);
                                objectAnimator.setDuration(250);
                                objectAnimator.start();
                                objectAnimator.setInterpolator(new DecelerateInterpolator());
                                objectAnimator.addListener(new SwipeAnimationListener(swipeUpView, 1));
                            }
                        }

                        Log.d("TOUCH_LEARNING", "performActionForGesture, " + this.getClass().getSimpleName() + ", gestureType:" + gestureType);

                        switch (gestureType) {
                            case SWIPE_UP:
                                break;
                            case SWIPE_DOWN:
                                break;
                        }
                    } else {
                        // Any release that is not a finished upward swipe puts the top panel back
                        // at screenHeight, out of view.
                        Launcher.instance.topPanel.setYValueDirect(Launcher.instance.screenHeight);
                    }

                    // The swipe-down panel opens for a quick swipe or when the drag passed the
                    // panel's own swipeThreshold. A slow, shorter drag closes it.
                    if (swipeDeltaY > swipeThreshold && gestureType == SwipeDirection.SWIPE_DOWN) {
                        SwipeDownView swipeDownView = Launcher.instance.swipeDownPanel;

                        long swipeTime = System.currentTimeMillis() - downTime;
                        float deltaY = swipeDeltaY;
                        Log.d("TOUCH_LEARNING", "onTouchEvent->Move, " + SwipeDownView.class.getSimpleName() + ", inside onSwipeDownCompleteOnActionUp deltaY:" + deltaY);

                        swipeDownView.getY();

                        if (swipeTime < swipeDownView.quickSwipeMs) {
                            swipeDownView.open();
                        } else {
                            if (deltaY > swipeDownView.swipeThreshold) {
                                swipeDownView.open();
                            } else {
                                swipeDownView.close();
                            }
                        }

                        Log.d("TOUCH_LEARNING", "performActionForGesture, " + this.getClass().getSimpleName() + ", gestureType:" + gestureType);

                        switch (gestureType) {
                            case SWIPE_UP:
                                break;
                            case SWIPE_DOWN:
                                break;
                        }
                    } else {
                        // Any release that is not a finished downward swipe puts the swipe-down
                        // panel one screen height above the top.
                        Launcher.instance.swipeDownPanel.setY(-Launcher.instance.screenHeight);
                    }
                    break;
                }
            }
            return true;
        }

        // Drag handling: each event updates touchPoint, release calls finishDrag, and moves drive
        // the drop targets and the popup.
        if (event != null && this.dragging) {
            this.touchPoint.set(event.getX(0), event.getY(0));

            switch (event.getActionMasked()) {
                case 1:
                    this.finishDrag();
                    break;
                case 2:
                    // This runs once per drag, the first time the finger passes moveThreshold from
                    // initialTouch. It calls finishDrag on each active target.
                    if (!this.moved) {
                        PointF initial = this.initialTouch;
                        if (Math.abs(initial.x - this.touchPoint.x) > this.moveThreshold || Math.abs(initial.y - this.touchPoint.y) > this.moveThreshold) {
                            this.moved = true;

                            for (Map.Entry entry : (Set<Map.Entry>) this.dragTargets.entrySet()) {
                                if (!((ToggleState) entry.getValue()).visible) {
                                    Log.d("Robin: ", "LauncherBaseView.handleMovement() method called:" + this.moved);
                                    this.computeDragOffset(((DropTarget) entry.getKey()).getView());
                                    ((DropTarget) entry.getKey()).finishDrag();
                                }
                            }
                        }
                    }

                    this.absDeltaX = Math.abs(this.touchPoint.x - this.touchDownX);
                    this.absDeltaY = Math.abs(this.touchPoint.y - this.touchDownY);
                    // Past 25px from the touch-down point, a moved drag becomes a real drag. The
                    // popup is dismissed, and edit mode is turned on for the dragged view unless
                    // already active. Below that distance the popup just follows the finger.
                    if (this.moved && (this.absDeltaX > 25.0F || this.absDeltaY > 25.0F)) {
                        if (this.inFolder) {
                            View topPanel = Launcher.instance.topPanel;
                            topPanel.setY(Launcher.instance.screenHeight);
                            int page = Launcher.instance.appPager.getCurrentItem();

                            // Look for the first page from the current one with room for the item
                            while (true) {
                                if (page >= Launcher.instance.appPager.getPageViewList().size()) {
                                    break;
                                }

                                PageLayout pageLayout = (PageLayout) Launcher.instance.appPager.getPageViewList().get(page);
                                LauncherItem item = this.dragItem;
                                int[] freeCell = pageLayout.findFreeSpace(item.rows, item.columns);
                                this.targetCell = freeCell;
                                if (freeCell[0] != -1 && freeCell[1] != -1) {
                                    Launcher.instance.appPager.setCurrentItem(page);
                                    break;
                                }

                                ++page;
                            }

                            int[] targetCell1 = this.targetCell;
                            // With no free cell, a page is added and the pager moves to the new
                            // last page.
                            if (targetCell1[0] == -1 && targetCell1[1] == -1) {
                                Launcher.instance.appPager.addPage();
                                DesktopView appPager = Launcher.instance.appPager;
                                appPager.setCurrentItem(appPager.getPageViewList().size() - 1);
                            }
                        }

                        this.dismissPopup();
                        if (!this.getInEditMode()) {
                            Launcher.instance.enableEditMode(this.draggedView);
                        }
                    } else {
                        PointF position = this.popupPosition;
                        View popup = this.popupRecycler;
                        // Moves the popup by the finger's signed offset from touch-down. Example:
                        // resting x 300 and a finger 40px left of its down point gives translation
                        // 260.
                        if (this.touchDownX <= this.touchPoint.x) {
                            popup.setTranslationX(this.absDeltaX + position.x);
                        } else {
                            popup.setTranslationX(position.x - this.absDeltaX);
                        }

                        if (this.touchDownY <= this.touchPoint.y) {
                            popup.setTranslationY(this.absDeltaY + position.y);
                        } else {
                            popup.setTranslationY(position.y - this.absDeltaY);
                        }
                    }

                    // enabled is true while the finger is outside a target. On entering, onDrop is
                    // called on every move, but cancel() only on the first move inside. On
                    // leaving, removeItem is called once and enabled becomes true again.
                    for (Map.Entry entry : (Set<Map.Entry>) this.dragTargets.entrySet()) {
                        DropTarget dropTarget = (DropTarget) entry.getKey();
                        if (!((ToggleState) entry.getValue()).visible) {
                            this.computeDragOffset(((DropTarget) entry.getKey()).getView());
                            if (this.isPointInsideView(((DropTarget) entry.getKey()).getView(), (int) this.touchPoint.x, (int) this.touchPoint.y)) {
                                this.dropPoint.set((int) (this.dropOffset.x - this.touchOffsetX), (int) (this.dropOffset.y - this.touchOffsetY));
                                dropTarget.onDrop(this.dropPoint, this.dragItem, this.draggedView);
                                if (((ToggleState) entry.getValue()).enabled) {
                                    ((ToggleState) entry.getValue()).enabled = false;
                                    dropTarget.cancel();
                                }
                            } else if (!((ToggleState) entry.getValue()).enabled) {
                                ((ToggleState) entry.getValue()).enabled = true;
                                dropTarget.removeItem(this.dragItem);
                            }
                        }
                    }
            }

            // After finishDrag has cleared dragging on release, the event falls through to
            // FrameLayout's own handling.
            return this.dragging ? true : super.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * Raises the drag overlay above each newly added child. The null check skips the raise while
     * dragLayer is not yet assigned.
     */
    @Override
    public final void onViewAdded(View view) {
        super.onViewAdded(view);
        View overlay = this.dragLayer;
        if (overlay != null) {
            overlay.bringToFront();
        }

    }

    public float getCurrentY() {
        return currentY;
    }

    /**
     * Returns the touch-down Y of the current gesture, or -1 after startDrag outside edit mode.
     */
    public float getDownY() {
        return swipeStartY;
    }

    public boolean getInEditMode() {
        return this.editMode;
    }

    public boolean getPlaceViewAnimationRunning() {
        return this.placeViewAnimating;
    }

    public void setInEditMode(boolean inEditMode) {
        this.editMode = inEditMode;
    }

    public void setPlaceViewAnimationRunning(boolean running) {
        this.placeViewAnimating = running;
    }
}
