/*
 * Moves node data between the local, master and per-node remote databases, and sends a UDP command
 * to a node. The three database methods share one pattern: obtain a connection from
 * ConnectionService, submit a callable to a one-thread executor, block on its Future, then map the
 * result onto the callback. Because there is a single worker, the database work of calls on one
 * instance runs one at a time, and each callback fires on the calling thread. selectUpdateNodes
 * returns a ServiceNodeConnection, the type updateNodes needs to reach a node's remote database.
 */
package com.fenmeria.sync.services.nodes.remote;

import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.services.common.ConnectionException;
import com.fenmeria.sync.services.common.ConnectionService;
import com.fenmeria.sync.services.common.ServiceCallback;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.common.entities.ServiceNode;
import com.fenmeria.sync.services.common.entities.ServiceNodeConnection;
import com.fenmeria.sync.services.common.results.BaseResult;
import com.fenmeria.sync.services.nodes.remote.callables.InsertNodesCallable;
import com.fenmeria.sync.services.nodes.remote.callables.UpdateSetupNodesCallable;
import com.fenmeria.sync.services.sync.local.callables.SelectNodeCallable;
import com.fenmeria.sync.services.sync.local.results.ServiceNodeConnectionResult;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class NodesRemoteService implements NodesRemoteServiceInterface {
    private static final String LOG_TAG = NodesRemoteService.class.getSimpleName();
    private ConnectionService connectionService;
    private ExecutorService executor;

    public NodesRemoteService(ConnectionService connectionService) {
        this.connectionService = connectionService;
        this.executor = Executors.newFixedThreadPool(1);
    }

    @Override
    public void uploadNodes(ArrayList<ServiceNode> nodes, ServiceCallback<Integer, Integer> callback) {
        try {
            // A ConnectionException here skips the submit entirely and is reported as -3.
            Connection masterConnection = connectionService.getMasterConnection();
            Future<BaseResult> future = executor.submit(new InsertNodesCallable(masterConnection, nodes));
            BaseResult result = future.get();
            if (result.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                // The success value is always 0, since only a zero code reaches this branch.
                callback.onSuccess(result.getResultCode());
            }
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-3);
        }
    }

    @Override
    public void selectUpdateNodes(Node node, ServiceCallback<ServiceNodeConnection, Integer> callback) {
        try {
            Connection localConnection = connectionService.getLocalConnection();
            // The node id is passed to the lookup as a Long.
            Future<ServiceNodeConnectionResult> future = executor.submit(new SelectNodeCallable(localConnection, Long.valueOf(node.getId())));
            ServiceNodeConnectionResult nodeResult = future.get();
            if (nodeResult.getResultCode() != 0) {
                // Unlike the other methods, a failed lookup is reported as -1, the same code used
                // when the wait is interrupted or the callable throws.
                callback.onFailure(-1);
            } else {
                callback.onSuccess(nodeResult.getServiceNodeConnection());
            }
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch (ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-3);
        }
    }

    @Override
    public void updateNodes(Node node, ServiceNodeConnection nodeConnection, ServiceCallback<Integer, Integer> callback) {
        try {
            // Both connections are obtained on the calling thread before the callable is built:
            // first the node's remote database from nodeConnection, then the master; failing to
            // get either gives -3.
            Connection remoteConnection = connectionService.getRemoteConnection(nodeConnection);
            Future<BaseResult> future = executor.submit(
                    new UpdateSetupNodesCallable(remoteConnection, connectionService.getMasterConnection(), nodeConnection, node)
            );
            BaseResult result = future.get();
            if(result.getResultCode() != 0) {
                callback.onFailure(-2);
            } else {
                callback.onSuccess(result.getResultCode());
            }
        } catch (InterruptedException | ExecutionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-1);
        } catch(ConnectionException ex) {
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            callback.onFailure(-3);
        }
    }

    @Override
    public void updateVariables(String nodeIp, ServiceCallback<Integer, Integer> callback) {

        try {
            // The command text is sent as raw bytes in the platform default charset, and no reply
            // is read.
            String requestMessagePattern = "SET_ALL_VALUES";
            byte[] sendData = requestMessagePattern.getBytes();

            InetAddress discoveryServerAddress = InetAddress.getByName(nodeIp);
            // Destination port for the command datagram.
            int discoveryServerPort = 8888;

            try (DatagramSocket checkEchoRequestSocket = new DatagramSocket()) {
                // The 2000 ms timeout only limits receives, and this socket never receives, so it
                // does not affect the send.
                checkEchoRequestSocket.setSoTimeout(2000);
                DatagramPacket checkEchoRequestPacket = new DatagramPacket(sendData, sendData.length, discoveryServerAddress, discoveryServerPort);
                checkEchoRequestSocket.send(checkEchoRequestPacket); //Send the request to the node
            }
            // Success means only that the datagram was handed to the socket; UDP gives no delivery
            // confirmation.
            callback.onSuccess(0);
        } catch (SocketException e) {
            ServicesLog.logError(LOG_TAG, e.getMessage());
            callback.onFailure(-2);
        } catch (UnknownHostException e) {
            ServicesLog.logError(LOG_TAG, e.getMessage());
            callback.onFailure(-2);
        } catch (IOException e) {
            ServicesLog.logError(LOG_TAG, e.getMessage());
            callback.onFailure(-2);
        }
    }
}
