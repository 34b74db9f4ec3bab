/*
 * Row content for the technical-data menu item: a checkbox that shows the stored flag, followed by
 * the localized label with 8 units of padding. The value is fixed when the object is constructed,
 * so a changed flag needs a new instance.
 */
package app.packages2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import hu.torsalor.menetrend.szeged.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class TechnicalDataItem extends Lambda implements Function3 {

    public final Boolean technical;

    public TechnicalDataItem(Boolean bool) {
        super(3);
        this.technical = bool;
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        Composer composer = (Composer) o2;
        int intValue = ((Number) o3).intValue();
        // Same skip rule as the other three-argument contents: the masked flags must equal 16 and
        // the composer must allow skipping.
        if ((intValue & 81 ^ 16) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Boolean bool = this.technical;
            // A null flag shows the box unchecked. The onCheckedChange argument is null, so the
            // checkbox only displays the value; toggling happens through the enclosing menu item's
            // click action.
            androidx.compose.material.CheckboxKt.Checkbox(bool == null ? false : bool.booleanValue(), null, null, false, null, null, composer, 48, 60);
            app.compose.ComposeJava.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.menu_show_technical_data, composer, 0), app.compose.ComposeJava.padding(Modifier.Companion, 8), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 48, 64, 65532);
        }
        return Unit.INSTANCE;
    }
}
