/*
 * Runs one of three loading tasks for ProfileViewModel, chosen by kind. Kinds 0 and 1 collect the
 * session and the local group flows, and any other kind runs a single group fetch.
 */
package app.profile

internal class ProfileLoader(
    private val viewModel: ProfileViewModel,
    private val kind: Int,
) {
    suspend operator fun invoke() {
        when (kind) {
            0 -> viewModel.repository.observe().collect(MapsFragmentEntryPoint(viewModel, 0))
            1 -> viewModel.dataSource.localGroupSource.observeGroups().collect(MapsFragmentEntryPoint(viewModel, 1))
            else -> {
                // Collectors of loadingState see true only while getGroups is suspended.
                viewModel.loadingState.value = true
                viewModel.dataSource.getGroups()
                viewModel.loadingState.value = false
            }
        }
    }
}
