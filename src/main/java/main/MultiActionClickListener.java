package main;

import android.view.View;

import app.mapselect.MapTypePicker;
import app.mapselect.RegionResult;

/**
 * The click listener of a map type choice (a radio row of the map's layer dialog): the tap applies
 * the row's map type through the picker.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final MapTypePicker picker;
    public final RegionResult choice;

    public MultiActionClickListener(MapTypePicker picker, RegionResult choice) {
        this.picker = picker;
        this.choice = choice;
    }

    @Override
    public void onClick(View view) {
        picker.applyMapType(choice.name);
    }
}
