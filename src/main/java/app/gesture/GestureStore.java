package app.gesture;

import java.util.ArrayList;

import widget.WidgetType;
import widgetspec.WidgetSpec;

/**
 * Two jobs under one name. Built with a kind (new GestureStore(0)) it is the widget catalogue of
 * one category: add(type, width, height, number) appends a WidgetSpec to entries. The shared
 * instance in DataStore is the quote store: gestures holds the quote widgets' listeners that
 * PeriodicTask advances, entries counts the quote widgets ViewCollector finds.
 */
public final class GestureStore {
    public static GestureStore instance;
    public final int kind;
    public ArrayList entries;
    public ArrayList gestures = new ArrayList();

    public GestureStore() {
        // The no-argument form is kind 1; catalogues pass their own kind.
        this(1);
    }

    public GestureStore(int kind) {
        this.kind = kind;
    }

    /** Catalogue entry; the label is the category's name as the preset layouts write it. */
    public final void add(WidgetType type, int width, int height, int number) {
        // entries stays null until the first add, so a catalogue with no widgets has null, not an
        // empty list.
        if (entries == null) {
            entries = new ArrayList();
        }
        entries.add(new WidgetSpec(type, width, height, number, labelOf(type)));
    }

    public static String labelOf(WidgetType type) {
        switch (type) {
            case DIGITAL_CLOCK:
                return "Digital Clock";
            case ANALOG_CLOCK:
                return "Analog Clock";
            case BATTERY:
                return "Battery";
            case WEATHER:
                return "Weather";
            case CALENDER:
                return "Calendar";
            case CUSTOMVIEW:
                return "Google";
            case MUSIC_PLAYER:
                return "Music";
            // Any other type is labelled with its enum constant name.
            default:
                return type.name();
        }
    }
}
