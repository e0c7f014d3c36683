/*
 * View holder that passes the binding's valueView to the BaseViewHolder constructor and keeps the
 * binding for later access.
 */
package app.boarding;

import app.ui.binding.NutritionValueBinding;
import app.ui.markers.BaseViewHolder;

public final class StateWrapper extends BaseViewHolder {

    public final NutritionValueBinding binding;

    public StateWrapper(NutritionValueBinding nutritionValueBinding) {
        super(nutritionValueBinding.valueView);
        this.binding = nutritionValueBinding;
    }
}
