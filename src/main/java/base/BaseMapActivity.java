package base;

/**
 * A secondary screen built around a full-screen map (the satellite view).
 */
public abstract class BaseMapActivity extends BaseActivity {
}
