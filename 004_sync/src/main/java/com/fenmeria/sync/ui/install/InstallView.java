package com.fenmeria.sync.ui.install;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.common.entities.InstallData;
import com.fenmeria.sync.business.install.InstallInterface;
import com.fenmeria.sync.business.language.LanguageInterface;
import com.fenmeria.sync.business.log.LogInterface;
import com.fenmeria.sync.common.EventHandlerContext;
import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.log.LogLevel;
import com.fenmeria.sync.ui.SyncApplication;
import com.fenmeria.sync.ui.common.FormattingUtils;

import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

/**
 * This class represents a view of the object fields and data provided by presenter and business logic.
 */
public class InstallView implements InstallContract.View {

    private InstallContract.Presenter presenter;
    private ObservableList<Language> languageComboData;
    private ObservableList<LogLevel> logLevelComboData;

    /**
     * Fields and controls of this view, visible from layout.
     * These must be the exact same name as the defined ids in layout.
     */
    @FXML
    private TextField syncIpAddressTextField;
    @FXML
    private TextField masterIpAddressTextField;
    @FXML
    private ComboBox languageComboBox;
    @FXML
    private ComboBox logLevelComboBox;
    @FXML
    private Button installButton;
    @FXML
    private Button cancelButton;

    @FXML
    public void initialize() {
        // Runs after FXMLLoader has injected the @FXML fields. The presenter is built here because
        // its constructor calls back into this view's buses and interfaces.
        presenter = new InstallPresenter(this);

        /* Handle form events. */
        installButton.setOnAction(event -> {
            // A new InstallData is filled from the current control values on every click.
            InstallData installData = new InstallData();
            installData.setSyncIpAddress(syncIpAddressTextField.getText());
            installData.setMasterIpAddress(masterIpAddressTextField.getText());
            // The combo boxes are raw types, hence the casts. The selection is null if no list has
            // arrived or nothing is selected, and validateInputs checks only the two addresses.
            installData.setLanguage((Language) languageComboBox.getSelectionModel().getSelectedItem());
            installData.setLogLevel((LogLevel) logLevelComboBox.getSelectionModel().getSelectedItem());
            presenter.install(installData);
        });
        // The install button starts disabled and is enabled by the first field change.
        setInstallButtonDisabled(true);
        cancelButton.setOnAction(event -> presenter.cancel());

        /* Handle fields changes. */
        FormattingUtils.addTextFieldLimiter(syncIpAddressTextField, 15);
        FormattingUtils.addTextFieldLimiter(masterIpAddressTextField, 15);
        // Every text or selection change calls fieldChanged, which re-enables both buttons.
        syncIpAddressTextField.textProperty().addListener((observable, oldValue, newValue) -> {
            presenter.fieldChanged();
        });
        masterIpAddressTextField.textProperty().addListener((observable, oldValue, newValue) -> {
            presenter.fieldChanged();
        });
        languageComboBox.valueProperty().addListener((observable, oldValue, newValue) -> {
            presenter.fieldChanged();
        });
        logLevelComboBox.valueProperty().addListener((observable, oldValue, newValue) -> {
            presenter.fieldChanged();
        });
    }

    @Override
    protected void finalize() throws Throwable {
        // Ends the presenter's bus subscriptions; the garbage collector decides when, or whether,
        // this runs.
        presenter.onFinalize();
        presenter = null;

        super.finalize();
    }

    @Override
    public EventHandlerContext getEventHandlerContext() {
        return SyncApplication.getInstance().getEventHandlerContext();
    }

    /**
     * This will return the current instance of UI global event bus.
     *
     * @return
     */
    @Override
    public EventBus getUIEventBus() {
        return SyncApplication.getInstance().getEventBus();
    }

    /**
     * This will return the current instance of UI global resource bundle.
     *
     * @return
     */
    @Override
    public ResourceBundle getUIResourceBundle() {
        return SyncApplication.getInstance().getResourceBundle();
    }

    /**
     * This will return the current instance of lib global event bus.
     *
     * @return
     */
    @Override
    public EventBus getLibEventBus() {
        return SyncApplication.getInstance().getContext().getEventBus();
    }

    /**
     * This will return the current instance of lib global resource bundle.
     *
     * @return
     */
    @Override
    public ResourceBundle getLibResourceBundle() {
        return SyncApplication.getInstance().getContext().getResourceBundle();
    }

    /**
     * This will return the current instance of install interface, which will be
     * provided to core business logic.
     *
     * @return
     */
    @Override
    public InstallInterface getInstall() {
        return SyncApplication.getInstance().getContext().getInstallInterface();
    }

    /**
     * This will return the current instance of language interface, which will be
     * provided to core business logic.
     *
     * @return
     */
    @Override
    public LanguageInterface getLanguage() {
        return SyncApplication.getInstance().getContext().getLanguageInterface();
    }

    /**
     * This will return the current instance of log interface, which will be
     * provided to core business logic.
     *
     * @return
     */
    @Override
    public LogInterface getLog() {
        return SyncApplication.getInstance().getContext().getLogInterface();
    }

    /**
     * Called when the list of possible languages is available.
     *
     * @param languages the list of languages.
     */
    @Override
    public void setLanguages(final List<Language> languages) {
        /* Set available languages for list and make first list entry as selected. */
        languageComboData = FXCollections.observableList(languages);
        languageComboBox.setItems(languageComboData);
        // Selecting the first entry changes the combo value, so the listener from initialize calls
        // fieldChanged and the buttons become enabled. With an empty list the index is out of
        // range and nothing is selected.
        languageComboBox.getSelectionModel().select(0);
    }

    /**
     * Called when the list of possible log level is available.
     *
     * @param logLevels the list of log levels.
     */
    @Override
    public void setLogLevels(final List<LogLevel> logLevels) {
        /* Set available log levels for list and make first list entry as selected. */
        logLevelComboData = FXCollections.observableList(logLevels);
        logLevelComboBox.setItems(logLevelComboData);
        // As with languages, this selection calls fieldChanged through the value listener.
        logLevelComboBox.getSelectionModel().select(0);
    }

    @Override
    public void showValidationError(final String errorTitle, final String errorSubtitle, final String inputErrors) {
        Alert alert = new Alert(Alert.AlertType.ERROR);
        alert.setTitle(errorTitle);
        alert.setHeaderText(errorSubtitle);
        alert.setContentText(inputErrors);

        // showAndWait blocks until the operator closes the alert, so the caller's next steps, such
        // as re-enabling the form, wait for it.
        alert.showAndWait();
    }

    @Override
    public void setInstallButtonDisabled(final boolean disabled) {
        installButton.setDisable(disabled);
    }

    @Override
    public void setCancelButtonDisabled(final boolean disabled) {
        cancelButton.setDisable(disabled);
    }

    @Override
    public void setDisabled(final boolean disabled) {
        // Covers all six controls, while fieldChanged re-enables only the two buttons.
        installButton.setDisable(disabled);
        cancelButton.setDisable(disabled);
        masterIpAddressTextField.setDisable(disabled);
        syncIpAddressTextField.setDisable(disabled);
        languageComboBox.setDisable(disabled);
        logLevelComboBox.setDisable(disabled);
    }
}
