package com.fenmeria.sync.ui.signin;

import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.business.common.entities.User;
import com.fenmeria.sync.business.users.events.SignInFailureEvent;
import com.fenmeria.sync.business.users.events.SignInSuccessEvent;
import com.fenmeria.sync.ui.SyncApplication;
import com.fenmeria.sync.ui.common.events.HideProgressEvent;
import com.fenmeria.sync.ui.common.events.ShowProgressEvent;

import java.util.ArrayList;
import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;

/**
 * Presenter for the Sign In view.
 * It must implement the presenter interface defined on the Sign In contract, and
 * needs the reference to the real view in order to work with it.
 */
public class SignInPresenter implements SignInContract.Presenter {
	/**
	 * Variable containing the reference to the real view.
	 */
	private SignInContract.View view;

	/**
	 * Perform a registration of the presenter on the UI and library event buses.
	 * It needs the reference to the real view which will work with.
	 *
	 * @param view the real view to keep working with.
	 */
	public SignInPresenter(final SignInContract.View view) {
		this.view = view;
		this.view.getUIEventBus().register(this);
		this.view.getLibEventBus().register(this);
	}

	@Override
	public void onInitialize() {

	}

	@Override
	public void onFinalize() {
		this.view.getLibEventBus().unregister(this);
		this.view.getUIEventBus().unregister(this);
		this.view = null;
	}

	@Override
	public void signIn(final User user) {
		// Progress is shown before validation runs, so the failure branch must post
		// HideProgressEvent itself.
		this.view.getUIEventBus().post(new ShowProgressEvent());

		final String inputErrors = this.validateInputs(user);
		final boolean validationSuccess = inputErrors.isEmpty();

		if (validationSuccess) {
			// Disable the inputs while proceeding the sign in.
			this.view.setDisabled(true);
			// The result arrives as SignInSuccessEvent or SignInFailureEvent. The inputs stay
			// disabled until one of them is handled.
			this.view.getUsers().signIn(user);
		} else {
			this.view.getUIEventBus().post(new HideProgressEvent());
			this.view.showValidationError(this.view.getUIResourceBundle().getString("app.error.title"),
					this.view.getUIResourceBundle().getString("sign.in.error.validation"),
					inputErrors);

			// Enable the inputs to allow the user to modify his inputs
			this.view.setDisabled(false);
		}
	}

	@Override
	public void update() {
		// The node list holds only "localhost", so updateDb is given this node alone.
		ArrayList<String> nodeIps = new ArrayList<>();
		nodeIps.add("localhost");

		view.getInstall().updateDb(nodeIps);
	}

	@Override
	public TreeSet<User> getAvaiableUsers() {
		// The set is passed straight to the view, and the view accepts a null result.
		return this.view.getUsers().getAvaiableUsers();
	}

	@Override
	public void cancel() {
		final SyncApplication syncApp = SyncApplication.getInstance();
		syncApp.quit();
	}

	@Override
	public void fieldChanged() {
		this.view.setCancelButtonDisabled(false);
		this.view.setSignInButtonDisabled(false);
	}

	/**
	 * Event handler for the sign in success event.
	 * Show the main view.
	 *
	 * @param event sign in success event.
	 */
	@Subscribe
	public void onSignInSuccessEvent(final SignInSuccessEvent event) {
		// UI changes are run through the event handler context rather than on the posting thread.
		view.getEventHandlerContext().runOnThread(() -> {
			this.view.getUIEventBus().post(new HideProgressEvent());
			SyncApplication.getInstance().openMain();
			// The password is trimmed the same way as when the User was built, so the stored value
			// matches the one that was signed in with.
			SyncApplication.getInstance().setLoguedUserPassword(this.view.getPasswordTextField().getText().trim());
		});
	}

	/**
	 * Event handler for the sign in failure event.
	 *
	 * @param event sign in failure event.
	 */
	@Subscribe
	public void onSignInFailureEvent(final SignInFailureEvent event) {
		this.view.getEventHandlerContext().runOnThread(() -> {
			this.view.getUIEventBus().post(new HideProgressEvent());
			this.view.showValidationError(this.view.getUIResourceBundle().getString("app.error.title"),
					this.view.getUIResourceBundle().getString("sign.in.error.validation"),
					event.getMessage());
			// Unlike the install failure, the inputs and both buttons are left enabled so the user
			// can retry at once.
			this.view.setDisabled(false);
			this.view.setSignInButtonDisabled(false);
			this.view.setCancelButtonDisabled(false);
		});
	}

	/**
	 * Launch methods to check whether the inputs entered by the user are valid or not.
	 *
	 * @return empty string when valid, otherwise the localized input error.
	 */
	private String validateInputs(@NotNull final User user) {
		// The username is checked first. If both username and password are empty, only the
		// username message is returned.
		String errorHandler = "";

		if (user.getUsername().isEmpty()) {
			errorHandler = "sign.in.error.username.empty";
		} else if (user.getPassword().isEmpty()) {
			errorHandler = "sign.in.error.password.empty";
		} else {
			return errorHandler;
		}

		return this.view.getUIResourceBundle().getString(errorHandler);
	}
}
