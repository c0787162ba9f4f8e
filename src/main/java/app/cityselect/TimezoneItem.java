package app.cityselect;

// Container class for an entry in the timezone list.
public final class TimezoneItem {
    /**
     * Holds the zone id exactly as given; it is shown as the row label.
     */
    public final String zoneId;

    public TimezoneItem(String str) {
        this.zoneId = str;
    }
}
