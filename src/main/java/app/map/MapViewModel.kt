/*
 * Holds the map screen's marker and group state as flows built from injected repositories and
 * providers. The selected group id and the toolbar host's flow each feed a switchLatest pipeline
 * through MapDataCollector. Marker editing state lives in loadAction, uiEvents, uiState and
 * errorMessage, which MapActionInvoker updates. Helper methods pick the active group, map marker
 * results to update actions and issue ids from a wrapping counter.
 */
package app.map

import app.dispatch.DispatchHolder
import app.dispatch3.CollectionUtils
import app.flow2.Forbidden
import app.flow2.MapStatusProvider
import app.flow2.MarkerResult
import app.flow2.Success
import app.flow2.ValidationResult
import app.group.CreateOrEditMarker
import app.group.GroupRepository
import app.mapdownload.MapFlowOperator
import app.mapedit.LoadMarkers
import app.mapedit.MarkerListLoaded
import app.mapedit.MarkersSummary
import app.session.SessionHolder
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.MarkerColor
import com.galvovel.izurvive.model.PositionMarkerType
import flow.Flows
import flow.StartedFlow
import scopes.CloseableScope
import shop.SkinShop
import androidx.appcompat.app.t0_2
import androidx.appcompat.widget.x_2

class MapViewModel(
    val userSettings: GroupRepository,
    val searchView: x_2,
    val mapLayer: DispatchHolder,
    val locationProvider: SessionHolder,
    val positionSource: MapStatusProvider,
    packRepository: SkinShop,
    val toolbarHost: t0_2,
    val markerLayer: DispatchHolder
) {
    var counter = 0L

    lateinit var viewModelScope: CloseableScope

    /** Next id; wraps to 0 once the counter has reached Long.MAX_VALUE. */
    fun nextId(): Long {
        val current = counter

        // Example: a counter of 5 returns 6. A counter of Long.MAX_VALUE resets to 0 and returns
        // 0, so ids never go negative. The first call returns 1.
        if (current < Long.MAX_VALUE) {
            counter = current + 1L
        } else {
            counter = 0L
        }

        return counter
    }

    var mapData: MapData? = null

    val selectedGroupId = Flows.stateOf<Long?>(null)

    val groupsFlow = Flows.stateOf<List<Group>>(emptyList())

    val groupsState =
        Flows.distinct(Flows.switchLatest(selectedGroupId, MapDataCollector(1, this, null)))

    val solidColors = MarkerColor.solidColors
    val markerTypes = PositionMarkerType.entries

    val uiEvents = Flows.stateOf<Any>(MarkerListLoaded)

    val loadAction = Flows.stateOf<Any>(LoadMarkers)

    val errorMessage = Flows.stateOf<String?>(null)

    val uiState = Flows.stateOf(
        MarkersSummary(emptyList(), emptyList(), emptyList(), emptyList(), null, null, null)
    )

    /**
     * The initial value comes from DefaultInstanceCoroutine(0), which returns Unit.
     */
    val filterState = StartedFlow(
        DeferredFlowCollector(uiState, 0),
        DefaultInstanceCoroutine(0)
    )

    val loadingTrigger = Flows.sharedFlow(0, 7)

    /**
     * This is the same flow object as loadingTrigger, so an emission through either name reaches
     * the collectors of both.
     */
    val refreshTrigger = loadingTrigger

    val locationUpdates =
        Flows.switchLatest(Flows.mapBy(toolbarHost.q(), DispatchFunction2(0)), MapDataCollector(2, this, null))

    val searchVisible = Flows.stateOf(false)

    val sheetEvents = Flows.sharedFlow(0, 7)

    val drawerOpen = Flows.stateOf(false)

    val gameSettings = MapFlowOperator(packRepository.packs, 3)

    val shopTrigger = Flows.sharedFlow(0, 7)

    /** Maps a marker operation result to the matching update for [actionType]. */
    fun mapSelectorFor(result: MarkerResult, actionType: MarkerUpdateType): MarkerUpdate =
        when (result) {
            is Success<*> -> SuccessAction(actionType)
            is Forbidden -> ForbiddenAction(actionType)
            is ValidationResult -> UnknownAction(actionType)
        }

    /**
     * The last used group if it is still listed, otherwise the first enabled group, otherwise the
     * first group.
     */
    fun findActiveGroup(): Group? {
        val savedId = userSettings.settings.lastUsedGroup
        // Example: saved id 7 with groups 3 (disabled) and 5 (enabled). Id 7 is not listed, so
        // group 5 is returned. If no group is enabled, firstOf picks from the whole list.
        val saved = if (savedId != null) groupsFlow.value.find { it.id == savedId } else null
        return saved ?: groupsFlow.value.find { it.enabled } ?: CollectionUtils.firstOf(groupsFlow.value)
    }

    fun isCurrentUserMember(group: Group): Boolean {
        // Matches each member's user id against the current value of selectedGroupId. membership
        // is null when no member matches. The result comes from d_2.w, given that membership and a
        // CreateOrEditMarker for the group.
        val membership = group.members.find { it.user.id == selectedGroupId.value }
        return com.bumptech.glide.d_2.w(membership, CreateOrEditMarker(group))
    }
}
