/*
 * Wraps a Callable so it can run on any executor that takes a Runnable, and hands its outcome to
 * the Callback.
 */
package com.adyen.threeds2.internal.api;

import java.util.concurrent.Callable;

/**
 * Runs a request and reports its result, or the exception that it threw, to a {@link Callback}.
 *
 * @param <T> the type of the result.
 */
public final class Executable<T> implements Runnable {

    private final Callback<T> callback;
    private final Callable<T> callable;

    public Executable(final Callback<T> callback, final Callable<T> callable) {
        this.callback = callback;
        this.callable = callable;
    }

    @Override
    public void run() {
        final T result;
        try {
            // onSuccess is called outside the try, so an exception thrown by the callback itself
            // is not caught and reported as a failure. The return after onFailure keeps onSuccess
            // from running as well.
            result = callable.call();
        } catch (final Exception exception) {
            callback.onFailure(exception);
            return;
        }
        callback.onSuccess(result);
    }
}
