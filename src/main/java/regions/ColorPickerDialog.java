/*
 * Dialog fragment that shows a grid of color swatches and reports the tapped color. The colors
 * array feeds a ColorGridAdapter created by updateAdapter; onCreateDialog reads title and column
 * count from arguments, restores colors and selection from saved state, and sends a tap to the
 * first OnColorSelectedListener found among target fragment, parent fragment and activity, then
 * dismisses. Color value 0 is drawn as a crossed-out transparent circle, other values as filled
 * circles, and the entry equal to selectedColor gets a highlighted background. onSaveInstanceState
 * stores colors and selection so recreation keeps them.
 */
package regions;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import hu.torsalor.menetrend.szeged.R;

import com.evernote.android.state.StateSaver;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerDialog extends DialogFragment {
    /**
     * Compared against color values, so the color 0 marks the "no color" entry.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Empty until a caller assigns it; the adapter copies it when constructed, so later changes to
     * this array do not reach an existing adapter.
     */
    public int[] colors = new int[0];
    public GridView gridView;
    public ColorGridAdapter colorAdapter;
    public int selectedColor;

    public int itemLayout = R.layout.dash_grid_item_color;
    /**
     * Defaults apply only without arguments; with arguments, a missing key reads as 0.
     */
    public int columns = 5;
    public int titleRes = R.string.color_picker_default_title;

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    /**
     * Draws one 2dp stroke from bottom-left to top-right. The paint takes its color in the
     * constructor, so changing color alone later has no visible effect; the paint color must be
     * set too.
     */
    public static class ColorSwatchDrawable extends Drawable {
        public int color = 0xffd32f2f;
        public Paint paint;

        public ColorSwatchDrawable(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density * 2f);
            paint.setColor(color);
        }

        @Override public void draw(Canvas canvas) {
            int w = canvas.getWidth();
            canvas.drawLine(0, canvas.getHeight(), w, 0, paint);
        }
        /**
         * Alpha and color filters are ignored, and opacity is reported as translucent.
         */
        @Override public void setAlpha(int alpha) { }
        @Override public void setColorFilter(ColorFilter colorFilter) { }
        @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }
    }

    public class ColorGridAdapter extends BaseAdapter {
        public List<Integer> colors = new ArrayList<>();
        public int selectedColor;

        public ColorGridAdapter() {
            // Copies the dialog's array into a list when the adapter is built.
            for (int color : ColorPickerDialog.this.colors) {
                colors.add(color);
            }
        }

        @Override public int getCount() {
            return colors.size();
        }

        @Override public Object getItem(int position) {
            return colors.get(position);
        }

        @Override public long getItemId(int position) {
            // The id is the color value, so duplicate colors share an id.
            return colors.get(position);
        }

        @Override public int getViewTypeCount() {
            return 2;
        }

        @Override public int getItemViewType(int position) {
            // Two view types, 0 for the "no color" entry and 1 for real colors, so a recycled
            // crossed-out swatch is not handed to a filled one.
            return colors.get(position) != 0 ? 1 : 0;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                // Inflates itemLayout only when there is no recycled view to reuse.
                v = LayoutInflater.from(getActivity()).inflate(itemLayout, parent, false);
            }
            int color = colors.get(position);
            View colorView = v.findViewById(R.id.color_view);

            if (color == DEFAULT_INDEX) {
                // No color: transparent circle crossed by a diagonal line
                if (colorView instanceof ImageView) {
                    ImageView imageView = (ImageView) colorView;
                    Resources r = imageView.getContext().getResources();
                    GradientDrawable transparentDrawable;
                    Drawable d = imageView.getDrawable();
                    // Builds a transparent oval with a 1dp half-alpha gray ring, layered under the
                    // red diagonal line; color and paint are both set so the line is drawn red.
                    if (d == null || !(d instanceof GradientDrawable)) {
                        transparentDrawable = new GradientDrawable();
                        transparentDrawable.setShape(GradientDrawable.OVAL);
                        transparentDrawable.setColor(Color.TRANSPARENT);
                        transparentDrawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics()), 0x80999999);
                        ColorSwatchDrawable swatch = new ColorSwatchDrawable(imageView.getContext());
                        swatch.color = 0xffd32f2f;
                        swatch.paint.setColor(0xffd32f2f);
                        imageView.setImageDrawable(new LayerDrawable(new Drawable[]{transparentDrawable, swatch}));
                    }
                }
            } else if (colorView instanceof ImageView) {
                ImageView imageView = (ImageView) colorView;
                Resources r = imageView.getContext().getResources();
                GradientDrawable colorDrawable;
                Drawable d = imageView.getDrawable();
                // A recycled view's GradientDrawable is reused; otherwise a new oval is made.
                if (d == null || !(d instanceof GradientDrawable)) {
                    colorDrawable = new GradientDrawable();
                    colorDrawable.setShape(GradientDrawable.OVAL);
                } else {
                    colorDrawable = (GradientDrawable) d;
                }
                // The ring is 75% of each channel, opaque: 0xffd32f2f (211,47,47) gives
                // (158,35,35) with integer division.
                int shadowColor = Color.rgb(Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4);
                colorDrawable.setColor(color);
                colorDrawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, r.getDisplayMetrics()), shadowColor);
                imageView.setImageDrawable(colorDrawable);
            } else if (colorView instanceof TextView) {
                ((TextView) colorView).setTextColor(color);
            }
            // The selected entry gets a translucent blue background; the others get 0 so recycled
            // views lose an old highlight.
            v.setBackgroundColor(color == selectedColor ? 0x6633b5e5 : 0);
            return v;
        }
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog supplies the container via setView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dash_dialog_colors, null);
        if (getArguments() != null) {
            titleRes = getArguments().getInt("title_id");
            columns = getArguments().getInt("columns");
        }
        if (savedInstanceState != null) {
            colors = savedInstanceState.getIntArray("colors");
            selectedColor = (Integer) savedInstanceState.getSerializable("selected_color");
            // On recreation gridView is still null here, so this call can only create the adapter;
            // the call after the grid is set up attaches it.
            updateAdapter();
        }
        gridView = view.findViewById(R.id.color_grid);
        gridView.setNumColumns(columns);
        // The listener is looked up at tap time, so it follows the current target, parent or
        // activity.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Target fragment first, then parent fragment, then the activity
                Fragment target = getTargetFragment();
                ColorPickerDialog.OnColorSelectedListener onColorSelectedListener;

                if (target instanceof ColorPickerDialog.OnColorSelectedListener) {
                    onColorSelectedListener = (ColorPickerDialog.OnColorSelectedListener) target;
                } else {
                    target = getParentFragment();
                    if (target instanceof ColorPickerDialog.OnColorSelectedListener) {
                        onColorSelectedListener = (ColorPickerDialog.OnColorSelectedListener) target;
                    } else {
                        FragmentActivity activity = getActivity();
                        if (activity instanceof ColorPickerDialog.OnColorSelectedListener) {
                            onColorSelectedListener = (ColorPickerDialog.OnColorSelectedListener) activity;
                        } else {
                            onColorSelectedListener = null;
                        }
                    }
                }

                if (onColorSelectedListener != null) {
                    // The color comes from the adapter's copied list at the tapped position.
                    onColorSelectedListener.onColorSelected(colorAdapter.colors.get(position));
                }

                // Dismisses whether or not a listener was found.
                dismiss();
            }
        });
        updateAdapter();

        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        ab.setView(view);
        ab.setTitle(titleRes);
        return ab.create();
    }

    public final void updateAdapter() {
        // The adapter is created at most once and only while the fragment is added; attaching it
        // waits until the grid also exists.
        if (isAdded() && colorAdapter == null) {
            colorAdapter = new ColorGridAdapter();
        }
        if (colorAdapter != null && gridView != null) {
            // notifyDataSetChanged runs only when the selection actually changed, so the highlight
            // is redrawn without needless refreshes.
            if (colorAdapter.selectedColor != selectedColor) {
                colorAdapter.selectedColor = selectedColor;
                colorAdapter.notifyDataSetChanged();
            }
            gridView.setAdapter(colorAdapter);
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Colors set before attach get an adapter right away; with an empty array it is deferred
        // to onCreateDialog.
        if (colors.length > 0) {
            updateAdapter();
        }
    }

    @Override public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putIntArray("colors", colors);
        // Stored as a boxed Integer, matching the Integer cast used when restoring.
        bundle.putSerializable("selected_color", selectedColor);
        // StateSaver also saves any state fields it manages for this fragment, alongside the two
        // keys above.
        StateSaver.saveInstanceState(this, bundle);
    }
}
