/*
 * Supplies a MapVersionRepository that needs two collaborators, a GinfoApiService and a
 * JsonApiResultMapper, both taken from providers. get() resolves the service first and then the
 * mapper, and passes them in that order to MapDataModule.provideMapVersionRepository. The static
 * method accepts already-built instances for direct use.
 */
package com.galvovel.izurvive.data.map;

import com.galvovel.izurvive.data.api.rest.GinfoApiService;
import com.galvovel.izurvive.data.api.rest.JsonApiResultMapper;
import com.galvovel.izurvive.data.map.version.MapVersionRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MapDataModule_ProvideMapVersionRepositoryFactory implements Provider<MapVersionRepository> {
  private final MapDataModule module;

  private final Provider<GinfoApiService> serviceProvider;

  private final Provider<JsonApiResultMapper> mapperProvider;

  public MapDataModule_ProvideMapVersionRepositoryFactory(MapDataModule module, Provider<GinfoApiService> serviceProvider, Provider<JsonApiResultMapper> mapperProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public MapVersionRepository get() {
    return provideMapVersionRepository(module, serviceProvider.get(), mapperProvider.get());
  }

  public static MapVersionRepository provideMapVersionRepository(MapDataModule module,
      GinfoApiService service, JsonApiResultMapper mapper) {
    // A null repository from the module causes NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideMapVersionRepository(service, mapper));
  }
}
