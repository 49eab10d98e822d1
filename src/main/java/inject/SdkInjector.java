/*
 * Writes dependencies into the matching fields of an already-built GarsatiaSDK, with one static
 * overload per dependency type. Java picks the overload by the compile-time type of the second
 * argument, so each type reaches exactly one field: a Digester goes to randomNumbersGenerator and
 * an EventRetryQueue to fingerprintRequest, whatever the parameter is called. Each call stands
 * alone, so the calls may run in any order.
 */
package inject;

import app.fingerprint.FingerprintGenerator;
import app.payload.PayloadService;
import app.permission.PermissionChecker;
import app.ratelimit.EmitterRegistry;
import com.garsatia.core.GarsatiaSDK;
import coroutines.ContextProvider;
import dagger.MembersInjector;
import device2.SessionStore;
import digest.Digester;
import errors.EventRetryQueue;
import errors.EventSender;

/**
 * Static helpers that set the @Inject fields of an existing GarsatiaSDK, one per injected type.
 */
public abstract class SdkInjector implements MembersInjector<GarsatiaSDK> {
  /**
   * Each overload only assigns its field, so a null argument leaves that field null and a second
   * call for the same type replaces the first value.
   */
  public static void inject(GarsatiaSDK instance, ContextProvider coroutineContextProvider) {
    instance.coroutineContextProvider = coroutineContextProvider;
  }

  public static void inject(GarsatiaSDK instance, EventSender eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void inject(GarsatiaSDK instance, FingerprintGenerator fingerprintGenerator) {
    instance.fingerprintGenerator = fingerprintGenerator;
  }

  public static void inject(GarsatiaSDK instance, PayloadService payloadGenerator) {
    instance.payloadGenerator = payloadGenerator;
  }

  public static void inject(GarsatiaSDK instance, SessionStore deviceIdWrapper) {
    instance.deviceIdWrapper = deviceIdWrapper;
  }

  public static void inject(GarsatiaSDK instance, Digester randomNumbersGenerator) {
    instance.randomNumbersGenerator = randomNumbersGenerator;
  }

  public static void inject(GarsatiaSDK instance, PermissionChecker permissionsManager) {
    instance.permissionsManager = permissionsManager;
  }

  public static void inject(GarsatiaSDK instance, EmitterRegistry rateLimit) {
    instance.rateLimit = rateLimit;
  }

  public static void inject(GarsatiaSDK instance, EventRetryQueue fingerprintRequest) {
    instance.fingerprintRequest = fingerprintRequest;
  }
}
