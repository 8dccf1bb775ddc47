/*
 * Lifecycle contract for a command: set up, run with arguments, then finalize.
 */
package com.fenmeria.sync.commandline.common;

public interface BaseCommand {

    public void onInitialize();

    public void execute(String... args);

    public void onFinalize();
}
