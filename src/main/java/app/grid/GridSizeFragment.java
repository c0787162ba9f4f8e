/*
 * Builds the grid size settings screen: a scrolling column that holds a GridPreview and a
 * GridColumnSlider, both configured field by field here. Moving the slider sets the launcher's
 * column count and saves it in the DataStore settings. It then re-measures and re-lays out the
 * desktop and resizes the preview from the resulting row count. Both back paths hide the keyboard
 * and reset the launcher screen, and handleBack also shows the settings interstitial.
 */
package app.grid;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import app.launcher.WidgetUtils;
import app.icon.CanvasUtils;
import app.task.ActionClickListener;
import app.launcher.view.TouchListener;
import app.contract.BackHandler;
import app.settings.SelectionTarget;
import app.launcher.DataStore;

/**
 * The screen that lets the user select the grid size
 */
public final class GridSizeFragment extends SelectionTarget implements
        BackHandler {
    @Override
    public boolean canGoBack() {
        WidgetUtils.hideKeyboard();
        Launcher.instance.resetScreen();

        return false;
    }

    @Override
    public boolean handleBack() {
        WidgetUtils.hideKeyboard();
        Launcher.instance.resetScreen();
        Launcher.instance.showSettingsInterstitial();

        return false;
    }

    /**
     * Builds this screen's layout
     */
    @Override
    public final View buildView() {
        init();

        // Registers this screen as the launcher's active fragment before its views are built.
        Launcher.instance.activeFragment = this;

        LinearLayout content = new LinearLayout(launcher);
        CanvasUtils.setupLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, content, LinearLayout.VERTICAL);
        // Top padding of titleHeight plus statusBarInset places the content below the title area.
        content.setPadding(0, titleHeight + statusBarInset, 0, 0);

        root.addView(content);

        setTitle(launcher.getResources().getString(R.string.gridSize));

        backButton.setOnClickListener(new ActionClickListener(this,13));

        // The scroll view keeps the preview and the slider reachable when their combined height is
        // greater than the screen's.
        ScrollView svParent = new ScrollView(launcher);
        svParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        content.addView(svParent);

        LinearLayout mainLayout = new LinearLayout(launcher);
        CanvasUtils.setupLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, mainLayout, LinearLayout.VERTICAL);
        svParent.addView(mainLayout);

        WidgetUtils.dpToPx(180);

        /*
         * The view that draws the default grid
         */
        GridPreview gridView = new GridPreview(launcher);
        // GridPreview has only a context constructor, so every field its onDraw reads is assigned
        // here. The rows and columns values are placeholders that setGridSize replaces below.
        gridView.context = launcher;
        gridView.cellRect = new RectF();
        gridView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridView.rows = 8;
        gridView.columns = 5;

        // Configured here but not handed to any view
        Paint unusedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        int unusedTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0f,
                gridView.getResources().getDisplayMetrics());
        unusedPaint.setColor(Color.WHITE);
        unusedPaint.setTextSize(unusedTextSize);
        unusedPaint.setTextAlign(Paint.Align.CENTER);

        TextPaint gridLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        gridView.labelPaint = gridLabelPaint;
        int gridLabelSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f,
                gridView.getResources().getDisplayMetrics());
        gridLabelPaint.setColor(Color.WHITE);
        gridLabelPaint.setTextSize(gridLabelSize);
        // This LEFT alignment does not last, because GridPreview.onDraw sets CENTER on this paint
        // before drawing its caption.
        gridLabelPaint.setTextAlign(Paint.Align.LEFT);

        gridView.setWillNotDraw(false);
        // Layout params must exist before setGridSize runs, because it writes the width and height
        // into them.
        gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        gridView.setGridSize(Launcher.instance.getColumnCount(), Launcher.instance.rowCount);
        mainLayout.addView(gridView);

        /*
         * The view that draws the slider view for the column count
         */
        int sideMargin = WidgetUtils.dpToPx(20);
        // The slider is the screen width minus a side margin on each side, and its height is 25%
        // of that width. For example, a screenWidth of 1080 with a 60 px margin gives 960 by 240.
        int width = Launcher.instance.screenWidth - sideMargin * 2;
        GridColumnSlider gridSlider = new GridColumnSlider(launcher);
        gridSlider.value = 0;
        gridSlider.setWillNotDraw(false);
        gridSlider.context = launcher;

        Paint sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridSlider.paint = sliderPaint;
        sliderPaint.setColor(Color.WHITE);
        sliderPaint.setStyle(Paint.Style.STROKE);
        sliderPaint.setStrokeWidth(3.0f);
        // rect is only allocated here. GridColumnSlider.onDraw fills it in before
        // setPointerSelected reads it.
        gridSlider.rect = new RectF();

        TextPaint sliderTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        gridSlider.titlePaint = sliderTitlePaint;
        int titleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f,
                gridSlider.getResources().getDisplayMetrics());
        sliderTitlePaint.setColor(Color.WHITE);
        sliderTitlePaint.setTextSize(titleSize);
        sliderTitlePaint.setTextAlign(Paint.Align.LEFT);

        TextPaint sliderLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        gridSlider.bottomLabelPaint = sliderLabelPaint;
        int labelSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f,
                gridSlider.getResources().getDisplayMetrics());
        sliderLabelPaint.setColor(Color.WHITE);
        sliderLabelPaint.setTextSize(labelSize);
        sliderLabelPaint.setTextAlign(Paint.Align.CENTER);

        gridSlider.setOnTouchListener(new TouchListener(launcher, gridSlider, 6));
        gridSlider.setLayoutParams(new RelativeLayout.LayoutParams(width,
                width * 25 / 100));
        ((ViewGroup.MarginLayoutParams) gridSlider.getLayoutParams()).setMargins(
                sideMargin, WidgetUtils.dpToPx(30), 0, WidgetUtils.dpToPx(30));
        // The initial value goes through setGridColumnNumber rather than setValue, so there is no
        // haptic feedback and no listener call. The listener is not yet attached at this point.
        gridSlider.setGridColumnNumber(Launcher.instance.getColumnCount());

        // Runs only when a touch moves the selection to a different value, since setValue skips
        // unchanged values.
        gridSlider.setOnGridColsNumberChange(columns -> {
            Launcher launcher = Launcher.instance;
            // Order matters: apply and save the columns, then recompute the cell size and rows,
            // then resize the preview from the new rowCount.
            launcher.columnCount = columns;
            DataStore.getInstance().settings.putInt(R.string.pref_key__col_count, columns);
            launcher.measureScreen();
            Launcher.instance.layoutDesktop();
            gridView.setGridSize(columns, Launcher.instance.rowCount);
        });
        mainLayout.addView(gridSlider);

        return root;
    }
}
