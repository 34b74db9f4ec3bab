/*
 * Callback for a click on a configured static information link.
 */
package app.ui.callbacks;

import hu.torsalor.menetrend.config.entities.data.InformationConfig;

public interface StaticLinkListener {
    void onStaticLinkClicked(InformationConfig.StaticLinksConfig.StaticLink staticLink);
}
