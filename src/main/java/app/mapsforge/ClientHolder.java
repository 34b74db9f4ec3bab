package app.mapsforge;

/**
 * Shared static holder; assigned and read elsewhere.
 */
public class ClientHolder {

    public static tk.a0_2 client;

}
