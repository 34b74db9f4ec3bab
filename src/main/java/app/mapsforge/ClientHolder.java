/*
 * Holds one OkHttp client in a public mutable static field, which is never assigned here.
 */
package app.mapsforge;

public class ClientHolder {

    public static okhttp3.OkHttpClient client;

}
