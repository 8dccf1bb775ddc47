package com.fenmeria.sync.ui;

import javafx.application.Application;

/**
 * Start class for the class path: JavaFX refuses to start an Application subclass named as the
 * main class when its modules are not on the module path, so this plain class launches it.
 */
public class Launcher {

    public static void main(String[] args) {
        Application.launch(SyncApplication.class, args);
    }
}
