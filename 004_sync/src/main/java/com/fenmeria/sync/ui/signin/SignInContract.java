package com.fenmeria.sync.ui.signin;

import com.fenmeria.sync.business.common.entities.User;
import com.fenmeria.sync.business.install.InstallInterface;
import com.fenmeria.sync.business.users.UsersInterface;
import com.fenmeria.sync.ui.common.BasePresenter;
import com.fenmeria.sync.ui.common.BaseView;

import java.util.TreeSet;

import javafx.scene.control.PasswordField;

/**
 * Contract class for the Sign In View.
 * It defines the methods that the presenter and the view
 * must define in order to work correctly with each other.
 */
public class SignInContract {
	/**
	 * These are actions the view forwards. signIn needs a User whose username and password are
	 * non-null, because validation calls isEmpty on both of them.
	 */
	interface Presenter extends BasePresenter {
		/**
		 * Login process.
		 *
		 * @param user represents the user log in.
		 */
		void signIn(User user);

		/**
		 * Cancelation of the log in process.
		 */
		void cancel();

		/**
		 * Clean view feedback on changes and enable or disable sign in and cancel buttons.
		 */
		void fieldChanged();

		/**
		 * Start DB update
		 */
		void update();

		/**
		 * Obtain the users available to sign in.
		 *
		 * @return the available users.
		 */
		TreeSet<User> getAvaiableUsers();
	}

	/**
	 * Besides widget state, the view exposes the password field itself, which the presenter reads
	 * after a successful sign-in. It also exposes the Users and Install interfaces taken from the
	 * library context. getAvaiableUsers keeps its spelling across the contract, the presenter and
	 * the view.
	 */
	public interface View extends BaseView {
		/**
		 * Provide access to the User interface from library
		 *
		 * @return returns the User interface.
		 */
		UsersInterface getUsers();

		/**
		 * graphical feedback about validation error.
		 *
		 * @param errorTitle    title of the error.
		 * @param errorSubtitle subtitle of the error.
		 * @param inputErrors   error content.
		 */
		void showValidationError(String errorTitle, String errorSubtitle, String inputErrors);

		/**
		 * Ask the user for confirmation.
		 *
		 * @param title    dialog title.
		 * @param subTitle dialog header.
		 * @param content  dialog content.
		 * @return true unless the user cancelled.
		 */
		boolean showConfirmation(String title, String subTitle, String content);

		/**
		 * Disable sign in button.
		 *
		 * @param disabled boolean indicating whether it should be enabled or not.
		 */
		void setSignInButtonDisabled(boolean disabled);

		/**
		 * Disable cancel button.
		 *
		 * @param disabled boolean indicating whether it should be enabled or not.
		 */
		void setCancelButtonDisabled(boolean disabled);

		/**
		 * Disable buttons, combo box and password field.
		 *
		 * @param disabled boolean indicating whether it should be enabled or not.
		 */
		void setDisabled(boolean disabled);

		/**
		 * Obtain the password text field, which contains the password.
		 *
		 * @return the password text field.
		 */
		PasswordField getPasswordTextField();

		/**
		 * Provide access to the Installation interface
		 *
		 * @return returns the Installation interface.
		 */
		InstallInterface getInstall();

	}
}
