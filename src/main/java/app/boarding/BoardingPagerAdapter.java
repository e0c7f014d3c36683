package app.boarding;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment$SavedState;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.e2_2;
import androidx.viewpager2.widget.ViewPager2;

import app.callback.ActionContext;
import app.text.StringFieldAppender;
import app.ui2.DataObserverAdapter;
import app.util2.Utils;

import com.google.android.gms.internal.ads.k00;
import com.galvovel.izurvive.ui.boarding.BoardingFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Boarding pager whose pages are fragments keyed by stable item id; fragments, savedStates and
 * viewIdToItemId share that key, the last holding the container view id bound to it.
 */
public final class BoardingPagerAdapter extends androidx.recyclerview.widget.z0_2 {
    public final q5.a_2 listeners;
    public final v.i fragments = new v.i();
    public final v.i savedStates = new v.i();
    public final v.i viewIdToItemId = new v.i();
    public boolean stateSaved = false;
    public boolean pendingPrune = false;
    public final boolean hasExtraPage = true;
    public k00 pagerMediator;
    public AuthAction pageOption;
    public final androidx.fragment.app.x0_2 fragmentManager;
    public final androidx.lifecycle.q_2 lifecycle;
    public boolean page1Enabled;
    public boolean page2Enabled;

    public BoardingPagerAdapter(BoardingFragment fragment) {
    super();
        // Goes to the superclass because this class's setHasStableIds always throws; fragments are
        // looked up by item id, so ids must be stable.
        super.setHasStableIds(true);
        androidx.fragment.app.x0_2 manager = fragment.i();
        androidx.lifecycle.y_2 fragmentLifecycle = fragment.U;
        q5.a_2 dispatcher = new q5.a_2();
        dispatcher.a = new CopyOnWriteArrayList();
        this.listeners = dispatcher;
        this.fragmentManager = manager;
        this.lifecycle = fragmentLifecycle;
        this.pageOption = AuthAction.NONE;
    }

    /**
     * A container holds at most one child; more throws. The view leaves any old parent first,
     * since a view can have only one parent.
     */
    public static void attachToLayout(View view, FrameLayout frameLayout) {
        if (frameLayout.getChildCount() > 1) {
            throw new IllegalStateException("Design assumption violated.");
        } else if (view.getParent() != frameLayout) {
            if (frameLayout.getChildCount() > 0) {
                frameLayout.removeAllViews();
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frameLayout.addView((View) view);
        }
    }

    /**
     * Negative ids are never valid. Example: ordinal 2 with five pages maps position 4 to id 204,
     * valid as 204 - 200 < 5.
     */
    public boolean isItemIdValid(long itemId) {
        if (itemId < 0) {
            return false;
        }

        if (itemId <= 2)
            return itemId < getItemCount();

        // item ids of the option-dependent pages are offset by 100 per option
        switch (this.pageOption.ordinal()) {
            case 1:
                return itemId - 100 < this.getItemCount();
            case 2:
                return itemId - 200 < this.getItemCount();
            case 3:
                return itemId - 300 < this.getItemCount();
            case 0:
                return itemId < this.getItemCount();
            default:
                throw new androidx.fragment.app.z_2(0);
        }
    }

    /**
     * The fragment must already be in fragments, and one with a view while v() is false is
     * rejected; both cases throw.
     */
    public void placeFragmentInView(q5.b_2 holder) {
        FrameLayout container = (FrameLayout) holder.itemView;
        long itemId = holder.getItemId();
        androidx.fragment.app.b0_2 fragment = (androidx.fragment.app.b0_2) this.fragments.d(itemId);
        if (fragment == null) {
             throw new IllegalStateException("Design assumption violated.");
        } else {
            View view = fragment.L;
            if (!fragment.v() && view != null) {
                throw new IllegalStateException("Design assumption violated.");
            } else {
                // No view yet, so a callback holding this adapter, the fragment and the container
                // is added to the fragment manager instead of attaching now.
                if (fragment.v() && view == null) {
                    androidx.fragment.app.g0_2 fm = this.fragmentManager.o;
                    ((CopyOnWriteArrayList) fm.b).add(new androidx.fragment.app.l0_2(new ActionContext(this, fragment, container)));
                } else {
                    if (fragment.v() && view.getParent() != null) {
                        if (view.getParent() != container) {
                            attachToLayout(view, container);
                        }
                    } else if (fragment.v()) {
                        attachToLayout(view, container);
                    } else {
                        androidx.fragment.app.x0_2 fragmentManager = this.fragmentManager;
                        // The add runs only when R() is false; otherwise, unless J is set, the
                        // holder is handed to a lifecycle observer.
                        if (!fragmentManager.R()) {
                            androidx.fragment.app.g0_2 fm = this.fragmentManager.o;
                            ((CopyOnWriteArrayList) fm.b).add(new androidx.fragment.app.l0_2(new ActionContext(this, fragment, container)));
                            q5.a_2 dispatcher = this.listeners;
                            dispatcher.getClass();
                            ArrayList arrayList = new ArrayList();
                            Iterator iterator = dispatcher.a.iterator();

                            // Any entry in listeners ends in a throw, so this path proceeds only
                            // with an empty list.
                            if (iterator.hasNext())
                                throw e2.a_2.h(iterator);
                            try {
                                fragment.a0(false);
                                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(this.fragmentManager);

                                // The tag is "f" plus the item id, e.g. "f203" for position 3
                                // under ordinal 2.
                                transaction.g(0, fragment, "f" + holder.getItemId(), 1);
                                 transaction.k(fragment, androidx.lifecycle.p_2.STARTED);
                                if (!transaction.g) {
                                    transaction.h = false;
                                    transaction.r.B(transaction, false);
                                    // Needs pagerMediator, so this path requires the adapter to be
                                    // attached to a RecyclerView.
                                    this.pagerMediator.c(false);
                                    return;
                                }
                                throw new IllegalStateException("This transaction is already being added to the back stack");
                            } finally {
                                q5.a_2.a(arrayList);
                            }
                        } else if (!fragmentManager.J) {
                            lifecycle.a(new androidx.lifecycle.g_2(this, holder));
                        }
                    }
                }

            }
        }

    }

    /**
     * Detaches the view first; saved state is dropped for ids no longer valid.
     */
    public void removeFragment(long itemId) {
        View view;
        ViewParent viewParent;
        androidx.fragment.app.b0_2 fragment = (androidx.fragment.app.b0_2) this.fragments.d(itemId);
        if (fragment != null) {
            view = fragment.L;
            if (view != null) {
                viewParent = view.getParent();
                if (viewParent != null) {
                    ((FrameLayout) viewParent).removeAllViews();
                }
            }

            if (!this.isItemIdValid(itemId)) {
                this.savedStates.i(itemId);
            }

            if (!fragment.v()) {
                this.fragments.i(itemId);
            } else {
                // Nothing is removed while R() is true; pendingPrune makes removeStaleFragments
                // try again.
                if (this.fragmentManager.R()) {
                    this.pendingPrune = true;
                } else {
                    boolean shouldDelete = fragment.v();
                    q5.a_2 listener = this.listeners;
                    // State is kept only for still-valid ids, so a returning page is restored in
                    // onBindViewHolder.
                    if (shouldDelete && this.isItemIdValid(itemId)) {
                        listener.getClass();
                        ArrayList states = new ArrayList();

                        Iterator iterator = listener.a.iterator();
                        if (iterator.hasNext()) {
                            throw e2.a_2.h(iterator);
                        }
                        c6.h_2 fragmentStore = this.fragmentManager.c;
                        String tag = fragment.g;

                        androidx.fragment.app.d1_2 d12 = (androidx.fragment.app.d1_2) ((HashMap) fragmentStore.d).get(tag);

                        Fragment$SavedState savedState = null;
                        // A fragment missing under key g, or mapped to another fragment, goes to
                        // i0 and this call never returns normally.
                        if (d12 == null || !d12.c.equals(fragment)) {
                            this.fragmentManager.i0(new IllegalStateException(StringFieldAppender.concat("Fragment ", (Object) fragment, " is not currently in the FragmentManager")));
                            throw null;
                        } else {
                            // When the stored fragment's b is -1 or below, null is stored for the
                            // id.
                            if (d12.c.b > -1) {
                                savedState = new Fragment$SavedState(d12.o());
                            }

                            q5.a_2.a(states);
                            this.savedStates.h(savedState, itemId);
                        }
                    }

                    listener.getClass();
                    ArrayList starts = new ArrayList();
                    Iterator starterEnds = listener.a.iterator();
                    if (!starterEnds.hasNext())
                    {
                        try {
                            androidx.fragment.app.a_2 ft = new androidx.fragment.app.a_2(this.fragmentManager);
                            ft.i(fragment);

                            if (!ft.g) {
                                ft.h = false;
                                ft.r.B(ft, false);

                                this.fragments.i(itemId);
                                return;
                            }
                            throw new IllegalStateException("This transaction is already being added to the back stack");
                        } finally {
                            q5.a_2.a(starts);
                        }
                    } else {
                        throw e2.a_2.h(starterEnds);
                    }
                }
            }
        }
    }

    /**
     * Runs only with a pending prune and R() false. Invalid ids, such as those of an earlier
     * pageOption, are always queued.
     */
    public void removeStaleFragments() {
        if (!this.pendingPrune || this.fragmentManager.R()) {
            return;
        }

        v.f_2 itemIdsToRemove = new v.f_2(0);
        v.i fragments = this.fragments;
        long itemId;
        for (int i = 0; i < fragments.k(); ++i) {

            itemId = fragments.g(i);
            if (!this.isItemIdValid(itemId)) {
                itemIdsToRemove.add((long) itemId);
                this.viewIdToItemId.i(itemId);
            }
        }
        // With stateSaved true, pendingPrune stays set and this pass waits for a later call.
        if(!this.stateSaved) {
            this.pendingPrune = false;

            for (int i = 0; i < this.fragments.k(); i++) {
                itemId = this.fragments.g(i);
                // Fragments bound to no container are removed unless their view still has a
                // parent.
                if (this.viewIdToItemId.f(itemId) < 0) {
                    androidx.fragment.app.b0_2 fragment = (androidx.fragment.app.b0_2) this.fragments.d(itemId);

                     if (fragment != null) {
                        View fragmentView = fragment.L;
                        if (fragmentView != null) {
                            if (fragmentView.getParent() != null) {
                                continue;
                            }
                        }
                    }

                    itemIdsToRemove.add((long) itemId);
                }
            }
        }

        // Removal waits until both passes end, so fragments is not changed while iterated.
        v.a_2 itr = new v.a_2(itemIdsToRemove);
        while (itr.hasNext()) {
            itemId = (Long) itr.next();
            this.removeFragment((long) itemId);
        }
    }

    /**
     * Returns null for an unbound view id; throws if two items claim the same view.
     */
    public Long findItemIdForViewId(int viewId) {
        Long itemId = null;
        for (int ix = 0; ix < this.viewIdToItemId.k(); ix++) {
            if (((Integer) this.viewIdToItemId.l(ix)).intValue() == viewId) {
                if (itemId != null) {
                    throw new IllegalStateException("Design assumption violated: a ViewHolder can only be bound to one item at a time.");
                }
                itemId = (Long) this.viewIdToItemId.g(ix);
            }
        }

        return itemId;
    }

    @Override
    public int getItemCount() {
        // Ordinal 0 gives 3 since hasExtraPage is always true; ordinals 1 and 2 add a fifth page
        // when their flag is set.
        switch (this.pageOption.ordinal()) {
            case 1:
                return !this.page1Enabled ? 4 : 5;
            case 2:
                return !this.page2Enabled ? 4 : 5;
            case 3:
                return 4;
            case 0:
                return !this.hasExtraPage ? 2 : 3;
            default:
                throw new androidx.fragment.app.z_2(0);
        }
    }

    @Override
    public long getItemId(int position) {
        // Positions 0–2 keep their position as id; later ones add the option offset, e.g. position
        // 3 under ordinal 1 gives 103, so changing pageOption renames pages 3 and 4.
        if (position <= 2) {
            return position;
        } else {
            long offset = 0L;
            switch (this.pageOption.ordinal()) {
                case 1:
                    offset = 100L;
                    break;
                case 2:
                    offset = 200L;
                    break;
                case 3:
                    offset = 300L;
                    break;
                case 0:
                    break;
                default:
                    throw new androidx.fragment.app.z_2(0);
            }

            return position + offset;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // One RecyclerView at a time: a second attach throws until detach clears pagerMediator.
        if (this.pagerMediator != null) {
            throw new IllegalArgumentException();
        } else {
            this.pagerMediator = new k00();
            this.pagerMediator.f = this;

            this.pagerMediator.a = -1L;
            ViewPager2 viewPager = k00.b(recyclerView);
            this.pagerMediator.e = viewPager;

            this.pagerMediator.b = new androidx.viewpager2.widget.c_2(3, this.pagerMediator);
            viewPager.c((androidx.viewpager2.widget.c_2) this.pagerMediator.b);
            k00 pagerMediator = this.pagerMediator;

            pagerMediator.c = new DataObserverAdapter(2, pagerMediator);
            this.registerAdapterDataObserver((DataObserverAdapter) this.pagerMediator.c);

            this.pagerMediator.d = new c5.b_2(3, this.pagerMediator);
            this.lifecycle.a((c5.b_2) this.pagerMediator.d);
        }
    }

    @Override
    public void onBindViewHolder(e2_2 viewHolder, int position) {
        q5.b_2 holder = (q5.b_2) viewHolder;

        long itemId = holder.getItemId();
        int viewId = ((FrameLayout) holder.itemView).getId();

        // A reused container first releases the old item's fragment and mapping.
        Long boundItemId = this.findItemIdForViewId(viewId);
        if (boundItemId != null && boundItemId != itemId) {
            this.removeFragment(boundItemId);
            this.viewIdToItemId.i(boundItemId);
        }
        this.viewIdToItemId.h(viewId, itemId);

        long fragmentItemId = this.getItemId(position);
        // One fragment per id; positions 3 and 4 depend on pageOption, and combinations outside
        // getItemCount throw.
        if (this.fragments.f(fragmentItemId) < 0) {
            androidx.fragment.app.b0_2 fragment;
            switch(position) {
                case 0:
                    fragment = new WelcomeFragment();
                    break;
                case 1:
                    fragment = new BoardingMapsFragment();
                    break;
                case 2:
                    fragment = new BoardingSelectionFragment();
                    break;
                case 3:
                    switch (this.pageOption.ordinal()) {
                        case 1:
                            fragment = new BoardingLoginFragment();
                            break;
                        case 2:
                            fragment = new RegistrationFragment2();
                            break;
                        case 3:
                            fragment = new UsernameFragment2();
                            break;
                        case 0:
                            throw new IllegalStateException(Utils.concatInt("Boarding pager with option NONE tries to access invalid page ", position));
                        default:
                            throw new androidx.fragment.app.z_2(0);
                    }
                    break;
                case 4:
                    switch (this.pageOption.ordinal()) {
                        case 1:
                            fragment = new CheckLoginEmailFragment2();
                            break;
                        case 2:
                            fragment = new CheckLoginEmailFragment2();
                            break;
                        case 3:
                            throw new IllegalStateException(Utils.concatInt("Boarding pager with option NONE tries to access invalid page ", position));
                        case 0:
                            throw new IllegalStateException(Utils.concatInt("Boarding pager with option NONE tries to access invalid page ", position));
                        default:
                            throw new androidx.fragment.app.z_2(0);
                    }
                    break;
                default:
                    throw new IllegalStateException(Utils.concatInt("Boarding pager tries to access invalid page ", position));
            }

            // Saved state from removeFragment is restored before registering; a fragment with w
            // set is rejected.
            Fragment$SavedState savedState = (Fragment$SavedState) this.savedStates.d(fragmentItemId);
            if (fragment.w != null) {
                throw new IllegalStateException("Fragment already added");
            } else {
                fragment.c = savedState != null && savedState.b != null ? savedState.b : null;
                this.fragments.h(fragment, fragmentItemId);
            }
        }

        FrameLayout container = (FrameLayout) holder.itemView;
        // Containers not yet attached are placed by onViewAttachedToWindow.
        if (container.isAttachedToWindow()) {
            this.placeFragmentInView(holder);
        }

        this.removeStaleFragments();
    }

    @Override
    public e2_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fills its parent (-1 is MATCH_PARENT); the generated id is the value stored in
        // viewIdToItemId. State saving is off; fragment state lives in savedStates.
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        frame.setId(View.generateViewId());
        frame.setSaveEnabled(false);
        return new q5.b_2(frame);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Undoes every registration from onAttachedToRecyclerView; clearing pagerMediator permits
        // a later attach.
        k00 mediator = this.pagerMediator;
        ViewPager2 viewPager = k00.b(recyclerView);
        androidx.viewpager2.widget.c_2 pageCallback = (androidx.viewpager2.widget.c_2) mediator.b;
        ((ArrayList) viewPager.d.b).remove(pageCallback);
        BoardingPagerAdapter adapter = (BoardingPagerAdapter) mediator.f;
        adapter.unregisterAdapterDataObserver((DataObserverAdapter) mediator.c);
        adapter.lifecycle.b((c5.b_2) mediator.d);
        mediator.e = null;
        this.pagerMediator = null;
    }

    @Override
    public boolean onFailedToRecycleView(e2_2 viewHolder) {
        q5.b_2 holder = (q5.b_2)viewHolder;
        // Returning true lets RecyclerView recycle the holder anyway.
        return true;
    }

    @Override
    public void onViewAttachedToWindow(e2_2 viewHolder) {
        q5.b_2 holder = (q5.b_2)viewHolder;
        this.placeFragmentInView(holder);
        this.removeStaleFragments();
    }

    @Override
    public void onViewRecycled(e2_2 viewHolder) {
        q5.b_2 holder = (q5.b_2)viewHolder;
        Long itemId = this.findItemIdForViewId(((FrameLayout)holder.itemView).getId());
        if (itemId != null) {
            this.removeFragment(itemId);
            this.viewIdToItemId.i(itemId);
        }
    }

    /**
     * Always throws; stable ids are set once through super in the constructor.
     */
    @Override

    public void setHasStableIds(boolean hasStableIds) {
        throw new UnsupportedOperationException("Stable Ids are required for the adapter to function properly, and the adapter takes care" + " of setting the flag.");
    }
}
