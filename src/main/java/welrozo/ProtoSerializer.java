/*
 * DataStore serializer that keeps one RouteSelection as protobuf bytes, with the empty default
 * instance as the value of a store with no data. Checked exceptions from parsing and writing pass
 * through sneakyThrow.
 */
package welrozo;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.Serializer;

import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.routes.model.RouteSelection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ProtoSerializer implements Serializer<RouteSelection> {
	public static final RouteSelection defaultInstance;
	public static final ProtoSerializer INSTANCE;

	public RouteSelection getDefaultValue() {
		return defaultInstance;
	}

	/**
	 * The continuation is unused; parsing runs synchronously on the calling thread.
	 */
	public Object readFrom(InputStream inputStream, Continuation<? super RouteSelection> $completion) {
		try {
			RouteSelection selection = RouteSelection.parseFrom(inputStream);
			return selection;
		} catch (InvalidProtocolBufferException exception) {
			// Bad bytes become CorruptionException, which DataStore handles as corruption rather
			// than as an ordinary read failure.
			throw ProtoSerializer.<RuntimeException>sneakyThrow(new CorruptionException("Cannot read proto.", exception));
		} catch (IOException e) {
			// Other I/O errors reach DataStore unchanged.
			throw ProtoSerializer.<RuntimeException>sneakyThrow(e);
		}
	}

	public Object writeTo(RouteSelection routeSelection, OutputStream output, Continuation<? super Unit> $completion) {
		try {
		routeSelection.writeTo(output);
		} catch (IOException e) {
			throw ProtoSerializer.<RuntimeException>sneakyThrow(e);
		}
		// Unit.INSTANCE is the completed result Kotlin expects from this suspending call.
		return Unit.INSTANCE;
	}

	/**
	 * Serializer's methods declare no checked exceptions (Kotlin has none), while DataStore expects
	 * the IOException (CorruptionException) itself: it is rethrown unchanged.
	 */
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> E sneakyThrow(Throwable e) throws E {
		throw (E) e;
	}

	static {
		// Singleton and default are built once at class load; a null default throws here rather
		// than later.
		ProtoSerializer serializer = new ProtoSerializer();
		INSTANCE = serializer;
		RouteSelection selection = RouteSelection.getDefaultInstance();
		Intrinsics.checkNotNullExpressionValue(selection, "getDefaultInstance()");
		defaultInstance = selection;
	}
}
