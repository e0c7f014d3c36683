package com.galvovel.izurvive.ui.settings

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads3.AdsInitializer
import app.ui.binding.FrameImageAltBinding
import app.ui.binding.FrameImageBinding
import app.ui.binding.SettingsBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.chip.ChipGroup
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.MarkerColor
import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinType
import compat.ViewCompatUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.ceil
import kotlinx.coroutines.launch
import markers.PositionMarkerRenderer
import projection.ProjectionUtils
import app.settings.InjectedFragment
import app.settings.PositionMarkerDrawableData
import settings.SettingsViewModel
import util.UiUtils

/**
 * Settings screen: theme, city name / loot icon / marker scales with previews,
 * loot icon style, map and privacy options.
 */
@AndroidEntryPoint
class SettingsFragment : InjectedFragment() {

    @Inject
    lateinit var adsInitializer: AdsInitializer

    private var _binding: SettingsBinding? = null
    /**
     * Valid only after onCreateView has assigned _binding. Any access outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    val viewModel: SettingsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        // Fails with the name of the first required child view that is missing
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup uses a nullable cast. An absent view falls through to missingView, but a
        // view of a different type throws ClassCastException instead.
        val settingsAdsConsentContainer =
            ViewCompatUtils.findChildViewById(R.id.settings_ads_consent_container, view) as LinearLayout?
                ?: throw missingView(R.id.settings_ads_consent_container)
        val settingsAdsMediationDebuggerContainer =
            ViewCompatUtils.findChildViewById(R.id.settings_ads_mediation_debugger_container, view) as LinearLayout?
                ?: throw missingView(R.id.settings_ads_mediation_debugger_container)
        val settingsAppVersionTv =
            ViewCompatUtils.findChildViewById(R.id.settings_app_version_tv, view) as TextView?
                ?: throw missingView(R.id.settings_app_version_tv)
        val settingsAttributionsContainer =
            ViewCompatUtils.findChildViewById(R.id.settings_attributions_container, view) as LinearLayout?
                ?: throw missingView(R.id.settings_attributions_container)
        val settingsCityNamePreviewIv =
            ViewCompatUtils.findChildViewById(R.id.settings_city_name_preview_iv, view) as ImageView?
                ?: throw missingView(R.id.settings_city_name_preview_iv)
        val settingsCityNameScaleSlider =
            ViewCompatUtils.findChildViewById(R.id.settings_city_name_scale_slider, view) as Slider?
                ?: throw missingView(R.id.settings_city_name_scale_slider)
        val settingsCityNameSubtitleMaxPreviewTv =
            ViewCompatUtils.findChildViewById(R.id.settings_city_name_subtitle_max_preview_tv, view) as CityNamePreviewTextView?
                ?: throw missingView(R.id.settings_city_name_subtitle_max_preview_tv)
        val settingsCityNameSubtitlePreviewTv =
            ViewCompatUtils.findChildViewById(R.id.settings_city_name_subtitle_preview_tv, view) as CityNamePreviewTextView?
                ?: throw missingView(R.id.settings_city_name_subtitle_preview_tv)
        val settingsCityNameTitleMaxPreviewTv =
            ViewCompatUtils.findChildViewById(R.id.settings_city_name_title_max_preview_tv, view) as CityNamePreviewTextView?
                ?: throw missingView(R.id.settings_city_name_title_max_preview_tv)
        val settingsCityNameTitlePreviewTv =
            ViewCompatUtils.findChildViewById(R.id.settings_city_name_title_preview_tv, view) as CityNamePreviewTextView?
                ?: throw missingView(R.id.settings_city_name_title_preview_tv)
        val settingsCrashReportingContainer =
            ViewCompatUtils.findChildViewById(R.id.settings_crash_reporting_container, view) as LinearLayout?
                ?: throw missingView(R.id.settings_crash_reporting_container)
        val settingsCrashReportingSw =
            ViewCompatUtils.findChildViewById(R.id.settings_crash_reporting_sw, view) as MaterialSwitch?
                ?: throw missingView(R.id.settings_crash_reporting_sw)
        val settingsDebugContainer =
            ViewCompatUtils.findChildViewById(R.id.settings_debug_container, view) as LinearLayout?
                ?: throw missingView(R.id.settings_debug_container)
        val settingsKeepScreenOnContainer =
            ViewCompatUtils.findChildViewById(R.id.settings_keep_screen_on_container, view) as LinearLayout?
                ?: throw missingView(R.id.settings_keep_screen_on_container)
        val settingsKeepScreenOnSw =
            ViewCompatUtils.findChildViewById(R.id.settings_keep_screen_on_sw, view) as MaterialSwitch?
                ?: throw missingView(R.id.settings_keep_screen_on_sw)
        val settingsLootDetailedBtn =
            ViewCompatUtils.findChildViewById(R.id.settings_loot_detailed_btn, view) as MaterialButton?
                ?: throw missingView(R.id.settings_loot_detailed_btn)
        val settingsLootIconScaleSlider =
            ViewCompatUtils.findChildViewById(R.id.settings_loot_icon_scale_slider, view) as Slider?
                ?: throw missingView(R.id.settings_loot_icon_scale_slider)
        val settingsLootPreviewContainer =
            ViewCompatUtils.findChildViewById(R.id.settings_loot_preview_container, view) as ChipGroup?
                ?: throw missingView(R.id.settings_loot_preview_container)
        val settingsLootSimpleBtn =
            ViewCompatUtils.findChildViewById(R.id.settings_loot_simple_btn, view) as MaterialButton?
                ?: throw missingView(R.id.settings_loot_simple_btn)
        val settingsLootSimpleDetailedTg =
            ViewCompatUtils.findChildViewById(R.id.settings_loot_simple_detailed_tg, view) as MaterialButtonToggleGroup?
                ?: throw missingView(R.id.settings_loot_simple_detailed_tg)
        val settingsMarkerPreviewContainer =
            ViewCompatUtils.findChildViewById(R.id.settings_marker_preview_container, view) as ChipGroup?
                ?: throw missingView(R.id.settings_marker_preview_container)
        val settingsMarkerScaleSlider =
            ViewCompatUtils.findChildViewById(R.id.settings_marker_scale_slider, view) as Slider?
                ?: throw missingView(R.id.settings_marker_scale_slider)
        val settingsOnlineTilesContainer =
            ViewCompatUtils.findChildViewById(R.id.settings_online_tiles_container, view) as LinearLayout?
                ?: throw missingView(R.id.settings_online_tiles_container)
        val settingsOnlineTilesSw =
            ViewCompatUtils.findChildViewById(R.id.settings_online_tiles_sw, view) as MaterialSwitch?
                ?: throw missingView(R.id.settings_online_tiles_sw)
        val settingsPrivacyPolicyContainer =
            ViewCompatUtils.findChildViewById(R.id.settings_privacy_policy_container, view) as LinearLayout?
                ?: throw missingView(R.id.settings_privacy_policy_container)
        val settingsThemeContainer =
            ViewCompatUtils.findChildViewById(R.id.settings_theme_container, view) as LinearLayout?
                ?: throw missingView(R.id.settings_theme_container)
        val settingsThemeMessage =
            ViewCompatUtils.findChildViewById(R.id.settings_theme_message, view) as TextView?
                ?: throw missingView(R.id.settings_theme_message)
        val toolbar =
            ViewCompatUtils.findChildViewById(R.id.toolbar, view) as MaterialToolbar?
                ?: throw missingView(R.id.toolbar)

        // The layout's root must be a CoordinatorLayout, or this cast throws.
        val root = view as CoordinatorLayout
        // Arguments are positional, so their order must match the SettingsBinding constructor
        // exactly.
        _binding = SettingsBinding(
            root,
            settingsAdsConsentContainer, settingsAdsMediationDebuggerContainer, settingsAppVersionTv,
            settingsAttributionsContainer, settingsCityNamePreviewIv,
            settingsCityNameScaleSlider, settingsCityNameSubtitleMaxPreviewTv, settingsCityNameSubtitlePreviewTv,
            settingsCityNameTitleMaxPreviewTv, settingsCityNameTitlePreviewTv,
            settingsCrashReportingContainer, settingsCrashReportingSw, settingsDebugContainer,
            settingsKeepScreenOnContainer, settingsKeepScreenOnSw,
            settingsLootDetailedBtn, settingsLootIconScaleSlider, settingsLootPreviewContainer, settingsLootSimpleBtn,
            settingsLootSimpleDetailedTg, settingsMarkerPreviewContainer, settingsMarkerScaleSlider,
            settingsOnlineTilesContainer, settingsOnlineTilesSw,
            settingsPrivacyPolicyContainer, settingsThemeContainer, settingsThemeMessage, toolbar
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // App bar / back
        setupToolbar(binding.toolbar)

        // City name scale
        binding.settingsCityNameScaleSlider.valueFrom = viewModel.minCityNameScale
        binding.settingsCityNameScaleSlider.valueTo = viewModel.maxCityNameScale
        // One decimal in the default locale, so 2.0 shows as "2.0x", or "2,0x" where the comma is
        // the decimal separator.
        binding.settingsCityNameScaleSlider.setLabelFormatter { value -> "%.1fx".format(value) }
        // Only UI_MODE_NIGHT_YES counts as night. An undefined night mode is treated as day.
        val isNightMode =
            (requireContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        // Fill and stroke are always opposite colours, so the text stays readable on either
        // preview image.
        binding.settingsCityNameTitlePreviewTv.setFillColor(if (isNightMode) Color.BLACK else Color.WHITE)
        binding.settingsCityNameTitlePreviewTv.setStrokeColor(if (isNightMode) Color.WHITE else Color.BLACK)
        binding.settingsCityNameSubtitlePreviewTv.setFillColor(if (isNightMode) Color.BLACK else Color.WHITE)
        binding.settingsCityNameSubtitlePreviewTv.setStrokeColor(if (isNightMode) Color.WHITE else Color.BLACK)
        binding.settingsCityNamePreviewIv.setImageResource(
            if (isNightMode) R.drawable.map_chernarusplus_satellite_preview
            else R.drawable.map_chernarusplus_topographic_preview
        )
        // These previews always use the largest scale, whatever the current setting. For example,
        // if toPx(18) returns 36 and the max scale is 2.0, the text is 72 px.
        val maxCityNameTextSize = UiUtils.toPx(18) * viewModel.maxCityNameScale
        // COMPLEX_UNIT_PX keeps the size from being scaled a second time by density or font scale.
        binding.settingsCityNameTitleMaxPreviewTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxCityNameTextSize)
        binding.settingsCityNameSubtitleMaxPreviewTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxCityNameTextSize)
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // never touches a cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.cityNameScale.collect { scale ->
                binding.settingsCityNameScaleSlider.value = scale
                val textSize = UiUtils.toPx(18) * scale
                binding.settingsCityNameTitlePreviewTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                binding.settingsCityNameSubtitlePreviewTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
        }
        // Only user drags are saved, which avoids a loop with the collector above.
        binding.settingsCityNameScaleSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                viewModel.setCityNameScale(value)
            }
        }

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
        // Throws if this drawable cannot be loaded. Its intrinsic size sets the size of every loot
        // preview slot.
        val sizingDrawable = ViewCompatUtils.getDrawable(requireContext(), R.drawable.loot_icon_military_barracks)!!
        // This same factor is applied in the scale collector below. Slot size and icon size depend
        // on it staying identical in both places.
        val iconScale = ProjectionUtils.zoomScale(5.0).toFloat() * 1.5f
        // Preview slots are sized for the largest icon scale
        val previewWidth = ceil(sizingDrawable.intrinsicWidth * iconScale * viewModel.maxLootIconScale).toInt()
        val previewHeight = ceil(sizingDrawable.intrinsicHeight * iconScale * viewModel.maxLootIconScale).toInt()
        // Items are added in list order, so lootPreviewBindings[i] shows lootIcons[i].
        val lootPreviewBindings = lootIcons.map {
            val previewContainer: ViewGroup = binding.settingsLootPreviewContainer
            // Inflating against the container without attaching gives parameters of the parent's
            // type. These are then changed in place before the first layout pass.
            val itemView = layoutInflater.inflate(R.layout.item_settings_loot_preview, previewContainer, false)
            previewContainer.addView(itemView)
            val imageView = ViewCompatUtils.findChildViewById(R.id.image_iv, itemView) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.image_iv)
                )
            val itemRoot = itemView as FrameLayout
            val itemBinding = FrameImageBinding(itemRoot, imageView)
            val layoutParams = itemRoot.layoutParams
            layoutParams.width = previewWidth
            layoutParams.height = previewHeight
            itemBinding
        }
        binding.settingsLootIconScaleSlider.valueFrom = viewModel.minLootIconScale
        binding.settingsLootIconScaleSlider.valueTo = viewModel.maxLootIconScale
        binding.settingsLootIconScaleSlider.setLabelFormatter { value -> "%.1fx".format(value) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.lootIconsDetailed.collect { detailed ->
                binding.settingsLootSimpleDetailedTg.check(
                    if (detailed) R.id.settings_loot_detailed_btn else R.id.settings_loot_simple_btn
                )
                lootPreviewBindings.forEachIndexed { index, itemBinding ->
                    val icons = lootIcons[index]
                    // The landmark entry has the same icon for both styles.
                    itemBinding.imageIv.setImageResource(if (detailed) icons.second else icons.first)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.lootIconScale.collect { scale ->
                binding.settingsLootIconScaleSlider.value = scale
                lootPreviewBindings.forEach { itemBinding ->
                    val drawable = itemBinding.imageIv.drawable ?: return@forEach
                    val layoutParams = itemBinding.imageIv.layoutParams
                    layoutParams.width = ceil(drawable.intrinsicWidth * iconScale * scale).toInt()
                    layoutParams.height = ceil(drawable.intrinsicHeight * iconScale * scale).toInt()
                    // Reassigning the parameters triggers a new layout. Changing them in place
                    // would not take effect once the view has been laid out.
                    itemBinding.imageIv.layoutParams = layoutParams
                }
            }
        }
        // The toggle group reports both unchecks and checks, so only the newly checked button is
        // acted on. The check() call above also lands here, passing back the value it just
        // received.
        binding.settingsLootSimpleDetailedTg.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                viewModel.setLootIconsDetailed(checkedId == R.id.settings_loot_detailed_btn)
            }
        }
        binding.settingsLootIconScaleSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                viewModel.setLootIconScale(value)
            }
        }

        // Position markers
        val markerPreviews = listOf(
            PositionMarkerDrawableData(
                getString(PositionMarkerType.PLAYER.nameResId),
                MarkerColor.solidColors[0],
                GroupColor.GREEN.color,
                SkinType.DEFAULT,
                PositionMarkerType.PLAYER
            ),
            PositionMarkerDrawableData(
                getString(PositionMarkerType.TENT.nameResId),
                MarkerColor.solidColors[1],
                GroupColor.RED.color,
                SkinType.MEDIC,
                PositionMarkerType.TENT
            ),
            PositionMarkerDrawableData(
                getString(PositionMarkerType.VEHICLE.nameResId),
                MarkerColor.solidColors[2],
                GroupColor.BLUE.color,
                SkinType.DRIVER,
                PositionMarkerType.VEHICLE
            ),
            PositionMarkerDrawableData(
                getString(PositionMarkerType.HOUSE.nameResId),
                MarkerColor.solidColors[3],
                GroupColor.GREY.color,
                SkinType.FARMER,
                PositionMarkerType.HOUSE
            )
        )
        // The bitmap is rendered at the largest marker scale only to size the slot. The collector
        // below sets the image actually shown.
        val markerPreviewBindings = markerPreviews.map { preview ->
            val previewContainer: ViewGroup = binding.settingsMarkerPreviewContainer
            val itemView = layoutInflater.inflate(R.layout.item_settings_marker_preview, previewContainer, false)
            previewContainer.addView(itemView)
            val imageView = ViewCompatUtils.findChildViewById(R.id.image_iv, itemView) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(R.id.image_iv)
                )
            val itemRoot = itemView as FrameLayout
            val itemBinding = FrameImageAltBinding(itemRoot, imageView)
            // Preview slots are sized for the largest marker scale
            val bitmap = PositionMarkerRenderer(requireContext(), false).render(
                preview.name,
                preview.markerColor,
                preview.groupColor,
                preview.skinType,
                preview.markerType,
                false,
                viewModel.maxMarkerScale
            )
            val layoutParams = itemRoot.layoutParams
            layoutParams.width = bitmap.width
            layoutParams.height = bitmap.height
            itemBinding
        }
        binding.settingsMarkerScaleSlider.valueFrom = viewModel.minMarkerScale
        binding.settingsMarkerScaleSlider.valueTo = viewModel.maxMarkerScale
        binding.settingsMarkerScaleSlider.setLabelFormatter { value -> "%.1fx".format(value) }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.markerScale.collect { scale ->
                binding.settingsMarkerScaleSlider.value = scale
                // Every scale emission renders a new bitmap for each preview with a fresh
                // renderer.
                markerPreviewBindings.forEachIndexed { index, itemBinding ->
                    val preview = markerPreviews[index]
                    val bitmap = PositionMarkerRenderer(requireContext(), false).render(
                        preview.name,
                        preview.markerColor,
                        preview.groupColor,
                        preview.skinType,
                        preview.markerType,
                        false,
                        scale
                    )
                    itemBinding.imageIv.setImageBitmap(bitmap)
                }
            }
        }
        binding.settingsMarkerScaleSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                viewModel.setMarkerScale(value)
            }
        }

        // Online tiles
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onlineTilesEnabled.collect { enabled ->
                binding.settingsOnlineTilesSw.isChecked = enabled
            }
        }
        // The tap toggles based on the switch's displayed state. The switch itself changes only
        // when the collector receives the new value.
        binding.settingsOnlineTilesContainer.setOnClickListener {
            viewModel.setOnlineTilesEnabled(!binding.settingsOnlineTilesSw.isChecked)
        }

        // Theme
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.themeName.collect { themeName ->
                binding.settingsThemeMessage.text = themeName
            }
        }
        binding.settingsThemeContainer.setOnClickListener {
            // Each tap moves to the next theme. The message text updates through the themeName
            // collector.
            viewModel.selectNextTheme()
        }

        // Keep screen on
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.keepScreenOn.collect { enabled ->
                binding.settingsKeepScreenOnSw.isChecked = enabled
            }
        }
        binding.settingsKeepScreenOnContainer.setOnClickListener {
            viewModel.setKeepScreenOn(!binding.settingsKeepScreenOnSw.isChecked)
        }

        // Crash reporting
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.crashReportingEnabled.collect { enabled ->
                binding.settingsCrashReportingSw.isChecked = enabled
            }
        }
        binding.settingsCrashReportingContainer.setOnClickListener {
            viewModel.setCrashReportingEnabled(!binding.settingsCrashReportingSw.isChecked)
        }

        // Ads consent, privacy and attributions
        viewLifecycleOwner.lifecycleScope.launch {
            // The consent row is shown only while consent is required.
            viewModel.adsConsentRequired.collect { required ->
                UiUtils.setVisible(binding.settingsAdsConsentContainer, required)
            }
        }
        binding.settingsAdsConsentContainer.setOnClickListener {
            adsInitializer.showConsentForm(requireActivity())
        }
        binding.settingsPrivacyPolicyContainer.setOnClickListener {
            viewModel.onPrivacyPolicyClicked()
        }
        binding.settingsAttributionsContainer.setOnClickListener {
            viewModel.onAttributionsClicked()
        }

        // Debug options stay hidden
        UiUtils.setVisible(binding.settingsDebugContainer, false)
        binding.settingsAdsMediationDebuggerContainer.setOnClickListener {
            adsInitializer.showMediationDebugger(requireActivity())
        }

        binding.settingsAppVersionTv.text = viewModel.appVersion
    }
}
