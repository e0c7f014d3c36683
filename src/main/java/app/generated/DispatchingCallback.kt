/*
 * Routes many unrelated callback interfaces through one object. The primary constructor stores a
 * selector [kind] and an opaque [target], and every override casts [target] to the type that
 * callback needs before delegating to it. The overrides with several behaviours (menu clicks,
 * execute, invoke, the Task-taking then, and a) branch on [kind]; the rest ignore it. Nothing is
 * checked up front, so a [kind] paired with a [target] of the wrong type fails with
 * ClassCastException only when the callback fires. No state is shared between calls beyond the two
 * constructor values.
 */
package app.generated

import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.Display
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.f2_2
import androidx.appcompat.widget.l3_2
import androidx.lifecycle.viewModelScope
import colorpicker.GroupColorPickerDialog
import com.applovin.impl.x9_2
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.EventListener
import com.applovin.shadow.okhttp3.internal.Util
import com.chartboost.sdk.impl.bl
import com.chartboost.sdk.impl.v2
import com.chartboost.sdk.view.FullscreenAdActivity
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.ui.group.GroupFragment
import com.galvovel.izurvive.ui.group.bans.GroupBansFragment
import e2.p0_2
import kotlinx.coroutines.launch
import app.ui3.x1_2
import app.binding.d1_2
import app.binding.x0_2

/**
 * Merged callback implementation; [kind] selects which behaviour applies to [target].
 */
class DispatchingCallback(val kind: Int, val target: Any) : l3_2, f2_2, EventListener.Factory, p9.w_2<Any?>, Continuation<Any?, Task<*>>, androidx.swiperefreshlayout.widget.j_2, y0.n_2, SuccessContinuation<Any?, Any?>, s2.w_2<Any?>, x.i<Any?>, OnSuccessListener<Any?>, u8.b_2<Any?>, bl.b_2, x0.v_2, ud.e_2<Any?, Any?>, ra.f_2<Any?>, y2.j_2<y2.e_2> {
    /**
     * Accepts an extra first argument and discards it; only target and kind are kept, in the
     * opposite order to the primary constructor.
     */
    constructor(eventTime: y8.a_2, target: Any, kind: Int) : this(kind, target) {
    }

    /**
     * With kind 0 the target is a GroupFragment and its menu items are handled here; any other
     * kind treats the target as a MemberRoleViewHolder. The group branch returns false for item
     * ids it does not know, so they are reported as unhandled.
     */
    override fun onMenuItemClick(p0: MenuItem): Boolean {
        when(kind) {
            0 -> {
                var groupFragment: GroupFragment = target as GroupFragment
                with (groupFragment) {
                    when(p0.getItemId()) {
                        R.id.menu_delete_group -> {
                            var confirmationDialog: wc.b_2 = wc.b_2(groupFragment.U(), 0)
                            confirmationDialog.f(R.string.delete_group_confirmation_title)
                            // The group may be null here; in that case null is passed as the
                            // format argument in place of a name.
                            var group: Group? = viewModel.pendingRequest.value
                            confirmationDialog.a.f = groupFragment.q(
                                                                arrayOf<Any?>(group?.getName()),
                                                                R.string.delete_group_confirmation_message,
                                                            )
                            // A new dialog is built on each click. Its positive button hands off
                            // to GroupDialogClickListener action 2, which launches
                            // runGroupDeletion, and the cancel button has no listener.
                            confirmationDialog
                                .d(
                                    R.string.delete,
                                    GroupDialogClickListener(groupFragment, 2),
                                ).c(R.string.cancel, null)
                                .a()
                            return true
                        }
                        R.id.menu_color -> {
                            // Unlike the delete branch, this one asserts that the group exists, so
                            // a click before pendingRequest has a value throws
                            // NullPointerException.
                            var group: Group = viewModel.pendingRequest.value!!
                            var colorPickerDialog: GroupColorPickerDialog = GroupColorPickerDialog()
                            var bundle = Bundle()
                            // The dialog receives the whole Group under the key argument_group and
                            // is shown with the tag group_color_picker.
                            bundle.putParcelable("argument_group", group)
                            colorPickerDialog.Z(bundle)
                            colorPickerDialog.h0(groupFragment.i(), "group_color_picker")
                            return true
                        }
                        R.id.menu_transfer_group_ownership -> {
                            // The three navigation items share one pattern: get the controller for
                            // this fragment, read the current node from b.g(), and navigate with a
                            // group_id bundle only if that node resolves the action id through j.
                            var navController: m4.b0_2 = fm.h0_2.v(groupFragment)
                            var groupId: Long = groupFragment.args.groupId
                            var to: Int = R.id.action_group_fragment_to_transfer_group_ownership_fragment
                            // A null current node consumes the click without navigating. So does
                            // an action id the node cannot resolve, because the branch returns
                            // true either way.
                            var destination: m4.x_2 = navController.b.g() ?: return true
                            if (destination.j(to) != null) {
                                var bundle = Bundle()
                                bundle.putLong("group_id", groupId)
                                navController.c(to, bundle, null)
                            }
                            return true
                        }
                        R.id.menu_edit_group -> {
                            // Same guarded navigation as the ownership transfer, pointed at the
                            // edit screen.
                            var navController: m4.b0_2 = fm.h0_2.v(groupFragment)
                            var groupId: Long = groupFragment.args.groupId
                            var to: Int = R.id.action_group_fragment_to_edit_group_fragment
                            var destination: m4.x_2 = navController.b.g() ?: return true
                            if (destination.j(to) != null) {
                                var bundle = Bundle()
                                bundle.putLong("group_id", groupId)
                                navController.c(to, bundle, null)
                            }
                            return true
                        }
                        R.id.menu_bans -> {
                            // Same guarded navigation, pointed at the bans screen.
                            var navController: m4.b0_2 = fm.h0_2.v(groupFragment)
                            var groupId: Long = groupFragment.args.groupId
                            var to: Int = R.id.action_group_fragment_to_groupBansFragment
                            var destination: m4.x_2 = navController.b.g() ?: return true
                            if (destination.j(to) != null) {
                                var bundle = Bundle()
                                bundle.putLong("group_id", groupId)
                                navController.c(to, bundle, null)
                            }
                            return true
                        }
                        R.id.menu_leave_group -> {
                            // The leave confirmation has a title but no message. Its positive
                            // button uses GroupDialogClickListener action 1, which runs
                            // runGroupLeave.
                            var confirmationDialog: wc.b_2 = wc.b_2(groupFragment.U(), 0)
                            confirmationDialog.f(R.string.leave_group_confirmation_title)
                            confirmationDialog
                                .d(
                                    R.string.leave,
                                    GroupDialogClickListener(
                                        groupFragment,
                                        1,
                                    ),
                                ).c(R.string.cancel, null)
                                .a()
                            return true
                        }
                        else -> {}
                    }
                    // Reached only for item ids that none of the branches above matched.
                    return false
                }
            }
            else -> {
                var roleHolder: MemberRoleViewHolder = target as MemberRoleViewHolder
                // Only the three role items map to a role. Any other id yields null and is
                // ignored, yet the click is still reported as handled.
                var role: MemberRole? = when(p0.getItemId()) {
                    R.id.menu_role_admin -> MemberRole.ADMIN
                    R.id.menu_role_member -> MemberRole.MEMBER
                    R.id.menu_role_viewer -> MemberRole.VIEWER
                    else -> null
                }
                if (role != null) {
                    // The position is read when the click happens, so the receiver identifies the
                    // row by its adapter position at that moment.
                    roleHolder.onRoleSelected.invoke(roleHolder.bindingAdapterPosition, role)
                }
                return true
            }
        }
    }

    override fun B(v: View, windowInsets: x1_2): x1_2 {
        // Delegates inset handling to a static helper on FullscreenAdActivity, passing the
        // activity, the view and the incoming insets, and returns whatever insets the helper
        // produces.
        return FullscreenAdActivity.a(target as FullscreenAdActivity, v, windowInsets)
    }

    override fun a() {
        // Casts the target to com.chartboost.sdk.impl.l_2, not to the activity, before calling the
        // static helper.
        FullscreenAdActivity.a(target as com.chartboost.sdk.impl.l_2)
    }

    /**
     * Identity mapping: the input is returned unchanged.
     */
    override fun apply(session: Any?): Any? {
        return session
    }

    override fun b() {
        var viewModel = (target as GroupBansFragment).viewModel
        // The refresh runs in viewModelScope, so it does not block the caller and is cancelled if
        // the view model is cleared.
        viewModel.viewModelScope.launch { viewModel.refreshBans() }
    }

    /**
     * Not an override. It writes into the target's fields i and j and returns nothing.
     */
    fun c(display: Display?) {
        with (target as a3.z_2) {
            if (display != null) {
                // Converts the refresh rate in Hz to a frame period in nanoseconds. At 60 Hz, i
                // becomes 1e9 / 60 = 16,666,666, and j (80 percent of it) becomes 13,333,332. j is
                // derived from the already truncated i.
                i = (1.0E9 / display.getRefreshRate()).toLong()
                j = i * 80L / 100L
                return
            }
            // A null display logs a warning and sets both fields to the marker below instead of
            // throwing.
            ra.a_2.E("VideoFrameReleaseHelper", "Unable to query display refresh rate")
            // Marks both durations as unset.
            i = -9223372036854775807L
            j = -9223372036854775807L
            return
        }
    }

    override fun create(call: Call): EventListener {
        // Each call gets its own listener, built by Util.a from the wrapped target listener and
        // that call.
        return Util.a(target as EventListener, call)
    }

    /**
     * Produces one y2.e_2 per track group and passes the rendererSupportsFormat entry with the
     * same index. That array therefore needs at least mappedTrackGroups.a entries, or indexing
     * throws. With three groups, the list holds entries for indices 0, 1 and 2 in that order.
     */
    override fun d(rendererIndex: Int, mappedTrackGroups: p0_2, rendererSupportsFormat: IntArray): vd.r0<y2.e_2> {
        var parameters: y2.h_2 = target as y2.h_2
        var builder: vd.z_2<y2.e_2> = vd.c0_2.s()
        for (index in 0 until mappedTrackGroups.a) {
            builder.a(
                y2.e_2(rendererIndex, mappedTrackGroups, index, parameters, rendererSupportsFormat[index]),
            )
        }
        return builder.f()
    }

    /**
     * Each kind runs one unit of work. Kinds 13 to 15 wrap their SQLite work in a transaction that
     * commits only if setTransactionSuccessful is reached; endTransaction sits in finally, so an
     * exception rolls the work back.
     */
    override fun execute(): Any? {
        when(kind) {
            13 -> {
                var eventStore: t8.i = target as t8.i
                // The builder fields are reset before the query, so the row callback x9_2 starts
                // from an empty list and an empty string.
                var metricsBuilder: e1.r0 = e1.r0(17, false)
                metricsBuilder.c = null
                metricsBuilder.d = ArrayList<Any?>()
                metricsBuilder.e = null
                metricsBuilder.f = ""
                var eventCountsByLogSourceAndReason = HashMap<Any?, Any?>()
                var database: SQLiteDatabase = eventStore.d()
                database.beginTransaction()
                try {
                    // The rows of dropped-event counts go to t8.i.k together with the x9_2
                    // callback, which receives the shared map and builder. The result is cast to
                    // p8.a_2 and returned only after the commit flag is set.
                    var metrics = t8.i.k(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>(),
                        ),
                        x9_2(eventStore, eventCountsByLogSourceAndReason, metricsBuilder, 12),
                    ) as p8.a_2
                    database.setTransactionSuccessful()
                    return metrics
                } finally {
                    database.endTransaction()
                }
            }
            14 -> {
                var eventStore: t8.i = target as t8.i
                // Rows with timestamp_ms below this cutoff are the ones counted and deleted. For
                // example, c.j() = 10,000 and e.d = 3,000 remove the rows older than 7,000.
                var expiration: Long = eventStore.c.j() - eventStore.e.d
                var database: SQLiteDatabase = eventStore.d()
                database.beginTransaction()
                try {
                    var selectionArgs = arrayOf(expiration.toString())
                    // Counting happens before the delete and inside the same transaction, so each
                    // transport's count reported as MESSAGE_TOO_OLD matches the rows removed. The
                    // cursor is closed by use.
                    database.rawQuery(
                                "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                                selectionArgs,
                            ).use { cursor ->
                            while (cursor.moveToNext()) {
                                var eventCount: Int = cursor.getInt(0)
                                var logDestination: String = cursor.getString(1)
                                eventStore.h(eventCount, p8.c_2.MESSAGE_TOO_OLD, logDestination)
                            }
                        }
                    // Uses the same cutoff argument as the count query and returns the number of
                    // deleted rows.
                    var deleted: Int = database.delete(
                            "events",
                            "timestamp_ms < ?",
                            selectionArgs,
                        )
                    database.setTransactionSuccessful()
                    return deleted
                } finally {
                    database.endTransaction()
                }
            }
            15 -> {
                // The store is reached through the target's field j, not through the target
                // itself.
                var eventStore: t8.i = (target as ao.k_2).j as t8.i
                var db: SQLiteDatabase = eventStore.d()
                db.beginTransaction()
                try {
                    // Clearing the drop counters and stamping last_metrics_upload_ms with c.j()
                    // share one transaction, so a failure in either leaves both unchanged.
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.c.j())
                        .execute()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                return null
            }
            else -> {
                var initializer: e1.r0 = target as e1.r0
                // For every transport context returned by the store's query f, calls z on
                // initializer.e with the arguments 1 and false.
                for (transportContext in (initializer.d as t8.i).f(qf.a_2(14)) as Iterable<m8.i>) {
                    (initializer.e as h6.c_2).z(transportContext, 1, false)
                }
                return null
            }
        }
    }

    override fun i(completer: x.h_2<Any?>): Any {
        var deferred: to.k1_2 = target as to.e0_2
        // Attaches bn.p_2, built from the completer and the deferred, to the deferred via j, then
        // returns a fixed label string instead of a result.
        deferred.j(bn.p_2(7, completer, deferred))
        return "Deferred.asListenableFuture"
    }

    override fun invoke(p0: Any?) {
        // Kinds 22 to 26 forward the target to the listener p0 as the matching event, and kind 28
        // stores it in the collector's field n. Any other kind, 27 included, adds the target's
        // counters into the collector.
        when(kind) {
            22 -> {
                (p0 as d1_2).onMediaMetadataChanged(target as x8.m0)
                return
            }
            23 -> {
                (p0 as d1_2).onCues(target as da.c_2)
                return
            }
            24 -> {
                (p0 as d1_2).onMediaMetadataChanged((target as x8.p_2).b.K)
                return
            }
            25 -> {
                (p0 as d1_2).onMetadata(target as Metadata)
                return
            }
            26 -> {
                (p0 as d1_2).onDeviceInfoChanged(target as x8.f_2)
                return
            }
            28 -> {
                (p0 as y8.i).n = target as x0_2
                return
            }
            else -> {
                var counters: b9.f_2 = target as b9.f_2
                var collector: y8.i = p0 as y8.i
                // The counters are added, not overwritten: x grows by counters.h and y by
                // counters.f. For example, counters of 3 and 2 added to 10 and 5 give 13 and 7.
                collector.x += counters.h
                collector.y += counters.f
                return
            }
        }
    }

    override fun k(view: View): Boolean {
        return (target as BottomSheetDragHandleView).a()
    }

    override fun onSuccess(result: Any?) {
        // Hands the success result to v2.a together with the ChartboostCallback target.
        v2.a(target as ChartboostCallback, result)
    }

    /**
     * The incoming task is ignored. Kind 5 returns the Task produced by calling the target. Any
     * other kind runs the target synchronously and returns an already completed task with a null
     * result.
     */
    override fun then(task: Task<Any?>): Task<*> {
        when(kind) {
            5 -> {
                var callable: oe.k_2 = (target as oe.k_2)
                return callable.call() as Task<*>
            }
            else -> {
                var runnable: Runnable = (target as Runnable)
                runnable.run()
                return Tasks.forResult(null)
            }
        }
    }

    /**
     * Scores a candidate as 1 when its b equals either format.m or the value x_2.b derives from
     * the format, and c(format, false) also holds; otherwise it scores 0. Kind 4 applies this to
     * the p9 types, and every other kind to the androidx.media3 types.
     */
    override fun a(mediaItem: Any?): Int {
        when(kind) {
            4 -> {
                var format: x8.a0_2 = target as x8.a0_2
                with (mediaItem as p9.n_2) {
                    if (this.b == format.m || this.b == p9.x_2.b(format)) {
                        if (this.c(format, false)) {
                            return 1
                        }
                    }
                    return 0
                }
            }
            else -> {
                var format: androidx.media3.common.b_2 = target as androidx.media3.common.b_2
                with (mediaItem as s2.j_2) {
                    return if (this.b == format.m || this.b == s2.x_2.b(format)) {
                        if (this.c(format, false)) 1 else {
                                    0
                                }
                    } else 0
                }
            }
        }
    }

    /**
     * Ignores the result and returns an already completed task that holds the target.
     */
    override fun then(result: Any?): Task<Any?> {
        var resultValue: rf.e_2 = target as rf.e_2
        return Tasks.forResult<Any?>(resultValue)
    }
}
