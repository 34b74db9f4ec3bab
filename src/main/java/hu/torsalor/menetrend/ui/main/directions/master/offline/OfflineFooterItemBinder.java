/*
 * Shows a fixed footer row with the offline-results note, in which one phrase is a tappable link.
 * The holder builds the linked text once when it is created, so bind does nothing. Taps are logged
 * to analytics and then passed to the OfflineNotesListener given to the constructor, if there is
 * one.
 */
package hu.torsalor.menetrend.ui.main.directions.master.offline;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.text.links.LinkHighlightMovement;

import analytics.AnalyticsManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public final class OfflineFooterItemBinder extends ItemViewDelegate<Object, OfflineFooterItemBinder.ViewHolder> {

    public interface OfflineNotesListener {
        void onOfflineNotesClick();
    }

    /**
     * May be null, in which case clicks are only logged.
     */
    public final OfflineNotesListener listener;

    public OfflineFooterItemBinder(OfflineNotesListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_planner_footer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public boolean matchesItem(Object item) {
        // Compared with ==, so only an item that is the same String instance matches; equal string
        // literals are interned and share one instance.
        return item == "OFFLINE_FOOTER_TAG";
    }

    public final class ViewHolder extends DelegateViewHolder {
        @BindView(com.evernote.android.state.R.id.text)
        public TextView textView;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            final Context context = textView.getContext();
            final String string = context.getString(R.string.planner_results_offline_notes);

            // The clickable part is marked with a pair of asterisks in the string resource
            final int firstStar = StringsKt.indexOf(string, "*", 0, false);
            // The end index is measured in the text after both stars are removed, hence the -1 for
            // the dropped first star. For "See *details* here", firstStar is 4 and the second star
            // is at 12, so the span covers 4 to 11, which is "details" in "See details here". With
            // fewer than two stars the indexes turn negative and setSpan throws.
            final int lastStar = StringsKt.indexOf(string, "*", firstStar + 1,false) - 1;

            String newString = Pattern.compile("\\*").matcher(string).replaceAll("");

            SpannableStringBuilder buff = new SpannableStringBuilder(newString);
            buff.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AnalyticsManager.INSTANCE.logButtonClick("offline_notes_details");

                    if (listener != null)
                        listener.onOfflineNotesClick();
                }
            }, firstStar, lastStar, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(buff);
            // The movement method routes touches on the text to the ClickableSpan.
            textView.setMovementMethod(LinkHighlightMovement.getInstance());
        }
    }

    @Override
    public void bind(ViewHolder holder, Object item, List<?> payloads) {
    }
}
