/*
 * Three-argument suspend lambda with two fixed modes, held in label. Mode 0 finishes one
 * CustomIconStore group: with no throwable it flags the group as custom in prefs, with one it
 * deletes the file, and in both cases it removes the group from activeFlows and pendingDeferreds.
 * Mode 1 reconciles existing group/flow pairs with the current groups. It keeps the pairs whose
 * group id still exists and starts a shared flow for each group that lacks one. invoke builds a
 * fresh instance for each call and puts its arguments into result and owner before running
 * invokeSuspend once.
 */
package app.download;

import app.dispatch3.CollectionUtils2;
import app.flow2.MapStatusProvider;
import app.mapdownload.StartMapDownloadAction;
import app.sync.MarkerService;

import com.galvovel.izurvive.model.Group;

import continuations.SuspendLambda;

import app.coroutine.Continuation2;

import flow.FlowCollector3;
import flow.FlowKt;
import flow.SharedStream;
import flow.SharingPolicy;

import functions.LootItemsFunction;

import intrinsics.CoroutineSingletons;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.lazy.ArticleGroupKey;
import app.util.lazy.Unit;

import result.ResultKt;

import scope.CoroutineScope;

public final class GroupSyncContinuation extends SuspendLambda implements LootItemsFunction {
    /**
     * Mode 0 holds the Throwable passed to invoke, null on success. Mode 1 holds the list of
     * existing group/flow pairs.
     */
    public Object result;
    /**
     * Set only by the constructor, to 0 or 1; it selects the branch in invoke and invokeSuspend
     * and never changes.
     */
    public final int label;
    /**
     * Mode 0 holds the CustomIconStore. Mode 1 holds the current group list, assigned by invoke.
     */
    public Object owner;
    /**
     * Mode 0 holds the group id string. Mode 1 holds the MapStatusProvider.
     */
    public final Object key;
    /**
     * Mode 0 holds the File for the group. Mode 1 holds the CoroutineScope the new shared flows
     * are started in.
     */
    public final Object file;

    public GroupSyncContinuation(CustomIconStore store, String key, File file, Continuation2 completion) {
        super(3, completion);
        label = 0;
        owner = store;
        this.key = key;
        this.file = file;
    }

    public GroupSyncContinuation(MapStatusProvider provider, CoroutineScope scope, Continuation2 continuation) {
        super(3, continuation);
        label = 1;
        this.key = provider;
        this.file = scope;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (label) {
            case 0: {
                FlowCollector3 flowCollector = (FlowCollector3) p1;
                Throwable throwable = (Throwable) p2;
                Continuation2 continuation = (Continuation2) p3;
                // The new instance keeps the store, id and file and records this call's throwable;
                // p1, the collector, is unused.
                GroupSyncContinuation groupSyncContinuation = new GroupSyncContinuation((CustomIconStore) owner, (String) key, (File) file, continuation);
                groupSyncContinuation.result = throwable;
                Unit unit = Unit.INSTANCE;
                // The result of invokeSuspend is dropped and Unit is returned; mode 0 yields Unit
                // anyway.
                groupSyncContinuation.invokeSuspend(unit);
                return unit;
            }
            default: {
                List<ArticleGroupKey> zenroLor = (List<ArticleGroupKey>) p1;
                List<Group> currentGroups = (List<Group>) p2;
                Continuation2 continuation = (Continuation2) p3;
                GroupSyncContinuation groupSyncContinuation = new GroupSyncContinuation((MapStatusProvider) key, (CoroutineScope) file, continuation);
                groupSyncContinuation.result = zenroLor;
                groupSyncContinuation.owner = currentGroups;
                // Unlike mode 0, mode 1 returns the reconciled list to the caller.
                return groupSyncContinuation.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0: {
                String groupId = (String) key;
                CustomIconStore store = (CustomIconStore) owner;
                CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // No throwable counts as success, so the key is the id plus "_custom": group "42"
                // sets "42_custom" to true. On failure the file is deleted and the flag is left as
                // it was.
                if (this.result == null) {
                    store.prefs.edit().putBoolean(groupId + "_custom", true).apply();
                } else {
                    ((File) file).delete();
                }
                // Both removals run on success and on failure, so neither map keeps an entry for a
                // finished group.
                store.activeFlows.remove(groupId);
                store.pendingDeferreds.remove(groupId);
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons coroutineState = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                List<ArticleGroupKey> zenroLor = (List<ArticleGroupKey>) this.result;
                List<Group> currentGroups = (List<Group>) owner;
                // Existing flows whose group still exists, paired with the current group object
                ArrayList<ArticleGroupKey> filteredFlows = new ArrayList<>();
                // Each surviving pair keeps its flow but takes the Group object from
                // currentGroups. With pairs for ids 1 and 2 and current groups 2 and 3, only
                // (current group 2, old flow) is kept.
                for (ArticleGroupKey element : zenroLor) {
                    Group match = null;
                    for (Group candidate : currentGroups) {
                        if (candidate.getId() == ((Group) element.first).getId()) {
                            match = candidate;
                            break;
                        }
                    }
                    if (match != null) {
                        filteredFlows.add(new ArticleGroupKey(match, element.second));
                    }
                }
                // Groups that do not have a flow yet
                ArrayList<Group> filteredSource = new ArrayList<>();
                // Continuing the example, group 3 matches no pair and is added here, while group 2
                // is skipped.
                for (Group group : currentGroups) {
                    boolean inFiltered = false;
                    for (ArticleGroupKey element : zenroLor) {
                        if (((Group) element.first).getId() == group.getId()) {
                            inFiltered = true;
                            break;
                        }
                    }
                    if (!inFiltered) {
                        filteredSource.add(group);
                    }
                }
                MapStatusProvider provider = (MapStatusProvider) key;
                CoroutineScope scope = (CoroutineScope) file;
                int total = filteredSource.size();
                ArrayList<ArticleGroupKey> notRelevant = new ArrayList<>(total);
                for (Group item : filteredSource) {
                    MarkerService service = (MarkerService) provider.service;
                    long groupId = item.getId();
                    String password = null;
                    // Only legacy groups pass their password to StartMapDownloadAction; all others
                    // pass null.
                    if (item.isLegacy()) {
                        password = item.getPassword();
                    }
                    // The service's event stream is transformed by a StartMapDownloadAction for
                    // this group and shared in the given scope, so each new group gets its own
                    // flow.
                    SharedStream deferredList = FlowKt.share(FlowKt.transform(service.phoenixService.events, new StartMapDownloadAction(groupId, password, null, service)), scope, new SharingPolicy(), 0);
                    notRelevant.add(new ArticleGroupKey(item, deferredList));
                }
                // Group 1 from the example appears in neither list passed to concat, so its flow
                // is not carried forward.
                return CollectionUtils2.concat(notRelevant, filteredFlows);
            }
        }
    }
}
