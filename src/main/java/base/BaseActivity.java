package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The secondary screens (place search, map search, donation, widget setup): each sets its own
 * theme and toolbar, so nothing more is shared yet.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
