/*
 * Runs the command-line program as a separate Java process, using this JVM's java executable and
 * class path, in an empty temporary folder, and compares what it prints with the help text. run
 * starts the process with a UTF-8 file encoding and collects its combined output. It requires exit
 * code 0, so unknown or missing words count as normal runs. The first test builds the expected
 * help from the es_ES bundle. The second compares odd words with whatever "help" prints.
 */
package com.fenmeria.sync.commandline;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The command line's help, run as its own program (it ends with System.exit) from a folder with
 * no config.properties, so the default locale es_ES applies.
 */
class SyncCommandLineTest {

    @TempDir
    Path dir;

    String run(String... words) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), SyncCommandLine.class.getName()));
        command.addAll(Arrays.asList(words));
        // Error output is merged into the captured text, so any message on stderr also breaks the
        // equality checks.
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so the child can never block on a full
        // pipe while the test waits for it.
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor());
        return output;
    }

    @Test
    void helpAMissingOrAnUnknownWordPrintTheHelp() throws Exception {
        ResourceBundle bundle = ResourceBundle.getBundle("strings/CommandLine", new Locale("es", "ES"));
        // The expected text has six lines: the title, a blank line, the commands heading and one
        // line per command. Each line, the last included, ends with the platform line separator.
        String help = String.join(System.lineSeparator(), bundle.getString("app.title"), "",
                bundle.getString("help.commands"), bundle.getString("help.commands.help"),
                bundle.getString("help.commands.sync"), bundle.getString("help.commands.sales.merge"))
                + System.lineSeparator();

        assertEquals(help, run("help"));
        assertEquals(help, run());
        assertEquals(help, run("no-such-word"));
    }

    @Test
    void aWordNamingNoCommandOrHoldingAPatternCharacterPrintsTheHelp() throws Exception {
        String help = run("help");
        assertEquals(help, run("to-string"));
        assertEquals(help, run("sales-*"));
    }
}
