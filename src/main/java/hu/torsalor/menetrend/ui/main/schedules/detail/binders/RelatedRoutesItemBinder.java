/*
 * Shows a row listing related routes as pill-styled names in one text view. bind concatenates each
 * route's name followed by a space, puts a PillSpan over every name and, when a listener is
 * present, also a RelatedRouteSpan built from the holder and the route.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import items.RelatedRoutesItem;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.text.links.LinkHighlightMovement;
import app.text.spans.PillSpan;

import butterknife.BindView;
import butterknife.ButterKnife;

import listeners.RelatedRoutesListener;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;

import transit.api.Route;

public class RelatedRoutesItemBinder extends ItemViewDelegate {
    public final RelatedRoutesListener listener;

    public static class ViewHolder extends DelegateViewHolder {
        @BindView(R.id.content_text)
        public TextView contentText;
        /**
         * Copy of the binder's listener, handed in at creation so bind can tell whether route
         * spans should be added.
         */
        public final RelatedRoutesListener listener;

        public ViewHolder(View view, RelatedRoutesListener relatedRoutesListener) {
            super(view);
            listener = relatedRoutesListener;
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean matchesItem(Object obj) {
        return obj instanceof RelatedRoutesItem;
    }

    public RelatedRoutesItemBinder(RelatedRoutesListener relatedRoutesListener) {
        listener = relatedRoutesListener;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.row_schedule_related_routes, viewGroup, false), listener);
    }

    @Override
    public void bind(DelegateViewHolder delegateViewHolder, Object obj, List list) {
        ViewHolder viewHolder = (ViewHolder) delegateViewHolder;
        RelatedRoutesItem relatedRoutesItem = (RelatedRoutesItem) obj;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        for (Route route : relatedRoutesItem.routes) {
            spannableStringBuilder.append(route.getName());
            if (viewHolder.listener != null) {
                // The span starts at the builder length minus the name length; e.g. routes "1" and
                // "2A": "1" spans 0 to 1, a space follows, then "2A" spans 2 to 4 in "1 2A".
                spannableStringBuilder.setSpan(new RelatedRouteSpan(viewHolder, route), spannableStringBuilder.length() - route.getName().length(), spannableStringBuilder.length(), 33);
            }
            spannableStringBuilder.setSpan(new PillSpan(viewHolder.contentText.getContext(), route), spannableStringBuilder.length() - route.getName().length(), spannableStringBuilder.length(), 33);
            // The separating space is appended after both spans so it lies outside every name's
            // range; the last route also gets a trailing space.
            spannableStringBuilder.append(" ");
        }
        // Both settings run on every bind, so a recycled holder's earlier text and spans are
        // replaced; an empty route list leaves the text empty.
        viewHolder.contentText.setMovementMethod(LinkHighlightMovement.getInstance());
        viewHolder.contentText.setText(spannableStringBuilder);
    }
}
