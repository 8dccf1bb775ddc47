/*
 * Bridges preferences data and the stored configuration: select reads the master database host,
 * locale, language and log level from the configuration service into a PreferencesData, and update
 * writes host, locale and log level back and saves them. Both methods reset the master connection
 * after their work and report through the callback, passing -1 to onFailure on error.
 */
package com.fenmeria.sync.services.preferences;

import com.fenmeria.sync.business.common.entities.PreferencesData;
import com.fenmeria.sync.common.ConfigurationProperties;
import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.ServicesLog;

public final class PreferencesService implements PreferencesServiceInterface {
	
	private static final String LOG_TAG = PreferencesService.class.getSimpleName();
	private ConfigurationService configurationService;
	private ConnectionService connectionService;
	
	public PreferencesService(ConfigurationService configurationService, ConnectionService connectionService) {
		this.configurationService = configurationService;
		this.connectionService = connectionService;
	}
	
	@Override
	public void select(ServiceCallback<PreferencesData, Integer> callback) {
		try {
			PreferencesData preferencesData = new PreferencesData();
			
			preferencesData.setMasterIpAddress(this.configurationService.getMasterDBHost());
			// The Language is built from two separate configuration values, locale and language;
			// update writes back only the locale key.
			preferencesData.setLanguage(new Language(this.configurationService.getLocale(), this.configurationService.getLanguage()));
			preferencesData.setLogLevel(this.configurationService.getLogLevel());
			
			// Throws NullPointerException when no master host is configured
			preferencesData.getMasterIpAddress().equals(preferencesData.getMasterIpAddress());
			// The reset runs only when a master host is set, since the check above throws first
			// otherwise; with no host the caller gets onFailure(-1).
			connectionService.resetMasterConnection();
			
			callback.onSuccess(preferencesData);
		} catch (NullPointerException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-1);
		}
	}

	@Override
	public void update(PreferencesData preferencesData, ServiceCallback<Integer, Integer> callback) {
		try {
			ConfigurationProperties configurationProperties= this.configurationService.getConfigurationProperties();
			configurationProperties.setProperty("masterDBHost", preferencesData.getMasterIpAddress());
			configurationProperties.setProperty("locale", preferencesData.getLanguage().getLocale());
			// The log level is stored as its name(), and the locale is taken from the Language
			// object.
			configurationProperties.setProperty("logLevel", preferencesData.getLogLevel().name());
			
			this.configurationService.setConfigurationProperties(configurationProperties);
			this.configurationService.save();
			
			// The reset follows save(), so a throw from saving skips both the reset and onSuccess
			// and leads to onFailure(-1).
			connectionService.resetMasterConnection();
			
			callback.onSuccess(0);
		} catch (Exception ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-1);
		}
	}
	
}
