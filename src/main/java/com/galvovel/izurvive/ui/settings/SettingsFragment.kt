/*
 * Builds the settings screen and keeps each control in step with SettingsViewModel. onCreateView
 * inflates the layout, checks that every required child view exists, and binds it. onViewCreated
 * first fills the chip group with one preview per loot category, then wires each setting the same
 * way: a coroutine in the view lifecycle's scope pushes a view-model flow into its widget, and a
 * listener sends user changes back. Switch rows write the inverse of what the switch shows, so the
 * stored value stays the one source of truth. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.galvovel.izurvive.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.ui.binding.FrameImageBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.chip.ChipGroup
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.slider.Slider
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.FragmentSettingsBinding
import com.galvovel.izurvive.map.loot.ItemizedLootIconOverlay
import com.galvovel.izurvive.model.Theme
import com.galvovel.izurvive.ui.settings.theme.ThemeSettingsDialogFragment
import com.galvovel.izurvive.util.openUrlInBrowser
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.ceil
import kotlinx.coroutines.launch

/**
 * Settings screen: theme, city name / loot icon / marker scales with previews,
 * loot icon style, map and privacy options.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws a
     * NullPointerException if it is read outside that window.
     */
    private var _binding: FragmentSettingsBinding? = null
    private val binding get() = _binding!!

    val viewModel: SettingsViewModel by viewModels()

    /**
     * Inflates without attaching to the container. It then looks up each required child in turn,
     * so the first missing ID stops the method before any binding is stored.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        // Fails with the name of the first required child view that is missing
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // A missing ID gives null, so the elvis throws through missingView. A view of the wrong
        // type makes the nullable cast throw ClassCastException instead.
        val settingsAppVersionTv =
            ViewBindings.findChildViewById<View>(view, R.id.settings_app_version_tv) as TextView?
                ?: throw missingView(R.id.settings_app_version_tv)
        val settingsAttributionsContainer =
            ViewBindings.findChildViewById<View>(view, R.id.settings_attributions_container) as LinearLayout?
                ?: throw missingView(R.id.settings_attributions_container)
        val settingsCrashReportingContainer =
            ViewBindings.findChildViewById<View>(view, R.id.settings_crash_reporting_container) as LinearLayout?
                ?: throw missingView(R.id.settings_crash_reporting_container)
        val settingsCrashReportingSw =
            ViewBindings.findChildViewById<View>(view, R.id.settings_crash_reporting_sw) as SwitchMaterial?
                ?: throw missingView(R.id.settings_crash_reporting_sw)
        val settingsKeepScreenOnContainer =
            ViewBindings.findChildViewById<View>(view, R.id.settings_keep_screen_on_container) as LinearLayout?
                ?: throw missingView(R.id.settings_keep_screen_on_container)
        val settingsKeepScreenOnSw =
            ViewBindings.findChildViewById<View>(view, R.id.settings_keep_screen_on_sw) as SwitchMaterial?
                ?: throw missingView(R.id.settings_keep_screen_on_sw)
        val settingsLootDetailedBtn =
            ViewBindings.findChildViewById<View>(view, R.id.settings_loot_detailed_btn) as MaterialButton?
                ?: throw missingView(R.id.settings_loot_detailed_btn)
        val settingsLootIconScaleSlider =
            ViewBindings.findChildViewById<View>(view, R.id.settings_loot_icon_scale_slider) as Slider?
                ?: throw missingView(R.id.settings_loot_icon_scale_slider)
        val settingsLootPreviewContainer =
            ViewBindings.findChildViewById<View>(view, R.id.settings_loot_preview_container) as ChipGroup?
                ?: throw missingView(R.id.settings_loot_preview_container)
        val settingsLootSimpleBtn =
            ViewBindings.findChildViewById<View>(view, R.id.settings_loot_simple_btn) as MaterialButton?
                ?: throw missingView(R.id.settings_loot_simple_btn)
        val settingsLootSimpleDetailedTg =
            ViewBindings.findChildViewById<View>(view, R.id.settings_loot_simple_detailed_tg) as MaterialButtonToggleGroup?
                ?: throw missingView(R.id.settings_loot_simple_detailed_tg)
        val settingsMarkerScaleSlider =
            ViewBindings.findChildViewById<View>(view, R.id.settings_marker_scale_slider) as Slider?
                ?: throw missingView(R.id.settings_marker_scale_slider)
        val settingsOnlineTilesContainer =
            ViewBindings.findChildViewById<View>(view, R.id.settings_online_tiles_container) as LinearLayout?
                ?: throw missingView(R.id.settings_online_tiles_container)
        val settingsOnlineTilesSw =
            ViewBindings.findChildViewById<View>(view, R.id.settings_online_tiles_sw) as SwitchMaterial?
                ?: throw missingView(R.id.settings_online_tiles_sw)
        val settingsPrivacyPolicyContainer =
            ViewBindings.findChildViewById<View>(view, R.id.settings_privacy_policy_container) as LinearLayout?
                ?: throw missingView(R.id.settings_privacy_policy_container)
        val settingsThemeContainer =
            ViewBindings.findChildViewById<View>(view, R.id.settings_theme_container) as LinearLayout?
                ?: throw missingView(R.id.settings_theme_container)
        val settingsThemeMessage =
            ViewBindings.findChildViewById<View>(view, R.id.settings_theme_message) as TextView?
                ?: throw missingView(R.id.settings_theme_message)
        val toolbar =
            ViewBindings.findChildViewById<View>(view, R.id.toolbar) as MaterialToolbar?
                ?: throw missingView(R.id.toolbar)

        // The layout's root must be a LinearLayout, or this cast throws.
        val root = view as LinearLayout
        // Keeps the generated binding for the whole view lifetime; every binding.* access in
        // onViewCreated and its listeners goes through it.
        _binding = FragmentSettingsBinding.bind(root)
        return root
    }

    /**
     * The preview items are created before any collector starts, because the loot collectors walk
     * lootPreviewBindings by index.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // App bar / back
        setupToolbar(binding.toolbar)

        // Loot icons: simple and detailed icon of each category
        val lootIcons = listOf(
            Pair(R.drawable.loot_icon_military_generic, R.drawable.loot_icon_military_barracks),
            Pair(R.drawable.loot_icon_crashsite_generic, R.drawable.loot_icon_crashsite_statichelicrash),
            Pair(R.drawable.loot_icon_medical_generic, R.drawable.loot_icon_medical_hospital),
            Pair(R.drawable.loot_icon_urban_generic, R.drawable.loot_icon_urban_church),
            Pair(R.drawable.loot_icon_rural_generic, R.drawable.loot_icon_rural_deerstand),
            Pair(R.drawable.loot_icon_industrial_generic, R.drawable.loot_icon_industrial_office),
            Pair(R.drawable.loot_icon_coast_generic, R.drawable.loot_icon_coast_boat),
            Pair(R.drawable.loot_icon_vehicle_generic, R.drawable.loot_icon_vehicle_vehicleoffroadhatchback),
            Pair(R.drawable.loot_icon_wreck_generic, R.drawable.loot_icon_wreck_wreckhatchback01),
            Pair(R.drawable.loot_icon_misc_generic, R.drawable.loot_icon_misc_playerspawn),
            Pair(R.drawable.loot_icon_landmark_castle, R.drawable.loot_icon_landmark_castle),
            Pair(R.drawable.loot_icon_animal_generic, R.drawable.loot_icon_animal_bear)
        )
        // The barracks icon serves as the reference size for every preview slot. The !! throws if
        // the drawable cannot be loaded.
        val sizingDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.loot_icon_military_barracks)!!
        // Base multiplier shared by every preview; the user's loot icon scale is multiplied on top
        // of it, both here and in the scale collector.
        val iconScale = ItemizedLootIconOverlay.scaleForZoom(5.0).toFloat() * 1.5f
        // Preview slots are sized for the largest icon scale
        val previewWidth = ceil(sizingDrawable.intrinsicWidth * iconScale * viewModel.lootIconScaleMax).toInt()
        // Example: intrinsic 48 px, iconScale 1.2 and max scale 2.0 give 115.2, which ceil rounds
        // up to a 116 px slot, so the largest icon is not cropped.
        val previewHeight = ceil(sizingDrawable.intrinsicHeight * iconScale * viewModel.lootIconScaleMax).toInt()
        // The mapped list keeps the order of lootIcons, so index i in lootPreviewBindings always
        // matches lootIcons[i].
        val lootPreviewBindings = lootIcons.map {
            val previewContainer: ViewGroup = binding.settingsLootPreviewContainer
            // attachToRoot is false so the item gets layout params generated by the chip group; it
            // is then added explicitly.
            val itemView = layoutInflater.inflate(R.layout.item_settings_loot_preview, previewContainer, false)
            previewContainer.addView(itemView)
            val imageView = ViewBindings.findChildViewById<View>(itemView, R.id.image_iv) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.image_iv)
                )
            // The item layout's root must be a FrameLayout, or this cast throws.
            val itemRoot = itemView as FrameLayout
            val itemBinding = FrameImageBinding(itemRoot, imageView)
            // The outer frame keeps a fixed slot size. Only the inner image view is resized later,
            // so the chip row does not reflow as the scale changes.
            val layoutParams = itemRoot.layoutParams
            layoutParams.width = previewWidth
            layoutParams.height = previewHeight
            itemBinding
        }
        // The range is set before the collectors assign a value, so the stored scale lands inside
        // valueFrom..valueTo.
        binding.settingsLootIconScaleSlider.valueFrom = viewModel.lootIconScaleMin
        binding.settingsLootIconScaleSlider.valueTo = viewModel.lootIconScaleMax
        // Shows one decimal with an x suffix; for example, 2 becomes "2.0x".
        binding.settingsLootIconScaleSlider.setLabelFormatter { value -> "%.1fx".format(value) }
        // Each emission checks the matching toggle button and swaps every preview to the detailed
        // (second) or simple (first) drawable of its category.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.lootIconsDetailed.collect { detailed ->
                binding.settingsLootSimpleDetailedTg.check(
                    if (detailed) R.id.settings_loot_detailed_btn else R.id.settings_loot_simple_btn
                )
                // Looks up the category by index, relying on the shared order of lootIcons and
                // lootPreviewBindings.
                lootPreviewBindings.forEachIndexed { index, itemBinding ->
                    val icons = lootIcons[index]
                    itemBinding.imageView.setImageResource(if (detailed) icons.second else icons.first)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Setting the slider value here fires its change listener with fromUser false, so the
            // value is not written back to the view model.
            viewModel.lootIconScale.collect { scale ->
                binding.settingsLootIconScaleSlider.value = scale
                // A preview with no drawable yet is skipped and keeps its current size until the
                // next scale emission.
                lootPreviewBindings.forEach { itemBinding ->
                    val drawable = itemBinding.imageView.drawable ?: return@forEach
                    val layoutParams = itemBinding.imageView.layoutParams
                    // Example: intrinsic width 48, iconScale 1.2 and scale 1.5 give 86.4, which
                    // ceil turns into 87 px.
                    layoutParams.width = ceil(drawable.intrinsicWidth * iconScale * scale).toInt()
                    layoutParams.height = ceil(drawable.intrinsicHeight * iconScale * scale).toInt()
                    // Assigning the layout params back makes the view lay out again at the new
                    // size.
                    itemBinding.imageView.layoutParams = layoutParams
                }
            }
        }
        // The toggle group reports both the button that was unchecked and the one that was
        // checked; only the newly checked one is forwarded. The collector's check() call also
        // reaches this listener and passes back the value it just received.
        binding.settingsLootSimpleDetailedTg.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                viewModel.setLootIconsDetailed(checkedId == R.id.settings_loot_detailed_btn)
            }
        }
        // The fromUser filter ignores changes made by the lootIconScale collector, which keeps a
        // collect-then-write loop from forming.
        binding.settingsLootIconScaleSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                viewModel.setLootIconScale(value)
            }
        }

        // Marker scale
        binding.settingsMarkerScaleSlider.valueFrom = viewModel.markerScaleMin
        binding.settingsMarkerScaleSlider.valueTo = viewModel.markerScaleMax
        binding.settingsMarkerScaleSlider.setLabelFormatter { value -> "%.1fx".format(value) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.markerScale.collect { scale ->
                binding.settingsMarkerScaleSlider.value = scale
            }
        }
        // Same pattern as the loot scale slider: the collector sets the value, and only drags by
        // the user are stored.
        binding.settingsMarkerScaleSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                viewModel.setMarkerScale(value)
            }
        }

        // Online tiles
        viewLifecycleOwner.lifecycleScope.launch {
            // The switch only displays the stored value; it changes when this flow emits.
            viewModel.onlineTiles.collect { enabled ->
                binding.settingsOnlineTilesSw.isChecked = enabled
            }
        }
        // Tapping anywhere on the row requests the opposite of what the switch currently shows.
        // The switch then flips when onlineTiles emits the new value.
        binding.settingsOnlineTilesContainer.setOnClickListener {
            viewModel.setOnlineTilesEnabled(!binding.settingsOnlineTilesSw.isChecked)
        }

        // Theme
        viewLifecycleOwner.lifecycleScope.launch {
            // selectedTheme is LiveData and is turned into a flow here. The when covers SYSTEM,
            // LIGHT and DARK, each mapped to its own label string.
            viewModel.selectedTheme.asFlow().collect { theme ->
                binding.settingsThemeMessage.text = getString(
                    when (theme) {
                        Theme.SYSTEM -> R.string.settings_theme_system
                        Theme.LIGHT -> R.string.settings_theme_light
                        Theme.DARK -> R.string.settings_theme_dark
                    }
                )
            }
        }
        binding.settingsThemeContainer.setOnClickListener {
            // The dialog stores the chosen theme. The message text updates through the
            // selectedTheme collector.
            ThemeSettingsDialogFragment.newInstance().show(childFragmentManager, "theme_settings")
        }

        // Keep screen on
        viewLifecycleOwner.lifecycleScope.launch {
            // Mirrors the stored keep-screen-on value into the switch, in the same way as the
            // online tiles row.
            viewModel.keepScreenOn.collect { enabled ->
                binding.settingsKeepScreenOnSw.isChecked = enabled
            }
        }
        // Requests the inverse of the switch's shown state; the switch updates through the
        // keepScreenOn collector.
        binding.settingsKeepScreenOnContainer.setOnClickListener {
            viewModel.setKeepScreenOn(!binding.settingsKeepScreenOnSw.isChecked)
        }

        // Crash reporting
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.crashReporting.collect { enabled ->
                binding.settingsCrashReportingSw.isChecked = enabled
            }
        }
        // Same inverse-toggle pattern: the crashReporting collector, not this click, moves the
        // switch.
        binding.settingsCrashReportingContainer.setOnClickListener {
            viewModel.setCrashReportingEnabled(!binding.settingsCrashReportingSw.isChecked)
        }

        // Privacy and attributions
        binding.settingsPrivacyPolicyContainer.setOnClickListener {
            // The privacy policy address comes from a string resource and is opened through the
            // openUrlInBrowser extension on Context.
            requireContext().openUrlInBrowser(getString(R.string.privacy_policy_url))
        }
        binding.settingsAttributionsContainer.setOnClickListener {
            // Uses the generated navigation directions, so the attribution destination must be
            // declared as an action from this fragment in the navigation graph.
            findNavController().navigate(SettingsFragmentDirections.actionToAttributionFragment())
        }

        // The version text is set once, not collected, so it shows whatever appVersion holds when
        // the view is created.
        binding.settingsAppVersionTv.text = viewModel.appVersion
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone. The collectors run in the view
        // lifecycle's scope, which ends together with the view.
        _binding = null
    }
}
