/*
 * Routes two-argument callbacks by the integer type fixed at construction, casting target and both
 * arguments to the types each branch expects. Types 0 to 14 each handle one callback and return:
 * group color selection, membership role actions, an ownership-transfer confirmation, socket error
 * handling, and delimiter searches that yield an index and a match length. Any other type falls
 * through to a fold step that counts context elements against target. A mismatched cast in any
 * branch throws ClassCastException, so type and target must be paired correctly when the
 * dispatcher is built.
 */
package app.colorpicker

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.inmobi.media.Ua
import com.inmobi.media.V5
import com.galvovel.colorpicker.ColorPickerView
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.model.Membership
import com.galvovel.izurvive.ui.group.GroupFragment
import com.galvovel.izurvive.ui.group.transfer.TransferGroupOwnershipFragment
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupFragment
import com.galvovel.izurvive.ui.profile.newgroup.JoinGroupFragment
import com.galvovel.izurvive.ui.profile.newlegacygroup.CreateLegacyGroupFragment
import com.galvovel.izurvive.ui.profile.newlegacygroup.JoinLegacyGroupFragment
import app.groupdialogs.GroupDialogClickListener
import app.generated.MembershipItem
import app.generated.RoleActionClickListener
import java.io.EOFException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext
import app.loot.articles.LootSubObjectViewHolder
import app.mapdownload.MapRemovalJob
import mp.m0
import app.group.ownership.MembershipAdapter
import app.store.ShopAdapter
import to.a0_2
import to.a1_2
import to.b1_2
import to.k1_2
import to.n_2
import app.topics.TopicChannelRegistry
import app.util3.CommonUtils
import app.util3.ResourceUtils
import xo.w_2
import yo.q_2

class GroupActionDispatcher(val type: Int, val target: Any?) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(o1: Any?, o2: Any?): Any? {
        when (type) {
            0 -> {
                (target as GroupColorDialog).animateColorChange(o1 as GroupColor, o2 as GroupColor)
                return Unit
            }

            // Types 1 to 4 keep only the second color and ignore the first.
            1 -> {
                (target as CreateGroupFragment).selectedColor = o2 as GroupColor
                return Unit
            }

            2 -> {
                (target as JoinGroupFragment).selectedColor = o2 as GroupColor
                return Unit
            }

            3 -> {
                (target as CreateLegacyGroupFragment).selectedColor = o2 as GroupColor
                return Unit
            }

            4 -> {
                (target as JoinLegacyGroupFragment).selectedColor = o2 as GroupColor
                return Unit
            }

            5 -> {
                return Ua.a(target as Ua, o1 as String, o2 as Map<*, *>)
            }

            6 -> {
                return V5.a(target as V5, o1 as String, o2 as Map<*, *>)
            }

            7 -> {
                // Both arguments are ignored. The adapter's selected index is synced to the view's
                // current color and the selection is refreshed, then the colorChanged callback is
                // notified if one is set.
                val colorBanAdapter = (target as ColorPickerView).adapter
                colorBanAdapter.selectedIndex = target.color
                colorBanAdapter.updateSelection()
                if (null != target.colorChanged) target.colorChanged!!.invoke(target.color)
                return Unit
            }

            8 -> {
                target as LootSubObjectViewHolder
                val category = o1 as String
                val isActivated = o2 as Boolean
                // A holder that is no longer bound reports NO_POSITION, and the toggle is then
                // dropped rather than sent with an invalid index.
                if (target.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    target.stateHolder.invoke(target.getBindingAdapterPosition(), category, isActivated)
                }
                return Unit
            }
            9 -> {
                target as GroupFragment
                val membership = o1 as Membership
                val memberRole = o2 as MemberRole
                val viewModel = target.viewModel
                // Only the member's user id and the chosen role are passed to the job, together
                // with the view model.
                val id = membership.user.id
                a0_2.r(viewModel.viewModelScope, null, MapRemovalJob(viewModel, id, memberRole, null, 2), 3)
                return Unit
            }
            10 -> {
                // Looks up the membership item at the given position and forwards it with the role
                // to the dispatcher held in adapter.scope. The cast fails if scope holds anything
                // else, and what happens next depends on that dispatcher's type.
                val adapter = target as ShopAdapter
                val position = o1 as Int
                val role = o2 as MemberRole
                (adapter.scope as GroupActionDispatcher).invoke(
                    (adapter.itemAt(position) as MembershipItem).membership,
                    role
                )
                return Unit
            }

            11 -> {
                val chars = target as CharArray
                val seq = o1 as CharSequence
                val start = o2 as Int

                // Finds the first occurrence of any single delimiter char at or after start, so
                // the match length is always 1. For example, chars [',', ';'] with seq "a;b" and
                // start 0 give Pair(1, 1), and no match gives null.
                val index = seq.indexOfAny(chars, start)

                return if (index >= 0) {
                    Pair(
                        index,
                        1 // length of matched delimiter (1 char)
                    )
                } else {
                    null
                }
            }

            12 -> {
                val delimitersList = target as List<String>
                val seq = o1 as CharSequence
                val startIndex = o2 as Int

                // One delimiter takes the indexOf path. With several, every index from start
                // (clamped to 0) up to seq.length is tried, and at each index the first delimiter
                // in list order that matches wins, so earlier entries beat longer ones. For
                // example, ["-", "--"] on "x--y" from 0 returns Pair(1, 1), while ["--", "-"]
                // returns Pair(1, 2).
                return if (delimitersList.size == 1) {
                    val delim = delimitersList.single()
                    val index = seq.indexOf(delim, startIndex)
                    if (index >= 0) Pair(index, delim.length) else null
                } else {
                    (startIndex.coerceAtLeast(0)..seq.length).firstNotNullOfOrNull { currentIndex ->
                        delimitersList.firstOrNull { seq.startsWith(it, currentIndex) }
                            ?.let { Pair(currentIndex, it.length) }
                    }
                }
            }

            13 -> {
                (target as TransferGroupOwnershipFragment).let { fragment ->
                    val adapter = o1 as MembershipAdapter
                    val membership = o2 as Membership

                    // The user name is formatted with the theme's secondary text color before it
                    // goes into the confirmation message alongside the group name.
                    val formattedUserName = ResourceUtils.formatUser(membership.user, CommonUtils.getThemeColor(fragment.requireContext(), android.R.attr.textColorSecondary))
                    val groupName = fragment.viewModel.ownershipState.value.group?.name
                    val builder = wc.b_2(fragment.requireContext(), 0)
                    builder.a.f = fragment.getString(R.string.transfer_group_ownership_confirmation_message, formattedUserName, groupName)
                    // The positive button passes the chosen membership to RoleActionClickListener
                    // with action 2, and the cancel button passes the adapter to
                    // GroupDialogClickListener with action 4.
                    builder.d(R.string.transfer_ownership, RoleActionClickListener(fragment, membership, 2))
                        .c(R.string.cancel, GroupDialogClickListener(4, adapter))
                        .a()
                }
                return Unit
            }

            14 -> {
                target as TopicChannelRegistry
                val throwable  = o1 as Throwable
                val request = o2 as m0?
                when (throwable) {
                    is UnknownHostException,
                    is SocketTimeoutException,
                    is SocketException,
                    is EOFException,
                        -> {
                        // No connection
                    }
                    else -> {
                        // Reached only for throwables other than the four connection-type
                        // exceptions above, which are ignored. The request's e value goes into the
                        // message and prints as null when no request is given.
                        mq.b_2.a.i(throwable, "Socket Error ${request?.e}")
                    }
                }
                // Runs for every throwable, logged or not, so outbox is reset to false after any
                // socket error.
                target.outbox.value = false
                return Unit
            }
        }

        // Only types outside 0 to 14 reach here, since every branch above returns. target.t is
        // looked up by the element's key, o1 is the running count and o2 the next element.
        target as w_2
        var index = o1 as Int
        val element = o2 as CoroutineContext.Element
        val key = element.key

        val previousValue = target.t[key]
        // For the a1_2.b key the element is checked rather than compared. The walk follows parents
        // via k1_2.c until it meets the stored value or an element that is not a q_2, and that
        // stopping point must be the stored value itself.
        if (key === a1_2.b) {
            val collectJob = previousValue as b1_2?

            // Walk up through scope coroutines to the job that emitted
            var parent: b1_2? = element as b1_2
            var emissionParent: b1_2? = null
            while (parent != null) {
                if (parent === collectJob || parent !is q_2) {
                    emissionParent = parent
                    break
                }
                // A null parent ends the walk with emissionParent still null, which passes only
                // when the stored value is also null.
                parent = (k1_2.c.get(parent) as n_2?)?.parent
            }

            if (emissionParent !== collectJob) {
                throw IllegalStateException(
                    "Flow invariant is violated:" +
                            "\n\t\tEmission from another coroutine is detected." +
                            "\n\t\tChild of $emissionParent, expected child of $collectJob." +
                            "\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited." +
                            "\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                )
            }
            // A null stored value leaves the count unchanged.
            if (collectJob != null) {
                index++
            }
        } else if (element !== previousValue) {
            // Any other key whose element differs from the stored one sets the count to
            // Int.MIN_VALUE, while an equal element adds one.
            index = Int.MIN_VALUE
        } else {
            index++
        }
        return index
    }
}
