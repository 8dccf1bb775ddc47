package com.fenmeria.sync.business.common.entities;

import org.jetbrains.annotations.NotNull;

/**
 * A master user. Ordered by username, so a TreeSet of users lists them alphabetically and keeps
 * one user per name.
 */
public class User implements Comparable {
    public static class Builder {
        private User user;

        public Builder() {
            this.user = new User();
        }

        public Builder setId(String id) {
            user.id = id;
            return this;
        }

        public Builder setUsername(String username) {
            user.username = username;
            return this;
        }

        public Builder setPassword(String password) {
            user.password = password;
            return this;
        }

        public User build() {
            return this.user;
        }
    }

    protected String id;
    protected String username;
    protected String password;

    protected User() {}

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * A null argument, one that is not a User, or a null username compares as 0.
     */
    @Override
    public int compareTo(@NotNull Object o) {
        try {
            return getUsername().compareTo(((User) o).getUsername());
        } catch (NullPointerException | ClassCastException ex) {
            return 0;
        }
    }
}
