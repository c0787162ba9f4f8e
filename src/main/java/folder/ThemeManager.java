/*
 * A full-screen overlay that shows one folder opened over a blurred wallpaper image. The folder
 * box holds a title, shown either as a label or as an edit field, and a DesktopPager of
 * three-by-three pages with a page indicator. open fills the pages through refresh and grows the
 * box out of the tapped icon. close saves any new title to the database, shrinks the box back onto
 * the icon and leaves ItemAnimationListener to show the icon and hide the overlay when the shrink
 * ends. isOpen makes a repeated open or close do nothing, and the main pager cannot page while the
 * folder is open.
 */
package folder;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvonia.animalauralauncher.Launcher;

import database.AppDatabaseHelper;

import app.launcher.LauncherItem;
import app.launcher.ScreenArea;
import factory.ItemViewFactory;
import app.launcher.WidgetUtils;

import app.launcher2.FolderIconView;
import app.launcher2.ItemView;
import app.launcher2.PageFactory;
import app.launcher2.PageLayout;
import desktop.DesktopPager;
import desktop.ItemAnimationListener;

public final class ThemeManager extends RelativeLayout implements View.OnClickListener {
    public RelativeLayout titleEditor;
    public TextView titleView;
    public EditText titleInput;
    public ImageView backgroundView;
    public FolderContainer container;
    /**
     * The folder's launcher item. refresh lays out its items list, and saveLabel changes its label
     * and finds its database row by its uuid.
     */
    public LauncherItem item;
    /**
     * The icon the folder was opened from; it stays hidden while the folder is open and is the
     * target of the close animation.
     */
    public ItemView itemView;
    public View leftEdge;
    public View rightEdge;
    public FolderPageIndicator pageIndicator;
    public float touchStartX;
    public float touchStartY;
    // Size of the open folder box; the box shrinks from it onto the folder icon when it closes.
    public float boxWidth;
    public float boxHeight;
    /**
     * Centre of the box, used as the pivot for both scale animations.
     */
    public float pivotX;
    public float pivotY;
    /**
     * The folder's inner pager; refresh sets its page size and inset and fills it.
     */
    public DesktopPager preview;
    public boolean editing;
    public int pageIndex;
    /**
     * The name that showTitle and refresh display and that startEditing puts in the edit field;
     * open copies it from the item label.
     */
    public String folderName;
    public int cellX;
    public int cellY;
    public int spanX;
    public int spanY;
    public int itemIndex;
    // Geometry of the box, worked out by Launcher.onCreate: cell size, gap, screen centre, dot
    // strip height, grid side, edge width and title height.
    public int cellSize;
    public int iconSpace;
    public float centerX;
    public float centerY;
    public int indicatorHeight;
    public int gridSize;
    public int edgeWidth;
    public int titleHeight;
    // True from open until close.
    public boolean isOpen;

    public ThemeManager(Context context) {
        super(context);
    }

    public final DesktopPager getDesktop() {
        return this.preview;
    }

    public final FolderContainer getGroupBackDesign() {
        return this.container;
    }

    public final LauncherItem getItem() {
        return this.item;
    }

    public final View getItemViewGrp() {
        return this.itemView;
    }

    public final View getLeftDragViewGrp() {
        return this.leftEdge;
    }

    public final View getRightDragViewGrp() {
        return this.rightEdge;
    }

    @Override
    public final void onClick(View view) {
        // Any view that has this listener closes the folder when clicked.
        close();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // Shrinks the folder box back onto the item view it came from.
    public final void close() {
        if (!this.isOpen) {
            return;
        }
        this.isOpen = false;
        this.editing = false;
        WidgetUtils.hideKeyboard();
        Launcher.instance.mainPager.setPagingEnabled(true);
        View view2 = this.itemView;
        float viewWidth;
        // The size the box shrinks to: a folder icon's own width, otherwise the launcher's icon
        // area size.
        if (view2 instanceof FolderIconView) {
            viewWidth = ((FolderIconView) view2).getViewWidth();
        } else {
            viewWidth = Launcher.instance.iconAreaSize;
        }

        FolderContainer groupBackDesign = this.container;
        ItemView itemView2 = this.itemView;
        float f = this.pivotX;
        float f2 = this.pivotY;
        float f3 = this.boxWidth;
        float f4 = this.boxHeight;
        ImageView imageView = this.backgroundView;
        // The label is saved first, while titleInput still holds the typed name.
        saveLabel();
        // The box stays shown while it shrinks (a hidden view runs no animation); the overlay
        // hides it with itself when the animation ends.
        showTitle();
        this.titleView.setVisibility(View.GONE);
        this.titleEditor.setVisibility(View.GONE);
        // Both scales divide the same icon width, one by the box width and one by the box height,
        // so the box ends square. Example: an icon of 120 and a box of 600 by 720 give scales of
        // 0.2 and about 0.167.
        float f5 = viewWidth / f3;
        groupBackDesign.scaleAnimation = new ScaleAnimation(1.0f, f5, 1.0f, viewWidth / f4, 0, f, 0, f2);
        // The pivot is the box centre, and the move runs from no offset to the icon centre minus
        // the pivot, so the shrinking box ends centred on the icon.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0.0f, 0, groupBackDesign.targetX - f, 0, 0.0f, 0, groupBackDesign.targetY - f2);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(groupBackDesign.scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        // Fill-after holds the box at its shrunken state after the 200 ms run instead of snapping
        // back to full size before the overlay is hidden.
        animationSet.setFillAfter(true);
        animationSet.setDuration(200L);
        groupBackDesign.startAnimation(animationSet);

        // The listener is attached just after startAnimation. The animation only starts on the
        // next drawn frame, so onAnimationStart still reaches it.
        animationSet.setAnimationListener(new ItemAnimationListener(imageView, itemView2, this));
    }

    /**
     * Opens the folder of the given icon: its children fill the paged 3x3 grid, the box grows out
     * of the icon over the blurred wallpaper, and the pager underneath stops paging.
     */
    public final void open(ItemView view) {
        if (this.isOpen) {
            return;
        }
        Launcher launcher = Launcher.instance;
        this.itemView = view;
        this.item = view.getItem();
        this.folderName = this.item.label;
        this.isOpen = true;
        // The pages are filled before the box is shown, and showTitle sets the title to this
        // folder's name and hides the edit field.
        refresh();
        showTitle();
        this.backgroundView.setImageBitmap(launcher.getBlurredWallpaper());
        // The box grows about its centre, starting from the icon's place and size.
        int[] iconLocation = new int[2];
        view.getLocationOnScreen(iconLocation);
        int[] overlayLocation = new int[2];
        getLocationOnScreen(overlayLocation);
        this.pivotX = this.boxWidth / 2.0f;
        this.pivotY = this.boxHeight / 2.0f;
        FolderContainer box = this.container;
        // targetX and targetY are the icon's centre measured from the box's position. Example: an
        // icon at screen x 300 with a centre offset of 60, the overlay at x 0 and the box at x 100
        // give targetX 260.
        box.targetX = iconLocation[0] - overlayLocation[0] + view.getViewCenterX() - box.getX();
        box.targetY = iconLocation[1] - overlayLocation[1] + view.getViewCenterY() - box.getY();
        float iconWidth = view instanceof FolderIconView ? view.getViewWidth() : launcher.iconAreaSize;
        // The box starts at the icon's size relative to its own, offset so its centre sits on the
        // icon centre, and grows to full size. It ends at its normal place, so no fill-after is
        // needed.
        box.scaleInAnimation = new ScaleAnimation(iconWidth / this.boxWidth, 1.0f, iconWidth / this.boxHeight, 1.0f, 0, this.pivotX, 0, this.pivotY);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, box.targetX - this.pivotX, 0, 0.0f, 0, box.targetY - this.pivotY, 0, 0.0f);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(box.scaleInAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(200L);
        box.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        bringToFront();
        // The icon is hidden while the box stands in for it.
        view.setVisibility(View.INVISIBLE);
        launcher.mainPager.setPagingEnabled(false);
        box.startAnimation(animationSet);
        // When the launcher is already in edit mode, the folder pages wobble from the start.
        if (launcher.getLauncherBaseView().getInEditMode()) {
            startEditAnimations();
        }
    }

    /**
     * Lays the open folder's children out again, nine to a page in list order, and redraws the
     * folder icon; called when its contents changed.
     */
    public final void refresh() {
        DesktopPager pager = this.preview;
        // Every call gives the pager the current grid side and uses half the icon spacing as the
        // page inset.
        pager.pageSize = this.gridSize;
        pager.pageInset = this.iconSpace / 2;
        // The page factory and adapter are made, and the indicator is bound to the pager, only on
        // the first call; later calls reuse them.
        if (pager.pageCreator == null) {
            pager.pageCreator = new PageFactory(pager);
            pager.setAdapter(pager.pageCreator);
            this.pageIndicator.setViewPager(pager);
        }
        for (PageLayout page : pager.getPageViewList()) {
            page.removeAllViews();
            page.rebuildOccupied();
        }
        // The old pages are emptied and dropped from the list, and new pages are made below. The
        // get(i / 9) call relies on createPage adding its page to pageViews.
        pager.pageViews.clear();
        // With no item or no child list, the pager is left with no pages, and the title, indicator
        // and icon are not updated.
        if (this.item == null || this.item.items == null) {
            pager.pageCreator.notifyDataSetChanged();
            return;
        }
        java.util.List children = this.item.items;
        // The i == 0 term runs the loop once for an empty folder, so it still gets one blank page.
        // A new page starts at every ninth child: with 11 children, pages are made at i = 0 and i
        // = 9.
        for (int i = 0; i < children.size() || i == 0; i++) {
            if (i / 9 >= pager.pageViews.size()) {
                pager.pageCreator.createPage();
            }
            if (i >= children.size()) {
                break;
            }
            LauncherItem child = (LauncherItem) children.get(i);
            child.area = ScreenArea.Group;
            // Children fill each page row by row, three per row. Example: child 10 takes slot 1 on
            // page 1, which is column 1, row 0; child 5 is column 2, row 1 on page 0.
            child.rotation = (i % 9) % 3;
            child.alpha = (i % 9) / 3;
            ItemView childView = ItemViewFactory.createItemView(getContext(), pager, 1, child, Boolean.TRUE);
            if (childView != null) {
                ((PageLayout) pager.pageViews.get(i / 9)).addItem(childView, child.rotation, child.alpha, 1, 1);
            }
        }
        pager.pageCreator.notifyDataSetChanged();
        // Moves the pager onto a page that exists when this folder has fewer pages than the pager
        // was showing. Example: from page 2 down to page 0 when there is only one page.
        if (pager.getCurrentItem() >= pager.pageViews.size()) {
            pager.setCurrentItem(pager.pageViews.size() - 1);
        }
        this.titleView.setText(this.folderName);
        this.pageIndicator.invalidate();
        if (this.itemView instanceof FolderIconView) {
            ((FolderIconView) this.itemView).refreshPreview();
        }
    }

    // Edit mode while the folder is open: its pages wobble like the desktop's.
    public final void startEditAnimations() {
        for (PageLayout page : this.preview.getPageViewList()) {
            page.startEditAnimations(null);
        }
    }

    public final void stopEditAnimations() {
        for (PageLayout page : this.preview.getPageViewList()) {
            page.stopEditAnimations();
        }
    }

    public final void saveLabel() {
        EditText editText = this.titleInput;
        // An empty edit field, or no field at all, keeps the current label and writes nothing.
        if (editText == null || editText.getText().toString().isEmpty()) {
            return;
        }
        String folderName = this.titleInput.getText().toString();
        if (folderName.trim().equals("") || folderName.trim().isEmpty()) {
            // A name made only of spaces is stored as Folder.
            folderName = "Folder";
        }
        // The title view, the item and the row in table home change only when the name differs.
        // The name goes in through sqlEscapeString, so any quotes in it are escaped.
        if (!folderName.equals(this.item.label)) {
            this.titleView.setText(folderName);
            this.item.label = folderName;
            AppDatabaseHelper appDatabaseHelper = Launcher.dbHelper;
            String sqlEscapeString = DatabaseUtils.sqlEscapeString(folderName);
            String uuid = this.item.uuid;
            String str = "update home set label = " + sqlEscapeString + " where id = '" + uuid + "';";
            SQLiteDatabase sQLiteDatabase = appDatabaseHelper.database;
            sQLiteDatabase.execSQL(str);
        }
    }

    public final void startEditing() {
        this.titleView.setVisibility(View.GONE);
        this.titleInput.setText(this.folderName);
        this.titleInput.setPadding(0, 0, 0, 0);
        // The text size steps down as the grid gets wider: 7 or more columns give 11, 5 or 6
        // columns give 14, and fewer columns give 17.
        if (Launcher.instance.getColumnCount() >= 7) {
            this.titleInput.setTextSize(11.0f);
        } else {
            if (Launcher.instance.getColumnCount() >= 5) {
                this.titleInput.setTextSize(14.0f);
            } else {
                this.titleInput.setTextSize(17.0f);
            }
        }
        this.titleEditor.setVisibility(View.VISIBLE);
    }

    public final void showTitle() {
        // The reverse of startEditing: the edit field is hidden and the label shows folderName.
        this.titleEditor.setVisibility(View.GONE);
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(this.folderName);
    }
}
