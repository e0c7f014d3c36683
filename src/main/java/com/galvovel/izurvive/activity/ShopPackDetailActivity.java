/*
 * Shows one skin pack in detail and lets the user buy it. onCreate reads the pack passed in the
 * launching intent. Each onStart pairs a fresh copy of that pack with its store price from the
 * pack manager and renders both through showPack. showPack picks among three button states:
 * already owned, priced and buyable, or still loading. The purchase button hands the pack's SKU id
 * to the inherited purchase method.
 */
package com.galvovel.izurvive.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovel.izurvive.R;
import com.galvovel.izurvive.data.PackManager;
import com.galvovel.izurvive.data.ShopMarketingManager;
import com.galvovel.izurvive.model.GroupColor;
import com.galvovel.izurvive.model.SkinPack;
import com.galvovel.izurvive.model.SkinType;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ShopPackDetailActivity extends PurchaseActivity {
    // data
    private PackManager          packManager          = App.getPackManager();
    private ShopMarketingManager shopMarketingManager = App.getShopMarketingManager();
    /**
     * Starts as the pack from the intent, then is replaced by each refreshed copy so that
     * purchasePack uses current data.
     */
    private SkinPack             skinPack;
    private CompositeSubscription subscriptions;

    // views
    @Bind(R.id.toolbar_actionbar)
    protected Toolbar     mActionBarToolbar;
    @Bind(R.id.pack_description_textview)
    protected TextView    packDescriptionTv;
    @Bind(R.id.sku_loaded_progress_indicator)
    protected ProgressBar skuLoadedProgressIndicator;
    @Bind(R.id.purchase_button)
    protected Button      purchaseButton;

    @Bind({ R.id.pack_skin0_imageview, R.id.pack_skin1_imageview, R.id.pack_skin2_imageview, R.id.pack_skin3_imageview })
    public List<TextView> packSkinIvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_pack_detail);
        ButterKnife.bind(this);

        // setup toolbar
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().a(true);

        // load SkinPack object from intent
        skinPack = (SkinPack)getIntent().getExtras().getSerializable("extra.skin.pack");
        if(skinPack == null) {
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Counts as a shop visit, like the list screen.
        shopMarketingManager.onShopOpened();
        subscriptions = new CompositeSubscription();
        // The Func2 joins one pack and one price string into a single pair, so each render
        // receives both values together.
        subscriptions.a(
                Observable.a(
                        packManager.getPack(skinPack.getId()),
                        packManager.getSkuPrice(skinPack.getId()),
                        new Func2<SkinPack, String, Pair<SkinPack, String>>() {
                            @Override
                            public Pair<SkinPack, String> call(SkinPack pack, String skuPrice) {
                                return new Pair<SkinPack, String>(pack, skuPrice);
                            }
                        }
                ).b(Schedulers.b())
                .a(AndroidSchedulers.a())
                .b(new Action1<Pair<SkinPack, String>>() {
                    @Override
                    public void call(Pair<SkinPack, String> result) {
                        // Keeps the refreshed pack so a later purchase reads its current SKU id.
                        skinPack = result.first;
                        showPack(skinPack, result.second);
                    }
                })
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the set created in onStart, which must have run first.
        subscriptions.b();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes this screen, and every other item goes to the superclass.
        boolean handled = true;
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    public void showPack(SkinPack skinPack, String skuPrice) {
        // A null pack leaves the screen unchanged.
        if(skinPack != null) {
            getSupportActionBar().a(skinPack.getTitle());
            packDescriptionTv.setText(skinPack.getLongDescription());

            // bind skins list
            for (int i = 0; i < packSkinIvList.size(); i++) {
                TextView packSkinIv = packSkinIvList.get(i);
                // Slots beyond the pack's skin count are hidden but keep their space. For example,
                // a 3-skin pack hides only slot 3.
                SkinType skinType = (i < skinPack.getSkinTypes().size()) ? skinPack.getSkinTypes().get(i) : null;
                if (skinType != null) {
                    packSkinIv.setVisibility(View.VISIBLE);

                    // The color is chosen by slot index with wrap-around. The image is set as the
                    // top compound drawable, and the skin name fills the label text below it.
                    final String imgLoc = skinType.getDrawableIdentifier(GroupColor.values()[ i % GroupColor.values().length ]);
                    packSkinIv.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            ContextCompat.getDrawable(this,
                                    getResources().getIdentifier(imgLoc, "drawable", getPackageName())),
                            null,
                            null);
                    packSkinIv.setText(skinType.getDisplayName());
                } else {
                    packSkinIv.setVisibility(View.INVISIBLE);
                }
            }

            // Ownership takes precedence over price, so an owned pack shows a disabled
            // already-unlocked button even when a price is known.
            if (skinPack.isOwned()) {
                purchaseButton.setVisibility(View.VISIBLE);
                purchaseButton.setEnabled(false);
                purchaseButton.setText(getString(R.string.text_shop_already_unlocked));
                skuLoadedProgressIndicator.setVisibility(View.INVISIBLE);

            } else if(skuPrice != null) {
                purchaseButton.setVisibility(View.VISIBLE);
                purchaseButton.setEnabled(true);
                // A non-null price enables the button and places the price string into the unlock
                // text.
                purchaseButton.setText(getString(R.string.text_shop_pack_unlock_for, skuPrice));
                skuLoadedProgressIndicator.setVisibility(View.INVISIBLE);

            } else {
                // While no price has arrived, the button is hidden and progress is shown, so the
                // pack cannot be bought before its price is known.
                purchaseButton.setVisibility(View.INVISIBLE);
                skuLoadedProgressIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.purchase_button)
    protected void purchasePack() {
        // Buys through the inherited purchase flow using the SKU id, not the pack id.
        purchase(skinPack.getSkuId());
    }
}
