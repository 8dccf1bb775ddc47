/*
 * Presenter behind the install form. On construction it subscribes itself to the UI and library
 * event buses and asks the business layer for languages and log levels; the answers arrive later
 * as bus events and fill the view's combo boxes. install validates both IP addresses before
 * passing the data to the install interface, whose success or failure also returns as events, each
 * handled through the view's event handler context. onFinalize unregisters from both buses and
 * drops the view, so no handler may run after it.
 */
package com.fenmeria.sync.ui.install;

import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.business.common.entities.InstallData;
import com.fenmeria.sync.business.install.events.InstallFailureEvent;
import com.fenmeria.sync.business.install.events.InstallSuccessEvent;
import com.fenmeria.sync.business.language.events.GetLanguagesFailureEvent;
import com.fenmeria.sync.business.language.events.GetLanguagesSuccessEvent;
import com.fenmeria.sync.business.log.events.GetLogLevelsFailureEvent;
import com.fenmeria.sync.business.log.events.GetLogLevelsSuccessEvent;
import com.fenmeria.sync.ui.SyncApplication;
import com.fenmeria.sync.ui.common.FormattingUtils;
import com.fenmeria.sync.ui.common.events.HideProgressEvent;
import com.fenmeria.sync.ui.common.events.ShowProgressEvent;

import org.jetbrains.annotations.NotNull;

/**
 * This class initializes data in the user interface and performs user interactions.
 */
public class InstallPresenter implements InstallContract.Presenter {

    /**
     * Shared by every method and handler; it is set to null in onFinalize.
     */
    private InstallContract.View view;

    /**
     * Constructor with instance of corresponding view.
     *
     * @param view the view associated with this presenter.
     */
    public InstallPresenter(final InstallContract.View view) {
        this.view = view;

        // Subscribing before the requests below means a reply posted while a request is still
        // running can still reach this presenter.
        this.view.getUIEventBus().register(this);
        this.view.getLibEventBus().register(this);

        // Get the relevant data from business logic layer.
        this.view.getLanguage().getLanguages();
        // Neither request returns data here; results come back through the get-languages and
        // get-log-levels success and failure handlers.
        this.view.getLog().getLogLevels();
    }

    @Override
    public void onInitialize() {

    }

    @Override
    public void onFinalize() {
        this.view.getLibEventBus().unregister(this);
        this.view.getUIEventBus().unregister(this);

        view = null;
    }

    @Override
    public void install(final InstallData installData) {
        /* Validate the input values. */
        String inputErrors = validateInputs(installData);
        // validateInputs signals success with an empty string, so emptiness alone decides the
        // branch.
        boolean validationSuccess = inputErrors.isEmpty();

        /* Do the installation or show error message. */
        if (validationSuccess) {
            // All controls stay disabled while the install is pending, which blocks a second
            // submission until a success or failure event arrives.
            this.view.setDisabled(true);
            this.view.getUIEventBus().post(new ShowProgressEvent());
            this.view.getInstall().install(installData);
        } else {
            // The progress indicator is hidden here in case an earlier step left it showing.
            this.view.getUIEventBus().post(new HideProgressEvent());
            this.view.showValidationError(
                    this.view.getUIResourceBundle().getString("app.error.title"),
                    this.view.getUIResourceBundle().getString("install.error.validation"),
                    inputErrors);
            this.view.setDisabled(false);
        }
    }

    @Override
    public void cancel() {
        /* Quit the application. Installation is not finished yet. */
        SyncApplication.getInstance().quit();
    }

    /**
     * Enable buttons.
     */
    @Override
    public void fieldChanged() {
        // Any edit re-enables both buttons, undoing the disabled state left by the success and
        // failure handlers.
        this.view.setCancelButtonDisabled(false);
        this.view.setInstallButtonDisabled(false);
    }

    @Subscribe
    public void onInstallSuccessEvent(final InstallSuccessEvent installSuccessEvent) {
        // The bus handlers run their view updates through the event handler context rather than on
        // the posting thread.
        this.view.getEventHandlerContext().runOnThread(() -> {
            this.view.setInstallButtonDisabled(true);
            this.view.setCancelButtonDisabled(true);
            this.view.getUIEventBus().post(new HideProgressEvent());

            /* Do now the configuration check. */
            SyncApplication.getInstance().installCheck();
        });
    }

    @Subscribe
    public void onInstallFailureEvent(final InstallFailureEvent installFailureEvent) {
        this.view.getEventHandlerContext().runOnThread(() -> {
            // setDisabled(false) re-enables the fields, and the next two lines disable both
            // buttons again, so the user must change a field, which triggers fieldChanged, before
            // retrying.
            this.view.setDisabled(false);
            this.view.setInstallButtonDisabled(true);
            this.view.setCancelButtonDisabled(true);
            this.view.getUIEventBus().post(new HideProgressEvent());
            // The failure event's message is shown as the error detail under the
            // configuration-error subtitle.
            String inputErrors = installFailureEvent.getMessage();
            this.view.showValidationError(
                    this.view.getUIResourceBundle().getString("app.error.title"),
                    this.view.getUIResourceBundle().getString("install.error.configuration"),
                    inputErrors);
        });
    }

    @Subscribe
    public void onGetLanguageSuccessEvent(final GetLanguagesSuccessEvent getLanguageSuccessEvent) {
        this.view.getEventHandlerContext().runOnThread(() -> {
            this.view.setLanguages(getLanguageSuccessEvent.getLanguages());
        });
    }

    @Subscribe
    public void onGetLanguagesFailureEvent(final GetLanguagesFailureEvent getLanguagesFailureEvent) {
        this.view.getEventHandlerContext().runOnThread(() -> {

        });
    }

    @Subscribe
    public void onGetLogLevelsSuccessEvent(final GetLogLevelsSuccessEvent getLogLevelsSuccessEvent) {
        this.view.getEventHandlerContext().runOnThread(() -> {
            this.view.setLogLevels(getLogLevelsSuccessEvent.getLogLevels());
        });
    }

    @Subscribe
    public void onGetLogLevelsFailureEvent(final GetLogLevelsFailureEvent getLogLevelsFailureEvent) {
        this.view.getEventHandlerContext().runOnThread(() -> {

        });
    }

    /**
     * Validate the inputs from installData object.
     *
     * @param installData the object to be validated.
     *
     * @return the error message, or an empty string if validation was successful.
     */
    private @NotNull String validateInputs(final @NotNull InstallData installData) {
        /* Initialize and do validation checks. */
        String inputErrorKey = "";
        // The checks run in order and the first failure wins; for example, an empty sync address
        // is reported even if the master address is also invalid. Both addresses share the same
        // keys, so the message does not name the field.
        if (installData.getSyncIpAddress().isEmpty()) {
            inputErrorKey = "install.error.ip.address.empty";
        } else if (!FormattingUtils.validateIp(installData.getSyncIpAddress())) {
            inputErrorKey = "install.error.ip.address.invalid";
        } else if (installData.getMasterIpAddress().isEmpty()) {
            inputErrorKey = "install.error.ip.address.empty";
        } else if (!FormattingUtils.validateIp(installData.getMasterIpAddress())) {
            inputErrorKey = "install.error.ip.address.invalid";
        }

        /* No error found, so there is no message to look up. */
        if (inputErrorKey.isEmpty()) {
            // No key was set, so the empty string is returned as the success marker without a
            // bundle lookup.
            return inputErrorKey;
        }

        // The key is resolved against the UI resource bundle into the text shown to the operator.
        return this.view.getUIResourceBundle().getString(inputErrorKey);
    }
}
