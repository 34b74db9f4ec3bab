package base;

/**
 * The screens built around a list; they take the back press like every BaseFragment.
 */
public abstract class BaseListFragment extends BaseFragment {
}
