/*
 * Abstract holder base that only passes its view to the e2_2 constructor.
 */
package app.boarding;

import android.view.View;

import androidx.recyclerview.widget.e2_2;

public abstract class BaseViewHolder extends e2_2 {
    public BaseViewHolder(View v) {
        super(v);
    }
}
