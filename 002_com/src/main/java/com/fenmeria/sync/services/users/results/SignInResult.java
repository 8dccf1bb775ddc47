package com.fenmeria.sync.services.users.results;

import com.fenmeria.sync.business.common.entities.User;
import com.fenmeria.sync.services.common.results.BaseResult;

/**
 * Result of a sign in; user is the master's row on success and null when built with only a code.
 */
public class SignInResult extends BaseResult {

    protected User user;

    public SignInResult(int resultCode, User user) {
        super(resultCode);
        this.user = user;
    }

    public SignInResult(int resultCode) {
        super(resultCode);
    }

    public User getUser() {
        return user;
    }
}
