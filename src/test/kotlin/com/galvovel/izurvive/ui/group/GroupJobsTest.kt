package com.galvovel.izurvive.ui.group

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.Database
import com.galvovel.izurvive.data.DataModule
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.data.api.rest.ApiErrorsResponseConverter
import com.galvovel.izurvive.data.api.rest.AuthInterceptor
import com.galvovel.izurvive.data.api.rest.JsonApiResultMapper
import com.galvovel.izurvive.data.api.rest.RestApiModule
import com.galvovel.izurvive.data.api.rest.UnauthorizedInterceptor
import com.galvovel.izurvive.data.api.rest.util.ErrorStringProviderImpl
import com.galvovel.izurvive.data.database.DatabaseModule
import com.galvovel.izurvive.data.database.LocalGroupDataSource
import com.galvovel.izurvive.data.group.GroupMigrationService
import com.galvovel.izurvive.data.GroupSyncService
import com.galvovel.izurvive.data.api.websocket.GroupWebSocketDataSource
import com.galvovel.izurvive.data.api.websocket.phoenix.PhoenixService
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixLifecycle
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixLifecycleRegistry
import org.robolectric.shadows.ShadowToast
import com.galvovel.izurvive.data.database.LocalCircleMarkerDataSource
import com.galvovel.izurvive.data.database.LocalPolygonMarkerDataSource
import com.galvovel.izurvive.data.database.LocalPolylineMarkerDataSource
import com.galvovel.izurvive.data.database.LocalPositionMarkerDataSource
import com.galvovel.izurvive.ui.common.ToastNotifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.data.database.LocalDeprecatedGroupDataSource
import com.galvovel.izurvive.data.group.LastUsedGroupStorage
import com.galvovel.izurvive.data.user.SharedUserStorage
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.ui.group.bans.GroupBansViewModel
import com.galvovel.izurvive.ui.profile.CredentialsValidator
import com.galvovel.izurvive.ui.profile.ProfileViewModel
import com.galvovel.izurvive.ui.profile.groupcolor.GroupColorViewModel
import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupViewModel
import com.galvovel.izurvive.ui.profile.newgroup.JoinGroupViewModel
import com.galvovel.izurvive.ui.profile.newlegacygroup.CreateLegacyGroupViewModel
import com.galvovel.izurvive.ui.profile.newlegacygroup.JoinLegacyGroupViewModel
import com.galvovel.izurvive.ui.profile.newlegacygroup.LegacyGroupUiState
import com.galvovel.izurvive.ui.profile.newlegacygroup.UiEvent
import com.squareup.sqldelight.android.AndroidSqliteDriver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

/**
 * The group jobs through their view models, with the repositories, interceptors, storage and
 * database wired as the Dagger component wires them (the database in memory), against the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class GroupJobsTest {

    private val backend = BackendStandIn()
    private lateinit var users: UserRepository
    private lateinit var groups: GroupRepository
    private lateinit var validator: CredentialsValidator
    private var me = 0L
    private lateinit var driver: AndroidSqliteDriver
    private lateinit var migration: GroupMigrationService
    private lateinit var sync: GroupSyncService
    private val lifecycle = PhoenixLifecycleRegistry()

    @Before
    fun setUp() {
        backend.start()
        System.setProperty(RestApiModule.BASE_URL_PROPERTY, backend.baseUrl)
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val storage = SharedUserStorage(context)
        val module = RestApiModule()
        val api = module.createApiService(module.createRetrofit(module.getBaseUrl(),
            module.createHttpClient(AuthInterceptor(storage), UnauthorizedInterceptor(storage))))
        val errorStrings = ErrorStringProviderImpl(context)
        val mapper = JsonApiResultMapper(ApiErrorsResponseConverter(DataModule().createMoshi()), errorStrings)
        val dbModule = DatabaseModule()
        driver = AndroidSqliteDriver(Database.schema(), context, null)
        val db: Database = dbModule.createDatabase(driver,
            dbModule.createShapeStyleColumnAdapter(DataModule().createGson(context)))
        val local = LocalGroupDataSource(db.groupQueries, db.groupMembershipQueries, db.userQueries, db.groupInviteTokenQueries,
            db.positionMarkerQueries, db.polylineMarkerQueries, db.polygonMarkerQueries, db.circleMarkerQueries, Dispatchers.IO)
        users = UserRepository(storage, api, mapper)
        groups = GroupRepository(api, local, LastUsedGroupStorage(context), mapper)
        migration = GroupMigrationService(local, LocalDeprecatedGroupDataSource(db.deprecatedGroupQueries, Dispatchers.IO), api, Dispatchers.IO)
        sync = GroupSyncService(groups,
            GroupWebSocketDataSource(PhoenixService(backend.socketUrl, OkHttpClient(), lifecycle, context.packageName, "00:00", storage)),
            local, LocalPositionMarkerDataSource(db.positionMarkerQueries, Dispatchers.IO), LocalPolylineMarkerDataSource(db.polylineMarkerQueries, Dispatchers.IO),
            LocalPolygonMarkerDataSource(db.polygonMarkerQueries, Dispatchers.IO), LocalCircleMarkerDataSource(db.circleMarkerQueries, Dispatchers.IO),
            storage, ToastNotifier(context), Dispatchers.IO)
        validator = CredentialsValidator(errorStrings)
        // Logged in the way a user logs in: the link's token from the mail.
        backend.createConfirmedUser("me@mail.example", "rider")
        runBlocking {
            users.requestLogin("me@mail.example")
            users.login(backend.mailbox["me@mail.example"]!!)
        }
        me = users.getUserId()!!
    }

    @After
    fun tearDown() {
        System.clearProperty(RestApiModule.BASE_URL_PROPERTY)
        backend.stop()
        driver.close()
    }

    /** Runs the main looper (viewModelScope) until the condition holds. */
    private fun <T> awaitValue(block: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            block()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }

    private fun localGroup(id: Long): Group? = runBlocking { groups.getGroup(id).first() }

    /** Another account's call straight to the server. */
    private fun call(token: String, method: String, path: String, json: String? = null): Int {
        val body = json?.toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url(backend.baseUrl + path).header("Authorization", "Bearer $token")
            .method(method, body ?: if (method == "GET" || method == "DELETE") null else ByteArray(0).toRequestBody()).build()
        return OkHttpClient().newCall(request).execute().use { it.code }
    }

    private fun otherGroup(): Pair<String, BackendStandIn.Group> {
        val token = backend.createConfirmedUser("other@mail.example", "scout")
        assertEquals(200, call(token, "POST", "groups", """{"group": {"name": "Scouts"}}"""))
        return token to backend.groups.values.last()
    }

    private fun createdGroup(name: String = "Riders"): Group {
        val viewModel = CreateGroupViewModel(users, groups, validator)
        viewModel.createGroup(name, GroupColor.RED)
        return awaitValue { viewModel.uiStateFlow.value as? CreateGroupViewModel.UiState.Success }.group
    }

    @Test
    fun `create a group - a short name is refused locally, a valid one is stored with its colour and its owner`() {
        val viewModel = CreateGroupViewModel(users, groups, validator)
        assertTrue(runBlocking { viewModel.isLoggedIn.first() })
        viewModel.createGroup("ab", GroupColor.RED)
        val refused = viewModel.uiStateFlow.value as CreateGroupViewModel.UiState.ErrorValidation
        assertTrue(ValidationParameter.NAME in refused.issues)
        assertTrue(backend.groups.isEmpty())

        val group = createdGroup()
        val stored = localGroup(group.id)!!
        assertEquals("Riders", stored.name)
        assertEquals(GroupColor.RED, stored.color)
        assertEquals(listOf(me to MemberRole.OWNER), stored.members.map { it.user.id to it.role })
        assertEquals(backend.groups[group.id]!!.inviteToken, stored.invites.single().token)
    }

    @Test
    fun `join by invite - the preview names the group, joining stores it, a banned user is refused`() {
        val (ownerToken, serverGroup) = otherGroup()
        val viewModel = JoinGroupViewModel(SavedStateHandle(mapOf("token" to serverGroup.inviteToken)), users, groups)
        assertEquals("Scouts", awaitValue { viewModel.joinStateFlow.value }.groupPreview.name)

        runBlocking { viewModel.joinGroup(serverGroup.inviteToken, GroupColor.GREEN) }
        val joined = viewModel.resultStateFlow.value as JoinGroupViewModel.Joined
        assertEquals(GroupColor.GREEN, localGroup(joined.group.id)!!.color)
        assertEquals(0, serverGroup.members[me])

        assertEquals(204, call(ownerToken, "PUT", "groups/${serverGroup.id}/bans/$me", """{"reason": "griefing"}"""))
        runBlocking { viewModel.joinGroup(serverGroup.inviteToken, GroupColor.GREEN) }
        assertEquals(JoinGroupViewModel.JoinUiState.Forbidden("you are banned from this group"), viewModel.resultStateFlow.value)

        runBlocking { viewModel.loadInvite("unknown") }
        assertEquals(JoinGroupViewModel.JoinUiState.NotFound, viewModel.resultStateFlow.value)
    }

    @Test
    fun `legacy groups - create, a taken name, a wrong secret, then join`() {
        val create = CreateLegacyGroupViewModel(groups, validator)
        create.createGroup("ab", "secret", GroupColor.GREY)
        assertTrue((create.uiStateFlow.value as LegacyGroupUiState.ErrorValidation).issues.keys == setOf(ValidationParameter.LEGACY_GROUP_NAME))
        create.createGroup("old timers", "secret", GroupColor.GREY)
        assertEquals(LegacyGroupUiState.Success, awaitValue { create.uiStateFlow.value.takeIf { it != LegacyGroupUiState.Loading } })
        val created = (runBlocking { create.eventFlow.first { it is UiEvent.Success } } as UiEvent.Success).group
        assertEquals(Triple(true, "secret", GroupColor.GREY), localGroup(created.id)!!.let { Triple(it.isLegacy, it.password, it.color) })
        create.createGroup("old timers", "other", GroupColor.GREY)
        assertEquals(LegacyGroupUiState.AlreadyExists, awaitValue { create.uiStateFlow.value.takeIf { it != LegacyGroupUiState.Loading } })

        runBlocking { groups.removeGroup(created) }
        val join = JoinLegacyGroupViewModel(users, groups, validator)
        assertEquals("rider", runBlocking { join.usernamePreference.first() })
        join.createGroup("old timers", "wrong", GroupColor.PINK)
        assertEquals(LegacyGroupUiState.Forbidden, awaitValue { join.uiStateFlow.value.takeIf { it != LegacyGroupUiState.Loading } })
        join.createGroup("old timers", "secret", GroupColor.PINK)
        assertEquals(LegacyGroupUiState.Success, awaitValue { join.uiStateFlow.value.takeIf { it != LegacyGroupUiState.Loading } })
        assertEquals(GroupColor.PINK, localGroup(created.id)!!.color)
    }

    @Test
    fun `group screen - owner kicks, bans and unbans a member, the profile lists the group`() {
        val group = createdGroup()
        val otherToken = backend.createConfirmedUser("other@mail.example", "scout")
        val other = backend.users.values.last().id
        val join = """{"token": "${backend.groups[group.id]!!.inviteToken}"}"""
        assertEquals(200, call(otherToken, "POST", "groups/join", join))

        val profile = ProfileViewModel(users, groups)
        runBlocking { profile.loadProfile() }
        assertEquals(listOf("Riders"), awaitValue { profile.groupsState.value?.takeIf { it.isNotEmpty() } }.map { it.name })

        val viewModel = GroupViewModel(SavedStateHandle(mapOf("group_id" to group.id)), groups, users)
        assertEquals(MemberRole.OWNER, awaitValue { viewModel.membershipState.value }.role)
        val member = awaitValue { viewModel.groupState.value?.members?.firstOrNull { it.user.id == other } }
        viewModel.kickUser(member)
        awaitValue { viewModel.groupState.value?.takeIf { g -> g.members.none { it.user.id == other } } }
        assertFalse(other in backend.groups[group.id]!!.members)

        assertEquals(200, call(otherToken, "POST", "groups/join", join))
        viewModel.refresh()
        val again = awaitValue { viewModel.groupState.value?.members?.firstOrNull { it.user.id == other } }
        viewModel.banUser(again, "griefing")
        awaitValue { viewModel.groupState.value?.takeIf { g -> g.members.none { it.user.id == other } } }

        val bans = GroupBansViewModel(SavedStateHandle(mapOf("group_id" to group.id)), groups, users)
        assertTrue(awaitValue { bans.isOwner.value.takeIf { it } })
        val ban = awaitValue { bans.bansState.value.firstOrNull() }
        assertEquals(other to "griefing", ban.user.id to ban.reason)
        bans.unbanUser(ban)
        awaitValue { bans.bansState.value.takeIf { it.isEmpty() } }
        assertTrue(backend.groups[group.id]!!.bans.isEmpty())
    }

    @Test
    fun `colour - the chosen colour is stored for the group`() {
        val group = createdGroup()
        GroupColorViewModel(groups).saveGroupColor(group, GroupColor.PINK)
        awaitValue { localGroup(group.id)?.takeIf { it.color == GroupColor.PINK } }
    }

    @Test
    fun `leave and delete - the server is told, the local row goes, the screen closes`() {
        val (_, serverGroup) = otherGroup()
        val joined = runBlocking { groups.joinGroup(serverGroup.inviteToken, GroupColor.BLUE) }
        val joinedId = (joined as com.galvovel.izurvive.data.Result.Success).data.id
        val leave = GroupViewModel(SavedStateHandle(mapOf("group_id" to joinedId)), groups, users)
        awaitValue { leave.groupState.value }
        runBlocking { leave.runGroupLeave() }
        assertEquals(Unit, runBlocking { leave.finishEvents.first() })
        assertNull(localGroup(joinedId))
        assertFalse(me in serverGroup.members)

        val own = createdGroup()
        val delete = GroupViewModel(SavedStateHandle(mapOf("group_id" to own.id)), groups, users)
        awaitValue { delete.groupState.value }
        runBlocking { delete.runGroupDeletion() }
        assertNull(localGroup(own.id))
        assertFalse(own.id in backend.groups)

        // Gone from the database by other means (the sync after a kick): the screen closes too.
        val other = createdGroup("Others")
        val shown = GroupViewModel(SavedStateHandle(mapOf("group_id" to other.id)), groups, users)
        awaitValue { shown.groupState.value }
        runBlocking { groups.removeGroup(other) }
        awaitValue { if (shown.groupState.value == null) Unit else null }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Unit, runBlocking { withTimeout(2000) { shown.finishEvents.first() } })
    }

    @Test
    fun `migration - an old group known to the server becomes a legacy group, an unknown one is dropped`() {
        runBlocking { groups.createLegacyGroup("veterans", "oldpass", GroupColor.BLUE) }
        val serverId = backend.groups.values.single { it.legacy }.id
        runBlocking { groups.removeGroup(localGroup(serverId)!!) }
        // Rows as the old app left them (there is no insert query for this table).
        listOf(Triple("veterans", "oldpass", GroupColor.ORANGE), Triple("vanished", "x1x", GroupColor.RED)).forEach { (name, password, color) ->
            driver.execute(null, "INSERT INTO deprecated_group_table (name, password, color, used) VALUES (?, ?, ?, ?)", 4) {
                bindString(1, name); bindString(2, password); bindLong(3, color.ordinal.toLong()); bindLong(4, 0)
            }
        }
        runBlocking { migration.migrateDeprecatedGroups() }
        val migrated = localGroup(serverId)!!
        assertEquals(listOf(true, false), listOf(migrated.isLegacy, migrated.enabled))
        assertEquals("oldpass" to GroupColor.ORANGE, migrated.password to migrated.color)
        assertEquals(0L, driver.executeQuery(null, "SELECT count(*) FROM deprecated_group_table", 0).use { it.next(); it.getLong(0) })
    }

    @Test
    fun `logout and login - the sync drops the account's groups, keeps the legacy ones, and loads them again`() {
        val group = createdGroup()
        runBlocking { groups.createLegacyGroup("old timers", "secret", GroupColor.GREY) }
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch { sync.synchronizeUser().collect() }
        runBlocking { users.logout() }
        awaitValue { if (localGroup(group.id) == null) Unit else null }
        assertEquals(listOf("old timers"), runBlocking { groups.getGroups().first() }.map { it.name })

        runBlocking {
            users.requestLogin("me@mail.example")
            users.login(backend.mailbox["me@mail.example"]!!)
        }
        assertEquals("Riders", awaitValue { localGroup(group.id) }.name)
        scope.cancel()
    }

    @Test
    fun `kicked - the group's channel tells the app, which drops the group with a notice`() {
        val (ownerToken, serverGroup) = otherGroup()
        val joined = runBlocking { groups.joinGroup(serverGroup.inviteToken, GroupColor.BLUE) } as com.galvovel.izurvive.data.Result.Success
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch { sync.synchronizeLocalGroups(this).collect() }
        lifecycle.onNext(PhoenixLifecycle.State.Started)
        awaitValue { backend.joinedTopics.firstOrNull { it == "group:${serverGroup.id}" } }

        assertEquals(204, call(ownerToken, "DELETE", "groups/${serverGroup.id}/members/$me"))
        awaitValue { if (localGroup(joined.data.id) == null) Unit else null }
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertEquals(context.getString(com.galvovel.izurvive.R.string.kicked_from_group_message, "Scouts"),
            awaitValue { ShadowToast.getTextOfLatestToast() })
        lifecycle.onNext(PhoenixLifecycle.State.Stopped("test over"))
        scope.cancel()
    }
}
