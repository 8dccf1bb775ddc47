/*
 * Presenter for the tools form: it checks and saves tools settings, starts a status reset, a full
 * sync of the selected node, and log clearing or export, then reflects the results in the view.
 * Each action marks the form busy by disabling buttons and posting ShowProgressEvent, then calls a
 * service through the view's accessors. The answer comes back as a success or failure event on the
 * UI or library bus; the matching @Subscribe handler hands its work to the view's event handler
 * context, which hides progress and re-enables buttons. Dashboard selection events keep the
 * current node and the button state in step, and fullSync depends on that node. The flag set in
 * update is read again when the update succeeds.
 */
package com.fenmeria.sync.ui.tools;

import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.business.common.entities.ToolsData;
import com.fenmeria.sync.business.language.events.GetLanguagesFailureEvent;
import com.fenmeria.sync.business.language.events.GetLanguagesSuccessEvent;
import com.fenmeria.sync.business.log.events.ClearLogFailureEvent;
import com.fenmeria.sync.business.log.events.ClearLogSuccessEvent;
import com.fenmeria.sync.business.log.events.ExportLogFailureEvent;
import com.fenmeria.sync.business.log.events.ExportLogSuccessEvent;
import com.fenmeria.sync.business.log.events.GetLogLevelsFailureEvent;
import com.fenmeria.sync.business.log.events.GetLogLevelsSuccessEvent;
import com.fenmeria.sync.business.nodes.events.DiscoverNodesSuccessEvent;
import com.fenmeria.sync.business.sync.events.StatusResetFailureEvent;
import com.fenmeria.sync.business.sync.events.StatusResetSuccessEvent;
import com.fenmeria.sync.business.sync.events.SyncFailureEvent;
import com.fenmeria.sync.business.sync.events.SyncSuccessEvent;
import com.fenmeria.sync.business.tools.events.GetToolsFailureEvent;
import com.fenmeria.sync.business.tools.events.GetToolsSuccessEvent;
import com.fenmeria.sync.business.tools.events.UpdateToolsFailureEvent;
import com.fenmeria.sync.business.tools.events.UpdateToolsSuccessEvent;
import com.fenmeria.sync.ui.common.FormattingUtils;
import com.fenmeria.sync.ui.common.entities.LogType;
import com.fenmeria.sync.ui.common.entities.NodeFormValues;
import com.fenmeria.sync.ui.common.events.ClearLogEvent;
import com.fenmeria.sync.ui.common.events.DashboardClearSelectionEvent;
import com.fenmeria.sync.ui.common.events.DashboardNodeSelectionEvent;
import com.fenmeria.sync.ui.common.events.DashboardNodeSelectionMultipleEvent;
import com.fenmeria.sync.ui.common.events.DashboardSelectionEmpty;
import com.fenmeria.sync.ui.common.events.HideProgressEvent;
import com.fenmeria.sync.ui.common.events.LogEvent;
import com.fenmeria.sync.ui.common.events.ShowProgressEvent;
import com.fenmeria.sync.ui.common.events.TableEmptyEvent;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class ToolsPresenter implements ToolsContract.Presenter {

    private ToolsContract.View view;
    /**
     * Set by update and read only by onUpdateToolsSuccessEvent, so it always describes the latest
     * accepted update.
     */
    private boolean needsLanguageRestart = false;
    /**
     * Dashboard node that fullSync targets; it stays null until a DashboardNodeSelectionEvent
     * arrives and is reset by DashboardClearSelectionEvent.
     */
    private NodeFormValues node = null;
    private String userPass = "";

    public ToolsPresenter(ToolsContract.View view) {
        this.view = view;
        // Both buses are registered before the language and log-level requests below, so their
        // success and failure events reach this presenter's handlers.
        this.view.getUIEventBus().register(this);
        this.view.getLibEventBus().register(this);
        view.getLanguage().getLanguages();
        view.getLog().getLogLevels();
    }

    @Override
    public void onInitialize() {
        view.getTools().load();
    }

    @Override
    public void onFinalize() {
        view.getLibEventBus().unregister(this);
        view.getUIEventBus().unregister(this);
        // After this, every method and handler dereferences a null view, so onFinalize must be the
        // last call made on this presenter.
        view = null;
    }

    @Override
    public void update(ToolsData preferencesData) {
        String inputErrors = validateInputs(preferencesData);
        // validateInputs returns "" for valid input and a localized message otherwise, so an empty
        // result means success.
        boolean validationSuccess = inputErrors.isEmpty();
        if (validationSuccess) {
            view.setButtonsDisabled(true);
            view.getUIEventBus().post(new ShowProgressEvent());
            // Compares the stored language with the submitted one before update is called;
            // differing values make the success handler show the restart notice, equal ones
            // suppress it.
            needsLanguageRestart = !view.getTools().getData().getLanguage()
                    .equals(preferencesData.getLanguage());
            view.getTools().update(preferencesData
            );
        } else {
            // On failure nothing is sent to the service, so the form is kept usable and the
            // localized message from validateInputs becomes the error body.
            view.setButtonsDisabled(false);
            view.getUIEventBus().post(new HideProgressEvent());
            view.showValidationError(
                    view.getUIResourceBundle().getString("app.error.title"),
                    view.getUIResourceBundle().getString("preferences.error.validation"),
                    inputErrors
            );
        }
    }

    @Override
    public void cancel() {
        // Discards unsaved edits by pushing the service's stored data back into the form.
        view.setToolsData(view.getTools().getData());
    }

    @Override
    public void resetStatus() {
        view.setButtonsDisabled(true);
        // The log is cleared before progress shows, so the view then holds only this run's
        // outcome, which onStatusResetSuccessEvent or onStatusResetFailureEvent writes.
        view.getUIEventBus().post(new ClearLogEvent());
        view.getUIEventBus().post(new ShowProgressEvent());
        view.getSync().resetStatus();
    }

    @Override
    public void fullSync() {
        ArrayList<Long> NodeID = new ArrayList<>();
        view.setButtonsDisabled(true);
        view.getUIEventBus().post(new ClearLogEvent());
        view.getUIEventBus().post(new ShowProgressEvent());
        // The node id is held as a string and parsed here, for example "42" becomes 42L;
        // Long.parseLong throws NumberFormatException on text that is not a number.
        if(getNode() != null) {
            NodeID.add(Long.parseLong(getNode().getId()));
        }else{
            // With no selected node, the busy state just set is undone and no sync request is
            // made.
            view.setButtonsDisabled(false);
            view.getUIEventBus().post(new HideProgressEvent());
            return;
        }
        // The list holds at most one id, added just above, so index 0 is the selected node.
        view.getSync().fullSync(NodeID.get(0));
    }

    @Override
    public void clearDBLog() {
        view.setButtonsDisabled(true);
        view.getUIEventBus().post(new ClearLogEvent());
        view.getUIEventBus().post(new ShowProgressEvent());
        // The outcome arrives through onClearLogSuccessEvent or onClearLogFailureEvent.
        view.getLog().clear();
    }

    @Override
    public void selectDBTables() {
        view.setButtonsDisabled(true);
        view.getUIEventBus().post(new ClearLogEvent());
        view.getUIEventBus().post(new ShowProgressEvent());
    }

    @Override
    public void fileDBLog(String filePath) {
        view.setButtonsDisabled(true);
        view.getUIEventBus().post(new ClearLogEvent());
        view.getUIEventBus().post(new ShowProgressEvent());
        // The outcome arrives through onExportLogSuccessEvent or onExportLogFailureEvent.
        view.getLog().export(filePath);
    }

    @Override
    public void fieldChanged() {
    }

    @Subscribe
    public void onGetToolsSuccessEvent(GetToolsSuccessEvent event) {
        // Bus handlers pass their view work to the event handler context instead of touching the
        // view directly, and each handler below follows the same pattern.
        view.getEventHandlerContext()
                .runOnThread(
                        () -> view.setToolsData(view.getTools().getData())
                );
    }

    @Subscribe
    public void onGetToolsFailureEvent(GetToolsFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() ->
        {
        });
    }

    @Subscribe
    public void onUpdateToolsSuccessEvent(UpdateToolsSuccessEvent event) {
        // The form is refreshed from the saved data first; progress is then hidden and buttons
        // enabled before any restart notice appears.
        view.getEventHandlerContext().runOnThread(() -> {
            view.setToolsData(view.getTools().getData());
            view.getUIEventBus().post(new HideProgressEvent());
            view.setButtonsDisabled(false);
           // True only if update saw a language change, for example after moving from one language
           // to another.
           if (needsLanguageRestart) {
                view.showInformation(
                        view.getUIResourceBundle().getString("app.info.title"),
                        view.getUIResourceBundle().getString(
                                "preferences.info.language.subtitle"
                        ),
                        view.getUIResourceBundle().getString(
                                "preferences.info.language.content"
                        )
                );
            }
        });
    }

    @Subscribe
    public void onUpdateToolsFailureEvent(UpdateToolsFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.getUIEventBus().post(new HideProgressEvent());
            view.setButtonsDisabled(false);
        });
    }

    @Subscribe
    public void onStatusResetSuccessEvent(StatusResetSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            // The service's message goes to the view's log as a success entry; the failure
            // handlers below post the same event with LogType.FAILURE.
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.SUCCESS, true));
            view.getUIEventBus().post(new HideProgressEvent());
            view.setButtonsDisabled(false);
        });
    }

    @Subscribe
    public void onStatusResetFailureEvent(StatusResetFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.FAILURE, true));
            view.getUIEventBus().post(new HideProgressEvent());
            view.setButtonsDisabled(false);
        });
    }

    @Subscribe
    public void onSyncSuccessEvent(SyncSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
               view.getUIEventBus().post(new HideProgressEvent());
               view.setButtonsDisabled(false);
        });
    }

    @Subscribe
    public void onSyncFailureEvent(SyncFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
        view.getUIEventBus().post(new HideProgressEvent());
        view.setButtonsDisabled(false);
        });
    }

    @Subscribe
    public void onClearLogSuccessEvent(ClearLogSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.SUCCESS, true));
            view.getUIEventBus().post(new HideProgressEvent());
            view.setButtonsDisabled(false);
        });
    }

    @Subscribe
    public void onClearLogFailureEvent(ClearLogFailureEvent event) {
        view.getEventHandlerContext().runOnThread(
                () -> {
                    view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.FAILURE, true));
                    view.getUIEventBus().post(new HideProgressEvent());
                    view.setButtonsDisabled(false);
                }
        );
    }

    @Subscribe
    public void onExportLogSuccessEvent(ExportLogSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.SUCCESS, true));
            view.getUIEventBus().post(new HideProgressEvent());
            view.setButtonsDisabled(false);
        });
    }

    @Subscribe
    public void onExportLogFailureEvent(ExportLogFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.FAILURE, true));
            view.getUIEventBus().post(new HideProgressEvent());
            view.setButtonsDisabled(false);
        });
    }

    @Subscribe
    public void onGetLanguageSuccessEvent(GetLanguagesSuccessEvent event) {

        view.getEventHandlerContext().runOnThread(
                () -> {
                    // The stored tools data is applied again once the language choices are in
                    // place, so the form can show the saved selection among them.
                    view.setLanguages(event.getLanguages());
                    view.setToolsData(view.getTools().getData());
                }
        );
    }

    @Subscribe
    public void onGetLanguagesFailureEvent(GetLanguagesFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() ->
        {
        });
    }

    @Subscribe
    public void onGetLogLevelsSuccessEvent(GetLogLevelsSuccessEvent event) {

        view.getEventHandlerContext().runOnThread(
                () -> {
                    // The same re-apply happens after the log levels arrive, because either list
                    // may come in first.
                    view.setLogLevels(event.getLogLevels());
                    view.setToolsData(view.getTools().getData());
                }
        );
    }

    @Subscribe
    public void onGetLogLevelsFailureEvent(GetLogLevelsFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() ->{ view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.FAILURE, true));
        });
    }

    /**
     * Returns an empty string when the inputs are valid, otherwise the localized error message.
     */
    @NotNull
    private String validateInputs(@NotNull ToolsData preferencesData) {
        String errorKey = "";
        // An empty address is checked before its format, so "" yields the empty-address key and
        // never reaches FormattingUtils.validateIp.
        if (preferencesData.getMasterIpAddress().isEmpty()) {
            errorKey = "preferences.ip.address.empty";
        } else if (!FormattingUtils.validateIp(preferencesData.getMasterIpAddress())) {
            errorKey = "preferences.ip.address.invalid";
        } else {
            // A valid address returns "" here without a resource bundle lookup.
            return errorKey;
        }
        // The key is resolved to localized text, which update shows as the validation error body.
        String errorMessage = this.view.getUIResourceBundle().getString(errorKey);
        return errorMessage;
    }

    @Subscribe
    public void onDashboardClearSelectionEvent(DashboardClearSelectionEvent event) {
        // Only the stored node is dropped; button state is left unchanged, so fullSync's null
        // check guards this case.
        view.getEventHandlerContext().runOnThread(
                () -> node = null
        );
    }
    @Subscribe
    public void onDashboardNodeSelectionEvent(DashboardNodeSelectionEvent event) {
        view.getEventHandlerContext().runOnThread(() ->
        {
            // The selected node is stored and the action buttons are enabled for it.
            node = event.getNode();
            view.setButtonsDisabled(false);
        });
    }

    @Subscribe
    public void onDashboardSelectionEmpty(DashboardSelectionEmpty event) {
        view.getEventHandlerContext().runOnThread(() ->
        {
            // An empty selection disables the buttons but keeps the stored node.
            view.setButtonsDisabled(true);
        });
    }

    @Subscribe
    public void onDashboardNodeSelectionMultipleEvent(DashboardNodeSelectionMultipleEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            // Only a selection of two or more nodes disables the buttons; a single node leaves
            // them as they are.
            if (event.getNodes().size() > 1) {
                view.setButtonsDisabled(true);
            }
        });
    }

    @Override
    public NodeFormValues getNode() { return node; }

    @Override
    public String getUserPassword() {
        return userPass;
    }

    @Subscribe
    public void onTableEmptyEvent(TableEmptyEvent event) {
        view.getEventHandlerContext().runOnThread(() ->
        {
            // An empty table disables the action buttons.
            view.setButtonsDisabled(true);
        });

    }

    @Subscribe
    public void onDiscoverNodesSuccessEvent(DiscoverNodesSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() ->
        {
            // A successful node discovery disables the action buttons until a node is selected
            // again through onDashboardNodeSelectionEvent.
            view.setButtonsDisabled(true);
        });

    }

}
