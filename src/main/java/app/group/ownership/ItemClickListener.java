package app.group.ownership;

import android.view.View;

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
        switch (type) {
            case 0:
                // -1 is RecyclerView.NO_POSITION, returned while the holder is unbound or its
                // adapter update is pending; such clicks are dropped.
                if (viewHolder.getBindingAdapterPosition() != -1) {
                    viewHolder.getListener().invoke(this.viewHolder.getBindingAdapterPosition());
                }
                break;
            default:
                if (viewHolder.getBindingAdapterPosition() != -1) {
                    viewHolder.getListener().invoke(this.viewHolder.getBindingAdapterPosition());
                }
                break;
        }
    }

}
