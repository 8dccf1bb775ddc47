/*
 * Success event posted after ToolsData is updated; it carries the localized message.
 */
package com.fenmeria.sync.business.tools.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

public class UpdateToolsSuccessEvent extends SuccessEvent {
	
	public UpdateToolsSuccessEvent(String message) {
		super(message);
	}

}
