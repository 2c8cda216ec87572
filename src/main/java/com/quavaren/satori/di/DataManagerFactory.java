package com.quavaren.satori.di;

import com.quavaren.satori.data.DataManager;
import com.quavaren.satori.data.DataService;
import com.quavaren.satori.tunegenie.TuneGenieService;

/**
 * Supplies DataManager from four providers. Argument order into provideDataManager must stay: data
 * service, TuneGenie service, API id, call sign. The last two are both Strings, so a swap would
 * still compile.
 */
@SuppressWarnings("unchecked")
public final class DataManagerFactory implements b.a.b_2 {
  private final NetworkModule module;

  private final javax.a.a_2<DataService> dataServiceProvider;

  private final javax.a.a_2<TuneGenieService> tuneGenieServiceProvider;

  private final javax.a.a_2<String> tuneGenieApiIdProvider;

  private final javax.a.a_2<String> tuneGenieCallSignProvider;

  public DataManagerFactory(NetworkModule module, javax.a.a_2<DataService> dataServiceProvider, javax.a.a_2<TuneGenieService> tuneGenieServiceProvider, javax.a.a_2<String> tuneGenieApiIdProvider, javax.a.a_2<String> tuneGenieCallSignProvider) {
    // Assertions run only when enabled. Without them, a null provider is kept and fails when get()
    // dereferences it.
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
    return b.a.c_2.a(module.provideDataManager(dataServiceProvider.b(), tuneGenieServiceProvider.b(), tuneGenieApiIdProvider.b(), tuneGenieCallSignProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return get();
  }

  public static b.a.b_2<DataManager> create(NetworkModule module, javax.a.a_2<DataService> dataServiceProvider, javax.a.a_2<TuneGenieService> tuneGenieServiceProvider, javax.a.a_2<String> tuneGenieApiIdProvider, javax.a.a_2<String> tuneGenieCallSignProvider) {
    return new DataManagerFactory(module, dataServiceProvider, tuneGenieServiceProvider, tuneGenieApiIdProvider, tuneGenieCallSignProvider);
  }
}
