/*
 * Acts as the FXML controller for a toolbar of launch buttons: three buttons start separate Java
 * programs as external processes, and two open pages of a local web server in the system browser.
 * Each launcher runs its command on the JavaFX thread. If the process cannot be started, it shows
 * an information alert asking the user to reinstall the suite. The class also serves as the
 * contract view by handing out the application-wide sales-merge service, while its other BaseView
 * accessors return null.
 */
package com.fenmeria.sync.ui.otherapps;

import com.google.common.eventbus.EventBus;
import com.sun.javafx.application.HostServicesDelegate;
import com.fenmeria.sync.business.salesmerge.SalesMergeInterface;
import com.fenmeria.sync.common.EventHandlerContext;
import com.fenmeria.sync.ui.SyncApplication;

import java.io.IOException;
import java.util.ResourceBundle;

import javafx.application.Application;
import javafx.fxml.FXML;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ToolBar;
import javafx.stage.Stage;

public class OtherAppsView extends Application implements OtherAppsContract.View {
    public ToolBar otherappsview;
    @FXML
    private Button btnEditor;
    @FXML
    private Button btnImportador;
    @FXML
    private Button btnWeb;
    @FXML
    private Button btnPrices;
    @FXML
    private Button btnReports;

    /**
     * Set only inside the reports button handler, which clears it again before returning.
     */
    private OtherAppsContract.Presenter presenter;

    @FXML
    public void initialize() {


        btnEditor.setOnAction(event -> {
            // exec(String) splits the command on whitespace, so the executable and jar paths must
            // not contain spaces.
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        Runtime.getRuntime().exec("C:\\SYSTEL\\java\\jre\\bin\\javaw.exe -jar C:\\SYSTEL\\EditorEtiquetas\\systel-print.jar");
                    } catch (IOException e) {
                        Alert alert = new Alert(Alert.AlertType.INFORMATION);
                        alert.setTitle("EDITOR DE ETIQUETAS");
                        alert.setHeaderText("Editor no instalado");
                        alert.setContentText("Por favor, reinstale la Suite Aplication de NEO.");
                        alert.showAndWait().ifPresent((rs) -> {
                            if (rs == ButtonType.OK) {
                                alert.close();
                            }
                        });
                    }

                }
            };

            // Run on the application thread, where the alert can be shown; exec returns once the
            // process has started, not when the launched program exits.
            t.run();
            try {
                // join throws InterruptedException only if the calling thread is interrupted; it
                // is rethrown unchecked because an event handler cannot throw checked exceptions.
                t.join();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }

        });

        // Same launch-and-alert pattern as the editor button, here for the importer jar.
        btnImportador.setOnAction(event -> {
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        Runtime.getRuntime().exec("C:\\SYSTEL\\java\\jre\\bin\\javaw.exe -jar C:\\SYSTEL\\Importador\\FenmeriaSyncFile.jar");
                    } catch (IOException e) {
                        Alert alert = new Alert(Alert.AlertType.INFORMATION);
                        alert.setTitle("Importador");
                        alert.setHeaderText("Importador no instalado");
                        alert.setContentText("Por favor, reinstale la Suite Aplication de NEO.");
                        alert.showAndWait().ifPresent((rs) -> {
                            if (rs == ButtonType.OK) {
                                alert.close();
                            }
                        });
                    }
                }
            };

            t.run();
            try {
                t.join();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }

        });

        // Opens the server's root page in the default browser through Application's own
        // getHostServices().
        btnWeb.setOnAction(event -> {
            getHostServices().showDocument("http://localhost:3009/");
            hostServices = null;
        });

        // Same pattern again, launching the prices jar.
        btnPrices.setOnAction(event -> {
            Thread t = new Thread() {
                @Override
                public void run() {
                    try {
                        Runtime.getRuntime().exec("C:\\SYSTEL\\java\\jre\\bin\\javaw.exe -jar C:\\SYSTEL\\FenmeriaSync\\PriceChangeWizardPack.jar");
                    } catch (IOException e) {
                        Alert alert = new Alert(Alert.AlertType.INFORMATION);
                        alert.setTitle("Precios");
                        alert.setHeaderText("Precios no instalado");
                        alert.setContentText("Por favor, reinstale la Suite Aplication de NEO.");
                        alert.showAndWait().ifPresent((rs) -> {
                            if (rs == ButtonType.OK) {
                                alert.close();
                            }
                        });
                    }

                }
            };

            t.run();
            try {
                t.join();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });

        // Creates a presenter and finalizes it at once, which drops its view reference, then opens
        // the reports page of the local server.
        btnReports.setOnAction(event -> {
            presenter = new OtherAppsPresenter(this);
            presenter.onFinalize();
            presenter = null;
            getHostServices().showDocument("http://localhost:3009/repo");
            hostServices = null;
        });
    }

/**
 * Separate from Application's host services; this class only ever assigns it null.
 */
private HostServicesDelegate hostServices;

    /**
     * Resolved from the application singleton's context on each call rather than cached in a
     * field.
     */
    @Override
    public SalesMergeInterface getSalesMerge() {
        return SyncApplication.getInstance().getContext().getSalesMergeInterface();
    }

    /**
     * JavaFX calls start on the FX thread at launch; here it opens no window and only sets
     * file.encoding to UTF8, the value both branches of the OS check yield.
     */
    @Override
    public void start(Stage primaryStage) throws Exception {

        System.setProperty("file.encoding",  System.getProperty("os.name").toLowerCase().startsWith("windows")?"UTF8": "UTF8");

    }

    /**
     * OtherAppsPresenter uses none of these null-returning BaseView accessors; it calls only
     * getSalesMerge.
     */
    @Override
    public EventHandlerContext getEventHandlerContext() {
        return null;
    }

    @Override
    public EventBus getUIEventBus() {
        return null;
    }

    @Override
    public ResourceBundle getUIResourceBundle() {
        return null;
    }

    @Override
    public EventBus getLibEventBus() {
        return null;
    }

    @Override
    public ResourceBundle getLibResourceBundle() {
        return null;
    }
}
