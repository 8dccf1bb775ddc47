/*
 * Turns a hyphenated command word into a call, by reflection, of a public no-argument method of
 * this factory that returns a BaseCommand. Any failure to find or invoke that method prints help
 * and ends the program. The factory also supplies commands with the two event buses, the event
 * context and the business interfaces, each read from the SyncCommandLine singleton when asked
 * for.
 */
package com.fenmeria.sync.commandline;

import com.google.common.eventbus.EventBus;
import com.fenmeria.sync.business.salesmerge.SalesMergeInterface;
import com.fenmeria.sync.business.sync.SyncInterface;
import com.fenmeria.sync.commandline.common.BaseCommand;
import com.fenmeria.sync.commandline.common.BaseFactory;
import com.fenmeria.sync.commandline.salesmerge.SalesMergeCommand;
import com.fenmeria.sync.commandline.sync.SyncCommand;
import com.fenmeria.sync.common.EventHandlerContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CommandFactory implements BaseFactory {

	private static final Class[] defaultClass = {};

	private static final Object[] defaultObject = {};

	protected CommandFactory() {}

	public BaseCommand getCommand(String cmd) {
		Method methodInfo = null;
		try {
			// getMethod finds only public methods, inherited ones included. The return-type check
			// keeps methods such as getCommandEventBus or hashCode from being run as commands.
			methodInfo = getClass().getMethod(parseCommand(cmd), defaultClass);
			if (!BaseCommand.class.isAssignableFrom(methodInfo.getReturnType())) {
				throw new NoSuchMethodException(cmd);
			}
			return (BaseCommand) methodInfo.invoke(this, defaultObject);
		} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
			// An unknown word, a wrong return type, or an exception thrown inside the command
			// method all end up here.
			SyncCommandLine.getInstance().help();
			SyncCommandLine.getInstance().quit();
		}
		return null;
	}

	public String parseCommand(String command) {
		// Parts after the first are capitalized to give camel case. For example, "sales-merge"
		// gives "salesMerge", which reaches salesMerge(). With "sales--merge" the empty middle
		// part appends nothing, so the result is the same.
		String[] cmdArray = command.split("-");
		StringBuilder stringBuilder = new StringBuilder();
		int i = 0;
		for (String string : cmdArray) {
			if (!string.equals("-")) {
				if (i < 1) {
					stringBuilder.append(string);
				} else {
					stringBuilder.append(string.isEmpty() ? string
							: String.valueOf(string.charAt(0)).toUpperCase() + string.substring(1));
				}
				i++;
			}
		}
		return stringBuilder.toString();
	}

	public BaseCommand salesMerge() {
		return new SalesMergeCommand(this);
	}

	public BaseCommand sync() {
		return new SyncCommand(this);
	}

	public static class Builder implements CommandFactoryBuilder {

		/**
		 * The builder creates its factory once, so every build call on the same builder returns
		 * the same instance.
		 */
		private CommandFactory commandFactory = new CommandFactory();

		@Override
		public CommandFactory build() {
			return commandFactory;
		}
	}

	public interface CommandFactoryBuilder {
		CommandFactory build();
	}

	@Override
	public EventBus getCommandEventBus() {
		return SyncCommandLine.getInstance().getEventBus();
	}

	@Override
	public EventBus getLibEventBus() {
		return SyncCommandLine.getInstance().getContext().getEventBus();
	}

	@Override
	public EventHandlerContext getEventHandlerContext() {
		return SyncCommandLine.getInstance().getEventHandlerContext();
	}

	@Override
	public SyncInterface getSync() {
		return SyncCommandLine.getInstance().getContext().getSyncInterface();
	}

	@Override
	public SalesMergeInterface getSalesMerge() {
		return SyncCommandLine.getInstance().getContext().getSalesMergeInterface();
	}

}
