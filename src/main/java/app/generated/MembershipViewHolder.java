/*
 * View holder for one membership row: it keeps the row's binding, the callbacks and formatter it
 * needs, and the MembershipItem it currently shows.
 */
package app.generated;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.e2_2;

import app.binding.BanItemBinding;
import app.boarding.ClickListener;
import app.colorpicker.GroupActionDispatcher;
import app.dispatch3.TaggedLambda;

public final class MembershipViewHolder extends e2_2 {
    public final BanItemBinding binding;
    public final GroupActionDispatcher callback;
    /**
     * Not set by the constructor, so it stays null until assigned.
     */
    public MembershipItem item;
    public final TaggedLambda formatter;
    public final MembershipIndexCallback adminCallback;
    public final MembershipIndexCallback memberCallback;

    public MembershipViewHolder(BanItemBinding binding, GroupActionDispatcher callback, TaggedLambda formatter, MembershipIndexCallback adminCallback, MembershipIndexCallback memberCallback) {
        // The binding's root is cast to ConstraintLayout, so the bound layout must have one at its
        // root.
        super((ConstraintLayout) binding.root);
        this.binding = binding;
        this.callback = callback;
        this.formatter = formatter;
        this.adminCallback = adminCallback;
        this.memberCallback = memberCallback;
        ((ImageView) binding.actionIcon).setOnClickListener(new ClickListener(11, this));
    }
}
