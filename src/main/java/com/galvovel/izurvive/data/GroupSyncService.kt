/*
 * Keeps the local group and marker tables in step with the server. synchronizeUser reacts to login
 * state by refreshing groups or clearing the non-legacy ones. synchronizeLocalGroups watches the
 * stored groups and opens one shared socket event flow per group. It merges those flows and
 * applies each event, one at a time, to the four marker stores and the group store. The scan
 * accumulator of group and flow pairs is the only state carried between emissions, so a group
 * keeps its socket flow while the list around it changes.
 */
package com.galvovel.izurvive.data

import com.galvovel.izurvive.data.api.websocket.GroupWebSocketDataSource
import com.galvovel.izurvive.data.api.websocket.GroupWebSocketDataSource.GroupEvent
import com.galvovel.izurvive.data.database.Circle
import com.galvovel.izurvive.data.database.LocalBaseMarkerDataSource
import com.galvovel.izurvive.data.database.LocalCircleMarkerDataSource
import com.galvovel.izurvive.data.database.LocalGroupDataSource
import com.galvovel.izurvive.data.database.LocalPolygonMarkerDataSource
import com.galvovel.izurvive.data.database.LocalPolylineMarkerDataSource
import com.galvovel.izurvive.data.database.LocalPositionMarkerDataSource
import com.galvovel.izurvive.data.database.Polygon
import com.galvovel.izurvive.data.database.Polyline
import com.galvovel.izurvive.data.database.Position
import com.galvovel.izurvive.data.database.model.GroupedMarkersEntity
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.data.group.toGroup
import com.galvovel.izurvive.data.marker.MarkerRepository
import com.galvovel.izurvive.data.marker.toGroupedMarkersEntity
import com.galvovel.izurvive.data.user.UserStorage
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.ui.common.ToastNotifier
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn

class GroupSyncService(
    private val groupRepository: GroupRepository,
    private val groupWebSocketDataSource: GroupWebSocketDataSource,
    private val localGroupDataSource: LocalGroupDataSource,
    private val localPositionMarkerDataSource: LocalPositionMarkerDataSource,
    private val localPolylineMarkerDataSource: LocalPolylineMarkerDataSource,
    private val localPolygonMarkerDataSource: LocalPolygonMarkerDataSource,
    private val localCircleMarkerDataSource: LocalCircleMarkerDataSource,
    private val userStorage: UserStorage,
    private val toastNotifier: ToastNotifier,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Passes the socket source's connectivity flow through unchanged.
     */
    fun observeConnectivity() = groupWebSocketDataSource.observeConnectivity()

    fun synchronizeUser(): Flow<Unit> {
        // Each token emission is turned into a logged-in flag, where a null or blank token counts
        // as logged out; repeated emissions are not deduplicated, so each one triggers another
        // refresh or clear.
        return userStorage.observeAccessToken(true)
            .map { token -> !token.isNullOrBlank() }
            .map { loggedIn ->
                if (loggedIn) {
                    // Logged in: groups are reloaded through the repository, and the local table
                    // is not cleared first.
                    groupRepository.refreshGroups()
                } else {
                    // Logged out: replacing with an empty list clears every non-legacy group, so
                    // only legacy groups stay stored.
                    localGroupDataSource.replaceNonLegacyGroups(emptyList())
                }
            }
    }

    /**
     * The pipeline runs distinctUntilChangedBy, then scan, then flatMapLatest, then flatMapConcat,
     * and flowOn moves all of it, database writes included, onto ioDispatcher; the shared
     * per-group socket flows live in coroutineScope, so they stop with that scope.
     */
    fun synchronizeLocalGroups(coroutineScope: CoroutineScope): Flow<Unit> {
        return localGroupDataSource.getGroups()
            .distinctUntilChangedBy {
                // Only id, enabled and color are compared, in list order; renaming a group passes
                // nothing on, while toggling enabled on one group or reordering the list does.
                // Every stored group gets a socket flow, whether enabled or not.
                it.map { group ->
                    GroupCompareData(group.id, group.enabled, group.color)
                }
            }
            .scan(emptyList<Pair<Group, Flow<GroupEvent>>>()) { acc, groups ->
                // keep the shared flows of groups that still exist, with the latest group data
                val accNewEntry = acc.mapNotNull { (group, flow) ->
                    groups.find { group.id == it.id }?.let {
                        // A group still present keeps its existing shared flow, paired with its
                        // fresh data, so an enabled or color change updates the group passed to
                        // events without reconnecting. A group missing from the new list finds
                        // nothing and is dropped.
                        it to flow
                    }
                }
                // Only ids not already in the accumulator get a new flow; for example, with groups
                // 1 and 2 held and the list now 2 and 3, group 1 is dropped, 2 is reused and 3 is
                // opened.
                val newGroups = groups.filter { group ->
                    acc.none { it.first.id == group.id }
                }
                // The password is sent only for legacy groups, otherwise null. When flatMapLatest
                // switches to a new list, the old collector is cancelled before the new one
                // subscribes, and the 25 ms stop timeout keeps a reused group's socket running
                // across that gap. A dropped group has no subscriber left, so its socket stops
                // after 25 ms. The scan's first emission is an empty list, so the first merge
                // completes at once with nothing.
                accNewEntry + newGroups.map { group ->
                    group to groupWebSocketDataSource.observeGroup(
                        groupId = group.id,
                        password = group.password.takeIf { group.isLegacy },
                    ).shareIn(
                        coroutineScope,
                        SharingStarted.WhileSubscribed(stopTimeoutMillis = 25)
                    )
                }
            }
            .flatMapLatest { groups ->
                groups.map { (group, flow) ->
                    flow.map { event -> MarkerRepository.MapGroupMarkersEvent(group, event) }
                }.merge()
            }
            .flatMapConcat { mapGroupMarkersEvent ->
                when (val event = mapGroupMarkersEvent.groupEvent) {
                    is GroupEvent.InitGroupAndMarkers -> {
                        // The enabled, color and password values always come from the local group
                        // (replaceGroup keeps the stored row's) and never from the server event.
                        val newGroup = event.groupAndMarkers.group.toGroup(
                            enabled = mapGroupMarkersEvent.group.enabled,
                            color = mapGroupMarkersEvent.group.color
                        )
                        // The init event carries the full marker set for the group, which replaces
                        // everything stored for it.
                        val newGroupedMarkers = event.groupAndMarkers.markers.toGroupedMarkersEntity()
                        // The four writes run concurrently and emit one Unit each. onCompletion
                        // writes the group row only after all four finish, and it also runs if
                        // they fail or are cancelled. flatMapConcat waits for this whole inner
                        // flow, so the next event is applied only after the group row is written.
                        merge<Unit>(
                            flow {
                                // Writes are keyed by the local group's id, not by any id in the
                                // server payload.
                                localPositionMarkerDataSource.replaceMarkersForGroup(
                                    mapGroupMarkersEvent.group.id,
                                    newGroupedMarkers.positions
                                )
                                emit(Unit)
                            },
                            flow {
                                localPolylineMarkerDataSource.replaceMarkersForGroup(
                                    mapGroupMarkersEvent.group.id,
                                    newGroupedMarkers.polylines
                                )
                                emit(Unit)
                            },
                            flow {
                                localPolygonMarkerDataSource.replaceMarkersForGroup(
                                    mapGroupMarkersEvent.group.id,
                                    newGroupedMarkers.polygons
                                )
                                emit(Unit)
                            },
                            flow {
                                localCircleMarkerDataSource.replaceMarkersForGroup(
                                    mapGroupMarkersEvent.group.id,
                                    newGroupedMarkers.circles
                                )
                                emit(Unit)
                            },
                        ).onCompletion { localGroupDataSource.replaceGroup(newGroup) }
                    }

                    is GroupEvent.UpdateGroup -> {
                        // Enabled and color come from the local group, as in the init case.
                        val newGroup = event.groupAndMarkers.group.toGroup(
                            enabled = mapGroupMarkersEvent.group.enabled,
                            color = mapGroupMarkersEvent.group.color
                        )
                        // An update may carry no markers, in which case the marker tables are left
                        // untouched.
                        val newGroupedMarkers = event.groupAndMarkers.markers?.toGroupedMarkersEntity()
                        // With no markers, emptyFlow completes at once, so only the group row is
                        // replaced and nothing is emitted.
                        val markersFlow = newGroupedMarkers?.let {
                            merge<Unit>(
                                flow {
                                    localPositionMarkerDataSource.replaceMarkersForGroup(
                                        mapGroupMarkersEvent.group.id,
                                        it.positions
                                    )
                                    emit(Unit)
                                },
                                flow {
                                    localPolylineMarkerDataSource.replaceMarkersForGroup(
                                        mapGroupMarkersEvent.group.id,
                                        it.polylines
                                    )
                                    emit(Unit)
                                },
                                flow {
                                    localPolygonMarkerDataSource.replaceMarkersForGroup(
                                        mapGroupMarkersEvent.group.id,
                                        it.polygons
                                    )
                                    emit(Unit)
                                },
                                flow {
                                    localCircleMarkerDataSource.replaceMarkersForGroup(
                                        mapGroupMarkersEvent.group.id,
                                        it.circles
                                    )
                                    emit(Unit)
                                },
                            )
                        }
                        (markersFlow ?: emptyFlow()).onCompletion { localGroupDataSource.replaceGroup(newGroup) }
                    }

                    is GroupEvent.CreateMarkers -> {
                        // Created markers go through removeAndAddMarkers with no group id. Only
                        // the event's markers are touched, and the rest of the group's markers
                        // stay, unlike the full replace in the init path.
                        val newGroupedMarkers = event.groupedMarkers.toGroupedMarkersEntity()

                        // Four concurrent writes, one Unit each; the next event waits for all
                        // four.
                        merge<Unit>(
                            flow {
                                localPositionMarkerDataSource.removeAndAddMarkers(newGroupedMarkers.positions)
                                emit(Unit)
                            },
                            flow {
                                localPolylineMarkerDataSource.removeAndAddMarkers(newGroupedMarkers.polylines)
                                emit(Unit)
                            },
                            flow {
                                localPolygonMarkerDataSource.removeAndAddMarkers(newGroupedMarkers.polygons)
                                emit(Unit)
                            },
                            flow {
                                localCircleMarkerDataSource.removeAndAddMarkers(newGroupedMarkers.circles)
                                emit(Unit)
                            },
                        )
                    }

                    is GroupEvent.UpdateMarkers -> {
                        // Updates take the same write path as creates, so both cases remove and
                        // re-add only the listed markers.
                        val newGroupedMarkers = event.groupedMarkers.toGroupedMarkersEntity()

                        merge<Unit>(
                            flow {
                                localPositionMarkerDataSource.removeAndAddMarkers(newGroupedMarkers.positions)
                                emit(Unit)
                            },
                            flow {
                                localPolylineMarkerDataSource.removeAndAddMarkers(newGroupedMarkers.polylines)
                                emit(Unit)
                            },
                            flow {
                                localPolygonMarkerDataSource.removeAndAddMarkers(newGroupedMarkers.polygons)
                                emit(Unit)
                            },
                            flow {
                                localCircleMarkerDataSource.removeAndAddMarkers(newGroupedMarkers.circles)
                                emit(Unit)
                            },
                        )
                    }

                    is GroupEvent.DeleteMarkers -> {
                        // Only the markers listed in the event are removed from each table.
                        val deleteMarkers = event.groupedMarkers.toGroupedMarkersEntity()
                        merge<Unit>(
                            flow {
                                localPositionMarkerDataSource.removeMarkers(deleteMarkers.positions)
                                emit(Unit)
                            },
                            flow {
                                localPolylineMarkerDataSource.removeMarkers(deleteMarkers.polylines)
                                emit(Unit)
                            },
                            flow {
                                localPolygonMarkerDataSource.removeMarkers(deleteMarkers.polygons)
                                emit(Unit)
                            },
                            flow {
                                localCircleMarkerDataSource.removeMarkers(deleteMarkers.circles)
                                emit(Unit)
                            },
                        )
                    }

                    is GroupEvent.Error.JoinForbidden -> {
                        // The group row is removed before the toast is shown, and the toast uses
                        // the local group data because the event carries none.
                        flow {
                            localGroupDataSource.removeGroup(mapGroupMarkersEvent.group.id)
                            toastNotifier.showKickedFromGroupToast(mapGroupMarkersEvent.group)
                            emit(Unit)
                        }
                    }

                    is GroupEvent.Error.LeftGroup -> {
                        // Leaving removes the group without a toast, unlike the two error cases
                        // beside it.
                        flow {
                            localGroupDataSource.removeGroup(mapGroupMarkersEvent.group.id)
                            emit(Unit)
                        }
                    }

                    is GroupEvent.Error.KickedFromGroup -> {
                        // Handled like a forbidden join: the row is removed and the same kicked
                        // toast is shown.
                        flow {
                            localGroupDataSource.removeGroup(mapGroupMarkersEvent.group.id)
                            toastNotifier.showKickedFromGroupToast(mapGroupMarkersEvent.group)
                            emit(Unit)
                        }
                    }
                }
            }.flowOn(ioDispatcher)
    }

    // Each helper below writes one kind of local data and then emits Unit, so collectors get one
    // emission per completed write.

    private suspend fun FlowCollector<Unit>.replacePolygonMarkers(
        event: MarkerRepository.MapGroupMarkersEvent,
        entity: GroupedMarkersEntity,
    ) {
        localPolygonMarkerDataSource.replaceMarkersForGroup(
            event.group.id,
            entity.polygons,
        )
        emit(Unit)
    }

    private suspend fun FlowCollector<Unit>.replaceCircleMarkers(
        event: MarkerRepository.MapGroupMarkersEvent,
        entity: GroupedMarkersEntity,
    ) {
        localCircleMarkerDataSource.replaceMarkersForGroup(
            event.group.id,
            entity.circles,
        )
        emit(Unit)
    }

    // Legacy groups are not stored locally, so nothing is emitted for them
    private suspend fun FlowCollector<Unit>.replaceGroup(
        group: Group,
    ) {
        if (group.isLegacy) return
        localGroupDataSource.replaceGroup(group)
        emit(Unit)
    }

    private suspend fun FlowCollector<Unit>.replacePositionMarkers(
        entity: GroupedMarkersEntity,
    ) {
        localPositionMarkerDataSource.removeAndAddMarkers(entity.positions)
        emit(Unit)
    }

    private suspend fun FlowCollector<Unit>.replacePolylineMarkers(
        entity: GroupedMarkersEntity,
    ) {
        localPolylineMarkerDataSource.removeAndAddMarkers(entity.polylines)
        emit(Unit)
    }

    /**
     * Serves as the distinctUntilChangedBy key. Data class equality covers all three constructor
     * properties, private ones included, so two lists are equal only if every element matches in
     * id, enabled and color, in the same order.
     */
    private data class GroupCompareData(
        val id: Long,
        private val displayed: Boolean,
        private val color: GroupColor,
    )
}
