/*
 * Loads FXML layouts from the class path into JavaFX node trees and attaches the caller's resource
 * bundle so the layouts' localized text resolves. One eagerly created instance is reached through
 * getInstance. Each create method builds a fresh FXMLLoader, so every call returns a new,
 * independent node tree. I/O failures while loading are rethrown unchecked.
 */
package com.fenmeria.sync.ui;

import java.io.IOException;
import java.util.ResourceBundle;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;

/**
 * Fábrica de componentes gráficos basados en FXML
 */
public class ComponentFactory {

    /**
     * Created when the class loads. The private constructor keeps this the only instance.
     */
    private static ComponentFactory Instance = new ComponentFactory();

    public static ComponentFactory getInstance() {
        return Instance;
    }

    private ComponentFactory() {
    }

    public Parent createInstall(ResourceBundle resourceBundle) {

        FXMLLoader fxmlLoader;
        try {
            // The path is resolved from the root of the class path by the system class loader. If
            // the file is absent, the URL is null and loading fails.
            fxmlLoader = new FXMLLoader(ClassLoader.getSystemResource("layouts/InstallView.fxml"));
            // The bundle must be set before load so that %key references in the layout resolve.
            fxmlLoader.setResources(resourceBundle);
            return fxmlLoader.load();
        } catch (IOException ex) {
            // Wrapping the checked IOException spares callers a throws clause.
            throw new RuntimeException(ex);
        }
    }

    public Parent createSetMaster(ResourceBundle resourceBundle) {

        FXMLLoader fxmlLoader;
        try {
            fxmlLoader = new FXMLLoader(ClassLoader.getSystemResource("layouts/SetMasterView.fxml"));
            fxmlLoader.setResources(resourceBundle);
            return fxmlLoader.load();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public Parent createSignIn(ResourceBundle resourceBundle) {

        FXMLLoader fxmlLoader;
        try {
            fxmlLoader = new FXMLLoader(ClassLoader.getSystemResource("layouts/SignInView.fxml"));
            fxmlLoader.setResources(resourceBundle);
            return fxmlLoader.load();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public Parent createMain(ResourceBundle resourceBundle) {

        FXMLLoader fxmlLoader;
        try {
            fxmlLoader = new FXMLLoader(ClassLoader.getSystemResource("layouts/MainView.fxml"));
            fxmlLoader.setResources(resourceBundle);
            return fxmlLoader.load();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
