/*
 * Keeps a value and the one before it: setUserPass moves the current value into logedUserPass.
 * After new UserPassEvent("a") followed by setUserPass("b"), getLoguedUserPass returns "a".
 */
package com.fenmeria.sync.ui.common.events;

public class UserPassEvent {
    private String userPass;
    private String logedUserPass;

    public UserPassEvent(String userPass) {
        setUserPass(userPass);
    }

    public String getUserPass() {
        return userPass;
    }

    public String getLoguedUserPass(){
        return logedUserPass;
    }

    public void setUserPass(String userPass) {
        this.logedUserPass = this.userPass;
        this.userPass = userPass;
    }
}
