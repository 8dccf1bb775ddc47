/*
 * Connects the install UI layer to the install data service without blocking the caller. Each
 * public method submits a task to the shared executor and returns at once. That task calls the
 * service with a callback, and the service answers with an Integer status code. The callback turns
 * the outcome into an event posted on the shared Guava EventBus, so callers learn the result only
 * by subscribing to these event types. Failure codes are mapped to resource-bundle keys, and the
 * localized text is carried inside the failure event.
 */
package com.fenmeria.sync.business.install;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.common.entities.InstallData;
import com.fenmeria.sync.business.install.events.InstallFailureEvent;
import com.fenmeria.sync.business.install.events.InstallSuccessEvent;
import com.fenmeria.sync.business.install.events.InstallationTestFailureEvent;
import com.fenmeria.sync.business.install.events.InstallationTestMasterFailureEvent;
import com.fenmeria.sync.business.install.events.InstallationTestSuccessEvent;
import com.fenmeria.sync.business.install.events.UpdateDbFailureEvent;
import com.fenmeria.sync.business.install.events.UpdateDbSuccesEvent;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.install.InstallServiceInterface;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;

/**
 * Install manager.
 * Sitting between data services and business/application layer.
 */
public class InstallManager implements InstallInterface {
    /**
     * All four fields are supplied by the caller and shared with whatever else uses the same
     * executor, bus and bundle.
     */
    private final InstallServiceInterface service;
    private final ExecutorService executor;
    private final EventBus eventBus;
    private final ResourceBundle resourceBundle;

    public InstallManager(final InstallServiceInterface service,
                          final EventBus eventBus,
                          final ExecutorService executor,
                          final ResourceBundle resourceBundle) {
        this.service = service;
        this.eventBus = eventBus;
        this.executor = executor;
        this.resourceBundle = resourceBundle;
    }

    @Override
    public void testInstall() {
        executor.execute(() -> {
            service.testInstall(new ServiceCallback<Integer, Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    eventBus.post(new InstallationTestSuccessEvent());
                }

                @Override
                public void onFailure(Integer data) {
                    // The fallback key covers any code not listed below; for example, -999 keeps
                    // the unknown-error text.
                    String message = "install.test.error.unknown";

                    // Switching on the Integer unboxes it, so a null code would throw
                    // NullPointerException before any event is posted.
                    switch (data) {
                        case -1000:
                            message = "install.test.error.local.connection.failed";
                            break;
                        case -1001:
                            message = "install.test.error.master.connection.failed";
                            eventBus.post(new InstallationTestMasterFailureEvent(resourceBundle.getString(message)));
                            // Returning here means code -1001 posts only the master-specific
                            // event, while -1000 breaks out and posts the generic test failure
                            // event with the local-connection text.
                            return;
                    }

                    eventBus.post(new InstallationTestFailureEvent(resourceBundle.getString(message)));
                }
            });
        });
    }

    @Override
    public void install(final InstallData installData) {
        executor.execute(() -> {
            service.install(installData, new ServiceCallback<Integer, Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    eventBus.post(new InstallSuccessEvent());
                }

                @Override
                public void onFailure(Integer data) {
                    // Codes -1000 through -1004 each choose their own key, and any other code
                    // keeps the unknown key; every case ends in the same InstallFailureEvent type.
                    String message = "install.error.unknown";

                    switch (data) {
                        case -1000:
                            message = "install.error.local.connection.failed";
                            break;
                        case -1001:
                            message = "install.error.master.connection.failed";
                            break;
                        case -1002:
                            message = "install.error.install.connection.failed";
                            break;
                        case -1003:
                            message = "install.error.database.creation.failed";
                            break;
                        case -1004:
                            message = "install.error.tables.creation.failed";
                            break;
                    }

                    // ResourceBundle.getString throws MissingResourceException if the chosen key
                    // is absent, and in that case no event is posted.
                    eventBus.post(new InstallFailureEvent(resourceBundle.getString(message)));
                }
            });
        });
    }

    @Override
    public void updateDb(final ArrayList<String> nodeIps) {
        executor.execute(() -> {
            // Besides the callback, the service receives the node address list and the JVM's
            // os.name property, which is read on the executor thread.
            service.updateDb(new ServiceCallback<Integer, Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    eventBus.post(new UpdateDbSuccesEvent());
                }

                @Override
                public void onFailure(Integer data) {
                    // The failure code is not inspected, so every failure produces the same
                    // message.
                    eventBus.post(new UpdateDbFailureEvent(resourceBundle.getString("db.update.failure")));
                }
            }, nodeIps, System.getProperty("os.name"));
        });
    }

    @Override
    public void setMasterIp(final String masterIpAddress) {
        executor.execute(() -> {
            service.setMasterIp(masterIpAddress, new ServiceCallback<Integer, Integer>() {
                @Override
                public void onSuccess(Integer data) {
                    // Success posts the same InstallSuccessEvent that install() uses, so
                    // subscribers cannot tell the two operations apart by event type.
                    eventBus.post(new InstallSuccessEvent());
                }

                @Override
                public void onFailure(Integer data) {
                    String message = "install.error.unknown";

                    // Only -1001 has its own key here; every other code reports the unknown
                    // install error.
                    switch (data) {
                        case -1001:
                            message = "install.error.master.connection.failed";
                            break;
                    }

                    eventBus.post(new InstallFailureEvent(resourceBundle.getString(message)));
                }
            });
        });
    }
}
