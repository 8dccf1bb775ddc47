/*
 * Forwards the calls of ProgressCallerInterface, made by a merge process, to a single
 * BusinessCallback. success and failure pass the message straight through. Each progress variant
 * wraps the message in BusinessProgressData with a SUCCESS, DEFAULT or FAILURE type and an
 * optional highlight flag. The node variants first run the message through TranslationHelper with
 * the resource bundle. There #nodeName# becomes the node's name and number joined by a space, and
 * #nodeStatus#, when a status is given, becomes the translated status code. Variants that omit the
 * type or the flag leave it to BusinessProgressData's shorter constructors.
 */
package com.fenmeria.sync.business.salesmerge.common;

import com.fenmeria.sync.business.common.BusinessCallback;
import com.fenmeria.sync.business.common.BusinessProgressData;
import com.fenmeria.sync.business.common.events.ProgressEventType;
import com.fenmeria.sync.common.translation.TranslationHelper;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;

import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;

/**
 * implementation of progress caller interface
 */
public class ProgressCaller implements ProgressCallerInterface {

    /**
     * Receives every call, and is raw-typed. SalesMergeManager passes one typed on String messages
     * and BusinessProgressData.
     */
    protected BusinessCallback callback;
    /**
     * Used only by the node variants, to translate the template and the status code. The plain
     * variants pass messages on untranslated and leave lookup to the callback.
     */
    protected ResourceBundle resourceBundle;

    public ProgressCaller(final BusinessCallback callback, final ResourceBundle resourceBundle) {
        this.callback = callback;
        this.resourceBundle = resourceBundle;
    }

    @Override
    public void success(@NotNull String message) {
        // Terminal outcome, forwarded unchanged. In SalesMergeManager this ends the run.
        callback.onSuccess(message);
    }

    @Override
    public void failure(@NotNull String message) {
        // Terminal failure, forwarded unchanged. No progress data is built for it.
        callback.onFailure(message);
    }

    @Override
    public void successProgress(@NotNull String message) {
        // Uses the two-argument constructor, so the highlight flag takes BusinessProgressData's
        // default.
        callback.onProgress(new BusinessProgressData(message, ProgressEventType.SUCCESS));
    }

    @Override
    public void successProgress(@NotNull String message, final boolean isHighlighted) {
        callback.onProgress(new BusinessProgressData(message, ProgressEventType.SUCCESS, isHighlighted));
    }

    @Override
    public void defaultProgress(@NotNull String message) {
        // Only the message is given, so the type and the flag both come from
        // BusinessProgressData's one-argument constructor.
        callback.onProgress(new BusinessProgressData(message));
    }

    @Override
    public void defaultProgress(@NotNull String message, final boolean isHighlighted) {
        // DEFAULT is named explicitly because passing the flag needs the three-argument
        // constructor.
        callback.onProgress(new BusinessProgressData(message, ProgressEventType.DEFAULT, isHighlighted));
    }

    @Override
    public void failureProgress(@NotNull String message) {
        // Becomes an error-level log entry in SalesMergeManager, but unlike failure it does not
        // end the run.
        callback.onProgress(new BusinessProgressData(message, ProgressEventType.FAILURE));
    }

    @Override
    public void failureProgress(@NotNull String message, final boolean isHighlighted) {
        callback.onProgress(new BusinessProgressData(message, ProgressEventType.FAILURE, isHighlighted));
    }

    @Override
    public void nodeSuccessProgress(@NotNull String message, @NotNull final ServiceNodeConnection nodeConnection, final int status) {
        // Example: for a node named Shop with number 4, #nodeName# becomes "Shop 4". #nodeStatus#
        // takes the status code translated through the bundle, and the template itself is
        // translated first.
        callback.onProgress(new BusinessProgressData(
                TranslationHelper.translateAndReplace(resourceBundle, message, new String[]{"#nodeName#", "#nodeStatus#"},
                        new String[]{nodeConnection.getName() + " " + nodeConnection.getNumber(), TranslationHelper.translate(resourceBundle, status)}),
                ProgressEventType.SUCCESS));
    }

    @Override
    public void nodeSuccessProgress(@NotNull String message, @NotNull final ServiceNodeConnection nodeConnection, final int status,
                                    final boolean isHighlighted) {

        // Same two replacements as the three-argument variant, with the highlight flag passed on
        // as well.
        callback.onProgress(new BusinessProgressData(
                TranslationHelper.translateAndReplace(resourceBundle, message, new String[]{"#nodeName#", "#nodeStatus#"},
                        new String[]{nodeConnection.getName() + " " + nodeConnection.getNumber(), TranslationHelper.translate(resourceBundle, status)}),
                ProgressEventType.SUCCESS, isHighlighted));
    }

    @Override
    public void nodeSuccessProgress(@NotNull String message, @NotNull final ServiceNodeConnection nodeConnection) {
        // Without a status, only #nodeName# is in the replacement list.
        callback.onProgress(new BusinessProgressData(TranslationHelper
                .translateAndReplace(resourceBundle, message, new String[]{"#nodeName#"}, new String[]{nodeConnection.getName() + " " + nodeConnection.getNumber()}),
                ProgressEventType.SUCCESS));
    }

    @Override
    public void nodeSuccessProgress(@NotNull String message, @NotNull final ServiceNodeConnection nodeConnection, final boolean isHighlighted) {
        // Name-only replacement, with an explicit SUCCESS type and flag.
        callback.onProgress(new BusinessProgressData(TranslationHelper
                .translateAndReplace(resourceBundle, message, new String[]{"#nodeName#"}, new String[]{nodeConnection.getName() + " " + nodeConnection.getNumber()}),
                ProgressEventType.SUCCESS, isHighlighted));
    }

    @Override
    public void nodeDefaultProgress(@NotNull String message, @NotNull final ServiceNodeConnection nodeConnection, final int status) {
        // The text goes through the one-argument constructor, so its type is
        // BusinessProgressData's default and not an explicit DEFAULT.
        callback.onProgress(new BusinessProgressData(
                TranslationHelper.translateAndReplace(resourceBundle, message, new String[]{"#nodeName#", "#nodeStatus#"},
                        new String[]{nodeConnection.getName() + " " + nodeConnection.getNumber(), TranslationHelper.translate(resourceBundle, status)})));
    }

    @Override
    public void nodeDefaultProgress(@NotNull String message, @NotNull final ServiceNodeConnection nodeConnection, final int status,
                                    final boolean isHighlighted) {
        // Here DEFAULT is explicit because the highlight flag must be passed.
        callback.onProgress(new BusinessProgressData(
                TranslationHelper.translateAndReplace(resourceBundle, message, new String[]{"#nodeName#", "#nodeStatus#"},
                        new String[]{nodeConnection.getName() + " " + nodeConnection.getNumber(), TranslationHelper.translate(resourceBundle, status)}),
                ProgressEventType.DEFAULT, isHighlighted));
    }

    @Override
    public void nodeDefaultProgress(@NotNull String message, @NotNull final ServiceNodeConnection nodeConnection) {
        // Name-only replacement, with type and flag left to BusinessProgressData's defaults.
        callback.onProgress(new BusinessProgressData(TranslationHelper
                .translateAndReplace(resourceBundle, message, new String[]{"#nodeName#"}, new String[]{nodeConnection.getName() + " " + nodeConnection.getNumber()})));
    }

    @Override
    public void nodeDefaultProgress(@NotNull String message, @NotNull final ServiceNodeConnection nodeConnection, final boolean isHighlighted) {
        // Name-only replacement, with DEFAULT named so the flag can be passed.
        callback.onProgress(new BusinessProgressData(TranslationHelper
                .translateAndReplace(resourceBundle, message, new String[]{"#nodeName#"}, new String[]{nodeConnection.getName() + " " + nodeConnection.getNumber()}),
                ProgressEventType.DEFAULT, isHighlighted));
    }

    @Override
    public void nodeFailureProgress(@NotNull String message, @NotNull final ServiceNodeConnection nodeConnection, final int status) {
        // Marked FAILURE, which SalesMergeManager logs as an error. The node name and status are
        // filled in as in the success variants.
        callback.onProgress(new BusinessProgressData(
                TranslationHelper.translateAndReplace(resourceBundle, message, new String[]{"#nodeName#", "#nodeStatus#"},
                        new String[]{nodeConnection.getName() + " " + nodeConnection.getNumber(), TranslationHelper.translate(resourceBundle, status)}),
                ProgressEventType.FAILURE));
    }

    @Override
    public void nodeFailureProgress(@NotNull String message, @NotNull final ServiceNodeConnection nodeConnection, final int status,
                                    final boolean isHighlighted) {
        // Failure with name and status replaced, plus the highlight flag.
        callback.onProgress(new BusinessProgressData(
                TranslationHelper.translateAndReplace(resourceBundle, message, new String[]{"#nodeName#", "#nodeStatus#"},
                        new String[]{nodeConnection.getName() + " " + nodeConnection.getNumber(), TranslationHelper.translate(resourceBundle, status)}),
                ProgressEventType.FAILURE, isHighlighted));
    }

    @Override
    public void nodeFailureProgress(@NotNull String message, @NotNull final ServiceNodeConnection nodeConnection) {
        // Failure with only #nodeName# replaced.
        callback.onProgress(new BusinessProgressData(TranslationHelper
                .translateAndReplace(resourceBundle, message, new String[]{"#nodeName#"}, new String[]{nodeConnection.getName() + " " + nodeConnection.getNumber()}),
                ProgressEventType.FAILURE));
    }

    @Override
    public void nodeFailureProgress(@NotNull String message, @NotNull final ServiceNodeConnection nodeConnection, final boolean isHighlighted) {
        // Failure with only #nodeName# replaced, plus the highlight flag.
        callback.onProgress(new BusinessProgressData(TranslationHelper
                .translateAndReplace(resourceBundle, message, new String[]{"#nodeName#"}, new String[]{nodeConnection.getName() + " " + nodeConnection.getNumber()}),
                ProgressEventType.FAILURE, isHighlighted));
    }
}
