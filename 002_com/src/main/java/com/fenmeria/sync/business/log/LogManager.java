/*
 * Runs log maintenance requests in the background and reports each result over the EventBus. Every
 * public method submits one task to the shared executor, which calls the matching log service
 * method with a callback. On success the callback looks up a fixed success key, logs the text at
 * debug level and posts a success event. On failure it looks up a fixed failure key, logs the text
 * at error level and posts a failure event. The methods have no ordering requirement between them,
 * and the service's Integer codes never change which message is chosen.
 */
package com.fenmeria.sync.business.log;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.common.BusinessLog;
import com.fenmeria.sync.business.log.events.ClearLogFailureEvent;
import com.fenmeria.sync.business.log.events.ClearLogSuccessEvent;
import com.fenmeria.sync.business.log.events.ExportLogFailureEvent;
import com.fenmeria.sync.business.log.events.ExportLogSuccessEvent;
import com.fenmeria.sync.business.log.events.GetLogLevelsFailureEvent;
import com.fenmeria.sync.business.log.events.GetLogLevelsSuccessEvent;
import com.fenmeria.sync.log.LogLevel;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.log.LogServiceInterface;

import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;

/**
 * Log manager.
 * Sitting between data services and business/application layer.
 */
public class LogManager implements LogInterface {
    /**
     * The simple class name serves as the tag for every BusinessLog call in this class.
     */
    private static final String LOG_TAG = LogManager.class.getSimpleName();
    /**
     * The service, executor, bus and bundle come from the constructor and are shared by all three
     * operations.
     */
    private final LogServiceInterface service;
    private final ExecutorService executor;
    private final EventBus eventBus;
    private final ResourceBundle resourceBundle;

    public LogManager(final LogServiceInterface service,
                      final EventBus eventBus,
                      final ExecutorService executor,
                      final ResourceBundle resourceBundle) {
        this.service = service;
        this.eventBus = eventBus;
        this.executor = executor;
        this.resourceBundle = resourceBundle;
    }

    @Override
    public void getLogLevels() {
        executor.execute(() -> {
            service.getLogLevels(new ServiceCallback<List<LogLevel>, Integer>() {
                @Override
                public void onSuccess(List<LogLevel> logLevels) {
                    // The level list from the service is posted as received, along with the
                    // localized success text.
                    String message = resourceBundle.getString("log.levels.load.success");
                    BusinessLog.logDebug(LOG_TAG, message);

                    eventBus.post(new GetLogLevelsSuccessEvent(message, logLevels));
                }

                @Override
                public void onFailure(Integer data) {
                    // Any failure code maps to the same message, and the event carries no level
                    // list.
                    String message = resourceBundle.getString("log.levels.load.failure");
                    BusinessLog.logError(LOG_TAG, message);

                    eventBus.post(new GetLogLevelsFailureEvent(message));
                }
            });
        });
    }

    @Override
    public void clear() {
        executor.execute(() -> {
            service.clear(new ServiceCallback<Integer, Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    // The Integer returned on success is not read; only the fixed key decides the
                    // text.
                    String message = resourceBundle.getString("log.clear.success");
                    BusinessLog.logDebug(LOG_TAG, message);

                    eventBus.post(new ClearLogSuccessEvent(message));
                }

                @Override
                public void onFailure(Integer data) {
                    // All clear failures produce the same text, whatever code the service returns.
                    String message = resourceBundle.getString("log.clear.failure");
                    BusinessLog.logError(LOG_TAG, message);

                    eventBus.post(new ClearLogFailureEvent(message));
                }
            });
        });
    }

    @Override
    public void export(final String filePath) {
        executor.execute(() -> {
            // The file path is passed to the service exactly as the caller supplied it; any
            // checking of the path happens in the service.
            service.export(filePath, new ServiceCallback<Integer, Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    String message = resourceBundle.getString("log.export.success");
                    BusinessLog.logDebug(LOG_TAG, message);

                    eventBus.post(new ExportLogSuccessEvent(message));
                }

                @Override
                public void onFailure(Integer data) {
                    // An export failure posts only the localized text, so subscribers do not
                    // receive the path or the service's code.
                    String message = resourceBundle.getString("log.export.failure");
                    BusinessLog.logError(LOG_TAG, message);

                    eventBus.post(new ExportLogFailureEvent(message));
                }
            });
        });
    }
}
