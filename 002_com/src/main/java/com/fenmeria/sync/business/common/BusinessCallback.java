/*
 * Generic callback that reports success, failure or progress, each with its own data type.
 */
package com.fenmeria.sync.business.common;

public interface BusinessCallback<S, F, P> {
    public void onSuccess(S data);
    public void onFailure(F data);
    public void onProgress(P progressData);
}
