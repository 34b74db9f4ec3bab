/*
 * Builds error responses locally, so that an interceptor can answer a request without any network
 * traffic. MapsforgeInterceptor uses these responses for canceled calls and for failures while
 * loading tiles.
 */
package app.mapsforge;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ErrorResponseFactory {

    public static final ErrorResponseFactory INSTANCE = new ErrorResponseFactory();

    /**
     * The error text becomes both the HTTP reason phrase and the plain-text body. The three cache
     * headers tell clients not to store the failure, so a later retry is served fresh.
     */
    public final Response buildErrorResponse(Request request, int statusCode, String errorMessage) {
        ResponseBody body = ResponseBody.create(errorMessage, MediaType.parse("text/plain"));
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(statusCode)
                .message(errorMessage)
                .header("Cache-Control", "no-cache, no-store, must-revalidate")
                .header("Pragma", "no-cache")
                .header("Expires", "0")
                .body(body)
                .build();
    }

}
