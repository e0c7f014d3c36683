/*
 * Shows the shop as a list of paid skin packs, optionally headed by an ad-removal hint row that
 * can be dismissed. onCreateView binds the views and creates the adapter with the hint flag read
 * from default shared preferences. onStart asks the pack manager for packs, filters each list and
 * passes it to the adapter's call, which replaces the shown data. Tapping OK on the hint or
 * swiping it clears the flag both in the adapter and in preferences. Positions shift by one while
 * the hint is shown.
 */
package com.galvovel.izurvive.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovel.izurvive.R;
import com.galvovel.izurvive.data.PackManager;
import com.galvovel.izurvive.data.ShopMarketingManager;
import com.galvovel.izurvive.model.GroupColor;
import com.galvovel.izurvive.model.SkinPack;
import com.galvovel.izurvive.model.SkinType;
import com.galvovel.izurvive.widget.RecyclerView.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShopFragment extends BaseFragment {
    /**
     * Preference key for whether the hint row should appear.
     */
    private static final String PROPERTY_AD_REMOVAL_HINT = "preferences_ad_removal_hint";

    // data
    private PackManager          packManager          = App.getPackManager();
    private ShopMarketingManager shopMarketingManager = App.getShopMarketingManager();
    private ShopPacksAdapter     packsAdapter;
    /**
     * Created anew in every onStart and used by the following onStop, so it stays null until the
     * first start.
     */
    private CompositeSubscription subscriptions;

    // views
    @Bind(R.id.toolbar_actionbar)
    protected Toolbar      mActionBarToolbar;
    @Bind(R.id.shop_packs_recyclerview)
    protected RecyclerView packsRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.shop_fragment, container, false);
        // Must run before any bound field is used below.
        ButterKnife.bind(this, view);

        // setup toolbar
        ((AppCompatActivity) getActivity()).setSupportActionBar(mActionBarToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().a(true);
        // setup navigation drawer menu button
        ((AppCompatActivity) getActivity()).getSupportActionBar().b(R.drawable.ic_menu_24dp);
        ((AppCompatActivity) getActivity()).getSupportActionBar().a(R.string.navdrawer_item_unlocks);

        // setup packs recycler view
        packsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        packsRecyclerView.a(new SpaceItemDecoration(getContext()));
        // The hint flag is read only here. After this, the adapter alone changes it and writes it
        // back to preferences.
        packsAdapter = new ShopPacksAdapter(isAdRemovalHintShown());
        packsRecyclerView.setAdapter(packsAdapter);
        // Only the hint row gets movement flags. Pack rows return 0, so they can be neither
        // dragged nor swiped, and onMove refuses every reorder.
        ItemTouchHelper.Callback itemTouchCallback = new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (viewHolder instanceof ShopPacksAdapter.HintViewHolder) {
                    return b(0, ItemTouchHelper.START | ItemTouchHelper.END);
                }
                return 0;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // dismissHint acts only at position 0, so a swipe reported at any other position,
                // such as -1 for a detached holder, changes nothing.
                packsAdapter.dismissHint(viewHolder.getAdapterPosition());
            }
        };
        new ItemTouchHelper(itemTouchCallback).attachToRecyclerView(packsRecyclerView);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on every start, including a return from the detail screen, which also calls it.
        shopMarketingManager.onShopOpened();
        subscriptions = new CompositeSubscription();
        subscriptions.a(
                packManager.getPacks()
                        .d(new Func1<List<SkinPack>, List<SkinPack>>() {
                            @Override
                            public List<SkinPack> call(List<SkinPack> packs) {
                                final List<SkinPack> filteredPacks = new ArrayList<>();
                                for (SkinPack pack : packs) {
                                    // Keeps a pack only if it is not free and is not a deprecated
                                    // pack the user lacks. Free packs are dropped, deprecated
                                    // owned packs stay listed, and deprecated unowned packs are
                                    // hidden.
                                    if (!pack.isFree() && !(pack.isDeprecated() && !pack.isOwned())) {
                                        filteredPacks.add(pack);
                                    }
                                }
                                return filteredPacks;
                            }
                        })
                        .b(Schedulers.b())
                        .a(AndroidSchedulers.a())
                        .b(packsAdapter)
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the set created in onStart, which must have run first or this field is still
        // null.
        subscriptions.b();
    }

    /**
     * A missing key reads as true, so the hint shows until it is dismissed once.
     */
    public boolean isAdRemovalHintShown() {
        final SharedPreferences prefs   = PreferenceManager.getDefaultSharedPreferences(getContext());
        final boolean           setting = prefs.getBoolean(PROPERTY_AD_REMOVAL_HINT, true);
        return setting;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    public void setAdRemovalHintShown(boolean enabled) {
        final SharedPreferences prefs  = PreferenceManager.getDefaultSharedPreferences(getContext());
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(PROPERTY_AD_REMOVAL_HINT, enabled);
        editor.apply();
    }

    /**
     * View type 0 is the hint row and type 1 is a pack row. While showAdRemovalHint is true, the
     * hint occupies position 0 and every pack sits one position after its index in packs. The
     * adapter also receives filtered pack lists through call.
     */
    public class ShopPacksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Action1<List<SkinPack>> {
        /**
         * Starts empty so the item count is valid before the first list arrives. It is replaced,
         * not copied, by call.
         */
        private List<SkinPack> packs = new ArrayList<>();
        private boolean showAdRemovalHint;

        public ShopPacksAdapter(boolean showAdRemovalHint) {
            this.showAdRemovalHint = showAdRemovalHint;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A viewType other than 0 or 1 would return null, but getItemViewType only produces
            // those two.
            RecyclerView.ViewHolder holder = null;
            switch(viewType) {
                case 0:
                    View adRemovalHintView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_shop_ad_removal_hint, parent, false);
                    holder = new HintViewHolder(adRemovalHintView);
                    break;
                case 1:
                    View packItemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_shop_pack, parent, false);
                    holder = new PackViewHolder(packItemView);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if(holder instanceof HintViewHolder) {
                bindHintViewHolder((HintViewHolder) holder, position);
            } else if(holder instanceof PackViewHolder) {
                bindPackViewHolder((PackViewHolder) holder, position);
            }
        }

        /**
         * The captured position is 0, because the hint is only ever the first row.
         */
        public void bindHintViewHolder(HintViewHolder holder, final int position) {
            holder.adRemovalHintOkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A repeated tap after the hint is gone returns early, so no second removal is
                    // reported.
                    if (!showAdRemovalHint) return;
                    showAdRemovalHint = false;
                    setAdRemovalHintShown(false);
                    // The flag is cleared before notifying because the list then requeries
                    // getItemCount and getPack, which must already exclude the hint. For example,
                    // 3 packs go from 4 items to 3.
                    notifyItemRemoved(position);
                }
            });
        }

        public void bindPackViewHolder(PackViewHolder holder, int position) {
            final SkinPack pack = getPack(position);

            // bind title and description
            holder.packTitleTv.setText(pack.getTitle());
            holder.packDescriptionTv.setText(pack.getShortDescription());

            // bind skins list
            for (int i = 0; i < holder.packSkinIvList.size(); i++) {
                ImageView packSkinIv = holder.packSkinIvList.get(i);
                // Packs with fewer than four skins leave trailing slots empty. For example, 2
                // skins fill slots 0 and 1 and hide slots 2 and 3. INVISIBLE keeps their space so
                // rows line up.
                SkinType skinType = i < pack.getSkinTypes().size() ? pack.getSkinTypes().get(i) : null;
                if (skinType != null) {
                    packSkinIv.setVisibility(View.VISIBLE);
                    // Each slot uses the group color at its index and wraps with modulo when there
                    // are more slots than colors. The drawable is then looked up by name, and
                    // getIdentifier yields 0 when no drawable has that name.
                    final String imgLoc = skinType.getDrawableIdentifier(GroupColor.values()[i % GroupColor.values().length]);
                    packSkinIv.setImageResource(getContext().getResources().getIdentifier(imgLoc, "drawable", getContext().getPackageName()));
                } else {
                    packSkinIv.setVisibility(View.INVISIBLE);
                }
            }

            // set tap action
            holder.packContainerCv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pack is put in as a Serializable under the key the detail activity reads
                    // back in onCreate.
                    Intent detailIntent = new Intent(getContext(), ShopPackDetailActivity.class);
                    detailIntent.putExtra("extra.skin.pack", pack);
                    startActivity(detailIntent);
                }
            });

            // show unlocked banner
            holder.packUnlockedView.setVisibility(pack.isOwned() ? View.VISIBLE : View.GONE);

            // show promotion banner
            holder.packPromotedView.setVisibility(!pack.isOwned() && pack.getId().equals(shopMarketingManager.getPromotedPackId()) ? View.VISIBLE : View.GONE);
        }

        public SkinPack getPack(int position) {
            // Turns a list position into an index in packs. With the hint shown, position 1 maps
            // to index 0.
            return packs.get(position - (showAdRemovalHint ? 1 : 0));
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 while the hint is shown is type 0. Every other row is a pack.
            return showAdRemovalHint && position == 0 ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            // One extra row for the hint. For example, 5 packs give 6 items while it is shown.
            return packs.size() + (showAdRemovalHint ? 1 : 0);
        }

        public void dismissHint(int position) {
            // Only position 0 can be the hint, so any other position is ignored.
            if(position == 0) {
                showAdRemovalHint = false;
                setAdRemovalHintShown(false);
                notifyItemRemoved(position);
            }
        }

        @Override
        public void call(List<SkinPack> packs) {
            // Takes the list as given and redraws every row, since no per-item differences are
            // computed.
            this.packs = packs;
            notifyDataSetChanged();
        }

        /**
         * Holder for a pack row, whose fields ButterKnife fills from the item view in the
         * constructor.
         */
        public class PackViewHolder extends RecyclerView.ViewHolder {
            // bind views
            @Bind(R.id.pack_container_cardview)
            public CardView    packContainerCv;
            @Bind(R.id.pack_title_textview)
            public TextView    packTitleTv;
            @Bind(R.id.pack_description_textview)
            public TextView    packDescriptionTv;
            @Bind(R.id.pack_unlocked_view)
            public View        packUnlockedView;
            @Bind(R.id.pack_promoted_view)
            public View packPromotedView;
            @Bind({ R.id.pack_skin0_imageview, R.id.pack_skin1_imageview, R.id.pack_skin2_imageview, R.id.pack_skin3_imageview })
            public List<ImageView> packSkinIvList;

            public PackViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Holder for the hint row, whose single field is its OK button.
         */
        public class HintViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.ad_removal_hint_ok_button)
            public Button adRemovalHintOkBtn;

            public HintViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
