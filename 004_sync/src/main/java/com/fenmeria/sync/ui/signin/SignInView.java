/*
 * JavaFX controller for the sign-in form. FXML injects a user combo box, a password field and two
 * buttons, and initialize builds a SignInPresenter, fills the combo with the available usernames
 * and wires clicks, edits and the Enter key to it. Every sign-in attempt goes through the private
 * signIn, which packs the selection and password into a User for the presenter. The presenter in
 * turn calls back through the View methods to lock controls, show dialogs and read the password
 * field.
 */
package com.fenmeria.sync.ui.signin;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.common.entities.User;
import com.fenmeria.sync.business.install.InstallInterface;
import com.fenmeria.sync.business.users.UsersInterface;
import com.fenmeria.sync.common.EventHandlerContext;
import com.fenmeria.sync.ui.SyncApplication;

import java.util.ResourceBundle;
import java.util.TreeSet;

import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.PasswordField;
import javafx.scene.input.KeyCode;

/**
 * Real view implementation for the Sign In view.
 * It implements the view interface defined on the Sign In contract, and needs a reference
 * to the presenter in order to work correctly.
 */
public class SignInView implements SignInContract.View {
	/**
	 * Variable containing the reference to the presenter that handles this view.
	 */
	private SignInContract.Presenter presenter;
	@FXML
	private ComboBox cbxUserList;
	@FXML
	private PasswordField passwordTextField;
	@FXML
	private Button signInButton;
	@FXML
	private Button cancelButton;

	public SignInView() {
		//Empty constructor
	}

	@FXML
	public void initialize() {
		// Created first because the user list below and every handler go through it; its
		// constructor registers it on both event buses.
		this.presenter = new SignInPresenter(this);

		// init users
		TreeSet<User> avaiableUsers = presenter.getAvaiableUsers();

		// A null set leaves the combo empty; otherwise usernames are added in the TreeSet's
		// iteration order, and only the name strings are stored, not the User objects.
		if (avaiableUsers != null) {
			for (User user : avaiableUsers) {
				cbxUserList.getItems().add(user.getUsername());
			}
		}

		this.signInButton.setOnAction(event -> {
			signIn();
		});
		// Sign-in stays disabled until the password text changes and fieldChanged enables it;
		// Enter in the password field calls signIn directly, whatever this button's state.
		this.setSignInButtonDisabled(true);

		this.cancelButton.setOnAction(event -> {
			this.presenter.cancel();
		});

		this.passwordTextField.textProperty().addListener((observable, oldValue, newValue) -> {
			this.presenter.fieldChanged();
		});
		//support pressing enter
		this.passwordTextField.setOnKeyReleased(keyEvent -> {
			if (keyEvent.getCode() == KeyCode.ENTER) {
				signIn();
			}
		});

		// Runs last, after all controls are wired, and asks the install interface to update the
		// database for a node list holding only "localhost".
		this.presenter.update();
	}

	@Override
	protected void finalize() throws Throwable {
		// Unregisters the presenter from both event buses, and the presenter drops its own view
		// reference here.
		this.presenter.onFinalize();
		this.presenter = null;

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
		// This view supplies no library resource bundle, so callers receive null.
		return null;
	}

	@Override
	public UsersInterface getUsers() {
		return SyncApplication.getInstance().getContext().getUsersInterface();
	}

	@Override
	public void showValidationError(final String errorTitle, final String errorSubtitle, final String inputErrors) {
		final Alert error = new Alert(Alert.AlertType.ERROR);
		error.setTitle(errorTitle);
		error.setHeaderText(errorSubtitle);
		error.setContentText(inputErrors);
		error.showAndWait();
	}

	@Override
	public boolean showConfirmation(String title, final String subTitle, final String content) {
		// Returns true for any chosen button whose data is not a cancel type, so OK gives true and
		// Cancel gives false; the result of showAndWait is unwrapped with get().
		final Alert confirm = new Alert(Alert.AlertType.CONFIRMATION);
		confirm.setTitle(title);
		confirm.setHeaderText(subTitle);
		confirm.setContentText(content);

		/**
		 * Check whether the user confirmed the action or not.
		 */
		return !confirm.showAndWait().get().getButtonData().isCancelButton();
	}

	@Override
	public void setSignInButtonDisabled(final boolean disabled) {
		this.signInButton.setDisable(disabled);
	}

	@Override
	public void setCancelButtonDisabled(final boolean disabled) {
		this.cancelButton.setDisable(disabled);
	}

	@Override
	public void setDisabled(final boolean disabled) {
		// Locks the combo box and password field along with both buttons; the presenter passes
		// true before calling the users interface signIn and false after a failure.
		this.signInButton.setDisable(disabled);
		this.cancelButton.setDisable(disabled);
		this.cbxUserList.setDisable(disabled);
		this.passwordTextField.setDisable(disabled);
	}

	@Override
	public PasswordField getPasswordTextField() {
		// The presenter reads this field again on sign-in success to store the trimmed password,
		// so its text must stay in place until that event is handled.
		return this.passwordTextField;
	}

	@Override
	public InstallInterface getInstall() {
		return SyncApplication.getInstance().getContext().getInstallInterface();
	}

	public void setPasswordTextField(PasswordField passwordTextField) {
		this.passwordTextField = passwordTextField;
	}

	private void signIn() {
		final User.Builder builder = new User.Builder();
		// No selection yields an empty username, reported by the presenter's validation
		final Object selectedUser = cbxUserList.getValue();
		builder.setUsername(selectedUser != null ? selectedUser.toString() : "");
		// Trimmed here and again when the presenter stores it after success, so a password of "
		// abc " is sent as "abc" both times.
		builder.setPassword(this.passwordTextField.getText().trim());
		setPasswordTextField(this.passwordTextField);
		// The presenter checks for an empty username first, then an empty password, and only
		// forwards the User to the users interface when both are set.
		this.presenter.signIn(builder.build());
	}
}
