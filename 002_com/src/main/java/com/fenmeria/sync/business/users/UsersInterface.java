/*
 * Declares signing a User in, holding the current User, and listing available users.
 */
package com.fenmeria.sync.business.users;

import com.fenmeria.sync.business.common.entities.User;

import java.util.TreeSet;

public interface UsersInterface {

	void signIn(User user);

	void setUser(User user);

	User getUser();

	TreeSet<User> getAvaiableUsers();

}
