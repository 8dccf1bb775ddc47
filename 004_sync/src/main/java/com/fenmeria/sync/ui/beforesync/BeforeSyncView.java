package com.fenmeria.sync.ui.beforesync;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.common.EventHandlerContext;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.ui.SyncApplication;

import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

/**
 * Settings screen for what runs before a sync. The combo box selection index is stored as the
 * before-sync type.
 */
public class BeforeSyncView implements BeforeSyncContract.View {
    @FXML
    private TextField externalCommandTextField;
    @FXML
    private ComboBox cbxExternalCmdType;
    @FXML
    private Button btnSave;

    @FXML
    public void initialize() {

        final ResourceBundle resourceBundle = getUIResourceBundle();
        // The application's own configuration service, shared with the save handler below and
        // with the engine, which reads the saved type and command before each sync.
        ConfigurationService configurationService = SyncApplication.getInstance().getConfigurationService();

        //External command and combobox related events.
        ObservableList<String> items = FXCollections.observableArrayList();
        // The order here fixes the stored type values: no command is 0, the systelcmd entry is 1
        // and the external command is 2.
        items.addAll (resourceBundle.getString("beforeSync.cbx.nocmd") , resourceBundle.getString("beforeSync.cbx.systelcmd") ,
                resourceBundle.getString("beforeSync.cbx.externalcmd"));
        cbxExternalCmdType.setItems(items);

        //Restore saved config / default.
        cbxExternalCmdType.getSelectionModel().select(configurationService.getBeforeSyncType());
        // The command field is editable only when the saved type is 2.
        externalCommandTextField.setDisable(configurationService.getBeforeSyncType() != 2);
        externalCommandTextField.setText(configurationService.getBeforeSyncCommand());

        //Combobox changed events (determine if you can type/what will be switched to).
        cbxExternalCmdType.setOnAction(event -> external_cmd_field_edit_event());

        btnSave.setOnAction(event -> {
            btn_save_event(configurationService, cbxExternalCmdType, externalCommandTextField, resourceBundle);
        });
    }

    private void external_cmd_field_edit_event() {
        //Command field is editable only when the external command entry is selected.
        externalCommandTextField.setDisable(cbxExternalCmdType.getSelectionModel().getSelectedIndex() != 2);
    }

    private void btn_save_event(ConfigurationService configurationService, ComboBox cbxExternalCmdType, TextField externalCommandTextField, ResourceBundle resourceBundle) {
        // Store the selected type and command in the configuration.
        configurationService.setBeforeSyncType(cbxExternalCmdType.getSelectionModel().getSelectedIndex());

        // The text is saved whatever type is selected, so a disabled field keeps its earlier
        // command. With no selection the stored type is -1.
        configurationService.setBeforeSyncCommand(externalCommandTextField.getText());

        Alert alert = new Alert(Alert.AlertType.INFORMATION);

        alert.setTitle(resourceBundle.getString("beforeSync.alert.title"));
        alert.setHeaderText(resourceBundle.getString("beforeSync.alert.header"));
        alert.setContentText(resourceBundle.getString("beforeSync.alert.text"));

        // Blocks until the user closes the dialog.
        alert.showAndWait();
    }

    @Override
    public EventHandlerContext getEventHandlerContext() {
        return null;
    }

    @Override
    public EventBus getUIEventBus() {
        return null;
    }

    @Override
    public ResourceBundle getUIResourceBundle() {
        return SyncApplication.getInstance().getResourceBundle();
    }

    @Override
    public EventBus getLibEventBus() {
        return null;
    }

    @Override
    public ResourceBundle getLibResourceBundle() {
        return null;
    }
}
