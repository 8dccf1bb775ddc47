/*
 * Runs the available-users query on the given connection and builds one User per row from its id,
 * username and password columns. It is meant to be submitted to an executor. Any SQLException is
 * logged and rethrown, so it surfaces as an ExecutionException from Future.get.
 */
package com.fenmeria.sync.services.users.callables;

import com.fenmeria.sync.business.common.entities.User;
import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ServicesLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

public final class GetAvaiableUsersCallable implements Callable<TreeSet<User>> {
	private static final String LOG_TAG = SignInCallable.class.getSimpleName();

	private Connection connection;

	public GetAvaiableUsersCallable(@NotNull Connection connection) {
		this.connection = connection;
	}

	@Override
	public TreeSet<User> call() throws Exception {
		// Users are collected in a TreeSet, so rows whose Users compare equal collapse into one,
		// and an empty result gives an empty set.
		TreeSet<User> result = new TreeSet<>();
		try {
			try (PreparedStatement preparedStatement = connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.selectAvaiableUsers))) {
				ResultSet resultSet = preparedStatement.executeQuery();
				while (resultSet.next()) {
					User.Builder builder = new User.Builder();
					builder.setId(resultSet.getString("user_id"));
					builder.setUsername(resultSet.getString("username"));
					builder.setPassword(resultSet.getString("password"));

					result.add(builder.build());
				}
			}
		} catch (SQLException ex) {
			ServicesLog.logError(LOG_TAG, ex.getMessage());
			throw ex;
		}

		return result;
	}

}
