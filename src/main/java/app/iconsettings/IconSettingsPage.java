/*
 * Builds the icon settings screen and handles back navigation for it. buildView puts a dark strip
 * under the title, holding a caption and a one-row preview of icons, then a scrollable area with
 * an IconSizeSlider, and then lays an extra clickable layout over the strip. The preview takes
 * AppIconView items from the dock first, then from the pager pages, up to columnCount, and fills
 * any cells still empty with new items. It lays them out in a DockLayout kept in iconGrid. The
 * slider's listener is a BitmapCacheHolder built from this page, and IconSizeSlider.setValue casts
 * that holder's payload to IconSettingsPage to read iconGrid, so the grid must exist before the
 * slider changes value.
 */
package app.iconsettings;

import android.content.res.Resources;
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
import android.widget.TextView;

import com.obvonia.animalauralauncher.Launcher;
import com.obvonia.animalauralauncher.R;

import cache.BitmapCacheHolder;
import app.contract.BackHandler;
import app.icon.CanvasUtils;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import app.launcher2.AppIconView;
import app.launcher2.PageLayout;
import app.launcher2.ViewUtils;
import app.settings.SelectionTarget;
import app.task.ActionClickListener;
import app.launcher.view.TouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The preview fields are typed Object and cast at each use: iconList to a List of LauncherItem,
 * iconGrid to DockLayout.
 */
public final class IconSettingsPage extends SelectionTarget implements BackHandler {
	 /**
	  * Null when pageKind is 1; any other kind gets an empty ArrayList in the constructor.
	  */
	 public Object items;
	 public Object iconList;
	 /**
	  * Set only by buildView, so it is null until that has run; IconSizeSlider.setValue reaches it
	  * through its listener's payload.
	  */
	 public Object iconGrid;
	 public Object extra  = null;
	 
     /**
      * Picks the back behaviour: 0 resets the screen, and any other value pops it.
      */
     public final int pageKind;

    public IconSettingsPage(int pageKind) {
        super();
         this.pageKind=pageKind;
          
          if(pageKind!=1){
          items=new ArrayList<>();
          }
     
    }

	/**
	 * Calls init() before touching root, launcher and the inset fields from SelectionTarget, and
	 * registers this page as the launcher's activeFragment. It returns root, not the LinearLayout
	 * it builds here.
	 */
	public View buildView() {
		init();
		Launcher.instance.activeFragment=this;
		LinearLayout view = new LinearLayout(launcher);
		CanvasUtils.setupLayout(-1, -1, view, 1);
		// The top padding of status bar inset plus title height starts the content just below the
		// title bar.
		view.setPadding(0, statusBarInset+titleHeight, 0, 0);
		root.addView(view);
		setTitle(launcher.getResources().getString(R.string.iconSetting));
		backButton.setOnClickListener(new ActionClickListener(this,16));
		
		LinearLayout layout = new LinearLayout(launcher);
		layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(0, 0, 0, WidgetUtils.dpToPx(5.0f));
		layout.setBackgroundColor(Color.DKGRAY); 
		view.addView(layout);
		
		// 40dp caption height, reused below in the height of advertLayout.
		int heightpx = WidgetUtils.dpToPx(40.0f);
		TextView mytext = new TextView(launcher);
		mytext.setLayoutParams(new LinearLayout.LayoutParams(-1,heightpx));
		
		layout.addView(mytext);
		mytext.setTextSize(14);
		// 1 is Gravity.CENTER_HORIZONTAL and 16 is Gravity.CENTER_VERTICAL.
		mytext.setGravity(1 | 16); //center
		mytext.setTextColor(Color.WHITE);
		ViewUtils.setTextFromResource(launcher, R.string.icons_preview, mytext);
		

		// This local shadows the inherited launcher field, so all the code below uses the
		// singleton.
		Launcher launcher = Launcher.instance;
    ArrayList<LauncherItem> previewItems = new ArrayList();
    // Running cell position written into each item's rotation. It is increased on every add, so it
    // always equals previewItems.size(). For example, with 3 dock icons and columnCount 5, the
    // dock items get 0, 1 and 2 and the first two page icons get 3 and 4.
    int cellIndex = 0;
    
    // collect the dock icons first, then the page icons, up to the dock size
    if (launcher.dock != null) {
        for (int i = 0; i < launcher.dock.getChildCount(); i++) {
            View childAt = launcher.dock.getChildAt(i);
            if (childAt instanceof AppIconView) {
                // The cap is checked before each add, so the list never exceeds columnCount. The
                // break leaves only the dock loop, and the page loop then stops at its own check.
                if (previewItems.size() >= launcher.columnCount) break;
                // rotation and alpha are overwritten on whatever getItem returns.
                LauncherItem item = ((AppIconView) childAt).getItem();
                item.rotation = cellIndex;
                item.alpha = 0;
                previewItems.add(item);
                cellIndex++;
            }
        }
    }
    
    // Labelled so the cap check can leave both nested loops at once.
    outerLoop:
    for (int i = 0; i < launcher.appPager.getPageViewList().size(); i++) {
        // Each page is cast to PageLayout, and children that are not AppIconView are skipped
        // without taking a cell.
        for (int j = 0; j < ((PageLayout) launcher.appPager.getPageViewList().get(i)).getChildCount(); j++) {
            View childAt2 = ((PageLayout) launcher.appPager.getPageViewList().get(i)).getChildAt(j);
            if (childAt2 instanceof AppIconView) {
                if (previewItems.size() >= launcher.columnCount) break outerLoop;
                LauncherItem item2 = ((AppIconView) childAt2).getItem();
                item2.rotation = cellIndex;
                item2.alpha = 0;
                previewItems.add(item2);
                cellIndex++;
            }
        }
    }
    
    // fill the remaining cells with settings shortcuts
    while (previewItems.size() < launcher.columnCount) {
        LauncherItem item3 = new LauncherItem();
        // These items are created here rather than taken from any view, and they are the only ones
        // given this type in this page.
        item3.type = 7; 
        item3.rotation = cellIndex;
        item3.alpha = 0;
        item3.label = "Launcher Settings";
        previewItems.add(item3);
        cellIndex++;
    }
    
    iconList=previewItems;
		
		iconGrid = new DockLayout(launcher);
		
		// One icon row plus half the side margin; the same sum sizes advertLayout below.
		int height=Launcher.instance.rowHeight + Launcher.instance.sideMargin / 2;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, height);
		((DockLayout)iconGrid).setLayoutParams(params);
		layout.addView((DockLayout)iconGrid);
		
    ((DockLayout) iconGrid).populate(Launcher.instance.getColumnCount(), Launcher.instance.sideMargin / 2, Launcher.instance.sideMargin / 2, Launcher.instance.rowHeight, (List) iconList);
		
		// A full-width vertical wrapper for the ScrollView; it is added to view only after the
		// slider is built.
		LinearLayout scroolview = new LinearLayout(launcher);
		scroolview.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, -1));
		scroolview.setOrientation(LinearLayout.VERTICAL);
		
		ScrollView subscroolview = new ScrollView(launcher);
		subscroolview.setLayoutParams(new LinearLayout.LayoutParams(-1,-1));
		scroolview.addView(subscroolview);
		
		LinearLayout layout2 = new LinearLayout(launcher);
		layout2.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.instance.screenWidth, -1));
		// Shifts the scrolling content down by the inherited contentTop offset.
		layout2.setY(contentTop);
		layout2.setOrientation(LinearLayout.VERTICAL);
		subscroolview.addView(layout2);
		
		
		int padding = WidgetUtils.dpToPx(20);
		// Slider width is the screen width less 20dp on each side. For example, a 1080 px screen
		// at density 3 gives 1080 - 120 = 960.
		int Width = Launcher.instance.screenWidth - padding * 2;
		
          // The slider is built between paired begin and end calls on themeData, and they are
          // closed in reverse order at the end of the block.
          Launcher.instance.themeData.beginUpdate();
          Launcher.instance.themeData.beginLayoutUpdate();
                    IconSizeSlider GsliderView = new IconSizeSlider(launcher);
                    // Placeholder value only: setIconPaddingValue replaces it before the view is
                    // added.
                    GsliderView.value = 0.0F;
                    GsliderView.setWillNotDraw(false);
                    // onDraw reads the title string through this context, so it must be set before
                    // the first draw.
                    GsliderView.context = launcher;
                   //linePaint
                   Paint  linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                   GsliderView.linePaint = linePaint;
                   linePaint.setColor(Color.WHITE);
                   linePaint.setStyle(Paint.Style.STROKE);
                   linePaint.setStrokeWidth(3.0F);
                   RectF rectF = new RectF();
                   // Left empty here; onDraw sets its bounds on every draw, and setPointerSelected
                   // reads them.
                   GsliderView.trackRect = rectF;
                   TextPaint ttitle = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                   GsliderView.titlePaint = ttitle;
                //for textsize
                Resources res1 = GsliderView.getResources();
                // 14dp converted to pixels for the left-aligned title; the value labels below use
                // 10dp and are centred on their ticks.
                int titlSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.00f, res1.getDisplayMetrics());
                 
                ttitle.setColor(Color.WHITE);
                ttitle.setTextSize(titlSize);
                ttitle.setTextAlign(Paint.Align.LEFT);
                //for value 10f
                
                TextPaint valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
                GsliderView.valuePaint = valuePaint;
                //for textsize
                Resources resource = GsliderView.getResources();
                int valSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.00f, resource.getDisplayMetrics());
                valuePaint.setColor(Color.WHITE);
                valuePaint.setTextSize(valSize);
                valuePaint.setTextAlign(Paint.Align.CENTER);
                   
                   GsliderView.setOnTouchListener(new TouchListener(launcher,GsliderView,12));
                   
                   // Height is a quarter of the width, for example 960 wide gives 240 high.
                   int sliderHeight = (Width * 25) / 100;
                 RelativeLayout.MarginLayoutParams sliderParams = new RelativeLayout.LayoutParams(Width, sliderHeight);
                   // A left margin of padding matches the 2 * padding taken off Width, which
                   // centres the slider horizontally.
                   sliderParams.setMargins(padding, WidgetUtils.dpToPx(30), 0,0); 
                   
                   // Starts the knob at the launcher's current icon padding. onDraw draws a knob
                   // only when this equals one of the eleven steps exactly.
                   GsliderView.setIconPaddingValue(Launcher.instance.getIconPadding());
                 GsliderView.setLayoutParams(sliderParams);
                   
                   layout2.addView(GsliderView);
                   // setValue casts this listener back to BitmapCacheHolder and its payload to
                   // IconSettingsPage, so no other listener type works here.
                   GsliderView.setOnIconPaddingChange(new BitmapCacheHolder(this,24));
                   
                   Launcher.instance.themeData.endLayoutUpdate();
                   Launcher.instance.themeData.endUpdate();
        
         
         // The scroll area is attached only after the slider inside it is complete.
         view.addView(scroolview);
		
		LinearLayout advertLayout = new LinearLayout(launcher);
      
					int height1=Launcher.instance.rowHeight + Launcher.instance.sideMargin / 2;
    // Tall enough for the icon strip and 1.2 times the caption height, which is a little more than
    // the caption plus the strip's 5dp bottom padding.
    advertLayout.setLayoutParams(new LinearLayout.LayoutParams(-1,(int) (height1 + heightpx * 1.2f)));
		advertLayout.setOrientation(LinearLayout.VERTICAL);
		// Same top offset as view's padding, so it starts at the top of the preview strip.
		advertLayout.setY(statusBarInset+titleHeight);
		advertLayout.setClickable(true);
		// Being added to root after view, it is drawn over the strip, and because it is clickable
		// it takes taps in that band.
		root.addView(advertLayout);
		
		return root;

	}

	@Override
	public boolean handleBack() {
      switch (this.pageKind) {
            case 0:
              WidgetUtils.hideKeyboard();
              Launcher.instance.resetScreen();
              Launcher.instance.showSettingsInterstitial();
              return true;
           default:
              Launcher.instance.popScreen();
              return true;
           }  
        }

  @Override
  public boolean canGoBack() {
		
		switch (this.pageKind) {
            case 0:
              WidgetUtils.hideKeyboard();
              Launcher.instance.resetScreen();
              return true;
           default:
              WidgetUtils.hideKeyboard();
              return false;
           }
		
	}
    
}
