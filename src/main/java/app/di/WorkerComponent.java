/*
 * Builds a smaller graph for background workers from only an app key. It creates two interceptors,
 * an HTTP client, a Retrofit client, a FingerprintApi and a context provider, all from one
 * NativeNetworkModule. builder() returns a factory whose createWorkerSdk rejects a null key, and
 * initialize(GarsatiaWorker) sets the API and context provider on a worker. Every provider is
 * scoped, so all workers injected through one component share one FingerprintApi and one
 * ContextProvider.
 */
package app.di;

import di.HeaderInterceptorFactory;
import di.HttpRetrofitFactory;
import di.LoggingInterceptorFactory;
import di.NativeNetworkModule;
import di.NativeContextProviderFactory;
import di.OkHttpClientFactory;
import di.NativeFingerprintApiFactory;

import app.network.FingerprintApi;

import coroutines.ContextProvider;

import com.garsatia.core.repository.GarsatiaWorker;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import errors.GarsatiaWorkerInjector;

public abstract class WorkerComponent {
    /**
     * Each call returns a new factory, and each createWorkerSdk call builds an independent
     * component.
     */
    public static WorkerSdk.WorkerSdkFactoryProvider builder() {
        return new WorkerComponentBuilder();
    }

    private static final class WorkerComponentBuilder
            implements WorkerSdk.WorkerSdkFactoryProvider {
        @Override
        public WorkerSdk createWorkerSdk(String appKey) {
            // Throws NullPointerException for a null key before the module is created.
            Preconditions.checkNotNull(appKey);
            return new WorkerComponentImpl(
                    new NativeNetworkModule(),
                    appKey
            );
        }
    }

    private static final class WorkerComponentImpl implements WorkerSdk {
        private final WorkerComponentImpl workerComponent;
        private Provider loggingInterceptorProvider;
        private Provider headerInterceptorProvider;
        private Provider keyProvider;
        private Provider okHttpClientProvider;
        private Provider retrofitProvider;
        private Provider fingerprintApiProvider;
        private Provider contextProvider;

        private WorkerComponentImpl(NativeNetworkModule networkModule, String appKey) {
            this.workerComponent = this;
            initialize(networkModule, appKey);
        }

        /**
         * Order matters: both interceptors must exist before the HTTP client captures them, and
         * the HTTP client and key must exist before the Retrofit provider captures them.
         */
        private void initialize(final NativeNetworkModule networkModule, String appKey) {
            this.loggingInterceptorProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(networkModule));
            this.headerInterceptorProvider = DoubleCheck.provider(HeaderInterceptorFactory.create(networkModule));
            this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(networkModule, loggingInterceptorProvider, headerInterceptorProvider));
            this.keyProvider = InstanceFactory.create(appKey);
            // retrofitProvider is assigned inside the argument list so it exists before
            // NativeFingerprintApiFactory captures it.
            this.fingerprintApiProvider = DoubleCheck.provider(NativeFingerprintApiFactory.create(networkModule, this.retrofitProvider = DoubleCheck.provider(HttpRetrofitFactory.create(networkModule, okHttpClientProvider, keyProvider))));
            this.contextProvider = DoubleCheck.provider(NativeContextProviderFactory.create(networkModule));
        }

        /**
         * Returns the same worker it was given, with two fields set through
         * GarsatiaWorkerInjector.
         */
        private GarsatiaWorker injectWorker(GarsatiaWorker worker) {
            GarsatiaWorkerInjector.injectFingerprintApi(worker, (FingerprintApi) fingerprintApiProvider.get());
            GarsatiaWorkerInjector.injectContextProvider(worker, (ContextProvider) contextProvider.get());
            return worker;
        }

        @Override
        public void initialize(GarsatiaWorker worker) {
            injectWorker(worker);
        }
    }
}
