/*
 * Bottom sheet with favorites settings: a relative-times checkbox with a two-line label, and
 * export and import buttons. onCreateView finds the three views, wraps them in a
 * RouteStopRowBinding, attaches click listeners, then sets the checked and enabled states from the
 * required arguments "relative_times_checked" and "export_import_enabled".
 * FavoriteSettingsListener declares callbacks for these three controls.
 */
package regions;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import bindings.RouteStopRowBinding;
import hu.torsalor.menetrend.szeged.R;
import ui.path.MultiActionClickListener;
import app.rows.ActionClickListener;
import app.rows.ViewClickListener;
import com.google.android.material.color.MaterialColors;
import androidx.viewbinding.ViewBindings;

public final class FavoriteSettingsFragment extends BottomSheetDialogFragment {

    public static final int DEFAULT_FLAGS = 0;

    public interface FavoriteSettingsListener {
        void onRelativeTimesChanged(boolean checked);
        void onExportClicked();
        void onImportClicked();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_favorites_settings, container, false);
        // missingId follows each lookup in turn, so the exception names the first view the layout
        // lacks.
        int missingId = R.id.exportButton;
        Button exportButton = (Button) ViewBindings.findChildViewById(view, R.id.exportButton);
        if (exportButton != null) {
            missingId = R.id.importButton;
            Button importButton = (Button) ViewBindings.findChildViewById(view, R.id.importButton);
            if (importButton != null) {
                missingId = R.id.relativeTimesCheckbox;
                CheckedTextView relativeTimesCheckbox = (CheckedTextView) ViewBindings.findChildViewById(view, R.id.relativeTimesCheckbox);
                if (relativeTimesCheckbox != null) {
                    // Slot second is the export button, third the import button, fourth the
                    // checkbox; the root must be a LinearLayout or this cast throws.
                    RouteStopRowBinding binding = new RouteStopRowBinding((LinearLayout) view, exportButton, importButton, relativeTimesCheckbox);

                    final CheckedTextView checkbox = (CheckedTextView) binding.fourth;
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    int start;
                    sb.append(getString(R.string.menu_relative_btn));
                    // The label is the main string, a newline, then a second string styled as
                    // secondary text.
                    sb.append("\n");
                    Object[] spans = {
                            new RelativeSizeSpan(0.85f),
                            new ForegroundColorSpan(MaterialColors.getColor(requireContext(), android.R.attr.textColorSecondary, 0xff999999)),
                    };
                    // start marks the beginning of the second line, so the styling spans only that
                    // line.
                    start = sb.length();
                    sb.append(getString(R.string.menu_relative_btn_2));
                    for (Object span : spans) {
                        // Both spans cover the same range: text at 85% size in the theme's
                        // textColorSecondary, or 0xff999999 when the theme does not resolve it.
                        sb.setSpan(span, start, sb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    checkbox.setText(sb);
                    ((CheckedTextView) binding.fourth).setOnClickListener(new MultiActionClickListener(this, binding));
                    ((Button) binding.second).setOnClickListener(new ViewClickListener(this));
                    ((Button) binding.third).setOnClickListener(new ActionClickListener(this));

                    // Arguments are required; without them creation fails with AssertionError
                    // after the listeners are already set.
                    Bundle args = getArguments();
                    if (args == null) {
                        throw new AssertionError("arguments must not be null");
                    }
                    ((CheckedTextView) binding.fourth).setChecked(args.getBoolean("relative_times_checked"));

                    // One flag enables or disables export and import together; a missing key reads
                    // as false, disabling both.
                    boolean exportEnabled = args.getBoolean("export_import_enabled");
                    ((Button) binding.second).setEnabled(exportEnabled);
                    ((Button) binding.third).setEnabled(exportEnabled);

                    return binding.getRoot();
                }
            }
        }
        // Reached only when one of the three lookups fails.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }
}
