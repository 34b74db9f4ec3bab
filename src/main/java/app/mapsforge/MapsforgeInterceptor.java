/*
 * Serves map style JSON and rendered tiles for the host mapsforge.local from inside an OkHttp
 * interceptor, and passes every other URL on down the chain. intercept routes each request by URL
 * prefix. A style request reads a raw resource template and fills in the tile URL. A tile request
 * parses its coordinates from the path, looks up a generator that TileGeneratorCache holds through
 * a weak reference, and renders a PNG. Canceled calls and failures get responses from
 * ErrorResponseFactory. Tiles support ETag revalidation through If-None-Match.
 */
package app.mapsforge;

import android.content.res.Resources;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.szeged.R;

import app.maps.TileGenerator;
import app.maps.TileGeneratorCache;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import o7.IoUtils;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

public final class MapsforgeInterceptor implements Interceptor {

    public static final MapsforgeInterceptor instance = new MapsforgeInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The cast gives access to call() so cancellation can be checked. A chain of any other
        // class makes this cast throw ClassCastException.
        RealInterceptorChain interceptorChain = (RealInterceptorChain) chain;
        Request request = interceptorChain.request();
        String url = request.url().toString();

        // Prefixes are matched against the whole URL string, so query parameters play no part in
        // routing.
        if (url.startsWith("https://mapsforge.local/style")) {
            // A canceled call gets a 503 at once, before any resource is read or any tile is
            // rendered.
            return interceptorChain.call().isCanceled() ? ErrorResponseFactory.INSTANCE.buildErrorResponse(request, 503, "Canceled") : obtainStylejson(request);
        } else if (url.startsWith("https://mapsforge.local/tiles/")) {
            return interceptorChain.call().isCanceled() ? ErrorResponseFactory.INSTANCE.buildErrorResponse(request, 503, "Canceled") : obtainTile(request);
        } else {
            return interceptorChain.proceed(request);
        }
    }

    /**
     * Picks the dark variant when "style-dark" appears anywhere in the URL, query included. With a
     * tileUrl parameter the mapsforge template is used; without one an empty style is used.
     */
    private static Response obtainStylejson(Request request) {
        boolean darkMode = request.url().toString().contains("style-dark");
        String url = request.url().queryParameter("tileUrl");

        String json;
        Resources resources = App.getInstance().getResources();
        if (url != null) {
            String source = IoUtils.readText(resources.openRawResource(darkMode ? R.raw.mapbox_mapsforge_dark : R.raw.mapbox_mapsforge_light));
            // Every occurrence of the placeholder is replaced with the raw tileUrl value.
            json = source.replace("{#TILE-URL#}", url);
        } else {
            json = IoUtils.readText(resources.openRawResource(darkMode ? R.raw.mapbox_empty_dark : R.raw.mapbox_empty_light));
        }

        byte[] data;
        try {
            // UTF-8 is a charset every JVM must support, so the empty-body fallback below is not
            // reached in practice.
            data = json.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            data = new byte[0];
        }

        return buildSuccessResponse(request, data, "text/json");
    }

    private static Response obtainTile(Request request) {
        // Tile path after the prefix: mapId,z,x,y,tileSize
        String[] params = request.url().toString().substring(30).split(",");
        String mapId = params[0];
        int z = Integer.parseInt(params[1]);
        int x = Integer.parseInt(params[2]);
        int y = Integer.parseInt(params[3]);
        int tileSize = Integer.parseInt(params[4]);

        // The key is built from mapId and tileSize only, so all zoom levels and coordinates of one
        // map share one generator.
        String generatorKey = TileGeneratorCache.cacheKey(mapId, tileSize);
        TileGenerator tileGenerator = null;
        // The map is read only while holding TileGeneratorCache.lock. A generator that has already
        // been collected yields null and is handled as a missing entry.
        synchronized (TileGeneratorCache.lock) {
            WeakReference<?> reference = (WeakReference<?>) TileGeneratorCache.generators.get(generatorKey);
            if (reference != null) {
                tileGenerator = (TileGenerator) reference.get();
            }
        }

        if (tileGenerator == null) {
            return ErrorResponseFactory.INSTANCE.buildErrorResponse(request, 500, "Could not find tile generator for key: " + generatorKey);
        }

        try {
            // initialize runs on every tile request, before cacheKey is read. Any exception here
            // becomes a 500 with a fixed message and is not logged.
            tileGenerator.initialize(mapId, tileSize);
        } catch (Exception e) {
            return ErrorResponseFactory.INSTANCE.buildErrorResponse(request, 500, "Could not initialize tile generator");
        }

        // A non-null cacheKey serves as the ETag. An If-None-Match header that is exactly equal to
        // it returns 304 and skips rendering. Without a cacheKey, every request renders the tile.
        String cacheKey = tileGenerator.cacheKey;
        if (cacheKey != null) {
            String requestHash = request.header("If-None-Match");
            if (requestHash != null && requestHash.equals(cacheKey)) {
                return buildNotModifiedResponse(request, cacheKey, "image/png");
            }
        }

        try {
            // loadTile takes x, y, z in that order, unlike the z,x,y order used in the URL.
            byte[] data = tileGenerator.loadTile(x, y, z);
            // Tiles with an ETag get no no-cache headers, so clients may store them and revalidate
            // later. Tiles without one get the no-store variant.
            return cacheKey != null
                    ? buildSuccessResponse(request, data, "image/png", cacheKey)
                    : buildSuccessResponse(request, data, "image/png");
        } catch (Exception e) {
            e.printStackTrace();
            return ErrorResponseFactory.INSTANCE.buildErrorResponse(request, 500, "Could not generate tile image");
        }
    }

    /**
     * Used for style JSON and for tiles that have no cache key. The headers forbid any caching.
     */
    private static Response buildSuccessResponse(Request request, byte[] data, String contentType) {
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .header("Cache-Control", "no-cache, no-store, must-revalidate")
                .header("Pragma", "no-cache")
                .header("Expires", "0")
                .body(ResponseBody.create(data, MediaType.parse(contentType)))
                .build();
    }

    /**
     * Vary on If-None-Match marks the response as depending on that header, so revalidation
     * against the ETag gives a consistent result.
     */
    private static Response buildSuccessResponse(Request request, byte[] data, String contentType, String etag) {
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .header("ETag", etag)
                .header("Vary", "If-None-Match")
                .body(ResponseBody.create(data, MediaType.parse(contentType)))
                .build();
    }

    /**
     * The ETag is repeated on the 304 so the client keeps the same validator for its next request.
     */
    private static Response buildNotModifiedResponse(Request request, String etag, String contentType) {
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(304)
                .message("Not Modified")
                .header("ETag", etag)
                .header("Vary", "If-None-Match")
                .body(ResponseBody.create(new byte[0], MediaType.parse(contentType)))
                .build();
    }

}
