package com.bumptech.glide;

import android.content.Context;

import com.obvonia.animalauralauncher.Launcher;

import app.config.IconConfig;
import app.launcher.LauncherItem;
import app.launcher.WidgetUtils;
import widget.BaseWidget;

/**
 * The launcher's own statics under a library's package name: the widget factory, the own icon
 * packs and the long press of an app in the drawer.
 *
 * Widget numbers. A widget item carries its number in item.spanX; the catalogue (add-widget
 * panel, widget category popup) and the preset home layouts use these, and each builds one
 * design of its own WidgetType. The numbers marked "no catalogue entry" reach the designs that
 * the catalogue lists no number for.
 *
 *   DIGITAL_CLOCK  125 app.widget.clock.DigitalClockView     1142 app.widget4.ClockView
 *                 1144 widgets.DigitalClockWidget            1148 app.widget.ui.DigitalClockView
 *                 1149 widget.DigitalClockView               1150 app.clock.DigitalClockView
 *                 1152 app.widget5.ClockWidget
 *                 no catalogue entry: 1143 widgets3.DigitalClockWidget,
 *                 1145 wallpaper.views.DigitalClockView, 1147 widget.TimeTextView
 *   ANALOG_CLOCK  1243 app.widget2.AnalogClockView
 *   BATTERY       1045 app.widget3.BatteryWidget             1034 app.widgets.BatteryClockView
 *                 no catalogue entry: 1046 app.widget5.BatteryWidget
 *   WEATHER        369 weather.WeatherWidget (six days)      383 app.widget4.WeatherClockView
 *                  397 widgets3.WeatherWidget                400 app.widgets.WeatherWidgetView 2
 *                 1342 app.widgets.WeatherWidgetView 1      1343 app.widgets2.WeatherWidget 1
 *                 1344 a5.LiveWidgetView                    1345 app.widget.WeatherWidget
 *                 1346 app.widgets2.WeatherWidget 0         1347 app.widgets3.WeatherWidget
 *                 1348 app.widgets.WeatherWidgetView 0      1349 widgets.WeatherWidget
 *                 1350 app.widget.ui.WeatherView            1351 widgets3.WeatherWidget
 *   CALENDER       347 app.widgets2.DateWidget 1             425 app.widget.clock.CalendarView
 *                  469 app.widget2.CalendarWidget            483 app.widgets2.DateWidget 0
 *                  497 app.widget3.CalendarWidget            500 app.widget4.TodayView
 *                 1146 app.widget.CalendarWidget            1442 app.widgets3.CalendarWidget
 *                 1443 widgets.CalendarWidget               1444 wallpaper.views.WelcomeDayView
 *                 1445 app.widget.CalendarWidget            1451 app.widgets2.DateWidget 1
 *                 1452 app.widget3.CalendarWidget
 *   CUSTOMVIEW     800 app.widgets.SearchButtonView          869 app.widgets3.AssistantWidget
 *                 1742 wallpaper.views.ArchLogoView          1743 app.widget2.SearchWidget
 *                 1745 app.widget3.PieWidget                1747 app.widget4.SearchView
 *                 1748 widgets3.SearchBarWidget
 *   MUSIC_PLAYER   983 app.widget.MusicPlayerWidget
 */
public class WidgetFactory {

    /**
     * Builds the widget of the given number for item, or null for a number no design has.
     * preview: a fixed sample that neither refreshes nor takes touches (catalogue, editor).
     */
    public static BaseWidget createWidget(int number, Context context, LauncherItem item, boolean editable, boolean preview) {
        switch (number) {
            // DIGITAL_CLOCK
            case 125:
                return new app.widget.clock.DigitalClockView(context, item, editable, preview);
            case 1142:
                return new app.widget4.ClockView(context, item, editable, preview);
            case 1143:
                return new widgets3.DigitalClockWidget(context, item, editable, preview);
            case 1144:
                return new widgets.DigitalClockWidget(context, item, editable, preview);
            case 1145:
                return new wallpaper.views.DigitalClockView(context, item, editable, preview);
            case 1147:
                return new widget.TimeTextView(context, item, editable, preview);
            case 1148:
                return new app.widget.ui.DigitalClockView(context, item, editable, preview);
            case 1149:
                return new widget.DigitalClockView(context, item, editable, preview);
            case 1150:
                return new app.clock.DigitalClockView(context, item, editable, preview);
            case 1152:
                return new app.widget5.ClockWidget(context, item, editable, preview);
            // ANALOG_CLOCK
            case 1243:
                return new app.widget2.AnalogClockView(context, item, editable, preview);
            // BATTERY
            case 1034:
                return new app.widgets.BatteryClockView(context, item, editable, preview);
            case 1045:
                return new app.widget3.BatteryWidget(context, item, editable, preview);
            case 1046:
                return new app.widget5.BatteryWidget(context, item, editable, preview);
            // WEATHER
            case 369:
                return new weather.WeatherWidget(context, item, editable, preview);
            case 383:
                return new app.widget4.WeatherClockView(context, item, editable, preview);
            case 397:
            case 1351:
                return new widgets3.WeatherWidget(context, item, editable, preview);
            case 400:
                return new app.widgets.WeatherWidgetView(2, context, item, editable, preview);
            case 1342:
                return new app.widgets.WeatherWidgetView(1, context, item, editable, preview);
            case 1343:
                return new app.widgets2.WeatherWidget(1, context, item, editable, preview);
            case 1344:
                return new a5.LiveWidgetView(context, item, editable, preview);
            case 1345:
                return new app.widget.WeatherWidget(context, item, editable, preview);
            case 1346:
                return new app.widgets2.WeatherWidget(0, context, item, editable, preview);
            case 1347:
                return new app.widgets3.WeatherWidget(context, item, editable, preview);
            case 1348:
                return new app.widgets.WeatherWidgetView(0, context, item, editable, preview);
            case 1349:
                return new widgets.WeatherWidget(context, item, editable, preview);
            case 1350:
                return new app.widget.ui.WeatherView(context, item, editable, preview);
            // CALENDER
            case 347:
            case 1451:
                return new app.widgets2.DateWidget(1, context, item, editable, preview);
            case 425:
                return new app.widget.clock.CalendarView(context, item, editable, preview);
            case 469:
                return new app.widget2.CalendarWidget(context, item, editable, preview);
            case 483:
                return new app.widgets2.DateWidget(0, context, item, editable, preview);
            case 497:
            case 1452:
                return new app.widget3.CalendarWidget(context, item, editable, preview);
            case 500:
                return new app.widget4.TodayView(context, item, editable, preview);
            case 1146:
            case 1445:
                return new app.widget.CalendarWidget(context, item, editable, preview);
            case 1442:
                return new app.widgets3.CalendarWidget(context, item, editable, preview);
            case 1443:
                return new widgets.CalendarWidget(context, item, editable, preview);
            case 1444:
                return new wallpaper.views.WelcomeDayView(context, item, editable, preview);
            // CUSTOMVIEW
            case 800:
                return new app.widgets.SearchButtonView(context, item, editable, preview);
            case 869:
                return new app.widgets3.AssistantWidget(context, item, editable, preview);
            case 1742:
                return new wallpaper.views.ArchLogoView(context, item, editable, preview);
            case 1743:
                return new app.widget2.SearchWidget(context, item, editable, preview);
            case 1745:
                return new app.widget3.PieWidget(context, item, editable, preview);
            case 1747:
                return new app.widget4.SearchView(context, item, editable, preview);
            case 1748:
                return new widgets3.SearchBarWidget(context, item, editable, preview);
            // MUSIC_PLAYER
            case 983:
                return new app.widget.MusicPlayerWidget(context, item, editable, preview);
            default:
                return null;
        }
    }

    /**
     * The launcher's own icon packs, by the number stored in pref icon_pack_no: the drawing style
     * of the vector icons goes gradient, two-colour, plain round the numbers, each pack with its
     * own pair of colours; pack 13 (BaseIcon.PACK_OWN_COLOURS) gives every icon its own colours.
     */
    public static IconConfig ownIconPack(int number) {
        String[][] colours = {
                {"FF6A88", "FF99AC"}, {"4FACFE", "00F2FE"}, {"FFFFFF", "D3D3D3"},
                {"F6D365", "FDA085"}, {"43E97B", "38F9D7"}, {"000000", "404040"},
                {"A18CD1", "FBC2EB"}, {"FA709A", "FEE140"}, {"30CFD0", "330867"},
                {"667EEA", "764BA2"}, {"F093FB", "F5576C"}, {"5EE7DF", "B490CA"},
                {"C471F5", "FA71CD"}, {"FFFFFF", "000000"}};
        int index = number < 0 || number >= colours.length ? 0 : number;
        int style = index % 3;
        return new IconConfig(index, style, colours[index][0], colours[index][1], style != IconConfig.STYLE_PLAIN);
    }

    /**
     * The long press of an app in the drawer (type 1): instead of a drag, the app is put on the
     * home screen, in the first free cell of the desktop, or on a new page when none is free.
     */
    public static void addAppToHome(LauncherItem app, Object unused) {
        Launcher launcher = Launcher.instance;
        LauncherItem item = LauncherItem.createShortcut(app.getComponentKey(), app.label, app.color);
        item.rows = 1;
        item.columns = 1;
        int[] freeCell = launcher.appPager.findFreeCell(1, 1);
        int page;
        if (freeCell[0] != -1 && freeCell[1] != -1) {
            item.rotation = freeCell[0];
            item.alpha = freeCell[1];
            page = freeCell[2];
        } else {
            item.rotation = 0;
            item.alpha = 0;
            launcher.appPager.addPage();
            page = launcher.appPager.getPageViewList().size() - 1;
        }
        launcher.appPager.addItemToPage(page, item);
        launcher.appPager.setCurrentItem(page);
        WidgetUtils.refreshHomeScreen(launcher.appPager, launcher.dock);
        WidgetUtils.saveState();
    }
}
