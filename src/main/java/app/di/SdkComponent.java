package app.di;

import di.ApiServiceFactory;
import di.AppConfigFactory;
import di.AuthRepositoryFactory;
import di.BaseProviderFactory;
import di.CacheFactory;
import di.CacheKeyFactory;
import di.ConfigFactory;
import di.DatabaseFactory;
import di.DatabaseFactory2;
import di.DatabaseRepositoryFactory;
import di.DeviceInfoFactory;
import di.EndpointServiceFactory;
import di.FingerprintApiFactory;
import di.InterceptorFactory;
import di.LazyRepositoryFactory;
import di.ModuleProvider;
import di.NetworkInterceptorFactory;
import di.NetworkModule;
import di.PayloadApiFactory;
import di.PayloadServiceFactory;
import di.PaymentSessionFactory;
import di.SecureOkHttpClientFactory;
import di.ServiceConfigFactory;
import di.SharedPreferencesFactory;
import di.SharedPrefsStoreFactory;
import di.ContextStoreFactory;
import di.TokenStoreFactory;

import android.app.Application;

import device2.SessionStore;
import app.permission.PermissionChecker;
import app.fingerprint.FingerprintGenerator;
import app.network.FingerprintApi;
import app.payload.PayloadService;
import app.ratelimit.EmitterRegistry;

import digest.Digester;

import coroutines.ContextProvider;

import com.garsatia.core.GarsatiaSDK;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import errors.EventRetryQueue;
import errors.EventSender;

import inject.SdkInjector;

/**
 * Main Dagger graph, built from the Application and the appKey.
 */
public abstract class SdkComponent {
    public static GarsatiaInitializer.SdkFactoryProvider factory() {
        return new SdkComponentFactory();
    }

    private static final class SdkComponentFactory implements GarsatiaInitializer.SdkFactoryProvider {
        @Override
        public GarsatiaInitializer createSdk(Application application, String appKey) {
            // Null arguments fail here with NullPointerException, not later inside a factory.
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(appKey);
            return new SdkComponentImpl(
                    new ModuleProvider(),
                    new NetworkModule(),
                    new DatabaseFactory2(),
                    application,
                    appKey
            );
        }
    }

    private static final class SdkComponentImpl implements GarsatiaInitializer {
        private final SdkComponentImpl sdkComponent;
        private final ModuleProvider builderModule;
        private final Application application;
        private final String appKey;
        private Provider configProvider;
        private Provider deviceIdProvider;
        private Provider workerProvider;
        private Provider applicationProvider;
        private Provider appProvider;
        private Provider appKeyProvider;
        private Provider okHttpClientProvider;
        private Provider storageProvider;
        private Provider tokenProvider;
        private Provider retrofitProvider;
        private Provider workerFactoryProvider;
        private Provider prefsProvider;
        private Provider clockProvider;
        private Provider checksProvider;
        private Provider dbProvider;
        private Provider flagsProvider;
        private Provider callbackProvider;
        private Provider sessionProvider;
        private Provider cacheProvider;
        private Provider reportProvider;
        private Provider sdkConfigProvider;
        private Provider apiProvider;
        private Provider fingerprintStoreProvider;
        private Provider fingerprintProvider;
        private Provider deviceCheckProvider;

        private SdkComponentImpl(
                ModuleProvider builderModule,
                NetworkModule networkModule,
                DatabaseFactory2 dbModule,
                Application application,
                String appKey) {
            this.sdkComponent = this;

            this.builderModule = builderModule;
            this.application = application;
            this.appKey = appKey;
            this.initialize(builderModule, networkModule, dbModule, application, appKey);
        }

        /**
         * Assignment order is a rule here. Each factory keeps the provider fields as they are when
         * it is created, so a field passed before its assignment stays null inside that factory.
         * Every dependency below is assigned above its first use.
         */
        private void initialize(
                ModuleProvider builderModule,
                NetworkModule networkModule,
                DatabaseFactory2 dbModule,
                Application application,
                String appKey
        ) {
            this.deviceIdProvider = DoubleCheck.provider(CacheKeyFactory.create(builderModule));
            this.appKeyProvider = InstanceFactory.create(appKey);
            this.appProvider = InstanceFactory.create(application);
            this.applicationProvider = DoubleCheck.provider(CacheFactory.create(networkModule, appProvider));
            this.prefsProvider = DoubleCheck.provider(InterceptorFactory.create(networkModule));
            this.clockProvider = DoubleCheck.provider(NetworkInterceptorFactory.create(networkModule));
            // okHttpClientProvider is assigned inside the argument list, so it exists before
            // EndpointServiceFactory captures it.
            this.configProvider = DoubleCheck.provider(EndpointServiceFactory.create(
                    networkModule,
                    this.okHttpClientProvider = DoubleCheck.provider(SecureOkHttpClientFactory.create(
                            networkModule,
                            this.appProvider,
                            this.applicationProvider,
                            this.prefsProvider,
                            this.clockProvider
                    )),
                    this.appKeyProvider
            ));
            this.sessionProvider = DoubleCheck
                    .provider(FingerprintApiFactory.create(
                            builderModule,
                            this.configProvider
                    ));
            // Not wrapped in DoubleCheck, so every get() builds a new instance. Its only consumer
            // here is the scoped workerFactoryProvider, which calls it once.
            this.tokenProvider = PaymentSessionFactory.create(
                    builderModule,
                    this.appProvider,
                    this.appKeyProvider,
                    this.sessionProvider
            );
            this.workerFactoryProvider = DoubleCheck
                    .provider(ServiceConfigFactory
                            .create(
                                    builderModule,
                                    this.appKeyProvider,
                                    this.appKeyProvider,
                                    this.appProvider,
                                    this.tokenProvider
                            ));
            this.deviceCheckProvider = DoubleCheck.provider(AuthRepositoryFactory.create(builderModule));
            this.apiProvider = DoubleCheck.provider(LazyRepositoryFactory.create(
                    builderModule,
                    this.appProvider,
                    this.deviceCheckProvider
            ));
            this.checksProvider = DoubleCheck.provider(SharedPreferencesFactory
                    .create(
                            builderModule,
                            this.appProvider
                    ));
            this.fingerprintProvider = DoubleCheck.provider(SharedPrefsStoreFactory
                    .create(
                            builderModule,
                            this.apiProvider,
                            this.checksProvider
                    ));
            this.dbProvider = DoubleCheck.provider(DatabaseFactory
                    .create(
                            dbModule,
                            this.appProvider
                    ));
            this.flagsProvider = DoubleCheck.provider(DatabaseRepositoryFactory
                    .create(
                            builderModule,
                            this.dbProvider,
                            this.workerFactoryProvider
                    ));
            // Scoped: the same object reaches fingerprintStoreProvider, cacheProvider and
            // injectSdk.
            this.retrofitProvider = DoubleCheck.provider(DeviceInfoFactory.create(builderModule));
            this.storageProvider = DoubleCheck.provider(ContextStoreFactory.create(
                    builderModule,
                    this.appProvider
            ));
            this.fingerprintStoreProvider = DoubleCheck.provider(
                    AppConfigFactory.create(
                            builderModule,
                            this.appProvider,
                            this.retrofitProvider
                    )
            );
            // Takes eight providers; all of them must already be assigned above this line.
            this.cacheProvider = DoubleCheck.provider(
                    ApiServiceFactory.create(
                            builderModule,
                            this.appProvider,
                            this.workerFactoryProvider,
                            this.fingerprintProvider,
                            this.flagsProvider,
                            this.retrofitProvider,
                            this.storageProvider,
                            this.fingerprintStoreProvider
                    )
            );
            // sdkConfigProvider is assigned inline so PayloadApiFactory and injectSdk share one
            // scoped instance.
            this.reportProvider = DoubleCheck.provider(PayloadApiFactory.create(
                    builderModule,
                    this.sdkConfigProvider = DoubleCheck.provider(ConfigFactory.create(builderModule))
            ));
            this.callbackProvider = DoubleCheck.provider(PayloadServiceFactory.create(
                    builderModule,
                    this.reportProvider
            ));
            // Depends on deviceIdProvider, which is assigned first in this method.
            this.workerProvider = DoubleCheck
                    .provider(TokenStoreFactory.create(
                            builderModule,
                            this.deviceIdProvider
                    ));
        }

        /**
         * Can be called for more than one SDK instance. Scoped objects are then shared between
         * them, except the EventRetryQueue.
         */
        @Override
        public void initialize(GarsatiaSDK sdkInstance) {
            injectSdk(sdkInstance);
        }

        /**
         * Not cached: each call builds a new EventRetryQueue. It still uses the scoped
         * FingerprintApi from sessionProvider.
         */
        private EventRetryQueue getConfig() {
            return BaseProviderFactory.provideString(
                    builderModule,
                    application,
                    appKey,
                    (FingerprintApi) this.sessionProvider.get()
            );
        }

        /**
         * Each cast must match what the provider's factory produces, or injection throws
         * ClassCastException.
         */
        private GarsatiaSDK injectSdk(GarsatiaSDK sdkInstance) {
            SdkInjector.inject(sdkInstance, (ContextProvider) deviceIdProvider.get());
            SdkInjector.inject(sdkInstance, (EventSender) workerFactoryProvider.get());
            SdkInjector.inject(sdkInstance, (FingerprintGenerator) cacheProvider.get());
            SdkInjector.inject(sdkInstance, (PayloadService) callbackProvider.get());
            SdkInjector.inject(sdkInstance, (SessionStore) flagsProvider.get());
            SdkInjector.inject(sdkInstance, (Digester) sdkConfigProvider.get());
            SdkInjector.inject(sdkInstance, (PermissionChecker) retrofitProvider.get());
            SdkInjector.inject(sdkInstance, (EmitterRegistry) workerProvider.get());
            // A fresh queue is built for each injected instance.
            SdkInjector.inject(sdkInstance, getConfig());
            return sdkInstance;
        }
    }
}
