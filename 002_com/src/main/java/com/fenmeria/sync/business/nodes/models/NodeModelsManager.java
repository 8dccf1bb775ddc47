/*
 * Fetches node models from a service on an executor thread, replaces each model's name with its
 * localized text and caches the list. The outcome is reported on the event bus. On success the
 * callback rewrites the names, stores the list through setModels and then posts
 * GetNodeModelsSuccessEvent. On failure it only logs and posts GetNodeModelsFailureEvent, ignoring
 * the Integer it receives. getModels reads the cached list, so it returns models only after a
 * successful load or an explicit setModels call.
 */
package com.fenmeria.sync.business.nodes.models;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.common.BusinessLog;
import com.fenmeria.sync.business.common.entities.NodeModel;
import com.fenmeria.sync.business.nodes.models.events.GetNodeModelsFailureEvent;
import com.fenmeria.sync.business.nodes.models.events.GetNodeModelsSuccessEvent;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.nodes.models.NodeModelsServiceInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;

public final class NodeModelsManager implements NodeModelsInterface {

    private static final String LOG_TAG = NodeModelsManager.class.getSimpleName();
    private final NodeModelsServiceInterface service;
    private final ExecutorService executor;
    private final EventBus eventBus;
    private final ResourceBundle resourceBundle;
    /**
     * Stays null until setModels runs. getModels copies this list, so calling it earlier throws
     * NullPointerException from the ArrayList copy constructor.
     */
    private ArrayList<NodeModel> models;

    public NodeModelsManager(final NodeModelsServiceInterface service, final EventBus eventBus, final ExecutorService executor, final ResourceBundle resourceBundle) {
        this.service = service;
        this.executor = executor;
        this.eventBus = eventBus;
        this.resourceBundle = resourceBundle;
    }

    @Override
    public void loadModels() {

        executor.execute(() -> service.selectModels(new ServiceCallback<ArrayList<NodeModel>, Integer>() {

            @Override
            public void onSuccess(final ArrayList<NodeModel> models) {

                // Each model's current name is used as a bundle key and replaced in place by its
                // translation. A missing key makes getString throw MissingResourceException, which
                // stops the loop before the list is stored.
                for (NodeModel nodeModel : models) {
                    nodeModel.setName(resourceBundle.getString(nodeModel.getName()));
                }

                setModels(models);

                final String message = resourceBundle.getString("node.models.load.success");
                BusinessLog.logDebug(LOG_TAG, message);
                eventBus.post(new GetNodeModelsSuccessEvent(message));
            }

            @Override
            public void onFailure(final Integer data) {
                final String message = resourceBundle.getString("node.models.load.failure");
                BusinessLog.logError(LOG_TAG, message);
                eventBus.post(new GetNodeModelsFailureEvent(message));
            }
        }));
    }

    @Override
    public void setModels(final ArrayList<NodeModel> models) {
        this.models = models;
    }

    @Override
    public ArrayList<NodeModel> getModels() {
        // Sorting a copy leaves the order of the cached list untouched. The NodeModel elements
        // themselves are shared with the cache, not cloned.
        final ArrayList<NodeModel> newList = new ArrayList<>(models);
        Collections.sort(newList);
        return newList;
    }
}
