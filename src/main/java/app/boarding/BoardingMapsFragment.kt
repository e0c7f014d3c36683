/*
 * Builds the boarding map-picking screen. It inflates and binds the layout, sets up a grid
 * RecyclerView fed by BoardingMapAdapter, and prepares an indefinite Snackbar for download
 * failures. Once the view exists, it collects viewModel.mapFlow with MapStatesCollector in the
 * view lifecycle scope. That collector reads binding, layoutManager, mapAdapter and
 * downloadErrorSb, so all of them must be set before collection starts.
 */
package app.boarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentBoardingMapsBinding
import kotlinx.coroutines.launch
import app.maps.SpacingItemDecoration

class BoardingMapsFragment : BoardingFragmentBase() {
    val viewModel: BoardingMapsViewModel by viewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses below rely on running between
     * those two calls.
     */
    var binding: FragmentBoardingMapsBinding? = null

    lateinit var mapAdapter: BoardingMapAdapter

    lateinit var layoutManager: GridLayoutManager

    lateinit var downloadErrorSb: Snackbar

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_boarding_maps, container, false)

        return FragmentBoardingMapsBinding.bind(view).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter's callback forwards the map state it receives to
        // viewModel.onChangeMapUpdateState.
        mapAdapter = BoardingMapAdapter { mapState ->
            viewModel.onChangeMapUpdateState(mapState)
        }
        binding!!.mapsRecyclerView.adapter = mapAdapter

        // Starts with one span; MapStatesCollector switches it to the configured column count once
        // more than one map is shown.
        layoutManager = GridLayoutManager(requireContext(), 1).apply {
            spanSizeLookup = MapSpanSizeLookup(this@BoardingMapsFragment)
        }

        binding!!.mapsRecyclerView.layoutManager = layoutManager
        // With the item animator removed, list updates are drawn without change animations.
        binding!!.mapsRecyclerView.itemAnimator = null

        val margin = resources.getDimensionPixelSize(R.dimen.boarding_maps_margin)
        binding!!.mapsRecyclerView.addItemDecoration(SpacingItemDecoration(margin))
        binding!!.mapsRecyclerView.setHasFixedSize(true)
        downloadErrorSb = with(binding!!.mapsRecyclerView) {
            Snackbar.make(
                    this,
                    resources.getText(R.string.download_failed_recommendations_message),
                    Snackbar.LENGTH_INDEFINITE
            )
        }
        downloadErrorSb.setAction(downloadErrorSb.context.getText(R.string.ok)) {
            downloadErrorSb.dismiss()
        }
        downloadErrorSb.view.findViewById<TextView>(R.id.snackbar_text)!!.maxLines = 8
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.mapFlow.collect(MapStatesCollector(this@BoardingMapsFragment))
        }
    }
}
