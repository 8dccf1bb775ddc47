/*
 * Declares the reporting calls a merge process makes while it runs. There is one terminal success
 * or failure, and plain progress messages in three kinds: success, default and failure. Node
 * variants take a ServiceNodeConnection and an optional integer status to fill into the message.
 * Each kind comes with and without an isHighlighted flag, so an implementation must supply every
 * overload.
 */
package com.fenmeria.sync.business.salesmerge.common;

import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;

import org.jetbrains.annotations.NotNull;

/**
 * interface for progress caller
 */
public interface ProgressCallerInterface {

    /**
     * Reports the end of a run; in SalesMergeManager this clears the process.
     */
    void success(@NotNull final String message);

    /**
     * Reports a run that ended in failure; in SalesMergeManager this also clears the process.
     */
    void failure(@NotNull final String message);


    /**
     * Progress calls report steps along the way; in SalesMergeManager they only post progress
     * events.
     */
    void successProgress(@NotNull final String message);

    void successProgress(@NotNull final String message, final boolean isHighlighted);

    void defaultProgress(@NotNull final String message);

    void defaultProgress(@NotNull final String message, final boolean isHighlighted);

    void failureProgress(@NotNull final String message);

    void failureProgress(@NotNull final String message, final boolean isHighlighted);

    /**
     * The connection's name and number identify the node in the message, and status is an integer
     * code the implementation turns into text.
     */
    void nodeSuccessProgress(@NotNull final String message, @NotNull final ServiceNodeConnection nodeConnection, final int status);

    void nodeSuccessProgress(@NotNull final String message, @NotNull final ServiceNodeConnection nodeConnection, final int status,
                             final boolean isHighlighted);

    void nodeSuccessProgress(@NotNull final String message, @NotNull final ServiceNodeConnection nodeConnection);

    void nodeSuccessProgress(@NotNull final String message, @NotNull final ServiceNodeConnection nodeConnection, final boolean isHighlighted);


    /**
     * Same node arguments as the success variants, with neutral progress.
     */
    void nodeDefaultProgress(@NotNull final String message, @NotNull final ServiceNodeConnection nodeConnection, final int status);

    void nodeDefaultProgress(@NotNull final String message, @NotNull final ServiceNodeConnection nodeConnection, final int status,
                             final boolean isHighlighted);

    void nodeDefaultProgress(@NotNull final String message, @NotNull final ServiceNodeConnection nodeConnection);

    void nodeDefaultProgress(@NotNull final String message, @NotNull final ServiceNodeConnection nodeConnection, final boolean isHighlighted);


    /**
     * Same node arguments, marked as a failure step that does not end the run.
     */
    void nodeFailureProgress(@NotNull final String message, @NotNull final ServiceNodeConnection nodeConnection, final int status);

    void nodeFailureProgress(@NotNull final String message, @NotNull final ServiceNodeConnection nodeConnection, final int status,
                             final boolean isHighlighted);

    void nodeFailureProgress(@NotNull final String message, @NotNull final ServiceNodeConnection nodeConnection);

    void nodeFailureProgress(@NotNull final String message, @NotNull final ServiceNodeConnection nodeConnection, final boolean isHighlighted);

}
