/*
 * Builds the PhoenixService through WebSocketApiModule.providePhoenixService. Its inputs are the
 * socket URL, a dedicated OkHttpClient, the combined PhoenixLifecycle, a topic, a channel event
 * name and the UserStorage. The URL, client and lifecycle come from the other WebSocketApiModule
 * factories, so this is the last step of the websocket chain.
 */
package com.galvovel.izurvive.data.api.websocket;

import com.galvovel.izurvive.data.api.websocket.phoenix.PhoenixService;
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixLifecycle;
import com.galvovel.izurvive.data.user.UserStorage;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class WebSocketApiModule_ProvidePhoenixSocketServiceFactory implements Provider {
  private final WebSocketApiModule module;

  /**
   * Three dependencies share the type Provider<String>, so they are told apart only by their
   * position in the constructor. Swapping socketUrlProvider, phoenixTopicProvider and
   * phoenixChannelEventProvider would still compile but would pass the wrong strings.
   */
  private final Provider<String> socketUrlProvider;

  private final Provider<OkHttpClient> wsHttpClientProvider;

  /**
   * Receives the merged lifecycle built from the application-resumed and groups-exist lifecycles.
   */
  private final Provider<PhoenixLifecycle> lifecycleProvider;

  private final Provider<String> phoenixTopicProvider;

  private final Provider<String> phoenixChannelEventProvider;

  private final Provider<UserStorage> userStorageProvider;

  public WebSocketApiModule_ProvidePhoenixSocketServiceFactory(WebSocketApiModule module,
      Provider<String> socketUrlProvider, Provider<OkHttpClient> wsHttpClientProvider,
      Provider<PhoenixLifecycle> lifecycleProvider, Provider<String> phoenixTopicProvider,
      Provider<String> phoenixChannelEventProvider, Provider<UserStorage> userStorageProvider) {
    this.module = module;
    this.socketUrlProvider = socketUrlProvider;
    this.wsHttpClientProvider = wsHttpClientProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.phoenixTopicProvider = phoenixTopicProvider;
    this.phoenixChannelEventProvider = phoenixChannelEventProvider;
    this.userStorageProvider = userStorageProvider;
  }

  @Override
  public PhoenixService get() {
    // All six providers are resolved on each call, in argument order. The value from
    // phoenixChannelEventProvider arrives in the parameter named connection.
    return providePhoenixSocketService(module, socketUrlProvider.get(), wsHttpClientProvider.get(), lifecycleProvider.get(), phoenixTopicProvider.get(), phoenixChannelEventProvider.get(), userStorageProvider.get());
  }

  public static PhoenixService providePhoenixSocketService(WebSocketApiModule module,
      String socketUrl, OkHttpClient wsHttpClient, PhoenixLifecycle lifecycle, String topic,
      String connection, UserStorage userStorage) {
    // A null service from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.providePhoenixService(socketUrl, wsHttpClient, lifecycle, topic, connection, userStorage));
  }
}
