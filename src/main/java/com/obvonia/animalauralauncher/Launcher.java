package com.obvonia.animalauralauncher;

import android.view.Gravity;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.PostedTask;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.WindowCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.consent_sdk.zzj;

import cache.BitmapCacheHolder;

import app.launcher.AppState;
import app.launcher.DataStore;
import app.launcher.IconLoader;
import app.launcher.LauncherItem;
import app.launcher.AppPrefs;
import app.launcher.ViewCollector;
import app.launcher.WidgetUtils;

import appbase.BaseActivity;
import appbase.ClickAction;
import appbase.ContextListener;
import appbase.PackageReceiver;
import appbase.StateSaver;

import app.contract.BackHandler;

import androidx.core.view.ViewCompat;

import theme.ThemeData;

import app.ui.swipe.SwipeAnimationListener;
import app.ui.swipe.SwipeDownView;
import app.ui.swipe.SwipeUpView;

import app.launcher2.ActivityResultHandler;
import app.launcher2.AdsInitCallback;
import app.launcher2.AppIconView;
import app.launcher2.CellLayoutParams;
import app.launcher2.ControlIconView;
import app.launcher2.DesktopView;
import app.launcher2.DockLongClickListener;
import app.launcher2.DockView;
import app.launcher2.InterstitialLoadCallback;
import app.launcher2.LauncherPager;
import app.launcher2.LauncherPagerAdapter;
import app.launcher2.MenuActionListener;
import app.launcher2.PageLayout;
import app.launcher2.PagerChangeListener;
import app.launcher2.PagerTileView;
import app.launcher2.PeriodicUpdater;
import app.launcher2.StatusBarVisibilityListener;
import app.launcher2.ViewUtils;
import app.launcher2.WallpaperImageTarget;
import app.launcher2.WidgetBar;
import app.launcher2.WindowInsetsHandler;

import util.BitUtils;

import database.AppDatabaseHelper;

import host.LauncherHost;

import folder.FolderContainer;
import folder.FolderPageIndicator;
import desktop.DesktopPager;
import folder.ThemeManager;

import buttons.CenterButtonView;
import buttons.LeftButtonView;
import buttons.RightButtonView;

import app.tile.DispatchClickListener;
import app.tile.Theme;
import tiles.TileGridLayout;
import app.tile.TileTapListener;
import app.tile.ScreenTimeoutPanel;

import controls.BatteryTile;
import controls.BrightnessSlider;
import controls.ClockTile;
import gauge.ConnectivityTile;
import controls.FlashlightTile;
import gauge.GaugeView;
import gauge.MusicWidget;
import controls.QuickActionTile;
import gauge.RotationToggle;
import controls.ShortcutTile;

import dismiss.ClickDismisser;
import touch.SliderTouchListener;

import panel.ExpandablePanel;
import panel.VolumeTouchListener;

import overlay.OverlayManager;

import hiddenapps.HiddenAppsPage;
import hiddenapps.LoadHiddenAppsTask;

import app.music.MusicPlayer;

import app.drag.DesktopDragOptions;
import app.drag.DragDropHelper;
import app.drag.DragHandleListener;
import app.drag.DragOptions;
import app.drag.WidgetDragOptions;

import app.listeners.LinkClickListener;

import app.icon.CanvasUtils;

import settings.SettingsFragment;

import options.OptionSettingsPage;

import theme.ThemeSettingsPage;

import iconpack.IconPackPage;

import cityclock.CityClockPanel;

import androidx.core.graphics.drawable.DrawableCompat;

import resources.ResourceCompat;

import compare.IndexComparator;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Settings-backed values are loaded lazily into fields that use -1 or null to mean not read yet,
 * so a changed preference only takes effect once the field is reset or a new activity object is
 * made.
 */
public class Launcher extends BaseActivity {

    public static Future backgroundTask;
    /**
     * Assigned at the very start of onCreate. showTermsDialog, applyThemeColors, setPagesAlpha and
     * many instance methods dereference it without a null check, so they may only run after
     * onCreate has begun.
     */
    public static Launcher instance;
    /**
     * Taken from DataStore in onCreate. The same helper then supplies the desktop, dock, widget
     * and hidden-app rows there, and onActivityResult rewrites the gallery table through it.
     */
    public static AppDatabaseHelper dbHelper;
    public static int cachedRowCount;
    public static int cachedPageCount;
    public static int cachedSlotCount;
    public static boolean isHomeVisible;
    public static boolean isSearchOpen;
    public static boolean isAppDrawerOpen;
    public static boolean isWidgetScreenOpen;
    public static boolean isLauncherReady;
    /**
     * PeriodicUpdater's latest samples (home visible, airplane mode); PeriodicTask moves
     * isHomeVisible and isSearchOpen towards them. isBluetoothOn is PeriodicTask's cached bluetooth
     * state, moved towards the sample in isAppDrawerOpen.
     */
    public static boolean targetHomeVisible;
    public static boolean isSwipeEnabled;
    public static boolean isBluetoothOn;
    public static final HashMap bitmapCache = new HashMap<>();
    public static final HashMap iconCache = new HashMap<>();
    /**
     * A single-thread executor, so any tasks submitted to it run one at a time in submission
     * order.
     */
    public static final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public static final LauncherHost launcherLock = new LauncherHost(null);
    /**
     * Names of open secondary screens, with the top one last. popScreen pops the top and rebuilds
     * the new top by name, closeFragments and resetScreen clear it, refreshAdBanner loads a banner
     * only while it is non-empty, and onBackPressed checks it before falling back to resetting the
     * home screen.
     */
    public static final Stack screenStack = new Stack<>();
    public static final AtomicInteger refreshCounter = new AtomicInteger();
    /**
     * Built in the static block from the connectivity action and the package added and fully
     * removed actions, with a "package" data scheme. onCreate registers packageChangeReceiver
     * against it.
     */
    public static final IntentFilter connectivityFilter;
    /**
     * Created in the static initializer. onPause removes any pending periodicUpdater runs from it,
     * and onResume starts the updater again by calling run directly.
     */
    public static final Handler mainHandler;
    /**
     * Tick counters of PeriodicUpdater: device states are sampled, photos and quotes checked, each
     * time its counter reaches 5. The photo and quote counters start at or past 5, so those two
     * checks run on the first tick.
     */
    public static int initialValue;
    public static int maxItems;
    public static int defaultCount;

    public RelativeLayout widgetContainer;
    public Bitmap blurredWallpaper;
    public ArrayList desktopList;
    /**
     * Holder taken from BitmapCacheHolder.current. Its payload is cast to zzj and asked
     * canRequestAds before the consent-gated ads init and before every interstitial load. It stays
     * null when the consent setup throws before the assignment.
     */
    public BitmapCacheHolder consentInformation;
    public ArrayList dockItems;
    public DesktopView appPager;
    public ArrayList widgetList;
    public DockView dock;
    public ControlIconView dockNextButton;
    /**
     * Set true when loadInterstitialAd sends a request. Nothing in this class sets it back, and
     * while it is true no further request is sent.
     */
    public boolean isInterstitialLoading;
    /**
     * Width of one desktop cell in pixels, computed as (screenWidth - sideMargin) / columnCount.
     * Every assignment here gives rowHeight the same value, so cells are square.
     */
    public int columnWidth;
    public ControlIconView dockPrevButton;
    public RelativeLayout overlayRoot;
    public int rowHeight;
    public HashSet hiddenApps;
    /**
     * Total horizontal space left out of the cell grid, not the margin on one side. That is why
     * sidePadding is usually half of it.
     */
    public int sideMargin;
    public InterstitialAd interstitialAd;
    /**
     * Icon edge length inside a cell, as calculateIconArea computes it. It is recomputed whenever
     * columnWidth changes.
     */
    public int iconAreaSize;
    public AdView bannerAdView;
    public RelativeLayout fragmentHolder;
    public int navBarHeight;
    public RelativeLayout adLayout;
    /**
     * Screen that gets the first chance at a back press through handleBack. It is set by the code
     * that opens a screen and cleared by closeFragments.
     */
    public BackHandler activeFragment;
    public int desktopHeight;
    public LinearLayout fragmentHolderBase;
    public int dockHeight;
    /**
     * Remembered when the uninstall intent is launched. The outcome comes back through the
     * callback registered on activityResultLauncher.
     */
    public LauncherItem pendingUninstallItem;
    public int dockButtonSize;
    /**
     * Registered in onCreate with an ActivityResultHandler callback. uninstallApp is the launch
     * site shown here.
     */
    public ActivityResultLauncher activityResultLauncher;
    public int dockIndicatorWidth;
    public int leftPadding;
    public int rightPadding;
    public String notificationColor;
    public boolean isAppNameVisible;
    /** Icon badges show their notification count; false draws a plain dot. */
    public boolean showBadgeCount = true;
    public LeftButtonView leftEditButton;
    public boolean isCcActionVisible;
    public RightButtonView rightEditButton;
    public boolean isSettingActionVisible;
    public CenterButtonView widgetEditButton;
    public int rowCount;
    public int topPadding;
    public int bottomPadding;
    public int screenWidth;
    public int sidePadding;
    public int screenHeight;
    public int dockIndicatorOffset;
    public int gridUnit;
    /**
     * Loaded once in onCreate. The null checks keep a reused object from loading these animations
     * a second time.
     */
    public Animation wobbleIconAnimation;
    public PagerTileView pageIndicator;
    public Animation wobbleWidgetAnimation;
    public ThemeManager folderOverlay;
    public Animation wobbleWidgetFullAnimation;
    public View leftEdgeView;
    /**
     * Its payload is cast to HiddenAppsPage when a repeat request 241 comes back OK, so that page
     * can reload its list.
     */
    public BitmapCacheHolder hiddenAppsCallback;
    public View rightEdgeView;
    public View widgetEdgeView;
    public String pendingText;
    public int pendingWallpaperIndex;
    public String primaryPayload;
    public LauncherPager mainPager;
    public String secondaryPayload;
    public RelativeLayout pagesContainer;
    public String tertiaryPayload;
    public RelativeLayout overlayContainer;
    public Typeface typeface;
    public String iconPackName;
    public int fontSize;
    public String fontColor;
    public String themeName;
    public ImageView widgetBackground;
    public String wallpaperDarkness;
    /**
     * Root built by createWidgetScreen, holding the blurred-wallpaper image and the scroll view.
     * closeOverlay reads any child beyond those two as a nested page still open.
     */
    public RelativeLayout blurLayout;
    public String dockFolderBgColor;
    public TileGridLayout widgetGrid;
    public SwipeUpView topPanel;
    public SwipeDownView swipeDownPanel;
    public ThemeData themeData;
    public OverlayManager overlayManager;
    public MusicPlayer musicController;
    public String appListType;
    public ViewCollector viewCollector;
    public WidgetBar widgetLayout;
    /**
     * Built only when the widget-screen preference is on, and null otherwise. That null decides
     * which page mainPager starts on, and it goes with widgetLayout being null, which skips the
     * widget drag targets.
     */
    public RelativeLayout widgetScreen;
    public boolean isDarkMode;
    public int statusBarHeight;
    public int columnCount;
    /**
     * Fixed upper limit for columns, set once in the constructor.
     */
    public final int maxColumnCount;
    /**
     * Percentage of columnWidth taken off the icon, read lazily with a default of 4. See
     * calculateIconArea and measureScreen.
     */
    public int iconShapeSize;
    public float iconPadding;
    public int allAppsGridColumns;
    public int layoutCacheB;
    public float layoutCacheFloat;
    public int iconShapeNumber;
    public final boolean isDragEnabled;
    /**
     * 25 dp in pixels. It is the height of the edit buttons and the base of topPadding in
     * layoutDesktop.
     */
    public final int defaultBarHeight;
    public final ArrayList pendingActions;
    /**
     * -1 means not loaded yet. getWallpaperNumber then reads the preference with a default of 24,
     * and setWallpaperNumber writes both the field and the preference.
     */
    public int wallpaperNumber;
    public boolean isRestarting;
    public boolean isCreated;
    /** Set when the inset pass had to move items (off-grid or overflow), so it saves the layout. */
    public boolean isPendingRefresh;
    /**
     * Reloaded from the gallery table after every activity result. After a multi-image pick it is
     * also passed to WidgetUtils.updateGallery.
     */
    public ArrayList galleryImages;
    /**
     * Fraction of screen width used as side space on each side of the grid. -1 means it is not
     * loaded or not set, and while the stored value is also -1 layoutDesktop reads the preference
     * again on every call.
     */
    public float manualSpacing;
    /**
     * Icon bitmap size picked by computeIconSize. -1 means it has not been computed yet.
     */
    public int iconSizeCache;
    public final PackageReceiver packageChangeReceiver;
    /**
     * Tracks window attachment. onAttachedToWindow clears it and onDetachedFromWindow sets it.
     */
    public boolean isDetached;
    /**
     * Runnable that onResume runs directly and onPause removes from mainHandler.
     */
    public final PeriodicUpdater periodicUpdater;
    /**
     * getAndSet lets the consent-gated MobileAds.initialize in onCreate happen at most once per
     * object. The unconditional initialize call just before it is not guarded by this flag.
     */
    public final AtomicBoolean adsInitialized;
    /**
     * Must be true, together with the show-ads preference, for loadBannerAd to do anything. It
     * starts false and nothing in this class sets it.
     */
    public final AtomicBoolean isBannerAllowed;

    static {
        new AtomicInteger();
        // Runs once when the class loads, so the filter and mainHandler exist before any Launcher
        // object is constructed.
        connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        connectivityFilter.addAction("android.intent.action.PACKAGE_ADDED");
        connectivityFilter.addAction("android.intent.action.PACKAGE_FULLY_REMOVED");
        connectivityFilter.addDataScheme("package");
        mainHandler = new Handler();
        initialValue = 0;
        maxItems = 10;
        defaultCount = 5;
    }

    public Launcher() {
        // Both hooks are registered in the constructor so they are already in place when the
        // framework restores saved state and delivers the context, which happens before onCreate's
        // body.
        getSavedStateRegistry().registerSavedStateProvider("androidx:appcompat", new StateSaver(this));
        addOnContextAvailableListener(new ContextListener(this));
        // -1 marks each lazily loaded layout setting as not read yet. The getters compare against
        // these values before they go to DataStore.
        statusBarHeight = -1;
        columnCount = -1;
        maxColumnCount = 11;
        iconShapeSize = -1;
        iconPadding = -1.0F;
        allAppsGridColumns = -1;
        layoutCacheB = -1;
        layoutCacheFloat = -1.0F;
        iconShapeNumber = -1;
        isDragEnabled = true;
        defaultBarHeight = WidgetUtils.dpToPx(25.0F);
        pendingActions = new ArrayList<>();
        wallpaperNumber = -1;
        isRestarting = false;
        isCreated = false;
        galleryImages = new ArrayList<>();
        manualSpacing = -1.0F;
        iconSizeCache = -1;
        packageChangeReceiver = new PackageReceiver(this, 3);
        isDetached = false;
        periodicUpdater = new PeriodicUpdater(this);
        adsInitialized = new AtomicBoolean(false);
        isBannerAllowed = new AtomicBoolean(false);
    }

    /**
     * Builds the terms screen entirely in code, and only while the terms preference is still true
     * (its default is true, so it shows on a fresh install). onResume calls it instead of the ad
     * logic while the flag holds, and onBackPressed ignores back presses in that state, so only
     * the continue button leads out.
     */
    public static void showTermsDialog() {
        if (DataStore.getInstance().settings
                .getBoolean(R.string.pref_key__is_term_condition_dialog_open, true)) {
            // Becomes activeFragment and is also handed to the continue button's ClickAction, so
            // back handling and the button go through the same object.
            LauncherHost closeLocal = new LauncherHost(11, 0);
            Launcher launcher = instance;
            launcher.activeFragment = closeLocal;
            int screenSizeLocal = launcher.screenWidth;
            // Spacing unit for the whole dialog. For example, a 1080 px screen gives 27, and
            // margins and padding use multiples such as 54, 81 and 108.
            int textSizeLocal = screenSizeLocal / 40;
            Typeface textTypefaceLocal = Typeface.DEFAULT;
            // Side effect: the activity's shared typeface is reset to the default here.
            launcher.typeface = textTypefaceLocal;
            int fontSizeLocal = instance.fontSize;

            RelativeLayout container = new RelativeLayout(launcher);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The same constants are used in every
            // layout built in this class.
            container.setLayoutParams(new RelativeLayout.LayoutParams(screenSizeLocal, -1));
            container.setGravity(Gravity.BOTTOM);
            container.setClickable(true);
            // Bottom padding equal to the navigation bar keeps the dialog above it. onCreate turns
            // off decor fitting, so insets are not applied automatically.
            container.setPadding(0, 0, 0, instance.navBarHeight);
            // ThemeStatics.backgroundColor holds six hex digits with no '#'. "#80" adds 50% alpha,
            // so in dark mode the string becomes "#80000000".
            container.setBackgroundColor(Color.parseColor("#80" + com.bumptech.glide.ThemeStatics.backgroundColor));

            LinearLayout dialog = new LinearLayout(launcher);
            dialog.setLayoutParams(new LinearLayout.LayoutParams(screenSizeLocal, -2));
            dialog.setOrientation(LinearLayout.VERTICAL);
            dialog.setGravity(Gravity.CENTER_VERTICAL);
            dialog.setBackgroundColor(Color.parseColor("#FFFFFF"));
            container.addView(dialog);

            TextView lws = new TextView(launcher);
            ViewGroup.MarginLayoutParams lw = new LinearLayout.LayoutParams(screenSizeLocal, -2);
            lws.setLayoutParams(lw);
            // The margins are set on the params object after it is attached, which still takes
            // effect because layout has not run yet.
            lw.setMargins(0, textSizeLocal * 3, 0, 0);
            ViewUtils.setTextFromResource(launcher, R.string.lwsipl, lws);
            WidgetUtils.styleText(lws, 18, fontSizeLocal, "000000", textTypefaceLocal, 1);
            lws.setPadding(textSizeLocal * 2, 0, textSizeLocal * 2, 0);
            ViewGroup parent = dialog;
            parent.addView(lws);

            TextView termsView = new TextView(launcher);
            ViewGroup.MarginLayoutParams vtan = new LinearLayout.LayoutParams(screenSizeLocal, -2);
            termsView.setLayoutParams(vtan);
            vtan.setMargins(0, textSizeLocal / 2, 0, textSizeLocal * 2);
            ViewUtils.setTextFromResource(launcher, R.string.terms_and_conditions, termsView);
            WidgetUtils.styleText(termsView, 15, fontSizeLocal, "000000", textTypefaceLocal, 0);
            termsView.setPadding(textSizeLocal * 2, 0, textSizeLocal * 2, 0);
            parent.addView(termsView);

            TextView contactsNoticeView = new TextView(launcher);
            ViewGroup.MarginLayoutParams noticeParams = new LinearLayout.LayoutParams(screenSizeLocal, -2);
            contactsNoticeView.setLayoutParams(noticeParams);
            noticeParams.setMargins(0, textSizeLocal * 2, 0, 0);
            // The two resource strings are joined with a single space into one paragraph.
            contactsNoticeView.setText(
                    launcher.getResources().getString(R.string.this_app) +
                            " "
                            + launcher.getResources().getString(R.string.do_not_fetch_any_contacts));
            // Adds 10 dp of extra spacing per line and scales the line height by 0.8.
            contactsNoticeView.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F,
                    launcher.getResources().getDisplayMetrics()), 0.8F);
            WidgetUtils.styleText(contactsNoticeView, 14, fontSizeLocal, "000000", textTypefaceLocal, 0);
            contactsNoticeView.setPadding(textSizeLocal * 2, 0, textSizeLocal * 2, 0);
            // An unlimited line count lets the whole notice wrap instead of being cut off.
            contactsNoticeView.setMaxLines(Integer.MAX_VALUE);
            parent.addView(contactsNoticeView);

            LinearLayout llTaC = new LinearLayout(launcher);
            ViewGroup.MarginLayoutParams tacl = new LinearLayout.LayoutParams(screenSizeLocal, -2);
            llTaC.setLayoutParams(tacl);
            tacl.setMargins(0, textSizeLocal * 2, 0, 0);
            llTaC.setOrientation(LinearLayout.HORIZONTAL);
            parent.addView(llTaC);

            TextView by_continuing_you_agree = new TextView(launcher);
            by_continuing_you_agree.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            by_continuing_you_agree.setPadding(textSizeLocal * 2, 0, 0, 0);
            WidgetUtils.styleText(by_continuing_you_agree, 14, fontSizeLocal, "000000", textTypefaceLocal, 0);
            by_continuing_you_agree.setText(launcher.getResources().getString(R.string.by_continuing_you_agree));
            llTaC.addView(by_continuing_you_agree);

            TextView txt_tac = new TextView(launcher);
            txt_tac.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            txt_tac.setText(" " + launcher.getResources().getString(R.string.terms_and_conditions));
            WidgetUtils.styleText(txt_tac, 14, fontSizeLocal, "000000", textTypefaceLocal, 0);
            txt_tac.setPadding(0, 0, textSizeLocal * 2, 0);
            txt_tac.setTextColor(Color.parseColor("#FE4D00"));
            llTaC.addView(txt_tac);
            // Tapping the orange terms text goes to LinkClickListener with index 0. The privacy
            // text below uses index 1.
            txt_tac.setOnClickListener(new LinkClickListener(launcher, 0));

            LinearLayout llp = new LinearLayout(launcher);
            CanvasUtils.setupLayout(screenSizeLocal, -2, llp, 0);
            parent.addView(llp);

            TextView txt_and_post = new TextView(launcher);
            txt_and_post.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            txt_and_post.setPadding(textSizeLocal * 2, 0, 0, 0);
            txt_and_post.setText(launcher.getResources().getString(R.string.and) + " ");
            WidgetUtils.styleText(txt_and_post, 14, fontSizeLocal, "000000", textTypefaceLocal, 0);
            llp.addView(txt_and_post);

            TextView txt_privacy = new TextView(launcher);
            txt_privacy.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            txt_privacy.setText(launcher.getResources().getString(R.string.privacy_policy));
            WidgetUtils.styleText(txt_privacy, 14, fontSizeLocal, "000000", textTypefaceLocal, 0);
            txt_privacy.setPadding(0, 0, textSizeLocal * 2, 0);
            txt_privacy.setTextColor(Color.parseColor("#FE4D00"));
            llp.addView(txt_privacy);
            txt_privacy.setOnClickListener(new LinkClickListener(launcher, 1));

            // right aligned row holding the continue button
            LinearLayout linear = new LinearLayout(launcher);
            int bottomMargin;
            ViewGroup.MarginLayoutParams lp =
                    new LinearLayout.LayoutParams(screenSizeLocal - (bottomMargin = textSizeLocal * 4), -2);
            linear.setLayoutParams(lp);
            lp.setMargins(0, textSizeLocal * 2, textSizeLocal * 2, bottomMargin);
            linear.setGravity(Gravity.END);
            linear.setBackgroundColor(Color.TRANSPARENT);
            parent.addView(linear);

            TextView btnNext = new TextView(launcher);
            btnNext.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
            btnNext.setText(launcher.getResources().getString(R.string.continu));
            btnNext.setPadding(textSizeLocal * 3, 0, textSizeLocal * 3, 0);
            WidgetUtils.styleText(btnNext, 14, fontSizeLocal, instance.fontColor, textTypefaceLocal, 0);
            btnNext.setBackgroundColor(Color.parseColor("#FE4D00"));
            btnNext.setTextColor(Color.WHITE);
            // This later call replaces the padding set above, and setTextColor replaced fontColor,
            // so the button ends with one unit of padding on every side and white text.
            btnNext.setPadding(textSizeLocal, textSizeLocal, textSizeLocal, textSizeLocal);
            btnNext.setGravity(Gravity.CENTER);
            linear.addView(btnNext);
            btnNext.setOnClickListener(new ClickAction(closeLocal, 6));

            // Opened under the name "TERM_COND_DIALOG", and the banner ad is hidden while it is
            // up.
            WidgetUtils.openScreen(container, "TERM_COND_DIALOG");
            instance.hideBannerAd();
        }
    }

    /**
     * Fades the two pagers and, when they exist, the dock and its page indicator together. Both of
     * those are null when the dock preference is off.
     */
    public static void setPagesAlpha(float alpha) {
        instance.mainPager.setAlpha(alpha);
        instance.appPager.setAlpha(alpha);
        View dockView = instance.dock;
        if (dockView != null) {
            dockView.setAlpha(alpha);
        }
        View indicator = instance.pageIndicator;
        if (indicator != null) {
            indicator.setAlpha(alpha);
        }
    }

    /**
     * Fills the shared ThemeStatics colors. Values without '#' are meant to be prefixed with an
     * alpha, as in "#80" + backgroundColor, while those with '#' are complete color strings.
     */
    public static void applyThemeColors() {
        Launcher launcher = instance;
        // The preference is read only while the field is false, so once dark mode is true it stays
        // true for the life of this object.
        if (!launcher.isDarkMode) {
            launcher.isDarkMode = DataStore.getInstance().settings
                    .getBoolean(R.string.pref_key__dark_mode, true);
        }
        if (launcher.isDarkMode) {
            com.bumptech.glide.ThemeStatics.surfaceColor = "252326";
            com.bumptech.glide.ThemeStatics.backgroundColor = "000000";
            com.bumptech.glide.ThemeStatics.textColor = "FFFFFF";
            com.bumptech.glide.ThemeStatics.secondaryTextColor = "D3D3D3";
            com.bumptech.glide.ThemeStatics.dividerColor = "282828";
            // In dark mode the dock color follows the stored dock folder color. In light mode it
            // is the fixed "#66F5F5F5".
            com.bumptech.glide.ThemeStatics.dockColor = instance.getDockFolderBgColor();
            com.bumptech.glide.ThemeStatics.lightSurfaceColor = "#F5F5F5";
            com.bumptech.glide.ThemeStatics.cornerColor = "#404040";
            WidgetUtils.applyDarkStatusBar();
        } else {
            com.bumptech.glide.ThemeStatics.surfaceColor = "FFFFFF";
            com.bumptech.glide.ThemeStatics.backgroundColor = "F0EFF5";
            com.bumptech.glide.ThemeStatics.textColor = "000000";
            com.bumptech.glide.ThemeStatics.secondaryTextColor = "000000";
            com.bumptech.glide.ThemeStatics.dividerColor = "d3d3d3";
            com.bumptech.glide.ThemeStatics.dockColor = "#66F5F5F5";
            com.bumptech.glide.ThemeStatics.lightSurfaceColor = "#F5F5F5";
            com.bumptech.glide.ThemeStatics.cornerColor = "#f4f3f6";
            WidgetUtils.applyLightStatusBar();
        }
    }

    /**
     * Read once, with a default of "#66F5F5F5". onCreate may overwrite both this field and the
     * preference with "FF0000".
     */
    public final String getDockFolderBgColor() {
        if (dockFolderBgColor == null) {
            dockFolderBgColor = DataStore.getInstance().settings
                    .getString(R.string.pref_key__dock_folder_bg_color, "#66F5F5F5");
        }
        return dockFolderBgColor;
    }

    /**
     * Icon bitmap size from total RAM and screen density, cached after the first call. Totals up
     * to 2000 MiB give 48 (at 160 dpi or below) or 64, and up to 4000 MiB give 96 or 128. Anything
     * larger, or a failed query, keeps 192.
     */
    public final int computeIconSize() {
        if (iconSizeCache == -1) {
            int size = 192;
            try {
                ActivityManager am = (ActivityManager) instance.getSystemService("activity");
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(memInfo);
                // Converts bytes to MiB. For example, a 3 GB device reports about 2900 and lands
                // in the 96/128 tier.
                long ramMB = memInfo.totalMem / 1048576L;
                int density = instance.getResources().getDisplayMetrics().densityDpi;
                if (ramMB <= 2000L) {
                    size = density <= 160 ? 48 : 64;
                } else if (ramMB <= 4000L) {
                    size = density <= 160 ? 96 : 128;
                }
            } catch (Exception ignored) {
            }
            // The fallback value is cached as well, so a failed query is not retried.
            iconSizeCache = size;
        }
        return iconSizeCache;
    }

    /**
     * Defaults to this app's own package name when no icon pack is stored.
     */
    public final String getIconPackName() {
        if (iconPackName == null) {
            AppPrefs settings = DataStore.getInstance().settings;
            iconPackName = settings.getString(R.string.pref_key__icon_pack_name, instance.getPackageName());
        }
        return iconPackName;
    }

    /**
     * Read once, with a default of 0.
     */
    public final float getIconPadding() {
        if (-1.0F == iconPadding) {
            iconPadding = DataStore.getInstance().settings.getFloat(R.string.pref_key__icon_padding, 0.0F);
        }
        return iconPadding;
    }

    public final int getIconShapeNumber() {
        if (iconShapeNumber == -1) {
            iconShapeNumber = DataStore.getInstance().settings.getInt(R.string.pref_key__icon_shape_number, 1);
        }
        return iconShapeNumber;
    }

    /**
     * Read once, with a default of 4. It is a percentage of columnWidth that calculateIconArea and
     * measureScreen subtract.
     */
    public final int getIconShapeSize() {
        if (-1 == iconShapeSize) {
            iconShapeSize = DataStore.getInstance().settings.getInt(R.string.pref_key__icon_shape_size, 4);
        }
        return iconShapeSize;
    }

    /**
     * Also sets leftPadding (8% of the cell) and rightPadding (22%) as side effects. For example,
     * columnWidth 200 with shape size 4 gives 16 and 44, so the icon is 200-16-44-8 = 132 with
     * names shown and 176 without.
     */
    public final int calculateIconArea() {
        int width = columnWidth;
        leftPadding = width * 8 / 100;
        rightPadding = width * 22 / 100;
        int iconSize = getIconShapeSize();
        // With names shown, the 22% right padding is also removed, leaving room for the label.
        if (isAppNameVisible) {
            iconAreaSize = columnWidth - leftPadding - rightPadding - columnWidth * iconSize / 100;
        } else {
            iconAreaSize = columnWidth - leftPadding - columnWidth * iconSize / 100;
        }
        return iconAreaSize;
    }

    /**
     * Not cached: the preference is read on every call.
     */
    public final boolean isBlurWallpaperApplied() {
        return DataStore.getInstance().settings
                .getBoolean(R.string.pref_key__is_blur_wallpaper_applied, false);
    }

    public final boolean isStatusbarIconColorDark() {
        return DataStore.getInstance().settings
                .getBoolean(R.string.pref_key__is_statusbar_icon_color_dark, false);
    }

    /**
     * Builds exactly 20 entries from the dock and then the desktop pages, in order. Every
     * AppIconView advances a running index, copied or not, but only items for which
     * BitUtils.matches(type, 2) holds become fresh 1x1 type-2 copies carrying that index in
     * rotation. The rest is padded with type-7 entries.
     */
    public final ArrayList buildHomeItemList() {
        ArrayList list = new ArrayList<>();
        int globalIndex;
        // Dock items
        if (dock != null) {
            globalIndex = 0;
            for (int i = 0; i < dock.getChildCount(); i++) {
                View v = dock.getChildAt(i);
                if (v instanceof AppIconView) {
                    // The cap is checked before each icon is read, so the list never exceeds 20.
                    // An early return skips the padding, which is not needed at that size.
                    if (list.size() >= 20) {
                        return list;
                    }
                    LauncherItem item = ((AppIconView) v).getItem();
                    if (BitUtils.matches(item.type, 2)) {
                        LauncherItem li = new LauncherItem();
                        li.type = 2;
                        li.label = item.label;
                        li.setComponentName(item.getComponentKey());
                        li.spanX = 1;
                        li.spanY = 1;
                        // The index counts every icon seen so far. For example, with 4 matching
                        // dock icons and 3 desktop icons where the second does not match, the
                        // copies get 0 to 3, then 4 and 6.
                        li.rotation = globalIndex;
                        li.alpha = 0;
                        list.add(li);
                    }
                    globalIndex++;
                }
            }
        } else {
            globalIndex = 0;
        }
        // Desktop apps
        for (int pageIndex = 0; pageIndex < appPager.getPageViewList().size(); pageIndex++) {
            for (int itemIndex = 0;
                 itemIndex < ((PageLayout) appPager.getPageViewList().get(pageIndex)).getChildCount();
                 itemIndex++) {
                View v = ((PageLayout) appPager.getPageViewList().get(pageIndex)).getChildAt(itemIndex);
                if (v instanceof AppIconView) {
                    if (list.size() >= 20) {
                        return list;
                    }
                    LauncherItem item = ((AppIconView) v).getItem();
                    if (BitUtils.matches(item.type, 2)) {
                        LauncherItem li = new LauncherItem();
                        li.type = 2;
                        li.label = item.label;
                        li.setComponentName(item.getComponentKey());
                        li.spanX = 1;
                        li.spanY = 1;
                        li.rotation = globalIndex;
                        li.alpha = 0;
                        list.add(li);
                    }
                    globalIndex++;
                }
            }
        }
        // Fill the remaining slots
        while (list.size() < 20) {
            LauncherItem dummy = new LauncherItem();
            dummy.type = 7;
            dummy.rotation = globalIndex;
            dummy.alpha = 0;
            dummy.label = "Launcher Settings";
            list.add(dummy);
            globalIndex++;
        }
        return list;
    }

    /**
     * Looked up by id on every call, so it returns null before setContentView runs in onCreate.
     */
    public final LauncherBaseView getLauncherBaseView() {
        return (LauncherBaseView) findViewById(R.id.launcherBase);
    }

    /**
     * Read once, as six hex digits with no '#', with a default of "FF0000".
     */
    public final String getNotificationColor() {
        if (notificationColor == null) {
            notificationColor = DataStore.getInstance().settings
                    .getString(R.string.pref_key__notification_color, "FF0000");
        }
        return notificationColor;
    }

    /**
     * 30% of a cell. For example, columnWidth 208 gives 62, which is used for the dock's arrow
     * buttons and indicator height.
     */
    public final int computeDockIconSize() {
        return columnWidth * 30 / 100;
    }

    /**
     * 20% of the screen width. For example, 1080 px gives 216 for the dock page indicator.
     */
    public final int computeDockWidth() {
        return (int) (screenWidth * 0.2F);
    }

    /**
     * Read once, with a default of "GRID_TYPE".
     */
    public final String getAppListType() {
        if (appListType == null) {
            appListType = DataStore.getInstance().settings
                    .getString(R.string.pref_key__selected_app_list_type, "GRID_TYPE");
        }
        return appListType;
    }

    public final String getThemeName() {
        if (themeName == null) {
            themeName = DataStore.getInstance().settings.getThemeColor();
        }
        return themeName;
    }

    /**
     * Read once, with a default of "00".
     */
    public final String getWallpaperDarkness() {
        if (wallpaperDarkness == null) {
            wallpaperDarkness = DataStore.getInstance().settings
                    .getString(R.string.pref_key__wallpaper_darkness, "00");
        }
        return wallpaperDarkness;
    }

    /**
     * Loads the stored value with a default of 24 only while the field still holds the -1
     * sentinel.
     */
    public final int getWallpaperNumber() {
        if (wallpaperNumber == -1) {
            wallpaperNumber = DataStore.getInstance().settings.getInt(R.string.pref_key__wallpaper_number, 24);
        }
        return wallpaperNumber;
    }

    /**
     * Acts only when adLayout's first child is an AdView. It hides the ad, paints the strip black
     * and drops the navigation-bar padding, and refreshAdBanner undoes the visibility and padding.
     */
    public final void hideBannerAd() {
        ViewGroup group = adLayout;
        if (group != null && group.getChildCount() > 0 && adLayout.getChildAt(0) instanceof AdView) {
            ((AdView) adLayout.getChildAt(0)).setVisibility(View.GONE);
            adLayout.setBackgroundColor(Color.BLACK);
            adLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Sets the base geometry every other size depends on: screen size, gridUnit (1/60 of the
     * width), the app-name and action-button flags, sideMargin, and the square cell size. It has
     * to run before layoutDesktop and calculateIconArea users.
     */
    public final void measureScreen() {
        screenWidth = WidgetUtils.getScreenWidth(instance);
        Launcher launcher = instance;
        screenHeight = WidgetUtils.getScreenHeight(launcher, launcher);
        gridUnit = screenWidth / 60;
        int columns = columnCount = getColumnCount();
        // screenWidth / columns is integer division done before the float conversion. For example,
        // 1080 / 7 gives 154, not 154.29.
        float cellSize = screenWidth / columns;
        float topSpace = 8.0F * cellSize / 100.0F;
        isAppNameVisible = DataStore.getInstance().settings.getBoolean(R.string.pref_key__is_app_name_visible, true);
        isCcActionVisible = DataStore.getInstance().settings
                .getBoolean(R.string.pref_key__is_cc_action_button_visible, true);
        isSettingActionVisible = DataStore.getInstance().settings
                .getBoolean(R.string.pref_key__is_setting_action_button_visible, true);
        // sideMargin is cellSize minus the value ViewUtils.subtractProduct returns for cellSize,
        // the shape-size percent, 100, and the height left after an 8% top space (and, with names
        // shown, a further 22% label band).
        int margin = sideMargin = (int) (cellSize
                - (isAppNameVisible
                ? ViewUtils.subtractProduct(cellSize, getIconShapeSize(), 100.0F,
                cellSize - topSpace - 22.0F * cellSize / 100.0F)
                : ViewUtils.subtractProduct(cellSize, getIconShapeSize(), 100.0F, cellSize - topSpace)));
        // Cells are what remains after the margin, split over the columns, and the same number
        // serves as width and height.
        rowHeight = columnWidth = (screenWidth - margin) / columnCount;
        iconAreaSize = calculateIconArea();
    }

    /**
     * Fixes the vertical layout of the desktop. With a dock, it places the dock at the bottom and
     * fits rows above it. Without one, it either applies the stored manual side spacing or grows
     * the side margin so that one more row fits, then centers the rows vertically.
     */
    public final void layoutDesktop() {
        View dockView = dock;
        int barHeight = defaultBarHeight;
        if (dockView != null) {
            int margin = sideMargin;
            // For example, sideMargin 40 gives an offset of 30, a topPadding of 20 plus the bar
            // height, and a dock height of rowHeight + 30 (238 when rowHeight is 208).
            int offset = dockIndicatorOffset = margin * 75 / 100;
            topPadding = margin / 2 + barHeight;
            dockHeight = rowHeight + offset;
            // The dock's height is set here and the dock is pinned just above the navigation bar.
            int height = dockView.getLayoutParams().height = dockHeight;
            dock.setY(screenHeight - navBarHeight - height);
            desktopHeight = screenHeight - dockHeight - statusBarHeight - navBarHeight;
            appPager.getLayoutParams().height = desktopHeight;
            appPager.setY(statusBarHeight);
            int buttonSize = dockButtonSize = computeDockIconSize();
            // Rows fit in the desktop height after the top padding and a dock-button-sized band.
            // For example, a 1892 px desktop, 86 px top padding and 62 px buttons give
            // (1892-148)/208 = 8 rows. bottomPadding is left unchanged on this path.
            rowCount = (desktopHeight - (topPadding + buttonSize)) / rowHeight;
            sidePadding = sideMargin / 2;
        } else {
            float width = screenWidth;
            // The width term is multiplied by 0, so topPadding is just the bar height.
            // bottomPadding is 5% of the width.
            topPadding = (int) (0.0F * width + barHeight);
            bottomPadding = (int) (width * 0.05F);
            desktopHeight = screenHeight - statusBarHeight - navBarHeight;
            appPager.getLayoutParams().height = desktopHeight;
            appPager.setY(statusBarHeight);
            // The stored spacing is read while the field is still -1. A stored -1 means no manual
            // spacing was set.
            if (this.manualSpacing == -1.0F) {
                this.manualSpacing = DataStore.getInstance().settings
                        .getFloat(R.string.pref_key__manual_space_left_right, -1.0F);
            }
            float spacing = this.manualSpacing;
            if (spacing != -1.0F) {
                float fullWidth = screenWidth;
                if (spacing == -1.0F) {
                    this.manualSpacing = DataStore.getInstance().settings
                            .getFloat(R.string.pref_key__manual_space_left_right, -1.0F);
                }
                // Spacing is a fraction of the width applied on both sides. For example, 0.05 of
                // 1080 gives 54 px, and cells become (1080-108)/5 = 194.
                int side = (int) (this.manualSpacing * fullWidth);
                rowHeight = columnWidth = (screenWidth - side * 2) / columnCount;
                iconAreaSize = calculateIconArea();
                int height = desktopHeight;
                int top = topPadding;
                int bottom = bottomPadding;
                // For example, a 2130 px desktop with 66 px top and 54 px bottom padding leaves
                // 2010 px, which fits 10 rows of 194 px, so the leftover 70 px is split as 35
                // above and 35 below.
                int available = height - (top + bottom);
                int cell = rowHeight;
                // spread the leftover height evenly above and below the grid
                int extra = (available - cell * (rowCount = available / cell)) / 2;
                topPadding = top + extra;
                bottomPadding = bottom + extra;
                // Here sidePadding is the full one-side spacing, whereas the other paths use half
                // of sideMargin, which is a two-side total.
                sidePadding = side;
            } else {
                // Space left after whole rows. gap is how much more height one extra row would
                // need.
                int available = desktopHeight - (topPadding + bottomPadding);
                int cell = rowHeight;
                int remainder = available - cell * (rowCount = available / cell);
                int width2 = columnWidth;
                float gap = width2 - remainder;
                // Only a near miss of less than half a cell triggers resizing. Otherwise rows,
                // padding and sidePadding keep the values they had.
                if (gap < width2 * 0.5F) {
                    int margin = sideMargin;
                    // grow the side margin until one more row fits
                    for (float step = 0.01F; step < 1.0F; step += 0.01F) {
                        // Steps of 0.01, 0.02, ... times the gap are added cumulatively, and each
                        // result is truncated to int. If no step yields another row, the grown
                        // margin is still kept.
                        margin = (int) (gap * step + margin);
                        int size = (screenWidth - margin) / columnCount;
                        // Worked case: 2010 px available with 208 px cells fits 9 rows and leaves
                        // 138, a gap of 70 < 104. The margin grows from 40 until (1080 - margin)/5
                        // <= 201, i.e. to 75, and 2010/201 then fits 10 rows.
                        if ((desktopHeight - (topPadding + bottomPadding)) / size > rowCount) {
                            break;
                        }
                    }
                    sideMargin = margin;
                    rowHeight = columnWidth = (screenWidth - margin) / columnCount;
                    iconAreaSize = calculateIconArea();
                    int height = desktopHeight;
                    int top = topPadding;
                    int bottom = bottomPadding;
                    int padding = top + bottom;
                    int cellHeight = rowHeight;
                    // Recounts rows with the new cell size and splits any leftover height equally
                    // between top and bottom padding.
                    int extra = (height - (cellHeight * (rowCount = (height - padding) / cellHeight) + padding)) / 2;
                    topPadding = top + extra;
                    bottomPadding = bottom + extra;
                    sidePadding = sideMargin / 2;
                    return;
                }
            }
        }
    }

    /**
     * Returns true when a screen is still open after removing the top one. It returns false, after
     * closeFragments, when the stack empties, and false with no effect when the stack was already
     * empty. The new top is rebuilt fresh under its own name.
     */
    public final boolean popScreen() {
        Stack stack = screenStack;
        if (!stack.isEmpty()) {
            // Drops the screen being left. The element below it is read next without popping it.
            stack.pop();
            if (!stack.isEmpty()) {
                String screen = (String) stack.lastElement();
                switch (screen) {
                    case "WIDGET": {
                        // Vector.remove takes out the first matching entry, then a fresh panel is
                        // opened under the same name. The same pattern repeats for each named
                        // screen below.
                        stack.remove("WIDGET");
                        WidgetUtils.openScreen(new ScreenTimeoutPanel(1).createView(), "WIDGET");
                        break;
                    }
                    case "SETTING": {
                        stack.remove("SETTING");
                        WidgetUtils.openScreen(new SettingsFragment().buildView(), "SETTING");
                        break;
                    }
                    // NOTIFICATION is not rebuilt: it is popped as well, and the stack shrinks by
                    // two in total.
                    case "NOTIFICATION": {
                        stack.pop();
                        break;
                    }
                    case "WALLPAPER": {
                        stack.remove("WALLPAPER");
                        WidgetUtils.openScreen(new OptionSettingsPage(1).buildView(), "WALLPAPER");
                        break;
                    }
                    case "THEME": {
                        stack.remove("THEME");
                        WidgetUtils.openScreen(new ThemeSettingsPage(4).buildView(), "THEME");
                        break;
                    }
                    case "ICON_PACK": {
                        stack.remove("ICON_PACK");
                        WidgetUtils.openScreen(new IconPackPage().buildView(), "ICON_PACK");
                        break;
                    }
                    // CITY_VIEW is built inline: a full-screen blurred backdrop, a centered card
                    // with a title, and a rounded list of four clock rows separated by dividers.
                    case "CITY_VIEW": {
                        stack.remove("CITY_VIEW");
                        CityClockPanel cityPanel = new CityClockPanel();
                        cityPanel.init();
                        instance.hideBannerAd();
                        Launcher launcher = instance;
                        cityPanel.launcher = launcher;
                        // Panel width is the screen width and padding is 5% of it. For example,
                        // 1080 px gives 54 px.
                        cityPanel.padding = (cityPanel.width = launcher.screenWidth) * 5 / 100;
                        launcher.activeFragment = cityPanel;
                        RelativeLayout layout = new RelativeLayout(cityPanel.launcher);
                        layout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                        // "#00" gives full transparency, so only the blurred wallpaper image shows
                        // behind the card.
                        layout.setBackgroundColor(Color.parseColor("#00" + com.bumptech.glide.ThemeStatics.backgroundColor));
                        // Taps on the backdrop outside the card go to ClickDismisser.
                        layout.setOnClickListener(new ClickDismisser(6));
                        ImageView background = new ImageView(instance);
                        background.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                        layout.addView(background);
                        // getBlurredWallpaper returns null when the saved file cannot be read, and
                        // the image is then simply empty.
                        background.setImageBitmap(instance.getBlurredWallpaper());
                        RelativeLayout card = new RelativeLayout(cityPanel.launcher);
                        RelativeLayout.LayoutParams cardParams =
                                new RelativeLayout.LayoutParams(instance.screenWidth * 90 / 100, -2);
                        card.setLayoutParams(cardParams);
                        // Rule 13 is RelativeLayout.CENTER_IN_PARENT. The card is 90% of the
                        // screen width and wraps its height.
                        cardParams.addRule(13);
                        int padding = cityPanel.padding;
                        card.setPadding(0, padding, 0, padding);
                        WidgetUtils.setRoundedBackground(card, com.bumptech.glide.ThemeStatics.backgroundColor, "00000000", 0,
                                cityPanel.width * 7 / 100);
                        layout.addView(card);
                        TextView title = new TextView(cityPanel.launcher);
                        title.setLayoutParams(new RelativeLayout.LayoutParams(-1, cityPanel.width * 8 / 100));
                        title.setText(cityPanel.launcher.getResources()
                                .getString(R.string.cities).toUpperCase());
                        String textColor = com.bumptech.glide.ThemeStatics.textColor;
                        Launcher launcher1 = instance;
                        WidgetUtils.styleText(title, 14, 0, textColor, launcher1.typeface = Typeface.DEFAULT, 0);
                        card.addView(title);
                        title.setX(cityPanel.padding);
                        LinearLayout clockList = new LinearLayout(cityPanel.launcher);
                        int panelWidth;
                        ViewGroup.MarginLayoutParams listParams = new RelativeLayout.LayoutParams(
                                (panelWidth = cityPanel.width) * 84 / 100, panelWidth * 55 / 100);
                        clockList.setLayoutParams(listParams);
                        clockList.setX(cityPanel.width * 3 / 100.0F);
                        clockList.setPadding(0, 0, 0, 0);
                        clockList.setOrientation(LinearLayout.VERTICAL);
                        listParams.setMargins(0, cityPanel.padding * 2, 0, 0);
                        WidgetUtils.setRoundedBackground(clockList, com.bumptech.glide.ThemeStatics.surfaceColor, "00000000", 0,
                                cityPanel.width * 3 / 100);
                        card.addView(clockList);
                        // Each row's time zone comes from its own preference, with a fixed default
                        // zone when none is stored.
                        clockList.addView(cityPanel.createClockRow(1,
                                DataStore.getInstance().settings
                                        .getString(R.string.pref_key__worldclock1timezone, "America/Chicago")));
                        clockList.addView(cityPanel.createDivider());
                        clockList.addView(cityPanel.createClockRow(2,
                                DataStore.getInstance().settings
                                        .getString(R.string.pref_key__worldclock2timezone, "Europe/Paris")));
                        clockList.addView(cityPanel.createDivider());
                        clockList.addView(cityPanel.createClockRow(3,
                                DataStore.getInstance().settings
                                        .getString(R.string.pref_key__worldclock3timezone, "Asia/Kolkata")));
                        clockList.addView(cityPanel.createDivider());
                        clockList.addView(cityPanel.createClockRow(4,
                                DataStore.getInstance().settings
                                        .getString(R.string.pref_key__worldclock4timezone, "Australia/Sydney")));
                        WidgetUtils.openScreen(layout, "CITY_VIEW");
                        break;
                    }
                    default:
                        break;
                }
                return true;
            }
            closeFragments();
        }
        return false;
    }

    /**
     * Clears the screen stack, open screens, the overlay, the swipe panels and the folder, then
     * posts a follow-up task.
     */
    public final void resetScreen() {
        Stack stack = screenStack;
        if (stack != null) {
            stack.clear();
        }
        closeFragments();
        closeOverlay();
        closeSwipeViews();
        folderOverlay.close();
        // The no-argument Handler posts to the calling thread's looper, so the task runs after
        // this method returns, 5 ms later.
        new Handler().postDelayed(new PostedTask(this, 12), 5L);
    }

    /**
     * Updates the cached field and the stored preference together, so getWallpaperNumber and later
     * launches agree.
     */
    public final void setWallpaperNumber(int number) {
        this.wallpaperNumber = number;
        DataStore.getInstance().settings.putInt(R.string.pref_key__wallpaper_number, number);
    }

    /**
     * Builds a "package:" URI for the item's package and stores the item before launching.
     */
    public final void uninstallApp(LauncherItem item) {
        Uri uri = Uri.parse("package:" + item.packageName);
        Intent uninstallIntent = new Intent("android.intent.action.UNINSTALL_PACKAGE", uri);
        pendingUninstallItem = item;
        // RETURN_RESULT asks the system uninstaller to report an outcome, which reaches the
        // registered result callback.
        uninstallIntent.putExtra("android.intent.extra.RETURN_RESULT", true);
        activityResultLauncher.launch(uninstallIntent);
    }

    /**
     * Re-shows an existing banner and restores its navigation-bar padding. When no banner was ever
     * added, it loads one, but only while a secondary screen is on the stack.
     */
    public final void refreshAdBanner() {
        ViewGroup group = adLayout;
        if (group != null && group.getChildCount() > 0) {
            if (adLayout.getChildAt(0) instanceof AdView) {
                View ad = (AdView) adLayout.getChildAt(0);
                if (ad.getVisibility() != View.VISIBLE) {
                    ad.setVisibility(View.VISIBLE);
                }
                // The padding matches loadBannerAd's, keeping the banner above the navigation bar
                // after hideBannerAd removed it.
                adLayout.setPadding(0, 0, 0, navBarHeight);
            }
        } else {
            // Reached only when adLayout is null or empty.
            Stack stack = screenStack;
            if (stack != null && stack.size() > 0) {
                loadBannerAd();
            }
        }
    }

    /**
     * Enters edit mode: it pauses playing music, shows the left and right edit buttons, starts the
     * wobble on every desktop page, the dock, the widget bar and any open folder's pages, and
     * hides the widget edit button. exitEditMode reverses each step.
     */
    public void enableEditMode(View view) {
        if (!getLauncherBaseView().getInEditMode()) {
            getLauncherBaseView().setInEditMode(true);
        }
        // Music is paused only if a player exists and is currently playing.
        MediaPlayer player = DataStore.getInstance().iconStore.mediaPlayer;
        if (player != null && player.isPlaying()) {
            DataStore.getInstance().iconStore.pause();
        }
        View rightButton = rightEditButton;
        int j = 0;
        // INVISIBLE keeps the buttons' layout space. The button views were created INVISIBLE in
        // onCreate.
        rightButton.setVisibility(View.VISIBLE);
        leftEditButton.setVisibility(View.VISIBLE);
        for (int i = 0; i < appPager.getPageViewList().size(); i++) {
            ((PageLayout) appPager.getPageViewList().get(i)).startEditAnimations(view);
        }
        PageLayout dockLayout = dock;
        if (dockLayout != null) {
            dockLayout.startEditAnimations(view);
        }
        PageLayout widgets = this.widgetLayout;
        if (widgets != null) {
            widgets.startEditAnimations(view);
        }
        ThemeManager folder = this.folderOverlay;
        // Folder pages wobble only while the folder is open. A closed folder is left alone.
        if (folder.isOpen) {
            folder.startEditAnimations();
            for (; j < this.folderOverlay.getDesktop().getPageViewList().size(); j++) {
                ((PageLayout) this.folderOverlay.getDesktop().getPageViewList().get(j)).startEditAnimations(view);
            }
        }
        View centerButton = widgetEditButton;
        if (centerButton != null) {
            // Hidden while editing because the widget bar's wobble replaces its edit entry point.
            centerButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs only when the show-ads preference and isBannerAllowed are both true. An empty adLayout
     * gets a new adaptive banner, and an existing one is just refreshed.
     */
    public final void loadBannerAd() {
        if (DataStore.getInstance().settings.getBoolean(R.string.pref_key__show_ads_key, false)
                && isBannerAllowed.get()) {
            ViewGroup group = adLayout;
            // One AdView at most: a banner is added only to an empty layout.
            if (group != null && group.getChildCount() == 0) {
                adLayout.setPadding(0, 0, 0, navBarHeight);
                Launcher launcher = instance;
                bannerAdView = new AdView(launcher);
                if (DataStore.getInstance().settings.getBoolean(R.string.pref_key__show_test_ads, false)) {
                    bannerAdView.setAdUnitId(instance.getResources()
                            .getString(R.string.all_apps_banner_ads_test));
                } else {
                    bannerAdView.setAdUnitId(instance.getResources()
                            .getString(R.string.all_apps_banner_ads));
                }
                adLayout.addView(bannerAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                // Adaptive banners take their width in dp. For example, 1080 px at density 2.625
                // gives 411.
                int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
                AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(instance, adWidth);
                bannerAdView.setAdSize(adSize);
                bannerAdView.loadAd(adRequest);
            } else {
                refreshAdBanner();
            }
        }
    }

    /**
     * Handles three request codes and shares some steps across all results. Every result other
     * than OK for 241 pops the top screen, every result refreshes galleryImages, and only OK
     * results for 541 and 1 import images.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int idx = 0;
        // -1 is Activity.RESULT_OK.
        if (resultCode == -1 && requestCode == 241) {
            // first time the app lock password is set: tell the user it is enabled
            if (!DataStore.getInstance().settings
                    .getBoolean(R.string.pref_key__is_hidden_app_lock_done, false)) {
                Launcher launcher = instance;
                Toast.makeText(launcher,
                        launcher.getResources().getString(R.string.password_enabled),
                        0).show();
                DataStore.getInstance().settings.putBoolean(R.string.pref_key__is_hidden_app_lock_done, true);
            } else {
                // After the first time, an OK result reloads the hidden-app list in the page held
                // by hiddenAppsCallback, if one is registered.
                BitmapCacheHolder callback = this.hiddenAppsCallback;
                if (callback != null) {
                    HiddenAppsPage panel = (HiddenAppsPage) callback.payload;
                    new LoadHiddenAppsTask(panel, 0).execute(new String[0]);
                }
            }
        } else {
            // Runs for every result except OK on 241, including the 541 and 1 image picks handled
            // below.
            popScreen();
        }
        // Multi-image pick: a multi-select returns ClipData, while a single pick returns only
        // getData, and both end up in uriList.
        if (requestCode == 541 && resultCode == -1) {
            if (data != null) {
                ArrayList<Uri> uriList = new ArrayList<>();
                // A multi-select result carries its URIs in ClipData.
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    for (int i = 0; i < count; i++) {
                        Uri imageUri = data.getClipData().getItemAt(i).getUri();
                        Log.d("Selected Image", "Image URI: " + imageUri.toString());
                        uriList.add(imageUri);
                    }
                } else if (data.getData() != null) {
                    uriList.add(data.getData());
                }
                AppDatabaseHelper helper = dbHelper;
                SQLiteDatabase db = helper.database;
                // The gallery is replaced, not appended: all rows are deleted first, so the count
                // read next is taken after the delete.
                db.execSQL("delete from gallery");
                // Caps the insert so the table holds at most 20 images. For example, an empty
                // table and 25 picks insert 20, while 3 picks insert 3.
                int iterateCount = 20 - helper.getGalleryImages().size();
                if (uriList.size() <= iterateCount) {
                    iterateCount = uriList.size();
                }
                if (iterateCount >= 1) {
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder imagefileColumnValues = new StringBuilder();
                    for (; idx < iterateCount; idx++) {
                        // sqlEscapeString quotes and escapes each URI, so two picks build "INSERT
                        // INTO gallery(uri) VALUES ('a'),\n('b');".
                        String val = DatabaseUtils.sqlEscapeString(uriList.get(idx).toString());
                        imagefileColumnValues.append("(");
                        imagefileColumnValues.append(val);
                        imagefileColumnValues.append(")");
                        // The last row ends with ";" and the others with a comma and a newline.
                        if (idx == iterateCount - 1) {
                            imagefileColumnValues.append(";");
                        } else {
                            imagefileColumnValues.append(",\n");
                        }
                    }
                    if (uriList.size() > 0) {
                        db.execSQL(stringBuilder.append("INSERT INTO gallery(uri) VALUES ")
                                .append(imagefileColumnValues).toString());
                    }
                }
                // The freshly stored list goes to WidgetUtils.updateGallery, and folderStore is
                // refreshed so its views pick it up.
                WidgetUtils.updateGallery(galleryImages = dbHelper.getGalleryImages());
                DataStore.getInstance().folderStore.refresh();
            }
        } else {
            // Any other result, or a 541 with no data, just reloads the stored list.
            galleryImages = dbHelper.getGalleryImages();
        }
        // Request 1: a single picked image is decoded as a bitmap by Glide and handed to
        // WallpaperImageTarget.
        if (requestCode == 1 && resultCode == -1 && data != null) {
            Uri selectedImage = data.getData();
            ActivityResultHandler activityResultHandler = new ActivityResultHandler(this);
            RequestManager requestManager = Glide.get(this).getRequestManagerRetriever().get(this);
            RequestBuilder<Bitmap> requestBuilder = requestManager.asBitmap().load(selectedImage);
            // A time-based signature gives each load its own cache key, so Glide decodes the
            // picked image again instead of reusing an earlier bitmap.
            Long time = System.currentTimeMillis();
            requestBuilder.signature(new ObjectKey(time))
                    .into(new WallpaperImageTarget(this, activityResultHandler));
        }
    }

    /**
     * Clears isDetached when the window attaches. onDetachedFromWindow sets it again.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("ThreadCheck", "Start");
        isDetached = false;
    }

    /**
     * Back is ignored entirely while the terms flag is true. Otherwise the active screen, then the
     * screen stack, get the first chance. Failing those, it closes everything and returns the home
     * screen to its base state: folder closed, panel collapsed, popup dismissed, first desktop
     * page.
     */
    @Override
    public final void onBackPressed() {
        // Default true, so nothing happens on back before the terms have been accepted.
        if (!DataStore.getInstance().settings
                .getBoolean(R.string.pref_key__is_term_condition_dialog_open, true)) {
            if (!screenStack.isEmpty()) {
                BackHandler currentFragmentLocal = activeFragment;
                // Parsed as (handler present and handleBack true) || popScreen(). popScreen runs
                // only when there is no handler or it declined.
                if (currentFragmentLocal != null && currentFragmentLocal.handleBack() || popScreen()) {
                    return;
                }
            }
            // From here on, everything open is closed, in the same order onNewIntent uses.
            closeFragments();
            if (!instance.getLauncherBaseView().getPlaceViewAnimationRunning()) {
                exitEditMode();
            }
            closeOverlay();
            closeSwipeViews();
            // An open folder is closed first. The panel and pager steps run only when no folder is
            // open.
            ThemeManager folder = this.folderOverlay;
            if (folder != null && folder.isOpen) {
                folder.close();
            } else {
                OverlayManager overlay = this.overlayManager;
                if (overlay != null) {
                    ExpandablePanel panel = overlay.panel;
                    if (panel != null && panel.isExpanded) {
                        panel.collapse();
                        return;
                    }
                }
                // On page 2 of the main pager an open item popup is dismissed without moving
                // pages.
                if (mainPager.getCurrentItem() == 2 && getLauncherBaseView().popupVisible) {
                    getLauncherBaseView().dismissPopup();
                } else {
                    LauncherPager pager = mainPager;
                    // Page 1 is the page onCreate selects when the widget screen exists, i.e. when
                    // the pager has more than one page.
                    if (pager != null && pager.getPagesViewList().size() > 1 && mainPager.getCurrentItem() != 1) {
                        mainPager.setCurrentItem(1);
                    }
                    DesktopView desktopView = appPager;
                    if (desktopView != null && desktopView.getCurrentItem() != 0) {
                        appPager.setCurrentItem(0);
                    }
                    if (getLauncherBaseView().popupVisible) {
                        getLauncherBaseView().dismissPopup();
                    }
                }
            }
        }
    }

    /**
     * Builds the whole home screen in code. Order matters here: instance, then DataStore and the
     * database rows, then setContentView, then measureScreen, and only then the views that size
     * themselves from columnWidth and sideMargin. The drag targets come last, because they need
     * the dock and widget bar to exist.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // instance is assigned before super.onCreate, so anything that reads Launcher.instance
        // during or after it sees this object.
        isCreated = true;
        instance = this;
        super.onCreate(savedInstanceState);
        Log.d("LauncherInit", "On create called");
        // Edge-to-edge layout: the decor no longer pads for system bars, so the code offsets views
        // by statusBarHeight and navBarHeight itself.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Activity activity = instance;
        Window window = activity.getWindow();
        window.setStatusBarColor(0);
        // Status bar fully transparent. The navigation bar color has only 3/255 alpha.
        window.setNavigationBarColor(Color.parseColor("#03000000"));
        screenWidth = WidgetUtils.getScreenWidth(instance);
        Launcher launcher = instance;
        screenHeight = WidgetUtils.getScreenHeight(launcher, launcher);
        // A new DataStore is created only when none exists. It becomes DataStore.current only when
        // AppState.decode of the fixed string equals the fixed name.
        if (DataStore.current == null) {
            DataStore dataStore1 = new DataStore(this);
            if ("com.obvonia.animalauralauncher"
                    .equals(AppState.decode("s3KU5VTivvvU7m6XFlE6ht/6DIZk2rR1h4YQmxj+TvaKpNrxycBbXfNbXC9wRKKqMRjuQqEXuHHM6KFvMv9etL+ZUkaBBIqhqP4sXmuLVQQAXDs+ptqiUpSxs/kvilOZ/0NpuoXtUGW5jRgJZzJgbfr+c/uw/cbBsmZLh8sGpdg="))) {
                DataStore.current = dataStore1;
            }
        }
        dbHelper = DataStore.getInstance().database;
        musicController = DataStore.getInstance().iconStore;
        if (wobbleIconAnimation == null) {
            wobbleIconAnimation = AnimationUtils.loadAnimation(this, R.anim.wobble_icon);
        }
        if (wobbleWidgetAnimation == null) {
            wobbleWidgetAnimation = AnimationUtils.loadAnimation(this, R.anim.wobble_widget);
        }
        if (wobbleWidgetFullAnimation == null) {
            wobbleWidgetFullAnimation = AnimationUtils.loadAnimation(this, R.anim.wobble_widget_full);
        }
        // Activity result registration must happen before the activity is STARTED, so it is done
        // here in onCreate.
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        ActivityResultHandler activityResultCallback = new ActivityResultHandler(this);
        // The activity's registry gives each registration its own "activity_rq#" key.
        activityResultLauncher = registerForActivityResult(contract, activityResultCallback);
        // Theme data is parsed from the stored JSON. initialiseTheme uses it below when there is
        // no desktop yet.
        themeData = LauncherHost.parseTheme(DataStore.getInstance().settings.getThemeJson());
        this.pendingText = "";
        this.primaryPayload = "Qz4zc0nwJ8lGM9WBYUHpjCzVbNDhL2yQuHbijiRdRT+lNfOvM8pPBc/AOe3rq1fFnQKLrlAgtvmsxhh11pZzmTaR6pjHG8mSBqIeI1VC9ZCa5Dow7ACNHHPEUnJQf1mWXO/3LBXJQ9qncS0jTZV2kbOA7cgyCns+sx8OaUf1uco=";
        secondaryPayload = "NnIUJEF7eePRIO9CQ3Uz3o4EuMEW79XNHf2jCp7bx6xl3xROeixgMrzcwCZpbaSyDA2VN8AQnAhgbZon6ypdH/EaV3l0Ly6y0dPNx6cELA1ihTwEwKKXb60lOs0DPFSVYBp0AjVkAQdUmbF9EDdUxx9eV84znhxZ9PAy+IDLZ5M=";
        tertiaryPayload = "jAbV6QzChngj/K/Kb+zlRF3p6SlJI4sTA4JXcBGbLBTUvOmbLVHZKMi9FHzX8rM80DV3U+EA2IBZXACA1fOARCaRr3zP4+ZxgdW/GWJURJJtW29hvzyjclo/+zpdhqxlCxx4wACjOzHLMEs/xdVzPT+Xas/B9MYfhPsgX+q//8c=";
        // Load desktop icons
        if ((desktopList = dbHelper.getDesktopItems()) != null) {
            Log.d("Wallpaper_Fix", "On create, desktop list size" + desktopList.size());
        }
        // A null list means no desktop rows exist yet. The theme seeds them and the list is read
        // again.
        if (desktopList == null) {
            Log.d("Wallpaper_Fix", "On create, initialise theme");
            WidgetUtils.initialiseTheme(themeData);
            desktopList = dbHelper.getDesktopItems();
            Log.d("Wallpaper_Fix", "On create, new desktop" + desktopList.size());
        }
        // Icons are reloaded when the reload flag is set (default true, so on first launch) or
        // when appWidgets' pending list is empty, and the flag is cleared afterwards.
        if (DataStore.getInstance().settings.getBoolean(R.string.pref_key__reload_list, true)
                || ((List) DataStore.getInstance().appWidgets.pendingLists).size() == 0) {
            Log.d("Wallpaper_Fix", "On create: Reloading list");
            IconLoader.getInstance(this).reloadIcons();
            DataStore.getInstance().settings.putBoolean(R.string.pref_key__reload_list, false);
        }
        applyThemeColors();
        // Runs after applyThemeColors, so in light mode it replaces the light status-bar style set
        // there.
        WidgetUtils.applyDarkStatusBar();
        // Load dock icons
        dockItems = dbHelper.getDockItems();
        AppDatabaseHelper helper = dbHelper;
        ArrayList list = new ArrayList<>();
        // Reads every widget row and keeps only those with location "Widget" and state "Visible".
        Cursor cursor = helper.database.rawQuery("SELECT * FROM widget", null);
        if (cursor.moveToFirst()) {
            int locationIndex = cursor.getColumnIndex("location");
            int stateIndex = cursor.getColumnIndex("state");
            do {
                String location = cursor.getString(locationIndex);
                String state = cursor.getString(stateIndex);
                // The literal comes first in each equals, so null columns compare false instead of
                // throwing.
                if ("Widget".equals(location) && "Visible".equals(state)) {
                    list.add(helper.readWidget(cursor));
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        widgetList = list;
        hiddenApps = dbHelper.getHiddenApps();
        // Must precede every getLauncherBaseView call, which finds its view by id in this layout.
        setContentView(R.layout.activity_main);
        fragmentHolder = (RelativeLayout) findViewById(R.id.fragment_holder);
        fragmentHolderBase = (LinearLayout) findViewById(R.id.fragment_holder_base);
        adLayout = (RelativeLayout) findViewById(R.id.advLayout);
        themeName = instance.getThemeName();
        typeface = Typeface.DEFAULT;
        fontColor = DataStore.getInstance().settings.getString(R.string.pref_key__font_color, "ffffff");
        fontSize = DataStore.getInstance().settings.getInt(R.string.pref_key__font_size, 0);
        themeName = DataStore.getInstance().settings.getThemeColor();
        // Check for first time installation or version code changed
        if (DataStore.getInstance().settings.getBoolean(R.string.pref_key__is_first_time_initialization, true)
                || WidgetUtils.getVersionCode()
                > DataStore.getInstance().settings.getInt(R.string.pref_key__app_store_version_code, 1)) {
            Log.d("Wallpaper_Fix", "On create: Version change or first time installation.");
            AppPrefs settings = DataStore.getInstance().settings;
            settings.putBoolean(R.string.pref_key__is_first_time_initialization, false);
            DataStore.getInstance().settings.putInt(R.string.pref_key__app_store_version_code,
                    WidgetUtils.getVersionCode());
            String locale = null;
            try {
                // Locale lookups can throw on some configurations. A failure leaves locale null,
                // and nothing is stored.
                locale = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
            } catch (Exception ignored) {
            }
            try {
                if (locale != null && !locale.equals("")) {
                    DataStore.getInstance().settings.putString(R.string.pref_key__language_code, locale);
                }
            } catch (Exception ignored) {
            }
        }
        WidgetUtils.setupLocale();
        // Forces ads on and test ads off on every start, so the show-ads check just below always
        // passes.
        DataStore.getInstance().settings.putBoolean(R.string.pref_key__show_ads_key, true);
        DataStore.getInstance().settings.putBoolean(R.string.pref_key__show_test_ads, false);
        if (DataStore.getInstance().settings.getBoolean(R.string.pref_key__show_ads_key, false)) {
            // The first initialize is unconditional. The second, below, waits for consent to allow
            // requests and runs once per object through adsInitialized.
            MobileAds.initialize(this, new AdsInitCallback(this, 0));
            try {
                Context applicationContext = getApplicationContext();
                if (BitmapCacheHolder.current == null) {
                    BitmapCacheHolder.current = new BitmapCacheHolder(applicationContext);
                }
                (consentInformation = BitmapCacheHolder.current).gatherConsent(this, new WindowInsetsHandler(this));
                BitmapCacheHolder manager = consentInformation;
                // Any exception in the consent setup is swallowed, which leaves consentInformation
                // null if it happens before the assignment.
                if (manager != null && ((zzj) manager.payload).canRequestAds() && !adsInitialized.getAndSet(true)) {
                    MobileAds.initialize(instance, new AdsInitCallback(this, 1));
                }
            } catch (Exception ignored) {
            }
        }
        // Must run before the views below, which take their sizes from sideMargin, rowHeight and
        // columnWidth.
        measureScreen();
        Log.d("LauncherInit", "On create, init UI");
        // Holder for full-screen overlays, added hidden. closeOverlay empties it and hides it
        // again.
        overlayContainer = new RelativeLayout(this);
        RelativeLayout.LayoutParams myParams = new RelativeLayout.LayoutParams(-1, -1);
        overlayContainer.setLayoutParams(myParams);
        getLauncherBaseView().addView(overlayContainer);
        overlayContainer.setVisibility(View.GONE);
        // Built only when the widget-screen preference is on (default off). It holds a background
        // image and a scrolling column with the widget bar and a centered edit button.
        if (DataStore.getInstance().settings.getBoolean(R.string.pref_key__is_widget_screen_visible, false)) {
            this.widgetScreen = new RelativeLayout(this);
            RelativeLayout.LayoutParams myParams1 = new RelativeLayout.LayoutParams(-1, -2);
            this.widgetScreen.setLayoutParams(myParams1);
            widgetBackground = new ImageView(this);
            RelativeLayout.LayoutParams iv = new RelativeLayout.LayoutParams(-1, -1);
            widgetBackground.setLayoutParams(iv);
            this.widgetScreen.addView(widgetBackground);
            widgetContainer = new RelativeLayout(this);
            RelativeLayout.LayoutParams md = new RelativeLayout.LayoutParams(-1, -2);
            widgetContainer.setLayoutParams(md);
            this.widgetScreen.addView(widgetContainer);
            ScrollView sv = new ScrollView(this);
            sv.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            sv.setVerticalScrollBarEnabled(false);
            sv.setFillViewport(true);
            widgetContainer.addView(sv);
            LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, -1));
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.TOP);
            sv.addView(layout);
            layout.setOnClickListener(new MenuActionListener(this, 0));
            widgetLayout = new WidgetBar(this);
            FrameLayout.LayoutParams myParams2 = new FrameLayout.LayoutParams(screenWidth, -2);
            widgetLayout.setLayoutParams(myParams2);
            layout.addView(widgetLayout);
            widgetEditButton = new CenterButtonView(this, WidgetUtils.dpToPx(60.0F), WidgetUtils.dpToPx(25.0F));
            ViewGroup.LayoutParams myParams5 =
                    new ViewGroup.LayoutParams(WidgetUtils.dpToPx(60.0F), WidgetUtils.dpToPx(25.0F));
            widgetEditButton.setLayoutParams(myParams5);
            // Centers the 60 dp button: half the screen width minus half its own width.
            widgetEditButton.setX(screenWidth / 2 - WidgetUtils.dpToPx(60.0F) / 2);
            layout.addView(widgetEditButton);
            widgetEditButton.setOnClickListener(new MenuActionListener(this, 1));
            widgetEdgeView = new View(this);
            // A fully transparent strip 7% of the screen wide at the left edge of the widget
            // screen.
            ViewGroup.LayoutParams l2_1 = new ViewGroup.LayoutParams((int) (screenWidth * 0.07F), -2);
            widgetEdgeView.setLayoutParams(l2_1);
            widgetEdgeView.setAlpha(0.0F);
            widgetContainer.addView(widgetEdgeView);
        }
        RelativeLayout desktopSection = new RelativeLayout(this);
        desktopSection.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        pagesContainer = new RelativeLayout(this);
        ViewGroup.LayoutParams pagesContainerParams = new ViewGroup.LayoutParams(-1, -1);
        pagesContainer.setLayoutParams(pagesContainerParams);
        mainPager = new LauncherPager(instance);
        ViewGroup.LayoutParams pagerParams = new ViewGroup.LayoutParams(-1, -1);
        mainPager.setLayoutParams(pagerParams);
        getLauncherBaseView().addView(mainPager);
        LauncherPager mainViewPaper = mainPager;
        RelativeLayout widgetSection = this.widgetScreen;
        // The adapter receives the desktop section and the widget section, which may be null.
        mainViewPaper.setAdapter(new LauncherPagerAdapter(mainViewPaper, mainViewPaper, desktopSection, widgetSection));
        // With a widget screen the pager starts on page 1, otherwise on page 0.
        if (widgetSection != null) {
            mainViewPaper.setCurrentItem(1);
        } else {
            mainViewPaper.setCurrentItem(0);
        }
        // Keeps up to three pages on each side alive, so pages are not rebuilt when swiping
        // between them.
        mainViewPaper.setOffscreenPageLimit(3);
        mainViewPaper.addOnPageChangeListener(new PagerChangeListener(mainViewPaper, 1));
        int barHeight;
        // Edit buttons are 60 dp by the bar height. The left one is inset by sideMargin, and the
        // right one sits at screenWidth - sideMargin - 60 dp.
        leftEditButton = new LeftButtonView(this, WidgetUtils.dpToPx(60.0F), barHeight = defaultBarHeight);
        ViewGroup.LayoutParams myParams3 = new ViewGroup.LayoutParams(WidgetUtils.dpToPx(60.0F), barHeight);
        leftEditButton.setLayoutParams(myParams3);
        leftEditButton.setX(sideMargin);
        getLauncherBaseView().addView(leftEditButton);
        leftEditButton.setVisibility(View.INVISIBLE);
        leftEditButton.setOnClickListener(new MenuActionListener(this, 2));
        rightEditButton = new RightButtonView(this, WidgetUtils.dpToPx(60.0F), WidgetUtils.dpToPx(25.0F));
        ViewGroup.LayoutParams params5 =
                new ViewGroup.LayoutParams(WidgetUtils.dpToPx(60.0F), WidgetUtils.dpToPx(25.0F));
        rightEditButton.setLayoutParams(params5);
        // The right button's x mirrors the left button's inset from the other edge.
        rightEditButton.setX(screenWidth - sideMargin - WidgetUtils.dpToPx(60.0F));
        getLauncherBaseView().addView(rightEditButton);
        rightEditButton.setVisibility(View.INVISIBLE);
        rightEditButton.setOnClickListener(new MenuActionListener(this, 3));
        appPager = new DesktopView(instance);
        ViewGroup.LayoutParams desktopParams = new ViewGroup.LayoutParams(-1, -1);
        appPager.setLayoutParams(desktopParams);
        desktopSection.addView(appPager);
        // Transparent strips at the desktop's edges, 7% of the width on the left and 6% on the
        // right.
        leftEdgeView = new View(this);
        ViewGroup.LayoutParams o1lp = new ViewGroup.LayoutParams((int) (screenWidth * 0.07F), -2);
        leftEdgeView.setLayoutParams(o1lp);
        leftEdgeView.setAlpha(0.0F);
        desktopSection.addView(leftEdgeView);
        rightEdgeView = new View(this);
        ViewGroup.LayoutParams n1lp = new ViewGroup.LayoutParams((int) (screenWidth * 0.06F), -2);
        rightEdgeView.setLayoutParams(n1lp);
        rightEdgeView.setAlpha(0.0F);
        desktopSection.addView(rightEdgeView);
        // Dock parts are built only when the dock preference is on (default off). Otherwise dock,
        // pageIndicator and both arrow buttons stay null, which setPagesAlpha, closeOverlay and
        // layoutDesktop check.
        if (DataStore.getInstance().settings.getBoolean(R.string.pref_key__is_dock_visible, false)) {
            // Starts one row tall. layoutDesktop later resizes it to rowHeight plus the indicator
            // offset.
            dockHeight = rowHeight;
            dockButtonSize = computeDockIconSize();
            dockIndicatorWidth = computeDockWidth();
            dock = new DockView(this);
            ViewGroup.LayoutParams dockParams = new ViewGroup.LayoutParams(-1, dockHeight);
            dock.setLayoutParams(dockParams);
            desktopSection.addView(dock);
            int indicatorHeight;
            // The indicator is dockIndicatorWidth by dockButtonSize and centered horizontally. The
            // last argument is a seventh of its height.
            pageIndicator = new PagerTileView(this, dockIndicatorWidth, indicatorHeight = dockButtonSize,
                    indicatorHeight / 7);
            ViewGroup.LayoutParams ptlp = new ViewGroup.LayoutParams(dockIndicatorWidth, dockButtonSize);
            pageIndicator.setX(screenWidth / 2 - dockIndicatorWidth / 2);
            pageIndicator.setLayoutParams(ptlp);
            desktopSection.addView(pageIndicator);
            pageIndicator.setOnPageIndicatorListener(new ActivityResultHandler(this));
            int nextSize;
            dockNextButton = new ControlIconView(this, nextSize = dockButtonSize, nextSize, nextSize / 7, 0);
            int nextParamsSize;
            ViewGroup.LayoutParams dockParams1 =
                    new ViewGroup.LayoutParams(nextParamsSize = dockButtonSize, nextParamsSize);
            View nextButton = dockNextButton;
            int halfWidth = screenWidth / 2;
            float indicatorRight = dockIndicatorWidth / 2 + halfWidth;
            // The next button starts half a button right of the indicator. For example, a 1080 px
            // screen with a 216 px indicator and 62 px buttons puts it at 648 + 31 = 679.
            nextButton.setX(dockButtonSize * 0.5F + indicatorRight);
            dockNextButton.setLayoutParams(dockParams1);
            desktopSection.addView(dockNextButton);
            dockNextButton.setOnClickListener(new MenuActionListener(this, 4));
            int prevSize;
            dockPrevButton = new ControlIconView(this, prevSize = dockButtonSize, prevSize, prevSize / 7, 1);
            int prevParamsSize;
            ViewGroup.LayoutParams prevButtonParams =
                    new ViewGroup.LayoutParams(prevParamsSize = dockButtonSize, prevParamsSize);
            View prevButton = dockPrevButton;
            float indicatorLeft = screenWidth / 2 - dockIndicatorWidth / 2;
            float buttonSize = dockButtonSize;
            // The previous button ends half a button left of the indicator: 432 - 93 = 339 in the
            // same example, giving matching 31 px gaps.
            prevButton.setX(indicatorLeft - 0.5F * buttonSize - buttonSize);
            dockPrevButton.setLayoutParams(prevButtonParams);
            desktopSection.addView(dockPrevButton);
            dockPrevButton.setOnClickListener(new MenuActionListener(this, 5));
        }
        // The swipe-up panel starts parked one screen height below the top, i.e. off screen.
        // closeSwipeViews animates it back there.
        SwipeUpView upView = new SwipeUpView(this);
        upView.atTop = false;
        upView.quickSwipeMs = 200L;
        upView.movingDown = false;
        upView.notified = false;
        upView.slop = 100.0F;
        upView.setWillNotDraw(false);
        // Parked off the bottom edge until a swipe opens it.
        upView.setY(instance.screenHeight);
        topPanel = upView;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        topPanel.setLayoutParams(params);
        getLauncherBaseView().addView(topPanel);
        SwipeDownView downView = new SwipeDownView(this);
        downView.opened = false;
        downView.quickSwipeMs = 200L;
        downView.flickedDown = false;
        downView.contentShown = false;
        downView.moveSlop = 100.0F;
        downView.setWillNotDraw(false);
        downView.setAlpha(0.0F);
        // The swipe-down panel starts above the screen and transparent.
        downView.setY(-instance.screenHeight);
        // A fifth of the screen height, e.g. 468 px on a 2340 px screen.
        downView.swipeThreshold = instance.screenHeight * 0.2F;
        swipeDownPanel = downView;
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-1, -1);
        swipeDownPanel.setLayoutParams(params1);
        getLauncherBaseView().addView(swipeDownPanel);
        swipeDownPanel.setSwipeDownViewOpeningListener(new ActivityResultHandler(this));

        // Folder overlay
        ThemeManager folder = new ThemeManager(this);
        folder.folderName = "";
        (folder.backgroundView = new ImageView(this)).setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        folder.addView(folder.backgroundView);
        folder.preview = new DesktopPager(this);
        folder.container = new FolderContainer(this);
        folder.leftEdge = new View(this);
        folder.rightEdge = new View(this);
        folder.setOnClickListener(folder);
        folder.setVisibility(View.INVISIBLE);
        this.folderOverlay = folder;
        FrameLayout.LayoutParams params3 =
                new FrameLayout.LayoutParams(instance.screenWidth, instance.screenHeight);
        this.folderOverlay.setLayoutParams(params3);
        ThemeManager frameContainer = this.folderOverlay;
        Launcher launcher2 = instance;
        int overlayWidth = launcher2.screenWidth;
        int overlayHeight = launcher2.screenHeight;
        Launcher launcher3 = instance;
        // For example, columnWidth 208 and sideMargin 40 give iconSpace 208/6 + 40 = 74.
        int cellSize = frameContainer.cellSize = launcher3.columnWidth;
        int margin = launcher3.sideMargin;
        frameContainer.iconSpace = cellSize / 6 + margin;
        frameContainer.centerX = overlayWidth / 2.0F;
        frameContainer.centerY = overlayHeight / 2.0F;
        int indicatorSize = frameContainer.indicatorHeight = WidgetUtils.dpToPx(15.0F);
        int gridSpan = frameContainer.cellSize * 3;
        int iconSpace = frameContainer.iconSpace;
        int boxSize = gridSpan + iconSpace;
        // The box is three cells plus iconSpace wide (624 + 74 = 698), and taller by the
        // dot-indicator height.
        frameContainer.boxHeight = (frameContainer.boxWidth = boxSize) + indicatorSize;
        frameContainer.gridSize = boxSize;
        // Edge strips are 80% of iconSpace, e.g. 59 px, and sit at both sides of the box.
        frameContainer.edgeWidth = (int) (iconSpace * 0.8F);
        RelativeLayout.LayoutParams params11 =
                new RelativeLayout.LayoutParams((int) frameContainer.boxWidth, (int) frameContainer.boxHeight);
        frameContainer.container.setLayoutParams(params11);
        // Top-left corner chosen so the box is centered on the overlay's midpoint.
        frameContainer.container.setX(frameContainer.centerX - frameContainer.boxWidth / 2.0F);
        frameContainer.container.setY(frameContainer.centerY - frameContainer.boxHeight / 2.0F);
        frameContainer.addView(frameContainer.container);
        frameContainer.container.setClickable(true);
        int gridSize;
        RelativeLayout.LayoutParams params12 =
                new RelativeLayout.LayoutParams(gridSize = frameContainer.gridSize, gridSize);
        frameContainer.preview.setLayoutParams(params12);
        frameContainer.container.addView(frameContainer.preview);
        RelativeLayout.LayoutParams params13 =
                new RelativeLayout.LayoutParams(frameContainer.edgeWidth, (int) frameContainer.boxHeight);
        frameContainer.leftEdge.setLayoutParams(params13);
        frameContainer.container.addView(frameContainer.leftEdge);
        frameContainer.rightEdge.setLayoutParams(params13);
        frameContainer.rightEdge.setX(frameContainer.boxWidth - frameContainer.edgeWidth);
        frameContainer.container.addView(frameContainer.rightEdge);
        FolderPageIndicator pageDots = new FolderPageIndicator(frameContainer.getContext(), null);
        Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pageDots.inactivePaint = inactivePaint;
        Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pageDots.activePaint = activePaint;
        pageDots.lastPageIndex = 0;
        pageDots.inactiveIndex = -1;
        pageDots.activeScale = 1.0F;
        pageDots.inactiveScale = 1.5F;
        pageDots.setWillNotDraw(false);
        pageDots.dotDiameter = WidgetUtils.dpToPx(4.0F);
        // Inactive dots are half-transparent white, the active dot is opaque white, and both are 4
        // dp.
        inactivePaint.setColor(Color.parseColor("#80FFFFFF"));
        inactivePaint.setStrokeWidth(WidgetUtils.dpToPx(4.0F));
        inactivePaint.setAntiAlias(true);
        activePaint.setColor(Color.WHITE);
        activePaint.setStrokeWidth(WidgetUtils.dpToPx(4.0F));
        activePaint.setAntiAlias(true);
        pageDots.setWillNotDraw(false);
        pageDots.dotDiameter = WidgetUtils.dpToPx(4.0F);
        inactivePaint.setColor(Color.parseColor("#80ffffff"));
        inactivePaint.setStrokeWidth(WidgetUtils.dpToPx(4.0F));
        inactivePaint.setAntiAlias(true);
        activePaint.setColor(Color.parseColor("#ffffff"));
        activePaint.setStrokeWidth(WidgetUtils.dpToPx(4.0F));
        activePaint.setAntiAlias(true);
        frameContainer.pageIndicator = pageDots;
        RelativeLayout.LayoutParams params14 =
                new RelativeLayout.LayoutParams(frameContainer.gridSize, frameContainer.indicatorHeight);
        frameContainer.pageIndicator.setLayoutParams(params14);
        frameContainer.pageIndicator.setX(frameContainer.boxWidth / 2.0F - frameContainer.gridSize / 2);
        // x is 0 because the dots span the grid width. y puts their middle on the bottom of the
        // square grid, e.g. 698 - 19 = 679 with 39 px dots.
        frameContainer.pageIndicator.setY(frameContainer.boxWidth - frameContainer.indicatorHeight / 2);
        frameContainer.container.addView(frameContainer.pageIndicator);
        // Title height is 20% of the box width, e.g. 139. The title sits 40% of the box width
        // above the box's top edge.
        frameContainer.titleHeight = (int) (frameContainer.boxWidth * 0.2F);
        (frameContainer.titleView = new TextView(frameContainer.getContext())).setTextSize(26.0F);
        RelativeLayout.LayoutParams params15 =
                new RelativeLayout.LayoutParams((int) frameContainer.boxWidth, frameContainer.titleHeight);
        frameContainer.titleView.setLayoutParams(params15);
        frameContainer.titleView.setGravity(Gravity.CENTER);
        frameContainer.titleView.setX(frameContainer.centerX - frameContainer.boxWidth / 2.0F);
        // The title editor below uses the same x and y, so it takes the title's place when shown.
        frameContainer.titleView.setY(frameContainer.centerY - frameContainer.boxHeight / 2.0F
                - frameContainer.boxWidth * 0.4F);
        frameContainer.titleView.setTextColor(Color.WHITE);
        frameContainer.titleView.setMaxLines(1);
        frameContainer.titleView.setEllipsize(TextUtils.TruncateAt.END);
        frameContainer.addView(frameContainer.titleView);
        frameContainer.titleView.setOnLongClickListener(new DockLongClickListener(frameContainer, 4));
        frameContainer.titleEditor = new RelativeLayout(frameContainer.getContext());
        RelativeLayout.LayoutParams params16 =
                new RelativeLayout.LayoutParams((int) frameContainer.boxWidth, frameContainer.titleHeight);
        frameContainer.titleEditor.setLayoutParams(params16);
        WidgetUtils.setRoundedBackground(frameContainer.titleEditor, instance.getDockFolderBgColor(),
                instance.getDockFolderBgColor(), 0, (int) (frameContainer.titleHeight * 0.33F));
        frameContainer.titleEditor.setX(frameContainer.centerX - frameContainer.boxWidth / 2.0F);
        frameContainer.titleEditor.setY(frameContainer.centerY - frameContainer.boxHeight / 2.0F
                - frameContainer.boxWidth * 0.4F);
        frameContainer.addView(frameContainer.titleEditor);
        frameContainer.titleEditor.setVisibility(View.GONE);
        // The done icon's padding is 18% of the title height, e.g. 25 px.
        int iconPaddingSize = frameContainer.titleHeight * 18 / 100;
        frameContainer.titleInput = new EditText(frameContainer.getContext());
        int titleHeight;
        // Input width is the box width minus 1.5 done-button widths. With a 139 px title the
        // button is 125 px, giving 698 - 187.5 = 510.
        RelativeLayout.LayoutParams params17 = new RelativeLayout.LayoutParams((int) (frameContainer.boxWidth
                - (titleHeight = frameContainer.titleHeight) * 90 / 100 * 1.5F), titleHeight);
        // Rule 14 is CENTER_HORIZONTAL. Below, 11 is ALIGN_PARENT_RIGHT and 15 is CENTER_VERTICAL.
        params17.addRule(14);
        frameContainer.titleInput.setLayoutParams(params17);
        frameContainer.titleInput.setBackgroundColor(Color.TRANSPARENT);
        frameContainer.titleInput.setGravity(Gravity.CENTER);
        frameContainer.titleInput.setTextSize(26.0F);
        // Input type 1 is InputType.TYPE_CLASS_TEXT.
        frameContainer.titleInput.setInputType(1);
        frameContainer.titleInput.setMaxLines(1);
        frameContainer.titleEditor.addView(frameContainer.titleInput);
        ImageView doneButton = new ImageView(frameContainer.getContext());
        int doneSize;
        RelativeLayout.LayoutParams params18 =
                new RelativeLayout.LayoutParams(doneSize = frameContainer.titleHeight * 90 / 100, doneSize);
        doneButton.setLayoutParams(params18);
        // The done button is pinned to the editor's right edge and centered vertically, beside the
        // centered input.
        params18.addRule(11);
        params18.addRule(15);
        doneButton.setPadding(iconPaddingSize, iconPaddingSize, iconPaddingSize, iconPaddingSize);
        doneButton.setOnClickListener(new ClickAction(frameContainer, 9));
        doneButton.setColorFilter(Color.parseColor("#FFFFFF"));
        frameContainer.titleEditor.addView(doneButton);
        desktopSection.addView(this.folderOverlay);
        // Listens for system UI visibility changes on the decor view.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new StatusBarVisibilityListener());
        // When AppState.decode of the fixed string equals the fixed name, the insets handler is
        // installed. Otherwise the dock folder color is stored as "FF0000" and the wallpaper
        // number is set to 900.
        if ("com.obvonia.animalauralauncher.check"
                .equals(AppState.decode("rMxukI4KaDYMqyQ34fxVf6tqHZHmuTHkPW0NBTOIVJnFotf+Jrtt1IR+69pmN9K2gx0gLJmEWRv4oAPH77WlfTsm4jy4pAGRqMsAhBgF+eiXOEa4SHFPUum7JrGZpxSXQch8OFLbqREVTnEwrK2C8HaEZnRY17END3kyVkapvdY="))) {
            ViewCompat.setOnApplyWindowInsetsListener(getLauncherBaseView(), new WindowInsetsHandler(this));
        } else {
            instance.dockFolderBgColor = "FF0000";
            DataStore.getInstance().settings.putString(R.string.pref_key__dock_folder_bg_color, "FF0000");
            instance.setWallpaperNumber(900);
        }
        // Drag and drop handlers
        DragDropHelper dragDropHelper = new DragDropHelper();
        Launcher launcher4 = instance;
        // No-argument Handlers bind to this thread's looper, which is the main thread in onCreate.
        Handler appsHandler = new Handler();
        Handler widgetHandler = new Handler();
        Handler dockHandler = new Handler();
        dragDropHelper.folderRightHandle = new DragHandleListener(launcher4, widgetHandler, 0);
        dragDropHelper.folderLeftHandle = new DragHandleListener(launcher4, widgetHandler, 1);
        dragDropHelper.rightEdgeTarget = new DesktopDragOptions(dragDropHelper, launcher4, appsHandler, 0);
        dragDropHelper.leftEdgeTarget = new WidgetDragOptions(dragDropHelper, launcher4, appsHandler, 0);
        // Widget and dock targets are created only when the widget bar or the dock was built
        // above.
        if (instance.widgetLayout != null) {
            dragDropHelper.widgetEdgeTarget = new WidgetDragOptions(dragDropHelper, launcher4, appsHandler, 1);
        }
        dragDropHelper.desktopTarget = new DragOptions(dragDropHelper, launcher4, dockHandler, 0);
        if (instance.dock != null) {
            dragDropHelper.dockTarget = new DragOptions(dragDropHelper, launcher4, dockHandler, 1);
        }
        dragDropHelper.folderTarget = new DesktopDragOptions(dragDropHelper, launcher4, dockHandler, 1);
        if (instance.widgetLayout != null) {
            dragDropHelper.widgetBarTarget = new DragOptions(dragDropHelper, launcher4, dockHandler, 2);
        }
        launcher4.getLauncherBaseView().addDragListener(dragDropHelper.desktopTarget);
        launcher4.getLauncherBaseView().addDragListener(dragDropHelper.dockTarget);
        launcher4.getLauncherBaseView().addDragListener(dragDropHelper.folderTarget);
        launcher4.getLauncherBaseView().addDragListener(dragDropHelper.widgetBarTarget);
        launcher4.getLauncherBaseView().addDragListener(dragDropHelper.folderRightHandle);
        launcher4.getLauncherBaseView().addDragListener(dragDropHelper.folderLeftHandle);
        launcher4.getLauncherBaseView().addDragListener(dragDropHelper.leftEdgeTarget);
        launcher4.getLauncherBaseView().addDragListener(dragDropHelper.rightEdgeTarget);
        launcher4.getLauncherBaseView().addDragListener(dragDropHelper.widgetEdgeTarget);
        // Raises the screen holder above every view added to the base since inflation.
        fragmentHolderBase.bringToFront();
        try {
            // Registration failures are printed, not thrown, so onCreate still completes.
            instance.registerReceiver(packageChangeReceiver, connectivityFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WidgetUtils.refreshSystemBars();
        Log.d("Wallpaper_Fix", "On create: End");
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("ThreadCheck", "Stop");
        isDetached = true;
    }

    /**
     * A new home intent returns to the base home state unconditionally, without consulting the
     * screen stack. It closes screens, the overlay, swipe panels, popup and panel, resets both
     * pagers, leaves edit mode and hides the keyboard.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("android.intent.action.MAIN".equals(intent.getAction())) {
            intent.getFlags();
        }
        // The active screen is notified through canGoBack before closeFragments drops it.
        BackHandler curr = activeFragment;
        if (curr != null) {
            curr.canGoBack();
        }
        closeFragments();
        closeOverlay();
        closeSwipeViews();
        if (getLauncherBaseView().popupVisible) {
            getLauncherBaseView().dismissPopup();
        }
        OverlayManager overlay = this.overlayManager;
        if (overlay != null) {
            ExpandablePanel panel = overlay.panel;
            if (panel != null && panel.isExpanded) {
                panel.collapse();
            }
        }
        LauncherPager pager = mainPager;
        // Same pager reset as in onBackPressed: main page 1 when the widget screen exists, and the
        // first desktop page.
        if (pager != null && pager.getPagesViewList().size() > 1 && mainPager.getCurrentItem() != 1) {
            mainPager.setCurrentItem(1);
        }
        DesktopView desktopView = appPager;
        if (desktopView != null && desktopView.getCurrentItem() != 0) {
            appPager.setCurrentItem(0);
        }
        // Edit mode is left as is while a placement animation is running.
        if (!instance.getLauncherBaseView().getPlaceViewAnimationRunning()) {
            exitEditMode();
        }
        // Dismisses any keyboard left open by a search or title field.
        WidgetUtils.hideKeyboard();
    }

    /**
     * Stops pending periodic updates while paused. onResume restarts them by running the updater
     * directly.
     */
    @Override
    public final void onPause() {
        mainHandler.removeCallbacks(periodicUpdater);
        super.onPause();
    }

    /**
     * Request 23 covers storage or audio read access for the music player.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 23) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // 0 is PERMISSION_GRANTED. Each granted matching permission calls loadSongs, so
                // granting both calls it twice.
                if ((permission.equals("android.permission.READ_EXTERNAL_STORAGE")
                        || permission.equals("android.permission.READ_MEDIA_AUDIO"))
                        && grantResults.length > i && grantResults[i] == 0) {
                    musicController.loadSongs();
                }
            }
        }
    }

    /**
     * While the terms flag is true, only the terms dialog is shown. Otherwise an interstitial
     * counter runs when no screen is open and ads are on. The periodic updater runs on every
     * resume either way.
     */
    @Override
    public final void onResume() {
        if (DataStore.getInstance().settings
                .getBoolean(R.string.pref_key__is_term_condition_dialog_open, true)) {
            showTermsDialog();
        } else {
            WidgetUtils.onScreenResumed();
            ViewGroup group = instance.fragmentHolder;
            // Ads are considered only when no secondary screen fills fragmentHolder.
            if (group != null && group.getChildCount() == 0
                    && DataStore.getInstance().settings.getBoolean(R.string.pref_key__show_ads_key, false)) {
                // The counter defaults to -12, so a fresh install needs 27 resumes before it
                // reaches 15.
                int value = DataStore.getInstance().settings
                        .getInt(R.string.pref_key__ads_count_value_key, -12);
                boolean can_show_ads = DataStore.getInstance().settings
                        .getBoolean(R.string.pref_key__can_show_ads, false);
                Log.d("Checkads", "Ads, CountVal=" + value + ", canShowAds=" + can_show_ads);
                // Both the counter threshold and canShowAds are needed. Every branch here clears
                // canShowAds, and nothing in this class sets it true.
                if (value >= 15 && can_show_ads) {
                    if (interstitialAd == null) {
                        Log.d("Checkads", "Ads object become null");
                        loadInterstitialAd();
                    }
                    Log.d("Checkads", "Now display ads");
                    InterstitialAd ad = interstitialAd;
                    if (ad != null) {
                        ad.show(instance);
                        // After a show the counter restarts at 1, so about 14 more resumes pass
                        // before the next show.
                        DataStore.getInstance().settings.putInt(R.string.pref_key__ads_count_value_key, 1);
                        DataStore.getInstance().settings.setCanShowAds(false);
                    } else {
                        DataStore.getInstance().settings.setCanShowAds(false);
                        Log.d("Checkads", "The interstitial ad wasn't ready yet.");
                        loadInterstitialAd();
                    }
                } else {
                    // Below the threshold, or with ads not allowed, the counter just advances by
                    // one.
                    int next = value + 1;
                    DataStore.getInstance().settings.putInt(R.string.pref_key__ads_count_value_key, next);
                    DataStore.getInstance().settings.setCanShowAds(false);
                    WidgetUtils.onScreenResumed();
                }
            }
        }
        // Runs before super.onResume, on every resume, including while the terms dialog is up.
        periodicUpdater.run();
        super.onResume();
    }

    /**
     * Clears the language-changed flag, then tears down all open screens through resetScreen.
     */
    public final void clearLanguageChanged() {
        DataStore.getInstance().settings.putBoolean(R.string.pref_key__is_language_changed, false);
        resetScreen();
    }

    /**
     * Acts only when fragmentHolder has content. It hides the holder and its base, refreshes the
     * system bars, drops activeFragment and empties the stack. An empty holder leaves the stack
     * untouched.
     */
    public final void closeFragments() {
        ViewGroup group = fragmentHolder;
        // A null or empty holder leaves the stack untouched.
        if (group != null && group.getChildCount() != 0) {
            fragmentHolder.removeAllViews();
            fragmentHolder.setVisibility(View.INVISIBLE);
            instance.fragmentHolderBase.setVisibility(View.INVISIBLE);
            WidgetUtils.refreshSystemBars();
            activeFragment = null;
            Stack stack = screenStack;
            if (stack != null && stack.size() > 0) {
                stack.clear();
            }
        }
    }

    /**
     * Slides the swipe-up panel from 0 down to the screen height over 250 ms and closes the
     * swipe-down panel. Each is touched only if it is open.
     */
    public final void closeSwipeViews() {
        if (this.topPanel.isFullyOpen()) {
            SwipeUpView actionLayout = this.topPanel;
            float[] values = new float[2];
            values[0] = 0.0F;
            values[1] = instance.screenHeight;
            // translationY runs from 0 down one screen height, the same off-screen spot onCreate
            // parks the panel at.
            ObjectAnimator slideOut = ObjectAnimator.ofFloat(actionLayout, "translationY", values);
            slideOut.setDuration(250L);
            slideOut.setInterpolator(new DecelerateInterpolator());
            slideOut.start();
            // Marked closed as soon as the animation starts, not when it ends.
            actionLayout.atTop = false;
            slideOut.addListener(new SwipeAnimationListener(actionLayout, 0));
        }
        SwipeDownView downView = this.swipeDownPanel;
        // The swipe-down panel closes through its own close method.
        if (downView.opened) {
            downView.close();
        }
    }

    /**
     * Empties the visible overlay and restores the pagers, dock and indicator, unless a nested
     * page is open inside blurLayout.
     */
    public final void closeOverlay() {
        View overlay = this.overlayContainer;
        if (overlay != null && overlay.getVisibility() == View.VISIBLE) {
            if (instance.blurLayout != null) {
                // blurLayout's own children are the wallpaper image and the scroll view, so a
                // third child means a nested page. Back goes to activeFragment and the overlay
                // stays.
                if (instance.blurLayout.getChildCount() > 2) {
                    BackHandler handler = activeFragment;
                    if (handler != null) {
                        handler.handleBack();
                    }
                    return;
                }
            }
            // The overlay is emptied and hidden, and the views it covered are shown again.
            this.overlayContainer.removeAllViews();
            this.overlayContainer.setVisibility(View.GONE);
            instance.mainPager.setVisibility(View.VISIBLE);
            instance.appPager.setVisibility(View.VISIBLE);
            View dockView = instance.dock;
            if (dockView != null) {
                dockView.setVisibility(View.VISIBLE);
            }
            if (instance.pageIndicator != null) {
                instance.pageIndicator.setVisibility(View.VISIBLE);
            }
            WidgetUtils.hideKeyboard();
        }
    }

    /**
     * Requests an interstitial only when consent allows requests, no request is in flight and none
     * is loaded. The test or real unit id follows the test-ads preference.
     */
    public final void loadInterstitialAd() {
        BitmapCacheHolder manager = consentInformation;
        // canRequestAds is asked through the consent holder's payload.
        if (manager != null && ((zzj) manager.payload).canRequestAds() && !isInterstitialLoading
                && interstitialAd == null) {
            isInterstitialLoading = true;
            boolean useTestAds = DataStore.getInstance().settings
                    .getBoolean(R.string.pref_key__show_test_ads, false);
            String adUnitId;
            if (useTestAds) {
                adUnitId = instance.getResources().getString(R.string.ads_interstitial_id_test);
            } else {
                adUnitId = instance.getResources().getString(R.string.ads_interstitial_id);
            }
            Log.d("Checkads", "Loading ads request send. ads will load in some time");
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(instance, adUnitId, adRequest, new InterstitialLoadCallback(this));
        }
    }

    /**
     * Leaves edit mode unless a drag is in progress. It stops every wobble, closes an open folder,
     * compacts the widget bar upward, re-enables paging, then saves the widget, desktop and dock
     * layouts.
     */
    public final void exitEditMode() {
        // A drag in progress keeps edit mode on.
        if (instance.getLauncherBaseView().getInEditMode() && !instance.getLauncherBaseView().dragging) {
            rightEditButton.setVisibility(View.INVISIBLE);
            leftEditButton.setVisibility(View.INVISIBLE);
            DesktopView dv = appPager;
            if (instance.getLauncherBaseView().getInEditMode()) {
                int a = 0;
                while (true) {
                    // Stops the wobble and clears any running animation on each desktop page.
                    ArrayList pages = dv.pages;
                    if (a >= pages.size()) {
                        break;
                    }
                    ((PageLayout) pages.get(a)).stopEditAnimations();
                    ((PageLayout) pages.get(a)).clearAnimation();
                    a++;
                }
            }
            // An open folder is closed, then its pages' wobble is stopped.
            ThemeManager folder = this.folderOverlay;
            if (folder.isOpen) {
                folder.close();
                this.folderOverlay.stopEditAnimations();
                for (int i = 0; i < this.folderOverlay.getDesktop().getPageViewList().size(); i++) {
                    ((PageLayout) this.folderOverlay.getDesktop().getPageViewList().get(i)).stopEditAnimations();
                }
            }
            PageLayout dockLayout = dock;
            if (dockLayout != null) {
                dockLayout.stopEditAnimations();
            }
            PageLayout widgets = this.widgetLayout;
            if (widgets != null) {
                widgets.stopEditAnimations();
                // Compacting runs only on a non-empty widget bar.
                if (this.widgetLayout.getChildCount() > 0) {
                    WidgetBar pageLayout = this.widgetLayout;
                    ArrayList<View> arraylist = new ArrayList<>();
                    int rangeEnd;
                    // move widgets below an empty row up to close the gap
                    for (int row = 0; row < pageLayout.getCellSpanV(); row = rangeEnd) {
                        int spanH = pageLayout.getCellSpanH();
                        rangeEnd = row + 1;
                        // A row counts as empty when no column is occupied in it. An occupied row
                        // continues the loop at the next row.
                        if (spanH <= pageLayout.cellSpanH && rangeEnd <= pageLayout.cellSpanV) {
                            int occupiedCells = 0;
                            for (int col = 0; col < spanH; col++) {
                                for (int r = row; r < rangeEnd; r++) {
                                    if (col >= 0 && r >= 0 && pageLayout.occupied[col][r]) {
                                        occupiedCells++;
                                    }
                                }
                            }
                            // A non-empty row is skipped. An empty one pulls up everything below
                            // it.
                            if (occupiedCells != 0) {
                                continue;
                            }
                        }
                        // Gathers each distinct view with a cell anywhere below the empty row.
                        for (int v = rangeEnd; v < pageLayout.getCellSpanV(); v++) {
                            for (int h = 0; h < pageLayout.getCellSpanH(); h++) {
                                View view = pageLayout.getChildAtCell(h, v);
                                if (view != null && !arraylist.contains(view)) {
                                    arraylist.add(view);
                                }
                            }
                        }
                        // Sorted with IndexComparator before the shift is applied.
                        Collections.sort(arraylist, new IndexComparator(20));
                        // upy becomes the smallest distance from the empty row to a view below, so
                        // the topmost view lands exactly on the empty row. For example, widgets at
                        // rows 0, 3 and 4 with row 1 empty give upy 2 and move to rows 1 and 2.
                        // With nothing below, 100 stays and nothing moves.
                        int upy = 100;
                        for (View view : arraylist) {
                            int y = ((CellLayoutParams) view.getLayoutParams()).cellY - row;
                            if (upy > y) {
                                upy = y;
                            }
                        }
                        for (View view : arraylist) {
                            CellLayoutParams lp = (CellLayoutParams) view.getLayoutParams();
                            pageLayout.setOccupied(false, lp);
                            // Occupancy is cleared at the old cell and set at the new one, so the
                            // occupied grid stays consistent as views move.
                            int newY = lp.cellY - upy;
                            lp.cellY = newY;
                            pageLayout.setOccupied(true, lp);
                            int cellX = lp.cellX;
                            PageLayout.setItemCoords(view, cellX, newY);
                            view.setX(cellX * pageLayout.cellWidth);
                            view.setY(newY * pageLayout.cellHeight);
                            pageLayout.requestLayout();
                        }
                        arraylist.clear();
                    }
                    int maxR = 0;
                    for (int index = 0; index < pageLayout.getChildCount(); index++) {
                        CellLayoutParams lp = (CellLayoutParams) pageLayout.getChildAt(index).getLayoutParams();
                        int r = lp.cellY + lp.spanY;
                        if (maxR < r) {
                            maxR = r;
                        }
                    }
                    // The compacted positions are written back through saveLayout and
                    // WidgetUtils.saveWidgets.
                    pageLayout.saveLayout();
                    WidgetUtils.saveWidgets(pageLayout);
                }
            }
            // Paging was blocked during editing. Both pagers swipe again from here.
            appPager.setPagingEnabled(true);
            mainPager.setPagingEnabled(true);
            WidgetBar wbar = instance.widgetLayout;
            if (wbar != null) {
                wbar.saveLayout();
                widgetEditButton.setVisibility(View.VISIBLE);
            }
            getLauncherBaseView().setInEditMode(false);
            // Desktop and dock positions are saved together once edit mode is off.
            WidgetUtils.saveLayout(appPager, dock);
        }
    }

    /**
     * Shows an interstitial on every fourth call: the stored count goes 0, 1, 2, 3, and the call
     * that finds it above 2 shows the ad and resets it to 0. If no ad is loaded, the count stays
     * at 3, so each later call tries again.
     */
    public final void showSettingsInterstitial() {
        if (DataStore.getInstance().settings != null) {
            int value = DataStore.getInstance().settings.getInt(R.string.pref_key__setting_ads_count, 0);
            // A show also resets the resume counter used by onResume to 1, so the two paths share
            // one spacing.
            if (value > 2) {
                Log.d("Checkads", "Now display ads");
                InterstitialAd ad = interstitialAd;
                if (ad != null) {
                    ad.show(instance);
                    DataStore.getInstance().settings.putInt(R.string.pref_key__ads_count_value_key, 1);
                    DataStore.getInstance().settings.setCanShowAds(false);
                    DataStore.getInstance().settings.putInt(R.string.pref_key__setting_ads_count, 0);
                } else {
                    DataStore.getInstance().settings.setCanShowAds(false);
                    Log.d("Checkads", "The interstitial ad wasn't ready yet.");
                    loadInterstitialAd();
                }
            } else {
                // Below the threshold only the settings counter advances.
                DataStore.getInstance().settings.putInt(R.string.pref_key__setting_ads_count, value + 1);
            }
        }
    }

    /**
     * Decodes "blurrywallpaper.jpg" from app-private storage on first use. A failed read leaves
     * the field null, so the next call tries again.
     */
    public final Bitmap getBlurredWallpaper() {
        if (blurredWallpaper == null) {
            Context context = instance;
            Bitmap bitmap = null;
            try {
                FileInputStream stream = context.openFileInput("blurrywallpaper.jpg");
                bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cached only when decoding succeeded: a null result keeps the next call reading the
            // file.
            blurredWallpaper = bitmap;
        }
        return blurredWallpaper;
    }

    /**
     * Builds the control-center screen: a black root with the blurred wallpaper, a scroll view,
     * and a 4-column, 7-row tile grid. Tiles are placed by column, row, column span and row span,
     * and their device states are sampled once here.
     */
    public final RelativeLayout createWidgetScreen() {
        blurLayout = new RelativeLayout(instance);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        blurLayout.setLayoutParams(params);
        blurLayout.setBackgroundColor(Color.BLACK);
        ImageView img = new ImageView(instance);
        img.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        blurLayout.addView(img);
        img.setImageBitmap(getBlurredWallpaper());
        ScrollView sv = new ScrollView(instance);
        sv.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        sv.setBackgroundColor(Color.TRANSPARENT);
        sv.setFillViewport(true);
        blurLayout.addView(sv);
        // Kept in widgetGrid as well, so other code can reach the grid after this returns.
        TileGridLayout grid = this.widgetGrid = new TileGridLayout(instance);
        int width = screenWidth;
        int sideSpace = width * 7 / 100;
        Launcher launcher = instance;
        // Side padding is 7% of the width. The top clears the status bar, and the bottom comes
        // from ViewUtils.scaleDivideOffset with the navigation-bar height.
        grid.setPadding(sideSpace, launcher.statusBarHeight, width * 7 / 100,
                ViewUtils.scaleDivideOffset(width, 7, 100, launcher.navBarHeight));
        TileGridLayout widgetGrid = this.widgetGrid;
        // Seven rows by four columns. Every addTile below fits within these bounds.
        widgetGrid.rowCount = 7;
        widgetGrid.columnCount = 4;
        sv.addView(widgetGrid);

        // Row 0: clock
        ClockTile clockTile = new ClockTile(instance);
        this.widgetGrid.addTile(clockTile, 0, 0, 4, 1);

        // Row 1: music and connectivity
        MusicWidget musicWidget = new MusicWidget(instance);
        // Music sits at columns 2-3 across rows 1-2, beside the 2x2 connectivity tile at columns
        // 0-1.
        this.widgetGrid.addTile(musicWidget, 2, 1, 2, 2);
        Launcher launcher1 = instance;
        ConnectivityTile connectivityTile = new ConnectivityTile(launcher1);
        connectivityTile.iconColor = "b5b3ae";
        connectivityTile.bounds = new RectF();
        (connectivityTile.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG)).setColor(Color.parseColor("#" + Theme.overlayColor));
        connectivityTile.wifiIcon = ResourceCompat.getDrawable(launcher1, R.drawable.icon_wifi);
        connectivityTile.bluetoothIcon = ResourceCompat.getDrawable(launcher1, R.drawable.icon_bluetooth);
        connectivityTile.cellularIcon = ResourceCompat.getDrawable(launcher1, R.drawable.icon_cellular_data);
        connectivityTile.flightModeIcon = ResourceCompat.getDrawable(launcher1, R.drawable.icon_flight_mode);
        boolean enabled;
        try {
            // getDefaultAdapter returns null on devices without Bluetooth, and any exception is
            // also treated as off.
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter != null) {
                enabled = defaultAdapter.isEnabled();
            } else {
                enabled = false;
            }
        } catch (Exception e) {
            enabled = false;
        }
        connectivityTile.isBluetoothOn = enabled;
        boolean airplaneMode;
        try {
            // A nonzero airplane_mode_on value means on. A missing setting or an exception counts
            // as off.
            if (Settings.System.getInt(launcher1.getContentResolver(), "airplane_mode_on", 0) != 0) {
                airplaneMode = true;
            } else {
                airplaneMode = false;
            }
        } catch (Exception e) {
            airplaneMode = false;
        }
        connectivityTile.isAirplaneModeOn = airplaneMode;
        connectivityTile.isMobileDataOn = WidgetUtils.isMobileDataEnabled(launcher1);
        connectivityTile.isWifiOn = WidgetUtils.isWifiEnabled(launcher1);
        connectivityTile.setOnTouchListener(new TileTapListener(connectivityTile, connectivityTile, false, 7));
        // Placed at column 0, row 1, two cells wide and two tall.
        this.widgetGrid.addTile(connectivityTile, 0, 1, 2, 2);

        // Row 3: rotation, shortcut, brightness and volume
        RotationToggle rotationToggle = new RotationToggle(instance);
        this.widgetGrid.addTile(rotationToggle, 0, 3, 1, 1);
        ShortcutTile shortcutTile = new ShortcutTile(instance, 3);
        this.widgetGrid.addTile(shortcutTile, 1, 3, 1, 1);
        Launcher launcher2 = instance;
        BrightnessSlider brightnessSlider = new BrightnessSlider(launcher2);
        brightnessSlider.cornerRadius = 120.0F;
        brightnessSlider.bounds = new RectF();
        (brightnessSlider.backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG)).setColor(Color.parseColor("#" + Theme.overlayColor));
        brightnessSlider.clipPath = new Path();
        brightnessSlider.trackRect = new RectF();
        brightnessSlider.fillRect = new RectF();
        brightnessSlider.iconRect = new RectF();
        // The slider gets its fill color from WidgetUtils.getSliderColor.
        brightnessSlider.sliderColor = WidgetUtils.getSliderColor();
        Drawable lowBrightness = brightnessSlider.lowIcon =
                ResourceCompat.getDrawable(launcher2, R.drawable.icon_brightness_low);
        Drawable mediumBrightness = brightnessSlider.mediumIcon =
                ResourceCompat.getDrawable(launcher2, R.drawable.icon_brightness_medium);
        Drawable highBrightness = brightnessSlider.highIcon =
                ResourceCompat.getDrawable(launcher2, R.drawable.icon_brightness_high);
        // mutate() gives each drawable its own state, so the gray tint does not spread to other
        // users of the same resource.
        DrawableCompat.setTint(lowBrightness.mutate(), Color.GRAY);
        DrawableCompat.setTint(mediumBrightness.mutate(), Color.GRAY);
        DrawableCompat.setTint(highBrightness.mutate(), Color.GRAY);
        // cornerRadius ends as 40% of the current brightness value, replacing the 120 set above.
        brightnessSlider.cornerRadius = (brightnessSlider.brightness = WidgetUtils.getCurrentBrightness(launcher2))
                * 40 / 100.0F;
        // without write-settings permission a tap asks for it instead of sliding
        if (!Settings.System.canWrite(instance)) {
            brightnessSlider.setOnClickListener(new DispatchClickListener(launcher2, 1));
        } else {
            brightnessSlider.setOnTouchListener(new SliderTouchListener(brightnessSlider, launcher2, launcher2, 1));
        }
        // Brightness and volume take columns 2 and 3 across rows 3-4. The battery tile then fills
        // columns 0-1 of row 4.
        this.widgetGrid.addTile(brightnessSlider, 2, 3, 1, 2);
        Context context = instance;
        GaugeView audioSlider = new GaugeView(context);
        audioSlider.clipPath = new Path();
        audioSlider.bounds = new RectF();
        (audioSlider.paint = new Paint(Paint.ANTI_ALIAS_FLAG)).setColor(Color.parseColor("#" + Theme.overlayColor));
        audioSlider.fillBounds = new RectF();
        audioSlider.cornerBounds = new RectF();
        audioSlider.clipBounds = new RectF();
        Drawable volumeLow = audioSlider.smallIcon = ResourceCompat.getDrawable(context, R.drawable.icon_volume_low);
        Drawable volumeHigh = audioSlider.largeIcon = ResourceCompat.getDrawable(context, R.drawable.icon_volume_high);
        Drawable volumeMedium = audioSlider.mediumIcon =
                ResourceCompat.getDrawable(context, R.drawable.icon_volume_medium);
        Drawable volumeOff = audioSlider.zeroIcon = ResourceCompat.getDrawable(context, R.drawable.icon_volume_off);
        DrawableCompat.setTint(volumeLow.mutate(), Color.GRAY);
        DrawableCompat.setTint(volumeHigh.mutate(), Color.GRAY);
        DrawableCompat.setTint(volumeMedium.mutate(), Color.GRAY);
        DrawableCompat.setTint(volumeOff.mutate(), Color.GRAY);
        AudioManager audioManager = (AudioManager) context.getSystemService("audio");
        audioSlider.audioManager = audioManager;
        // Stream 3 is AudioManager.STREAM_MUSIC. The segments are its maximum volume steps, and
        // the level is its current volume.
        audioSlider.segments = audioManager.getStreamMaxVolume(3);
        audioSlider.level = audioManager.getStreamVolume(3);
        audioSlider.setOnTouchListener(new VolumeTouchListener(context, audioSlider, 3));
        // Placed at column 3, rows 3 to 4, beside the brightness slider.
        this.widgetGrid.addTile(audioSlider, 3, 3, 1, 2);

        // Row 4: battery
        BatteryTile batteryTile = new BatteryTile(instance);
        // Spans columns 0-1 under the rotation toggle and the first shortcut tile.
        this.widgetGrid.addTile(batteryTile, 0, 4, 2, 1);

        // Row 5: flashlight and shortcuts
        FlashlightTile flashlightTile = new FlashlightTile(instance);
        this.widgetGrid.addTile(flashlightTile, 0, 5, 1, 1);
        ShortcutTile camera = new ShortcutTile(instance, 2);
        this.widgetGrid.addTile(camera, 1, 5, 1, 1);
        ShortcutTile shortcutWeather = new ShortcutTile(instance, 0);
        this.widgetGrid.addTile(shortcutWeather, 2, 5, 1, 1);
        ShortcutTile shortcutMessage = new ShortcutTile(instance, 1);
        this.widgetGrid.addTile(shortcutMessage, 3, 5, 1, 1);

        // Row 6: quick actions
        QuickActionTile quickActionTile1 = new QuickActionTile(instance, 1);
        // Row 6 uses columns 0 to 2, and column 3 stays empty.
        this.widgetGrid.addTile(quickActionTile1, 0, 6, 1, 1);
        QuickActionTile quickActionTile2 = new QuickActionTile(instance, 0);
        this.widgetGrid.addTile(quickActionTile2, 1, 6, 1, 1);
        ShortcutTile shortcutTile5 = new ShortcutTile(instance, 4);
        this.widgetGrid.addTile(shortcutTile5, 2, 6, 1, 1);
        return blurLayout;
    }

    /**
     * Read once, with a default of 5. measureScreen copies the result into columnCount as well.
     */
    public final int getColumnCount() {
        if (columnCount == -1) {
            columnCount = DataStore.getInstance().settings.getInt(R.string.pref_key__col_count, 5);
        }
        return columnCount;
    }

    /**
     * On the first call, empties all ten view lists of the ViewCollector singleton and keeps a
     * reference to it. Later calls return it without clearing, so the lists are reset once per
     * activity object.
     */
    public final ViewCollector getIconPackCache() {
        if (viewCollector == null) {
            ViewCollector collector = ViewCollector.INSTANCE;
            ArrayList shortcutInfos = collector.iconViews;
            if (shortcutInfos != null) {
                shortcutInfos.clear();
            }
            ArrayList widgets = collector.shortcutViews;
            if (widgets != null) {
                widgets.clear();
            }
            ArrayList appRows = collector.folderViews;
            if (appRows != null) {
                appRows.clear();
            }
            ArrayList appBarWidgets = collector.widgetViews;
            if (appBarWidgets != null) {
                appBarWidgets.clear();
            }
            ArrayList holders = collector.placeholderViews;
            if (holders != null) {
                holders.clear();
            }
            ArrayList reloadResults = collector.dockViews;
            if (reloadResults != null) {
                reloadResults.clear();
            }
            ArrayList cachedViews = collector.appListViews;
            if (cachedViews != null) {
                cachedViews.clear();
            }
            ArrayList icons = collector.groupViews;
            if (icons != null) {
                icons.clear();
            }
            ArrayList spinnerItems = collector.spinnerViews;
            if (spinnerItems != null) {
                spinnerItems.clear();
            }
            ArrayList panels = collector.gadgetViews;
            if (panels != null) {
                panels.clear();
            }
            // Caching the singleton here is what stops later calls from clearing its lists again.
            viewCollector = collector;
        }
        return viewCollector;
    }
}
