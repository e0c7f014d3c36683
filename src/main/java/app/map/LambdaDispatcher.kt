/*
 * Implements one function object whose invoke body is chosen by the integer caseId given at
 * construction. x and y are fixed when the object is built, and p1 is supplied on each call; every
 * branch casts them to the types that branch expects. The branches handle map loot selection,
 * listener and delegate forwarding, navigation option setup, overlay styling, dialog and popup
 * handling, validation message text, and SQL parameter binding and row mapping for groups,
 * memberships, invite tokens and markers. Passing values of the wrong type for a caseId fails with
 * ClassCastException at the first cast, and any caseId outside 0 to 21 reaches the marker row
 * branch.
 */
package app.map

import android.app.Dialog
import androidx.core.os.bundleOf
import app.adapters.RoleAdapterHolder
import app.codec.CompositeAdapter
import app.columns.LongColumnAdapter
import app.context.AppContextProvider
import app.database.GroupDao
import app.database.GroupInviteDao
import app.database.GroupInviteToken
import app.database.GroupMembership
import app.database.GroupRepository
import app.database.GroupRowMapper
import app.database.GroupTable
import app.database.MarkerColumnAdapters
import app.database.MarkerFactory
import app.flow2.ValidationParameter
import app.map.circle.CircleOverlay
import app.map.points.EditablePolygon
import app.mapedit.MarkerOverlayFactory
import app.mapedit.MarkersSummary
import app.notify.TableNotifyLambda
import app.popup.AnchoredPopupWindow
import app.search.People
import app.validation.ApiScope
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.model.CircleMarker
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.LootDetailedObject
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.model.PointD
import com.galvovel.izurvive.model.PolygonMarker
import com.galvovel.izurvive.model.getLootDetailedCategories
import com.galvovel.izurvive.model.isLootArticle
import com.galvovel.izurvive.model.isLootArticleBase
import com.galvovel.izurvive.ui.map.MapFragment
import com.galvovel.izurvive.ui.map.location.LocationDisplayView
import com.galvovel.izurvive.ui.map.loot.display.LootDisplayView
import com.galvovel.izurvive.ui.map.markers.edit.EditMarkerView
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative
import com.inmobi.media.Ff
import com.inmobi.media.Hc
import com.inmobi.media.ci
import com.inmobi.media.gk_2
import com.inmobi.media.va
import iz.dayzkit.LootWiki
import java.io.IOException
import org.osmdroid.util.GeoPoint

// Runs the body of one of several small callbacks, selected by caseId, with the
// two captured values x and y and the callback argument.
class LambdaDispatcher(
    val caseId: Int, val x: Any?, val y: Any?,
) : (Any?) -> Any? {
    /**
     * Needed because some casts are unchecked generic casts, such as y to a function type in case
     * 15 and to List<Group> in case 21.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // The result type depends on the branch: true, Unit, null, a mapped row, a String or a
        // delegate's own result. Callers must know which caseId they built before they use the
        // return value.
        return when (caseId) {
            0 -> {
                val self = x as MapFragment
                val z = y as MapData
                val xx = p1 as LootDetailedObject
                // Acts only when no marker is being edited and no distance measurement is active.
                // Otherwise nothing happens, but true is still returned.
                if ((self.getMapViewModel().markerController.markersSummaryFlow.value as MarkersSummary).editMarker == null &&
                    (self.getMapViewModel().markerController.markersSummaryFlow.value as MarkersSummary).distanceMeasure == null) {
                    val mapView = self.pendingMapView
                    // Zoom is 0 when no map view is pending. toInt truncates, so a zoom of 7.8
                    // becomes 7.
                    val zoom = if (mapView != null) mapView.zoomLevelDouble.toInt() else 0
                    val urlComposer = self.getLocationUrlComposer()
                    val locParams = z.locationParams
                    val ll = if (locParams != null) {
                        // project the loot position to pixel space, then apply the map's
                        // scale/offset and optional axis swap
                        val mercator = EarthProjector()
                            .project(GeoPoint(xx.position.latitude, xx.position.longitude))
                        // With dx = 10, kx = 2 and a projected x of 100, px is 10 + 2 * 100 = 210.
                        // The y value is built the same way from dy and ky.
                        val px = locParams.dx + locParams.kx * mercator.x
                        val py = locParams.dy + locParams.ky * mercator.y
                        // When switchAxis is true the two values trade places, so px = 210 and py
                        // = 50 give PointD(50, 210).
                        PointD(
                            if (!locParams.switchAxis) px else py,
                            if (!locParams.switchAxis) py else px
                        )
                    } else null
                    // Maps with location params get a pixel-based URL built from the projected
                    // point. Maps without them use latitude and longitude directly.
                    val markerUrl = if (ll != null) {
                        urlComposer.formatPixel(z, ll.x, ll.y, zoom)
                    } else {
                        urlComposer.formatGeo(z, xx.position.latitude, xx.position.longitude, zoom)
                    }
                    // centre the map on the loot marker, offset by half the sheet's peek height
                    val animateMapPosition = xx.position
                    val peekOffset = self.bottomSheetBehavior.peekHeight / 2
                    // The map moves before any wiki lookup, so it moves in every branch below.
                    MapFragment.animateMapTo(self, animateMapPosition, null, peekOffset, 6)
                    val mainViewModel = self.getMapViewModel()
                    val wikiFlow = mainViewModel.getMarkerCount().wikiFlow
                    // A null wiki skips both article lookups, and the category lookup then
                    // receives an empty item list.
                    val wiki = wikiFlow.value as LootWiki?
                    val article = if (wiki != null) isLootArticle(xx, wiki.items) else null
                    // Lookups run in this order: a full article match starts a search by its
                    // title; otherwise a base article match opens that article; otherwise the
                    // plain loot state is published.
                    if (article != null) {
                        val title = article.title
                        mainViewModel.search(title, false, People.searchFilters(title), false)
                    } else {
                        val wiki2 = wikiFlow.value as LootWiki?
                        val articleBase = if (wiki2 != null) isLootArticleBase(xx, wiki2.items) else null
                        if (articleBase != null) {
                            mainViewModel.openLootArticle(articleBase, false)
                        } else {
                            // no wiki article: show the plain loot display with the share link
                            val wiki3 = wikiFlow.value as LootWiki?
                            val categories = getLootDetailedCategories(xx, wiki3?.items ?: emptyList())
                            // Holds one entry per category, so loading always has the same size as
                            // categories.
                            val loading = categories.map { ml.w_2.b }
                            val state = LootState(FilterState.COLLAPSED, xx, categories, loading, markerUrl)
                            // Setting the holder's value publishes the collapsed loot state
                            // together with the URL built above.
                            mainViewModel.getStateHolder().value = state
                        }
                    }
                }
                true
            }
            // Cases 1 to 3 call Hc.a with the same receiver and callback argument. The overload is
            // chosen by the static type of y, and its result is returned unchanged.
            1 -> Hc.a(x as Hc?, y as AdMetaInfo?, p1 as InMobiNative?)
            2 -> Hc.a(x as Hc?, y as InMobiAdRequestStatus?, p1 as InMobiNative?)
            3 -> Hc.a(x as Hc?, y as gk_2?, p1 as InMobiNative?)
            // Returns va.a's result directly.
            4 -> va.a(x as va?, y as Ff?, p1 as ci?)
            5 -> {
                val self = x as LocationDisplayView
                val z = y as GeoPoint?
                val xx = p1 as Group
                // The listener is called only if one is set, with the group first and the possibly
                // null point second. Cases 5 and 6 differ only in the view type.
                self.addPingMapListener?.invoke(xx, z)
                Unit
            }
            6 -> {
                val self = x as LootDisplayView
                val z = y as GeoPoint?
                val xx = p1 as Group
                self.addPingMapListener?.invoke(xx, z)
                Unit
            }
            7 -> {
                val destination = x as m4.x_2
                val x1 = (y as m4.b0_2).b
                val x2 = p1 as m4.f0_2
                val options = x2.a
                // Four option fields are reset to 0, 0, -1 and -1 before the destination check. As
                // a result, a destination that is not a z_2 keeps only these reset values.
                options.f = 0
                options.g = 0
                options.h = -1
                options.i = -1
                if (destination is m4.z_2) {
                    // pop up to the start destination unless the current destination's
                    // parent is part of the target's hierarchy
                    val iterator = re.t1_2.X(destination).iterator()
                    // Walks the sequence built from destination. If no element equals the d of
                    // x1's current value, x2.d is set and x2.e becomes true. A match leaves both
                    // fields as they were.
                    while (true) {
                        if (!iterator.hasNext()) {
                            x2.d = xp.g_2.o(x1.h()).c.a
                            x2.e = true
                            break
                        }
                        val currentDestination = iterator.next() as m4.x_2
                        val current = x1.g()
                        if (currentDestination == current?.d) {
                            break
                        }
                    }
                }
                Unit
            }
            8 -> {
                val navigator = x as m4.o0_2
                val z = y as m4.e0_2
                val xx = p1 as m4.k_2
                // Returns null when xx has no c or when navigator.c gives null. Returns xx itself
                // when the result equals the current c, and otherwise returns the value built by
                // navigator.b().b from the result and its a() value.
                val entryState = xx.i
                val current = xx.c
                if (current != null) {
                    val destination = navigator.c(current, entryState.a(), z)
                    if (destination != null) {
                        return if (destination == current) xx
                        else navigator.b().b(destination, destination.a(entryState.a()))
                    }
                }
                null
            }
            9 -> {
                val self = x as MarkerOverlayFactory
                val z = y as PolygonMarker?
                p1 as EditablePolygon
                // Calls the styling function with the marker and null and returns its Boolean, or
                // null. The overlay argument is only cast, so an argument of another type still
                // throws.
                self.style.invoke(z, null) as Boolean?
            }
            10 -> {
                val self = x as MarkerOverlayFactory
                val z = y as CircleMarker?
                p1 as CircleOverlay
                self.style.invoke(z, null) as Boolean?
            }
            11 -> {
                val self = x as EditMarkerView
                val z: Dialog = y as androidx.appcompat.app.j_2
                val xx = p1 as Boolean
                // The popup is dismissed in both branches. True shows the given dialog, and false
                // tries to navigate to the shop instead.
                if (xx) {
                    self.getMarkerTypePopup().dismiss()
                    z.show()
                } else {
                    self.getMarkerTypePopup().dismiss()
                    val navController = com.bumptech.glide.d_2.p(self)
                    val args = bundleOf()
                    val current = navController.b.g()
                    // Navigation is attempted only when the current destination resolves the shop
                    // action. Otherwise the call ends after the dismissal.
                    if (current != null && current.j(R.id.action_global_shop_fragment) != null) {
                        navController.c(R.id.action_global_shop_fragment, args, null)
                    }
                }
                Unit
            }
            12 -> {
                val cache = x as op.g_2
                val editor = y as b3.c_2
                p1 as IOException
                // editor.e() runs while holding the cache's monitor. The exception argument is
                // only type-checked.
                synchronized(cache) {
                    editor.e()
                }
                Unit
            }
            13 -> {
                val apiScope = x as ApiScope
                val errorCode = y as ValidationParameter
                val text = p1 as String
                val result = (apiScope.appContextProvider as AppContextProvider).context
                // Ordinals 0 to 4 map to attribute names, with 2 and 3 sharing attribute_name. Any
                // other ordinal throws NoWhenBranchMatchedException. For example, ordinal 0 with
                // text "is required" yields the email attribute string followed by " is
                // required.".
                val s = when (errorCode.ordinal) {
                    0 -> result.getString(R.string.attribute_email)
                    1 -> result.getString(R.string.attribute_username)
                    2 -> result.getString(R.string.attribute_name)
                    3 -> result.getString(R.string.attribute_name)
                    4 -> result.getString(R.string.attribute_password)
                    else -> throw NoWhenBranchMatchedException()
                }
                "$s $text."
            }
            14 -> {
                val handlerContext = x as uo.d_2
                val block = y as hg.t_2
                p1 as Throwable?
                handlerContext.d.removeCallbacks(block)
                Unit
            }
            15 -> {
                val popupWindow = x as AnchoredPopupWindow
                val onMoreClick = y as (Any?) -> Any?
                val group = p1 as Group
                // The popup is closed before the group is passed to the callback.
                popupWindow.dismiss()
                onMoreClick.invoke(group)
                Unit
            }
            16 -> {
                val self = x as GroupInviteToken
                val queries = y as GroupInviteDao
                val xx = p1 as n6.j_2
                // Binds zero-based parameters in the order token, default role, group id. The role
                // is converted to a nullable Long through the role column adapter, and these
                // indexes must match the placeholder order of the statement.
                xx.c(0, self.token)
                xx.a(1, ((queries.tableAdapter as RoleAdapterHolder).roleAdapter as LongColumnAdapter)
                    .toDatabase(self.defaultMembershipRole) as Long?)
                xx.a(2, self.idOfGroup)
                Unit
            }
            17 -> {
                val self = x as GroupMembership
                val queries = y as GroupInviteDao
                val xx = p1 as n6.j_2
                // Binds id, role, group id and user id at indexes 0 to 3. Here the role adapter is
                // taken from a CompositeAdapter, not from the RoleAdapterHolder cast used in case
                // 16.
                xx.a(0, self.id)
                xx.a(1, ((queries.tableAdapter as CompositeAdapter).membershipRoleAdapter as LongColumnAdapter)
                    .toDatabase(self.role) as Long?)
                xx.a(2, self.groupId)
                xx.a(3, self.userId)
                Unit
            }
            18 -> {
                val self = x as GroupRowMapper
                val queries = y as GroupDao
                val cursor = p1 as n6.a_2
                // Columns 0, 1, 3, 4 and 5 are required, and the !! operators throw
                // NullPointerException if any of them is null. Columns 7 and 12 are role columns
                // decoded only when present, so a null role stays null.
                return self.mapGroupRow(
                    cursor.c(0)!!,
                    cursor.d(1)!!,
                    cursor.d(2),
                    cursor.a(3)!!,
                    cursor.a(4)!!,
                    queries.groupAdapter.colorAdapter.fromDatabase(cursor.c(5)!!),
                    cursor.c(6),
                    cursor.c(7)?.let {
                        (queries.membershipAdapter.membershipRoleAdapter as LongColumnAdapter).fromDatabase(it) as MemberRole?
                    },
                    cursor.c(8),
                    cursor.d(9),
                    cursor.d(10),
                    cursor.d(11),
                    cursor.c(12)?.let {
                        ((queries.rowAdapter as RoleAdapterHolder).roleAdapter as LongColumnAdapter).fromDatabase(it) as MemberRole?
                    }
                )
            }
            19 -> {
                val self = x as GroupRowMapper
                val queries = y as GroupDao
                val cursor = p1 as n6.a_2
                // Uses the same column layout and decoding as case 18.
                return self.mapGroupRow(
                    cursor.c(0)!!,
                    cursor.d(1)!!,
                    cursor.d(2),
                    cursor.a(3)!!,
                    cursor.a(4)!!,
                    queries.groupAdapter.colorAdapter.fromDatabase(cursor.c(5)!!),
                    cursor.c(6),
                    cursor.c(7)?.let {
                        (queries.membershipAdapter.membershipRoleAdapter as LongColumnAdapter).fromDatabase(it) as MemberRole?
                    },
                    cursor.c(8),
                    cursor.d(9),
                    cursor.d(10),
                    cursor.d(11),
                    cursor.c(12)?.let {
                        ((queries.rowAdapter as RoleAdapterHolder).roleAdapter as LongColumnAdapter).fromDatabase(it) as MemberRole?
                    }
                )
            }
            20 -> {
                val self = x as GroupTable
                val queries = y as GroupDao
                val xx = p1 as n6.j_2
                // Binds six parameters in the order id, name, password, legacy, isEnabled and
                // color. The two flags are bound through g, and color is converted through the
                // color adapter.
                xx.a(0, self.id)
                xx.c(1, self.name)
                xx.c(2, self.password)
                xx.g(3, self.legacy)
                xx.g(4, self.isEnabled)
                xx.a(5, queries.groupAdapter.colorAdapter.toDatabase(self.color) as Long?)
                Unit
            }
            21 -> {
                // replace all stored groups, memberships, users and invite tokens
                val self = x as GroupRepository
                val xx = y as List<Group>
                p1 as j6.d_2?
                val groupQueries = self.groupQueries
                (groupQueries.b as n6.i).e(-1018899454, "DELETE FROM group_table\nWHERE legacy = 0", null)
                // Each DELETE is paired with a Q0 call that uses the same identifier and a
                // TableNotifyLambda. Only groups with legacy = 0 are removed, while memberships,
                // users and invite tokens are cleared completely.
                groupQueries.Q0(-1018899454, TableNotifyLambda(16))
                val membershipQueries = self.membershipQueries
                (membershipQueries.b as n6.i).e(1283633603, "DELETE FROM group_membership", null)
                membershipQueries.Q0(1283633603, TableNotifyLambda(9))
                val userQueries = self.userQueries
                (userQueries.b as n6.i).e(-2142140723, "DELETE FROM user", null)
                userQueries.Q0(-2142140723, TableNotifyLambda(29))
                val inviteTokenQueries = self.inviteTokenQueries
                (inviteTokenQueries.b as n6.i).e(-2051566617, "DELETE FROM group_invite_token", null)
                inviteTokenQueries.Q0(-2051566617, TableNotifyLambda(7))
                // For each group, the group row is inserted first, then its memberships with their
                // users, then its invites. A user who belongs to several groups is passed to
                // insertUser once per membership.
                for (group in xx) {
                    groupQueries.insertGroup(self.groupRow(group))
                    for (membership in group.members) {
                        membershipQueries.insertMembership(self.membershipRow(membership, group.id))
                        userQueries.insertUser(self.userRow(membership.user))
                    }
                    for (invite in group.invites) {
                        val id = group.id
                        // Each invite is stored as a GroupInviteToken that carries the owning
                        // group's id.
                        inviteTokenQueries.insertInvite(GroupInviteToken(invite.token, invite.defaultMembershipRole, id))
                    }
                }
                Unit
            }
            else -> {
                // Reached for any caseId outside 0 to 21, and maps an 18-column marker row.
                // Columns 6 and 7 are decoded by the row adapter's text adapter and parser, column
                // 13 goes through the color adapter, and the optional role in column 14 is decoded
                // only when present.
                val self = x as MarkerFactory
                val markerDao = y as GroupDao
                val xx = p1 as n6.a_2
                return self.createMarker(
                    xx.c(0)!!,
                    xx.c(1)!!,
                    xx.c(2),
                    xx.c(3)!!,
                    xx.d(4),
                    xx.d(5),
                    (markerDao.rowAdapter as MarkerColumnAdapters).textAdapter.fromText(xx.d(6)!!),
                    (markerDao.rowAdapter as MarkerColumnAdapters).textParser.parse(xx.d(7)!!),
                    xx.c(8)!!,
                    xx.d(9)!!,
                    xx.d(10),
                    xx.a(11)!!,
                    xx.a(12)!!,
                    markerDao.groupAdapter.colorAdapter.fromDatabase(xx.c(13)!!),
                    xx.c(14)?.let {
                        (markerDao.membershipAdapter.membershipRoleAdapter as LongColumnAdapter).fromDatabase(it) as MemberRole?
                    },
                    xx.c(15),
                    xx.d(16),
                    xx.d(17))
            }
        }
    }

}
