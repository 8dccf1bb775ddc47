/*
 * Stand-in for a scale (a sync "node"), the device that the sync engine, its GUI and the importer
 * talk to. A scale is a device and is not rebuilt: this plain stand-in only answers its network
 * services, bound to one loopback address (its PostgreSQL database is a real server of its own,
 * started by db/setup.sh):
 * - UDP port 8888: DISCOVER_FUIFSERVER_REQUEST, SET_DATETIME|yyyy/MM/dd HH:mm:ss, SET_ALL_VALUES;
 * - SSH port 22 (Apache MINA SSHD): the root login with any password, SFTP into a folder of its
 *   own, and exec commands that are recorded and answered with exit status 0. No command is run.
 * Start (see README.md):
 *   java -cp "target/classes:target/lib/*" devices.ScaleStandIn --address 127.0.0.2 --number 1
 *        --name Scale1 --type NEO --maceth 00:00:00:00:00:01 --macwifi 00:00:00:00:00:02
 */
package devices;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SeekableByteChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileAttribute;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.command.AbstractCommandSupport;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.FileHandle;
import org.apache.sshd.sftp.server.SftpFileSystemAccessor;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.apache.sshd.sftp.server.SftpSubsystemProxy;

public final class ScaleStandIn {

    private static final int UDP_PORT = 8888;

    private final Map<String, String> options;
    private final InetAddress address;
    private final Path folder;
    private DatagramSocket socket;

    private ScaleStandIn(Map<String, String> options) throws IOException {
        this.options = options;
        this.address = InetAddress.getByName(option("address"));
        this.folder = Paths.get(options.getOrDefault("folder", "target/scale-" + option("address")));
        Files.createDirectories(folder.resolve("files"));
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (!args[i].startsWith("--")) {
                throw new IllegalArgumentException("option expected: " + args[i]);
            }
            options.put(args[i].substring(2), args[i + 1]);
        }
        ScaleStandIn scale = new ScaleStandIn(options);
        scale.startSsh();
        scale.startUdp();
    }

    private String option(String name) {
        String value = options.get(name);
        if (value == null) {
            throw new IllegalArgumentException("missing option --" + name);
        }
        return value;
    }

    // region UDP 8888
    private void startUdp() throws IOException {
        // Replies always leave from the device's own address, which the callers take as its IP.
        socket = new DatagramSocket(new InetSocketAddress(address, UDP_PORT));
        System.out.println("[" + address.getHostAddress() + "] UDP on port " + UDP_PORT);
        String broadcast = options.get("broadcast");
        if (broadcast != null) {
            // Several stand-ins may hear the same broadcast address
            DatagramSocket broadcastSocket = new DatagramSocket(null);
            broadcastSocket.setReuseAddress(true);
            broadcastSocket.bind(new InetSocketAddress(InetAddress.getByName(broadcast), UDP_PORT));
            System.out.println("[" + address.getHostAddress() + "] UDP broadcasts to " + broadcast);
            Thread thread = new Thread(() -> serve(broadcastSocket), "udp-broadcast");
            thread.start();
        }
        serve(socket);
    }

    private void serve(DatagramSocket listening) {
        byte[] buffer = new byte[15000];
        while (true) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                listening.receive(packet);
                String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim();
                record("udp.log", "from " + packet.getAddress().getHostAddress() + ":" + packet.getPort() + " " + message);
                String reply = answer(message);
                if (reply != null) {
                    byte[] data = reply.getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(data, data.length, packet.getAddress(), packet.getPort()));
                }
            } catch (IOException ex) {
                System.out.println("[" + address.getHostAddress() + "] UDP: " + ex.getMessage());
            }
        }
    }

    /** The reply to one message, or null when the device sends none. */
    private String answer(String message) {
        if (message.equals("DISCOVER_FUIFSERVER_REQUEST")) {
            // number|capacity|unit|name|icon|type|version|MAC Ethernet|MAC WiFi; no icon ("_")
            return "DISCOVER_FUIFSERVER_RESPONSE|" + option("number")
                    + "|" + options.getOrDefault("capacity", "30") + "|" + options.getOrDefault("unit", "kg")
                    + "|" + option("name") + "|_|" + option("type") + "|" + options.getOrDefault("version", "1.0")
                    + "|" + option("maceth") + "|" + option("macwifi");
        }
        if (message.startsWith("SET_DATETIME|")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            format.setLenient(false);
            try {
                // The device's clock is set; this machine's clock stays as it is.
                System.out.println("[" + address.getHostAddress() + "] clock set to "
                        + format.format(format.parse(message.substring("SET_DATETIME|".length()))));
                return "DATETIME_SET_OK";
            } catch (ParseException ex) {
                return null;
            }
        }
        // SET_ALL_VALUES: the device reloads its values from its database and answers nothing.
        return null;
    }
    // endregion

    // region SSH 22
    private void startSsh() throws IOException {
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost(address.getHostAddress());
        sshd.setPort(Integer.parseInt(options.getOrDefault("ssh-port", "22")));
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(folder.resolve("hostkey.ser")));
        sshd.setPasswordAuthenticator((user, password, session) -> "root".equals(user));
        sshd.setCommandFactory((channel, command) -> new AbstractCommandSupport(command, null) {
            @Override
            public void run() {
                try {
                    record("commands.log", getCommand());
                    onExit(0);
                } catch (IOException ex) {
                    onExit(1, ex.getMessage());
                }
            }
        });
        // The device's file system: "/" is the folder's files/, missing folders are made on upload
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(folder.resolve("files").toAbsolutePath()));
        sshd.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory.Builder()
                .withFileSystemAccessor(new SftpFileSystemAccessor() {
                    @Override
                    public SeekableByteChannel openFile(SftpSubsystemProxy subsystem, FileHandle fileHandle, Path file,
                            String handle, Set<? extends OpenOption> options, FileAttribute<?>... attrs) throws IOException {
                        if (options.contains(StandardOpenOption.CREATE) || options.contains(StandardOpenOption.CREATE_NEW)) {
                            Files.createDirectories(file.getParent());
                        }
                        return SftpFileSystemAccessor.super.openFile(subsystem, fileHandle, file, handle, options, attrs);
                    }
                }).build()));
        sshd.start();
        System.out.println("[" + address.getHostAddress() + "] SSH on port " + sshd.getPort() + ", files in " + folder.resolve("files"));
    }
    // endregion

    /** Prints the line and appends it to the file in the folder. */
    private synchronized void record(String file, String line) throws IOException {
        System.out.println("[" + address.getHostAddress() + "] " + line);
        Files.write(folder.resolve(file), (line + System.lineSeparator()).getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
