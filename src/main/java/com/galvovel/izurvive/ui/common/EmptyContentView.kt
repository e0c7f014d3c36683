package com.galvovel.izurvive.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A view that displays a message of some kind, in case the given RecyclerView is empty.
 */
public class EmptyContentView : ConstraintLayout {

    /**
     * The adapter to observe.
     */
    private var adapter: RecyclerView.Adapter<*>? = null

    /**
     * An AdapterDataObserver instance.
     */
    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        // Only callbacks that can change the item count are handled; range changes and moves leave
        // the count as it was.
        override fun onChanged() {
            updateVisibility()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            updateVisibility()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            updateVisibility()
        }
    }

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Hidden until an adapter reporting zero items is set.
        visibility = View.GONE
    }

    public constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        visibility = View.GONE
    }

    /**
     * Updates the visibility of this view, depending whether the RecyclerView holds data or not.
     */
    private fun updateVisibility() {
        // A null adapter does not compare equal to 0, so with no adapter the view stays hidden.
        visibility = if (adapter?.itemCount == 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Gets the adapter attached to this view.
     */
    public fun getAdapter(): RecyclerView.Adapter<*>? = adapter

    /**
     * Sets the adapter of this view.
     */
    public fun setAdapter(value: RecyclerView.Adapter<*>?) {
        // Unregister current adapter observer
        adapter?.unregisterAdapterDataObserver(adapterObserver)
        // Register new adapter observer
        value?.registerAdapterDataObserver(adapterObserver)
        // Assign field
        adapter = value
        // Update visibility
        updateVisibility()
    }
}
