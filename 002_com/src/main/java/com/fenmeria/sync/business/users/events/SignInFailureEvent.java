package com.fenmeria.sync.business.users.events;

import com.fenmeria.sync.business.common.events.FailureEvent;

/**
 * Failure event posted when sign-in fails; it carries the localized message.
 */
public class SignInFailureEvent extends FailureEvent {
	
	public SignInFailureEvent(String message) {
		super(message);
	}

}
