package org.mapsforge.android.maps.mapgenerator;

import org.mapsforge.map.rendertheme.ExternalRenderTheme;

/**
 * Stand-in for mapsforge 0.3.x (not served by the registry here; the map renderer does not run here).
 * The render theme and text scale of a rendering job.
 */
public class JobParameters {
    public final ExternalRenderTheme jobTheme;
    public final float textScale;

    public JobParameters(ExternalRenderTheme jobTheme, float textScale) {
        this.jobTheme = jobTheme;
        this.textScale = textScale;
    }
}
