/*
 * Builds a DataManager from a DataService, a TuneGenieService and two TuneGenie Strings by calling
 * NetworkModule.provideDataManager. That method always constructs a new DataManager. Every get()
 * re-reads all four providers, and none of the results is kept here.
 */
package com.quavaren.satori.di;

import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.data.DataService;
import com.quavaren.satori.tunegenie.TuneGenieService;

@SuppressWarnings("unchecked")
public final class DataManagerFactory implements dagger.internal.Factory {
  private final NetworkModule module;

  private final javax.inject.Provider<DataService> dataServiceProvider;

  private final javax.inject.Provider<TuneGenieService> tuneGenieServiceProvider;

  /**
   * The API id and call sign providers have the same type, Provider<String>. Exchanging them
   * compiles without complaint but hands DataManager the values in the wrong order.
   */
  private final javax.inject.Provider<String> tuneGenieApiIdProvider;

  private final javax.inject.Provider<String> tuneGenieCallSignProvider;

  /**
   * The asserts are skipped when assertions are disabled. In that case a null provider is only
   * detected as a NullPointerException on the first get().
   */
  public DataManagerFactory(NetworkModule module, javax.inject.Provider<DataService> dataServiceProvider, javax.inject.Provider<TuneGenieService> tuneGenieServiceProvider, javax.inject.Provider<String> tuneGenieApiIdProvider, javax.inject.Provider<String> tuneGenieCallSignProvider) {
    assert module != null;
    this.module = module;
    assert dataServiceProvider != null;
    this.dataServiceProvider = dataServiceProvider;
    assert tuneGenieServiceProvider != null;
    this.tuneGenieServiceProvider = tuneGenieServiceProvider;
    assert tuneGenieApiIdProvider != null;
    this.tuneGenieApiIdProvider = tuneGenieApiIdProvider;
    assert tuneGenieCallSignProvider != null;
    this.tuneGenieCallSignProvider = tuneGenieCallSignProvider;
  }

  public DataManager get() {
    // The arguments are evaluated left to right, so the DataService is built before the
    // TuneGenieService. Only the returned DataManager is null-checked, not the individual inputs.
    return dagger.internal.Preconditions.checkNotNull(module.provideDataManager(dataServiceProvider.get(), tuneGenieServiceProvider.get(), tuneGenieApiIdProvider.get(), tuneGenieCallSignProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<DataManager> create(NetworkModule module, javax.inject.Provider<DataService> dataServiceProvider, javax.inject.Provider<TuneGenieService> tuneGenieServiceProvider, javax.inject.Provider<String> tuneGenieApiIdProvider, javax.inject.Provider<String> tuneGenieCallSignProvider) {
    return new DataManagerFactory(module, dataServiceProvider, tuneGenieServiceProvider, tuneGenieApiIdProvider, tuneGenieCallSignProvider);
  }
}
