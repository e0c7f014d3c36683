/*
 * Binds the loot detail views: a NestedScrollView, a LinearLayout section container, chip groups,
 * flexbox rows, a grid, labels, value texts, an icon, a chip and an action button. The single
 * constructor takes thirty views in an order that differs from the field order, and it only
 * assigns them. getRoot returns the scroll view held in root, not the LinearLayout stored as
 * rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class LootDetailBinding implements ViewBinding {
  /**
   * The view getRoot returns.
   */
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final ChipGroup tagGroup;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView sectionSubtitle;

  /**
   * labelOne to labelEight are all TextViews, so the compiler cannot catch a mix-up between them
   * in the constructor call.
   */
  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  /**
   * The three flexbox rows are not adjacent in the constructor: flexOne follows labelTwo, flexTwo
   * follows sectionSubtitle and flexThree follows labelThree.
   */
  @NonNull
  public final FlexboxLayout flexOne;

  @NonNull
  public final FlexboxLayout flexTwo;

  @NonNull
  public final FlexboxLayout flexThree;

  /**
   * In the constructor, chipGroup2, chipGroup3 and chipGroup4 each come right before labelFour,
   * labelFive and labelSix.
   */
  @NonNull
  public final ChipGroup chipGroup2;

  @NonNull
  public final ChipGroup chipGroup3;

  @NonNull
  public final ChipGroup chipGroup4;

  @NonNull
  public final Chip chip;

  @NonNull
  public final ImageView iconView;

  /**
   * valueOne to valueFour are passed one after another, right after iconView.
   */
  @NonNull
  public final TextView valueOne;

  @NonNull
  public final TextView valueTwo;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final LinearLayout sectionContainer;

  /**
   * getRoot never returns this; callers that need the top-level view must use root.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Callers must follow this parameter list, not the field list; because many adjacent parameters
   * share a type, a swapped pair compiles without error.
   */
  public LootDetailBinding(@NonNull final NestedScrollView root,
      @NonNull final LinearLayout sectionContainer, @NonNull final ChipGroup tagGroup,
      @NonNull final TextView titleView, @NonNull final Chip chip,
      @NonNull final TextView subtitleView,
      @NonNull final MaterialButton actionButton,
      @NonNull final ImageView iconView,
      @NonNull final TextView valueOne, @NonNull final TextView valueTwo,
      @NonNull final TextView valueThree, @NonNull final TextView valueFour,
      @NonNull final GridLayout gridLayout,
      @NonNull final TextView labelOne, @NonNull final TextView labelTwo,
      @NonNull final FlexboxLayout flexOne, @NonNull final LinearLayout rootView,
      @NonNull final TextView sectionTitle, @NonNull final TextView sectionSubtitle,
      @NonNull final FlexboxLayout flexTwo, @NonNull final TextView labelThree,
      @NonNull final FlexboxLayout flexThree, @NonNull final ChipGroup chipGroup2,
      @NonNull final TextView labelFour, @NonNull final ChipGroup chipGroup3,
      @NonNull final TextView labelFive, @NonNull final ChipGroup chipGroup4,
      @NonNull final TextView labelSix, @NonNull final TextView labelSeven,
      @NonNull final TextView labelEight) {
    this.root = root;
    this.sectionContainer = sectionContainer;
    this.tagGroup = tagGroup;
    this.titleView = titleView;
    this.chip = chip;
    this.subtitleView = subtitleView;
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.gridLayout = gridLayout;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.flexOne = flexOne;
    this.rootView = rootView;
    this.sectionTitle = sectionTitle;
    this.sectionSubtitle = sectionSubtitle;
    this.flexTwo = flexTwo;
    this.labelThree = labelThree;
    this.flexThree = flexThree;
    this.chipGroup2 = chipGroup2;
    this.labelFour = labelFour;
    this.chipGroup3 = chipGroup3;
    this.labelFive = labelFive;
    this.chipGroup4 = chipGroup4;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
  }

  /**
   * Returns the NestedScrollView in root; the LinearLayout field rootView is never returned here.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }
}
