/*
 * Holds the status code, error text and message of an error body, with value equality, hashing and
 * a readable string built from all three fields. ErrorResponseJsonAdapter creates instances from
 * JSON and writes them back, reading the code from the "status_code" key.
 */
package hu.torsalor.menetrend.helpers.geo.api.responses;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ErrorResponse {
    public final int statusCode;
    public final String error;
    public final String message;

    public ErrorResponse(@Json(name = "status_code") int statusCode, String error, String message) {
        this.statusCode = statusCode;
        this.error = error;
        this.message = message;
    }

    /**
     * Returns a new instance instead of changing this one, because every field is final.
     */
    public final ErrorResponse copy(@Json(name = "status_code") int statusCode, String error, String message) {
        return new ErrorResponse(statusCode, error, message);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorResponse)) {
            return false;
        }
        ErrorResponse response = (ErrorResponse) other;
        if (statusCode != response.statusCode) {
            return false;
        }
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so a null
        // error matches only another null error.
        if (!Intrinsics.areEqual(error, response.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(message, response.message)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: statusCode 404 with both strings null gives 404*31 = 12524, then (12524+0)*31 =
        // 388244, then 388244+0 = 388244.
        int result = statusCode * 31;
        String error = this.error;
        result = (result + (error == null ? 0 : error.hashCode())) * 31;
        String message = this.message;
        return result + (message != null ? message.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("ErrorResponse(statusCode=").append(statusCode).append(", error=").append((Object) error)
                .append(", message=").append(message).append(')').toString();
    }
}
