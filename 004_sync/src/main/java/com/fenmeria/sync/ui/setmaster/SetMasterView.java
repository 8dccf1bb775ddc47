/*
 * JavaFX controller for the master IP form. FXML injects the text field and the two buttons, then
 * initialize wires their events to a SetMasterPresenter, which calls back through the View methods
 * to toggle controls and show errors. Every bus, bundle and install getter looks up the
 * SyncApplication singleton on each call rather than keeping a reference.
 */
package com.fenmeria.sync.ui.setmaster;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.install.InstallInterface;
import com.fenmeria.sync.common.EventHandlerContext;
import com.fenmeria.sync.ui.SyncApplication;
import com.fenmeria.sync.ui.common.FormattingUtils;

import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;

/**
 * Real view implementation for the Set Master view.
 * It implements the view interface defined on the Set Master contract, and
 * needs a reference to the presenter in order to work correctly.
 */
public class SetMasterView implements SetMasterContract.View {
	/**
	 * Reference to the presenter that handles this view.
	 */
	private SetMasterContract.Presenter presenter;

	@FXML
	private TextField masterIpAddressTextField;
	@FXML
	private Button saveButton;
	@FXML
	private Button cancelButton;

	public SetMasterView() {
		// Empty constructor
	}

	@FXML
	public void initialize() {
		// The presenter constructor registers itself on both event buses through this view's
		// getters, so the SyncApplication singleton and its context must already exist when FXML
		// calls initialize.
		this.presenter = new SetMasterPresenter(this);
		this.saveButton.setOnAction(event -> {
			this.presenter.save(this.masterIpAddressTextField.getText());
		});
		// Save starts disabled; the text listener below enables it again on the first edit through
		// fieldChanged.
		this.setSaveButtonDisabled(true);

		this.cancelButton.setOnAction(event -> {
			this.presenter.cancel();
		});

		//Set Field Limiters
		FormattingUtils.addTextFieldLimiter(this.masterIpAddressTextField, 15);

		// Every text change calls fieldChanged, which enables both save and cancel again,
		// including after an install failure has left them disabled.
		this.masterIpAddressTextField.textProperty().addListener((observable, oldValue, newValue) -> {
			this.presenter.fieldChanged();
		});
	}

	@Override
	protected void finalize() throws Throwable {
		// Unregisters the presenter from both event buses, and the presenter drops its own view
		// reference here.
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
	public InstallInterface getInstall() {
		return SyncApplication.getInstance().getContext().getInstallInterface();
	}

	@Override
	public void showValidationError(final String errorTitle, final String errorSubtitle, final String inputErrors) {
		final Alert error = new Alert(Alert.AlertType.ERROR);
		error.setTitle(errorTitle);
		error.setHeaderText(errorSubtitle);
		error.setContentText(inputErrors);
		// Blocks until the dialog closes, so after a failed validation the presenter's following
		// setDisabled(false) runs only once the user dismisses it.
		error.showAndWait();
	}

	@Override
	public void setSaveButtonDisabled(final boolean disabled) {
		this.saveButton.setDisable(disabled);
	}

	@Override
	public void setCancelButtonDisabled(final boolean disabled) {
		this.cancelButton.setDisable(disabled);
	}

	@Override
	public void setDisabled(final boolean disabled) {
		// Toggles all three controls together; after an install failure the presenter enables all
		// three, then disables both buttons, leaving only the text field editable.
		this.saveButton.setDisable(disabled);
		this.cancelButton.setDisable(disabled);
		this.masterIpAddressTextField.setDisable(disabled);
	}
}
