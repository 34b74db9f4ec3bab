/*
 * Holds no data; its adapter maps any JSON object to a new instance.
 */
package hu.torsalor.menetrend.api.responses;

import androidx.annotation.Keep;

import com.squareup.moshi.JsonClass;

@JsonClass(
   generateAdapter = true
)
@Keep
public final class ConsentResponse {
   public static final int $stable = 0;
}
