package com.fenmeria.sync.business.users.events;

import com.fenmeria.sync.business.common.events.SuccessEvent;

/**
 * Success event posted when sign-in succeeds; it carries the localized message.
 */
public class SignInSuccessEvent extends SuccessEvent {
	
	public SignInSuccessEvent(String message) {
		super(message);
	}

}
