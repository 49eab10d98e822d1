/*
 * Executable calls exactly one of the two methods per run, passing either the result or the
 * exception.
 */
package com.adyen.threeds2.internal.api;

/**
 * Notified of the outcome of a request run by an {@link Executable}.
 *
 * @param <T> the type of the result.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onFailure(Exception exception);
}
