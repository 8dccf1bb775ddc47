/*
 * Drives the node form. It holds the NodeFormValues being edited, validates them on save and turns
 * them into a Node for the business layer, and reacts to bus events. It registers on both the UI
 * bus and the library bus, and every handler defers its view changes through the event handler
 * context. Save and delete post ShowProgressEvent, and the result handlers post HideProgressEvent.
 * onFinalize unregisters from both buses and drops the view, so no later call may use the view.
 */
package com.fenmeria.sync.ui.node;

import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.business.nodes.events.CreateNodeFailureEvent;
import com.fenmeria.sync.business.nodes.events.CreateNodeSuccessEvent;
import com.fenmeria.sync.business.nodes.events.DuplicateNodeFailureEvent;
import com.fenmeria.sync.business.nodes.events.RemoveNodeFailureEvent;
import com.fenmeria.sync.business.nodes.events.RemoveNodeSuccessEvent;
import com.fenmeria.sync.business.nodes.events.UpdateNodeFailureEvent;
import com.fenmeria.sync.business.nodes.events.UpdateNodeSuccessEvent;
import com.fenmeria.sync.business.nodes.models.events.GetNodeModelsFailureEvent;
import com.fenmeria.sync.business.nodes.models.events.GetNodeModelsSuccessEvent;
import com.fenmeria.sync.ui.common.FormattingUtils;
import com.fenmeria.sync.ui.common.entities.NodeFormValues;
import com.fenmeria.sync.ui.common.events.DashboardClearSelectionEvent;
import com.fenmeria.sync.ui.common.events.DashboardNodeSelectionEvent;
import com.fenmeria.sync.ui.common.events.HideProgressEvent;
import com.fenmeria.sync.ui.common.events.NodeNewEvent;
import com.fenmeria.sync.ui.common.events.ShowProgressEvent;
import com.fenmeria.sync.ui.common.events.TableEmptyEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Presenter implementation for NodeView.
 */
public class NodePresenter implements NodeContract.Presenter {

  private NodeContract.View view;
  /**
   * The values currently being edited. They are replaced on new, on successful delete and on
   * dashboard selection, and NodeView writes the field contents into this object before calling
   * saveNode.
   */
  private NodeFormValues node;

  public NodePresenter(NodeContract.View view) {
    this.view = view;
    this.node = new NodeFormValues();
    this.view.getUIEventBus().register(this);
    // Subscribing to both buses lets the handlers below receive events posted on either of them.
    this.view.getLibEventBus().register(this);
  }

  @Override
  public void onInitialize() {
    // Placeholder
  }

  @Override
  public void onFinalize() {
    view.getLibEventBus().unregister(this);
    view.getUIEventBus().unregister(this);
    view = null;
  }

  @Override
  public void loadModels() {
    // onGetNodeModelsSuccessEvent reads the loaded list back from this same service.
    view.getNodeModels().loadModels();
  }

  @Override
  public NodeFormValues getNode() {
    return node;
  }

  @Override
  public void saveNode() {
    // validateInputs returns an empty string when every check passes, otherwise one localized
    // message.
    String inputErrors = validateInputs(node);
    boolean validationSuccess = inputErrors.isEmpty();
    if (validationSuccess) {
      // The create, update, duplicate and failure handlers below hide this progress indicator
      // again.
      view.getUIEventBus().post(new ShowProgressEvent());
      Node.Builder builder = new Node.Builder();
      try {
        // When setId throws, building continues and the Node gets no id from the form.
        builder.setId(node.getId());
      } catch (NumberFormatException | NullPointerException ignored) {
        // A missing or invalid id is ignored
      }
      builder.setNumber(node.getNumber());
      builder.setIpAddress(node.getIpAddress());
      builder.setModelId(node.getModelId());
      builder.setDescription(node.getDescription());
      builder.setName(node.getName());
      builder.setVersion(node.getVersion());
      builder.setMACEth(node.getMaceth());
      builder.setMACWiFi(node.getMacwifi());
      view.getNodes().selectUpdateNode(builder.build());
      view.getNodes().setNode(builder.build());
    } else {
      // HideProgressEvent is posted before the error dialog opens, even though this path showed no
      // progress.
      view.getUIEventBus().post(new HideProgressEvent());
      view.showValidationError(
          view.getUIResourceBundle().getString("app.error.title"),
          view.getUIResourceBundle().getString("node.error.validation"),
          inputErrors);
    }
  }

  @Override
  public void cancel() {
    // Refills the controls from the stored values, which discards unsaved edits. NodeView clears
    // the form just before calling this, and the updateForm text changes fire fieldChanged, so the
    // buttons are disabled afterwards.
    view.updateForm(node);
    view.setCancelButtonDisabled(true);
    view.setSaveButtonDisabled(true);
  }

  @Override
  public void newNode() {
    // A fresh, empty values object. Delete stays disabled because nothing is selected.
    node = new NodeFormValues();
    view.setDeleteButtonDisabled(true);
    view.clearForm();
    view.getUIEventBus().post(new NodeNewEvent());
  }

  @Override
  public void deleteNode() {
    try {
      view.getUIEventBus().post(new ShowProgressEvent());
      // parseLong throws for a null or non-numeric id. In that case nothing is removed, the form
      // keeps its contents, and the progress shown above is hidden again.
      view.getNodes().removeNode(Long.parseLong(node.getId()));
      node = new NodeFormValues();
      view.clearForm();
    } catch (NumberFormatException | NullPointerException ignored) {
      // Ignore errors when the selected node id is invalid
      view.getUIEventBus().post(new HideProgressEvent());
    }
  }

  @Override
  public void fieldChanged() {
    // Every field listener in NodeView calls this, including for text set by code in updateForm,
    // clearForm or setModels. That is why those paths disable the buttons again afterwards.
    view.setCancelButtonDisabled(false);
    view.setSaveButtonDisabled(false);
  }

  @Subscribe
  public void onDashboardClearSelectionEvent(DashboardClearSelectionEvent event) {
    // Clearing the dashboard selection resets the form the same way the New button does.
    view.getEventHandlerContext().runOnThread(this::newNode);
  }

  @Subscribe
  public void onDashboardNodeSelectionEvent(DashboardNodeSelectionEvent event) {
    view.getEventHandlerContext().runOnThread(() -> {
      // The IP field is locked while an existing node is shown. Only the New button in NodeView
      // unlocks it.
      view.getIpAddressTextField().setDisable(true);
      node = event.getNode();
      view.setDeleteButtonDisabled(false);
      view.updateForm(node);
      // This must come after updateForm: its text changes fire fieldChanged, which has just
      // enabled these buttons.
      view.setCancelButtonDisabled(true);
      view.setSaveButtonDisabled(true);
    });
  }

  @Subscribe
  public void onGetNodeModelsSuccessEvent(GetNodeModelsSuccessEvent event) {
    view.getEventHandlerContext().runOnThread(() -> {
      // setModels selects the first model, which fires fieldChanged, so save and cancel are
      // disabled again right after.
      view.setModels(view.getNodeModels().getModels());
      view.setSaveButtonDisabled(true);
      view.setCancelButtonDisabled(true);
    });
  }

  @Subscribe
  public void onGetNodeModelsFailureEvent(GetNodeModelsFailureEvent event) {
    view.getEventHandlerContext().runOnThread(() -> {
      view.setSaveButtonDisabled(true);
      view.setCancelButtonDisabled(true);
    });
  }

  @Subscribe
  public void onCreateNodeSuccessEvent(CreateNodeSuccessEvent event) {
    view.getEventHandlerContext().runOnThread(() -> {
      view.getUIEventBus().post(new HideProgressEvent());
      // After a create, the form is emptied for the next entry with delete disabled.
      view.setDeleteButtonDisabled(true);
      view.clearForm();
    });
  }

  @Subscribe
  public void onCreateNodeFailureEvent(CreateNodeFailureEvent event) {
    view.getEventHandlerContext().runOnThread(() -> view.getUIEventBus().post(new HideProgressEvent()));
  }

  @Subscribe
  public void onUpdateNodeSuccessEvent(UpdateNodeSuccessEvent event) {
    view.getEventHandlerContext().runOnThread(() -> view.getUIEventBus().post(new HideProgressEvent()));
  }

  @Subscribe
  public void onUpdateNodeFailureEvent(UpdateNodeFailureEvent event) {
    view.getEventHandlerContext().runOnThread(() -> view.getUIEventBus().post(new HideProgressEvent()));
  }

  @Subscribe
  public void onDuplicateNodeFailureEvent(DuplicateNodeFailureEvent event) {
    // A duplicate is shown in the same dialog as input errors, with the duplicated-node text as
    // its body.
    view.getEventHandlerContext().runOnThread(() -> {
      view.getUIEventBus().post(new HideProgressEvent());
      view.showValidationError(
          view.getUIResourceBundle().getString("app.error.title"),
          view.getUIResourceBundle().getString("node.error.validation"),
          view.getUIResourceBundle().getString("node.error.duplicated"));
    });
  }

  @Subscribe
  public void onRemoveNodeSuccessEvent(RemoveNodeSuccessEvent event) {
    view.getEventHandlerContext().runOnThread(() -> view.getUIEventBus().post(new HideProgressEvent()));
  }

  @Subscribe
  public void onRemoveNodeFailureEvent(RemoveNodeFailureEvent event) {
    view.getEventHandlerContext().runOnThread(() -> view.getUIEventBus().post(new HideProgressEvent()));
  }

  @Subscribe
  public void onTableEmptyEvent(TableEmptyEvent event) {
    // The event's status flag is used directly as the delete button's disabled state.
    view.getEventHandlerContext().runOnThread(() ->
        view.setDeleteButtonDisabled(event.getStatusButton()));
  }

  /**
   * Checks run in order and stop at the first failure, so at most one message comes back: number
   * present, then IP present, then IP format via FormattingUtils, then name present. For example,
   * an empty number returns the bundle text for node.error.number.empty, whatever the other fields
   * hold. Description and model are not checked.
   */
  private String validateInputs(@NotNull NodeFormValues nodeFormValues) {
    String errorHandler = "";
    if (nodeFormValues.getNumber().isEmpty()) {
      errorHandler = "node.error.number.empty";
    } else if (nodeFormValues.getIpAddress().isEmpty()) {
      errorHandler = "node.error.ip.address.empty";
    } else if (!FormattingUtils.validateIp(nodeFormValues.getIpAddress())) {
      errorHandler = "node.error.ip.address.invalid";
    } else if (nodeFormValues.getName().isEmpty()) {
      errorHandler = "node.error.name.empty";
    } else {
      // No errors: an empty string is returned
      return errorHandler;
    }
    return this.view.getUIResourceBundle().getString(errorHandler);
  }

}
