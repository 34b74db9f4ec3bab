/*
 * Turns the outcome of one bike rental request into a single station-list UI state and resumes the
 * waiting coroutine continuation with it. A previous Ready state may be supplied; when it is, both
 * failure paths keep its stations, server time and highlighted text and change only the warning
 * code. Without one, they resume with an Error state instead. A successful response replaces
 * everything with a fresh Ready state built from the response.
 */
package app.bikerental;

import app.bikerental.BikeStationsListViewModel.BikeStationsUiState;

import transit.api2.ResultCallback;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.jvm.internal.Intrinsics;

import requests.BikeRentalRequest;
import requests.TransitRequest;

import responses.BikeRentalResponse;
import responses.TransitResponse2;

public final class BikeRentalRequestCallback implements ResultCallback {
    /**
     * Previous Ready state to fall back on after a failure; when null, both failure paths resume
     * with an Error state.
     */
    public final BikeStationsUiState.Ready cachedState;
    public final CancellableContinuation<BikeStationsUiState> continuation;

    public BikeRentalRequestCallback(BikeStationsUiState.Ready ready, CancellableContinuation<? super BikeStationsUiState> continuation) {
        this.cachedState = ready;
        this.continuation = (CancellableContinuation<BikeStationsUiState>) continuation;
    }

    @Override
    public void onFailed(TransitRequest transitRequest, int i) {
        BikeRentalRequest bikeRentalRequest = (BikeRentalRequest) transitRequest;
        Intrinsics.checkNotNullParameter(bikeRentalRequest, "request");
        // Keep the cached stations and only report the error code when there are some
        BikeStationsUiState.Ready ready = this.cachedState;
        if (ready != null) {
            // For example, error code 5 with a cached list of 12 stations resumes with the same 12
            // stations and warning code 5, so the list stays visible with a warning above it.
            this.continuation.resumeWith(ready.copy(i, ready.getServerTimeInMillis(), ready.stations, ready.highlightedText));
            return;
        }
        this.continuation.resumeWith(new BikeStationsUiState.Error(i));
    }

    @Override
    public void onStarted(TransitRequest transitRequest) {
        Intrinsics.checkNotNullParameter((BikeRentalRequest) transitRequest, "request");
    }

    @Override
    public void onSuccess(TransitRequest transitRequest, TransitResponse2 transitResponse) {
        BikeRentalRequest bikeRentalRequest = (BikeRentalRequest) transitRequest;
        BikeRentalResponse bikeRentalResponse = (BikeRentalResponse) transitResponse;
        Intrinsics.checkNotNullParameter(bikeRentalRequest, "request");
        Intrinsics.checkNotNullParameter(bikeRentalResponse, "response");
        if (bikeRentalResponse.failed) {
            BikeStationsUiState.Ready ready = this.cachedState;
            // A response flagged as failed is handled differently from onFailed: with a cache the
            // warning code is reset to 0 rather than set, and without one the Error carries the
            // fixed code 1000.
            BikeStationsUiState nextState = ready != null ? ready.copy(0, ready.getServerTimeInMillis(), ready.stations, ready.highlightedText) : new BikeStationsUiState.Error(1000);
            this.continuation.resumeWith(nextState);
            return;
        }
        // Warning code 0 and a null highlighted text, so a fresh load clears any earlier warning
        // and any highlight from the cached state.
        this.continuation.resumeWith(new BikeStationsUiState.Ready(0, bikeRentalResponse.serverTimeInMillis, bikeRentalResponse.stations, null));
    }
}
