package com.fenmeria.sync.ui.setmaster;

import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.business.install.events.InstallFailureEvent;
import com.fenmeria.sync.business.install.events.InstallSuccessEvent;
import com.fenmeria.sync.ui.SyncApplication;
import com.fenmeria.sync.ui.common.FormattingUtils;
import com.fenmeria.sync.ui.common.events.HideProgressEvent;
import com.fenmeria.sync.ui.common.events.ShowProgressEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Presenter for the Set Master view.
 * It must implement the presenter interface defined on the Set Master contract, and
 * needs the reference to the real view in order to work with it.
 */
public class SetMasterPresenter implements SetMasterContract.Presenter {
	/**
	 * Variable containing the reference to the real view.
	 */
	private SetMasterContract.View view;

	/**
	 * Perform a registration of the presenter on the UI and library event buses.
	 * It needs the reference to the real view which will work with.
	 *
	 * @param view the real view to keep working with.
	 */
	public SetMasterPresenter(final SetMasterContract.View view) {
		// The view must be assigned before registering, because both buses come from it. Being on
		// the library bus is what lets the install handlers below receive results.
		this.view = view;
		this.view.getUIEventBus().register(this);
		this.view.getLibEventBus().register(this);
	}

	@Override
	public void onInitialize() {

	}

	@Override
	public void onFinalize() {
		// This unregisters from the same two buses as the constructor. Afterwards view is null, so
		// no other method of this presenter may run.
		view.getLibEventBus().unregister(this);
		view.getUIEventBus().unregister(this);
		view = null;
	}

	@Override
	public void save(final String masterIpAddress) {
		// An empty result means the address passed both checks. Any other value is already the
		// localized message shown in the alert.
		final String inputErrors = this.validateInputs(masterIpAddress);
		final boolean validationSuccess = inputErrors.isEmpty();

		if (validationSuccess) {
			// Disable the inputs while performing the configuration
			this.view.setDisabled(true);
			this.view.getUIEventBus().post(new ShowProgressEvent());
			// The outcome is reported through InstallSuccessEvent or InstallFailureEvent. Until
			// one is handled, the progress indicator stays up and the inputs stay disabled.
			this.view.getInstall().setMasterIp(masterIpAddress);

		} else {
			this.view.getUIEventBus().post(new HideProgressEvent());
			this.view.showValidationError(this.view.getUIResourceBundle().getString("app.error.title"),
					this.view.getUIResourceBundle().getString("set.master.error.validation"),
					inputErrors);

			//Enable the inputs to allow the user to modify its inputs
			this.view.setDisabled(false);
		}
	}

	@Override
	public void cancel() {
		final SyncApplication syncApp = SyncApplication.getInstance();
		syncApp.quit();
	}

	@Override
	public void fieldChanged() {
		// Any edit enables both buttons again, including after an install failure left them
		// disabled.
		this.view.setCancelButtonDisabled(false);
		this.view.setSaveButtonDisabled(false);
	}

	/**
	 * Event handler for the Install Success event.
	 * Runs the application install check.
	 *
	 * @param event InstallSuccess event.
	 */
	@Subscribe
	public void onInstallSuccessEvent(final InstallSuccessEvent event) {
		// Widget changes go through the event handler context rather than running on the thread
		// that posted the event.
		view.getEventHandlerContext().runOnThread(() -> {
			this.view.setSaveButtonDisabled(true);
			this.view.setCancelButtonDisabled(true);
			this.view.getUIEventBus().post(new HideProgressEvent());
			// Both buttons stay disabled while installCheck runs, so the form cannot be saved or
			// cancelled a second time.
			SyncApplication.getInstance().installCheck();
		});
	}

	/**
	 * Event handler for the Install Failure event.
	 * Show the configuration error.
	 *
	 * @param event InstallFailure event.
	 */
	@Subscribe
	public void onInstallFailureEvent(final InstallFailureEvent event) {
		view.getEventHandlerContext().runOnThread(() -> {
			// Order matters here. setDisabled(false) enables the field and both buttons, and the
			// next two calls disable the buttons again. Only the field stays editable, and editing
			// it enables them through fieldChanged.
			this.view.setDisabled(false);
			this.view.setSaveButtonDisabled(true);
			this.view.setCancelButtonDisabled(true);
			this.view.getUIEventBus().post(new HideProgressEvent());
			this.view.showValidationError(this.view.getUIResourceBundle().getString("app.error.title"),
					this.view.getUIResourceBundle().getString("set.master.error.configuration"),
					event.getMessage());
		});
	}

	/**
	 * Launch methods to check whether the inputs entered by the user are valid or not.
	 *
	 * @return empty string when valid, otherwise the localized input error.
	 */
	private String validateInputs(@NotNull final String masterIpAddress) {
		// masterIpAddress must be non-null. The empty check runs before the format check, so only
		// the first failing rule's message is returned, and "" gets the empty-address message.
		String errorHandler = "";

		if (masterIpAddress.isEmpty()) {
			errorHandler = "set.master.error.ip.address.empty";

		} else if (!FormattingUtils.validateIp(masterIpAddress)) {
			errorHandler = "set.master.error.ip.address.invalid";
		} else {
			return errorHandler;
		}

		return this.view.getUIResourceBundle().getString(errorHandler);
	}
}
