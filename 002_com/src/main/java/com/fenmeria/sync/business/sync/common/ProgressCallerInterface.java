/*
 * Defines the callbacks that a running operation reports through; ToolsInterface.execute takes one
 * as its only required argument. There are two whole-operation outcomes, success and failure, and
 * progress messages in three tones: success, default and failure. Most progress methods have an
 * overload that adds an isSelected flag. The node variants tie the message to one
 * ServiceNodeConnection and may add an int nodeProgress. The interface sets no order in which
 * these calls must be made.
 */
package com.fenmeria.sync.business.sync.common;

import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;

import org.jetbrains.annotations.NotNull;

/**
 * Interface for the ProgressCaller classes to trigger the appropriate mechanisms when progress/success
 * signals are received
 */
public interface ProgressCallerInterface {

    /**
     * Reports the outcome of the whole operation with only a message; the progress methods below
     * report individual steps.
     */
    void success(@NotNull String message);

    void failure(@NotNull String message);

    void successProgress(@NotNull String message);

    /**
     * The isSelected overload lets the caller mark this message; the one-argument form leaves the
     * flag to the implementation.
     */
    void successProgress(@NotNull String message, boolean isSelected);

    void defaultProgress(@NotNull String message);

    void defaultProgress(@NotNull String message, boolean isSelected);

    void failureProgress(@NotNull String message);

    void failureProgress(@NotNull String message, boolean isSelected);

    /**
     * Node-scoped progress ties the message to one ServiceNodeConnection, and nodeProgress passes
     * an int for that node whose range the interface does not fix.
     */
    void nodeSuccessProgress(
            @NotNull String message,
            @NotNull ServiceNodeConnection serviceNodeConnection,
            int nodeProgress
    );

    void nodeSuccessProgress(
            @NotNull String message,
            @NotNull ServiceNodeConnection serviceNodeConnection
    );

    void nodeSuccessProgress(
            @NotNull String message,
            @NotNull ServiceNodeConnection serviceNodeConnection,
            boolean isSelected
    );

    void nodeDefaultProgress(
            @NotNull String message,
            @NotNull ServiceNodeConnection serviceNodeConnection,
            int nodeProgress
    );

    void nodeDefaultProgress(
            @NotNull String message,
            @NotNull ServiceNodeConnection serviceNodeConnection,
            int nodeProgress,
            boolean isSelected
    );

    void nodeDefaultProgress(
            @NotNull String message,
            @NotNull ServiceNodeConnection serviceNodeConnection
    );

    void nodeDefaultProgress(
            @NotNull String message,
            @NotNull ServiceNodeConnection serviceNodeConnection,
            boolean isSelected
    );

    void nodeFailureProgress(
            @NotNull String message,
            @NotNull ServiceNodeConnection serviceNodeConnection,
            int nodeProgress
    );

    void nodeFailureProgress(
            @NotNull String message,
            @NotNull ServiceNodeConnection serviceNodeConnection,
            int nodeProgress,
            boolean isSelected
    );

    void nodeFailureProgress(
            @NotNull String message,
            @NotNull ServiceNodeConnection serviceNodeConnection
    );

    void nodeFailureProgress(
            @NotNull String message,
            @NotNull ServiceNodeConnection serviceNodeConnection,
            boolean isSelected
    );

    /**
     * The only member without a message; it passes a new progress value for a node on its own.
     */
    void nodeStatusUpdate(
            @NotNull ServiceNodeConnection serviceNodeConnection,
            int nodeProgress
    );

}
