/*
 * Turns ProgressCallerInterface calls into BusinessCallback calls. Final outcomes go to onSuccess
 * or onFailure with the message unchanged. Every other text call becomes BusinessProgressData with
 * a SUCCESS, DEFAULT or FAILURE type and, where given, a highlighted flag; the default forms
 * without a flag pass no type and leave it to BusinessProgressData. The node variants first pass
 * the summary through TranslationHelper with the bundle, filling #nodeName# and, when a status is
 * given, #nodeStatus#. nodeStatusUpdate instead sends a NodeProgressData of type STATUS carrying a
 * Node built from the connection's id and the status.
 */
package com.fenmeria.sync.business.sync.common;

import com.fenmeria.sync.business.common.BusinessCallback;
import com.fenmeria.sync.business.common.BusinessProgressData;
import com.fenmeria.sync.business.common.NodeProgressData;
import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.business.common.events.ProgressEventType;
import com.fenmeria.sync.common.translation.TranslationHelper;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;

import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

public class ProgressCaller
        implements ProgressCallerInterface {

    /**
     * Protected, so subclasses send through the same callback and bundle.
     */
    protected BusinessCallback callback;
    /**
     * Read only by the node variants, to translate the summary and the status code.
     */
    protected ResourceBundle resourceBundle;

    public ProgressCaller (BusinessCallback callback, ResourceBundle resourceBundle) {
        this.callback = callback;
        this.resourceBundle = resourceBundle;
    }

    @Override
    public void success(@NotNull String message) {
        // The message goes out as given; only the node variants translate text.
        callback.onSuccess(message);
    }

    @Override
    public void failure(@NotNull String message) {
        callback.onFailure(message);
    }

    @Override
    public void successProgress(@NotNull String progressSummary) {
        // No highlighted flag is passed, so BusinessProgressData's own value for it applies.
        callback.onProgress(new BusinessProgressData(progressSummary, ProgressEventType.SUCCESS));
    }

    @Override
    public void successProgress(@NotNull String progressSummary, boolean highlighted) {
        callback.onProgress(new BusinessProgressData(progressSummary, ProgressEventType.SUCCESS, highlighted));
    }

    @Override
    public void defaultProgress(@NotNull String progressSummary) {
        // Uses the one-argument constructor, so the event type is whatever BusinessProgressData
        // sets by default, unlike the highlighted overload that names DEFAULT.
        callback.onProgress(new BusinessProgressData(progressSummary));
    }

    @Override
    public void defaultProgress(@NotNull String progressSummary, boolean highlighted) {
        callback.onProgress(new BusinessProgressData(progressSummary, ProgressEventType.DEFAULT, highlighted));
    }

    @Override
    public void failureProgress(@NotNull String progressSummary) {
        // Same as successProgress without a flag, but typed FAILURE.
        callback.onProgress(new BusinessProgressData(progressSummary, ProgressEventType.FAILURE));
    }

    @Override
    public void failureProgress(@NotNull String progressSummary, boolean highlighted) {
        callback.onProgress(new BusinessProgressData(progressSummary, ProgressEventType.FAILURE, highlighted));
    }

    @Override
    public void nodeSuccessProgress(@NotNull String progressSummary, @NotNull ServiceNodeConnection nodeConnection,
                                    int status) {
        // #nodeName# becomes the name, a space and the number, so name North with number 3 gives
        // "North 3". #nodeStatus# gets TranslationHelper's text for the status code from the same
        // bundle. The @NotNull annotations are not checked here, so a null nodeConnection fails at
        // getName().
        callback.onProgress(new BusinessProgressData(TranslationHelper.translateAndReplace(
                resourceBundle,
                progressSummary,
                new String[] { "#nodeName#", "#nodeStatus#" },
                new String[] { nodeConnection.getName() + " " + nodeConnection.getNumber(),
                        TranslationHelper.translate(resourceBundle, status) }
        ), ProgressEventType.SUCCESS));
    }

    @Override
    public void nodeSuccessProgress(@NotNull String progressSummary, @NotNull ServiceNodeConnection nodeConnection) {
        // Without a status only the #nodeName# pair is passed for replacement; a #nodeStatus#
        // token in the summary gets no value from this call.
        callback.onProgress(new BusinessProgressData(TranslationHelper.translateAndReplace(
                resourceBundle,
                progressSummary,
                new String[] { "#nodeName#" },
                new String[] { nodeConnection.getName() + " " + nodeConnection.getNumber() }
        ), ProgressEventType.SUCCESS));
    }

    @Override
    public void nodeSuccessProgress(@NotNull String progressSummary, @NotNull ServiceNodeConnection nodeConnection,
                                    boolean highlighted) {
        // Same substitution as the two-argument form, with the highlighted flag added to the
        // SUCCESS data.
        callback.onProgress(new BusinessProgressData(TranslationHelper.translateAndReplace(
                resourceBundle,
                progressSummary,
                new String[] { "#nodeName#" },
                new String[] { nodeConnection.getName() + " " + nodeConnection.getNumber() }
        ), ProgressEventType.SUCCESS, highlighted));
    }

    @Override
    public void nodeDefaultProgress(@NotNull String progressSummary, @NotNull ServiceNodeConnection nodeConnection,
                                    int status) {
        // Passes no event type, so the type comes from BusinessProgressData's default, unlike the
        // highlighted overload below that names DEFAULT.
        callback.onProgress(new BusinessProgressData(TranslationHelper.translateAndReplace(
                resourceBundle,
                progressSummary,
                new String[] { "#nodeName#", "#nodeStatus#" },
                new String[] { nodeConnection.getName() + " " + nodeConnection.getNumber(),
                        TranslationHelper.translate(resourceBundle, status) }
        )));
    }

    @Override
    public void nodeDefaultProgress(@NotNull String progressSummary, @NotNull ServiceNodeConnection nodeConnection,
                                    int status, boolean highlighted) {
        callback.onProgress(new BusinessProgressData(TranslationHelper.translateAndReplace(
                resourceBundle,
                progressSummary,
                new String[] { "#nodeName#", "#nodeStatus#" },
                new String[] { nodeConnection.getName() + " " + nodeConnection.getNumber(),
                        TranslationHelper.translate(resourceBundle, status) }
        ), ProgressEventType.DEFAULT, highlighted));
    }

    @Override
    public void nodeDefaultProgress(@NotNull String progressSummary, @NotNull ServiceNodeConnection nodeConnection) {
        // Also passes no event type, like the status form above.
        callback.onProgress(new BusinessProgressData(TranslationHelper.translateAndReplace(
                resourceBundle,
                progressSummary,
                new String[] { "#nodeName#" },
                new String[] { nodeConnection.getName() + " " + nodeConnection.getNumber() }
        )));
    }

    @Override
    public void nodeDefaultProgress(@NotNull String progressSummary, @NotNull ServiceNodeConnection nodeConnection,
                                    boolean highlighted) {
        callback.onProgress(new BusinessProgressData(TranslationHelper.translateAndReplace(
                resourceBundle,
                progressSummary,
                new String[] { "#nodeName#" },
                new String[] { nodeConnection.getName() + " " + nodeConnection.getNumber() }
        ), ProgressEventType.DEFAULT, highlighted));
    }

    @Override
    public void nodeFailureProgress(@NotNull String progressSummary, @NotNull ServiceNodeConnection nodeConnection,
                                    int status) {
        // Same two-token substitution as nodeSuccessProgress with a status, sent as FAILURE.
        callback.onProgress(new BusinessProgressData(TranslationHelper.translateAndReplace(
                resourceBundle,
                progressSummary,
                new String[] { "#nodeName#", "#nodeStatus#" },
                new String[] { nodeConnection.getName() + " " + nodeConnection.getNumber(),
                        TranslationHelper.translate(resourceBundle, status) }
        ), ProgressEventType.FAILURE));
    }

    @Override
    public void nodeFailureProgress(@NotNull String progressSummary, @NotNull ServiceNodeConnection nodeConnection,
                                    int status, boolean highlighted) {
        callback.onProgress(new BusinessProgressData(TranslationHelper.translateAndReplace(
                resourceBundle,
                progressSummary,
                new String[] { "#nodeName#", "#nodeStatus#" },
                new String[] { nodeConnection.getName() + " " + nodeConnection.getNumber(),
                        TranslationHelper.translate(resourceBundle, status) }
        ), ProgressEventType.FAILURE, highlighted));
    }

    @Override
    public void nodeFailureProgress(@NotNull String progressSummary, @NotNull ServiceNodeConnection nodeConnection) {
        // Only #nodeName# is filled, sent as FAILURE without a highlighted flag.
        callback.onProgress(new BusinessProgressData(TranslationHelper.translateAndReplace(
                resourceBundle,
                progressSummary,
                new String[] { "#nodeName#" },
                new String[] { nodeConnection.getName() + " " + nodeConnection.getNumber() }
        ), ProgressEventType.FAILURE));
    }

    @Override
    public void nodeFailureProgress(@NotNull String progressSummary, @NotNull ServiceNodeConnection nodeConnection,
                                    boolean highlighted) {
        callback.onProgress(new BusinessProgressData(TranslationHelper.translateAndReplace(
                resourceBundle,
                progressSummary,
                new String[] { "#nodeName#" },
                new String[] { nodeConnection.getName() + " " + nodeConnection.getNumber() }
        ), ProgressEventType.FAILURE, highlighted));
    }

    @Override
    public void nodeStatusUpdate(@NotNull ServiceNodeConnection nodeConnection, int status) {
        // Only id and status are set on the builder; this update carries no message text and is
        // not translated. A null nodeConnection fails at getId().
        Node.Builder nodeBuilder = new Node.Builder();
        nodeBuilder.setId(nodeConnection.getId());
        nodeBuilder.setStatus(status);
        callback.onProgress(new NodeProgressData(ProgressEventType.STATUS, nodeBuilder.build()));
    }
}
