/*
 * Backs the node form's FXML controls. initialize creates a NodePresenter, wires each button to
 * it, limits input lengths, asks for the model list and attaches change listeners. Save copies
 * trimmed field values into the presenter's own NodeFormValues before calling saveNode, so the
 * presenter never reads the controls itself. Every text or model change calls fieldChanged, which
 * enables save and cancel, so presenter code that fills the form disables them afterwards.
 * Services, buses and bundles are looked up from the SyncApplication singleton on every call.
 */
package com.fenmeria.sync.ui.node;

import com.google.common.eventbus.EventBus;
import com.sun.javafx.application.HostServicesDelegate;
import com.fenmeria.sync.business.common.entities.NodeModel;
import com.fenmeria.sync.business.nodes.NodesInterface;
import com.fenmeria.sync.business.nodes.models.NodeModelsInterface;
import com.fenmeria.sync.common.EventHandlerContext;
import com.fenmeria.sync.ui.SyncApplication;
import com.fenmeria.sync.ui.common.FormattingUtils;
import com.fenmeria.sync.ui.common.entities.NodeFormValues;

import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.application.Application;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

/**
 * View implementation for adding, editing and deleting Nodes.
 */
public class NodeView extends Application implements NodeContract.View {

  private NodeContract.Presenter presenter;
  /**
   * Backing list for the model combo box, wrapping the list passed to setModels.
   */
  private ObservableList<NodeModel> modelComboData;
  private HostServicesDelegate hostServices;

  @FXML
  private TextField numberTextField;
  /**
   * Reached through getIpAddressTextField, so the presenter can lock the field when an existing
   * node is selected.
   */
  @FXML
  public TextField ipAddressTextField;

  @Override
  public TextField getIpAddressTextField() {
    return ipAddressTextField;
  }

  public void setIpAddressTextField(TextField ipAddressTextField) {
    this.ipAddressTextField = ipAddressTextField;
  }

  @FXML
  private Button WebScaleButton;
  @FXML
  private TextField nameTextField;
  @FXML
  private TextArea descriptionTextArea;
  @FXML
  private ComboBox modelComboBox;
  @FXML
  private Button saveButton;
  @FXML
  private Button cancelButton;
  @FXML
  private Button newButton;
  @FXML
  private Button deleteButton;

  @FXML
  public void initialize() {
    this.presenter = new NodePresenter(this);

    // The IP field starts locked, and only the New button unlocks it.
    ipAddressTextField.setDisable(true);

    this.saveButton.setOnAction(event -> {
      // getNode returns the presenter's stored object itself, so the setters below change the
      // values that saveNode then validates.
      NodeFormValues nodeFormValues = presenter.getNode();
      nodeFormValues.setNumber(numberTextField.getText().trim());

      // Map localhost to the loopback address
      if (ipAddressTextField.getText().trim().equalsIgnoreCase("localhost")) {
        // Only the exact word localhost, in any letter case and after trimming, is mapped. Any
        // other text is stored as typed.
        nodeFormValues.setIpAddress("127.0.0.1");
      } else {
        nodeFormValues.setIpAddress(ipAddressTextField.getText().trim());
      }
      nodeFormValues.setName(nameTextField.getText().trim());
      // Fall back to model 0 if the selected value is not a NodeModel
      try {
        // Before setModels has run, the combo value is null, so the model id becomes 0.
        NodeModel nodeModel = (NodeModel) modelComboBox.getValue();
        nodeFormValues.setModelId(Integer.toString(nodeModel.getId()));
      } catch (ClassCastException | NullPointerException ex) {
        nodeFormValues.setModelId(Integer.toString(0));
      }
      nodeFormValues.setDescription(descriptionTextArea.getText().trim());
      presenter.saveNode();
    });
    setSaveButtonDisabled(true);
    // Cancel clears the fields first. presenter.cancel then refills them from the stored values
    // and disables both buttons, undoing the enabling that the field changes caused.
    this.cancelButton.setOnAction(event -> {
      clearForm();
      presenter.cancel();
    });
    setCancelButtonDisabled(true);
    this.newButton.setOnAction(event -> {
      // The field is enabled both before and after newNode, and newNode itself never locks it, so
      // the IP of a new node can be typed.
      ipAddressTextField.setDisable(false);
      presenter.newNode();
      ipAddressTextField.setDisable(false);
    });
    // Reassign the button text to refresh it
    newButton.setText(newButton.getText());
    // The bundle is read once here and captured by the delete handler.
    ResourceBundle resourceBundle = getUIResourceBundle();
    this.deleteButton.setOnAction(event -> {
      boolean response = showConfirmation(
          resourceBundle.getString("node.delete.confirmation.title"),
          resourceBundle.getString("node.delete.confirmation.subtitle"),
          resourceBundle.getString("node.delete.confirmation.content"));
      // Deletion goes ahead only when the dialog's chosen button is not a cancel-type button.
      if (response) {
        presenter.deleteNode();
      }
    });
    setDeleteButtonDisabled(true);
    // Apply limiters to the text fields
    FormattingUtils.addTextFieldLimiter(this.numberTextField, 5);
    // Fifteen characters fit the longest dotted IPv4 address, 255.255.255.255.
    FormattingUtils.addTextFieldLimiter(this.ipAddressTextField, 15);
    FormattingUtils.addTextFieldLimiter(this.nameTextField, 32);
    FormattingUtils.addTextAreaLimiter(this.descriptionTextArea, 60);
    // Models are requested before the listeners below are attached. Later setModels calls still
    // fire fieldChanged, which the presenter's model handler offsets by disabling the buttons.
    presenter.loadModels();

    // Add Listeners
    numberTextField.textProperty().addListener((observable, oldValue, newValue) -> presenter.fieldChanged());
    ipAddressTextField.textProperty().addListener((observable, oldValue, newValue) -> presenter.fieldChanged());
    nameTextField.textProperty().addListener((observable, oldValue, newValue) -> presenter.fieldChanged());
    modelComboBox.valueProperty().addListener((observable, oldValue, newValue) -> presenter.fieldChanged());
    descriptionTextArea.textProperty().addListener((observable, oldValue, newValue) -> presenter.fieldChanged());
    WebScaleButton.setOnAction(event -> {
      if (!ipAddressTextField.getText().trim().isEmpty()) {
        getHostServices().showDocument("http://" + ipAddressTextField.getText().trim() + "/");
        hostServices = null;
      }
    });
  }

  /**
   * Runs when this view is garbage collected and lets the presenter leave both event buses.
   */
  @Override
  protected void finalize() throws Throwable {
    presenter.onFinalize();
    presenter = null;
    super.finalize();
  }

  @Override
  public EventHandlerContext getEventHandlerContext() {
    return SyncApplication.getInstance().getEventHandlerContext();
  }

  @Override
  public EventBus getUIEventBus() {
    return SyncApplication.getInstance().getEventBus();
  }

  @Override
  public ResourceBundle getUIResourceBundle() {
    return SyncApplication.getInstance().getResourceBundle();
  }

  @Override
  public EventBus getLibEventBus() {
    return SyncApplication.getInstance().getContext().getEventBus();
  }

  @Override
  public ResourceBundle getLibResourceBundle() {
    return SyncApplication.getInstance().getContext().getResourceBundle();
  }

  @Override
  public NodesInterface getNodes() {
    return SyncApplication.getInstance().getContext().getNodesInterface();
  }

  @Override
  public NodeModelsInterface getNodeModels() {
    return SyncApplication.getInstance().getContext().getNodeModelsInterface();
  }

  @Override
  public void updateForm(NodeFormValues node) {
    // A null value shows as empty text. Each setText that changes the text fires fieldChanged.
    numberTextField.setText(node.getNumber() != null ? node.getNumber() : "");
    ipAddressTextField.setText(node.getIpAddress() != null ? node.getIpAddress() : "");
    nameTextField.setText(node.getName() != null ? node.getName() : "");
    if (node.getModelId() != null) {
      try {
        // An id-only NodeModel is handed to the selection model, which compares it with the loaded
        // items using equals.
        NodeModel.Builder builder = new NodeModel.Builder();
        builder.setId(Integer.valueOf(node.getModelId()));
        modelComboBox.getSelectionModel().select(builder.build());
      } catch (NumberFormatException ex) {
        // A non-numeric model id falls back to the first model, as a null id does below.
        modelComboBox.getSelectionModel().select(0);
      }
    } else {
      modelComboBox.getSelectionModel().select(0);
    }
    descriptionTextArea.setText(node.getDescription() != null ? node.getDescription() : "");
    ipAddressTextField.requestFocus();
  }

  @Override
  public void clearForm() {
    numberTextField.clear();
    ipAddressTextField.clear();
    nameTextField.clear();
    // Index 0 resets the model to the first loaded entry. Before any models are loaded, the list
    // is empty.
    modelComboBox.getSelectionModel().select(0);
    descriptionTextArea.clear();
    //Set focus on initial control on form
    numberTextField.requestFocus();
  }

  @Override
  public void showValidationError(String errorTitle, String errorSubtitle, String inputErrors) {
    Alert alert = new Alert(Alert.AlertType.ERROR);
    alert.setTitle(errorTitle);
    alert.setHeaderText(errorSubtitle);
    alert.setContentText(inputErrors);
    alert.showAndWait();
  }

  @Override
  public boolean showConfirmation(String title, String subTitle, String content) {
    Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
    alert.setTitle(title);
    alert.setHeaderText(subTitle);
    alert.setContentText(content);
    // showAndWait blocks until the dialog closes. Any button whose data is not cancel-type, for
    // example OK, counts as confirmation.
    return !alert.showAndWait().get().getButtonData().isCancelButton();
  }

  @Override
  public void setModels(ArrayList<NodeModel> models) {
    // This is a convenient way to create an observableList from an ArrayList
    this.modelComboData = FXCollections.observableList(models);
    // FXCollections.observableList wraps the given list rather than copying it, so the combo shows
    // that ArrayList's contents.
    this.modelComboBox.setItems(modelComboData);
    // The first item on the list is selected by default.
    this.modelComboBox.getSelectionModel().select(0);
  }

  @Override
  public void setSaveButtonDisabled(boolean disabled) {
    this.saveButton.setDisable(disabled);
  }

  @Override
  public void setCancelButtonDisabled(boolean disabled) {
    this.cancelButton.setDisable(disabled);
  }

  @Override
  public void setDeleteButtonDisabled(boolean disabled) {
    this.deleteButton.setDisable(disabled);
  }

  @Override
  public void start(Stage primaryStage) throws Exception {
    System.setProperty("file.encoding", System.getProperty("os.name").toLowerCase().startsWith("windows") ? "UTF8" : "UTF8");
  }

}
