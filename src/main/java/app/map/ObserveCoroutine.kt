/*
 * Collects the location provider's flow into the view model through a MappingCollector.
 */
package app.map

import app.download.MappingCollector

suspend fun observeCoroutine(viewModel: MapViewModel) {
    viewModel.locationProvider.locationFlow().collect(MappingCollector(ViewModelStateEmitter(viewModel, 0), 6))
}
