/*
 * Keeps the current PreferencesData in memory and keeps it in step with a preferences service,
 * reporting each outcome on the event bus with a localized message. load asks the service for the
 * data and, on success, caches it with setData before posting GetPreferencesSuccessEvent. update
 * sends new data and caches it only when the service reports success, so a failed update leaves
 * the previous data in place. Failures are logged and posted as their own events, and the Integer
 * passed to onFailure is ignored.
 */
package com.fenmeria.sync.business.preferences;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.common.BusinessLog;
import com.fenmeria.sync.business.common.entities.PreferencesData;
import com.fenmeria.sync.business.preferences.events.GetPreferencesFailureEvent;
import com.fenmeria.sync.business.preferences.events.GetPreferencesSuccessEvent;
import com.fenmeria.sync.business.preferences.events.UpdatePreferencesFailureEvent;
import com.fenmeria.sync.business.preferences.events.UpdatePreferencesSuccessEvent;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.preferences.PreferencesServiceInterface;

import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;

public final class PreferencesManager implements PreferencesInterface {

    private static final String LOG_TAG = PreferencesManager.class.getSimpleName();
    private final PreferencesServiceInterface service;
    private final ExecutorService executor;
    private final EventBus eventBus;
    private final ResourceBundle resourceBundle;
    /**
     * Null until a load or update succeeds or setData is called, so getData can return null.
     */
    private PreferencesData preferencesData;

    public PreferencesManager(final PreferencesServiceInterface service, final EventBus eventBus,final ExecutorService executor, ResourceBundle resourceBundle) {
        this.service = service;
        this.executor = executor;
        this.eventBus = eventBus;
        this.resourceBundle = resourceBundle;
    }

    @Override
    public void load() {
        // Unlike update, this call is not submitted to the executor; the service is invoked on the
        // thread that calls load.
        service.select(new ServiceCallback<PreferencesData, Integer>() {

            @Override
            public void onSuccess(final PreferencesData data) {
                setData(data);
                final String message = resourceBundle.getString("preferences.load.success");
                BusinessLog.logDebug(LOG_TAG, message);
                eventBus.post(new GetPreferencesSuccessEvent(message));
            }

            @Override
            public void onFailure(final Integer data) {
                final String message = resourceBundle.getString("preferences.load.failure");
                BusinessLog.logError(LOG_TAG, message);
                eventBus.post(new GetPreferencesFailureEvent(message));
            }
        });
    }

    @Override
    public void update(final PreferencesData preferencesData) {
        // The service call runs on an executor thread, so this method returns before the result is
        // known. Callers learn the result only through the posted events.
        executor.execute(() -> service.update(preferencesData, new ServiceCallback<Integer, Integer>() {

            @Override
            public void onSuccess(final Integer data) {
                // The cached data becomes the very object passed to update, not anything the
                // service returns.
                setData(preferencesData);
                final String message = resourceBundle.getString("preferences.update.success");
                BusinessLog.logDebug(LOG_TAG, message);
                eventBus.post(new UpdatePreferencesSuccessEvent(message));
            }

            @Override
            public void onFailure(final Integer data) {
                final String message = resourceBundle.getString("preferences.update.failure");
                BusinessLog.logError(LOG_TAG, message);
                eventBus.post(new UpdatePreferencesFailureEvent(message));
            }
        }));
    }

    @Override
    public PreferencesData getData() {
        return this.preferencesData;
    }

    @Override
    public void setData(final PreferencesData preferencesData) {
        this.preferencesData = preferencesData;
    }
}
