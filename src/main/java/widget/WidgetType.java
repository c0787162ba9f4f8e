package widget;

/**
 * The kinds of home-screen widget. The order is fixed: ViewCollector sorts placed widgets into
 * its listener lists by ordinal, and the add-widget catalogue switches on it. The tree has widget
 * designs for DIGITAL_CLOCK, ANALOG_CLOCK, BATTERY, WEATHER, CALENDER, CUSTOMVIEW and MUSIC_PLAYER
 * only; the others are named after the stores ViewCollector files them in.
 */
public enum WidgetType {
    /**
     * Ordinals count from 0. New kinds go after HOURLY, since inserting one would shift every
     * later ordinal.
     */
    DIGITAL_CLOCK,
    ANALOG_CLOCK,
    BATTERY,
    WEATHER,
    CALENDER,
    // 5: counted with the app lists
    ICON_ARRANGE,
    // 6: not collected
    UNUSED_6,
    // 7: told when the launcher's state flags flip (fonts.SpinnerItem)
    STATUS,
    /**
     * 8
     */
    CUSTOMVIEW,
    // 9: counted in the photo store that PeriodicTask refreshes
    PHOTOS,
    /**
     * 10
     */
    MUSIC_PLAYER,
    // 11: not collected
    UNUSED_11,
    // 12: counted in the quote store (GestureStore)
    QUOTES,
    // 13: the hourly holders
    HOURLY
}
