/*
 * Reads and writes tool settings held by the configuration service and reports the outcome through
 * a callback instead of a return value. select builds a ToolsData from the master host, locale,
 * language and log level. update writes host, locale and log level back and saves them. Both reset
 * the master connection and send -1 to onFailure on error.
 */
package com.fenmeria.sync.services.tools;

import com.fenmeria.sync.business.common.entities.ToolsData;
import com.fenmeria.sync.common.ConfigurationProperties;
import com.fenmeria.sync.common.Language;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.ServicesLog;

public final class ToolsService implements ToolsServiceInterface {
	private static final String LOG_TAG = ToolsService.class.getSimpleName();

	private ConfigurationService configurationService;
	private ConnectionService connectionService;

	public ToolsService(ConfigurationService configurationService, ConnectionService connectionService) {
		this.configurationService = configurationService;
		this.connectionService = connectionService;
	}	
	
	@Override
	public void select(ServiceCallback<ToolsData, Integer> callback) {
		try {
			ToolsData toolsData = new ToolsData();
			toolsData.setMasterIpAddress(configurationService.getMasterDBHost());
			toolsData.setLanguage(new Language(configurationService.getLocale(), configurationService.getLanguage()));
			toolsData.setLogLevel(configurationService.getLogLevel());

			// Throws NullPointerException when no master host is configured
			toolsData.getMasterIpAddress().equals(toolsData.getMasterIpAddress());
			// The reset is reached only when a master host is set; a null host jumps to the catch
			// and skips both the reset and onSuccess.
			connectionService.resetMasterConnection();

			callback.onSuccess(toolsData);
		} catch (NullPointerException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-1);
		}
	}

	@Override
	public void update(ToolsData toolsData, ServiceCallback<Integer, Integer> callback) {
		try {
			ConfigurationProperties configurationProperties = configurationService.getConfigurationProperties();
			configurationProperties.setProperty("masterDBHost", toolsData.getMasterIpAddress());
			configurationProperties.setProperty("locale", toolsData.getLanguage().getLocale());
			// A null language or log level throws NullPointerException here, and the generic catch
			// turns it into onFailure(-1) with nothing saved.
			configurationProperties.setProperty("logLevel", toolsData.getLogLevel().name());

			configurationService.setConfigurationProperties(configurationProperties);
			// Saving comes before the reset, so if save throws, the master connection is left
			// untouched and the callback gets -1.
			configurationService.save();
			
			connectionService.resetMasterConnection();

			callback.onSuccess(0);
		} catch (Exception ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-1);
		}
	}
}
