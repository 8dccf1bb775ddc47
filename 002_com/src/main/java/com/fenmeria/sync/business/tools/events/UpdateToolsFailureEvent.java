/*
 * Failure event posted after a ToolsData update fails; it carries the localized message.
 */
package com.fenmeria.sync.business.tools.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

public class UpdateToolsFailureEvent extends FailureEvent {
	
	public UpdateToolsFailureEvent(String message) {
		super(message);
	}

}
