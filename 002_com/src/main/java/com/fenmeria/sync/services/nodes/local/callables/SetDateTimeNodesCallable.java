/*
 * A call makes one pass over the machine's interfaces and opens a fresh socket for each IPv4
 * broadcast address it finds. It sends the same payload once per address and keeps a single
 * running count across every network. A node reachable through two addresses answers twice and is
 * therefore counted twice. The count, which is 0 when no interface qualifies, is the only result,
 * and failures are logged rather than thrown.
 */
package com.fenmeria.sync.services.nodes.local.callables;

import com.fenmeria.sync.services.common.ServicesLog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Sends this machine's date and time to the nodes, as discovery does: a SET_DATETIME broadcast to
 * port 8888 on every IPv4 network this machine is on (loopback aside), then the DATETIME_SET_OK
 * answers are counted until none comes for 2 s. Returns the number of nodes that answered OK.
 */
public final class SetDateTimeNodesCallable implements Callable<Integer> {

    /**
     * The simple class name, used as the source tag for every log line this callable writes.
     */
    private static final String LOG_TAG = SetDateTimeNodesCallable.class.getSimpleName();
    private static final String requestMessagePattern = "SET_DATETIME|";
    private static final String responseMessagePattern = "DATETIME_SET_OK";
    private static final int port = 8888;

    @Override
    public Integer call() throws Exception {
        // The payload is built once and reused for every network: the request prefix followed by
        // the local date and time as yyyy/MM/dd HH:mm:ss in the JVM's default time zone, encoded
        // as UTF-8.
        byte[] sendData = (requestMessagePattern + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()))
                .getBytes(StandardCharsets.UTF_8);
        // Summed over every network, not reset per address.
        int answered = 0;

        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (networkInterface.isLoopback() || !networkInterface.isUp()) {
                continue;
            }
            for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
                InetAddress broadcast = address.getBroadcast();
                // IPv6 addresses have no broadcast
                if (broadcast == null || address.getAddress().isLoopbackAddress()) {
                    continue;
                }
                // Each socket gets its own ephemeral port, so the answers that arrive on it belong
                // to this broadcast alone. Try-with-resources closes the socket even when the loop
                // ends with a timeout.
                try (DatagramSocket datagramSocket = new DatagramSocket()) {
                    datagramSocket.setBroadcast(true);
                    // The 2000 ms limit applies to each receive call, so the wait starts over with
                    // every answer and the loop runs for as long as answers keep arriving less
                    // than 2 s apart.
                    datagramSocket.setSoTimeout(2000);
                    datagramSocket.send(new DatagramPacket(sendData, sendData.length, broadcast, port));

                    // Answers longer than 15000 bytes are cut to that length by receive.
                    byte[] responseBuffer = new byte[15000];
                    DatagramPacket responsePacket = new DatagramPacket(responseBuffer, responseBuffer.length);
                    try {
                        while (true) {
                            // Needed because receive shrinks the packet's length to that of the
                            // datagram just read; without the reset, one short answer would
                            // truncate every later one.
                            responsePacket.setLength(responseBuffer.length);
                            datagramSocket.receive(responsePacket);
                            String message = new String(responsePacket.getData(), responsePacket.getOffset(),
                                    responsePacket.getLength(), StandardCharsets.UTF_8);
                            // A contains test, so an answer with text around the OK marker still
                            // counts.
                            if (message.contains(responseMessagePattern)) {
                                answered++;
                            } else {
                                // Any other answer is not counted; it is logged together with its
                                // sender's address.
                                ServicesLog.logError(LOG_TAG, responsePacket.getAddress().getHostAddress() + ": " + message);
                            }
                        }
                    } catch (SocketTimeoutException e) {
                        // no more answers on this network
                    }
                } catch (Exception ex) {
                    // A failure on one address is logged and the loop goes on to the next address,
                    // and answers already counted before the failure stay in the total.
                    ServicesLog.logError(LOG_TAG, ex.getMessage());
                }
            }
        }
        return answered;
    }
}
