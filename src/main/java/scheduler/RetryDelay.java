/*
 * Reads a JSON response object to get how long to wait before the next request, accepting the wait
 * as either a JSON number or a numeric string.
 */
package scheduler;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.io.Reader;

@AutoValue
public abstract class RetryDelay {
  public abstract long getNextRequestWaitMillis();

  /**
   * Returns at the first nextRequestWaitMillis field; any fields before it are skipped whole, so
   * {"a":[1],"nextRequestWaitMillis":"1500"} gives 1500. A non-numeric string makes Long.parseLong
   * throw NumberFormatException.
   */
  public static RetryDelay parse(Reader input) throws IOException {
    JsonReader jsonReader = new JsonReader(input);
    try {
      jsonReader.beginObject();
      while (jsonReader.hasNext()) {
        String name = jsonReader.nextName();
        if (name.equals("nextRequestWaitMillis")) {
          if (jsonReader.peek() == JsonToken.STRING) {
            String nextRequestWaitMillis = jsonReader.nextString();
            return new RetryDelayValue(Long.parseLong(nextRequestWaitMillis));
          }
          long nextRequestWaitMillis = jsonReader.nextLong();
          return new RetryDelayValue(nextRequestWaitMillis);
        } else {
          jsonReader.skipValue();
        }
      }
      // Reached when the object ends without the field, which includes an empty object.
      throw new IOException("Response is missing nextRequestWaitMillis field.");
    } finally {
      // Runs on every path and closes the JsonReader, which also closes the Reader passed in.
      jsonReader.close();
    }
  }
}
