/*
 * Drives the preferences screen from user actions and bus events. It registers on the UI and
 * library event buses at construction, issues requests to the preferences, sync and log services,
 * and restores the buttons and hides progress when the matching success or failure event arrives.
 * Each event handler hops onto the UI thread through the view's event handler context before
 * touching widgets. It also tracks the dashboard node that full sync needs. onFinalize must be
 * called to unregister from both buses; after it the view is null and no other method may run.
 */
package com.fenmeria.sync.ui.preferences;

import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.business.common.entities.PreferencesData;
import com.fenmeria.sync.business.language.events.GetLanguagesFailureEvent;
import com.fenmeria.sync.business.language.events.GetLanguagesSuccessEvent;
import com.fenmeria.sync.business.log.events.ClearLogFailureEvent;
import com.fenmeria.sync.business.log.events.ClearLogSuccessEvent;
import com.fenmeria.sync.business.log.events.ExportLogFailureEvent;
import com.fenmeria.sync.business.log.events.ExportLogSuccessEvent;
import com.fenmeria.sync.business.log.events.GetLogLevelsFailureEvent;
import com.fenmeria.sync.business.log.events.GetLogLevelsSuccessEvent;
import com.fenmeria.sync.business.nodes.events.DiscoverNodesSuccessEvent;
import com.fenmeria.sync.business.preferences.events.GetPreferencesFailureEvent;
import com.fenmeria.sync.business.preferences.events.GetPreferencesSuccessEvent;
import com.fenmeria.sync.business.preferences.events.UpdatePreferencesFailureEvent;
import com.fenmeria.sync.business.preferences.events.UpdatePreferencesSuccessEvent;
import com.fenmeria.sync.business.sync.events.StatusResetFailureEvent;
import com.fenmeria.sync.business.sync.events.StatusResetSuccessEvent;
import com.fenmeria.sync.business.sync.events.SyncFailureEvent;
import com.fenmeria.sync.business.sync.events.SyncSuccessEvent;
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

public class PreferencesPresenter implements PreferencesContract.Presenter {

    private PreferencesContract.View view;
    /**
     * Set by update when the chosen language differs from the stored one; the update success
     * handler reads it to show the restart notice.
     */
    private boolean needsLanguageRestart;
    /**
     * Null until a single-node selection arrives, and null again after the dashboard selection is
     * cleared.
     */
    private NodeFormValues node = null;

    public PreferencesPresenter(PreferencesContract.View view) {
        needsLanguageRestart = false;

        this.view = view;

        // Registration comes before the language and log-level requests below, so their result
        // events reach this presenter.
        this.view.getUIEventBus().register(this);
        this.view.getLibEventBus().register(this);

        // Both calls only start requests; the results come back as language and log-level events,
        // each of which also refills the form.
        view.getLanguage().getLanguages();
        view.getLog().getLogLevels();
    }

    @Override
    public void onInitialize() {
        // The loaded data reaches the form through the get-preferences success handler, not
        // through this call.
        view.getPreferences().load();
    }

    @Override
    public void onFinalize() {
        // Unregister before nulling the view, because unregistering needs the view's buses.
        view.getLibEventBus().unregister(this);
        view.getUIEventBus().unregister(this);

        view = null;
    }

    @Override
    public void update(PreferencesData preferencesData) {
        // Validation checks only the master IP address; an empty string back means it passed.
        String inputErrors = validateInputs(preferencesData);
        boolean validationSuccess = inputErrors.isEmpty();

        if (validationSuccess) {
            // Buttons stay disabled and progress stays shown until the update success or failure
            // event restores them.
            view.setButtonsDisabled(true);
            view.getUIEventBus().post(new ShowProgressEvent());

            // Computed from the stored data before the update request is issued; the stored
            // language must be non-null.
            needsLanguageRestart = !view.getPreferences().getData().getLanguage().equals(preferencesData.getLanguage());

            view.getPreferences().update(preferencesData);
        }
        else {
            // A failed validation re-enables the buttons and hides any progress, so the user can
            // correct the form and save again.
            view.setButtonsDisabled(false);
            view.getUIEventBus().post(new HideProgressEvent());
            view.showValidationError(view.getUIResourceBundle().getString("app.error.title"), view.getUIResourceBundle().getString("preferences.error.validation"), inputErrors);
        }
    }

    @Override
    public void cancel() {
        // Reverts the form to the stored data, which discards unsaved edits; with nothing left to
        // save, save and cancel are disabled.
        view.setPreferencesData(view.getPreferences().getData());
        view.setSaveButtonDisabled(true);
        view.setCancelButtonDisabled(true);
    }

    @Override
    public void resetStatus() {
        // Same start sequence as the other long actions: disable the buttons, clear the log pane,
        // show progress, then issue the request; the status-reset result event undoes it.
        view.setButtonsDisabled(true);
        view.getUIEventBus().post(new ClearLogEvent());
        view.getUIEventBus().post(new ShowProgressEvent());

        view.getSync().resetStatus();
    }
    @Override
    public void fullSync() {
        ArrayList<Long> nodeID = new ArrayList<>();
        // With no node selected, no sync request is made, so neither the buttons nor the progress
        // change: no result event would restore them.
        if(getNode()!=null) {
            view.setButtonsDisabled(true);
            view.getUIEventBus().post(new ClearLogEvent());
            view.getUIEventBus().post(new ShowProgressEvent());
            // Only one id is sent: for example, a node id of "42" is parsed to 42L and passed to
            // fullSync. A non-numeric id makes parseLong throw NumberFormatException.
            nodeID.add(Long.parseLong(getNode().getId()));
            view.getSync().fullSync(nodeID.get(0));
        }
    }

    @Override
    public void clearDBLog() {
        view.setButtonsDisabled(true);
        view.getUIEventBus().post(new ClearLogEvent());
        view.getUIEventBus().post(new ShowProgressEvent());

        view.getLog().clear();
    }

    @Override
    public void selectDBTables() {
        // Prepares the UI the same way as the other long actions but calls no service.
        view.setButtonsDisabled(true);

        view.getUIEventBus().post(new ClearLogEvent());
        view.getUIEventBus().post(new ShowProgressEvent());
    }

    @Override
    public void fileDBLog(String fileName) {
        view.setButtonsDisabled(true);

        view.getUIEventBus().post(new ClearLogEvent());
        view.getUIEventBus().post(new ShowProgressEvent());

        // The export result arrives as an export-log success or failure event, which restores the
        // buttons.
        view.getLog().export(fileName);
    }

    @Override
    public void fieldChanged() {
        // Any change enables save and cancel; they are disabled again once the form has been
        // reloaded from the stored data.
        view.setSaveButtonDisabled(false);
        view.setCancelButtonDisabled(false);
    }

    @Override
    public NodeFormValues getNode() {
        return node;
    }

    @Subscribe
    public void onGetPreferencesSuccessEvent(GetPreferencesSuccessEvent event) {
        // Bus events may be delivered off the UI thread, so widget updates run through the view's
        // event handler context.
        view.getEventHandlerContext().runOnThread(() -> {
            view.setPreferencesData(view.getPreferences().getData());
            view.setSaveButtonDisabled(true);
            view.setCancelButtonDisabled(true);
        });
    }

    @Subscribe
    public void onGetPreferencesFailureEvent(GetPreferencesFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            // On a load failure the form keeps its current contents, and save and cancel stay
            // disabled.
            view.setSaveButtonDisabled(true);
            view.setCancelButtonDisabled(true);
        });
    }

    @Subscribe
    public void onUpdatePreferencesSuccessEvent(UpdatePreferencesSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.setPreferencesData(view.getPreferences().getData());

            view.getUIEventBus().post(new HideProgressEvent());
            view.setButtonsDisabled(false);
            view.setSaveButtonDisabled(true);
            view.setCancelButtonDisabled(true);

            // The restart notice appears only after a successful save; a failed update leaves the
            // flag set until the next update recomputes it.
            if (needsLanguageRestart) {
                view.showInformation(view.getUIResourceBundle().getString("app.info.title"), view.getUIResourceBundle().getString("preferences.info.language.subtitle"), view.getUIResourceBundle().getString("preferences.info.language.content"));
            }
        });
    }

    @Subscribe
    public void onUpdatePreferencesFailureEvent(UpdatePreferencesFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {

            view.getUIEventBus().post(new HideProgressEvent());
            view.setButtonsDisabled(false);
            // Save and cancel stay enabled after a failed update, so the user can retry or revert
            // the unsaved values.
            view.setSaveButtonDisabled(false);
            view.setCancelButtonDisabled(false);
        });
    }

    @Subscribe
    public void onStatusResetSuccessEvent(StatusResetSuccessEvent event) {
        // The reset, clear and export result handlers share one shape: log the service message as
        // success or failure, hide progress, re-enable the buttons, and disable save and cancel.
        view.getEventHandlerContext().runOnThread(() -> {
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.SUCCESS, true));

            view.getUIEventBus().post(new HideProgressEvent());
            view.setButtonsDisabled(false);
            view.setSaveButtonDisabled(true);
            view.setCancelButtonDisabled(true);
        });
    }

    @Subscribe
    public void onStatusResetFailureEvent(StatusResetFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {

            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.FAILURE, true));

            view.getUIEventBus().post(new HideProgressEvent());
            view.setButtonsDisabled(false);
            view.setSaveButtonDisabled(true);
            view.setCancelButtonDisabled(true);
        });
    }

    @Subscribe
    public void onSyncSuccessEvent(SyncSuccessEvent event) {
        // Unlike the other result handlers, sync results neither hide progress nor post a log
        // entry; they only restore the buttons.
        view.getEventHandlerContext().runOnThread(() -> {
            view.setButtonsDisabled(false);
            view.setSaveButtonDisabled(true);
            view.setCancelButtonDisabled(true);
        });
    }

    @Subscribe
    public void onSyncFailureEvent(SyncFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.setButtonsDisabled(false);
            view.setSaveButtonDisabled(true);
            view.setCancelButtonDisabled(true);
        });
    }

    @Subscribe
    public void onClearLogSuccessEvent(ClearLogSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.SUCCESS, true));

            view.getUIEventBus().post(new HideProgressEvent());
            view.setButtonsDisabled(false);
            view.setSaveButtonDisabled(true);
            view.setCancelButtonDisabled(true);
        });
    }

    @Subscribe
    public void onClearLogFailureEvent(ClearLogFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.FAILURE, true));

            view.getUIEventBus().post(new HideProgressEvent());
            view.setButtonsDisabled(false);
            view.setSaveButtonDisabled(true);
            view.setCancelButtonDisabled(true);
        });
    }

    @Subscribe
    public void onExportLogSuccessEvent(ExportLogSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.SUCCESS, true));

            view.getUIEventBus().post(new HideProgressEvent());
            view.setButtonsDisabled(false);
            view.setSaveButtonDisabled(true);
            view.setCancelButtonDisabled(true);
        });
    }

    @Subscribe
    public void onExportLogFailureEvent(ExportLogFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.FAILURE, true));

            view.getUIEventBus().post(new HideProgressEvent());
            view.setButtonsDisabled(false);
            view.setSaveButtonDisabled(true);
            view.setCancelButtonDisabled(true);
        });
    }


    @Subscribe
    public void onGetLanguageSuccessEvent(GetLanguagesSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.setLanguages(event.getLanguages());
            // Reapplies the stored preferences now that the language choices are set, because
            // languages and preferences may arrive in either order.
            view.setPreferencesData(view.getPreferences().getData());
        });
    }

    @Subscribe
    public void onGetLanguagesFailureEvent(GetLanguagesFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.FAILURE, true));
        });
    }

    @Subscribe
    public void onGetLogLevelsSuccessEvent(GetLogLevelsSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            // As with languages, the stored data is reapplied once the log-level choices exist.
            view.setLogLevels(event.getLogLevels());
            view.setPreferencesData(view.getPreferences().getData());
        });
    }

    @Subscribe
    public void onGetLogLevelsFailureEvent(GetLogLevelsFailureEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            // A failure to load a choice list is only logged; the form is not refilled.
            view.getUIEventBus().post(new LogEvent(event.getMessage(), LogType.FAILURE, true));
        });
    }

    @Subscribe
    public void onDashboardClearSelectionEvent(DashboardClearSelectionEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            // With the node cleared, fullSync makes no request until another node is selected.
            node = null;
        });
    }

    @Subscribe
    public void onDashboardNodeSelectionEvent(DashboardNodeSelectionEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            node  = event.getNode();
            view.setButtonsDisabled(false);
        });
    }



    @Subscribe
    public void onDashboardSelectionEmpty(DashboardSelectionEmpty event) {
        view.getEventHandlerContext().runOnThread(() -> {
            // The group is disabled, then clear and export log are re-enabled, because neither of
            // them uses the selected node.
            view.setButtonsDisabled(true);
            view.getClearDBLogButton().setDisable(false);
            view.getExportDBLogButton().setDisable(false);
        });
    }

    @Subscribe
    public void onDashboardNodeSelectionMultipleEvent(DashboardNodeSelectionMultipleEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            // Only a selection of more than one node restricts the buttons; a count of 0 or 1
            // changes nothing here, and the node field keeps its last value.
            if(event.getNodes().size()>1) {
                view.setButtonsDisabled(true);
                view.getClearDBLogButton().setDisable(false);
                view.getExportDBLogButton().setDisable(false);
            }
        });
    }

    // An empty result means the inputs are valid.
    @NotNull
    private String validateInputs(@NotNull PreferencesData preferencesData) {

        // Holds a resource bundle key, not the message itself.
        String errorHandler = "";


        // Checked in order, empty first and then format: an empty address yields the empty-address
        // key, and a non-empty one that validateIp rejects yields the invalid-address key. The
        // address must be non-null.
        if (preferencesData.getMasterIpAddress().isEmpty()) {
            errorHandler = "preferences.ip.address.empty";
        } else if (FormattingUtils.validateIp(preferencesData.getMasterIpAddress())) {
            // Returns the empty string directly and skips the bundle lookup; update treats that as
            // success.
            return errorHandler;
        } else {
            errorHandler = "preferences.ip.address.invalid";
        }

        // The key is translated here, so update shows a localized message; a key missing from the
        // bundle makes getString throw MissingResourceException.
        final String message = view.getUIResourceBundle().getString(errorHandler);

        return message;
    }

    @Subscribe
    public void onTableEmptyEvent(TableEmptyEvent event) {
        view.getEventHandlerContext()
                .runOnThread(
                        () -> {
                            // Same button state as an empty dashboard selection.
                            view.setButtonsDisabled(true);
                            view.getClearDBLogButton().setDisable(false);
                            view.getExportDBLogButton().setDisable(false);
                        });
    }

    @Subscribe
    public void onDiscoverNodesSuccessEvent(DiscoverNodesSuccessEvent event) {
        view.getEventHandlerContext().runOnThread(() -> {
            // After node discovery the same state applies until a node is selected.
            view.setButtonsDisabled(true);
            view.getClearDBLogButton().setDisable(false);
            view.getExportDBLogButton().setDisable(false);
        });
    }
}
