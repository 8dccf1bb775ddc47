/*
 * Failure event posted after loading ToolsData fails; it carries the localized message.
 */
package com.fenmeria.sync.business.tools.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

public class GetToolsFailureEvent extends FailureEvent {
	
	public GetToolsFailureEvent(String message) {
		super(message);
	}

}
