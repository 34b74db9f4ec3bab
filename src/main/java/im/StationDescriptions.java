package im;

/**
 * The subtitle of a station: its number of stops, alone or with an extra note, in the app's
 * language. TextFormatter sets the two formats when the language changes and calls refresh();
 * the texts for up to eight stops are made once there, larger counts are formatted when asked.
 */
public final class StationDescriptions {
    /** The description with the stop count as its one argument. */
    public static String descriptionFormat;
    /** The description with the stop count and the extra note as its two arguments. */
    public static String descriptionWithExtrasFormat;
    /** Index n: the description of a station with n stops. */
    public static final String[] cachedStationDescriptions = new String[9];
    /** Index n: the text before the extra note, for a station with n stops. */
    public static final String[] cachedStationDescriptionsWithExtras1 = new String[9];
    /** Index n: the text after the extra note, for a station with n stops. */
    public static final String[] cachedStationDescriptionsWithExtras2 = new String[9];

    private StationDescriptions() {
    }

    public static void refresh() {
        for (int stopCount = 0; stopCount <= 8; stopCount++) {
            cachedStationDescriptions[stopCount] = String.format(descriptionFormat, stopCount);
            // The note goes where the marker stands; the texts on either side of it are kept.
            String marked = String.format(descriptionWithExtrasFormat, stopCount, "\u0000");
            int split = marked.indexOf('\u0000');
            cachedStationDescriptionsWithExtras1[stopCount] = marked.substring(0, split);
            cachedStationDescriptionsWithExtras2[stopCount] = marked.substring(split + 1);
        }
    }
}
