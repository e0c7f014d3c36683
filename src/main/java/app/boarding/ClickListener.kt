/*
 * Routes every click handled through this type to one behaviour chosen by an integer action id, so
 * a single listener class serves many screens and list rows. Each branch casts the stored target
 * to the type it expects, reads state from it, and either forwards the row's adapter position to a
 * callback, starts a coroutine with text typed into a field, dismisses a bar or dialog, opens a
 * popup, or navigates. Two branches read a login link from the clipboard, resolve it, and then
 * navigate to the completion screen with a token and an account flag.
 */
package app.boarding

import android.content.ClipboardManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.r0
import app.coroutines.CoroutineLauncher
import app.deeplink.LoginUrlResult
import app.dialogs.DialogFactory
import app.generated.MembershipViewHolder
import app.group2.GroupBanViewHolder
import app.loot.articles.ArticleViewHolder
import app.loot.articles.CategoryViewHolder
import app.map.MarkerClickListener
import app.map.search.CoordinateViewHolder
import app.map.search.GpsLocationViewHolder
import app.map.search.LootArticleViewHolder
import app.map.search.LootModelViewHolder
import app.map.search.MarkerViewHolder
import app.map.search.NamedLocationViewHolder
import app.maps.MapsViewHolder
import app.menu.OptionsMenu
import app.menu.PopupHelper
import app.menuinflate.CompatMenuInflater
import app.navigation.NavigationExtensions
import app.popup.AnchoredPopupMenu
import app.profile.LoginViewHolder
import app.profile.ProfileNavigationCallback
import app.util2.FragmentHiltUtils
import com.chartboost.sdk.impl.c9_2
import com.chartboost.sdk.impl.cl_2
import com.chartboost.sdk.impl.r9_2
import com.google.android.material.textfield.TextInputEditText
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.group.edit.EditGroupFragment
import com.galvovel.izurvive.ui.login.checkloginlink.CheckLoginEmailFragment
import com.galvovel.izurvive.ui.login.login.LoginFragment
import com.galvovel.izurvive.ui.login.username.UsernameFragment
import com.galvovel.izurvive.ui.map.MapFragment
import com.galvovel.izurvive.ui.map.loot.article.LootArticleView
import com.galvovel.izurvive.ui.maps.MapsFragment
import com.galvovel.izurvive.ui.profile.ProfileFragment
import com.galvovel.izurvive.ui.shop.ShopFragment
import navargs.ActionGlobalMapFragment
import navargs.LoginGraphArgs

/**
 * actionId picks the branch in onClick and target must be of the type that branch casts to; a
 * mismatched pair fails with ClassCastException at click time rather than at construction.
 */
class ClickListener(val actionId: Int, val target: Any) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // Ids 0 to 27 have their own branches; any other id falls through to the profile dialog at
        // the end.
        when (actionId) {
            0 -> {
                val fragment = target as CheckLoginEmailFragment2
                var accountRequired = false
                // The safe-call chain yields null when there is no clipboard service, no clip, or
                // the first item has no text; only non-null text is parsed as a Uri and resolved,
                // and that result is cast to LoginUrlResult?.
                val result = (fragment.U()
                    .getSystemService(ClipboardManager::class.java))
                    ?.primaryClip?.getItemAt(0)?.text?.let {
                        CoroutineLauncher.awaitBlocking(
                            UriRouteCoroutine(
                                Uri.parse(
                                    it.toString()
                                ),
                                null,
                                0,
                            )
                        ) as LoginUrlResult?
                    }

                // A null result, whether from an empty clipboard or a link that did not resolve,
                // takes the toast branch below instead of navigating.
                if (result != null) {
                    val token = result.token
                    val navController = FragmentHiltUtils.navController(fragment)
                    val navigationState = navController.state
                    // The id of the graph that holds the current destination decides the route;
                    // with no current node the id is null and the outside-login-graph branch runs.
                    val graphId: Int? = navigationState.currentNode()?.parent?.let { it.descriptor.id }
                    // Outside the login graph the app is first sent to the map with no argument,
                    // and the completion screen is then opened from there.
                    if (graphId == null || graphId != R.id.login_graph) {
                        val none = MapFragment.NavigationArgument.None
                        NavigationExtensions.navigateSafely(navController, ActionGlobalMapFragment(none), null)
                        // currentNode() is called again here instead of reusing the node read
                        // before the map navigation, so the action is looked up on whatever is
                        // current at this point.
                        val current = navigationState.currentNode()
                        if (current != null && current.findAction(R.id.action_global_complete_login_fragment) != null) {
                            val bundle = Bundle()
                            bundle.putString("token", token)
                            // On this path account_required is always false, since no login-graph
                            // arguments exist to copy it from.
                            bundle.putBoolean("account_required", false)
                            navController.navigate(R.id.action_global_complete_login_fragment, bundle, null)
                        }
                    } else {
                        // Inside the login graph, the graph's own saved arguments supply
                        // account_required; if the bundle is null or lacks the key,
                        // accountRequired keeps its default of false.
                        val bundle = navigationState.entryFor(graphId).savedState.toBundle()
                        if (bundle != null) {
                            // The class loader is set before the first read, because reading a
                            // Bundle unpacks its contents with that loader.
                            bundle.classLoader = LoginGraphArgs::class.java.classLoader
                            if (bundle.containsKey("account_required")) {
                                accountRequired = bundle.getBoolean("account_required")
                            }
                        }
                        val current = navigationState.currentNode()
                        // Navigation happens only when the current destination defines this
                        // action; otherwise the click leaves the screen unchanged.
                        if (current != null && current.findAction(R.id.action_login_graph_to_complete_login_fragment) != null) {
                            val arguments = Bundle()
                            arguments.putString("token", token)
                            arguments.putBoolean("account_required", accountRequired)
                            navController.navigate(R.id.action_login_graph_to_complete_login_fragment, arguments, null)
                        }
                    }
                } else {
                    // Long toast shown when the clipboard gave no usable login link.
                    Toast.makeText(
                        fragment.U(),
                        R.string.complete_login_not_opening_app_invalid_link,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            1 -> {
                val fragment = target as BoardingLoginFragment
                val model = fragment.viewModel
                val binding = fragment.binding
                val useCase = model
                // The double-bang operators require the binding and the field's EditText to exist,
                // so this branch assumes the fragment's view is still alive when the click
                // arrives.
                val useCase2 =
                    binding!!.inputLayout.editText!!.text.toString()
                // The typed text and the view model are passed to SuspendCaseLambda, whose last
                // argument (0 here, 1 in the username branch) differs between the two branches
                // that use it.
                CoroutineLauncher.start(
                    r0.f(useCase),
                    null,
                    SuspendCaseLambda(
                        useCase,
                        useCase2,
                        null,
                        0
                    ),
                    3,
                )
            }

            2 -> {
                // Closes the download error bar stored on the fragment.
                val errorBar = (target as BoardingMapsFragment).downloadErrorSb
                errorBar.dismiss(3)
            }

            3 -> {
                val fragment = target as UsernameFragment2
                val model = fragment.viewModel
                val binding = fragment.binding
                val useCase = model
                val useCase2 =
                    binding!!.inputLayout.editText!!.text.toString()
                CoroutineLauncher.start(
                    r0.f(useCase),
                    null,
                    SuspendCaseLambda(
                        useCase,
                        useCase2,
                        null,
                        1
                    ),
                    3,
                )
            }

            4 -> {
                (target as androidx.appcompat.app.j_2).dismiss()
            }

            5 -> {
                val holder = target as app.lootlist.ArticleViewHolder
                // A position of -1 means the holder has no position in its adapter, so the click
                // is dropped rather than passing -1 to the callback.
                if (holder.bindingAdapterPosition != -1) {
                    holder.onOpen.invoke(holder.bindingAdapterPosition)
                }
            }

            6 -> {
                val onNavigationUpClick = (target as LootArticleView).onNavigationUpClick
                onNavigationUpClick?.invoke()
            }

            7 -> {
                val holder = target as MapsViewHolder
                holder.onOpen.invoke(holder.bindingAdapterPosition)
            }

            8 -> {
                val navController = FragmentHiltUtils.navController(target as ShopFragment)
                val current = navController.state.currentNode()
                // Opens the login graph with account_required set to true, but only if the current
                // destination has the action; otherwise nothing happens.
                if (current != null && current.findAction(R.id.action_shop_fragment_to_login_graph) != null) {
                    val bundle = Bundle()
                    bundle.putBoolean("account_required", true)
                    navController.navigate(R.id.action_shop_fragment_to_login_graph, bundle, null)
                }
            }

            9 -> {
                val holder = target as ArticleViewHolder
                if (holder.bindingAdapterPosition != -1) {
                    holder.clickListener.invoke(holder.bindingAdapterPosition)
                }
            }

            10 -> {
                val holder = target as CategoryViewHolder
                if (holder.bindingAdapterPosition != -1) {
                    holder.clickListener.invoke(holder.bindingAdapterPosition)
                }
            }

            11 -> {
                val holder = target as MembershipViewHolder
                val pos = holder.bindingAdapterPosition
                val binding = holder.binding
                // The popup is built only when the row has a position and a bound item; if either
                // is missing the click does nothing.
                if (pos != -1) {
                    val item = holder.item
                    item?.let {
                        // The popup is anchored to the row's more button and uses that button's
                        // context to inflate the menu.
                        val context = (binding.moreButton as ImageView).context
                        val popup = AnchoredPopupMenu(
                            context,
                            binding.moreButton as ImageView,
                        )
                        val menu = popup.menu as OptionsMenu
                        CompatMenuInflater(context).inflate(R.menu.group_member, menu)
                        // Each of the three menu entries is shown or hidden from the matching flag
                        // on the bound item, so the same menu resource serves every member row.
                        menu.findItem(R.id.menu_change_role).isVisible =
                            it.showChangeRole
                        menu.findItem(R.id.menu_kick).isVisible =
                            it.showKick
                        menu.findItem(R.id.menu_ban).isVisible =
                            it.showBan
                        // Menu selections go to MarkerClickListener with the holder and the bound
                        // item, so the handler knows which member was chosen.
                        popup.itemClickListener = MarkerClickListener(
                            10,
                            holder,
                            it,
                        )
                        val helper = popup.popupHelper as PopupHelper
                        // Showing only when not already showing means a second tap on an open
                        // popup does not show it again; a missing anchor throws before any show.
                        if (!helper.isShowing()) {
                            if ((helper.anchor as View?) == null) {
                                throw IllegalStateException("MenuPopupHelper cannot be used without an anchor")
                            }
                            helper.showPopup(0, 0, false, false)
                        }
                    }
                }
            }

            12 -> {
                val holder = target as GroupBanViewHolder
                if (holder.bindingAdapterPosition != -1) {
                    holder.onAction.invoke(holder.bindingAdapterPosition)
                }
            }

            13 -> {
                val fragment = target as EditGroupFragment
                val model = fragment.viewModel
                val binding = fragment.binding
                val useCase = model
                // String.valueOf turns a null text into the four-character string "null", not an
                // empty string, so that is what reaches the lambda when the field has no text.
                val useCase2 =
                    java.lang.String.valueOf((binding!!.titleView as TextInputEditText).text)
                CoroutineLauncher.start(
                    r0.f(useCase),
                    null,
                    FieldValidationLambda(
                        12,
                        useCase,
                        useCase2,
                        null
                    ),
                    3,
                )
            }

            14 -> c9_2.a(target as c9_2, view)
            15 -> cl_2.a(target as cl_2, view)
            16 -> r9_2.b.a(target as r9_2, view)
            17 -> {
                // Same clipboard-to-login flow as action 0, for CheckLoginEmailFragment; only the
                // target type and the last UriRouteCoroutine argument (3 instead of 0) differ.
                val fragment = target as CheckLoginEmailFragment
                var accountRequired = false
                val result = (fragment.U()
                    .getSystemService(ClipboardManager::class.java))
                    ?.primaryClip?.getItemAt(0)?.text?.let {
                        CoroutineLauncher.awaitBlocking(
                            UriRouteCoroutine(
                                Uri.parse(
                                    it.toString()
                                ),
                                null,
                                3,
                            )
                        ) as LoginUrlResult?
                    }

                if (result != null) {
                    val token = result.token
                    val navController = FragmentHiltUtils.navController(fragment)
                    val navigationState = navController.state
                    val graphId: Int? = navigationState.currentNode()?.parent?.let { it.descriptor.id }
                    if (graphId == null || graphId != R.id.login_graph) {
                        val none = MapFragment.NavigationArgument.None
                        NavigationExtensions.navigateSafely(navController, ActionGlobalMapFragment(none), null)
                        val current = navigationState.currentNode()
                        if (current != null && current.findAction(R.id.action_global_complete_login_fragment) != null) {
                            val bundle = Bundle()
                            bundle.putString("token", token)
                            bundle.putBoolean("account_required", false)
                            navController.navigate(R.id.action_global_complete_login_fragment, bundle, null)
                        }
                    } else {
                        val bundle = navigationState.entryFor(graphId).savedState.toBundle()
                        if (bundle != null) {
                            bundle.classLoader = LoginGraphArgs::class.java.classLoader
                            if (bundle.containsKey("account_required")) {
                                accountRequired = bundle.getBoolean("account_required")
                            }
                        }
                        val current = navigationState.currentNode()
                        if (current != null && current.findAction(R.id.action_login_graph_to_complete_login_fragment) != null) {
                            val arguments = Bundle()
                            arguments.putString("token", token)
                            arguments.putBoolean("account_required", accountRequired)
                            navController.navigate(R.id.action_login_graph_to_complete_login_fragment, arguments, null)
                        }
                    }
                } else {
                    Toast.makeText(
                        fragment.U(),
                        R.string.complete_login_not_opening_app_invalid_link,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            18 -> {
                val fragment = target as LoginFragment
                val model = fragment.viewModel
                val binding = fragment.binding
                val useCase = model
                val useCase2 =
                    binding!!.inputLayout.editText!!.text.toString()
                // Same pattern as the other field submissions: the view model and the trimmed-free
                // input text go to FieldValidationLambda, selected by its first argument (20
                // here).
                CoroutineLauncher.start(
                    r0.f(useCase),
                    null,
                    FieldValidationLambda(
                        20,
                        useCase,
                        useCase2,
                        null
                    ),
                    3,
                )
            }

            19 -> {
                val fragment = target as UsernameFragment
                val model = fragment.viewModel
                val binding = fragment.binding
                val useCase = model
                val useCase2 =
                    binding!!.inputLayout.editText!!.text.toString()
                CoroutineLauncher.start(
                    r0.f(useCase),
                    null,
                    FieldValidationLambda(
                        27,
                        useCase,
                        useCase2,
                        null
                    ),
                    3,
                )
            }

            20 -> {
                val holder = target as LootArticleViewHolder
                if (holder.bindingAdapterPosition != -1) {
                    holder.onClick.invoke(holder.bindingAdapterPosition)
                }
            }

            21 -> {
                val holder = target as CoordinateViewHolder
                if (holder.bindingAdapterPosition != -1) {
                    holder.coordinateClick.invoke(holder.bindingAdapterPosition)
                }
            }

            22 -> {
                val holder = target as GpsLocationViewHolder
                if (holder.bindingAdapterPosition != -1) {
                    holder.coordinateClick.invoke(holder.bindingAdapterPosition)
                }
            }

            23 -> {
                val holder = target as NamedLocationViewHolder
                if (holder.bindingAdapterPosition != -1) {
                    holder.locationClick.invoke(holder.bindingAdapterPosition)
                }
            }

            24 -> {
                val holder = target as MarkerViewHolder
                if (holder.bindingAdapterPosition != -1) {
                    holder.onClick.invoke(holder.bindingAdapterPosition)
                }
            }

            25 -> {
                val holder = target as LootModelViewHolder
                if (holder.bindingAdapterPosition != -1) {
                    holder.onClick.invoke(holder.bindingAdapterPosition)
                }
            }

            26 -> {
                val errorBar = (target as MapsFragment).downloadErrorSb
                errorBar.dismiss(3)
            }

            27 -> {
                val holder = target as LoginViewHolder
                holder.loginClick.invoke(holder.bindingAdapterPosition)
            }

            else -> {
                // Fallback for every unlisted id: a confirm dialog on the profile screen, with
                // ProfileNavigationCallback variants 1 and 2 as its two handlers.
                val fragment = target as ProfileFragment
                DialogFactory.confirmDialog(
                    fragment.U(),
                    true,
                    ProfileNavigationCallback(fragment, 1),
                    ProfileNavigationCallback(fragment, 2),
                ).show()
            }
        }
    }
}
