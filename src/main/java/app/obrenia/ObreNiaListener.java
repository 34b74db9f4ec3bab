/*
 * One callback: ObreNiaView implements it and hands itself to ObreNiaItemBinder, which reports
 * taps.
 */
package app.obrenia;

import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.Summary;

/**
 * Told when the user picks the walking or the bicycle summary of a trip plan, to open that
 * route's detail.
 */
public interface ObreNiaListener {

    void onSummarySelected(Summary summary);
}
