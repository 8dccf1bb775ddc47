package com.fenmeria.sync.ui.setmaster;

import com.fenmeria.sync.business.install.InstallInterface;
import com.fenmeria.sync.ui.common.BasePresenter;
import com.fenmeria.sync.ui.common.BaseView;

/**
 * Contract class for the Set Master View.
 * It defines the methods that the presenter and the view
 * must define in order to work correctly with each other.
 */
public class SetMasterContract {
	/**
	 * The presenter is package-private, so only classes in this package call these actions. The
	 * view forwards button clicks and text-field edits here.
	 */
	interface Presenter extends BasePresenter {
		/**
		 * Save changes on the UI and proceed all the needed configuration.
		 *
		 * @param masterIpAddress defines the IP of the master node.
		 */
		void save(String masterIpAddress);

		/**
		 * Cancelation of the setting Master process.
		 */
		void cancel();

		/**
		 * Clean view feedback on changes and enable or disable save and cancel buttons.
		 */
		void fieldChanged();
	}

	/**
	 * The presenter drives all widget state through this interface. It also gets the event buses,
	 * resource bundles and the Install interface from here rather than holding them itself.
	 */
	public interface View extends BaseView {
		/**
		 * Provide access to the Install interface
		 *
		 * @return returns the Install interface.
		 */
		InstallInterface getInstall();

		/**
		 * graphical feedback about validation error.
		 *
		 * @param errorTitle    title of the error.
		 * @param errorSubtitle subtitle of the error.
		 * @param inputErrors   error content.
		 */
		void showValidationError(String errorTitle, String errorSubtitle, String inputErrors);

		/**
		 * Disable Set Master button.
		 *
		 * @param disabled boolean indicating whether it should be enabled or not.
		 */
		void setSaveButtonDisabled(boolean disabled);

		/**
		 * Disable cancel button.
		 *
		 * @param disabled boolean indicating whether it should be enabled or not.
		 */
		void setCancelButtonDisabled(boolean disabled);

		/**
		 * Disable buttons and the IP address text field.
		 *
		 * @param disabled boolean indicating whether it should be enabled or not.
		 */
		void setDisabled(boolean disabled);
	}
}
