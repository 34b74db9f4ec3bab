/*
 * Writes one snapshot of the history array to the history file as a coroutine body. It wraps the
 * array in an object under the history key and overwrites the file with its text. Errors while
 * building or writing the JSON are ignored, so the caller never sees a failed save.
 */
package place.history;

import java.io.IOException;
import java.io.PrintWriter;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(
    c = "hu.torsalor.menetrend.profile.PlaceSearchHistory$save$2",
    f = "PlaceSearchHistory.kt",
    l = {},
    m = "invokeSuspend"
)
public final class SaveHistoryTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final JSONArray array;

    @Override
    public Object invoke(Object scope, Object completion) {
        // Runs the body at once in a new task bound to the given completion; the body has no
        // suspension points, so it finishes before returning.
        SaveHistoryTask task = new SaveHistoryTask(this.array, (Continuation) completion);
        task.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        JSONObject root = new JSONObject();

        try {
            root.put("history", this.array);
        } catch (JSONException e) {
        }

        String text = root.toString();

        try {
            // A PrintWriter on a File creates or truncates it; a missing directory or denied
            // access throws FileNotFoundException, an IOException that is caught below.
            PrintWriter pw = new PrintWriter(PlaceSearchHistory.historyFile);
            pw.print(text);
            pw.close();
        } catch (IOException e) {
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Called by the coroutine machinery to get a fresh task that carries the same array for
        // each launch.
        return (Continuation<Unit>) (Continuation) new SaveHistoryTask(this.array, (Continuation) completion);
    }

    public SaveHistoryTask(JSONArray array, Continuation<? super SaveHistoryTask> completion) {
        // Arity 2 matches the scope and continuation arguments of invoke.
        super(2, (Continuation) completion);
        this.array = array;
    }
}
