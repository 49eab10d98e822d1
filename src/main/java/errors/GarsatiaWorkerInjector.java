package errors;

import app.network.FingerprintApi;
import com.garsatia.core.repository.GarsatiaWorker;
import coroutines.ContextProvider;
import dagger.MembersInjector;

/**
 * Static helpers that set fields on an existing GarsatiaWorker rather than through its constructor.
 */
public abstract class GarsatiaWorkerInjector implements MembersInjector<GarsatiaWorker> {
  public static void injectFingerprintApi(GarsatiaWorker instance, FingerprintApi fingerprintApi) {
    instance.fingerprintApi = fingerprintApi;
  }

  public static void injectContextProvider(GarsatiaWorker instance, ContextProvider contextProvider) {
    instance.contextProvider = contextProvider;
  }
}
