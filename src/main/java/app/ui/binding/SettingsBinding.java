/*
 * Binds the settings screen: a coordinator root with a toolbar, section and row containers, four
 * CityNamePreviewTextView previews with an icon, three sliders, three switches, two chip groups,
 * two buttons and a button toggle group. The constructor takes 29 views in an order that differs
 * from the field declarations, and it only assigns them. getRoot returns the coordinator.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.galvovel.izurvive.ui.settings.CityNamePreviewTextView;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * button1 and button2 are not adjacent in the constructor; slider2 and chipGroup1 come between
   * them.
   */
  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final ChipGroup chipGroup1;

  @NonNull
  public final ChipGroup chipGroup2;

  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  @NonNull
  public final LinearLayout cityNameSection;

  /**
   * previewFirst to previewFourth are passed eighth to eleventh, right after sizeSlider. All four
   * share one type, so only the caller can keep their order right.
   */
  @NonNull
  public final CityNamePreviewTextView previewFirst;

  @NonNull
  public final CityNamePreviewTextView previewFourth;

  /**
   * row2 to row6 are LinearLayouts like the section and preview containers, so none of them can be
   * told apart by type in the constructor call.
   */
  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final LinearLayout row3;

  @NonNull
  public final LinearLayout row4;

  @NonNull
  public final LinearLayout row5;

  @NonNull
  public final LinearLayout row6;

  @NonNull
  public final LinearLayout sizeSection;

  @NonNull
  public final LinearLayout previewContainer;

  @NonNull
  public final ImageView previewIcon;

  @NonNull
  public final CityNamePreviewTextView previewSecond;

  @NonNull
  public final CityNamePreviewTextView previewThird;

  @NonNull
  public final LinearLayout switchRow1;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView footerText;

  /**
   * Of the three sliders, sizeSlider is passed seventh, slider2 eighteenth and slider3
   * twenty-third.
   */
  @NonNull
  public final Slider slider2;

  @NonNull
  public final Slider slider3;

  @NonNull
  public final Slider sizeSlider;

  /**
   * Each switch follows a row in the constructor: switch1 after switchRow1, switch2 after row3,
   * and switch3 after row4.
   */
  @NonNull
  public final MaterialSwitch switch1;

  @NonNull
  public final MaterialSwitch switch2;

  @NonNull
  public final MaterialSwitch switch3;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Every parameter is only assigned and no view is looked up, so the caller must resolve all 29
   * views first.
   */
  public SettingsBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final LinearLayout cityNameSection, @NonNull final LinearLayout sizeSection,
      @NonNull final TextView titleText, @NonNull final LinearLayout previewContainer,
      @NonNull final ImageView previewIcon, @NonNull final Slider sizeSlider,
      @NonNull final CityNamePreviewTextView previewFirst,
      @NonNull final CityNamePreviewTextView previewSecond,
      @NonNull final CityNamePreviewTextView previewThird,
      @NonNull final CityNamePreviewTextView previewFourth,
      @NonNull final LinearLayout switchRow1, @NonNull final MaterialSwitch switch1,
      @NonNull final LinearLayout row2, @NonNull final LinearLayout row3,
      @NonNull final MaterialSwitch switch2, @NonNull final MaterialButton button1,
      @NonNull final Slider slider2, @NonNull final ChipGroup chipGroup1,
      @NonNull final MaterialButton button2, @NonNull final MaterialButtonToggleGroup toggleGroup,
      @NonNull final ChipGroup chipGroup2, @NonNull final Slider slider3,
      @NonNull final LinearLayout row4, @NonNull final MaterialSwitch switch3,
      @NonNull final LinearLayout row5, @NonNull final LinearLayout row6,
      @NonNull final TextView footerText, @NonNull final MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.chipGroup1 = chipGroup1;
    this.chipGroup2 = chipGroup2;
    this.toggleGroup = toggleGroup;
    this.cityNameSection = cityNameSection;
    this.previewFirst = previewFirst;
    this.previewFourth = previewFourth;
    this.row2 = row2;
    this.row3 = row3;
    this.row4 = row4;
    this.row5 = row5;
    this.row6 = row6;
    this.sizeSection = sizeSection;
    this.previewContainer = previewContainer;
    this.previewIcon = previewIcon;
    this.previewSecond = previewSecond;
    this.previewThird = previewThird;
    this.switchRow1 = switchRow1;
    this.titleText = titleText;
    this.footerText = footerText;
    this.slider2 = slider2;
    this.slider3 = slider3;
    this.sizeSlider = sizeSlider;
    this.switch1 = switch1;
    this.switch2 = switch2;
    this.switch3 = switch3;
    this.toolbar = toolbar;
  }

  /**
   * This class has no kind, so the coordinator is always the result.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
