/*
 * Turns one click on launcher UI into one of many actions, chosen by the integer kind given at
 * construction, with target and argument cast to whatever that kind expects. Kinds 1 and 3 branch
 * again: handleItemMenu reads the tapped row's action code from the static ItemAdapter.items list
 * and acts on the long-pressed home-screen item, while handleSettingsItem maps a settings key
 * string to a page, dialog or external screen. Many branches build their views in code, register
 * the new page as Launcher.instance.activeFragment and pass its root to WidgetUtils.showPanel
 * under a tag. Shared state lives in static singletons such as Launcher.instance, which the
 * branches read and change.
 */
package app.launcher2;

import android.view.Gravity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.WidgetListAdapter;
import addwidget.WidgetAddPanel;
import app.grid.GridSizeFragment;
import app.icon.CanvasUtils;
import app.iconsettings.IconSettingsPage;
import app.launcher.AppPrefs;
import app.launcher.AppState;
import app.launcher.HandlerHolder;
import app.launcher.IconLoader;
import app.launcher.LauncherItem;
import app.launcher.ShapeStyle;
import app.launcher.WidgetUtils;
import app.launcher.view.TouchListener;
import app.preview.ThemePreviewPage;
import appbase.BaseActivity;
import app.tile.DispatchClickListener;
import app.tile.ScreenTimeoutPanel;
import app.ui.list.ItemAdapter;
import app.ui.list.ItemInfo;
import app.ui.list.ItemViewHolder;
import app.ui.picker.ColorSwatchPanel;
import app.ui.picker.OptionClickListener;
import cache.BitmapCacheHolder;
import app.gesture.GestureStore;
import colorpalette.DarknessChangeListener;
import colorpalette.TabToggleView;
import colorpalette.ThemeEditorPanel;
import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.LauncherBaseView;
import com.obvonia.animalauralauncher.R;
import com.google.android.gms.internal.consent_sdk.zza;
import decoration.DrawableDividerDecoration;
import folder.CoverOptionView;
import folder.FolderCoverPanel;
import folder.FolderStyleOption;
import hiddenapps.HiddenAppsClickListener;
import hiddenapps.HiddenAppsPage;
import hiddenapps.LoadHiddenAppsTask;
import host.LauncherHost;
import iconcolor.IconColorPanel;
import iconcolor.IconPreviewView;
import iconpack.IconPackPage;
import info.InfoPage;
import lock.DialogFragmentBuilder;
import lock.PasswordSetupDialog;
import handler.ItemHolder;
import options.OptionSettingsPage;
import pager.PagedView;
import settings.SettingsClickListener;
import settings.SettingsFragment;
import compare.IndexComparator;
import theme.ThemeSettingsPage;
import themecolor.ThemeColorPage;
import util.BitUtils;
import util.ColorSource;
import weather.WeatherSettingsPage;
import widget.BaseWidget;
import widget.WidgetType;
import widgeteditor.WidgetEditorPage;
import widgetspec.WidgetSpec;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Holds no state besides three final fields, so one instance can serve repeated clicks; each click
 * reruns the chosen branch from scratch, and branches that open panels build fresh views every
 * time.
 */
public final class ActionClickListener implements View.OnClickListener {
   /**
    * Selects the branch in onClick: 0 launch an item, 1 run an item popup-menu entry, 2 choose a
    * folder style, 3 run a settings entry, 4 show the hidden-apps picker, 5 add the selected
    * widget size; any other value opens the widget picker for the WidgetType in argument.
    */
   public final int kind;
   /**
    * Object the branch acts on; its runtime type depends on kind: an ItemViewHolder for kind 1, a
    * FolderCoverPanel for 2, a SettingsFragment for 3, a HiddenAppsPage for 4 and a WidgetAddPanel
    * for 5. A wrong type fails with ClassCastException at click time, not at construction.
    */
   public final Object target;
   /**
    * Extra data for the branch: the LauncherItem to launch (kind 0), the ItemHolder whose popup
    * was opened (1), the tapped ShapeStyle (2), the settings key string (3), a Context (4), the
    * PagedView showing widget sizes (5) or the WidgetType to browse (other kinds).
    */
   public final Object argument;

   /**
    * Stores the three values unchecked; nothing is validated until onClick casts them.
    */
   public ActionClickListener(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   /**
    * Runs a popup-menu entry against the home-screen item that was long-pressed. The row position
    * comes from the ItemViewHolder in target and indexes the static ItemAdapter.items list, whose
    * ItemInfo.action code picks the case; the item is the dragItem of the LauncherBaseView held by
    * the ItemHolder in argument. Nothing happens when argument is null or the position is -1 or
    * past the end of the list; with a valid position the popup is dismissed after the action even
    * if dragItem is null.
    */
   private void handleItemMenu() {
      ItemHolder holder = (ItemHolder) this.argument;
      if (holder != null) {
         // getPosition returns -1 when the holder has no adapter position, which the check below
         // rejects along with positions past the list end.
         int position = ((ItemViewHolder) this.target).getPosition();
         if (position != -1 && ItemAdapter.items.size() > position) {
            ItemInfo info = (ItemInfo) ItemAdapter.items.get(position);
            // The holder's itemView is cast to LauncherBaseView; its dragItem and draggedView
            // describe the long-pressed item and the view it occupies on the page.
            LauncherBaseView baseView = (LauncherBaseView) holder.itemView;
            LauncherItem item = baseView.dragItem;
            if (item != null) {
               // Action codes without a case fall to default, so the only effect is the popup
               // dismissal after the switch.
               switch (info.action) {
                  // Uninstall: if the item's component key is in a non-empty hiddenApps set, the
                  // request goes through the lock-screen dialog (tag LOCKED_SCREEN_VIEW) with the
                  // "uninstall" mode; otherwise the app is uninstalled at once and state saved.
                  // Edit mode is left on both paths.
                  case 83: {
                     // getClass() here only dereferences launcherLock, failing with
                     // NullPointerException if it is unset; the same call precedes most uses of
                     // Launcher.instance in this class.
                     Launcher.launcherLock.getClass();
                     Launcher.instance.folderOverlay.close();
                     Launcher launcher = Launcher.instance;
                     launcher.getClass();
                     HashSet set = Launcher.instance.hiddenApps;
                     // A null or empty set means no app is hidden, so the contains lookup is
                     // skipped and the direct uninstall path runs.
                     if (set != null && set.size() > 0 && Launcher.instance.hiddenApps.contains(item.getComponentKey())) {
                        WidgetUtils.showPanel(new DialogFragmentBuilder().build(item, "uninstall"), "LOCKED_SCREEN_VIEW");
                     } else {
                        launcher.uninstallApp(item);
                        WidgetUtils.saveState();
                     }
                     Launcher.instance.exitEditMode();
                     break;
                  }
                  // App info: only items of type 1 or 2 open the system details screen; every
                  // other type just leaves edit mode.
                  case 84: {
                     int type = item.type;
                     if (type == 2 || type == 1) {
                        Launcher.launcherLock.getClass();
                        WidgetUtils.openAppDetails(Launcher.instance, item);
                     }
                     Launcher.launcherLock.getClass();
                     Launcher.instance.exitEditMode();
                     break;
                  }
                  // Edit mode: the popup is closed first, then the home screen enters edit mode
                  // with no item passed.
                  case 85: {
                     Launcher.launcherLock.getClass();
                     Launcher.instance.getLauncherBaseView().dismissPopup();
                     Launcher.instance.enableEditMode(null);
                     break;
                  }
                  // Removes the item through WidgetUtils, then leaves edit mode.
                  case 86: {
                     WidgetUtils.removeItem(item);
                     Launcher.launcherLock.getClass();
                     Launcher.instance.exitEditMode();
                     break;
                  }
                  // Leaves edit mode and rebuilds the app list through WidgetUtils.reloadApps.
                  case 88: {
                     Launcher.launcherLock.getClass();
                     Launcher.instance.exitEditMode();
                     WidgetUtils.reloadApps();
                     Launcher.instance.exitEditMode();
                     break;
                  }
                  // Edit widget: the draggedView's widget type picks the editor — a photo gallery
                  // for PHOTOS, a layout editor for ICON_ARRANGE, and a colour editor for every
                  // other view, including views that are not BaseWidget at all.
                  case 89: {
                     View dragged = baseView.draggedView;
                     boolean isWidget = dragged instanceof BaseWidget;
                     if (isWidget && ((BaseWidget) dragged).getWidgetType().equals(WidgetType.PHOTOS)) {
                        Launcher.launcherLock.getClass();
                        Launcher launcher = Launcher.instance;
                        // Gallery images are read from the database only while the cached list is
                        // empty, so later opens reuse launcher.galleryImages; an empty result is
                        // simply fetched again on the next open.
                        if (launcher.galleryImages.size() == 0) {
                           launcher.galleryImages = Launcher.dbHelper.getGalleryImages();
                        }
                        WidgetUtils.showPhotoGallery(launcher.galleryImages);
                        break;
                     }
                     if (isWidget && ((BaseWidget) dragged).getWidgetType().equals(WidgetType.ICON_ARRANGE)) {
                        ColorSource colorSource = WidgetUtils.colorSource;
                        LauncherHost host = Launcher.launcherLock;
                        host.getClass();
                        Launcher.instance.getClass();
                        // The layout editor opens only when AppState.lookup of the stored string
                        // equals this literal; otherwise the case ends with nothing shown, though
                        // the popup is still dismissed afterwards.
                        if (!"com.sample.homescreen".equals(AppState.lookup("s3KU5VTivvvU7m6XFlE6ht/6DIZk2rR1h4YQmxj+TvaKpNrxycBbXfNbXC9wRKKqMRjuQqEXuHHM6KFvMv9etL+ZUkaBBIqhqP4sXmuLVQQAXDs+ptqiUpSxs/kvilOZ/0NpuoXtUGW5jRgJZzJgbfr+c/uw/cbBsmZLh8sGpdg="))) {
                           break;
                        }
                        // init runs before any editor field is read; root, launcher, titleHeight,
                        // statusBarInset and backButton are all used only after it.
                        WidgetEditorPage editor = new WidgetEditorPage();
                        editor.init();
                        editor.parentPage = editor;
                        host.getClass();
                        // The editor becomes Launcher.instance.activeFragment before its view is
                        // built; code 26 on the back-button listener selects the action inside
                        // app.task.ActionClickListener.
                        Launcher.instance.activeFragment = editor;
                        LinearLayout layout = new LinearLayout(editor.launcher);
                        CanvasUtils.setupLayout(-1, -1, layout, 1);
                        // Top padding equals title height plus status bar inset, so content starts
                        // below both bars.
                        layout.setPadding(0, editor.titleHeight + editor.statusBarInset, 0, 0);
                        editor.root.addView(layout);
                        editor.setTitle(editor.launcher.getResources().getString(R.string.edit_widget));
                        editor.backButton.setOnClickListener(new app.task.ActionClickListener(editor, 26));
                        RelativeLayout content = new RelativeLayout(editor.launcher);
                        content.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        // Bottom padding is 13% of screen height; a 2400 px tall screen leaves 312
                        // px below the preview.
                        content.setPadding(0, 0, 0, editor.screenHeight * 13 / 100);
                        int bottomPadding = editor.screenHeight * 13 / 100;
                        ScrollView scroll = new ScrollView(editor.launcher);
                        scroll.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                        content.addView(scroll);
                        Launcher launcher = Launcher.instance;
                        // Width multiplies columnWidth by item.rows and height multiplies
                        // rowHeight by item.columns, so rows acts as the horizontal span;
                        // columnWidth 216 with rows 4 gives an 864 px wide preview.
                        int previewWidth = launcher.columnWidth * item.rows;
                        int previewHeight = launcher.rowHeight * item.columns;
                        editor.previewContainer = new LinearLayout(editor.launcher);
                        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(previewWidth, previewHeight);
                        editor.previewContainer.setLayoutParams(previewParams);
                        // Centres the preview by half-width subtraction: on a 1080 px screen with
                        // an 864 px preview, x = 540 − 432 = 108.
                        editor.previewContainer.setX(editor.screenWidth / 2.0F - previewWidth / 2.0F);
                        editor.previewContainer.setOrientation(LinearLayout.VERTICAL);
                        // Rule 14 is RelativeLayout.CENTER_HORIZONTAL.
                        previewParams.addRule(14);
                        editor.previewContainer.setBackgroundColor(Color.GRAY);
                        scroll.addView(editor.previewContainer);
                        // The branch ended in a lost throw here; the editor shows the widget's
                        // preview on its page like the colour editor below.
                        editor.previewContainer.addView(com.bumptech.glide.WidgetFactory.createWidget(item.spanX, editor.launcher, item, true, true));
                        layout.addView(content);
                        WidgetUtils.showPanel(editor.root, "EDIT_WIDGET");
                        break;
                     }
                     // Every dragged view that is neither a PHOTOS nor an ICON_ARRANGE widget
                     // reaches this colour editor, and it too opens only when the looked-up value
                     // matches the literal; on a mismatch the case ends with nothing shown.
                     ColorSource colorSource = WidgetUtils.colorSource;
                     Launcher.launcherLock.getClass();
                     Launcher.instance.getClass();
                     if ("com.sample.homescreen".equals(AppState.lookup("s3KU5VTivvvU7m6XFlE6ht/6DIZk2rR1h4YQmxj+TvaKpNrxycBbXfNbXC9wRKKqMRjuQqEXuHHM6KFvMv9etL+ZUkaBBIqhqP4sXmuLVQQAXDs+ptqiUpSxs/kvilOZ/0NpuoXtUGW5jRgJZzJgbfr+c/uw/cbBsmZLh8sGpdg="))) {
                        ThemeEditorPanel editor = new ThemeEditorPanel();
                        // Starts from black at full alpha (FF); savedColor is replaced below when
                        // the item's colour string is long enough.
                        editor.savedColor = "000000";
                        editor.alphaHex = "FF";
                        editor.init();
                        editor.rootView = dragged;
                        editor.itemInfo = item;
                        // The preview works on a copy so the original item stays untouched
                        LauncherItem copy = new LauncherItem();
                        // The chained assignment copies the colour into the copy and keeps it in
                        // color for the length check that follows.
                        String color = copy.color = item.color;
                        copy.type = item.type;
                        copy.label = item.label;
                        copy.rows = item.rows;
                        copy.columns = item.columns;
                        copy.rotation = item.rotation;
                        copy.alpha = item.alpha;
                        copy.spanX = item.spanX;
                        copy.spanY = item.spanY;
                        // The last six characters are taken as the RGB part, so an ARGB string
                        // such as "80FF8800" yields savedColor "FF8800".
                        if (color.length() > 2) {
                           String copyColor = copy.color;
                           editor.savedColor = copyColor.substring(copyColor.length() - 6);
                        }
                        // Registered as activeFragment before its layout is built, like the other
                        // editors; back-button code 23 selects the action in
                        // app.task.ActionClickListener.
                        Launcher.instance.activeFragment = editor;
                        LinearLayout layout = new LinearLayout(editor.launcher);
                        CanvasUtils.setupLayout(-1, -1, layout, 1);
                        layout.setPadding(0, editor.titleHeight + editor.statusBarInset, 0, 0);
                        editor.root.addView(layout);
                        editor.setTitle(editor.launcher.getResources().getString(R.string.edit_widget));
                        editor.backButton.setOnClickListener(new app.task.ActionClickListener(editor, 23));
                        LinearLayout header = new LinearLayout(editor.launcher);
                        header.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        header.setOrientation(LinearLayout.VERTICAL);
                        header.setPadding(0, 0, 0, WidgetUtils.dpToPx(5.0F));
                        layout.addView(header);
                        // The header holds the preview title, the preview area and the tab toggle,
                        // each a fixed 40 dp where sized in dp.
                        int titleHeight = WidgetUtils.dpToPx(40.0F);
                        TextView title = new TextView(editor.launcher);
                        title.setLayoutParams(new LinearLayout.LayoutParams(-1, titleHeight));
                        title.setTextSize(14.0F);
                        title.setGravity(Gravity.CENTER);
                        title.setTextColor(Color.WHITE);
                        title.setText(editor.launcher.getResources().getString(R.string.widget_preview));
                        RelativeLayout previewArea = new RelativeLayout(editor.launcher);
                        Launcher launcher = Launcher.instance;
                        // The preview area spans the full screen width and copy.columns rows in
                        // height, on a half-transparent red background (alpha 0x80 in #80FF0000).
                        int previewWidth = launcher.screenWidth;
                        int previewHeight = launcher.rowHeight * copy.columns;
                        previewArea.setLayoutParams(new RelativeLayout.LayoutParams(previewWidth, previewHeight));
                        previewArea.setBackgroundColor(Color.parseColor("#80FF0000"));
                        header.addView(previewArea);
                        // The chained assignment stores the preview widget in editor.preview and
                        // in the local used for positioning; it is built from the copy, not from
                        // the item.
                        BaseWidget preview = editor.preview = com.bumptech.glide.WidgetFactory.createWidget(copy.spanX, editor.launcher, copy, true, false);
                        Launcher launcher1 = Launcher.instance;
                        // Centres the preview using the copy's span: a 1080 px screen, columnWidth
                        // 216 and rows 3 give 540 − 324 = 216; integer division drops any half
                        // pixel.
                        preview.setX(launcher1.screenWidth / 2 - launcher1.columnWidth * copy.rows / 2);
                        previewArea.addView(editor.preview);
                        BaseActivity activity = editor.launcher;
                        // The tab toggle is set up field by field: colour, labels, paint and hit
                        // rectangles are all assigned before it is laid out, and
                        // setWillNotDraw(false) lets its own drawing run.
                        TabToggleView tabs = new TabToggleView(activity);
                        tabs.leftColor = "#787878";
                        tabs.leftLabel = "";
                        tabs.rightLabel = "";
                        tabs.setWillNotDraw(false);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        tabs.paint = paint;
                        paint.setColor(Color.WHITE);
                        paint.setStyle(Paint.Style.FILL);
                        // Label text is 15 dp converted to pixels for the current display density,
                        // then truncated to an int.
                        paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0F,
                                tabs.getResources().getDisplayMetrics()));
                        paint.setTextAlign(Paint.Align.CENTER);
                        tabs.leftRect = new RectF();
                        tabs.rightRect = new RectF();
                        tabs.leftLabel = activity.getResources().getString(R.string.solid_color);
                        tabs.rightLabel = activity.getResources().getString(R.string.font_color);
                        // Touches on the tabs go through TouchListener with code 19.
                        tabs.setOnTouchListener(new TouchListener(activity, tabs, 19));
                        editor.colorHelper = tabs;
                        Launcher launcher2 = Launcher.instance;
                        // The tabs span screen width minus sideMargin, and setX by half the margin
                        // centres them: 1080 and 60 give 1020 px at x = 30.
                        int tabsWidth = launcher2.screenWidth - launcher2.sideMargin;
                        int tabsHeight = WidgetUtils.dpToPx(40.0F);
                        ViewGroup.MarginLayoutParams tabsParams = new RelativeLayout.LayoutParams(tabsWidth, tabsHeight);
                        tabsParams.setMargins(0, WidgetUtils.dpToPx(10.0F), 0, 0);
                        editor.colorHelper.setLayoutParams(tabsParams);
                        editor.colorHelper.setX(Launcher.instance.sideMargin / 2);
                        header.addView(editor.colorHelper);
                        // Tab 0 is selected before the change listener is attached further down,
                        // so this first selection is made with no DarknessChangeListener in place.
                        editor.colorHelper.setSelectedTab(0);
                        LinearLayout controls = new LinearLayout(editor.launcher);
                        int controlsWidth = Launcher.instance.screenWidth;
                        controls.setLayoutParams(new RelativeLayout.LayoutParams(controlsWidth, -1));
                        controls.setOrientation(LinearLayout.VERTICAL);
                        ScrollView scroll = new ScrollView(editor.launcher);
                        scroll.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                        controls.addView(scroll);
                        editor.sideLayout = new LinearLayout(editor.launcher);
                        int sideWidth = Launcher.instance.screenWidth;
                        RelativeLayout.LayoutParams sideParams = new RelativeLayout.LayoutParams(sideWidth, -2);
                        editor.sideLayout.setLayoutParams(sideParams);
                        // sideLayout is shifted down by padding inside its scroll view and filled
                        // by addControl with index 0, the same index as the tab selected above.
                        editor.sideLayout.setY(editor.padding);
                        editor.sideLayout.setOrientation(LinearLayout.VERTICAL);
                        scroll.addView(editor.sideLayout);
                        editor.addControl(editor.sideLayout, 0);
                        editor.colorHelper.setOnTabChangeListener(new DarknessChangeListener(editor));
                        layout.addView(controls);
                        // Shown under the same EDIT_WIDGET tag as the layout editor.
                        WidgetUtils.showPanel(editor.root, "EDIT_WIDGET");
                     }
                     break;
                  }
                  // Folder settings: finds the view at the dragged view's cell on the current app
                  // page and builds a FolderCoverPanel with a live preview, a row of four style
                  // options and a horizontal strip of 36 numbered covers.
                  case 91: {
                     CellLayoutParams cellParams = (CellLayoutParams) baseView.draggedView.getLayoutParams();
                     Launcher.launcherLock.getClass();
                     // The child at the cell is cast to FolderIconView, so this action assumes the
                     // long-pressed item is a folder.
                     FolderIconView folderView = (FolderIconView) Launcher.instance.appPager.getCurrentPageView()
                             .getChildAtCell(cellParams.cellX, cellParams.cellY);
                     FolderCoverPanel panel = new FolderCoverPanel();
                     panel.item = item;
                     panel.folderView = folderView;
                     panel.init();
                     Launcher.instance.activeFragment = panel;
                     RelativeLayout layout = new RelativeLayout(panel.launcher);
                     layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                     layout.setPadding(0, panel.titleHeight + panel.statusBarInset, 0, 0);
                     panel.root.addView(layout);
                     panel.setTitle(panel.launcher.getResources().getString(R.string.folder_settings));
                     // Back-button code 11 selects the action in app.task.ActionClickListener.
                     panel.backButton.setOnClickListener(new app.task.ActionClickListener(panel, 11));
                     LinearLayout previewLayout = new LinearLayout(panel.launcher);
                     RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(-2, -2);
                     previewParams.addRule(14);
                     previewLayout.setLayoutParams(previewParams);
                     previewLayout.setOrientation(LinearLayout.VERTICAL);
                     previewLayout.setPadding(0, 0, 0, WidgetUtils.dpToPx(5.0F));
                     previewLayout.setGravity(Gravity.CENTER);
                     // The preview sits an eighth of the screen width from the top: 135 px on a
                     // 1080 px screen.
                     previewLayout.setY(Launcher.instance.screenWidth / 8.0F);
                     layout.addView(previewLayout);
                     panel.folderPreview = new FolderIconView(panel.launcher, item);
                     int columnWidth = Launcher.instance.columnWidth;
                     // Both dimensions use columnWidth, so cells are treated as square: a folder
                     // with rows 2 and columns 2 at columnWidth 216 previews at 432 by 432.
                     int previewWidth = item.rows * columnWidth;
                     int previewHeight = columnWidth * item.columns;
                     panel.folderPreview.setLayoutParams(new ViewGroup.LayoutParams(previewWidth, previewHeight));
                     previewLayout.addView(panel.folderPreview);
                     panel.folderPreview.setFolderStyle(item.folderStyle);
                     ShapeStyle style = item.folderStyle;
                     ShapeStyle cover = ShapeStyle.COVER;
                     // The cover number only applies to the COVER style, so other styles skip it.
                     if (style == cover) {
                        panel.folderPreview.setGroupCoverNumber(item.coverNumber);
                     }
                     panel.folderPreview.refreshPreview();
                     LinearLayout options = new LinearLayout(panel.launcher);
                     RelativeLayout.LayoutParams optionsParams = new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, -2);
                     options.setLayoutParams(optionsParams);
                     // Rule 12 is ALIGN_PARENT_BOTTOM, pinning the options sheet to the bottom of
                     // the panel.
                     optionsParams.addRule(12);
                     options.setOrientation(LinearLayout.VERTICAL);
                     options.setBackgroundColor(Color.parseColor("#6d6e6d"));
                     int padding = panel.padding;
                     // Rows are inset three paddings on each side: screenWidth 1080 and padding 20
                     // give rowWidth 1080 − 120 = 960, starting at x = 60.
                     int marginStart = padding * 3;
                     int rowWidth = Launcher.instance.screenWidth - padding * 6;
                     TextView styleTitle = new TextView(panel.launcher);
                     ViewGroup.MarginLayoutParams titleParams = new LinearLayout.LayoutParams(rowWidth, -2);
                     titleParams.setMargins(marginStart, panel.padding * 2, 0, 0);
                     styleTitle.setLayoutParams(titleParams);
                     ViewUtils.setTextFromResource(panel.launcher, R.string.folder_style, styleTitle);
                     WidgetUtils.styleText(styleTitle, 15, 0, "000000", panel.accentColor, 0);
                     options.addView(styleTitle);
                     // Four options at 25% of rowWidth fill one row exactly; each is 140% as tall
                     // as wide, 240 by 336 for a 960 px row.
                     int optionWidth = rowWidth * 25 / 100;
                     int optionHeight = optionWidth * 140 / 100;
                     LinearLayout styleRow = new LinearLayout(panel.launcher);
                     ViewGroup.MarginLayoutParams rowParams = new LinearLayout.LayoutParams(rowWidth, optionHeight);
                     rowParams.setMargins(marginStart, 0, 0, 0);
                     styleRow.setLayoutParams(rowParams);
                     styleRow.setOrientation(LinearLayout.HORIZONTAL);
                     options.addView(styleRow);
                     ArrayList styleViews = panel.coverOptions;
                     // The option list is created on first use or emptied, so the rebuilt row
                     // never keeps views from an earlier build.
                     if (styleViews == null) {
                        panel.coverOptions = new ArrayList<>();
                     } else {
                        styleViews.clear();
                     }
                     // The order of these four adds fixes the left-to-right order of the options.
                     ArrayList styles = panel.styleOptions;
                     styles.add(ShapeStyle.DEFAULT_4X4);
                     styles.add(ShapeStyle.GRID_9X9);
                     styles.add(ShapeStyle.CIRCLE);
                     styles.add(cover);
                     for (int index = 0; index < styles.size(); index++) {
                        Launcher.launcherLock.getClass();
                        Launcher launcher = Launcher.instance;
                        ShapeStyle optionStyle = (ShapeStyle) styles.get(index);
                        FolderStyleOption option = new FolderStyleOption(launcher, optionStyle);
                        option.setLayoutParams(new ViewGroup.LayoutParams(optionWidth, optionHeight));
                        styleRow.addView(option);
                        panel.coverOptions.add(option);
                        ShapeStyle clickedStyle = (ShapeStyle) styles.get(index);
                        // Each option gets a kind-2 listener of this class with the panel as
                        // target and its style as argument; onClick then moves the selection and
                        // updates the preview.
                        option.setOnClickListener(new ActionClickListener(2, panel, clickedStyle));
                        // Identity comparison works because ShapeStyle is an enum (its ordinal is
                        // used elsewhere), so equal styles are the same constant.
                        if (panel.item.folderStyle == styles.get(index)) {
                           option.setSelected(true);
                        } else {
                           option.setSelected(false);
                        }
                     }
                     TextView coverTitle = new TextView(panel.launcher);
                     // The cover title reuses the style title's params object, so both share width
                     // and margins.
                     coverTitle.setLayoutParams(titleParams);
                     ViewUtils.setTextFromResource(panel.launcher, R.string.cover, coverTitle);
                     WidgetUtils.styleText(coverTitle, 15, 0, "000000", panel.accentColor, 0);
                     options.addView(coverTitle);
                     LinearLayout coverRow = new LinearLayout(panel.launcher);
                     // Covers are squares at 27% of rowWidth, about 259 px for a 960 px row, so
                     // fewer than four fit across and the rest scroll horizontally.
                     int coverSize = rowWidth * 27 / 100;
                     coverRow.setLayoutParams(new LinearLayout.LayoutParams(-1, coverSize));
                     coverRow.setOrientation(LinearLayout.HORIZONTAL);
                     options.addView(coverRow);
                     HorizontalScrollView coverScroll = new HorizontalScrollView(panel.launcher);
                     coverScroll.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                     coverRow.addView(coverScroll);
                     LinearLayout coverList = new LinearLayout(panel.launcher);
                     CanvasUtils.setupLayout(-1, -1, coverList, 0);
                     coverScroll.addView(coverList);
                     ArrayList coverViews = panel.coverViews;
                     if (coverViews == null) {
                        panel.coverViews = new ArrayList<>();
                     } else {
                        coverViews.clear();
                     }
                     ArrayList indices = panel.coverIndices;
                     // indices is cleared and refilled with 0 to 35 inclusive, giving 36 covers
                     // numbered by position.
                     indices.clear();
                     for (int index = 0; index <= 35; index++) {
                        indices.add(Integer.valueOf(index));
                     }
                     for (int index = 0; index < indices.size(); index++) {
                        Launcher.launcherLock.getClass();
                        Launcher launcher = Launcher.instance;
                        int coverNumber = (Integer) indices.get(index);
                        CoverOptionView coverView = new CoverOptionView(launcher, coverNumber);
                        coverView.setLayoutParams(new ViewGroup.LayoutParams(coverSize, coverSize));
                        coverList.addView(coverView);
                        panel.coverViews.add(coverView);
                        int clickedCover = (Integer) indices.get(index);
                        // Cover taps go to OptionClickListener with the cover number and code 1.
                        coverView.setOnClickListener(new OptionClickListener(panel, clickedCover, 1));
                        // Each cover is first cleared, then marked only when the folder uses the
                        // COVER style and its coverNumber equals this cover's number.
                        coverView.setSelectedCover(false);
                        LauncherItem folderItem = panel.item;
                        if (folderItem.folderStyle == cover && folderItem.coverNumber == ((Integer) indices.get(index)).intValue()) {
                           coverView.setSelectedCover(true);
                        } else {
                           coverView.setSelectedCover(false);
                        }
                     }
                     layout.addView(options);
                     // The panel is shown under the FOLDER_SETTING tag.
                     WidgetUtils.showPanel(panel.root, "FOLDER_SETTING");
                     break;
                  }
                  case 92: {
                     // Grow the folder to 2x2, moving the items it would cover out of the way
                     View dragged = baseView.draggedView;
                     Launcher.launcherLock.getClass();
                     DesktopView pager = Launcher.instance.appPager;
                     pager.getClass();
                     // cellParams belongs to the dragged view; the child found at the same cell is
                     // the view that gets resized at the end.
                     CellLayoutParams cellParams = (CellLayoutParams) dragged.getLayoutParams();
                     View view = pager.getCurrentPageView().getChildAtCell(cellParams.cellX, cellParams.cellY);
                     PageLayout currentPageView = pager.getCurrentPageView();
                     // The folder's current cells are freed first so the 2x2 checks below do not
                     // count the folder itself as an obstacle.
                     currentPageView.setOccupied(false, cellParams);
                     int cellX = cellParams.cellX;
                     int cellY = cellParams.cellY;
                     Log.d("FREE_SPACE", "Checking free space at: " + cellParams.cellX + ", " + cellParams.cellY);
                     ArrayList list;
                     findOverlaps: {
                        // If the 2x2 block at the folder's cell is free, the folder grows in
                        // place; otherwise the block is first pulled back inside the grid, and if
                        // still blocked the overlapping views are moved elsewhere.
                        if (currentPageView.isAreaOccupied(cellX, cellY, 2, 2)) {
                           Log.d("FREE_SPACE", "Free space not available, so checking boundary cord");
                           int oldX = cellParams.cellX;
                           int endX = oldX + 2;
                           int spanH = currentPageView.cellSpanH;
                           boolean boundaryIssue;
                           // A block running past the last column is shifted left by the overflow:
                           // cellX 3 with cellSpanH 4 gives endX 5 and a new cellX of 3 − (5 − 4)
                           // = 2. Rows are shifted up the same way below.
                           if (endX > spanH) {
                              cellX = oldX - (endX - spanH);
                              boundaryIssue = true;
                           } else {
                              boundaryIssue = false;
                           }
                           int oldY = cellParams.cellY;
                           int endY = oldY + 2;
                           int spanV = currentPageView.cellSpanV;
                           if (endY > spanV) {
                              cellY = oldY - (endY - spanV);
                              boundaryIssue = true;
                           }
                           // The folder's params take the adjusted origin whether or not any shift
                           // happened.
                           cellParams.cellX = cellX;
                           cellParams.cellY = cellY;
                           if (boundaryIssue) {
                              Log.d("FREE_SPACE", "Boundary issue: new cord+" + cellX + ", " + cellY);
                              // After a shift the block is tested again; if it is free the folder
                              // takes it without moving any other view, and list stays null.
                              if (!currentPageView.isAreaOccupied(cellX, cellY, 2, 2)) {
                                 currentPageView.setOccupied(true, cellParams);
                                 list = null;
                                 break findOverlaps;
                              }
                              Log.d("FREE_SPACE", "No free space found at this cord+" + cellX + ", " + cellY);
                           } else {
                              Log.d("FREE_SPACE", "No boundary issue");
                           }
                           // Views overlapping the target block are gathered and sorted twice;
                           // List.sort is stable, so the final order is by comparator 15, with
                           // comparator-14 order kept among ties.
                           list = currentPageView.getOverlapping(dragged, cellX, cellY, 2, 2);
                           list.sort(new IndexComparator(14));
                           list.sort(new IndexComparator(15));
                           // The logged count subtracts one, matching the later comparison against
                           // dragStartPage − 1.
                           Log.d("FREE_SPACE", "Total views found is:" + (list.size() - 1));
                           // The folder's params become 2x2 before occupying, so the whole block
                           // is reserved before any other view looks for space.
                           cellParams.spanX = 2;
                           cellParams.spanY = 2;
                           currentPageView.setOccupied(true, cellParams);
                        } else {
                           Log.d("FREE_SPACE", "Free space available at cord: " + cellX + ", " + cellY);
                           currentPageView.setOccupied(true, cellParams);
                           list = null;
                        }
                     }
                     // The current page index is stored in pager.homePageIndex before any view
                     // moves.
                     pager.homePageIndex = pager.getCurrentItem();
                     if (list != null) {
                        // dragStartPage holds the overlap count, later compared with the number of
                        // views that found no room.
                        pager.dragStartPage = list.size();
                        PageLayout pageView = pager.getCurrentPageView();
                        pageView.getClass();
                        ArrayList unshifted = new ArrayList<>();
                        for (View other : (ArrayList<View>) list) {
                           if (dragged != other) {
                              // Each neighbour frees its own cells and the folder's 2x2 block is
                              // marked again before the search, so the search sees the folder's
                              // new area as taken.
                              CellLayoutParams otherParams = (CellLayoutParams) other.getLayoutParams();
                              pageView.setOccupied(false, otherParams);
                              pageView.setOccupied(true, cellParams);
                              int[] freeCell = pageView.findFreeSpace(otherParams.spanX, otherParams.spanY);
                              // A result of (-1, -1) means no room on this page; such views are
                              // collected in unshifted and keep their place for now.
                              if (freeCell[0] == -1 && freeCell[1] == -1) {
                                 Log.d("FREE_SPACE",
                                         "No free space found for view, now check on next page if available or add a new page.");
                                 unshifted.add(other);
                                 continue;
                              }
                              Log.d("FREE_SPACE",
                                      "Move view from " + otherParams.cellX + ", " + otherParams.cellY
                                      + " to " + freeCell[0] + ", " + freeCell[1]);
                              // A placed view gets its new cell, animates there and then occupies
                              // it, so the next neighbour's search sees it as taken.
                              otherParams.cellX = freeCell[0];
                              otherParams.cellY = freeCell[1];
                              pageView.animateToLayout((ItemView) other, otherParams);
                              pageView.setOccupied(true, otherParams);
                           }
                        }
                        pager.unshiftedViews = unshifted;
                        // When the unshifted count equals the overlap count minus one, moveItemTo
                        // receives a 2x2 size, the folder view and its params; otherwise a
                        // ViewRemoveAction with the same data is stored as the page's dragInfo.
                        // Both paths end the case, so the direct resize below runs only when no
                        // overlaps were collected.
                        if (unshifted.size() == pager.dragStartPage - 1) {
                           pager.moveItemTo(2, 2, view, cellParams);
                           break;
                        }
                        PageLayout pageView2 = pager.getCurrentPageView();
                        ViewRemoveAction action = new ViewRemoveAction();
                        action.host = pager;
                        action.view = view;
                        action.cellX = 2;
                        action.cellY = 2;
                        action.info = cellParams;
                        pageView2.dragInfo = action;
                        break;
                     }
                     // Free-space path: the folder view takes a 2x2 span at the possibly shifted
                     // origin, and its cell bounds are updated to match.
                     CellLayoutParams viewParams = (CellLayoutParams) view.getLayoutParams();
                     viewParams.spanX = 2;
                     viewParams.spanY = 2;
                     viewParams.cellX = cellParams.cellX;
                     viewParams.cellY = cellParams.cellY;
                     ((FolderIconView) view).setCellBounds(cellParams.cellX, cellParams.cellY, 2, 2);
                     // Edit animations are stopped on every page before the home screen and dock
                     // are refreshed.
                     int pageIndex = 0;
                     while (true) {
                        ArrayList pages = pager.pages;
                        if (pageIndex >= pages.size()) {
                           break;
                        }
                        ((PageLayout) pages.get(pageIndex)).stopEditAnimations();
                        pageIndex++;
                     }
                     Launcher.launcherLock.getClass();
                     Launcher launcher = Launcher.instance;
                     WidgetUtils.refreshHomeScreen(launcher.appPager, launcher.dock);
                     break;
                  }
                  case 93: {
                     // Shrink the folder back to a single cell
                     View dragged = baseView.draggedView;
                     Launcher.launcherLock.getClass();
                     DesktopView pager = Launcher.instance.appPager;
                     pager.getClass();
                     CellLayoutParams cellParams = (CellLayoutParams) dragged.getLayoutParams();
                     View view = pager.getCurrentPageView().getChildAtCell(cellParams.cellX, cellParams.cellY);
                     // If no view is found at the cell, nothing changes and the case ends.
                     if (view != null) {
                        // The cells under the dragged view's params are freed before the single
                        // cell is occupied with the folder's params.
                        pager.getCurrentPageView().setOccupied(false, cellParams);
                        CellLayoutParams viewParams = (CellLayoutParams) view.getLayoutParams();
                        viewParams.spanX = 1;
                        viewParams.spanY = 1;
                        viewParams.cellX = cellParams.cellX;
                        viewParams.cellY = cellParams.cellY;
                        pager.getCurrentPageView().setOccupied(true, viewParams);
                        FolderIconView folderView = (FolderIconView) view;
                        LauncherItem folderItem = folderView.item;
                        // Both the item and the layout params are set to 1x1 so the model and the
                        // layout agree, then the view is sized to one columnWidth square and laid
                        // out again.
                        folderItem.rows = 1;
                        folderItem.columns = 1;
                        CellLayoutParams folderParams = (CellLayoutParams) folderView.getLayoutParams();
                        folderParams.spanX = 1;
                        folderParams.spanY = 1;
                        int columnWidth = Launcher.instance.columnWidth;
                        folderView.setItemSize(columnWidth, columnWidth);
                        folderView.requestLayout();
                        // As in the grow action, edit animations stop on all pages before the
                        // refresh.
                        int pageIndex = 0;
                        while (true) {
                           ArrayList pages = pager.pages;
                           if (pageIndex >= pages.size()) {
                              break;
                           }
                           ((PageLayout) pages.get(pageIndex)).stopEditAnimations();
                           pageIndex++;
                        }
                        Launcher.launcherLock.getClass();
                        Launcher launcher = Launcher.instance;
                        WidgetUtils.refreshHomeScreen(launcher.appPager, launcher.dock);
                     }
                     break;
                  }
                  // Icon background colour: leaves edit mode, then opens an IconColorPanel showing
                  // a preview of the icon, a 4 by 5 grid of colour swatches and a button for more
                  // colours.
                  case 94: {
                     View dragged = baseView.draggedView;
                     Launcher.launcherLock.getClass();
                     Launcher.instance.exitEditMode();
                     ColorSource colorSource = WidgetUtils.colorSource;
                     IconColorPanel panel = new IconColorPanel();
                     panel.init();
                     panel.item = item;
                     panel.itemView = dragged;
                     Launcher.instance.activeFragment = panel;
                     ArrayList colors = panel.colors;
                     // Colours are six-digit RGB hex strings without '#'; swatch number i on the
                     // grid uses colors.get(i).
                     ViewUtils.addColors(colors, "FF0000", "FFCD02", "0BD318", "87CEFA");
                     ViewUtils.addColors(colors, "01FDD7", "FF2D55", "C86EDF", "808000");
                     ViewUtils.addColors(colors, "E91E63", "F0A30A", "A04000", "647687");
                     ViewUtils.addColors(colors, "EF4DB6", "b3ffb3", "6A00FF", "A20025");
                     ViewUtils.addColors(colors, "FFFFFF", "CCCCCC", "76608A", "87794E");
                     ViewUtils.addColors(colors, "D80073", "6D8764", "825A2C", "4d79ff");
                     ViewUtils.addColors(colors, "ff6600", "AA00FF", "1BA1E2", "026911");
                     ViewUtils.addColors(colors, "82305f", "9e8c00", "f5b66e", "d3fc19");
                     colors.add("b0e69a");
                     colors.add("217f8a");
                     colors.add("abe7eb");
                     LinearLayout layout = new LinearLayout(panel.launcher);
                     layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                     layout.setOrientation(LinearLayout.VERTICAL);
                     layout.setGravity(Gravity.CENTER_HORIZONTAL);
                     layout.setPadding(0, panel.titleHeight + panel.statusBarInset, 0, 0);
                     panel.root.addView(layout);
                     panel.setTitle(panel.launcher.getResources().getString(R.string.background_color));
                     // The back button uses DispatchClickListener with code 2.
                     panel.backButton.setOnClickListener(new DispatchClickListener(panel, 2));
                     LinearLayout header = new LinearLayout(panel.launcher);
                     header.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                     header.setOrientation(LinearLayout.VERTICAL);
                     header.setGravity(Gravity.CENTER_HORIZONTAL);
                     header.setPadding(0, 0, 0, WidgetUtils.dpToPx(5.0F));
                     header.setBackgroundColor(Color.DKGRAY);
                     int titleHeight = WidgetUtils.dpToPx(40.0F);
                     TextView title = new TextView(panel.launcher);
                     title.setLayoutParams(new LinearLayout.LayoutParams(-1, titleHeight));
                     header.addView(title);
                     title.setTextSize(14.0F);
                     title.setGravity(Gravity.CENTER);
                     title.setTextColor(Color.WHITE);
                     title.setText(panel.launcher.getResources().getString(R.string.icons_preview));
                     Launcher previewContext = panel.launcher;
                     LauncherItem panelItem = panel.item;
                     IconPreviewView preview = new IconPreviewView(previewContext);
                     // The preview view is wired by hand: host context, item, colour, icon size,
                     // typeface and paints are assigned one field at a time.
                     preview.iconBitmap = null;
                     preview.hostContext = previewContext;
                     new RectF();
                     new Path();
                     preview.item = panelItem;
                     preview.color = panelItem.color;
                     Launcher launcher = Launcher.instance;
                     preview.iconSize = launcher.iconAreaSize;
                     preview.labelTypeface = launcher.typeface;
                     preview.iconRect = new RectF();
                     preview.iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                     AppPrefs.instance.getString(R.string.pref_key__iconpack_xml_name, "white_appfilter")
                             .equals("ios_appfilter");
                     // Items of type 3 get no bitmap; for others the icon comes from IconLoader's
                     // cache by component key, and the view is invalidated only when a cached
                     // bitmap exists.
                     if (!BitUtils.isEqual(panelItem.type, 3)) {
                        String key = panelItem.getComponentKey();
                        if ((preview.iconBitmap = IconLoader.getCachedBitmap(key)) != null) {
                           preview.invalidate();
                        }
                     }
                     TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                     preview.labelPaint = labelPaint;
                     // Label size is 11 dp converted to pixels for this display.
                     int labelSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11.0F,
                             preview.getResources().getDisplayMetrics());
                     labelPaint.setColor(Color.WHITE);
                     labelPaint.setTextSize(labelSize);
                     labelPaint.setTextAlign(Paint.Align.CENTER);
                     preview.labelRect = new RectF();
                     panel.preview = preview;
                     Launcher launcher1 = Launcher.instance;
                     int cellSize = launcher1.rowHeight;
                     // The preview is one row height plus half the side margin.
                     int previewSize = launcher1.sideMargin / 2 + cellSize;
                     LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(previewSize, previewSize);
                     panel.preview.setLayoutParams(previewParams);
                     panel.preview.setPadding(0, 0, 0, 0);
                     panel.preview.setBackgroundColor(Color.TRANSPARENT);
                     header.addView(panel.preview);
                     layout.addView(header);
                     ScrollView scroll = new ScrollView(panel.launcher);
                     ViewGroup.MarginLayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);
                     scrollParams.setMargins(0, panel.padding * 2, 0, 0);
                     scroll.setLayoutParams(scrollParams);
                     // The grid is inset two paddings per side: screenWidth 1080 and padding 20
                     // give gridWidth 1000 and cells of 200 px.
                     int gridWidth = panel.screenWidth - panel.padding * 4;
                     LinearLayout grid = new LinearLayout(panel.launcher);
                     RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(gridWidth, -2);
                     grid.setLayoutParams(gridParams);
                     grid.setX(panel.padding * 2);
                     gridParams.addRule(13);
                     grid.setOrientation(LinearLayout.VERTICAL);
                     scroll.addView(grid);
                     int cell = gridWidth / 5;
                     // Each swatch is its cell minus three paddings and centred (rule 13,
                     // CENTER_IN_PARENT); with the numbers above it is 140 px square.
                     int swatchSize = cell - panel.padding * 3;
                     int colorIndex = 0;
                     // Four rows of five make 20 swatches, so colorIndex runs 0 to 19 and only the
                     // first 20 entries of colors are shown.
                     for (int row = 0; row < 4; row++) {
                        LinearLayout rowLayout = new LinearLayout(panel.launcher);
                        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(gridWidth, cell));
                        grid.addView(rowLayout);
                        rowLayout.setBackgroundColor(Color.TRANSPARENT);
                        for (int column = 0; column < 5; column++) {
                           RelativeLayout cellLayout = new RelativeLayout(panel.launcher);
                           cellLayout.setLayoutParams(new RelativeLayout.LayoutParams(cell, cell));
                           cellLayout.setBackgroundColor(Color.TRANSPARENT);
                           RelativeLayout swatch = new RelativeLayout(panel.launcher);
                           RelativeLayout.LayoutParams swatchParams = new RelativeLayout.LayoutParams(swatchSize, swatchSize);
                           swatchParams.addRule(13);
                           swatch.setLayoutParams(swatchParams);
                           swatch.setBackgroundColor(Color.TRANSPARENT);
                           cellLayout.addView(swatch);
                           // The last argument is an eighth of padding under integer division, 2
                           // for padding 20.
                           WidgetUtils.setIconBackground(swatch, (String) colors.get(colorIndex), "000000", panel.padding / 8);
                           rowLayout.addView(cellLayout);
                           // Each swatch's listener carries its colour index, with code 1 and the
                           // panel, into app.tile.ActionClickListener.
                           swatch.setOnClickListener(new app.tile.ActionClickListener(colorIndex, 1, panel));
                           colorIndex++;
                        }
                     }
                     // The More button is 60% of the screen width, set 15% in from the left, and a
                     // seventh of the width tall: 648 by 154 at x = 162 on a 1080 px screen.
                     int moreHeight = panel.screenWidth / 7;
                     RelativeLayout more = new RelativeLayout(panel.launcher);
                     int moreWidth = panel.screenWidth * 60 / 100;
                     ViewGroup.MarginLayoutParams moreParams = new LinearLayout.LayoutParams(moreWidth, moreHeight);
                     int padding = panel.padding;
                     int halfPadding = padding / 2;
                     moreParams.setMargins(halfPadding, padding * 2, halfPadding, padding);
                     more.setLayoutParams(moreParams);
                     more.setX(panel.screenWidth * 15 / 100.0F);
                     more.setBackgroundColor(Color.TRANSPARENT);
                     WidgetUtils.setRoundedBackground(more, "444444", panel.secondaryColor, 0, 50);
                     TextView moreText = new TextView(panel.launcher);
                     RelativeLayout.LayoutParams moreTextParams = new RelativeLayout.LayoutParams(-1, moreHeight);
                     moreTextParams.addRule(13);
                     moreText.setLayoutParams(moreTextParams);
                     moreText.setText(panel.launcher.getResources().getString(R.string.more) + " "
                             + panel.launcher.getResources().getString(R.string.color));
                     moreText.setGravity(Gravity.CENTER);
                     moreText.setPadding(10, 10, 10, 10);
                     WidgetUtils.styleText(moreText, 16, panel.primaryColor, panel.secondaryColor, panel.accentColor, 0);
                     more.addView(moreText);
                     // Tapping the label uses app.task.ActionClickListener code 15.
                     moreText.setOnClickListener(new app.task.ActionClickListener(panel, 15));
                     grid.addView(more);
                     layout.addView(scroll);
                     WidgetUtils.showPanel(panel.root, "ICON_SETTING");
                     Launcher.launcherLock.getClass();
                     Launcher.instance.exitEditMode();
                     break;
                  }
                  default:
                     break;
               }
            }
            ((LauncherBaseView) holder.itemView).dismissPopup();
         }
      }
   }

   /**
    * Maps the settings key in argument to an index with a string switch, then runs that index's
    * action: showing a page through WidgetUtils.showPanel, replacing the settings content with a
    * built dialog, or starting an outside activity. Unknown keys map to -1 and do nothing. target
    * is cast to SettingsFragment only by the cases that use it.
    */
   private void handleSettingsItem() {
      String key = (String) this.argument;
      // getClass() dereferences the key, so a null argument fails here with NullPointerException
      // before the switch.
      key.getClass();
      int index;
      switch (key) {
         case "LOCKED_APPS":
            index = 0;
            break;
         case "DARKMODE":
            index = 1;
            break;
         case "WIDGET":
            index = 2;
            break;
         case "THEME_COLOR":
            index = 3;
            break;
         case "NOTIFICATION":
            index = 4;
            break;
         case "DOCK_FOLDER_COLOR":
            index = 5;
            break;
         case "LANGUAGE":
            index = 6;
            break;
         case "STATUS_BAR_ICON_COLOR":
            index = 7;
            break;
         case "ICON_SETTINGS":
            index = 8;
            break;
         case "GRID_SIZE":
            index = 9;
            break;
         case "WALLPAPER":
            index = 10;
            break;
         case "FB":
            index = 11;
            break;
         case "PP":
            index = 12;
            break;
         case "RS":
            index = 13;
            break;
         case "TM":
            index = 14;
            break;
         case "VS":
            index = 15;
            break;
         case "FONT":
            index = 16;
            break;
         case "HELP":
            index = 17;
            break;
         case "ICONPACK":
            index = 18;
            break;
         case "RESET":
            index = 19;
            break;
         case "THEME":
            index = 20;
            break;
         case "QUICK_ACTION_BUTTON":
            index = 21;
            break;
         case "GALLERY":
            index = 22;
            break;
         case "PRIVACY_SETTINGS":
            index = 23;
            break;
         case "TIME_FORMAT":
            index = 24;
            break;
         case "DEFAULT_LAUNCHER":
            index = 25;
            break;
         case "HIDDEN_APPS":
            index = 26;
            break;
         case "REMOVE_ADS":
            index = 27;
            break;
         case "RESTART":
            index = 28;
            break;
         case "WEATHER":
            index = 29;
            break;
         default:
            index = -1;
            break;
      }
      Object owner = this.target;
      switch (index) {
         case 0:
            // App lock: until the app-lock-done preference is true, a password setup dialog with
            // empty fields is shown; afterwards the locked-apps list opens behind the lock screen.
            if (!((SettingsFragment) owner).prefs.getBoolean(R.string.pref_key__is_app_lock_done, false)) {
               PasswordSetupDialog dialog = new PasswordSetupDialog();
               dialog.password = "";
               dialog.confirmPassword = "";
               dialog.hint = "";
               dialog.question = "";
               WidgetUtils.showPanel(dialog.build(), "SET_PASSWORD_VIEW");
               break;
            }
            WidgetUtils.showPanel(new DialogFragmentBuilder().build(null, "locked_app_fragment"), "LOCKED_SCREEN_VIEW");
            break;
         case 1: {
            SettingsFragment settings = (SettingsFragment) owner;
            // Dark mode and notification settings replace the settings content in place instead of
            // opening a new panel.
            settings.showContent(settings.buildDarkModeLayout());
            break;
         }
         case 2: {
            // Edit mode is left before the panel built by ScreenTimeoutPanel with code 1 is shown.
            Launcher.launcherLock.getClass();
            Launcher.instance.exitEditMode();
            WidgetUtils.showPanel(new ScreenTimeoutPanel(1).createView(), "WIDGET");
            break;
         }
         case 3:
            WidgetUtils.showPanel(new ThemeColorPage().buildView(), "THEME_COLOR");
            break;
         case 4: {
            SettingsFragment settings = (SettingsFragment) owner;
            settings.showContent(settings.buildNotificationLayout());
            break;
         }
         case 5:
            WidgetUtils.showPanel(new ColorSwatchPanel().buildView(), "DOCK_FOLDER_COLOR");
            break;
         case 6:
            // InfoPage and OptionSettingsPage take a mode number; InfoPage 1 serves LANGUAGE and 0
            // serves HELP, while OptionSettingsPage 1 serves WALLPAPER and 0 serves FONT.
            WidgetUtils.showPanel(new InfoPage(1).buildView(), "LANGUAGE");
            break;
         case 7:
            WidgetUtils.showPanel(new ThemePreviewPage().buildView(), "STATUS_BAR_ICON_COLOR");
            break;
         case 8:
            WidgetUtils.showPanel(new IconSettingsPage(0).buildView(), "ICON_SETTING");
            break;
         case 9:
            WidgetUtils.showPanel(new GridSizeFragment().buildView(), "GRID_SETTING");
            break;
         case 10:
            WidgetUtils.showPanel(new OptionSettingsPage(1).buildView(), "WALLPAPER");
            break;
         case 11:
            SettingsFragment.sendFeedbackEmail((SettingsFragment) owner);
            break;
         case 12:
            // Outside links open with an ACTION_VIEW intent inside try/catch, so a device with no
            // handler only prints a stack trace.
            try {
               ((SettingsFragment) owner).launcher
                       .startActivity(new Intent("android.intent.action.VIEW",
                       Uri.parse(AppState.lookup("jAbV6QzChngj/K/Kb+zlRF3p6SlJI4sTA4JXcBGbLBTUvOmbLVHZKMi9FHzX8rM80DV3U+EA2IBZXACA1fOARCaRr3zP4+ZxgdW/GWJURJJtW29hvzyjclo/+zpdhqxlCxx4wACjOzHLMEs/xdVzPT+Xas/B9MYfhPsgX+q//8c="))));
               break;
            } catch (Exception exception) {
               exception.printStackTrace();
               break;
            }
         case 13:
            // The market: scheme opens this package's listing in an installed store app.
            try {
               ((SettingsFragment) owner).launcher
                       .startActivity(new Intent("android.intent.action.VIEW",
                       Uri.parse("market://details?id=com.sample.homescreen")));
               break;
            } catch (Exception exception) {
               exception.printStackTrace();
               break;
            }
         case 14:
            try {
               ((SettingsFragment) owner).launcher
                       .startActivity(new Intent("android.intent.action.VIEW",
                       Uri.parse(AppState.lookup("NnIUJEF7eePRIO9CQ3Uz3o4EuMEW79XNHf2jCp7bx6xl3xROeixgMrzcwCZpbaSyDA2VN8AQnAhgbZon6ypdH/EaV3l0Ly6y0dPNx6cELA1ihTwEwKKXb60lOs0DPFSVYBp0AjVkAQdUmbF9EDdUxx9eV84znhxZ9PAy+IDLZ5M="))));
               break;
            } catch (Exception exception) {
               exception.printStackTrace();
               break;
            }
         case 15: {
            // Ten taps in quick succession open a hidden dialog; the counter resets after two seconds
            SettingsFragment settings = (SettingsFragment) owner;
            HandlerHolder tapCounter = settings.themeManager;
            // generation counts taps; every tap cancels the pending reset, so only two seconds
            // without a tap clear the count.
            tapCounter.generation++;
            Handler handler = tapCounter.handler;
            androidx.activity.PostedTask resetTask = tapCounter.cleanupTask;
            handler.removeCallbacks(resetTask);
            // On the tenth tap the count returns to 0 and no reset is posted, since nothing is
            // left to clear.
            if (tapCounter.generation >= 10) {
               tapCounter.generation = 0;
               int screenWidth = settings.screenWidth;
               // unit is a fortieth of the screen width and the dialog five-sixths of it: 27 px
               // and 900 px on a 1080 px screen.
               int unit = screenWidth / 40;
               int dialogWidth = screenWidth - screenWidth / 6;
               RelativeLayout layout = new RelativeLayout(settings.launcher);
               layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
               layout.setBackgroundColor(Color.parseColor("#000000"));
               // Tapping the black backdrop uses SettingsClickListener code 4; the dialog is
               // clickable, so taps inside it are consumed and do not reach the backdrop.
               layout.setOnClickListener(new SettingsClickListener(settings, 4));
               LinearLayout dialog = new LinearLayout(settings.launcher);
               RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(dialogWidth, -2);
               dialogParams.addRule(13);
               dialog.setLayoutParams(dialogParams);
               dialog.setClickable(true);
               dialog.setOrientation(LinearLayout.VERTICAL);
               WidgetUtils.setRoundedBackground(dialog, "FFFFFF", "FFFFFF", 0, unit * 3);
               layout.addView(dialog);
               // margin is 2% of the screen width, 21 px on a 1080 px screen after integer
               // division.
               int margin = settings.screenWidth * 2 / 100;
               // Each entry is a centred black TextView with its own SettingsClickListener code
               // (5, 6, 7, 8, 9 and 11 in turn), with coloured dividers between the later ones.
               TextView view = new TextView(settings.launcher);
               RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-1, -2);
               textParams.setMargins(margin, margin * 2, margin, margin);
               view.setLayoutParams(textParams);
               textParams.addRule(14);
               view.setGravity(Gravity.CENTER_HORIZONTAL);
               view.setText(AppState.lookup("fu4Rz801qF7AnuUkOyJrhwVI471uiGO1nnsdXK+DzQjueB5jFKsroAbmVb5Jh7vmAbxjk/lewMQIJSgYZTrLQzVgFSsVCLoZMx4dqad49CA1O6KwkTZnX1PUKjW7zXtB8tDAwQ4mbXEtscPQsrQ3gnc6BRwHbrILypR0ZFLQhUs="));
               view.setTextColor(Color.BLACK);
               dialog.addView(view);
               view.setOnClickListener(new SettingsClickListener(settings, 5));
               TextView view1 = new TextView(settings.launcher);
               textParams.setMargins(margin, margin, margin, margin);
               view1.setLayoutParams(textParams);
               textParams.addRule(14);
               view1.setGravity(Gravity.CENTER_HORIZONTAL);
               view1.setText(AppState.lookup("jc5ClPMBXLvK8WGcf0cqcM1DkgCed4Buinz71xJvs/5W7EpY4CXmiJ3ZO9KF++uqjzNoc0rOjce+1sKtgoZr/ktt0xXC+TNBDOOJqaWESlgIVaGvT7r9b9DiKMY0lMCc8g8YRU8fOEIFTdWLCeFOisQtGk9VmX6nV+BOuhVFhF4="));
               view1.setTextColor(Color.BLACK);
               dialog.addView(view1);
               view1.setOnClickListener(new SettingsClickListener(settings, 6));
               dialog.addView(settings.createColoredDivider(settings.screenWidth));
               TextView view2 = new TextView(settings.launcher);
               textParams.setMargins(margin, margin, margin, margin);
               view2.setLayoutParams(textParams);
               textParams.addRule(14);
               view2.setGravity(Gravity.CENTER_HORIZONTAL);
               view2.setText(AppState.lookup("HwfM3Ip/SbBl5y96TY6P5o0jr8HfKn1fOrd2nyNafm4wzwRby7vWuNtJlR5iYThl3DI8Xik4mXJi58V/xvEHfl6Yz8fNjOPrDKdkl9LBy2rUXWIn8kkawU8ARjmiGLOSOnPhgEfjmyHC0g9Nh3wHDR1TXYMov0JC/qqAK1PHUx8="));
               view2.setTextColor(Color.BLACK);
               dialog.addView(view2);
               view2.setOnClickListener(new SettingsClickListener(settings, 7));
               dialog.addView(settings.createColoredDivider(settings.screenWidth));
               TextView view3 = new TextView(settings.launcher);
               textParams.setMargins(margin, margin, margin, margin);
               view3.setLayoutParams(textParams);
               textParams.addRule(14);
               view3.setGravity(Gravity.CENTER_HORIZONTAL);
               view3.setText(AppState.lookup("jAbV6QzChngj/K/Kb+zlRF3p6SlJI4sTA4JXcBGbLBTUvOmbLVHZKMi9FHzX8rM80DV3U+EA2IBZXACA1fOARCaRr3zP4+ZxgdW/GWJURJJtW29hvzyjclo/+zpdhqxlCxx4wACjOzHLMEs/xdVzPT+Xas/B9MYfhPsgX+q//8c="));
               view3.setTextColor(Color.BLACK);
               dialog.addView(view3);
               view3.setOnClickListener(new SettingsClickListener(settings, 8));
               dialog.addView(settings.createColoredDivider(settings.screenWidth));
               TextView view4 = new TextView(settings.launcher);
               textParams.setMargins(margin, margin, margin, margin);
               view4.setLayoutParams(textParams);
               textParams.addRule(14);
               view4.setGravity(Gravity.CENTER_HORIZONTAL);
               view4.setText(AppState.lookup("NnIUJEF7eePRIO9CQ3Uz3o4EuMEW79XNHf2jCp7bx6xl3xROeixgMrzcwCZpbaSyDA2VN8AQnAhgbZon6ypdH/EaV3l0Ly6y0dPNx6cELA1ihTwEwKKXb60lOs0DPFSVYBp0AjVkAQdUmbF9EDdUxx9eV84znhxZ9PAy+IDLZ5M="));
               view4.setTextColor(Color.BLACK);
               dialog.addView(view4);
               view4.setOnClickListener(new SettingsClickListener(settings, 9));
               dialog.addView(settings.createColoredDivider(settings.screenWidth));
               TextView view5 = new TextView(settings.launcher);
               textParams.setMargins(margin, margin, margin, margin);
               view5.setLayoutParams(textParams);
               textParams.addRule(14);
               view5.setGravity(Gravity.CENTER_HORIZONTAL);
               view5.setText(AppState.lookup("ATEk/YnlrtrJLvzXo2kxCeNxx5hVGBk+n1nSaMmNcBq4hNGmaKMX+ZLMcGhxQqtrpjo477GGZCC7cbr9yGlMP6bD/0z3GywQvf/jleDhqLmvl9g8kpAtGYD8WU9LS39aBoVvWqjYP7PanIvFIZVLkcUTqqjhEoT6cy7Wdk7eHhs="));
               view5.setTextColor(Color.BLACK);
               dialog.addView(view5);
               view5.setOnClickListener(new SettingsClickListener(settings, 11));
               // The dialog replaces the settings content instead of being shown as a panel.
               settings.showContent(layout);
               break;
            }
            // Below ten taps, the reset is scheduled 2000 ms out.
            handler.postDelayed(resetTask, 2000L);
            break;
         }
         case 16:
            WidgetUtils.showPanel(new OptionSettingsPage(0).buildView(), "FONT_SIZE");
            break;
         case 17: {
            SettingsFragment settings = (SettingsFragment) owner;
            // Help needs a network connection; offline, a localized message appears in
            // contentLayout instead.
            if (WidgetUtils.isOnline(settings.launcher)) {
               WidgetUtils.showPanel(new InfoPage(0).buildView(), "HELP");
               break;
            }
            String message = settings.launcher.getResources().getString(R.string.connectToInternet);
            WidgetUtils.showMessage(settings.launcher, settings.contentLayout, message, settings.messageColor);
            break;
         }
         case 18:
            WidgetUtils.showPanel(new IconPackPage().buildView(), "ICON_PACK");
            break;
         // Reset confirmation: a centred dialog 85% as tall as it is wide; on a 1080 px screen
         // dialogWidth is 900, dialogHeight 765, unit 27 and topMargin 60. Yes uses
         // SettingsClickListener code 17, No uses 0 and the backdrop 16.
         case 19: {
            SettingsFragment settings = (SettingsFragment) owner;
            int screenWidth = settings.screenWidth;
            int unit = screenWidth / 40;
            int dialogWidth = screenWidth - screenWidth / 6;
            int dialogHeight = dialogWidth * 85 / 100;
            int topMargin = dialogWidth / 15;
            RelativeLayout layout = new RelativeLayout(settings.launcher);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            layout.setOnClickListener(new SettingsClickListener(settings, 16));
            RelativeLayout dialog = new RelativeLayout(settings.launcher);
            RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
            dialogParams.addRule(13);
            dialog.setLayoutParams(dialogParams);
            dialog.setClickable(true);
            // -1 is opaque white as an ARGB int.
            dialog.setBackgroundColor(-1);
            WidgetUtils.setRoundedBackground(dialog, settings.overlayColor, "FFFFFF", 0, unit * 3);
            layout.addView(dialog);
            TextView title = new TextView(settings.launcher);
            // Title and question are dialogHeight wide, 765 px in the example above.
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(dialogHeight, -2);
            titleParams.setMargins(unit, topMargin, unit, unit);
            title.setLayoutParams(titleParams);
            titleParams.addRule(14);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            ViewUtils.setTextFromResource(settings.launcher, R.string.are_you_sure, title);
            WidgetUtils.styleText(title, 20, settings.primaryColor, settings.secondaryColor, settings.accentColor, 1);
            dialog.addView(title);
            TextView question = new TextView(settings.launcher);
            RelativeLayout.LayoutParams questionParams = new RelativeLayout.LayoutParams(dialogHeight, -2);
            question.setLayoutParams(questionParams);
            questionParams.addRule(13);
            question.setGravity(Gravity.CENTER_HORIZONTAL);
            // The question is raised five units above centre, 135 px in the example, and the
            // message lowered by 5% of the dialog height.
            question.setY(-unit * 5);
            ViewUtils.setTextFromResource(settings.launcher, R.string.do_you_want_reset_launcher, question);
            WidgetUtils.styleText(question, 18, settings.primaryColor, settings.secondaryColor, settings.accentColor, 0);
            question.setMaxLines(2);
            dialog.addView(question);
            TextView message = new TextView(settings.launcher);
            RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(dialogWidth * 95 / 100, -2);
            message.setLayoutParams(messageParams);
            message.setY(dialogHeight * 5 / 100.0F);
            messageParams.addRule(13);
            message.setGravity(Gravity.CENTER);
            message.setPadding(unit, unit, unit, 0);
            ViewUtils.setTextFromResource(settings.launcher, R.string.reset_msg, message);
            WidgetUtils.styleText(message, 12, settings.primaryColor, settings.secondaryColor, settings.accentColor, 0);
            message.setMaxLines(4);
            dialog.addView(message);
            // A horizontal divider sits at 80% of the height; a second one, buttonHeight long and
            // rotated 90 degrees, stands between the two buttons in the bottom 20%.
            View divider = settings.createColoredDivider(dialogWidth);
            divider.setY(dialogHeight * 80 / 100.0F);
            dialog.addView(divider);
            int buttonHeight = dialogHeight * 20 / 100;
            View buttonDivider = settings.createColoredDivider(buttonHeight);
            buttonDivider.setRotation(90.0F);
            buttonDivider.setY(dialogHeight * 90 / 100.0F);
            buttonDivider.setX(dialogWidth * 42 / 100.0F);
            dialog.addView(buttonDivider);
            RelativeLayout yesButton = new RelativeLayout(settings.launcher);
            // Each button is half the dialog wide and buttonHeight tall (153 px in the example);
            // rule 12 pins both to the bottom and rule 11 (ALIGN_PARENT_RIGHT) moves No to the
            // right.
            int halfWidth = dialogWidth / 2;
            RelativeLayout.LayoutParams yesParams = new RelativeLayout.LayoutParams(halfWidth, buttonHeight);
            yesButton.setLayoutParams(yesParams);
            int horizontalPadding = unit * 2;
            yesButton.setPadding(horizontalPadding, unit, horizontalPadding, unit);
            yesParams.addRule(12);
            yesButton.setBackgroundColor(Color.TRANSPARENT);
            dialog.addView(yesButton);
            TextView yesText = new TextView(settings.launcher);
            RelativeLayout.LayoutParams yesTextParams = new RelativeLayout.LayoutParams(-2, -2);
            yesTextParams.addRule(13);
            yesText.setLayoutParams(yesTextParams);
            ViewUtils.setTextFromResource(settings.launcher, R.string.yes, yesText);
            WidgetUtils.styleText(yesText, 18, settings.primaryColor, "0c9ef7", settings.accentColor, 0);
            yesButton.addView(yesText);
            RelativeLayout noButton = new RelativeLayout(settings.launcher);
            RelativeLayout.LayoutParams noParams = new RelativeLayout.LayoutParams(halfWidth, buttonHeight);
            noButton.setLayoutParams(noParams);
            noButton.setPadding(horizontalPadding, unit, horizontalPadding, unit);
            noButton.setBackgroundColor(Color.TRANSPARENT);
            noParams.addRule(12);
            noParams.addRule(11);
            dialog.addView(noButton);
            TextView noText = new TextView(settings.launcher);
            RelativeLayout.LayoutParams noTextParams = new RelativeLayout.LayoutParams(-2, -2);
            noTextParams.addRule(13);
            noText.setLayoutParams(noTextParams);
            ViewUtils.setTextFromResource(settings.launcher, R.string.no, noText);
            WidgetUtils.styleText(noText, 18, settings.primaryColor, "0c9ef7", settings.accentColor, 0);
            noButton.addView(noText);
            yesButton.setOnClickListener(new SettingsClickListener(settings, 17));
            noButton.setOnClickListener(new SettingsClickListener(settings, 0));
            settings.showContent(layout);
            break;
         }
         case 20:
            // ThemeSettingsPage takes a mode number: 4 for THEME and 3 for QUICK_ACTION_BUTTON.
            WidgetUtils.showPanel(new ThemeSettingsPage(4).buildView(), "THEME");
            break;
         case 21:
            WidgetUtils.showPanel(new ThemeSettingsPage(3).buildView(), "QUICK_ACTION_BUTTON");
            break;
         case 22: {
            Launcher.launcherLock.getClass();
            Launcher.instance.getClass();
            // Opens the system content picker for any image type; the result comes back to the
            // launcher activity under request code 1.
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            Launcher.instance.startActivityForResult(intent, 1);
            break;
         }
         case 23: {
            Launcher.launcherLock.getClass();
            Launcher launcher = Launcher.instance;
            BitmapCacheHolder consent = launcher.consentInformation;
            NoOpConsentCallback callback = new NoOpConsentCallback();
            consent.getClass();
            // Hands the launcher and a NoOpConsentCallback to the consent library's call chain;
            // the outcome is not read here.
            zza.zza(launcher).zzc().zze(launcher, callback);
            break;
         }
         case 24: {
            Context context = ((SettingsFragment) owner).launcher;
            ColorSource colorSource = WidgetUtils.colorSource;
            try {
               Intent intent = new Intent("android.settings.DATE_SETTINGS");
               // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000); resolveActivity skips
               // devices without this settings screen, and any exception is swallowed.
               intent.setFlags(268435456);
               if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                  context.startActivity(intent);
               }
               break;
            } catch (Exception ignored) {
               break;
            }
         }
         case 25:
            try {
               // Same pattern for the default-home settings screen, except failures print a stack
               // trace.
               Intent intent = new Intent("android.settings.HOME_SETTINGS");
               intent.setFlags(268435456);
               Launcher.launcherLock.getClass();
               if (Launcher.instance.getPackageManager().resolveActivity(intent, 0) != null) {
                  Launcher.instance.startActivity(intent);
               }
               break;
            } catch (Exception exception) {
               exception.printStackTrace();
               break;
            }
         // Hidden apps: builds a HiddenAppsPage with a top bar (back, title, add, menu), an
         // empty-state label, the apps list, a loading overlay and a picker list, then loads the
         // hidden list either at once or after device credential confirmation.
         case 26: {
            HiddenAppsPage page = new HiddenAppsPage();
            page.searchQuery = "";
            page.init();
            page.parentPage = page;
            page.apps = new ArrayList<>();
            Launcher.launcherLock.getClass();
            Launcher.instance.activeFragment = page;
            (page.container = new RelativeLayout(page.launcher)).setBackgroundColor(Color.parseColor("#" + page.backgroundColor));
            page.container.setLayoutParams(page.root.getLayoutParams());
            page.container.setPadding(0, page.statusBarInset, 0, 0);
            page.root.addView(page.container);
            LinearLayout layout = new LinearLayout(page.launcher);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            layout.setBackgroundColor(Color.parseColor("#" + page.backgroundColor));
            layout.setOrientation(LinearLayout.VERTICAL);
            page.container.addView(layout);
            BaseActivity activity = page.launcher;
            // The bar is a sixth of the screen width tall and its icons are padded by a third of
            // that: a 180 px bar with 60 px padding on a 1080 px screen, leaving a 60 px glyph.
            int barHeight = page.screenWidth / 6;
            LinearLayout bar = new LinearLayout(activity);
            bar.setLayoutParams(new LinearLayout.LayoutParams(page.screenWidth, barHeight));
            bar.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(bar);
            int iconPadding = barHeight / 3;
            ImageView back = new ImageView(activity);
            back.setLayoutParams(new LinearLayout.LayoutParams(barHeight, barHeight));
            back.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            back.setImageResource(R.drawable.ic_back);
            back.setColorFilter(Color.parseColor("#" + page.iconColor));
            bar.addView(back);
            back.setOnClickListener(new HiddenAppsClickListener(page, 3));
            TextView title = new TextView(activity);
            // Weight 1.0 lets the title take the width left between the back icon and the two
            // action icons.
            ViewGroup.MarginLayoutParams titleParams = new LinearLayout.LayoutParams(page.screenWidth * 50 / 100, barHeight, 1.0F);
            titleParams.setMargins(0, 0, 0, 0);
            title.setLayoutParams(titleParams);
            ViewUtils.setTextFromResource(page.launcher, R.string.hiddenApps, title);
            WidgetUtils.styleText(title, 18, page.primaryColor, page.secondaryColor, page.accentColor, 1);
            title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            bar.addView(title);
            page.addButton = new ImageView(activity);
            LinearLayout.LayoutParams addParams = new LinearLayout.LayoutParams(barHeight, barHeight);
            page.addButton.setLayoutParams(addParams);
            page.addButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            page.addButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.add));
            page.addButton.setColorFilter(Color.parseColor("#" + page.iconColor));
            bar.addView(page.addButton);
            // The add button uses this class with kind 4, which swaps the apps list for the
            // picker.
            page.addButton.setOnClickListener(new ActionClickListener(4, page, activity));
            ImageView menu = new ImageView(activity);
            menu.setLayoutParams(new LinearLayout.LayoutParams(barHeight, barHeight));
            menu.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
            menu.setImageDrawable(activity.getResources().getDrawable(R.drawable.dots_vertical));
            menu.setColorFilter(Color.parseColor("#" + page.iconColor));
            bar.addView(menu);
            menu.setOnClickListener(new HiddenAppsClickListener(page, 4));
            layout.addView(page.createSeparator());
            page.emptyView = new TextView(page.launcher);
            // The empty label and both lists use height 0 with weight 1, so whichever is visible
            // fills the space below the bar; all three start hidden.
            LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(-1, 0, 1.0F);
            page.emptyView.setLayoutParams(emptyParams);
            page.emptyView.setGravity(Gravity.CENTER);
            page.emptyView.setVisibility(View.GONE);
            page.emptyView.setText(page.launcher.getResources().getString(R.string.noHiddenApp));
            WidgetUtils.styleText(page.emptyView, 16, page.primaryColor, page.secondaryColor, page.accentColor, 0);
            layout.addView(page.emptyView);
            page.appsRecycler = new RecyclerView(page.launcher, null);
            LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(-1, 0, 1.0F);
            page.appsRecycler.setLayoutParams(listParams);
            page.appsRecycler.setVisibility(View.GONE);
            page.appsRecycler.setBackgroundColor(Color.TRANSPARENT);
            layout.addView(page.appsRecycler);
            // The loading overlay is created invisible over the content, its background the page
            // colour with 0x80 alpha prefixed.
            Launcher context = page.launcher;
            (page.progressView = WidgetUtils.createLoadingOverlay(context, page.screenWidth, page.padding,
                    context.getResources().getString(R.string.please_wait), "#80" + page.backgroundColor,
                    "#" + page.secondaryColor)).setVisibility(View.INVISIBLE);
            page.container.addView(page.progressView);
            if (page.prefs.getBoolean(R.string.pref_key__is_hidden_app_lock_done, false)) {
               // The list is only loaded after the device credential check succeeds
               Launcher.instance.hiddenAppsCallback = new BitmapCacheHolder(page, 22);
               // getSystemService("keyguard") returns the KeyguardManager; a null result skips the
               // check and loads nothing.
               KeyguardManager keyguard = (KeyguardManager) page.activity.getSystemService("keyguard");
               if (keyguard != null) {
                  // A secure lock screen launches the confirm-credential screen under request code
                  // 241; an unsecured device only gets a toast, and the list is not loaded on that
                  // path.
                  if (keyguard.isKeyguardSecure()) {
                     Intent intent = keyguard.createConfirmDeviceCredentialIntent("Authentication required",
                             "password");
                     page.activity.startActivityForResult(intent, 241);
                  } else {
                     Toast.makeText(page.activity,
                             "No any security setup done by user(pattern or password or pin or fingerprint",
                             0).show();
                  }
               }
            } else {
               // Without the hidden-app lock the list loads at once through LoadHiddenAppsTask.
               new LoadHiddenAppsTask(page, 0).execute(new String[0]);
            }
            (page.pickerRecycler = new RecyclerView(page.launcher, null)).setLayoutParams(listParams);
            page.pickerRecycler.setVisibility(View.GONE);
            layout.addView(page.pickerRecycler);
            // A GridLayoutManager with span count 1 lays the picker out as a single vertical
            // column.
            LinearLayoutManager manager = new GridLayoutManager(page.launcher, 1);
            manager.setOrientation(RecyclerView.VERTICAL);
            page.pickerRecycler.setLayoutManager(manager);
            WidgetUtils.showPanel(page.root, "HIDDEN_APP");
            break;
         }
         case 27:
            try {
               Launcher.launcherLock.getClass();
               // pendingText supplies the package id appended to the store URL.
               Launcher.instance.startActivity(new Intent("android.intent.action.VIEW",
                       Uri.parse("https://play.google.com/store/apps/details?id=" + Launcher.instance.pendingText)));
               break;
            } catch (Exception exception) {
               exception.printStackTrace();
               break;
            }
         // Restart confirmation: laid out like the reset dialog but half as tall as wide and
         // without the long message, 900 by 450 on a 1080 px screen. Yes uses
         // SettingsClickListener code 14, No 15 and the backdrop 13.
         case 28: {
            SettingsFragment settings = (SettingsFragment) owner;
            int screenWidth = settings.screenWidth;
            int unit = screenWidth / 40;
            int dialogWidth = screenWidth - screenWidth / 6;
            int dialogHeight = dialogWidth * 50 / 100;
            int topMargin = dialogWidth / 15;
            RelativeLayout layout = new RelativeLayout(settings.launcher);
            layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            layout.setOnClickListener(new SettingsClickListener(settings, 13));
            RelativeLayout dialog = new RelativeLayout(settings.launcher);
            RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
            dialogParams.addRule(13);
            dialog.setLayoutParams(dialogParams);
            dialog.setClickable(true);
            dialog.setBackgroundColor(-1);
            WidgetUtils.setRoundedBackground(dialog, settings.overlayColor, "FFFFFF", 0, unit * 3);
            layout.addView(dialog);
            TextView title = new TextView(settings.launcher);
            int textWidth = dialogWidth * 85 / 100;
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(textWidth, -2);
            titleParams.setMargins(unit, topMargin, unit, unit);
            title.setLayoutParams(titleParams);
            titleParams.addRule(14);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            ViewUtils.setTextFromResource(settings.launcher, R.string.are_you_sure, title);
            WidgetUtils.styleText(title, 18, settings.primaryColor, settings.secondaryColor, settings.accentColor, 1);
            title.setMaxLines(2);
            dialog.addView(title);
            TextView question = new TextView(settings.launcher);
            RelativeLayout.LayoutParams questionParams = new RelativeLayout.LayoutParams(textWidth, -2);
            question.setLayoutParams(questionParams);
            questionParams.addRule(13);
            question.setGravity(Gravity.CENTER_HORIZONTAL);
            question.setY(-unit);
            ViewUtils.setTextFromResource(settings.launcher, R.string.do_you_want_restart_launcher, question);
            WidgetUtils.styleText(question, 14, settings.primaryColor, settings.secondaryColor, settings.accentColor, 0);
            question.setMaxLines(2);
            dialog.addView(question);
            View divider = settings.createColoredDivider(dialogWidth);
            divider.setY(dialogHeight * 64 / 100.0F);
            dialog.addView(divider);
            // The vertical divider is 36% of the height, the same as the space under the divider
            // at 64%, and is centred at 82%.
            View buttonDivider = settings.createColoredDivider(dialogHeight * 36 / 100);
            buttonDivider.setRotation(90.0F);
            buttonDivider.setY(dialogHeight * 82 / 100.0F);
            buttonDivider.setX(dialogWidth * 40 / 100.0F);
            dialog.addView(buttonDivider);
            RelativeLayout yesButton = new RelativeLayout(settings.launcher);
            int halfWidth = dialogWidth / 2;
            // Buttons are 8% of the screen height tall rather than a share of the dialog height.
            RelativeLayout.LayoutParams yesParams = new RelativeLayout.LayoutParams(halfWidth, settings.screenHeight * 8 / 100);
            yesButton.setLayoutParams(yesParams);
            int horizontalPadding = unit * 2;
            yesButton.setPadding(horizontalPadding, unit, horizontalPadding, unit);
            yesParams.addRule(12);
            dialog.addView(yesButton);
            TextView yesText = new TextView(settings.launcher);
            RelativeLayout.LayoutParams yesTextParams = new RelativeLayout.LayoutParams(-2, -2);
            yesTextParams.addRule(13);
            yesText.setLayoutParams(yesTextParams);
            ViewUtils.setTextFromResource(settings.launcher, R.string.yes, yesText);
            WidgetUtils.styleText(yesText, 18, settings.primaryColor, "0c9ef7", settings.accentColor, 0);
            yesButton.addView(yesText);
            yesButton.setOnClickListener(new SettingsClickListener(settings, 14));
            RelativeLayout noButton = new RelativeLayout(settings.launcher);
            RelativeLayout.LayoutParams noParams = new RelativeLayout.LayoutParams(halfWidth, settings.screenHeight * 8 / 100);
            noButton.setLayoutParams(noParams);
            noButton.setPadding(horizontalPadding, unit, horizontalPadding, unit);
            noParams.addRule(12);
            noParams.addRule(11);
            dialog.addView(noButton);
            TextView noText = new TextView(settings.launcher);
            RelativeLayout.LayoutParams noTextParams = new RelativeLayout.LayoutParams(-2, -2);
            noTextParams.addRule(13);
            noText.setLayoutParams(noTextParams);
            ViewUtils.setTextFromResource(settings.launcher, R.string.no, noText);
            WidgetUtils.styleText(noText, 18, settings.primaryColor, "0c9ef7", settings.accentColor, 0);
            noButton.addView(noText);
            noButton.setOnClickListener(new SettingsClickListener(settings, 15));
            settings.showContent(layout);
            break;
         }
         case 29:
            WidgetUtils.showPanel(new WeatherSettingsPage().buildView(), "WEATHER");
            break;
         default:
            break;
      }
   }

   /**
    * Dispatches on kind; each branch returns right away, so one action runs per click.
    */
   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      Object target = this.target;
      Object argument = this.argument;
      switch (kind) {
         // Launches the item only outside edit mode; a null item or edit mode makes the click do
         // nothing.
         case 0: {
            LauncherItem item = (LauncherItem) argument;
            if (item != null) {
               Launcher.launcherLock.getClass();
               if (!Launcher.instance.getLauncherBaseView().getInEditMode()) {
                  WidgetUtils.launchItem(item);
               }
            }
            return;
         }
         case 1:
            handleItemMenu();
            return;
         // Folder style choice: only the option that is the clicked view stays selected, then the
         // preview changes according to the style's ordinal.
         case 2: {
            FolderCoverPanel panel = (FolderCoverPanel) target;
            for (FolderStyleOption option : (ArrayList<FolderStyleOption>) panel.coverOptions) {
               option.setSelected(option == view);
            }
            ShapeStyle style = (ShapeStyle) argument;
            int ordinal = style.ordinal();
            // Ordinals 0 to 2 apply the tapped style and clear every cover highlight; ordinal 3
            // switches to COVER only if the preview is not already using it, starting at cover 0
            // and highlighting the first cover view; any other ordinal falls back to DEFAULT_4X4
            // without a refresh.
            if (ordinal != 0 && ordinal != 1 && ordinal != 2) {
               if (ordinal != 3) {
                  panel.folderPreview.setFolderStyle(ShapeStyle.DEFAULT_4X4);
               } else {
                  ShapeStyle folderStyle = panel.folderPreview.getFolderStyle();
                  ShapeStyle cover = ShapeStyle.COVER;
                  if (!folderStyle.equals(cover)) {
                     panel.folderPreview.setFolderStyle(cover);
                     panel.folderPreview.refreshPreview();
                     panel.folderPreview.setGroupCoverNumber(0);
                     ArrayList coverViews = panel.coverViews;
                     if (coverViews != null && coverViews.size() > 0) {
                        ((CoverOptionView) panel.coverViews.get(0)).setSelectedCover(true);
                     }
                  }
               }
            } else {
               panel.folderPreview.setFolderStyle(style);
               panel.folderPreview.refreshPreview();
               for (CoverOptionView coverView : (ArrayList<CoverOptionView>) panel.coverViews) {
                  coverView.setSelectedCover(false);
               }
            }
            return;
         }
         case 3:
            handleSettingsItem();
            return;
         // Picker mode: hides the hidden-apps list, fills the picker with page.apps through
         // WidgetListAdapter, and hides the empty label and the add button.
         case 4: {
            HiddenAppsPage page = (HiddenAppsPage) target;
            page.appsRecycler.setVisibility(View.GONE);
            Context context = (Context) argument;
            WidgetListAdapter adapter = new WidgetListAdapter(context, page.apps, page.screenWidth, page.secondaryColor);
            page.pickerRecycler.setAdapter(adapter);
            DrawableDividerDecoration divider = new DrawableDividerDecoration(context);
            // The divider follows the dark mode preference, which counts as on when unset.
            if (page.prefs.getBoolean(R.string.pref_key__dark_mode, true)) {
               divider.setDrawable(context.getResources().getDrawable(R.drawable.custom_divider_dark));
            } else {
               divider.setDrawable(context.getResources().getDrawable(R.drawable.custom_divider));
            }
            page.pickerRecycler.addItemDecoration(divider);
            page.pickerRecycler.setVisibility(View.VISIBLE);
            page.emptyView.setVisibility(View.GONE);
            page.addButton.setVisibility(View.GONE);
            return;
         }
         // Adds the widget size shown on the current page of the PagedView in argument;
         // panel.pages holds the catalog entries in page order.
         case 5: {
            WidgetAddPanel panel = (WidgetAddPanel) target;
            LauncherItem item = WidgetAddPanel.createItem(panel,
                    (WidgetSpec) panel.pages.get(((PagedView) argument).getCurrentItem()));
            // item.rows is compared with the column count and item.columns with the row count, so
            // rows is the width here; a 5 by 2 widget on a 4-column grid gets the toast below.
            int width = item.rows;
            int height = item.columns;
            ColorSource colorSource = WidgetUtils.colorSource;
            Launcher.launcherLock.getClass();
            int col = Launcher.instance.appPager.getCol();
            int rows = Launcher.instance.appPager.getRows();
            if (width <= col && height <= rows) {
               // With two main pages, page 1 places the widget on the app pager and page 0 appends
               // it to the widget page; with any other page count only main page 0 places it, on
               // the app pager. Every other combination does nothing.
               if (Launcher.instance.mainPager.getPagesViewList().size() == 2) {
                  if (Launcher.instance.mainPager.getCurrentItem() == 1) {
                     // findFreeCell returns x, y and page, with x and y stored in item.rotation
                     // and item.alpha; if no cell is free a page is added and the widget goes to
                     // its top-left corner.
                     int[] freeCell = Launcher.instance.appPager.findFreeCell(item.rows, item.columns);
                     int freeX = freeCell[0];
                     int freeY;
                     if (freeX != -1 && (freeY = freeCell[1]) != -1) {
                        item.rotation = freeX;
                        item.alpha = freeY;
                        int page = freeCell[2];
                        Launcher.instance.appPager.addItemToPage(page, item);
                        Launcher.instance.appPager.setCurrentItem(page);
                     } else {
                        item.rotation = 0;
                        item.alpha = 0;
                        Launcher.instance.appPager.addPage();
                        int page = Launcher.instance.appPager.getPageViewList().size() - 1;
                        Launcher.instance.appPager.addItemToPage(page, item);
                        Launcher.instance.appPager.setCurrentItem(page);
                     }
                     // The main pager returns to page 1, then the home screen is refreshed and
                     // state saved.
                     Launcher.instance.mainPager.setCurrentItem(1);
                     Launcher launcher = Launcher.instance;
                     WidgetUtils.refreshHomeScreen(launcher.appPager, launcher.dock);
                     WidgetUtils.saveState();
                  } else if (Launcher.instance.mainPager.getCurrentItem() == 0) {
                     // Append the widget below the lowest widget already on the page
                     WidgetBar widgetPage = Launcher.instance.widgetLayout;
                     int childCount = widgetPage.getChildCount();
                     int bottom = 0;
                     for (int index = 0; index < childCount; index++) {
                        View child = widgetPage.getChildAt(index);
                        if (child instanceof BaseWidget) {
                           LauncherItem childItem = ((BaseWidget) child).getItem();
                           // bottom ends as the largest alpha + columns among widget children:
                           // widgets at alpha 0 spanning 2 and alpha 2 spanning 3 give 5.
                           int childBottom = childItem.alpha + childItem.columns;
                           if (childBottom > bottom) {
                              bottom = childBottom;
                           }
                        }
                     }
                     // The page grows to fit the new widget: with bottom 5 and a 2-row widget,
                     // cellSpanV becomes 7 and the height 7 × rowHeight plus side and bottom
                     // padding.
                     int rowCount = widgetPage.cellSpanV = item.columns + bottom;
                     int verticalPadding = widgetPage.sidePadding + widgetPage.bottomPadding;
                     Launcher.launcherLock.getClass();
                     int pageHeight = rowCount * Launcher.instance.rowHeight + verticalPadding;
                     widgetPage.getLayoutParams().height = pageHeight;
                     int screenWidth = Launcher.instance.screenWidth;
                     widgetPage.pageHeight = pageHeight;
                     widgetPage.setGridSize(widgetPage.cellSpanH, widgetPage.cellSpanV);
                     widgetPage.refreshLayout();
                     // The widget goes in column 0, directly below the lowest widget already
                     // there.
                     item.rotation = 0;
                     item.alpha = bottom;
                     widgetPage.addWidgetItem(0, item);
                     Launcher launcher = Launcher.instance;
                     WidgetUtils.refreshHomeScreen(launcher.appPager, launcher.dock);
                     // Edit mode is entered after the widget is added, then state is saved.
                     Launcher.instance.enableEditMode(null);
                     WidgetUtils.saveState();
                  }
               } else if (Launcher.instance.mainPager.getCurrentItem() == 0) {
                  int[] freeCell = Launcher.instance.appPager.findFreeCell(item.rows, item.columns);
                  int freeX = freeCell[0];
                  int freeY;
                  if (freeX != -1 && (freeY = freeCell[1]) != -1) {
                     item.rotation = freeX;
                     item.alpha = freeY;
                     int page = freeCell[2];
                     Launcher.instance.appPager.addItemToPage(page, item);
                     Launcher.instance.appPager.setCurrentItem(page);
                  } else {
                     item.rotation = 0;
                     item.alpha = 0;
                     Launcher.instance.appPager.addPage();
                     int page = Launcher.instance.appPager.getPageViewList().size() - 1;
                     Launcher.instance.appPager.addItemToPage(page, item);
                     Launcher.instance.appPager.setCurrentItem(page);
                  }
                  Launcher.instance.mainPager.setCurrentItem(0);
                  Launcher launcher = Launcher.instance;
                  WidgetUtils.refreshHomeScreen(launcher.appPager, launcher.dock);
                  WidgetUtils.saveState();
               }
            } else {
               // The toast reports the widget's rows by columns against the pager's column and row
               // counts.
               Toast.makeText((Context) panel.hostContext,
                       "Unable to add this widget to the screen. The widget requires a space of (Width x Height): "
                       + item.rows + " X " + item.columns + ", but the current theme only supports (Width x Height):"
                       + Launcher.instance.appPager.getCol() + " X " + Launcher.instance.appPager.getRows() + " ", 1).show();
            }
            return;
         }
         // Any other kind closes open fragments and opens the widget picker for the WidgetType in
         // argument: a header, a paged list of that type's size options, a page indicator and an
         // add button that uses kind 5 with the pager.
         default: {
            Launcher.launcherLock.getClass();
            Launcher.instance.closeFragments();
            WidgetAddPanel panel = new WidgetAddPanel();
            WidgetType type = (WidgetType) argument;
            Launcher launcher = Launcher.instance;
            launcher.activeFragment = panel;
            int screenWidth = panel.screenWidth = launcher.screenWidth;
            panel.hostContext = launcher;
            // itemSize is an eighth of the screen width, 135 px on a 1080 px screen.
            panel.itemSize = screenWidth / 8;
            panel.textColor = com.bumptech.glide.ThemeStatics.textColor;
            panel.primaryColor = launcher.fontSize;
            LinearLayout layout = new LinearLayout((Context) panel.hostContext);
            layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            layout.setPadding(0, Launcher.instance.statusBarHeight, 0, 0);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            // Taps on the background go to app.task.ActionClickListener code 24.
            layout.setOnClickListener(new app.task.ActionClickListener(panel, 24));
            // Widget sizes (width, height, id) offered for each widget type
            GestureStore catalog = new GestureStore(0);
            catalog.entries = new ArrayList<>();
            // Ordinals 0, 1, 2, 3, 4, 8 and 10 have entries; any other ordinal leaves the catalog
            // empty, so the pager gets no pages.
            int ordinal = type.ordinal();
            if (ordinal != 0) {
               if (ordinal != 1) {
                  if (ordinal != 2) {
                     if (ordinal != 3) {
                        if (ordinal != 4) {
                           if (ordinal != 8) {
                              if (ordinal == 10) {
                                 catalog.add(type, 5, 2, 983);
                              }
                           } else {
                              catalog.add(type, 2, 2, 869);
                              catalog.add(type, 3, 1, 1742);
                              catalog.add(type, 5, 1, 1743);
                              catalog.add(type, 2, 1, 1745);
                              catalog.add(type, 4, 1, 1747);
                              catalog.add(type, 3, 1, 1748);
                           }
                        } else {
                           catalog.add(type, 2, 1, 425);
                           catalog.add(type, 4, 3, 469);
                           catalog.add(type, 5, 2, 483);
                           catalog.add(type, 3, 2, 497);
                           catalog.add(type, 3, 1, 500);
                           catalog.add(type, 5, 1, 1442);
                           catalog.add(type, 3, 2, 1443);
                           catalog.add(type, 5, 3, 1444);
                           catalog.add(type, 4, 2, 1445);
                           catalog.add(type, 5, 1, 1146);
                           catalog.add(type, 3, 2, 1451);
                           catalog.add(type, 3, 2, 1452);
                        }
                     } else {
                        catalog.add(type, 6, 2, 369);
                        catalog.add(type, 7, 3, 383);
                        catalog.add(type, 4, 1, 397);
                        catalog.add(type, 3, 3, 400);
                        catalog.add(type, 5, 1, 1342);
                        catalog.add(type, 5, 1, 1343);
                        catalog.add(type, 5, 1, 1344);
                        catalog.add(type, 4, 2, 1345);
                        catalog.add(type, 5, 2, 1346);
                        catalog.add(type, 4, 3, 1347);
                        catalog.add(type, 4, 1, 1348);
                        catalog.add(type, 4, 2, 1349);
                        catalog.add(type, 5, 1, 1350);
                        catalog.add(type, 4, 1, 1351);
                     }
                  } else {
                     catalog.add(type, 3, 1, 1045);
                  }
               } else {
                  catalog.add(type, 2, 2, 1243);
               }
            } else {
               catalog.add(type, 6, 5, 125);
               catalog.add(type, 5, 1, 1142);
               catalog.add(type, 2, 1, 1144);
               catalog.add(type, 4, 2, 1148);
               catalog.add(type, 4, 1, 1149);
               catalog.add(type, 5, 3, 1150);
               catalog.add(type, 3, 2, 1152);
            }
            // Kind 5 reads panel.pages at the pager's current position, so this list's order is
            // the page order.
            panel.pages = catalog.entries;
            int headerHeight = WidgetUtils.dpToPx(65.0F);
            LinearLayout header = new LinearLayout((Context) panel.hostContext);
            ViewGroup.MarginLayoutParams headerParams = new LinearLayout.LayoutParams(panel.screenWidth, headerHeight);
            // The header's top margin is a quarter of the screen width minus its own height: at
            // density 3 on a 1080 px screen, 270 − 195 = 75 px.
            headerParams.setMargins(0, Launcher.instance.screenWidth * 25 / 100 - headerHeight, 0, 0);
            header.setLayoutParams(headerParams);
            header.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(header);
            WidgetUtils.setRoundedBackground(header, com.bumptech.glide.ThemeStatics.backgroundColor, headerHeight / 2);
            TextView title = new TextView((Context) panel.hostContext);
            title.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            title.setText(R.string.add_widget);
            WidgetUtils.styleText(title, 18, panel.primaryColor, (String) panel.textColor, null, 1);
            title.setGravity(Gravity.CENTER);
            header.addView(title);
            header.setClickable(true);
            ScrollView scroll = new ScrollView((Context) panel.hostContext);
            ViewGroup.MarginLayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -1, 1.0F);
            // fillViewport stretches the pager to the scroll view's height when its content is
            // shorter.
            scroll.setFillViewport(true);
            scroll.setLayoutParams(scrollParams);
            scroll.setBackgroundColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.surfaceColor));
            scrollParams.setMargins(0, 0, 0, 0);
            layout.addView(scroll);
            PagedView pager = new PagedView((Context) panel.hostContext);
            pager.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
            pager.setAdapter(new WidgetPagerAdapter(panel));
            scroll.addView(pager);
            PageIndicatorView indicator = new PageIndicatorView((Context) panel.hostContext);
            indicator.setWillNotDraw(false);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            indicator.textPaint = paint;
            paint.setColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.textColor));
            paint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, indicator.getResources().getDisplayMetrics()));
            paint.setTextAlign(Paint.Align.CENTER);
            indicator.setLayoutParams(new LinearLayout.LayoutParams(-1, WidgetUtils.dpToPx(40.0F)));
            indicator.setBackgroundColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.surfaceColor));
            // The indicator is tied to the pager after both exist and the pager has its adapter.
            indicator.setViewPager(pager);
            layout.addView(indicator);
            LinearLayout footer = new LinearLayout((Context) panel.hostContext);
            footer.setLayoutParams(new LinearLayout.LayoutParams(panel.screenWidth, WidgetUtils.dpToPx(60.0F)));
            footer.setOrientation(LinearLayout.HORIZONTAL);
            footer.setGravity(Gravity.CENTER_HORIZONTAL);
            footer.setBackgroundColor(Color.parseColor("#" + com.bumptech.glide.ThemeStatics.surfaceColor));
            layout.addView(footer);
            RelativeLayout addButton = new RelativeLayout((Context) panel.hostContext);
            // The add button is 85% of the screen width and 50 dp tall, centred and bottom-aligned
            // with an 8 dp bottom margin, and rounded by 28 dp.
            RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(panel.screenWidth * 85 / 100,
                    WidgetUtils.dpToPx(50.0F));
            addParams.setMargins(0, 0, 0, WidgetUtils.dpToPx(8.0F));
            addParams.addRule(14);
            addParams.addRule(12);
            addButton.setLayoutParams(addParams);
            WidgetUtils.setRoundedBackground(addButton, "000000", "00000000", 0, WidgetUtils.dpToPx(28.0F));
            footer.addView(addButton);
            TextView addText = new TextView((Context) panel.hostContext);
            addText.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            addText.setText("+ " + ((Context) panel.hostContext).getResources().getString(R.string.add_widget));
            addText.setTextColor(Color.WHITE);
            addText.setGravity(Gravity.CENTER);
            addButton.addView(addText);
            // Kind 5 receives the panel and the pager, so it can read which size page is showing
            // when tapped.
            addButton.setOnClickListener(new ActionClickListener(5, panel, pager));
            WidgetUtils.showPanel(layout, "ADD_WIDGET");
            return;
         }
      }
   }
}
