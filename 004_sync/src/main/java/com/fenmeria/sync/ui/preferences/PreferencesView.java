/*
 * Controller for the preferences screen. It collects the master IP address, language and log level
 * and passes them to a PreferencesPresenter that it builds in initialize. Each maintenance button
 * (reset status, full sync, clear DB log) first asks for confirmation and forwards to the
 * presenter only if the user agrees. Export DB log picks a CSV target with a file chooser and
 * remembers its folder for next time. The presenter pushes data back through the View setters, and
 * the accessors reach shared services and event buses through the SyncApplication singleton.
 */
package com.fenmeria.sync.ui.preferences;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.common.entities.PreferencesData;
import com.fenmeria.sync.business.language.LanguageInterface;
import com.fenmeria.sync.business.log.LogInterface;
import com.fenmeria.sync.business.preferences.PreferencesInterface;
import com.fenmeria.sync.business.salesmerge.SalesMergeInterface;
import com.fenmeria.sync.business.sync.SyncInterface;
import com.fenmeria.sync.common.EventHandlerContext;
import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.log.LogLevel;
import com.fenmeria.sync.ui.SyncApplication;
import com.fenmeria.sync.ui.common.FormattingUtils;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.stage.FileChooser;
import javafx.stage.Stage;

public class PreferencesView implements PreferencesContract.View {

    private PreferencesContract.Presenter presenter;

    private ObservableList<Language> languageComboData;
    private ObservableList<LogLevel> logLevelComboData;

    /**
     * Folder the export chooser opens in. It stays empty until the first export, then falls back
     * to the user home folder, and after that follows the last chosen location.
     */
    private String defaultDirectory = "";
    private String updateDirectory = "";

    @FXML private TextField masterIpAddressTextField;
    @FXML private ComboBox languageComboBox;
    @FXML private ComboBox logLevelComboBox;
    @FXML private Button saveButton;
    @FXML private Button cancelButton;
    @FXML private Button resetStatusButton;
    @FXML private Button fullSyncButton;
    @FXML private Button clearDBLogButton;
    @FXML private Button exportDBLogButton;
    @FXML private Button update2NEO;
    @FXML private Button tableSelectorDBButton;
    private final static int PROGRESS_BAR_WIDTH = 400;
    private Stage stage = null;



    @FXML
    public void initialize() {
        presenter = new PreferencesPresenter(this);
        // All action buttons start disabled before any listener is attached or the presenter
        // initializes.
        setButtonsDisabled(true);

        // Every edit, including each keystroke, is reported to the presenter, which decides on
        // save and cancel state.
        masterIpAddressTextField.textProperty().addListener((observable, oldValue, newValue) -> presenter.fieldChanged());
        saveButton.setOnAction(event -> {
            PreferencesData preferencesData = new PreferencesData();
            // The address is trimmed, so surrounding spaces never reach the stored preferences.
            preferencesData.setMasterIpAddress(masterIpAddressTextField.getText().trim());
            // The combo boxes are raw types, so the selected items must be cast back to Language
            // and LogLevel.
            preferencesData.setLanguage((Language)languageComboBox.getSelectionModel().getSelectedItem());
            preferencesData.setLogLevel((LogLevel)logLevelComboBox.getSelectionModel().getSelectedItem());
            presenter.update(preferencesData);
        });
        cancelButton.setOnAction(event -> {
            presenter.cancel();
        });

        // Fetched once here and captured by the handlers below, so all confirmation texts come
        // from the same bundle.
        ResourceBundle resourceBundle = getUIResourceBundle();

        resetStatusButton.setOnAction(event -> {
            boolean response = showConfirmation(
                resourceBundle.getString("preferences.reset.status.confirmation.title"),
                resourceBundle.getString("preferences.reset.status.confirmation.subtitle"),
                resourceBundle.getString("preferences.reset.status.confirmation.content")
            );
            // A cancelled dialog leaves the status untouched; only a confirmed one reaches the
            // presenter.
            if (response) {
                presenter.resetStatus();
            }
        });
        // The label from the FXML is uppercased at runtime; the same is done for the other three
        // maintenance buttons.
        resetStatusButton.setText(resetStatusButton.getText().toUpperCase());

        fullSyncButton.setOnAction(event -> {
            boolean response = false;
            // With a node present, the message names it: for name "Store" and number 3,
            // "#nodeName#" becomes "Store 3" in both subtitle and content.
            if (presenter.getNode() != null) {
                response = showConfirmation(
                    resourceBundle.getString("preferences.full.sync.node.confirmation.title"),
                    resourceBundle.getString("preferences.full.sync.node.confirmation.subtitle").replace("#nodeName#", presenter.getNode().getName() + " " + presenter.getNode().getNumber()),
                    resourceBundle.getString("preferences.full.sync.node.confirmation.content").replace("#nodeName#", presenter.getNode().getName() + " " + presenter.getNode().getNumber())
                );
            }
            else {
                // Without a node, the generic full-sync confirmation texts are shown instead.
                response = showConfirmation(
                    resourceBundle.getString("preferences.full.sync.confirmation.title"),
                    resourceBundle.getString("preferences.full.sync.confirmation.subtitle"),
                    resourceBundle.getString("preferences.full.sync.confirmation.content")
                );
            }
            if (response) {
                presenter.fullSync();
            }
        });
        fullSyncButton.setText(fullSyncButton.getText().toUpperCase());

        clearDBLogButton.setOnAction(event -> {
            boolean response = showConfirmation(
                resourceBundle.getString("preferences.clear.db.log.confirmation.title"),
                resourceBundle.getString("preferences.clear.db.log.confirmation.subtitle"),
                resourceBundle.getString("preferences.clear.db.log.confirmation.content")
            );
            if (response) {
                presenter.clearDBLog();
            }
        });
        clearDBLogButton.setText(clearDBLogButton.getText().toUpperCase());

        exportDBLogButton.setOnAction(event -> {
            // The user.home fallback applies only while no folder has been remembered yet.
            if (defaultDirectory.isEmpty()) {
                defaultDirectory = System.getProperty("user.home");
            }

            FileChooser fileChooser = new FileChooser();
            fileChooser.setTitle("Export log");
            fileChooser.setInitialDirectory(new File(defaultDirectory));
            fileChooser.getExtensionFilters().addAll(
                new FileChooser.ExtensionFilter("CSV", "*.csv"),
                new FileChooser.ExtensionFilter("All files", "*.*")
            );
            // Returns null when the user cancels, in which case nothing is exported and the
            // remembered folder is kept.
            File file = fileChooser.showSaveDialog(SyncApplication.getInstance().getStage());
            if (file != null) {
                String filePath;
                // If a directory comes back, the export goes to log.csv inside it, and that
                // directory becomes the next starting folder.
                if (file.isDirectory()) {
                    defaultDirectory = file.getAbsolutePath();
                    filePath = file.getAbsolutePath() + "/log.csv";
                }
                else {
                    // remember the parent directory of the chosen file for the next export
                    int slashIndex = file.getAbsolutePath().lastIndexOf("/");
                    int backslashIndex = file.getAbsolutePath().lastIndexOf("\\");
                    // Takes whichever separator appears last. For "C:\Users\a\log.csv", slash is
                    // -1 and backslash is 10, giving "C:\Users\a". For "/home/a/log.csv", slash is
                    // 7 and backslash is -1, giving "/home/a".
                    defaultDirectory = file.getAbsolutePath().substring(0, (slashIndex > backslashIndex) ? slashIndex : backslashIndex);
                    filePath = file.getAbsolutePath();
                }
                presenter.fileDBLog(filePath);
            }
        });
        exportDBLogButton.setText(exportDBLogButton.getText().toUpperCase());


        // The limit of 15 characters fits the longest dotted IPv4 address, 255.255.255.255.
        FormattingUtils.addTextFieldLimiter(masterIpAddressTextField, 15);
        // The combo listeners are attached after the text-field limiter but, like it, before
        // presenter initialization.
        languageComboBox.valueProperty().addListener((observable, oldValue, newValue) -> presenter.fieldChanged());
        logLevelComboBox.valueProperty().addListener((observable, oldValue, newValue) -> presenter.fieldChanged());

        // Called last, after all listeners are attached, so any values the presenter pushes into
        // the fields here also trigger fieldChanged.
        presenter.onInitialize();
    }



    @Override
    protected void finalize() throws Throwable {
        // Unregisters the presenter through onFinalize and drops the reference before the view is
        // collected.
        presenter.onFinalize();
        presenter = null;
        super.finalize();
    }



    public EventHandlerContext getEventHandlerContext() {
        return SyncApplication.getInstance().getEventHandlerContext();
    }



    public EventBus getUIEventBus() {
        return SyncApplication.getInstance().getEventBus();
    }



    public ResourceBundle getUIResourceBundle() {
        return SyncApplication.getInstance().getResourceBundle();
    }



    /**
     * The UI getters above read from SyncApplication itself, while these lib getters read from its
     * context, so the two buses and bundles are separate.
     */
    public EventBus getLibEventBus() {
        return SyncApplication.getInstance().getContext().getEventBus();
    }



    public ResourceBundle getLibResourceBundle() {
        return SyncApplication.getInstance().getContext().getResourceBundle();
    }



    public SyncInterface getSync() {
        return SyncApplication.getInstance().getContext().getSyncInterface();
    }



    public SalesMergeInterface getSalesMerge() {
        return SyncApplication.getInstance().getContext().getSalesMergeInterface();
    }



    public PreferencesInterface getPreferences() {
        return SyncApplication.getInstance().getContext().getPreferencesInterface();
    }



    public LanguageInterface getLanguage() {
        return SyncApplication.getInstance().getContext().getLanguageInterface();
    }



    public LogInterface getLog() {
        return SyncApplication.getInstance().getContext().getLogInterface();
    }



    @Override
    public void setLanguages(List<Language> languages) {
        // Replaces the combo items and preselects the first entry as the default until
        // setPreferencesData picks a stored one.
        languageComboData = FXCollections.observableList(languages);
        languageComboBox.setItems(languageComboData);
        languageComboBox.getSelectionModel().select(0);
    }



    @Override
    public void setLogLevels(List<LogLevel> logLevels) {
        logLevelComboData = FXCollections.observableList(logLevels);
        logLevelComboBox.setItems(logLevelComboData);
        logLevelComboBox.getSelectionModel().select(0);
    }



    @Override
    public void setPreferencesData(PreferencesData preferencesData) {
        masterIpAddressTextField.setText(preferencesData.getMasterIpAddress());

        // A missing language falls back to the first entry in the list; the log level below
        // follows the same rule.
        if (preferencesData.getLanguage() != null) {
            try {
                languageComboBox.getSelectionModel().select(preferencesData.getLanguage());
            }
            catch (NumberFormatException ex) {
                languageComboBox.getSelectionModel().select(0);
            }
        }
        else {
            languageComboBox.getSelectionModel().select(0);
        }

        if (preferencesData.getLogLevel() != null) {
            try {
                logLevelComboBox.getSelectionModel().select(preferencesData.getLogLevel());
            }
            catch (NumberFormatException ex) {
                logLevelComboBox.getSelectionModel().select(0);
            }
        }
        else {
            logLevelComboBox.getSelectionModel().select(0);
        }
    }



    @Override
    public void setSaveButtonDisabled(boolean disabled) {
        saveButton.setDisable(disabled);
    }



    @Override
    public void setCancelButtonDisabled(boolean disabled) {
        cancelButton.setDisable(disabled);
    }



    @Override
    public void setButtonsDisabled(boolean disabled) {
        // Toggles the save and cancel buttons through their own setters, plus the four maintenance
        // buttons, all together.
        setSaveButtonDisabled(disabled);
        setCancelButtonDisabled(disabled);
        resetStatusButton.setDisable(disabled);
        fullSyncButton.setDisable(disabled);
        clearDBLogButton.setDisable(disabled);
        exportDBLogButton.setDisable(disabled);
    }



    @Override
    public void showValidationError(String title, String subTitle, String inputErrors) {
        Alert alert = new Alert(Alert.AlertType.ERROR);
        alert.setTitle(title);
        alert.setHeaderText(subTitle);
        alert.setContentText(inputErrors);
        // showAndWait blocks until the user dismisses the dialog.
        alert.showAndWait();
    }



    @Override
    public boolean showConfirmation(String title, String subTitle, String content) {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle(title);
        alert.setHeaderText(subTitle);
        alert.setContentText(content);
        // Returns true unless the pressed button's data is a cancel type: OK gives true, Cancel
        // gives false.
        return !alert.showAndWait().get().getButtonData().isCancelButton();
    }



    @Override
    public void showInformation(String title, String subTitle, String content) {
        Alert alert = new Alert(Alert.AlertType.INFORMATION);
        alert.setTitle(title);
        alert.setHeaderText(subTitle);
        alert.setContentText(content);
        alert.showAndWait();
    }



    @Override
    public Button getClearDBLogButton() {
        // Exposed through the View contract so that callers can reach these two buttons directly.
        return clearDBLogButton;
    }



    @Override
    public Button getExportDBLogButton() {
        return exportDBLogButton;
    }
}
