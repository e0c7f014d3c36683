/*
 * Wraps the views of the settings layout, whose root is a LinearLayout, exposing switches,
 * sliders, buttons, a chip group, a toggle group, text views, containers and a toolbar as typed
 * fields. inflate builds the layout without attaching it through the inflater, optionally adds it
 * to the parent, and passes the root to bind. bind looks up every child in a fixed order, stops at
 * the first one absent and reports that one by resource name; otherwise it casts the root and
 * builds the instance. Nothing is stored beyond the references, so one instance belongs to one
 * inflated view tree.
 */
package com.galvovel.izurvive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galvovel.izurvive.R;

/**
 * Holds the views of R.layout.fragment_settings. All eighteen children are required, and bind
 * throws on the first one absent.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as LinearLayout; bind performs the cast, so a root of another
   * type fails there after all children were found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView settingsAppVersionTv;

  @NonNull
  public final LinearLayout settingsAttributionsContainer;

  /**
   * Each container and its switch are separate children with separate ids, and bind checks both,
   * so a layout that keeps the switch but drops its container still fails.
   */
  @NonNull
  public final LinearLayout settingsCrashReportingContainer;

  @NonNull
  public final SwitchMaterial settingsCrashReportingSw;

  @NonNull
  public final LinearLayout settingsKeepScreenOnContainer;

  @NonNull
  public final SwitchMaterial settingsKeepScreenOnSw;

  @NonNull
  public final MaterialButton settingsLootDetailedBtn;

  @NonNull
  public final Slider settingsLootIconScaleSlider;

  /**
   * Held as a ChipGroup; the view with this id must be a ChipGroup or a subclass, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ChipGroup settingsLootPreviewContainer;

  @NonNull
  public final MaterialButton settingsLootSimpleBtn;

  /**
   * The toggle group and the two buttons beside it are looked up independently by id, so bind does
   * not check that the buttons sit inside the group.
   */
  @NonNull
  public final MaterialButtonToggleGroup settingsLootSimpleDetailedTg;

  @NonNull
  public final Slider settingsMarkerScaleSlider;

  @NonNull
  public final LinearLayout settingsOnlineTilesContainer;

  @NonNull
  public final SwitchMaterial settingsOnlineTilesSw;

  @NonNull
  public final LinearLayout settingsPrivacyPolicyContainer;

  @NonNull
  public final LinearLayout settingsThemeContainer;

  @NonNull
  public final TextView settingsThemeMessage;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Parameters follow the same order as the lookups in bind, which is alphabetical by field name
   * with the toolbar last; a reordering here has to match the call at the end of bind.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView settingsAppVersionTv,
      @NonNull LinearLayout settingsAttributionsContainer,
      @NonNull LinearLayout settingsCrashReportingContainer,
      @NonNull SwitchMaterial settingsCrashReportingSw,
      @NonNull LinearLayout settingsKeepScreenOnContainer,
      @NonNull SwitchMaterial settingsKeepScreenOnSw,
      @NonNull MaterialButton settingsLootDetailedBtn,
      @NonNull Slider settingsLootIconScaleSlider, @NonNull ChipGroup settingsLootPreviewContainer,
      @NonNull MaterialButton settingsLootSimpleBtn,
      @NonNull MaterialButtonToggleGroup settingsLootSimpleDetailedTg,
      @NonNull Slider settingsMarkerScaleSlider,
      @NonNull LinearLayout settingsOnlineTilesContainer,
      @NonNull SwitchMaterial settingsOnlineTilesSw,
      @NonNull LinearLayout settingsPrivacyPolicyContainer,
      @NonNull LinearLayout settingsThemeContainer, @NonNull TextView settingsThemeMessage,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.settingsAppVersionTv = settingsAppVersionTv;
    this.settingsAttributionsContainer = settingsAttributionsContainer;
    this.settingsCrashReportingContainer = settingsCrashReportingContainer;
    this.settingsCrashReportingSw = settingsCrashReportingSw;
    this.settingsKeepScreenOnContainer = settingsKeepScreenOnContainer;
    this.settingsKeepScreenOnSw = settingsKeepScreenOnSw;
    this.settingsLootDetailedBtn = settingsLootDetailedBtn;
    this.settingsLootIconScaleSlider = settingsLootIconScaleSlider;
    this.settingsLootPreviewContainer = settingsLootPreviewContainer;
    this.settingsLootSimpleBtn = settingsLootSimpleBtn;
    this.settingsLootSimpleDetailedTg = settingsLootSimpleDetailedTg;
    this.settingsMarkerScaleSlider = settingsMarkerScaleSlider;
    this.settingsOnlineTilesContainer = settingsOnlineTilesContainer;
    this.settingsOnlineTilesSw = settingsOnlineTilesSw;
    this.settingsPrivacyPolicyContainer = settingsPrivacyPolicyContainer;
    this.settingsThemeContainer = settingsThemeContainer;
    this.settingsThemeMessage = settingsThemeMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated LinearLayout itself instead of the
    // parent, keeping the cast in bind valid.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent throws a NullPointerException here, before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, reports its resource name.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return, so control
    // reaches the throw only with id set to the first missing child.
    missingId: {
      // id is reassigned before each lookup, which is what lets the code after the block report
      // exactly the child that failed.
      id = R.id.settings_app_version_tv;
      TextView settingsAppVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsAppVersionTv == null) {
        break missingId;
      }

      id = R.id.settings_attributions_container;
      LinearLayout settingsAttributionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsAttributionsContainer == null) {
        break missingId;
      }

      id = R.id.settings_crash_reporting_container;
      LinearLayout settingsCrashReportingContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsCrashReportingContainer == null) {
        break missingId;
      }

      id = R.id.settings_crash_reporting_sw;
      SwitchMaterial settingsCrashReportingSw = ViewBindings.findChildViewById(rootView, id);
      if (settingsCrashReportingSw == null) {
        break missingId;
      }

      id = R.id.settings_keep_screen_on_container;
      LinearLayout settingsKeepScreenOnContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsKeepScreenOnContainer == null) {
        break missingId;
      }

      id = R.id.settings_keep_screen_on_sw;
      SwitchMaterial settingsKeepScreenOnSw = ViewBindings.findChildViewById(rootView, id);
      if (settingsKeepScreenOnSw == null) {
        break missingId;
      }

      id = R.id.settings_loot_detailed_btn;
      MaterialButton settingsLootDetailedBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsLootDetailedBtn == null) {
        break missingId;
      }

      // Both sliders are required; a missing loot icon slider is reported before the marker slider
      // is even looked up.
      id = R.id.settings_loot_icon_scale_slider;
      Slider settingsLootIconScaleSlider = ViewBindings.findChildViewById(rootView, id);
      if (settingsLootIconScaleSlider == null) {
        break missingId;
      }

      id = R.id.settings_loot_preview_container;
      ChipGroup settingsLootPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsLootPreviewContainer == null) {
        break missingId;
      }

      id = R.id.settings_loot_simple_btn;
      MaterialButton settingsLootSimpleBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingsLootSimpleBtn == null) {
        break missingId;
      }

      // The lookup is typed by the assignment target, so a view with this id that is not a
      // MaterialButtonToggleGroup throws a ClassCastException instead of taking the missing-view
      // path.
      id = R.id.settings_loot_simple_detailed_tg;
      MaterialButtonToggleGroup settingsLootSimpleDetailedTg = ViewBindings.findChildViewById(rootView, id);
      if (settingsLootSimpleDetailedTg == null) {
        break missingId;
      }

      id = R.id.settings_marker_scale_slider;
      Slider settingsMarkerScaleSlider = ViewBindings.findChildViewById(rootView, id);
      if (settingsMarkerScaleSlider == null) {
        break missingId;
      }

      id = R.id.settings_online_tiles_container;
      LinearLayout settingsOnlineTilesContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsOnlineTilesContainer == null) {
        break missingId;
      }

      id = R.id.settings_online_tiles_sw;
      SwitchMaterial settingsOnlineTilesSw = ViewBindings.findChildViewById(rootView, id);
      if (settingsOnlineTilesSw == null) {
        break missingId;
      }

      id = R.id.settings_privacy_policy_container;
      LinearLayout settingsPrivacyPolicyContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsPrivacyPolicyContainer == null) {
        break missingId;
      }

      id = R.id.settings_theme_container;
      LinearLayout settingsThemeContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsThemeContainer == null) {
        break missingId;
      }

      id = R.id.settings_theme_message;
      TextView settingsThemeMessage = ViewBindings.findChildViewById(rootView, id);
      if (settingsThemeMessage == null) {
        break missingId;
      }

      // The toolbar is looked up last; for example, if only the toolbar were missing, all
      // seventeen earlier lookups would succeed before the block breaks with id equal to
      // R.id.toolbar.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeeded, so every field of the new instance is
      // non-null.
      return new FragmentSettingsBinding((LinearLayout) rootView, settingsAppVersionTv,
          settingsAttributionsContainer, settingsCrashReportingContainer, settingsCrashReportingSw,
          settingsKeepScreenOnContainer, settingsKeepScreenOnSw, settingsLootDetailedBtn,
          settingsLootIconScaleSlider, settingsLootPreviewContainer, settingsLootSimpleBtn,
          settingsLootSimpleDetailedTg, settingsMarkerScaleSlider, settingsOnlineTilesContainer,
          settingsOnlineTilesSw, settingsPrivacyPolicyContainer, settingsThemeContainer,
          settingsThemeMessage, toolbar);
    }
    // getResourceName gives the "package:type/entry" form, for example
    // "com.galvovel.izurvive:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than a checked exception, so
    // callers are not forced to handle it and the failure ends the inflation path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
