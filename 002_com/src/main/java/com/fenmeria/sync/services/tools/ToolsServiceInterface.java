/*
 * Contract for reading and updating tool settings, with results delivered to a callback whose
 * failure value is an Integer code.
 */
package com.fenmeria.sync.services.tools;

import com.fenmeria.sync.business.common.entities.ToolsData;
import com.fenmeria.sync.services.common.ServiceCallback;

public interface ToolsServiceInterface {
	void select(ServiceCallback<ToolsData, Integer> callback);
	void update(ToolsData toolsData, ServiceCallback<Integer, Integer> callback);
}
