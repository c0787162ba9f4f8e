/*
 * Routes each touch event of one hand-drawn view to the branch for its id, and turns a long press
 * on a drawer app into a drag of a desktop shortcut. longPressed is the state shared between the
 * two paths: onLongPressed sets it, each ACTION_DOWN resets it, and each branch that calls
 * performClick on ACTION_UP reads it, so a release after a long press never clicks. The views' own
 * fields (touchX, touchY, selectedIndex, active) are written here on DOWN and read later by the
 * views' click and draw code and by onLongPressed.
 */
package app.launcher.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import app.applock.ui.AppTileView;
import app.grid.GridColumnSlider;
import app.iconsettings.IconSizeSlider;
import anim.AnimationConstants;
import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import app.launcher.TouchGestureHandler;
import app.launcher2.ItemView;
import com.obvonia.animalauralauncher.Launcher;
import factory.ItemViewFactory;
import overlay.OverlayManager;
import app.launcher.grid.AppGridView;
import app.launcher.list.AppListView;
import colorpalette.FontColorToggleView;
import colorpalette.TabToggleView;
import wallpaper.ui.BlurToggleView;

/**
 * Touch handling of the views drawn by hand, chosen by id: 0 and 5 a drawer app cell, 1 a drawer
 * grid block, 2 a drawer list block, 6 the grid-size slider, 12 the icon-size slider, 14 a
 * locked-apps tile, 18 the blur toggle, 19 the tab toggle, 20 the font-colour toggle. The gesture
 * detector of the base takes every touch, so a tap is turned into the view's click here; a long
 * press ends the touch without one.
 */
public final class TouchListener extends TouchGestureHandler {

    public final Context context;
    public final View view;
    /**
     * Picks the branch in handleTouch; it must match the view's class, since each branch casts
     * view to it.
     */
    public final int id;
    public boolean longPressed;

    public TouchListener(Context context, View view, int id) {
        super(context);
        this.context = context;
        this.view = view;
        this.id = id;
    }

    @Override
    public void onLongPressed() {
        longPressed = true;
        // a drawer app under the finger is lifted: the popup (info, uninstall) shows, and a move
        // drags it to the desktop; elsewhere the press just ends
        OverlayManager overlay = Launcher.instance.overlayManager;
        // These stay null and zero unless the press is on an app; left and top are the pressed
        // icon's top-left inside view.
        LauncherItem app = null;
        float left = 0;
        float top = 0;
        int size = 0;
        if (view instanceof AppGridView) {
            AppGridView grid = (AppGridView) view;
            int index = grid.appAt(grid.touchX, grid.touchY);
            if (index >= 0) {
                app = grid.apps.get(index);
                // These are the same offsets onDraw uses for the icon square. Example: sidePadding
                // 40, cellWidth 100, iconPadding 20, 4 columns and index 5 give left 20 + 100 + 10
                // = 130; with a 44 px title, 120 px cells and labelGap 8, top is 44 + 120 + 8 =
                // 172.
                left = grid.sidePadding / 2f + (index % grid.columnCount) * grid.cellWidth + grid.iconPadding / 2f;
                top = grid.titleHeight() + (index / grid.columnCount) * grid.cellHeight + grid.labelGap;
                size = grid.iconSize;
                overlay.highlightView = grid;
            }
        } else if (view instanceof AppListView) {
            AppListView list = (AppListView) view;
            int index = list.appAt(list.touchX, list.touchY);
            if (index >= 0) {
                app = list.apps.get(index);
                left = list.sidePadding / 2f + list.iconMargin;
                top = list.titleHeight() + index * list.rowHeight + list.iconMargin;
                size = list.iconSize;
                overlay.selectionView = list;
            }
        } else if (view instanceof IndicatorView && id == 0) {
            IndicatorView cell = (IndicatorView) view;
            app = cell.app;
            left = cell.iconPadding / 2f;
            top = cell.labelGap;
            size = cell.iconSize;
            overlay.indicatorView = cell;
        }
        if (app == null) {
            // longPressed stays true, so the release that follows does not click either.
            clearPress();
            return;
        }
        int[] at = new int[2];
        // This is the screen position of the view's top-left; adding left + size/2 gives the
        // pressed icon's centre. For example, a view at (0, 800) with the numbers above and an 80
        // px icon puts it at (170, 1012).
        view.getLocationOnScreen(at);
        // the dragged copy is a desktop shortcut whose icon sits over the pressed one
        LauncherItem item = LauncherItem.createShortcut(app.getComponentKey(), app.label, app.color);
        item.user = app.user;
        // an item from the app list drops like one from a folder (Group): where it is let go, or
        // on the first free cell
        item.area = ScreenArea.Group;
        ItemView lifted = ItemViewFactory.createItemView(context, Launcher.instance.appPager, 0, item, Boolean.TRUE);
        // The copy is never attached to a parent, so it is measured and laid out by hand at its
        // own item size before being placed and drawn.
        lifted.measure(View.MeasureSpec.makeMeasureSpec(lifted.itemWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(lifted.itemHeight, View.MeasureSpec.EXACTLY));
        lifted.layout(0, 0, lifted.itemWidth, lifted.itemHeight);
        // Subtracting the copy's own icon centre makes its icon land exactly on the pressed one.
        lifted.setX(at[0] + left + size / 2f - lifted.getViewCenterX());
        lifted.setY(at[1] + top + size / 2f - lifted.getViewCenterY());
        Bitmap bitmap = Bitmap.createBitmap(lifted.itemWidth, lifted.itemHeight, Bitmap.Config.ARGB_8888);
        // like a desktop drag, the preview is drawn without its label
        item.label = " ";
        lifted.draw(new Canvas(bitmap));
        item.label = app.label;
        AnimationConstants.dragBitmap = bitmap;
        Launcher.instance.getLauncherBaseView().startDrag(lifted, item, 0,
                new int[] {(int) lifted.getX(), (int) lifted.getY()}, true);
    }

    @Override
    public void handleTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        float x = event.getX();
        float y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            // Reset on each new touch, so a long press from an earlier gesture cannot block this
            // tap's click.
            longPressed = false;
        }
        switch (id) {
            case 0:
            case 5: {
                IndicatorView cell = (IndicatorView) view;
                if (action == MotionEvent.ACTION_DOWN) {
                    // The pressed border shows from first contact; UP and CANCEL both clear it,
                    // but only an UP without a long press clicks.
                    cell.active = true;
                    cell.invalidate();
                } else if (action == MotionEvent.ACTION_UP) {
                    clearPress();
                    if (!longPressed) {
                        cell.performClick();
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    clearPress();
                }
                return;
            }
            case 1: {
                AppGridView grid = (AppGridView) view;
                if (action == MotionEvent.ACTION_DOWN) {
                    // Stored for the block's click (openTouchedApp) and for onLongPressed, which
                    // both find the app again from this point; a touch on the title or on an empty
                    // cell selects -1 and draws no border.
                    grid.touchX = x;
                    grid.touchY = y;
                    grid.selectedIndex = grid.appAt(x, y);
                    grid.invalidate();
                } else if (action == MotionEvent.ACTION_UP) {
                    clearPress();
                    if (!longPressed) {
                        grid.performClick();
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    clearPress();
                }
                return;
            }
            case 2: {
                AppListView list = (AppListView) view;
                if (action == MotionEvent.ACTION_DOWN) {
                    list.touchX = x;
                    list.touchY = y;
                    list.selectedIndex = list.appAt(x, y);
                    list.invalidate();
                } else if (action == MotionEvent.ACTION_UP) {
                    clearPress();
                    if (!longPressed) {
                        list.performClick();
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    clearPress();
                }
                return;
            }
            case 6:
                // Sliders follow the finger on DOWN and MOVE; release and cancel leave the last
                // position as it is.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    GridColumnSlider.selectPointer((GridColumnSlider) view, x);
                }
                return;
            case 12:
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    ((IconSizeSlider) view).setPointerSelected(x);
                }
                return;
            case 14: {
                AppTileView tile = (AppTileView) view;
                if (action == MotionEvent.ACTION_DOWN) {
                    // The tile has no pressed look to clear; its point is kept, and a release
                    // without a long press clicks it.
                    tile.touchX = x;
                    tile.touchY = y;
                } else if (action == MotionEvent.ACTION_UP && !longPressed) {
                    tile.performClick();
                }
                return;
            }
            case 18: {
                // Decided on release only, so the side where the finger lifts wins, not where it
                // went down.
                if (action == MotionEvent.ACTION_UP) {
                    BlurToggleView toggle = (BlurToggleView) view;
                    // the first option (blur on) is the left half of the row
                    boolean blur = x < toggle.rect.centerX();
                    toggle.setBlur(blur);
                    if (toggle.blurListener != null) {
                        toggle.blurListener.onBlurChanged(blur);
                    }
                }
                return;
            }
            case 19: {
                if (action == MotionEvent.ACTION_UP) {
                    TabToggleView tabs = (TabToggleView) view;
                    // A release at x = 300 on a 500-pixel-wide toggle picks tab 1; a release
                    // exactly at the half also goes to 1.
                    int index = x < tabs.getWidth() / 2f ? 0 : 1;
                    tabs.setSelectedTab(index);
                    if (tabs.tabChangeListener != null) {
                        tabs.tabChangeListener.onTabChanged(index);
                    }
                }
                return;
            }
            case 20: {
                if (action == MotionEvent.ACTION_UP) {
                    FontColorToggleView toggle = (FontColorToggleView) view;
                    // the top ring is the dark font (1), the bottom ring the light one (0)
                    int darkFont;
                    if (toggle.topRect.contains(x, y)) {
                        darkFont = 1;
                    } else if (toggle.bottomRect.contains(x, y)) {
                        darkFont = 0;
                    } else {
                        // A release outside both rings changes nothing and calls no listener.
                        return;
                    }
                    toggle.setDarkFontSelected(darkFont);
                    if (toggle.fontColorListener != null) {
                        toggle.fontColorListener.applyDarkness(darkFont);
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    /** Drops the pressed look of a drawer cell or block. */
    public final void clearPress() {
        // Only the three drawer view kinds have a pressed look; other views return without a
        // redraw.
        if (view instanceof IndicatorView) {
            ((IndicatorView) view).active = false;
        } else if (view instanceof AppGridView) {
            ((AppGridView) view).selectedIndex = -1;
        } else if (view instanceof AppListView) {
            ((AppListView) view).selectedIndex = -1;
        } else {
            return;
        }
        view.invalidate();
    }
}
