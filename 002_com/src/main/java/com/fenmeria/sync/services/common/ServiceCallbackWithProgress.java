package com.fenmeria.sync.services.common;

/**
 * A service callback that also hears of each step before the end.
 *
 * @param <P> progress data
 */
public interface ServiceCallbackWithProgress<S, F, P> extends ServiceCallback<S, F> {
    void onProgress(P data);
}
