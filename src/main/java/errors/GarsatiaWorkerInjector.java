package errors;

import app.network.FingerprintApi;
import com.garsatia.core.repository.GarsatiaWorker;
import coroutines.ContextProvider;
import dagger.MembersInjector;

/**
 * Static helpers that set fields on an existing GarsatiaWorker rather than through its constructor.
 */
public abstract class GarsatiaWorkerInjector implements MembersInjector<GarsatiaWorker> {
  public static void injectError(GarsatiaWorker obj, FingerprintApi fingerprintApi) {
    obj.fingerprintApi = fingerprintApi;
  }

  public static void injectContextProvider(GarsatiaWorker obj, ContextProvider contextProvider) {
    obj.contextProvider = contextProvider;
  }
}
