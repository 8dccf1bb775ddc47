package com.fenmeria.sync;

import devices.ScaleStandIn;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The scale stand-in (stubs/) of the node at 127.0.0.2, started once for the test JVM, which runs
 * inside the scales' network namespace: it hears the broadcasts to 10.88.0.255 and records what
 * arrives in its folder (udp.log, commands.log, files/).
 */
public final class ScaleStandIns {

    private static Path folder;

    /** The folder of the running stand-in: a NEO scale, number 7, named "Balanza 7". */
    public static synchronized Path scale2() throws Exception {
        if (folder == null) {
            Path started = Files.createTempDirectory("scale-127.0.0.2");
            String[] args = {"--address", "127.0.0.2", "--broadcast", "10.88.0.255", "--number", "7",
                    "--name", "Balanza 7", "--type", "NEO", "--maceth", "00:00:00:00:07:01",
                    "--macwifi", "00:00:00:00:07:02", "--folder", started.toString()};
            Thread thread = new Thread(() -> {
                try {
                    ScaleStandIn.main(args);
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            }, "scale-127.0.0.2");
            thread.setDaemon(true);
            thread.start();
            // SSH starts first, then UDP
            for (int i = 0; i < 100 && thread.isAlive(); i++) {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress("127.0.0.2", 22), 200);
                    break;
                } catch (Exception notYet) {
                    Thread.sleep(100);
                }
            }
            Thread.sleep(500);
            if (!thread.isAlive()) {
                throw new IllegalStateException("the stand-in of 127.0.0.2 did not start (address in use?)");
            }
            folder = started;
        }
        return folder;
    }
}
