/*
 * Zero-argument action that sets the system bars to a fixed color and icon style through the
 * SystemUiController captured at construction.
 */
package app.shortcut2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class SystemBarColorUpdater extends Lambda implements kotlin.jvm.functions.Function0 {
	public final com.google.accompanist.systemuicontroller.SystemUiController systemUiController;
	public final long color;
	public final boolean darkIcons;

	public SystemBarColorUpdater(com.google.accompanist.systemuicontroller.SystemUiController systemUiController, long color, boolean darkIcons) {
		super(0);
		this.systemUiController = systemUiController;
		this.color = color;
		this.darkIcons = darkIcons;
	}

	public final void update() {
		app.compose.ComposeJava.setSystemBarsColor(systemUiController, color, darkIcons, null, 4);
	}

	@Override
	public Object invoke() {
		update();
		return Unit.INSTANCE;
	}
}
