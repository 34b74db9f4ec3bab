/*
 * A checked IOException subtype that adds no message, fields or methods of its own.
 */
package app.elmebex.api;

import java.io.IOException;

public final class CancelledException extends IOException {
}
