/*
 * A flow whose collect wraps the downstream collector in an adapter chosen by kind, then collects
 * the source flow into that adapter. For kinds 9 and 19 to 21 it instead passes an array of flows,
 * with a factory and a transform coroutine, to xo.c_2.a. source and argument are typed only as
 * Object, and each branch casts them to what its kind expects, so a mismatched pair fails with
 * ClassCastException only when collected. Every branch passes COROUTINE_SUSPENDED through and maps
 * any finished result to the unit value.
 */
package app.mapdownload;

import app.billing.BillingCombiner;
import app.billing.BillingFilter;
import app.billing.BillingFlow;
import app.map.usecase.FilterCollector;
import app.map.usecase.SkuMappingCollector;
import app.dispatch.DispatchHolder;
import app.download.FlowAdapter;
import app.download.SessionConfigFetchContinuation;
import app.database.GroupQueriesHolder;
import app.listing.ListCollector;
import app.map.MapDataFlowCollector2;
import app.map.MainViewModel;
import app.marketing.shop.SalePackProvider;
import app.offer.OfferCollector;
import app.storage.MapStorageSaveCoroutine;

import androidx.appcompat.app.t0_2;
import androidx.appcompat.widget.t3;

import com.galvovel.izurvive.domain.model.MapData;

import app.loot.flow.LootArrayFactory;
import app.loot.flow.LootFlowOperator;

import java.util.List;

import vf.g0_2;

import wo.a0_2;
import wo.a1_2;
import wo.f1;
import wo.z0_2;

public final class FlowCollectorWrapper implements wo.i {
    /**
     * Kinds 0 to 21 are listed. Any other value takes the default branch, which uses
     * MapStateCollector4 kind 17 with a GroupQueriesHolder argument.
     */
    public final int kind;
    /**
     * A single upstream flow, or an array of flows for kinds 9 and 19 to 21.
     */
    public final Object source;
    /**
     * Extra object for the adapter or transform; its type depends on kind.
     */
    public final Object argument;

    @Override
    public final Object collect(wo.j_2 collector, pl.c_2 continuation) {
        Object object;
        switch (kind) {
            case 0: {
                object = ((a0_2) source).collect(new MapStateCollector2(collector, (MapData) argument, 1), continuation);
                // Returning COROUTINE_SUSPENDED unchanged lets the caller suspend; a completed
                // collect becomes the unit value.
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 1: {
                object = ((wo.g_2) source).collect(new app.map.MapDataFlowCollector(collector, (MainViewModel) argument, 1), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 2: {
                // Kinds 2, 5, 6, 7, 8, 16, 18 and the default all use MapStateCollector4, with its
                // own kind 2, 3, 4, 6, 7, 11, 14 or 17 and a different argument type.
                object = ((f1) source).collect(new app.map.MapStateCollector4(2, collector, (androidx.slidingpanelayout.widget.b_2) argument), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 3: {
                // Kinds 3 and 4 both use VariationMapSelector with a t0_2 argument, differing only
                // in selector mode 0 or 1 and in the source type.
                object = ((wo.c_2) source).collect(new app.map.variation.VariationMapSelector(collector, (t0_2) argument, 0), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 4: {
                object = ((wo.i) source).collect(new app.map.variation.VariationMapSelector(collector, (t0_2) argument, 1), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 5: {
                object = ((f1) source).collect(new app.map.MapStateCollector4(3, collector, (t3) argument), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 6: {
                object = ((wo.i) source).collect(new app.map.MapStateCollector4(4, collector, (pl.i) argument), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 7: {
                object = ((wo.i) source).collect(new app.map.MapStateCollector4(6, collector, (ll.j_2) argument), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 8: {
                object = ((MapDataFlowCollector2) source).collect(new app.map.MapStateCollector4(7, collector, (DispatchHolder) argument), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 9: {
                final wo.i[] flowsArray = (wo.i[]) source;
                // Kind 9 builds its array factory from the same flows it passes in, with
                // MapDownloadFlowCoroutine kind 4 carrying a MapStorageSaveCoroutine.
                object = xo.c_2.a(new LootArrayFactory(flowsArray, 8), continuation, collector, new app.mapdownload.MapDownloadFlowCoroutine((pl.c_2) null, (Object) (MapStorageSaveCoroutine) argument, 4), flowsArray);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 10: {
                // Kind 10 filters a BillingFlow through FilterCollector mode 1 with a
                // BillingFilter.
                object = ((BillingFlow) source).collect(new FilterCollector(collector, (BillingFilter) argument, 1), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 11: {
                // Kinds 11 and 12 use SkuMappingCollector with a String argument, mode 0 or 1. For
                // example, kind 11 with source adapter and argument "sku" collects adapter into
                // SkuMappingCollector(collector, "sku", 0).
                object = ((FlowAdapter) source).collect(new SkuMappingCollector(collector, (String) argument, 0), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 12: {
                object = ((LootFlowOperator) source).collect(new SkuMappingCollector(collector, (String) argument, 1), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 13: {
                // Kinds 13 and 14 use SalePackFilter with a SalePackProvider, mode 0 or 1.
                object = ((wo.c_2) source).collect(new marketing.shop.SalePackFilter(collector, (SalePackProvider) argument, 0), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 14: {
                object = ((wo.i) source).collect(new marketing.shop.SalePackFilter(collector, (SalePackProvider) argument, 1), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 15: {
                object = ((a0_2) source).collect(new OfferCollector(collector, (g0_2) argument), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 16: {
                object = ((f1) source).collect(new app.map.MapStateCollector4(11, collector, (an.f_2) argument), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 17: {
                // Kind 17 uses ListCollector mode 3 with a List argument.
                object = ((wo.c_2) source).collect(new ListCollector(collector, (List) argument, 3), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 18: {
                object = ((FlowAdapter) source).collect(new app.map.MapStateCollector4(14, collector, (SessionConfigFetchContinuation) argument), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 19: {
                // Kinds 19 to 21 pass a1_2.b as the factory and differ only in the transform:
                // MapDownloadFlowCoroutine kind 9, z0_2 built from a yl.i, or
                // MapDownloadFlowCoroutine kind 10.
                object = xo.c_2.a(a1_2.b, continuation, collector, new MapDownloadFlowCoroutine(null, (yl.h_2) argument, 9), (wo.i[]) source);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 20: {
                object = xo.c_2.a(a1_2.b, continuation, collector, new z0_2(null, (yl.i) argument), (wo.i[]) source);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            case 21: {
                object = xo.c_2.a(a1_2.b, continuation, collector, new MapDownloadFlowCoroutine((pl.c_2) null, (Object) (BillingCombiner) argument, 10), (wo.i[]) source);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
            default: {
                object = ((wo.i) source).collect(new app.map.MapStateCollector4(17, collector, (GroupQueriesHolder) argument), continuation);
                return object != ql.a_2.COROUTINE_SUSPENDED ? ll.y_2.a : object;
            }
        }
    }

    /**
     * Shortcut for kind 20. The transform is cast to rl.i here, so a yl.i that is not an rl.i
     * fails at construction rather than on collect.
     */
    public FlowCollectorWrapper(wo.i[] flows, yl.i transform) {
        this.kind = 20;
        this.source = flows;
        this.argument = (rl.i) transform;
    }

    /**
     * The caller must pair kind with source and argument of the types that kind's branch casts to.
     */
    public FlowCollectorWrapper(int kind, Object source, Object argument) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
    }
}
