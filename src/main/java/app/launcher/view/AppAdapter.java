/*
 * Supplies a RecyclerView with views in one of five modes fixed by viewType: single app views (0),
 * grid views (1) or list views (2) of apps, picker views (3), and image thumbnails with a remove
 * button (any other value; the Uri constructor uses 4). onCreateViewHolder builds the view for the
 * mode and sizes it from itemWidth. onBindViewHolder passes the element at the holder's current
 * position to that view. setItems replaces the data and calls notifyDataSetChanged so every holder
 * is bound again. The element type of items follows the mode, so the list contents and viewType
 * must match or binding throws ClassCastException.
 */
package app.launcher.view;

import android.view.Gravity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.launcher.DataStore;
import app.launcher.LauncherItem;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;

import app.launcher.grid.AppGridView;
import app.launcher.grid.AppGridViewHolder;

import app.launcher.list.AppListView;
import app.launcher.list.AppListViewHolder;

import app.launcher.picker.AppPickerView;
import app.launcher.picker.AppPickerViewHolder;

import app.launcher.images.ImageViewHolder;

import cache.BitmapCacheHolder;

import handler.ItemHolder;

import app.task.TaskClickListener;

import app.tile.ActionClickListener;

import androidx.core.content.res.ResourcesCompat;

import app.imaging.ImageTransformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AppAdapter extends BaseAdapter {

    /**
     * Used to build every view and to start Glide requests; the first two constructors read it
     * from Launcher.instance, which must already be set when they run.
     */
    public final Context context;
    /**
     * Holds LauncherItem elements in modes 0 and 3, one HashMap per view in modes 1 and 2, and Uri
     * elements otherwise; setItems either refills this list or replaces the reference, depending
     * on the mode.
     */
    public List      items;
    /**
     * Pixel width all sizes come from: modes 0 and 3 give each cell a quarter of it, modes 1 and 2
     * use it as the whole view width, and image mode makes each cell a square of this side.
     */
    public final int itemWidth;
    /**
     * Fixed at construction, so every holder this adapter creates is of one kind, whatever element
     * sits at the position.
     */
    public final int viewType;

    /**
     * Starts empty with the launcher's screen width as itemWidth; nothing shows until setItems
     * fills the list.
     */
    public AppAdapter(int i) {
        this.items = new ArrayList();
        this.viewType = i;
        Launcher launcher = Launcher.instance;
        this.context = launcher;
        this.itemWidth = launcher.screenWidth;
    }

    /**
     * Keeps the caller's list by reference instead of copying it; in modes where setItems clears
     * and refills, the caller's list is the one that changes.
     */
    public AppAdapter(int itemWidth, int viewType, List items) {
        this.viewType = viewType;
        this.context = Launcher.instance;
        this.items = items;
        this.itemWidth = itemWidth;
    }

    /**
     * Always selects image mode; every element must be a Uri because binding casts each one, and i
     * becomes the square cell side.
     */
    public AppAdapter(Launcher launcher, ArrayList uriList, int i) {
        this.viewType = 4;
        this.context = launcher;
        this.items = uriList;
        this.itemWidth = i;
    }

    /**
     * Each branch returns the list size; only the default branch casts to ArrayList, so in image
     * mode items must be an ArrayList or this throws ClassCastException.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            case 3:
                return this.items.size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    /**
     * Reads getAdapterPosition() instead of the passed index; it is -1 while the holder has no
     * current position, and the bounds check then skips binding so the view keeps its old content.
     * Each branch casts the holder to the type onCreateViewHolder makes for the same mode.
     */
    @Override
    public final void onBindViewHolder(final BaseViewHolder baseViewHolder, int i) {
        switch (this.viewType) {
            case 0:
                AppViewHolder appViewHolder = (AppViewHolder) baseViewHolder;
                int appPosition = appViewHolder.getAdapterPosition();
                List list = this.items;
                if (list != null && appPosition >= 0 && appPosition < list.size()) {
                    LauncherItem launcherItem = (LauncherItem) this.items.get(appPosition);
                    appViewHolder.appView.setConfiguredApp(launcherItem);
                    return;
                }
                return;
            case 1:
                AppGridViewHolder gridViewHolder = (AppGridViewHolder) baseViewHolder;
                int gridPosition = gridViewHolder.getAdapterPosition();
                List list2 = this.items;
                if (list2 != null && gridPosition >= 0 && gridPosition < list2.size()) {
                    HashMap hashMap = (HashMap) this.items.get(gridPosition);
                    gridViewHolder.gridView.setApps(hashMap);
                    return;
                }
                return;
            case 2:
                AppListViewHolder listViewHolder = (AppListViewHolder) baseViewHolder;
                int listPosition = listViewHolder.getAdapterPosition();
                List list3 = this.items;
                if (list3 != null && listPosition >= 0 && listPosition < list3.size()) {
                    HashMap hashMap2 = (HashMap) this.items.get(listPosition);
                    listViewHolder.listView.setApps(hashMap2);
                    return;
                }
                return;
            case 3:
                AppPickerViewHolder pickerViewHolder = (AppPickerViewHolder) baseViewHolder;
                int pickerPosition = pickerViewHolder.getAdapterPosition();
                List list4 = this.items;
                if (list4 != null && pickerPosition >= 0 && pickerPosition < list4.size()) {
                    LauncherItem launcherItem2 = (LauncherItem) this.items.get(pickerPosition);
                    pickerViewHolder.appView.setConfiguredApp(launcherItem2);
                    return;
                }
                return;
            default:
                ImageViewHolder imageViewHolder = (ImageViewHolder) baseViewHolder;
                int imagePosition = imageViewHolder.getAdapterPosition();
                ArrayList arrayList = (ArrayList) this.items;
                if (arrayList != null && imagePosition >= 0 && imagePosition < arrayList.size()) {
                    // Glide loads the Uri, applies ImageTransformation and sets the result on
                    // imageView; loading into the same ImageView of a recycled holder cancels that
                    // view's earlier request.
                    RequestManager requestManager = Glide.with(this.context);
                    Uri uri = (Uri) ((ArrayList) this.items).get(imagePosition);
                    requestManager.load(uri).transform(new ImageTransformation()).into(imageViewHolder.imageView);
                    // The listener gets the position captured now plus this adapter; a holder only
                    // gets a new position when it is bound again, which setItems causes through
                    // notifyDataSetChanged.
                    imageViewHolder.removeButton.setOnClickListener(new ActionClickListener(imagePosition, 2, this));
                    return;
                }
                return;
        }
    }

    /**
     * Creates the same kind of view for every position, chosen by viewType rather than a per-item
     * type; each branch sets up the paints and rects its view draws with and derives sizes from
     * itemWidth with integer arithmetic, truncating at each step.
     */
    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        switch (this.viewType) {
            case 0:
                // For itemWidth 1080 the steps below give cell 270, iconPadding 270*45/100 = 121,
                // iconSize 149, labelGap 149*15/100 = 22, and itemHeight 149*65/100 = 96, plus 22
                // and 149, for 267.
                int i = this.itemWidth / 4;

                IndicatorView indicatorView = new IndicatorView(this.context);
                // Cleared so onDraw runs for this custom-drawn view even if its base class would
                // skip drawing.
                indicatorView.setWillNotDraw(false);
                indicatorView.itemWidth = i;
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                indicatorView.borderPaint = paint;
                paint.setStrokeWidth(2.0f);
                indicatorView.borderPaint.setStyle(Paint.Style.STROKE);
                indicatorView.borderPaint.setColor(Color.WHITE);
                indicatorView.borderRect = new RectF();
                TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                indicatorView.labelPaint = textPaint;
                // Text size is the launcher's fontSize setting plus 11, taken as dp, converted to
                // pixels and truncated to a whole pixel.
                indicatorView.labelPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) (Launcher.instance.fontSize + 11), indicatorView.getResources().getDisplayMetrics()));
                indicatorView.labelPaint.setColor(Color.WHITE);
                indicatorView.labelPaint.setTextAlign(Paint.Align.CENTER);
                indicatorView.iconPadding = (i * 45) / 100;
                indicatorView.iconSize = i - indicatorView.iconPadding;
                indicatorView.labelGap = (indicatorView.iconSize * 15) / 100;
                indicatorView.itemHeight = (indicatorView.iconSize * 65) / 100;
                indicatorView.itemHeight += indicatorView.labelGap + indicatorView.iconSize;
                // Multiplies whatever sizeFactor the view already holds by iconSize, so this step
                // must run once per view; a second run would scale it again.
                indicatorView.sizeFactor = indicatorView.iconSize * indicatorView.sizeFactor;
                indicatorView.highlightRect = new RectF();
                indicatorView.iconRect = new RectF();
                indicatorView.setOnTouchListener(new TouchListener(this.context, indicatorView, 0));
                // -2 is WRAP_CONTENT: the width is one cell and the height comes from the view's
                // own measuring.
                indicatorView.setLayoutParams(new ViewGroup.LayoutParams(i, -2));
                // The holder is made before the click listener because the listener is given the
                // holder, not the view.
                AppViewHolder appViewHolder = new AppViewHolder(indicatorView);
                appViewHolder.appView = indicatorView;
                indicatorView.setOnClickListener(new BitmapCacheHolder(appViewHolder, 17));
                return appViewHolder;
            case 1:
                AppGridView gridView = new AppGridView(this.context);
                gridView.selectedIndex = -1;
                gridView.setWillNotDraw(false);
                gridView.touchRect = new RectF();
                Launcher launcher = Launcher.instance;
                // Column count is read from the preferences once and cached on the launcher
                if (-1 == launcher.allAppsGridColumns) {
                    launcher.allAppsGridColumns = DataStore.getInstance().settings.getInt(R.string.pref_key__all_apps_grid_col, 4);
                }
                gridView.columnCount = launcher.allAppsGridColumns;
                gridView.viewWidth = this.itemWidth;
                Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                gridView.borderPaint = paint2;
                paint2.setStrokeWidth(2.f);
                gridView.borderPaint.setStyle(Paint.Style.STROKE);
                gridView.borderPaint.setColor(Color.WHITE);
                TextPaint textPaint2 = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                gridView.titlePaint = textPaint2;
                gridView.applyTextSize(gridView.titlePaint, 18);
                gridView.titlePaint.setColor(Color.WHITE);
                gridView.titlePaint.setTextAlign(Paint.Align.CENTER);
                gridView.labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11.f, gridView.getResources().getDisplayMetrics());
                gridView.labelPaint.setColor(Color.WHITE);
                gridView.labelPaint.setTextSize((float) applyDimension);
                gridView.labelPaint.setTextAlign(Paint.Align.CENTER);
                gridView.smallTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                int applyDimension2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.f, gridView.getResources().getDisplayMetrics());
                gridView.smallTextPaint.setColor(Color.WHITE);
                gridView.smallTextPaint.setTextSize((float) applyDimension2);
                gridView.smallTextPaint.setTextAlign(Paint.Align.CENTER);
                // For itemWidth 1080 and 4 columns: sidePadding 108, cellWidth (1080 - 108) / 4 =
                // 243, iconPadding 243*35/100 = 85, iconSize 158, labelGap 158*18/100 = 28, and
                // cellHeight 158*65/100 = 102, plus 28 and 158, for 288.
                gridView.sidePadding = (this.itemWidth * 10) / 100;
                gridView.cellWidth = (this.itemWidth - gridView.sidePadding) / gridView.columnCount;
                gridView.iconPadding = (gridView.cellWidth * 35) / 100;
                gridView.iconSize = gridView.cellWidth - gridView.iconPadding;
                gridView.labelGap = (gridView.iconSize * 18) / 100;
                gridView.cellHeight = (gridView.iconSize * 65) / 100;
                gridView.cellHeight += gridView.labelGap + gridView.iconSize;
                gridView.sizeFactor = gridView.iconSize * gridView.sizeFactor;
                gridView.iconRect = new RectF();
                gridView.setOnTouchListener(new TouchListener(this.context, gridView, 1));
                gridView.setLayoutParams(new ViewGroup.LayoutParams(this.itemWidth, -2));
                AppGridViewHolder gridViewHolder = new AppGridViewHolder(gridView);
                gridViewHolder.gridView = gridView;
                gridView.setOnClickListener(new TaskClickListener(gridViewHolder, 16));
                return gridViewHolder;
            case 2:
                AppListView listView = new AppListView(this.context);
                listView.selectedIndex = -1;
                listView.setWillNotDraw(false);
                listView.viewWidth = this.itemWidth;
                Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
                listView.borderPaint = paint3;
                paint3.setStrokeWidth(2.f);
                listView.borderPaint.setStyle(Paint.Style.STROKE);
                listView.borderPaint.setColor(Color.WHITE);
                listView.titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                listView.applyTextSize(listView.titlePaint, 18);
                listView.titlePaint.setColor(Color.WHITE);
                listView.titlePaint.setTextAlign(Paint.Align.CENTER);
                listView.labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                listView.applyTextSize(listView.labelPaint, 14);
                listView.labelPaint.setColor(Color.WHITE);
                listView.labelPaint.setTextAlign(Paint.Align.LEFT);
                listView.smallTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                int applyDimension3 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.f, listView.getResources().getDisplayMetrics());
                listView.smallTextPaint.setColor(Color.WHITE);
                listView.smallTextPaint.setTextSize((float) applyDimension3);
                listView.smallTextPaint.setTextAlign(Paint.Align.CENTER);
                listView.borderRect = new RectF();
                // For itemWidth 1080: sidePadding 108, contentWidth 972, iconSize 972*15/100 =
                // 145, iconMargin 145*18/100 = 26, rowHeight 145 + 26 + 26 = 197, and textGap
                // 145*20/100 = 29.
                listView.sidePadding = (this.itemWidth * 10) / 100;
                listView.contentWidth = this.itemWidth - listView.sidePadding;
                listView.iconSize = (listView.contentWidth * 15) / 100;
                listView.iconMargin = (listView.iconSize * 18) / 100;
                listView.rowHeight = listView.iconSize + listView.iconMargin + listView.iconMargin;
                listView.textGap = (listView.iconSize * 20) / 100;
                listView.sizeFactor = listView.iconSize * listView.sizeFactor;
                listView.iconRect = new RectF();
                listView.touchRect = new RectF();
                listView.setOnTouchListener(new TouchListener(this.context, listView, 2));
                listView.setLayoutParams(new ViewGroup.LayoutParams(this.itemWidth, -2));
                AppListViewHolder listViewHolder = new AppListViewHolder(listView);
                listViewHolder.listView = listView;
                listView.setOnClickListener(new BitmapCacheHolder(listViewHolder, 18));
                return listViewHolder;
            case 3:

                // Sized exactly like mode 0, so itemWidth 1080 again gives 270-wide cells of
                // height 267; only the touch code and the click listener, which also gets this
                // adapter, differ.
                int i2 = this.itemWidth / 4;
                AppPickerView pickerView = new AppPickerView(this.context);
                pickerView.setWillNotDraw(false);
                pickerView.itemWidth = i2;
                Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
                pickerView.borderPaint = paint4;
                paint4.setStrokeWidth(2.0f);
                pickerView.borderPaint.setStyle(Paint.Style.STROKE);
                pickerView.borderPaint.setColor(Color.WHITE);
                pickerView.borderRect = new RectF();
                pickerView.labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                pickerView.labelPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) (Launcher.instance.fontSize + 11), pickerView.getResources().getDisplayMetrics()));
                pickerView.labelPaint.setColor(Color.WHITE);
                pickerView.labelPaint.setTextAlign(Paint.Align.CENTER);
                pickerView.iconPadding = (i2 * 45) / 100;
                pickerView.iconSize = i2 - pickerView.iconPadding;
                pickerView.labelGap = (pickerView.iconSize * 15) / 100;
                pickerView.itemHeight = (pickerView.iconSize * 65) / 100;
                pickerView.itemHeight += pickerView.labelGap + pickerView.iconSize;
                pickerView.sizeFactor = pickerView.iconSize * pickerView.sizeFactor;
                pickerView.iconRect = new RectF();
                pickerView.setOnTouchListener(new TouchListener(this.context, pickerView, 5));
                pickerView.setLayoutParams(new ViewGroup.LayoutParams(i2, -2));
                AppPickerViewHolder pickerViewHolder = new AppPickerViewHolder(pickerView);
                pickerViewHolder.appView = pickerView;
                pickerView.setOnClickListener(new ItemHolder(pickerViewHolder, this, 11));
                return pickerViewHolder;
            default:
                // The padding unit is a thirtieth of the cell side: for itemWidth 300 it is 10,
                // giving a 240 by 240 thumbnail with 10 px padding and a 70 by 70 remove button
                // with 2 px padding.
                int i3 = this.itemWidth / 30;
                final RelativeLayout relativeLayout = new RelativeLayout(this.context);
                relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(this.itemWidth, this.itemWidth));
                relativeLayout.setGravity(Gravity.CENTER);
                relativeLayout.setBackgroundColor(Color.TRANSPARENT);
                int i4 = (this.itemWidth * 8) / 10;
                ImageView imageView = new ImageView(this.context);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(i4, i4);
                // Rule 13 is RelativeLayout.CENTER_IN_PARENT, which centres the thumbnail in the
                // square cell.
                layoutParams2.addRule(13);
                imageView.setLayoutParams(layoutParams2);
                imageView.setBackgroundColor(Color.DKGRAY);
                imageView.setPadding(i3, i3, i3, i3);
                relativeLayout.addView(imageView);
                ImageView imageView2 = new ImageView(this.context);
                RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(i3 * 7, i3 * 7);
                // Rule 11 is ALIGN_PARENT_RIGHT; setX and setY run before layout while the view's
                // left and top are still 0, so they act as a 13-pixel shift left and down from the
                // top-right corner.
                layoutParams3.addRule(11);
                imageView2.setX(-13.f);
                imageView2.setY(13.f);
                imageView2.setLayoutParams(layoutParams3);
                imageView2.setImageDrawable(ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.ic_close, this.context.getTheme()));
                imageView2.setColorFilter(Color.RED);
                imageView2.setPadding(i3 / 4, i3 / 4, i3 / 4, i3 / 4);
                relativeLayout.addView(imageView2);
                GradientDrawable build = new GradientDrawable();
                // Shape 1 is GradientDrawable.OVAL, so the corner radius set below does not change
                // the outline.
                build.setShape(1);
                build.setColor(Color.parseColor("#FFFFFF"));
                build.setStroke(2, Color.parseColor("#000000"));
                build.setCornerRadius(10.f);
                imageView2.setBackground(build);
                ImageViewHolder imageViewHolder = new ImageViewHolder(relativeLayout);
                // Children are looked up by index and rely on the addView order above: thumbnail
                // first, remove button second.
                imageViewHolder.imageView = (ImageView) relativeLayout.getChildAt(0);
                imageViewHolder.removeButton = (ImageView) relativeLayout.getChildAt(1);
                return imageViewHolder;
        }
    }

    /**
     * Modes differ in how they take the new data, but every branch ends with notifyDataSetChanged,
     * so all visible holders are bound again.
     */
    public final void setItems(List list) {
        switch (this.viewType) {
            case 0:
                // Copies into the existing list, so a list given to the second constructor is
                // cleared and refilled rather than replaced.
                this.items.clear();
                this.items.addAll(list);
                notifyDataSetChanged();
                return;
            case 1:
                // Takes the passed list by reference, so changes the caller makes to it later show
                // after the next notify.
                this.items = list;
                notifyDataSetChanged();
                return;
            case 2:
                this.items = list;
                notifyDataSetChanged();
                return;
            // Mode 3 and image mode also land here and copy into the current list, which must
            // support clear and addAll.
            default:
                this.items.clear();
                this.items.addAll(list);
                notifyDataSetChanged();
                return;
        }
    }
}
