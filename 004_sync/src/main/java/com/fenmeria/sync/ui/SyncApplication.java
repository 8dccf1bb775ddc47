/*
 * JavaFX entry point. It takes an exclusive file lock to keep one running instance, builds the
 * configuration service and the UI event bus, then runs an installation test. The test's outcome
 * arrives as events on the library context's bus and picks the screen: sign-in on success, install
 * on failure, set-master on master failure. Screens are swapped by replacing the root of the
 * single stage's scene. Other UI classes reach the shared buses, bundle, context and dispatcher
 * through getInstance, and progress events switch whether a close request is honored.
 */
package com.fenmeria.sync.ui;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.Context;
import com.fenmeria.sync.business.install.events.InstallationTestFailureEvent;
import com.fenmeria.sync.business.install.events.InstallationTestMasterFailureEvent;
import com.fenmeria.sync.business.install.events.InstallationTestSuccessEvent;
import com.fenmeria.sync.common.ConfigurationProperties;
import com.fenmeria.sync.common.EventHandlerContext;
import com.fenmeria.sync.common.UTF8Control;
import com.fenmeria.sync.log.LogService;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.ui.common.events.HideProgressEvent;
import com.fenmeria.sync.ui.common.events.ShowProgressEvent;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.Locale;
import java.util.ResourceBundle;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class SyncApplication
        extends Application
        implements EventHandler<WindowEvent> {

    /**
     * Assigned in start, so it is null until the JavaFX launcher has called start.
     */
    private static SyncApplication instance;

    private EventHandlerContext eventHandlerContext;
    private EventBus eventBus;
    private ResourceBundle resourceBundle;
    private Context context;
    /**
     * Read by handle when the window is asked to close. It is false while a progress event is
     * active.
     */
    private boolean canClose = true;
    private Stage stage;
    private ConfigurationService configurationService;
    
    public String getLoguedUserPassword() {
		return loguedUserPassword;
	}

	public void setLoguedUserPassword(String loguedUserPassword) {
		this.loguedUserPassword = loguedUserPassword;
	}
	/**
	 * Starts empty and is read and written through the accessors above.
	 */
	public String loguedUserPassword="";
	/**
	 * The lock state is static so the static closeLock, run as a shutdown hook, can reach it.
	 */
	private static FileLock lock;
    private static File file;
    private static RandomAccessFile randomAccessFile;

    /**
     * Does its work only when a lock was acquired, so a process that failed to lock never deletes
     * the file held by the running instance. Errors are printed rather than thrown because this
     * runs during JVM shutdown.
     */
    private static void closeLock() {
        try {
            if (lock != null) {
                lock.release();
                randomAccessFile.close();
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void start(Stage stage) throws Exception {
        try {
            // The lock file sits in the user's home directory, so every launch by the same user
            // contends for the same file.
            file = new File(System.getProperty("user.home"), "myApp.lock");
            randomAccessFile = new RandomAccessFile(file, "rw");
            // tryLock returns null at once when another process holds the lock. An overlapping
            // lock already held in this JVM throws OverlappingFileLockException, which is caught
            // below.
            lock = randomAccessFile.getChannel().tryLock();
            if (lock == null) {
                System.out.println("Una instancia de la aplicación ya está ejecutándose.");
                randomAccessFile.close();
                // quit ends the JVM, so nothing after this runs for a second instance. The bus and
                // context are still null here, which quit checks for.
                quit();
            }
            // Registered only after the lock is held, so the hook always has something to release.
            Runtime.getRuntime().addShutdownHook(new Thread(SyncApplication::closeLock));
            System.out.println("Aplicación iniciada");
            instance = this;
            System.setProperty("file.encoding", System.getProperty("os.name").toLowerCase().startsWith("windows") ? "UTF8" : "UTF8");
            this.stage = stage;
            this.stage.setResizable(false);
            this.stage.getIcons().add(new Image(getClass().getResourceAsStream("/images/Icon.png")));
            // Close requests are routed to handle(WindowEvent) below.
            this.stage.setOnCloseRequest(this);
            boolean encrypted = true;
            configurationService = new ConfigurationService(new ConfigurationProperties("config.properties"), encrypted);
            eventBus = new EventBus();
            // Lets this object's @Subscribe methods receive events posted on the UI bus.
            eventBus.register(this);
            // Dispatcher used by the UI layer to run work on the JavaFX application thread.
            eventHandlerContext = new RunOnThread();
            // Must come last because it reads configurationService and stage, and it registers on
            // buses created above.
            installCheck();
        } catch (OverlappingFileLockException e) {
            System.out.println("No se puede iniciar más de una instancia de la aplicación.");
            quit();
        }catch (Exception e) {
            e.printStackTrace();
            quit();
        }
    }

    public static SyncApplication getInstance() {
        return instance;
    }

    @Override
    public void handle(WindowEvent windowEvent) {
        if (canClose) {
            quit();
        } else {
            // Consuming the event cancels the close, so the window stays open while work is in
            // progress.
            windowEvent.consume();
        }
    }

    /**
     * Platform.runLater queues the runnable to run later on the JavaFX thread, even when the
     * caller is already on it.
     */
    public static class RunOnThread implements EventHandlerContext {

        @Override
        public void runOnThread(Runnable runnable) {
            Platform.runLater(runnable);
        }
    }

    public Stage getStage() {
        return stage;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public EventHandlerContext getEventHandlerContext() {
        return eventHandlerContext;
    }

    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    public Context getContext() {
        return context;
    }

    public ConfigurationService getConfigurationService() {
        return configurationService;
    }

    /**
     * Can be called more than once. It first leaves the previous context's bus; on the first call
     * context is null and the resulting exception is swallowed. It then builds new connection, log
     * and context objects and reloads the bundle for the configured language and country before
     * starting the test.
     */
    public void installCheck() {
        try {
            context.getEventBus().unregister(this);
        } catch (Exception ignored) {

        }

        ConnectionService connectionService = new ConnectionService(configurationService);
        LogService.getInstance().start(configurationService, connectionService);
        context = new Context(configurationService, connectionService);
        resourceBundle = ResourceBundle.getBundle("strings/UI", new Locale(configurationService.getLanguage(),
                configurationService.getCountry()), new UTF8Control());
        stage.setTitle(resourceBundle.getString("app.title"));
        // Registering before testInstall ensures an outcome event posted during that call still
        // reaches this object.
        context.getEventBus().register(this);
        context.getInstallInterface().testInstall();
    }
    
    /**
     * Hides the stage, then reuses the existing scene by swapping its root. On first use the stage
     * has no scene, getScene is null, and a new scene is created instead.
     */
    public void openInstall() {

        Parent root = ComponentFactory.getInstance().createInstall(resourceBundle);
        stage.hide();
        try {
            stage.getScene().setRoot(root);
        } catch (NullPointerException ex) {
            stage.setScene(new Scene(root));
        }
        // The stage is not resizable, so the window is fitted to the new layout's preferred size.
        stage.sizeToScene();
        stage.show();
    }

    /**
     * Same screen swap as openInstall, using the set-master layout.
     */
    public void openSetMaster() {

        Parent root = ComponentFactory.getInstance().createSetMaster(resourceBundle);
        stage.hide();
        try {
            stage.getScene().setRoot(root);
        } catch (NullPointerException ex) {
            stage.setScene(new Scene(root));
        }
        stage.sizeToScene();
        stage.show();
    }

    /**
     * Same screen swap as openInstall, using the sign-in layout.
     */
    public void openSignIn() {

        Parent root = ComponentFactory.getInstance().createSignIn(resourceBundle);
        stage.hide();
        try {
            stage.getScene().setRoot(root);
        } catch (NullPointerException ex) {
            stage.setScene(new Scene(root));
        }
        stage.sizeToScene();
        stage.show();
    }

    /**
     * Same screen swap as openInstall, using the main layout.
     */
    public void openMain() {

        Parent root = ComponentFactory.getInstance().createMain(resourceBundle);
        stage.hide();
        try {
            stage.getScene().setRoot(root);
        } catch (NullPointerException ex) {
            stage.setScene(new Scene(root));
        }
        stage.sizeToScene();
        stage.show();
    }

    public void quit() {
        // may be called before start() has created the buses and the context
        if (getEventBus() != null) {
            getEventBus().unregister(this);
        }
        if (context != null) {
            context.getEventBus().unregister(this);
            // Shuts down the library context after this object stops listening to it.
            context.quit();
        }
        // Exits with status 0 on every path, including the startup failures that call quit.
        System.exit(0);
    }

    /**
     * Bus events may arrive on the posting thread, so each screen change is moved onto the JavaFX
     * thread before the stage is touched.
     */
    @Subscribe
    public void onInstallationTestSuccessEvent(InstallationTestSuccessEvent event) {

        eventHandlerContext.runOnThread(() -> openSignIn());
    }

    @Subscribe
    public void onInstallationTestFailureEvent(InstallationTestFailureEvent event) {

        eventHandlerContext.runOnThread(() -> openInstall());
    }

    @Subscribe
    public void onInstallationTestMasterFailureEvent(InstallationTestMasterFailureEvent event) {

        eventHandlerContext.runOnThread(() -> openSetMaster());
    }

    @Subscribe
    public void onShowProgressEvent(ShowProgressEvent event) {
        // canClose is written on the JavaFX thread, the same thread that reads it in handle.
        eventHandlerContext.runOnThread(() -> canClose = false);
    }

    @Subscribe
    public void onHideProgressEvent(HideProgressEvent event) {
        eventHandlerContext.runOnThread(() -> canClose = true);
    }

    public static void main(String[] args) {
        // launch creates the application instance and calls start on the JavaFX application
        // thread.
        launch(args);
    }
}
