/*
 * Contract for signing a user in through a callback and for fetching the available users
 * synchronously.
 */
package com.fenmeria.sync.services.users;

import com.fenmeria.sync.business.common.entities.User;
import com.fenmeria.sync.services.common.ServiceCallback;

import java.util.TreeSet;

public interface UsersServiceInterface {
	void signIn(User user, ServiceCallback<User, Integer> callback);
	
	TreeSet<User> getAvaiableUsers();
}
