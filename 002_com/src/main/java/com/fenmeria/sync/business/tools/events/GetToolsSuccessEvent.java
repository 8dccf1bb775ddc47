/*
 * Success event posted after ToolsData loads; it carries the localized message.
 */
package com.fenmeria.sync.business.tools.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

public class GetToolsSuccessEvent extends SuccessEvent {
	
	public GetToolsSuccessEvent(String message) {
		super(message);
	}

}
