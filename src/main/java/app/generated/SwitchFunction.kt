/*
 * Implements a zero-argument function whose invoke picks one of thirty branches by kind and casts
 * payload to the type that branch expects. Many kinds return a fragment as is. Each of those is
 * followed by a kind that invokes a nested SwitchFunction and re-types its result as
 * ViewModelStoreOwner, so one instance can wrap another. The other kinds do real work: a
 * reflective field copy, 96-bit number packing, building a string array, grouping inherited
 * callables by name, and an enum-argument lookup that falls back to ml.v_2.b.
 */
package app.generated

import androidx.lifecycle.ViewModelStoreOwner
import com.galvovel.izurvive.ui.group.GroupFragment
import com.galvovel.izurvive.ui.group.bans.GroupBansFragment
import com.galvovel.izurvive.ui.group.edit.EditGroupFragment
import com.galvovel.izurvive.ui.group.transfer.TransferGroupOwnershipFragment
import com.galvovel.izurvive.ui.login.completelogin.CompleteLoginFragment
import com.galvovel.izurvive.ui.login.login.LoginFragment
import com.galvovel.izurvive.ui.login.registration.RegistrationFragment
import com.galvovel.izurvive.ui.login.username.UsernameFragment
import com.galvovel.izurvive.ui.maps.MapsFragment
import fo.x0_2
import java.lang.reflect.Modifier
import java.math.BigInteger
import kotlin.jvm.functions.Function0

/**
 * A payload that does not match its kind fails with ClassCastException only when invoke runs, not
 * at construction.
 */
class SwitchFunction(val kind: Int, val payload: Any?) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 ->
                return payload as GroupFragment
            // With a fragment kind such as 0 in the nested payload, this returns that fragment as
            // its own ViewModelStoreOwner.
            1 ->
                return (payload as SwitchFunction).invoke() as ViewModelStoreOwner
            2 ->
                return (payload as om.j0_2<*>).b.invoke(go.f_2.a) as xn.n_2
            3 ->
                return payload as GroupBansFragment
            4 ->
                return (payload as SwitchFunction).invoke() as ViewModelStoreOwner
            5 -> {
                val target = payload as pm.j_2
                return target.a.i(target.b).l()
            }
            6 -> {
                val options = (payload as pn.g_2).a_4
                val copy = pn.k_2()
                // Only instance fields of pn.k_2 whose value in options is a bm.a_2 are copied
                // into the fresh instance; other fields keep the copy's own initial values.
                val declaredFields = pn.k_2::class.java.declaredFields
                for (field in declaredFields) {
                    // Only instance fields are copied
                    if ((field.modifiers and Modifier.STATIC) == 0) {
                        field.isAccessible = true
                        val property = field.get(options) as? bm.a_2<*>
                        if (property != null) {
                            qo.w_2.j0(field.name, "is", false)
                            var getterName = field.name
                            if (getterName.length > 0) {
                                // Builds the getter name from the field name, e.g. field color
                                // becomes getColor.
                                getterName = Character.toUpperCase(getterName[0]) + getterName.substring(1)
                            }
                            val value = property.getValue(
                                options,
                                kotlin.jvm.internal.s_2(pn.k_2::class, field.name, "get" + getterName)
                            )
                            // The value read from options is stored paired with the copy, not with
                            // options.
                            field.set(copy, pn.j_2(value, copy))
                        }
                    }
                }
                // Runs after the loop, so copy already holds the copied fields; a is set true on
                // the copy before it is wrapped in a new pn.g_2.
                copy.e(com.bumptech.glide.c_2.j0(copy.j(), ml.p_2.h0(arrayOf<nn.c_2>(lm.n_2.p, lm.n_2.q))))
                copy.a = true
                return pn.g_2(copy)
            }
            7 ->
                return payload as EditGroupFragment
            8 ->
                return (payload as SwitchFunction).invoke() as ViewModelStoreOwner
            9 ->
                return payload as TransferGroupOwnershipFragment
            10 ->
                return (payload as SwitchFunction).invoke() as ViewModelStoreOwner
            11 ->
                return (payload as rm.q0_2).m.value as List<*>
            12 ->
                return (payload as fo.q0_2).b()
            13 -> {
                // BigInteger is used because three 32-bit parts need up to 96 bits; e.g. b=1, c=2,
                // d=3 gives 2^64 + 2·2^32 + 3 = 18446744082299486211.
                val source = payload as t5.e_2
                // Packs the three components into one number, 32 bits each
                return BigInteger.valueOf(source.b.toLong()).shiftLeft(32).or(BigInteger.valueOf(source.c.toLong())).shiftLeft(32)
                    .or(BigInteger.valueOf(source.d.toLong()))
            }
            14 ->
                return payload as CompleteLoginFragment
            15 ->
                return (payload as SwitchFunction).invoke() as ViewModelStoreOwner
            16 ->
                return payload as LoginFragment
            17 ->
                return (payload as SwitchFunction).invoke() as ViewModelStoreOwner
            18 ->
                return payload as RegistrationFragment
            19 ->
                return (payload as SwitchFunction).invoke() as ViewModelStoreOwner
            20 ->
                return payload as UsernameFragment
            21 ->
                return (payload as SwitchFunction).invoke() as ViewModelStoreOwner
            22 -> {
                val settings = payload as xm.v_2
                // The order is fixed: settings.a.b first, then an under-migration entry only when
                // settings.b is non-null, then one @key:value entry per map entry; e.g. key x with
                // b of y gives @x:y.
                val entries = a.a_2.r()
                entries.add(settings.a.b)
                val migration = settings.b
                if (migration != null) {
                    entries.add("under-migration:" + migration.b)
                }
                for (entry in settings.c.entries) {
                    entries.add("@" + entry.key + ":" + (entry.value as xm.c0_2).b)
                }
                return (a.a_2.b(entries) as List<String>).toTypedArray()
            }
            23 -> {
                val scope = payload as xn.h_2
                val declaredFunctions = scope.h()
                val result = ArrayList<Any?>(3)
                val containingClass = scope.b
                // Members of every supertype of the containing class go into inherited; only the
                // om.c_2 items among them are kept for grouping.
                val supertypes = containingClass.p().i()
                val inherited = ArrayList<Any?>()
                for (supertype in supertypes) {
                    ml.o_2.s0(z1.b_2.b(supertype.N(), null, 3), inherited)
                }
                val callables = ArrayList<om.c_2>()
                for (item in inherited) {
                    if (item is om.c_2) {
                        callables.add(item)
                    }
                }
                // LinkedHashMap keeps names in first-seen order, so the later h calls follow the
                // order of the supertype members.
                val byName = LinkedHashMap<nn.f_2, MutableList<om.c_2>>()
                for (callable in callables) {
                    val callableName = callable.name
                    var group = byName[callableName]
                    if (group == null) {
                        group = ArrayList()
                        byName[callableName] = group
                    }
                    group.add(callable)
                }
                for ((name, group) in byName) {
                    // Splits one name's members by whether they are om.s_2, so same-named function
                    // and non-function members reach h in separate calls.
                    val byKind = LinkedHashMap<Boolean, MutableList<om.c_2>>()
                    for (callable in group) {
                        val isFunction = callable is om.s_2
                        var kindGroup = byKind[isFunction]
                        if (kindGroup == null) {
                            kindGroup = ArrayList()
                            byKind[isFunction] = kindGroup
                        }
                        kindGroup.add(callable)
                    }
                    for ((isFunction, members) in byKind) {
                        // Only the function group is matched with same-named declared functions;
                        // the other group gets ml.u_2.b in their place.
                        val fromCurrent: Collection<Any?> = if (isFunction) {
                            val matching = ArrayList<Any?>()
                            for (function in declaredFunctions) {
                                if ((function as om.s_2).name == name) {
                                    matching.add(function)
                                }
                            }
                            matching
                        } else {
                            ml.u_2.b
                        }
                        // result reaches h only inside the xn.g_2 built with scope, and is read
                        // back once all groups are done.
                        qn.k_2.c.h(name, members, fromCurrent, containingClass, xn.g_2(result, scope))
                    }
                }
                return ml.o_2.Q0(oo.l_2.d(result), declaredFunctions)
            }
            24 -> {
                val scope = (payload as Function0<*>).invoke() as xn.n_2
                // An xn.j_2 scope is replaced by its h() result; any other scope is returned
                // unchanged.
                return if (scope is xn.j_2) scope.h() else scope
            }
            25 -> {
                val scope = payload as xn.s_2
                return scope.h(z1.b_2.b(scope.b, null, 3))
            }
            26 ->
                return x0_2((payload as x0_2).f())
            27 ->
                return payload as MapsFragment
            28 ->
                return (payload as SwitchFunction).invoke() as ViewModelStoreOwner
            else -> {
                // Any kind not listed above, including negative ones, ends here and expects a
                // ym.j_2 payload.
                var map: Map<*, *>? = null
                val argument = (payload as ym.j_2).d
                val enumArgument = if (argument is um.t_2) argument else null
                val target = if (enumArgument != null) {
                    (ym.f_2.b as Map<*, *>)[nn.f_2.e(enumArgument.b.name).b()] as pm.m_2?
                } else {
                    null
                }
                val enumValue = if (target != null) {
                    sn.i(nn.b_2.j(lm.n_2.v), nn.f_2.e(target.name))
                } else {
                    null
                }
                if (enumValue != null) {
                    map = ml.a0_2.T(ll.j_2(ym.d_2.c, enumValue))
                }
                // map stays null, so ml.v_2.b is returned, unless d is a um.t_2, a key derived
                // from its b.name is found in ym.f_2.b, and sn.i returns a value.
                return map ?: ml.v_2.b
            }
        }
    }
}
