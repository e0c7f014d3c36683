/*
 * Dialog fragment that collects a marker name, type, skin and group, then asks the parent
 * fragment's map view model to create a marker at the point passed in its arguments. newInstance
 * packs the point and map into arguments, and onCreate reads them back with any saved selections.
 * onCreateView builds the views and adapters, and onViewCreated then feeds them groups and skin
 * packs. The selected* fields are shared state: adapter and spinner callbacks write them, and the
 * confirm button reads them.
 */
package com.galvovel.izurvive.ui.map.newmarker

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvovel.izurvive.MainNavDirections
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentNewMarkerBinding
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.MarkerColor
import com.galvovel.izurvive.model.NewPositionMarker
import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinType
import com.galvovel.izurvive.ui.map.MapViewModel
import com.galvovel.izurvive.ui.util.navigateSafely
import com.galvovel.izurvive.util.resolveColorAttribute
import dagger.hilt.android.AndroidEntryPoint
import org.osmdroid.util.GeoPoint

/**
 * Dialog that creates a position marker at the given point on the given map. The chosen group,
 * type and skin survive recreation through the saved instance state.
 */
@AndroidEntryPoint
class NewMarkerDialogFragment : Hilt_NewMarkerDialogFragment() {

    companion object {
        /**
         * The argument keys must match the ones onCreate reads, because requireArguments and the
         * casts there throw if the fragment was built without them.
         */
        fun newInstance(geoPoint: GeoPoint, map: MapData): NewMarkerDialogFragment {
            return NewMarkerDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("geo_point", geoPoint)
                    putParcelable("map", map)
                }
            }
        }
    }

    private val newMarkerViewModel by viewModels<NewMarkerViewModel>()
    /**
     * Scoped to the parent fragment, so createMarker reaches the map screen's instance;
     * requireParentFragment throws if the dialog has no parent fragment.
     */
    private val mapViewModel by viewModels<MapViewModel>({ requireParentFragment() })

    private lateinit var map: MapData
    private lateinit var geoPoint: GeoPoint

    private lateinit var positionMarkerTypeAdapter: PositionMarkerTypeAdapter
    private lateinit var markerSkinAdapter: MarkerSkinAdapter
    private lateinit var groupAdapter: GroupSpinnerAdapter

    /**
     * Plain public fields, so the injector class in the Icepick file can assign them directly.
     */
    @JvmField
    var selectedGroup: Group? = null

    @JvmField
    var selectedMarkerType: PositionMarkerType? = null

    @JvmField
    var selectedSkinType: SkinType? = null

    private var binding: FragmentNewMarkerBinding? = null
    /**
     * Throws once onDestroyView has cleared binding, so it may only be used while the view exists.
     */
    private val requireBinding get() = binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null selections are stored as null and come back as null in onCreate.
        outState.putParcelable("selected_group", selectedGroup)
        outState.putParcelable("selected_marker_type", selectedMarkerType)
        outState.putParcelable("selected_skin_type", selectedSkinType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has created groupAdapter and markerSkinAdapter, so the lateinit
        // fields are set. Example: with groups [A disabled, B enabled], no current group and
        // remembered name "A", A is chosen; with no remembered name, B is chosen; with every group
        // disabled, A is chosen; with an empty list, the result is null.
        newMarkerViewModel.getGroups().observe(viewLifecycleOwner) {
            groupAdapter.updateGroups(it)
            // Keep the current group if still present, else the remembered one, else the first enabled, else the first
            val groupToSelect: Group? = selectedGroup
                ?.takeIf(it::contains)
                ?: newMarkerViewModel.getGroupName()
                    ?.let { groupName -> it.find { group -> group.name == groupName } }
                ?: it.find(Group::enabled) ?: it.firstOrNull()
            groupToSelect?.let { group ->
                requireBinding.groupSpinner.setSelection(it.indexOf(group), false)
            }
            // Set even when null, so an empty group list leaves the confirm button with nothing to
            // create.
            selectedGroup = groupToSelect
            markerSkinAdapter.setGroup(groupToSelect)
        }
        newMarkerViewModel.getSkinPacks().observe(viewLifecycleOwner) {
            markerSkinAdapter.setSkinPacks(it)
        }
    }

    /**
     * Runs before onCreateView, so restored selections are in place when the first-creation
     * defaults there are skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            selectedGroup = it.getParcelable("selected_group")
            selectedMarkerType = it.getParcelable("selected_marker_type")
            selectedSkinType = it.getParcelable("selected_skin_type")
        }
        geoPoint = requireArguments().getSerializable("geo_point") as GeoPoint
        map = requireArguments().getParcelable<MapData>("map") as MapData
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The title feature must be requested before the dialog's window gets its content, which
        // happens only after onCreateView returns.
        requireDialog().window!!.requestFeature(Window.FEATURE_NO_TITLE)
        binding = FragmentNewMarkerBinding.inflate(layoutInflater)
        requireBinding.toolbarActionbar.setTitle(R.string.create_marker_title)

        // Only on first creation. After recreation the EditText keeps its own text and onCreate has
        // restored the selections.
        if (savedInstanceState == null) {
            requireBinding.markerName.run {
                // Clearing and then appending leaves the cursor after the default user name.
                setText("")
                append(newMarkerViewModel.getUserName().value)
            }
            selectedMarkerType = PositionMarkerType.PLAYER
            selectedSkinType = SkinType.DEFAULT
        }

        requireBinding.markerName.setOnEditorActionListener { textView, i, _ ->
            if (i == EditorInfo.IME_ACTION_DONE) {
                requireBinding.markerName.clearFocus()
                val imm =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(textView.windowToken, 0)
            }
            // Returning false lets the editor's default handling of the action still run.
            false
        }
        // Primary tint is the normal state; the confirm button switches it to colorError when the
        // name is empty.
        requireBinding.markerName.background.setColorFilter(
            requireContext().resolveColorAttribute(R.attr.colorPrimary),
            PorterDuff.Mode.SRC_ATOP
        )
        requireBinding.markerName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                // The error is only cleared here; emptying the field does not show it again until
                // confirm is pressed.
                if (s.toString().isNotEmpty()) {
                    requireBinding.markerName.background.setColorFilter(
                        requireContext().resolveColorAttribute(R.attr.colorPrimary),
                        PorterDuff.Mode.SRC_ATOP
                    )
                    requireBinding.markerNameError.visibility = View.INVISIBLE
                }
            }
        })

        // Leaving PLAYER clears the name only if it still equals the user name, so text the user
        // typed stays. Example: "Bob" equal to the user name becomes "" when CAMP is chosen, while
        // "Camp" is kept. Going back to PLAYER refills only an empty field.
        positionMarkerTypeAdapter = PositionMarkerTypeAdapter {
            selectedMarkerType = it
            positionMarkerTypeAdapter.setSelectedType(it)
            if (it != PositionMarkerType.PLAYER && requireBinding.markerName.text.toString() == newMarkerViewModel.getUserName().value
            ) {
                requireBinding.markerName.setText("")
            } else if (it == PositionMarkerType.PLAYER && TextUtils.isEmpty(requireBinding.markerName.text)) {
                requireBinding.markerName.setText("")
                requireBinding.markerName.append(newMarkerViewModel.getUserName().value)
            }
        }
        // All enum entries, in declaration order.
        positionMarkerTypeAdapter.markerTypes = PositionMarkerType.values().toList()
        positionMarkerTypeAdapter.setSelectedType(selectedMarkerType)
        requireBinding.markerTypeRecyclerView.adapter = positionMarkerTypeAdapter
        requireBinding.markerTypeRecyclerView.layoutManager = GridLayoutManager(activity, 5, RecyclerView.VERTICAL, false)

        // An owned skin becomes the selection. An unowned one opens the shop pack detail instead,
        // and the current selection is left unchanged.
        markerSkinAdapter =
            MarkerSkinAdapter { skinType, skinPack ->
                if (skinPack.isOwned) {
                    selectedSkinType = skinType
                    markerSkinAdapter.setSkinType(skinType)
                } else {
                    findNavController().navigateSafely(
                        MainNavDirections.actionGlobalShopPackDetailFragment(skinPack)
                    )
                }
            }
        markerSkinAdapter.setSkinType(selectedSkinType)
        requireBinding.markerSkinRecyclerView.adapter = markerSkinAdapter
        requireBinding.markerSkinRecyclerView.layoutManager = GridLayoutManager(activity, 5, RecyclerView.VERTICAL, false)

        groupAdapter = GroupSpinnerAdapter(requireActivity())
        requireBinding.groupSpinner.adapter = groupAdapter
        // User picks update the group and tell the skin adapter, just as the groups observer does.
        requireBinding.groupSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>, view: View, i: Int, l: Long) {
                    selectedGroup = adapterView.getItemAtPosition(i) as Group?
                    markerSkinAdapter.setGroup(selectedGroup)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            }

        // An empty name shows the error and keeps the dialog open. A name with no group does
        // nothing. Otherwise the marker is built from the group's color at solid alpha and the
        // type and skin set on first creation or restored in onCreate. It is then handed to the
        // map view model, and the dialog closes.
        requireBinding.positiveButton.setOnClickListener {
            if (requireBinding.markerName.text.toString().isEmpty()) {
                requireBinding.markerName.background.setColorFilter(
                    requireContext().resolveColorAttribute(R.attr.colorError),
                    PorterDuff.Mode.SRC_ATOP
                )
                requireBinding.markerNameError.visibility = View.VISIBLE
            } else if (selectedGroup != null) {
                val newPositionMarker = NewPositionMarker(
                    selectedGroup!!,
                    map.baseId,
                    requireBinding.markerName.text.toString(),
                    null,
                    MarkerColor.colorWithSolidAlpha(selectedGroup!!.color.color),
                    selectedMarkerType!!,
                    selectedSkinType!!,
                    geoPoint
                )
                mapViewModel.createMarker(newPositionMarker)
                dismiss()
            }
        }
        // Closes without creating anything.
        requireBinding.negativeButton.setOnClickListener { dismiss() }

        return requireBinding.root
    }

}
