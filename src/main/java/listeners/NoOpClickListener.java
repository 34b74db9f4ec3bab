package listeners;

import android.view.View;

// Click listener that ignores every click.
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Shared stateless instance, so callers need not allocate a new listener.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(final View view) {
    }
}
