/*
 * Declares the two lifecycle callbacks that every presenter must implement.
 */
package com.fenmeria.sync.ui.common;

public interface BasePresenter {
    void onInitialize();
    void onFinalize();
}
