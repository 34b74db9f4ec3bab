package app.shortcut2;

import ak.k_2;

import oj.q_2;

/**
 * Applies a system bar color and icon contrast through the UI controller when run.
 */
public final class SystemBarColorUpdater extends k_2 implements zj.a_2 {
	public final c7.c_2 systemUiController;
	public final long color;
	public final boolean darkIcons;

	public SystemBarColorUpdater(c7.c_2 systemUiController, long color, boolean darkIcons) {
		super(0);
		this.systemUiController = systemUiController;
		this.color = color;
		this.darkIcons = darkIcons;
	}

	public final void update() {
		// The unused navigation argument is left at its default through the mask value 4.
		c7.b_2.a(systemUiController, color, darkIcons, null, 4, null);
	}

	@Override
	public Object p() {
		update();
		return q_2.a;
	}
}
