/*
 * Reads and saves application preferences, reporting results through callbacks whose failure value
 * is an integer code.
 */
package com.fenmeria.sync.services.preferences;

import com.fenmeria.sync.business.common.entities.PreferencesData;
import com.fenmeria.sync.services.common.ServiceCallback;

public interface PreferencesServiceInterface {

	public void select(ServiceCallback<PreferencesData, Integer> callback);
	public void update(PreferencesData preferencesData, ServiceCallback<Integer, Integer> callback);

}
