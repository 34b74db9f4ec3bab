package app.compose.effects;

import android.os.Looper;

import app.functions.ZeroArgFunction;
import app.lambda.FunctionBase;

public final class MainLooperSelector extends FunctionBase implements ZeroArgFunction {
    public static final MainLooperSelector INSTANCE = new MainLooperSelector();

    public MainLooperSelector() {
        super(0);
    }

    @Override
    public Object call() {
        // With no main looper in this process, the fallback value is returned instead.
        if (Looper.getMainLooper() == null) {
            return FallbackValue.INSTANCE;
        }

        return MainLooperValue.INSTANCE;
    }
}
