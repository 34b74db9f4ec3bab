package favorites

import kotlinx.coroutines.delay

class LoadingIndicatorPoller(private val viewModel: FavoritesViewModel) {

    suspend fun poll() {
        // Waits until the current load has no pending requests left.
        while ((viewModel.currentData?.pendingRequests?.isNotEmpty() != false)) {
            delay(100)
        }
        viewModel.loadingIndicatorVisible.postValue(false)
    }
}
