/*
 * Packs many small zero-argument callbacks into one Function0 class, choosing the body by the
 * integer id given at construction. Each instance carries two untyped slots, subject and argument,
 * which each branch casts to the types it expects. A wrong pairing of id and values therefore
 * fails with a ClassCastException only when invoke runs, not when the instance is built. Most ids
 * resolve a ViewModelProvider.Factory for a fragment or dialog. Any id without a branch falls
 * through to a member lookup by name and JVM signature.
 */
package app.map

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import app.boarding.BoardingLoginFragment
import app.boarding.BoardingMapsFragment
import app.boarding.BoardingSelectionFragment
import app.boarding.CheckLoginEmailFragment2
import app.boarding.RegistrationFragment2
import app.boarding.UsernameFragment2
import app.colorpicker.GroupColorDialog
import app.loot.filter.MapFilterFragment
import com.galvovel.izurvive.ui.StartFragment
import com.galvovel.izurvive.ui.boarding.BoardingFragment
import com.galvovel.izurvive.ui.map.MapFragment
import com.galvovel.izurvive.ui.profile.account.AccountFragment
import com.galvovel.izurvive.ui.profile.changeemail.ChangeEmailFragment
import com.galvovel.izurvive.ui.profile.changeusername.ChangeUsernameFragment
import com.galvovel.izurvive.ui.profile.completeemailchange.CompleteEmailChangeFragment
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupFragment
import com.galvovel.izurvive.ui.profile.newgroup.JoinGroupFragment
import com.galvovel.izurvive.ui.profile.newlegacygroup.CreateLegacyGroupFragment
import com.galvovel.izurvive.ui.profile.newlegacygroup.JoinLegacyGroupFragment
import com.galvovel.izurvive.ui.settings.SettingsFragment
import kotlin.jvm.internal.Lambda
import settings.ThemeDialogFragment

// Shared provider lambda: `id` selects a view-model factory lookup or a reflection lookup.
class ProviderLambda(
    val id: Int,
    val subject: Any?,
    val argument: Any?,
) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Every branch of the when returns, so only an id with no branch reaches the lookup after it.
     * For factory ids the argument slot must hold a Lazy, and for the fall-through it must hold a
     * String name.
     */
    override operator fun invoke(): Any? {
        when (id) {
            0 -> {
                // Reading value forces the Lazy on the first invoke. If that owner exposes a
                // default factory, its factory is returned; otherwise the fragment in subject
                // supplies its own. The fragment and dialog ids below repeat this pattern and
                // differ only in the cast applied to subject.
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as MapFragment).defaultViewModelProviderFactory
            }
            1 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as AccountFragment).defaultViewModelProviderFactory
            }
            2 -> {
                val context = subject as an.f_2
                val annotations = (argument as om.f_2).annotations
                // The Lazy held in context.f is forced here before the call, so its initializer
                // runs at most once no matter how often this branch is invoked.
                return (context.c as an.a_2).q.b((context.f as Lazy<*>).value as xm.u_2, annotations)
            }
            3 -> {
                val context = subject as an.f_2
                // This is the same call as id 2, but the argument is passed through as it is
                // instead of its annotations.
                return (context.c as an.a_2).q.b((context.f as Lazy<*>).value as xm.u_2, argument as pm.h_2)
            }
            4 -> return bn.s_2((subject as an.e_2).a, argument as um.y_2)
            5 -> {
                val holder = (subject as ao.c0_2).a_4
                return ((holder.b as ao.i).f as ao.a_2).g(argument as `in`.q0_2, holder.c as kn.f_2)
            }
            6 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as ChangeEmailFragment).defaultViewModelProviderFactory
            }
            7 -> {
                val classFinder = ((subject as an.f_2).c as an.a_2).b
                val packageFqName = (argument as bn.x_2).o.f
                // the class finder's lookup for this package always yields null
                return null
            }
            8 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as ChangeUsernameFragment).defaultViewModelProviderFactory
            }
            9 -> {
                val descriptor = subject as co.i
                // toList copies the Iterable returned by r into a new List, so the caller receives
                // a snapshot and not the Iterable itself.
                return (((descriptor.m.b as ao.i).f as ao.a_2).r(descriptor.w, argument as `in`.t_2) as Iterable<*>).toList()
            }
            10 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as CompleteEmailChangeFragment).defaultViewModelProviderFactory
            }
            11 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as MapFilterFragment).defaultViewModelProviderFactory
            }
            12 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as GroupColorDialog).defaultViewModelProviderFactory
            }
            13 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as CreateGroupFragment).defaultViewModelProviderFactory
            }
            14 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as JoinGroupFragment).defaultViewModelProviderFactory
            }
            15 -> {
                val typeOwner = subject as go.f_2
                // The Function0 stored in the argument's d slot is called anew on every invoke, so
                // nothing is cached between calls to this branch.
                val type = ((argument as fo.a0_2).d as Function0<*>).invoke() as io.c_2
                return type as fo.y_2
            }
            16 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as StartFragment).defaultViewModelProviderFactory
            }
            17 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as CreateLegacyGroupFragment).defaultViewModelProviderFactory
            }
            18 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as JoinLegacyGroupFragment).defaultViewModelProviderFactory
            }
            19 -> {
                val types = ((subject as go.i).e as Lazy<*>).value as List<*>?
                val substitution = argument as go.f_2
                // A null list from the Lazy is treated as empty, so the result is an empty list
                // rather than a failure. Otherwise each element is mapped through C0 with the same
                // substitution, and the result keeps the order and size of the input; three types
                // give three results.
                return types.orEmpty().map { (it as fo.b1_2).C0(substitution) }
            }
            20 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as SettingsFragment).defaultViewModelProviderFactory
            }
            21 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as BoardingLoginFragment).defaultViewModelProviderFactory
            }
            22 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as BoardingFragment).defaultViewModelProviderFactory
            }
            23 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as BoardingMapsFragment).defaultViewModelProviderFactory
            }
            24 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as BoardingSelectionFragment).defaultViewModelProviderFactory
            }
            25 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as CheckLoginEmailFragment2).defaultViewModelProviderFactory
            }
            26 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as RegistrationFragment2).defaultViewModelProviderFactory
            }
            27 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as UsernameFragment2).defaultViewModelProviderFactory
            }
            28 -> {
                return ((argument as Lazy<*>).value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (subject as ThemeDialogFragment).defaultViewModelProviderFactory
            }
        }
        // find the single member whose JVM signature matches
        val function = subject as im.f0_2
        val container = function.g
        val name = argument as String
        val signature = function.h
        // The constructor name <init> takes every entry of container.l(). Any other name is looked
        // up through container.m with the name converted first. Either way the candidates end up
        // as a Collection that can be filtered.
        val members: Collection<*> =
            if (name == "<init>") (container.l() as Iterable<*>).toList() else container.m(nn.f_2.e(name))
        // A JVM signature is computed for each candidate and compared as a string with the
        // function's own signature, so overloads that differ only in parameter types are told
        // apart.
        val matching = members.filter { im.x1_2.c(it as om.s_2).e() == signature }
        // No match and several matches both throw. For example, if two candidates yield the same
        // signature the size is 2 and the lookup fails rather than picking one of them.
        if (matching.size != 1) {
            @Suppress("UNCHECKED_CAST")
            val allMembers = members.joinToString("\n", transform = im.b_2.o as (Any?) -> CharSequence)
            throw im.q1_2(
                "Function '$name' (JVM signature: $signature) not resolved in $container:" +
                    if (allMembers.isEmpty()) " no members found" else "\n$allMembers"
            )
        }
        // This line is reached only when exactly one member matched, so single() cannot throw
        // here.
        return matching.single() as om.s_2
    }
}
