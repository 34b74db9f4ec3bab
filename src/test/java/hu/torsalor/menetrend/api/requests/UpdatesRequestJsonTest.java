/*
 * Round-trips an UpdatesRequest through a Moshi adapter built with no custom adapters. It checks
 * the snake_case key names on the way out and field equality on the way back. It also checks that
 * a body lacking required fields fails to read.
 */
package hu.torsalor.menetrend.api.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import java.util.Collections;

import org.junit.Test;

/** The body of the update check, as the update flow sends it and the server reads it. */
public class UpdatesRequestJsonTest {
    private final JsonAdapter<UpdatesRequest> adapter = new Moshi.Builder().build().adapter(UpdatesRequest.class);

    @Test
    public void writesSnakeCaseAndReadsItBack() throws Exception {
        UpdatesRequest request = new UpdatesRequest("hu.torsalor.menetrend.szeged", 9763, "free", "android", 35,
                "maker", "model", "codename", "user", "device", null, null,
                Collections.singletonList(new UpdatesRequest.UpdatePackage("szeged", "szeged/main", 3, true, false)),
                Collections.singletonList(new UpdatesRequest.NotificationPreference("szeged", true)));

        String json = adapter.toJson(request);
        // The JSON itself is the failure message, to show which keys came out.
        assertTrue(json, json.contains("\"region_id\":\"szeged\"") && json.contains("\"app_version\":9763"));

        UpdatesRequest back = adapter.fromJson(json);
        // The lists are compared, so the equality of UpdatePackage and NotificationPreference
        // decides the result.
        assertEquals(request.packages, back.packages);
        assertEquals(request.notificationPreferences, back.notificationPreferences);
        // A device token that was never set reads back as null.
        assertNull(back.deviceToken);
    }

    @Test
    public void missingRequiredFieldIsRejected() {
        // app_id is set and device_token is present, even as null, yet the read still throws
        // because the other required fields are missing.
        assertThrows(JsonDataException.class, () -> adapter.fromJson("{\"app_id\":\"x\",\"device_token\":null}"));
    }
}
