// Stands in for: the static map widget of the maker's codelib (eu.oblalix.codelib.staticmap), a
// map renderer that is not here. It keeps the map it is given and shows the map's attributions in
// one corner; a tap on them reports the map and its attributions to the listener. It draws no map
// tiles.
package eu.oblalix.codelib.staticmap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.map.RenderQueue;
import mapmodel.Attribution2;

public class StaticMapView extends FrameLayout {

    /** Corner the attribution line sits in. */
    public enum AttributionPosition { LEFT, RIGHT }

    /** Told when the user taps the attribution line. */
    public interface AttributionClickListener {
        void onAttributionClick(RenderQueue map, List<Attribution2> attributions);
    }

    private final TextView attributionView;
    private RenderQueue map;
    private AttributionClickListener attributionClickListener;

    public StaticMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attributionView = new TextView(context);
        addView(attributionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        attributionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attributionClickListener != null && map != null) {
                    attributionClickListener.onAttributionClick(map, attributions());
                }
            }
        });
    }

    public void setMap(RenderQueue map) {
        this.map = map;
        StringBuilder text = new StringBuilder();
        for (Attribution2 attribution : attributions()) {
            if (text.length() > 0) text.append(", ");
            text.append(attribution.title);
        }
        attributionView.setText(text);
    }

    public RenderQueue getMap() {
        return map;
    }

    public void setAttributionPosition(AttributionPosition position) {
        LayoutParams params = (LayoutParams) attributionView.getLayoutParams();
        params.gravity = Gravity.BOTTOM | (position == AttributionPosition.LEFT ? Gravity.START : Gravity.END);
        attributionView.setLayoutParams(params);
    }

    public void setAttributionClickListener(AttributionClickListener listener) {
        this.attributionClickListener = listener;
    }

    private List<Attribution2> attributions() {
        return map == null || map.entries == null ? new ArrayList<Attribution2>() : map.entries;
    }
}
