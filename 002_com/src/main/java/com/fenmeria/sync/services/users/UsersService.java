/*
 * Runs user queries against the master database on one worker thread and waits for each result, so
 * both methods block the caller. The master connection is fetched on the calling thread before the
 * task is submitted. That is why ConnectionException is caught here and not inside the callables.
 */
package com.fenmeria.sync.services.users;

import com.fenmeria.sync.business.common.entities.User;
import com.fenmeria.sync.services.common.ConnectionException;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.users.callables.GetAvaiableUsersCallable;
import com.fenmeria.sync.services.users.callables.SignInCallable;
import com.fenmeria.sync.services.users.results.SignInResult;

import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class UsersService implements UsersServiceInterface {
	private static final String LOG_TAG = UsersService.class.getSimpleName();

	private ExecutorService executor;
	private ConnectionService connectionService;

	public UsersService(ConnectionService connectionService) {
		this.connectionService = connectionService;
		// With one thread, queries from concurrent callers run one after another on the worker.
		executor = Executors.newFixedThreadPool(1);
	}

	@Override
	public void signIn(User user, ServiceCallback<User, Integer> callback) {
		try {
			Future<SignInResult> future = executor.submit(new SignInCallable(connectionService.getMasterConnection(), user));
			SignInResult result = future.get();
			// A non-zero code from SignInCallable means no matching row and is reported as -2. The
			// code -1 covers an interrupted wait or a failure thrown inside the task, such as a
			// rethrown SQLException. The code -3 covers a missing connection.
			if (result.getResultCode() != 0)
				callback.onFailure(-2);
			else
				callback.onSuccess(result.getUser());
		} catch (InterruptedException | ExecutionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-1);
		} catch (ConnectionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			callback.onFailure(-3);
		}
	}

	@Override
	public TreeSet<User> getAvaiableUsers() {
		try {
			Future<TreeSet<User>> future = executor.submit(new GetAvaiableUsersCallable(connectionService.getMasterConnection()));
			return future.get();
		} catch (InterruptedException | ExecutionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
		} catch (ConnectionException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
		}
		// Null signals any failure, while a successful query with no rows gives an empty set.
		return null;
	}

}
