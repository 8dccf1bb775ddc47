/*
 * Entry point of the command-line program, and a lazily created singleton that owns its shared
 * wiring. Creating the instance reads config.properties, starts the log service, builds the
 * Context, loads the localized strings, and creates an EventBus on which it registers itself for
 * QuitEvent. main picks a command through CommandFactory and runs it with all the arguments. When
 * no command is found, help is printed and quit shuts down the context and exits. Event handlers
 * run through RunOnThread, which starts a new thread for each runnable.
 */
package com.fenmeria.sync.commandline;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.fenmeria.sync.Context;
import com.fenmeria.sync.commandline.common.BaseCommand;
import com.fenmeria.sync.commandline.common.events.QuitEvent;
import com.fenmeria.sync.commandline.log.LogCommand;
import com.fenmeria.sync.common.ConfigurationProperties;
import com.fenmeria.sync.common.EventHandlerContext;
import com.fenmeria.sync.common.UTF8Control;
import com.fenmeria.sync.log.LogService;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ConnectionService;

import java.util.Locale;
import java.util.ResourceBundle;

public class SyncCommandLine {

	private static SyncCommandLine instance;

	private Context context;

	private EventHandlerContext eventHandlerContext;

	private EventBus eventBus;

	private ResourceBundle resourceBundle;

	private BaseCommand logCommand;

	protected SyncCommandLine() {
		// Passed to ConfigurationService as its encrypt flag, and set to true here.
		boolean encrypt = true;
		ConfigurationProperties properties= new ConfigurationProperties("config.properties");
		ConfigurationService configurationService = new ConfigurationService(properties, encrypt);
		ConnectionService connectionService = new ConnectionService(configurationService);

		final LogService logService = LogService.getInstance();
		logService.start(configurationService, connectionService);

		this.context = new Context(configurationService, connectionService);
		this.eventHandlerContext = new RunOnThread();
		// The locale is built from the configured language and country, so configurationService
		// must be created before this step.
		this.resourceBundle = ResourceBundle.getBundle("strings/CommandLine",
				new Locale(configurationService.getLanguage(), configurationService.getCountry()), new UTF8Control());

		this.eventBus = new EventBus();
		this.eventBus.register(this);

		// The log command gets this instance's bus, strings and thread context, so it needs all
		// three set first.
		this.logCommand = new LogCommand(this.eventBus, this.resourceBundle, this.eventHandlerContext);
	}

	public static SyncCommandLine getInstance() {
		try {
			// Calling equals on a null instance throws NullPointerException, and that exception is
			// what triggers the first creation.
			instance.equals(instance);
		} catch (NullPointerException e) {
			instance = new SyncCommandLine();
		}
		return instance;
	}

	public static class RunOnThread implements EventHandlerContext {
		@Override
		public void runOnThread(Runnable runnable) {
			// Each runnable gets its own new thread, so the caller is not blocked and handlers may
			// run at the same time.
			new Thread(runnable).start();
		}
	}

	public EventHandlerContext getEventHandlerContext() {
		return this.eventHandlerContext;
	}

	public ResourceBundle getResourceBundle() {
		return this.resourceBundle;
	}

	public EventBus getEventBus() {
		return this.eventBus;
	}

	public Context getContext() {
		return this.context;
	}

	public void help() {
		ResourceBundle resourceBundle = getResourceBundle();
		System.out.println(resourceBundle.getString("app.title"));
		System.out.println();
		System.out.println(resourceBundle.getString("help.commands"));
		System.out.println(resourceBundle.getString("help.commands.help"));
		System.out.println(resourceBundle.getString("help.commands.sync"));
		System.out.println(resourceBundle.getString("help.commands.sales.merge"));
	}

	public void quit() {
		// The bus is unregistered and cleared before the context quits. System.exit(0) then ends
		// the JVM with a success status, even when quit follows an unknown command.
		this.eventBus.unregister(this);
		this.eventBus = null;
		this.logCommand = null;
		this.context.quit();
		System.exit(0);
	}

	@Subscribe
	public void onQuitEvent(QuitEvent quitEvent) {
		// quit runs on a separate thread rather than inside the bus dispatch that delivered the
		// event.
		this.eventHandlerContext.runOnThread(() -> SyncCommandLine.this.quit());
	}

	public static void main(String... args) {
		BaseCommand command = null;
		try {
			// The command word is the first argument, and the whole array is passed to the
			// command. A missing word shows help and exits.
			String cmd = args[0];
			CommandFactory.Builder commandBuilder = new CommandFactory.Builder();
			command = commandBuilder.build().getCommand(cmd);
		} catch (NullPointerException | ArrayIndexOutOfBoundsException ex) {
			command = null;
		}
		// For an unknown command word, getCommand has already shown help and quit. This branch
		// covers a missing or null argument array.
		if (command == null) {
			SyncCommandLine.getInstance().help();
			SyncCommandLine.getInstance().quit();
		}
		try {
			command.execute(args);
		} catch (RuntimeException ex) {
			// The error is printed and the program ends with a failure status.
			ex.printStackTrace();
			System.exit(1);
		}
	}
}
