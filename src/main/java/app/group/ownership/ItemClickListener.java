/*
 * Click handler that passes its view holder's current binding adapter position to the holder's
 * listener, dropping clicks while no position is available.
 */
package app.group.ownership;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemClickListener
        implements View.OnClickListener {

    public final int type;
    public final MembershipViewHolder viewHolder;

    public ItemClickListener(MembershipViewHolder holder, int type) {
        this.type = type;
        viewHolder = holder;
    }

    @Override
    public void onClick(View view) {
        // Both branches run the same check and call, so any type value gives the same result; a
        // click on the row at binding position 3 calls invoke(3).
        switch (type) {
            case 0:
                // RecyclerView.NO_POSITION is returned while the holder is unbound or its
                // adapter update is pending; such clicks are dropped.
                if (viewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    viewHolder.getListener().invoke(this.viewHolder.getBindingAdapterPosition());
                }
                break;
            default:
                if (viewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                    viewHolder.getListener().invoke(this.viewHolder.getBindingAdapterPosition());
                }
                break;
        }
    }

}
