/*
 * Looks up one user by username and the MD5 of the given password, then returns a SignInResult.
 * The result has code 0 and the user built from the first matching row, or code -1 when no row
 * matches. SQL errors are logged and rethrown for the executor to wrap.
 */
package com.fenmeria.sync.services.users.callables;

import com.fenmeria.sync.business.common.entities.User;
import com.fenmeria.sync.common.encryption.EncryptionUtils;
import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.users.results.SignInResult;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class SignInCallable implements Callable<SignInResult> {
	private static final String LOG_TAG = SignInCallable.class.getSimpleName();

	private Connection connection;
	private User user;

	public SignInCallable(@NotNull Connection connection, @NotNull User user) {
		this.connection = connection;
		this.user = user;
	}

	@Override
	public SignInResult call() throws Exception {
		try {
			PreparedStatement preparedStatement = connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.selectUser));
			// Assigning the already prepared statement to a resource variable makes
			// try-with-resources close it on every path, including the early return.
			try (PreparedStatement executableStatement = preparedStatement) {
				executableStatement.setString(1, user.getUsername());
				executableStatement.setString(2, EncryptionUtils.md5(user.getPassword()));

				ResultSet resultSet = executableStatement.executeQuery();
				// Only the first row is read, and any further matches are ignored.
				if (resultSet.next()) {
					User.Builder builder = new User.Builder();
					builder.setId(resultSet.getString("user_id"));
					builder.setUsername(resultSet.getString("username"));
					builder.setPassword(resultSet.getString("password"));

					return new SignInResult(0, builder.build());
				}
			}
		} catch (SQLException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			throw ex;
		}

		return new SignInResult(-1);
	}
}
