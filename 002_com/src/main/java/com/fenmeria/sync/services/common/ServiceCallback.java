package com.fenmeria.sync.services.common;

/**
 * Outcome of a service call: onSuccess with the data, or onFailure with the failure data (an error
 * code in every service).
 *
 * @param <S> success data
 * @param <F> failure data
 */
public interface ServiceCallback<S, F> {
    void onSuccess(S data);

    void onFailure(F data);
}
