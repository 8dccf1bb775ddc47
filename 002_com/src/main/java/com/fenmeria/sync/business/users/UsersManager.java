/*
 * Signs a User in through a service on the executor's thread and holds whoever signed in last. A
 * successful sign-in stores the User returned by the service, not the one passed in. It then logs
 * a localized message and posts a success event on the shared EventBus. A failure logs and posts a
 * failure event, with a message chosen by the failure code. The manager registers itself on that
 * bus when it is constructed.
 */
package com.fenmeria.sync.business.users;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.common.BusinessLog;
import com.fenmeria.sync.business.common.entities.User;
import com.fenmeria.sync.business.users.events.SignInFailureEvent;
import com.fenmeria.sync.business.users.events.SignInSuccessEvent;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.users.UsersServiceInterface;

import java.util.ResourceBundle;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;

public final class UsersManager implements UsersInterface {
	
	private static final String LOG_TAG = UsersManager.class.getSimpleName();

	private final UsersServiceInterface service;

	private final ExecutorService executor;

	private final EventBus eventBus;

	private final ResourceBundle resourceBundle;

	/**
	 * Null until the first successful sign-in or setUser call.
	 */
	private User user;

	public UsersManager(final UsersServiceInterface service, final EventBus eventBus, final ExecutorService executor,
			final ResourceBundle resourceBundle) {
		this.service = service;
		this.executor = executor;
		this.resourceBundle = resourceBundle;
		this.eventBus = eventBus;
		// Registration hands this manager to the bus, which holds it from construction onward.
		this.eventBus.register(this);
	}

	@Override
	public void signIn(User user) {
		// signIn returns at once, and the result arrives only as a SignInSuccessEvent or
		// SignInFailureEvent.
		this.executor.execute(() -> {
			this.service.signIn(user, new ServiceCallback<User, Integer>() {

				@Override
				public void onSuccess(User data) {
					UsersManager.this.setUser(data);
					String success = UsersManager.this.resourceBundle.getString("users.sign.in.success");
					BusinessLog.logDebug(LOG_TAG, success);
					UsersManager.this.eventBus.post(new SignInSuccessEvent(success));
				}

				@Override
				public void onFailure(final Integer data) {
					// A failed sign-in leaves any previous user in place. Only -2 is a wrong user name
					// or password; any other code is an error reaching the master.
					String log = UsersManager.this.resourceBundle.getString(data == -2 ? "users.sign.in.failure" : "users.sign.in.error");
					BusinessLog.logError(LOG_TAG, log);
					UsersManager.this.eventBus.post(new SignInFailureEvent(log));
				}
			});
		});
	}

	@Override
	public void setUser(User user) {
		this.user = user;
	}

	@Override
	public User getUser() {
		return this.user;
	}

	@Override
	public TreeSet<User> getAvaiableUsers() {
		// Asks the service on every call, because nothing is cached here.
		return this.service.getAvaiableUsers();
	}
}
