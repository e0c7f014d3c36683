/*
 * Inflates the first premium shop page and checks that its five required children exist before
 * wrapping the root. inflate checks the four TextViewWithIcon messages and then the title, setting
 * resId before each lookup, so the thrown message names the first missing id. The second
 * constructor accepts ten image views but stores only the root and sets kind 1. getRoot returns
 * root for either kind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import views.ViewLookup;

import com.galvovel.izurvive.R;
import com.galvovel.izurvive.widget.TextViewWithIcon;

public final class PremiumPageBinding implements ViewBinding {
  public final int kind;

  @NonNull
  public final ConstraintLayout root;

  public PremiumPageBinding(@NonNull final ConstraintLayout root) {
    this.kind = 0;
    this.root = root;
  }

  @NonNull
  public static PremiumPageBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflated with no parent, so the root element's layout attributes are not turned into layout
    // params.
    final View root = inflater.inflate(R.layout.item_shop_premium_page_0, null, false);
    // Tracks the id of the first required child that is missing.
    int resId = R.id.message_1_tv;
    // Each check only confirms that the view is there; the found views are not kept, because this
    // binding stores only the root.
    if ((TextViewWithIcon) ViewLookup.findChildViewById(R.id.message_1_tv, root) != null) {
      resId = R.id.message_2_tv;
      if ((TextViewWithIcon) ViewLookup.findChildViewById(R.id.message_2_tv, root) != null) {
        resId = R.id.message_3_tv;
        if ((TextViewWithIcon) ViewLookup.findChildViewById(R.id.message_3_tv, root) != null) {
          resId = R.id.message_4_tv;
          if ((TextViewWithIcon) ViewLookup.findChildViewById(R.id.message_4_tv, root) != null) {
            resId = R.id.title_tv;
            if ((TextView) ViewLookup.findChildViewById(R.id.title_tv, root) != null) {
              return new PremiumPageBinding((ConstraintLayout) root);
            }
          }
        }
      }
    }
    // Reached only when a lookup returns null, and resId then holds that lookup's id; for example,
    // it holds title_tv when all four messages exist but the title does not.
    final String resourceName = root.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  @NonNull
  public final View getRoot() {
    switch (kind) {
      case 0:
        return root;
      default:
        return root;
    }
  }

  public PremiumPageBinding(@NonNull final ConstraintLayout root,
      @NonNull final ImageView item1IconImg, @NonNull final ImageView item2IconImg,
      @NonNull final ImageView item3IconImg, @NonNull final ImageView item4IconImg,
      @NonNull final ImageView item5IconImg, @NonNull final ImageView item6IconImg,
      @NonNull final ImageView item7IconImg, @NonNull final ImageView item8IconImg,
      @NonNull final ImageView item9IconImg, @NonNull final ImageView item10IconImg) {
    this.kind = 1;
    this.root = root;
  }
}
