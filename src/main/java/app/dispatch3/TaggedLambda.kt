/*
 * Packs many unrelated zero-argument actions into one function object, choosing the action by the
 * tag given at construction and casting the payload to the type that action needs. Most branches
 * return an iterator, a value read from the payload, or Unit after a side effect such as showing a
 * dialog or clearing a cached header. Tag 3 binds a navigation controller to a NavHostFragment,
 * restores its saved state, re-registers that state under the same keys and then sets a graph. Any
 * tag not listed falls through to the main activity's nav host. A payload of the wrong type for
 * its tag throws ClassCastException.
 */
package app.dispatch3

import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.chartboost.sdk.impl.nd_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.galvovel.izurvive.R
import app.map.search.StickyHeaderDecoration
import com.galvovel.izurvive.ui.group.GroupFragment
import com.galvovel.izurvive.ui.main.MainActivity
import app.store.ShopAdapter
import java.io.IOException

class TaggedLambda(
    val tag: Int,
    val payload: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        val tag = tag
        val Unit = Unit
        val it = payload
        when (tag) {
            // Tags 0 and 1 mirror TaggedIterable's: each call returns a fresh iterator over the
            // array or iterable.
            0 -> return (it as Array<*>).iterator()
            1 -> return (it as Iterable<*>).iterator()
            2 -> {
                // Only a cast, so a payload that is not a List throws here.
                return it as List<*>
            }

            3 -> {
                val host = it as NavHostFragment
                // A null result from host.j() fails fast, because the context is needed both to
                // build the controller and to set the class loader on restored state below.
                val context = host.j()
                    ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
                val navController = m4.b0_2(context)
                val controllerImpl = navController.b
                val lifecycleObserver = controllerImpl.q
                val navigatorProvider = controllerImpl.r
                // Use the host fragment as the lifecycle owner.
                if (host != controllerImpl.m) {
                    controllerImpl.m?.lifecycle?.b(lifecycleObserver)
                    controllerImpl.m = host
                    host.U.a(lifecycleObserver)
                }
                // Use the host's ViewModelStore; this has to happen before a graph is set.
                val viewModelStore = host.viewModelStore
                // The comparison uses the value pl.f_2.k0 derives from the store, so a repeated
                // call with the same host skips the check. Changing the store once
                // controllerImpl.f has entries throws IllegalStateException.
                if (controllerImpl.n != pl.f_2.k0(viewModelStore)) {
                    check(controllerImpl.f.isEmpty()) { "ViewModelStore should be set before setGraph call" }
                    controllerImpl.n = pl.f_2.k0(viewModelStore)
                }
                navigatorProvider.a(o4.d_2(host.U(), host.i()))
                // Fall back to the default container id when the fragment has none.
                val containerId = host.A
                // For example, a container id of 0 or -1 both become nav_host_fragment_container,
                // while an id such as 42 is passed on unchanged.
                navigatorProvider.a(
                    o4.f_2(
                        host.U(),
                        host.i(),
                        if (containerId == 0 || containerId == -1) o4.j_2.nav_host_fragment_container else containerId
                    )
                )

                val savedNavControllerState =
                    host.Y.b.a("android-support-nav:fragment:navControllerState")
                // If nothing was saved under this key, the whole restore block is skipped and only
                // the registration and graph steps below run.
                if (savedNavControllerState != null) {
                    // Set before any nested bundle or array is read, so their contents are
                    // unparcelled with the app's class loader.
                    savedNavControllerState.classLoader = context.classLoader
                    val backStack = controllerImpl.l
                    val navigatorState =
                        if (savedNavControllerState.containsKey("android-support-nav:controller:navigatorState")) {
                            // A key that is present but maps to null goes to a.a_2.E instead of
                            // yielding null; only an absent key gives null.
                            savedNavControllerState.getBundle("android-support-nav:controller:navigatorState")
                                ?: a.a_2.E("android-support-nav:controller:navigatorState")
                        } else {
                            null
                        }
                    controllerImpl.d = navigatorState
                    controllerImpl.e =
                        if (savedNavControllerState.containsKey("android-support-nav:controller:backStack")) {
                            xp.g_2.u(
                                savedNavControllerState,
                                "android-support-nav:controller:backStack"
                            ).toTypedArray()
                        } else {
                            null
                        }
                    // Emptied before refilling, so deques from an earlier call cannot mix with the
                    // saved ones.
                    backStack.clear()
                    if (savedNavControllerState.containsKey("android-support-nav:controller:backStackDestIds") && savedNavControllerState.containsKey(
                            "android-support-nav:controller:backStackIds"
                        )
                    ) {
                        val backStackDestIds =
                            savedNavControllerState.getIntArray("android-support-nav:controller:backStackDestIds")
                                ?: a.a_2.E("android-support-nav:controller:backStackDestIds")
                        // index walks backStackIds in step with backStackDestIds, so the two saved
                        // lists must line up; a shorter id list throws IndexOutOfBoundsException.
                        var index = 0
                        val backStackIds =
                            savedNavControllerState.getStringArrayList("android-support-nav:controller:backStackIds")
                                ?: a.a_2.E("android-support-nav:controller:backStackIds")
                        for (destId in backStackDestIds) {
                            // An empty id was saved in place of a missing one.
                            val backStackId = backStackIds[index++]
                            // For example, dest ids [5, 7] with ids ["a", ""] map 5 to "a" and 7
                            // to null.
                            controllerImpl.k.put(destId, if (backStackId != "") backStackId else null)
                        }
                    }
                    val backStackStates =
                        if (savedNavControllerState.containsKey("android-support-nav:controller:backStackStates")) {
                            savedNavControllerState.getStringArrayList("android-support-nav:controller:backStackStates")
                                ?: a.a_2.E("android-support-nav:controller:backStackStates")
                        } else {
                            null
                        }
                    if (backStackStates != null) {
                        for (id in backStackStates) {
                            // Each id has its own key: id "x" reads
                            // "android-support-nav:controller:backStackStates:x". Ids whose key is
                            // missing get no deque.
                            val stackKey = "android-support-nav:controller:backStackStates:$id"
                            if (savedNavControllerState.containsKey(stackKey)) {
                                val savedState =
                                    xp.g_2.u(
                                        savedNavControllerState,
                                        "android-support-nav:controller:backStackStates:$id"
                                    )
                                // Entries keep the saved order, because each bundle is wrapped in
                                // m4.l_2 and appended at the end.
                                val entries = ArrayDeque<m4.l_2>(savedState.size)
                                for (bundle in savedState) {
                                    entries.addLast(m4.l_2(bundle))
                                }
                                // A duplicate id in the list overwrites the deque stored for it
                                // earlier.
                                backStack[id] = entries
                            }
                        }
                    }
                    // A missing key reads as false.
                    navController.e =
                        savedNavControllerState.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                // Registered under the same key that was just read, which pairs the restore above
                // with a provider built from navController.
                host.Y.b.c(
                    "android-support-nav:fragment:navControllerState",
                    androidx.activity.e_2(1, navController)
                )

                val savedGraphState = host.Y.b.a("android-support-nav:fragment:graphId")
                if (savedGraphState != null) {
                    // A saved graph id overwrites host.e0, so it takes precedence over the id in
                    // the fragment arguments below.
                    host.e0 = savedGraphState.getInt("android-support-nav:fragment:graphId")
                }
                host.Y.b.c(
                    "android-support-nav:fragment:graphId",
                    androidx.activity.e_2(2, host)
                )
                // A nonzero e0 sets that graph with no start arguments. Otherwise the id and the
                // start arguments come from host.h, and a missing or zero id leaves the graph
                // unset.
                val savedGraphId = host.e0
                if (savedGraphId != 0) {
                    controllerImpl.r((navController.h.value as m4.c0_2).b(savedGraphId), null)
                } else {
                    val args = host.h
                    // Null arguments and a missing key both give 0.
                    val graphId = args?.getInt("android-support-nav:fragment:graphId") ?: 0
                    val startDestinationArgs =
                        args?.getBundle("android-support-nav:fragment:startDestinationArgs")
                    if (graphId != 0) {
                        controllerImpl.r((navController.h.value as m4.c0_2).b(graphId), startDestinationArgs)
                    }
                }
                return navController
            }

            4 -> {
                val fragment = it as GroupFragment
                // Only the positive button navigates, to dest_premium_splash; cancel has no
                // listener and just closes the dialog.
                MaterialAlertDialogBuilder(fragment.U())
                    .setTitle(R.string.get_premium)
                    .setMessage(R.string.premium_required_for_group_user_roles_message)
                    .setPositiveButton(
                        R.string.get_premium,
                        DialogInterface.OnClickListener { _, _ ->
                            fragment.findNavController().navigate(R.id.dest_premium_splash)
                        })
                    .setNegativeButton(R.string.cancel, null)
                    .show()
                return Unit
            }

            5 -> {
                ((it as ShopAdapter).onRetry as TaggedLambda).invoke()
                return Unit
            }

            6 -> {
                // Returns the payload unchanged.
                return it
            }

            7 -> {
                return (it as nd_2).b()
            }

            8 -> {
                (it as tp.p_2).run {
                    // An IOException from x.i is not rethrown. It is passed to d with
                    // PROTOCOL_ERROR for both codes, and the branch still returns Unit.
                    try {
                        x.i(false, 2, 0)
                    } catch (e: IOException) {
                        d(tp.b_2.PROTOCOL_ERROR, tp.b_2.PROTOCOL_ERROR, e)
                    }
                }
                return Unit
            }

            9 -> {
                (it as iq.p_2).a()
                return Unit
            }

            10 -> {
                (it as StickyHeaderDecoration).cachedHeader = null
                return Unit
            }

            11 -> {
                return (it as GridLayoutManager).b1()
            }

            else -> {
                val activity = it as MainActivity
                val topLevelFragmentIds = MainActivity.topLevelFragmentIds
                // Throws if no fragment is attached with the id nav_host_fragment or if that
                // fragment is not a NavHostFragment.
                val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
                return host.navController
            }
        }
    }
}
