/*
 * Builds the main SDK's object graph from an Application and an app key, then injects it into a
 * GarsatiaSDK instance. factory() hands out a factory whose createSdk checks both arguments,
 * creates the three modules and constructs SdkComponentImpl, whose constructor wires every
 * provider field once. Most providers are wrapped in DoubleCheck, so each builds its object on the
 * first get() and returns that same object afterwards, per component. The app key and application
 * are wrapped as fixed instances. The first get() calls happen in injectSdk, which pulls each
 * dependency and hands it to SdkInjector.
 */
package app.di;

import di.FingerprintGeneratorFactory;
import di.ConnectivityProviderFactory;
import di.RootCheckerFactory;
import di.FingerprintRequestFactory;
import di.CacheFactory;
import di.ContextProviderFactory;
import di.DigesterFactory;
import di.DatabaseFactory;
import di.DatabaseModule;
import di.SessionStoreFactory;
import di.PermissionCheckerFactory;
import di.ApiClientFactory;
import di.FingerprintApiFactory;
import di.InterceptorFactory;
import di.RootDetectorFactory;
import di.ModuleProvider;
import di.NetworkInterceptorFactory;
import di.NetworkModule;
import di.SessionGeneratorFactory;
import di.PayloadServiceFactory;
import di.RequestSenderFactory;
import di.SecureOkHttpClientFactory;
import di.EventTrackerFactory;
import di.SharedPreferencesFactory;
import di.DeviceChecksFactory;
import di.LocationProviderFactory;
import di.EmitterRegistryFactory;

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

public abstract class SdkComponent {
    /**
     * Returns a new factory on each call. Every createSdk call builds a separate component with
     * its own set of scoped instances.
     */
    public static GarsatiaInitializer.SdkFactoryProvider factory() {
        return new SdkComponentFactory();
    }

    private static final class SdkComponentFactory implements GarsatiaInitializer.SdkFactoryProvider {
        @Override
        public GarsatiaInitializer createSdk(Application application, String appKey) {
            // Preconditions.checkNotNull throws NullPointerException on a null argument, so a null
            // application or app key fails here, before any module is created.
            Preconditions.checkNotNull(application);
            Preconditions.checkNotNull(appKey);
            return new SdkComponentImpl(
                    new ModuleProvider(),
                    new NetworkModule(),
                    new DatabaseModule(),
                    application,
                    appKey
            );
        }
    }

    /**
     * Holds one provider per dependency. The wiring order in initialize matters because each
     * factory receives provider fields that must already be assigned.
     */
    private static final class SdkComponentImpl implements GarsatiaInitializer {
        private final SdkComponentImpl sdkComponent;
        /**
         * builderModule, application and appKey are kept as fields because getFingerprintRequest
         * needs them after initialize has returned.
         */
        private final ModuleProvider builderModule;
        private final Application application;
        private final String appKey;
        /**
         * The providers are raw types, so each get() result is cast to its concrete type where it
         * is used, as in injectSdk.
         */
        private Provider apiClientProvider;
        private Provider contextProvider;
        private Provider emitterRegistryProvider;
        private Provider cacheProvider;
        private Provider appProvider;
        private Provider appKeyProvider;
        private Provider okHttpClientProvider;
        private Provider locationProvider;
        private Provider requestSenderProvider;
        private Provider permissionCheckerProvider;
        private Provider eventTrackerProvider;
        private Provider loggingInterceptorProvider;
        private Provider headerInterceptorProvider;
        private Provider sharedPreferencesProvider;
        private Provider dbProvider;
        private Provider sessionStoreProvider;
        private Provider payloadServiceProvider;
        private Provider fingerprintApiProvider;
        private Provider fingerprintGeneratorProvider;
        private Provider sessionGeneratorProvider;
        private Provider digesterProvider;
        private Provider rootDetectorProvider;
        private Provider connectivityProvider;
        private Provider deviceChecksProvider;
        private Provider rootCheckerProvider;

        private SdkComponentImpl(
                ModuleProvider builderModule,
                NetworkModule networkModule,
                DatabaseModule dbModule,
                Application application,
                String appKey) {
            this.sdkComponent = this;

            this.builderModule = builderModule;
            this.application = application;
            this.appKey = appKey;
            // Called last, after the fields are stored; the wiring itself works only from the
            // parameters.
            this.initialize(builderModule, networkModule, dbModule, application, appKey);
        }

        private void initialize(
                ModuleProvider builderModule,
                NetworkModule networkModule,
                DatabaseModule dbModule,
                Application application,
                String appKey
        ) {
            this.contextProvider = DoubleCheck.provider(ContextProviderFactory.create(builderModule));
            // InstanceFactory returns the same given object on every get(), so the key and
            // application need no DoubleCheck.
            this.appKeyProvider = InstanceFactory.create(appKey);
            this.appProvider = InstanceFactory.create(application);
            // Needs appProvider, so it must follow the line that assigns it; a provider field read
            // before assignment would be passed as null.
            this.cacheProvider = DoubleCheck.provider(CacheFactory.create(networkModule, appProvider));
            this.loggingInterceptorProvider = DoubleCheck.provider(InterceptorFactory.create(networkModule));
            this.headerInterceptorProvider = DoubleCheck.provider(NetworkInterceptorFactory.create(networkModule));
            // okHttpClientProvider is assigned inside the argument list, so it exists before
            // ApiClientFactory captures it.
            this.apiClientProvider = DoubleCheck.provider(ApiClientFactory.create(
                    networkModule,
                    this.okHttpClientProvider = DoubleCheck.provider(SecureOkHttpClientFactory.create(
                            networkModule,
                            this.appProvider,
                            this.cacheProvider,
                            this.loggingInterceptorProvider,
                            this.headerInterceptorProvider
                    )),
                    this.appKeyProvider
            ));
            // Scoped, so requestSenderProvider and getFingerprintRequest both receive the same
            // FingerprintApi.
            this.fingerprintApiProvider = DoubleCheck
                    .provider(FingerprintApiFactory.create(
                            builderModule,
                            this.apiClientProvider
                    ));
            // Not wrapped in DoubleCheck, so every get() builds a new instance. Its only consumer
            // here is the scoped eventTrackerProvider, which calls it once.
            this.requestSenderProvider = RequestSenderFactory.create(
                    builderModule,
                    this.appProvider,
                    this.appKeyProvider,
                    this.fingerprintApiProvider
            );
            this.eventTrackerProvider = DoubleCheck
                    .provider(EventTrackerFactory
                            .create(
                                    builderModule,
                                    this.appKeyProvider,
                                    this.appKeyProvider,
                                    this.appProvider,
                                    this.requestSenderProvider
                            ));
            // The root checker feeds the root detector, and the detector plus shared preferences
            // feed deviceChecksProvider. That is why these three lines come before
            // deviceChecksProvider.
            this.rootCheckerProvider = DoubleCheck.provider(RootCheckerFactory.create(builderModule));
            this.rootDetectorProvider = DoubleCheck.provider(RootDetectorFactory.create(
                    builderModule,
                    this.appProvider,
                    this.rootCheckerProvider
            ));
            this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory
                    .create(
                            builderModule,
                            this.appProvider
                    ));
            this.deviceChecksProvider = DoubleCheck.provider(DeviceChecksFactory
                    .create(
                            builderModule,
                            this.rootDetectorProvider,
                            this.sharedPreferencesProvider
                    ));
            // One database instance per component, reached through sessionStoreProvider.
            this.dbProvider = DoubleCheck.provider(DatabaseFactory
                    .create(
                            dbModule,
                            this.appProvider
                    ));
            // The session store uses the database and the event tracker, so both must be assigned
            // above.
            this.sessionStoreProvider = DoubleCheck.provider(SessionStoreFactory
                    .create(
                            builderModule,
                            this.dbProvider,
                            this.eventTrackerProvider
                    ));
            // Scoped: the same object reaches connectivityProvider, fingerprintGeneratorProvider
            // and injectSdk.
            this.permissionCheckerProvider = DoubleCheck.provider(PermissionCheckerFactory.create(builderModule));
            // The only consumer in this component is fingerprintGeneratorProvider.
            this.locationProvider = DoubleCheck.provider(LocationProviderFactory.create(
                    builderModule,
                    this.appProvider
            ));
            this.connectivityProvider = DoubleCheck.provider(
                    ConnectivityProviderFactory.create(
                            builderModule,
                            this.appProvider,
                            this.permissionCheckerProvider
                    )
            );
            // Takes seven providers, so it must stay below all of them. Moving it earlier would
            // pass still-null fields such as deviceChecksProvider or connectivityProvider.
            this.fingerprintGeneratorProvider = DoubleCheck.provider(
                    FingerprintGeneratorFactory.create(
                            builderModule,
                            this.appProvider,
                            this.eventTrackerProvider,
                            this.deviceChecksProvider,
                            this.sessionStoreProvider,
                            this.permissionCheckerProvider,
                            this.locationProvider,
                            this.connectivityProvider
                    )
            );
            // digesterProvider is assigned inline so SessionGeneratorFactory and injectSdk share
            // one scoped instance.
            this.sessionGeneratorProvider = DoubleCheck.provider(SessionGeneratorFactory.create(
                    builderModule,
                    this.digesterProvider = DoubleCheck.provider(DigesterFactory.create(builderModule))
            ));
            // Receives the scoped session generator, which in turn holds the scoped digester that
            // injectSdk also injects.
            this.payloadServiceProvider = DoubleCheck.provider(PayloadServiceFactory.create(
                    builderModule,
                    this.sessionGeneratorProvider
            ));
            // Depends on contextProvider, which is assigned first in this method.
            this.emitterRegistryProvider = DoubleCheck
                    .provider(EmitterRegistryFactory.create(
                            builderModule,
                            this.contextProvider
                    ));
        }

        /**
         * The public entry point. The overload with modules is private and runs only from the
         * constructor.
         */
        @Override
        public void initialize(GarsatiaSDK sdkInstance) {
            injectSdk(sdkInstance);
        }

        /**
         * Not cached: each call builds a new EventRetryQueue. It still uses the scoped
         * FingerprintApi from fingerprintApiProvider.
         */
        private EventRetryQueue getFingerprintRequest() {
            // Passes the stored application and appKey directly rather than through appProvider
            // and appKeyProvider.
            return FingerprintRequestFactory.provideFingerprintRequest(
                    builderModule,
                    application,
                    appKey,
                    (FingerprintApi) this.fingerprintApiProvider.get()
            );
        }

        /**
         * Each first get() on a scoped provider builds its whole chain. For example,
         * eventTrackerProvider.get() builds the request sender, then FingerprintApi, then the API
         * client, then the HTTP client with its cache and interceptors. Later injections reuse
         * those objects. Returns the same instance it was given.
         */
        private GarsatiaSDK injectSdk(GarsatiaSDK sdkInstance) {
            SdkInjector.inject(sdkInstance, (ContextProvider) contextProvider.get());
            SdkInjector.inject(sdkInstance, (EventSender) eventTrackerProvider.get());
            SdkInjector.inject(sdkInstance, (FingerprintGenerator) fingerprintGeneratorProvider.get());
            SdkInjector.inject(sdkInstance, (PayloadService) payloadServiceProvider.get());
            SdkInjector.inject(sdkInstance, (SessionStore) sessionStoreProvider.get());
            SdkInjector.inject(sdkInstance, (Digester) digesterProvider.get());
            SdkInjector.inject(sdkInstance, (PermissionChecker) permissionCheckerProvider.get());
            SdkInjector.inject(sdkInstance, (EmitterRegistry) emitterRegistryProvider.get());
            // A fresh EventRetryQueue is built on each injectSdk call, unlike every other value
            // injected here.
            SdkInjector.inject(sdkInstance, getFingerprintRequest());
            return sdkInstance;
        }
    }
}
