/*
 * Draws the legend row that explains the schedule list's markings. The samples are styled once per
 * holder: nextSampleView is shown disabled, the accessible sample is underlined and the depot
 * sample gets a star; bind only shows or hides the real-time sample and its label.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.text.spans.StarDotSpan;

import butterknife.BindView;
import butterknife.ButterKnife;

import items.LegendItem;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;

public class LegendItemBinder extends ItemViewDelegate {

    public static class ViewHolder extends DelegateViewHolder {
        @BindView(R.id.legend_accessible_sample)
        public TextView accessibleSampleView;
        @BindView(R.id.legend_depot_sample)
        public TextView depotSampleView;
        @BindView(R.id.legend_next_sample)
        public TextView nextSampleView;
        @BindView(R.id.legend_realtime_sample)
        public TextView realtimeSampleView;
        @BindView(R.id.legend_realtime)
        public TextView realtimeTextView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Disabled and detached from the parent's pressed or focused state, the sample keeps
            // its disabled look whatever the row does.
            nextSampleView.setEnabled(false);
            nextSampleView.setDuplicateParentStateEnabled(false);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(accessibleSampleView.getText());
            // Underlines characters 0 to 2 with exclusive-exclusive flags (33); the layout's text
            // must be at least two characters long or setSpan throws.
            spannableStringBuilder.setSpan(new UnderlineSpan(), 0, 2, 33);
            accessibleSampleView.setText(spannableStringBuilder);
            spannableStringBuilder = new SpannableStringBuilder(depotSampleView.getText());
            // The star is appended and spanned here rather than in bind, so a recycled holder
            // never collects extra stars; e.g. "12" becomes "12*" with StarDotSpan over 2 to 3.
            spannableStringBuilder.append("*");
            spannableStringBuilder.setSpan(new StarDotSpan(depotSampleView.getContext()), spannableStringBuilder.length() - 1, spannableStringBuilder.length(), 33);
            depotSampleView.setText(spannableStringBuilder);
        }
    }

    @Override
    public boolean matchesItem(Object obj) {
        return obj instanceof LegendItem;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.row_schedule_legend, viewGroup, false));
    }

    @Override
    public void bind(DelegateViewHolder delegateViewHolder, Object obj, List list) {
        ViewHolder viewHolder = (ViewHolder) delegateViewHolder;
        LegendItem legendItem = (LegendItem) obj;
        // 8 is GONE, so without real-time data both views leave the layout.
        viewHolder.realtimeSampleView.setVisibility(legendItem.realtime ? 0 : 8);
        viewHolder.realtimeTextView.setVisibility(legendItem.realtime ? 0 : 8);
    }
}
