/*
 * Dagger module that builds the socket stack: a URL taken from a system property or a default, a
 * default OkHttpClient, and a PhoenixService driven by a lifecycle. That lifecycle combines one
 * that follows resumed activities with one that follows the local group store; PhoenixService
 * connects when the lifecycle emits Started and disconnects on any other state.
 */
package com.galvovel.izurvive.data.api.websocket

import android.app.Application
import com.galvovel.izurvive.data.api.websocket.phoenix.PhoenixService
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixApplicationResumedLifecycle
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixFlowableLifecycle
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixGroupsExistLifecycle
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixLifecycle
import com.galvovel.izurvive.data.database.LocalGroupDataSource
import com.galvovel.izurvive.data.user.UserStorage
import com.galvovel.izurvive.di.CertificateFingerprint
import com.galvovel.izurvive.di.PackageName
import dagger.Module
import dagger.Provides
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient

@Module
class WebSocketApiModule {

    /**
     * The socket URL is a setting: a run or a test points it at its server with the system
     * property [SOCKET_URL_PROPERTY].
     */
    @Provides
    fun provideSocketUrl(): String =
        System.getProperty(SOCKET_URL_PROPERTY) ?: DEFAULT_SOCKET_URL

    /**
     * Default OkHttpClient settings; PhoenixService hands this client to its socket.
     */
    @Provides
    fun provideOkHttpClient(): OkHttpClient = OkHttpClient()

    /**
     * packageName and certificateFingerprint are sent with the access token when the socket
     * connects.
     */
    @Provides
    fun providePhoenixService(
        socketUrl: String,
        okHttpClient: OkHttpClient,
        lifecycle: PhoenixLifecycle,
        @PackageName packageName: String,
        @CertificateFingerprint certificateFingerprint: String,
        userStorage: UserStorage,
    ): PhoenixService = PhoenixService(
        socketUrl,
        okHttpClient,
        lifecycle,
        packageName,
        certificateFingerprint,
        userStorage
    )

    /**
     * Constructing it registers activity callbacks on the application, so resumes are counted only
     * from then on.
     */
    @Provides
    fun provideApplicationResumedLifecycle(application: Application): PhoenixApplicationResumedLifecycle =
        PhoenixApplicationResumedLifecycle(application)

    /**
     * Takes the scheduler from the graph, whereas the combined lifecycle below is built with
     * Schedulers.computation directly.
     */
    @Provides
    fun provideGroupsExistLifecycle(
        groupDataSource: LocalGroupDataSource,
        scheduler: Scheduler,
    ): PhoenixGroupsExistLifecycle = PhoenixGroupsExistLifecycle(groupDataSource, scheduler)

    /**
     * The socket is needed only while the app is resumed and groups exist.
     */
    @Provides
    fun providePhoenixLifecycle(
        applicationResumedLifecycle: PhoenixApplicationResumedLifecycle,
        groupsExistLifecycle: PhoenixGroupsExistLifecycle,
    ): PhoenixLifecycle = PhoenixFlowableLifecycle(
        Flowable.fromPublisher(applicationResumedLifecycle),
        Schedulers.computation()
    ).combineWith(groupsExistLifecycle)

    companion object {
        // Read at each call of provideSocketUrl, so it must be set before the URL is provided, for
        // example by System.setProperty in a test.
        const val SOCKET_URL_PROPERTY = "app.websocket.url"

        // Used only when the property is unset; a property set to an empty string is not null and
        // is used as the URL.
        private const val DEFAULT_SOCKET_URL = "wss://api.service.example/socket/websocket"
    }
}
