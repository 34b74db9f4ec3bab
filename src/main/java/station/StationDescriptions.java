package station;

/**
 * The text under a station's name: its stop count, with an optional extra text, in the formats the
 * current locale gives (TextFormatter sets them and calls refresh()). The texts for 0 to 8 stops
 * are made once per locale; a station with more stops formats its own.
 */
public final class StationDescriptions {

    /** Takes the stop count (%d). */
    public static String stationDescriptionFormat = "%d";

    /** Takes the stop count and the extra text, in that order. */
    public static String stationDescriptionFormatWithExtras = "%d %s";

    /** The description for n stops, n from 0 to 8. */
    public static String[] cachedStationDescriptions = new String[9];

    /** The text before and after the extra text in the description for n stops, n from 0 to 8. */
    public static String[] cachedStationDescriptionsWithExtras1 = new String[9];
    public static String[] cachedStationDescriptionsWithExtras2 = new String[9];

    static {
        refresh();
    }

    private StationDescriptions() {
    }

    public static void refresh() {
        // A character no extra text holds marks where the extra text goes.
        String marker = "\u0000";
        for (int count = 0; count <= 8; count++) {
            cachedStationDescriptions[count] = String.format(stationDescriptionFormat, count);
            String withExtras = String.format(stationDescriptionFormatWithExtras, count, marker);
            int at = withExtras.indexOf(marker);
            cachedStationDescriptionsWithExtras1[count] = withExtras.substring(0, at);
            cachedStationDescriptionsWithExtras2[count] = withExtras.substring(at + marker.length());
        }
    }
}
