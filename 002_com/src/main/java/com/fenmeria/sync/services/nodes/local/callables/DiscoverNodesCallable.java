/*
 * Discovers devices on the local IPv4 networks by UDP broadcast, reconciles the replies with a
 * caller-supplied node list, and saves new or changed nodes to the database. call() walks each up,
 * non-loopback interface address that has a broadcast address and sends the request to port 8888
 * in three rounds. It hands each reply to discoverAny, which parses it into a Node. Replies are
 * sorted into inserts and updates against the known nodes, the shared list is trimmed to the nodes
 * that answered, and each save is reported through the progress callback. Save failures set
 * nodeSaveFailed and raise a JavaFX warning dialog.
 */
package com.fenmeria.sync.services.nodes.local.callables;

import com.fenmeria.sync.business.common.entities.Node;
import com.fenmeria.sync.common.sql.SQLQueries;
import com.fenmeria.sync.common.sql.SQLQuery;
import com.fenmeria.sync.services.common.ConfigurationService;
import com.fenmeria.sync.services.common.ServiceCallbackWithProgress;
import com.fenmeria.sync.services.common.ServicesLog;
import com.fenmeria.sync.services.nodes.local.results.DiscoverNodeResult;
import com.fenmeria.sync.services.nodes.local.results.DiscoverNodesResult;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.ResourceBundle;
import java.util.concurrent.Callable;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.stage.Modality;

import org.jetbrains.annotations.NotNull;

public final class DiscoverNodesCallable implements Callable<DiscoverNodesResult>
{
    /**
     * Zero-based positions of fields in a '|'-split discovery reply; discoverAny reads the number,
     * name, type, version and both MAC fields by these indexes.
     */
    private interface Scale
    {
        final int Number = 1;
        final int Capacity = 2;
        final int Unit = 3;
        final int Name = 4;
        final int Icon = 6;
        final int Type = 6;
        final int Version = 7;
        final int MACEth = 8;
        final int MACWiFi = 9;
    }

    private static final String LOG_TAG = DiscoverNodesCallable.class.getSimpleName();

    // region PRIVATE ATTRIBUTES
    private Connection connection = null;
    private ConfigurationService configurationService = null;
    private ServiceCallbackWithProgress<Integer, Integer, DiscoverNodeResult> callback = null;
    /**
     * Text broadcast to ask devices to identify themselves; a reply must contain the response
     * pattern below for discoverAny to accept it.
     */
    private static final String requestMessagePattern = "DISCOVER_FUIFSERVER_REQUEST";
    /**
     * Static and rewritten at the start of every call with the current local time, so its value is
     * shared by all instances.
     */
    private static String requestMessagePatternDateTime = "";
    private static final String responseMessagePattern = "DISCOVER_FUIFSERVER_RESPONSE";
    /**
     * Marker a device includes in its reply when it accepted the date and time sent after
     * discovery.
     */
    private static final String responseMessagePatternDateTime = "DATETIME_SET_OK";
    private static final String errorMessagePattern = "|--|--|--|ERROR DE CONEXION|cuora_neo_cm.jpg";

    private int modelId;

    /**
     * Known nodes. The constructor replaces this with the caller's list, which call() both appends
     * to and prunes, so the caller sees the changes.
     */
    private ArrayList<Node> nodes = new ArrayList<Node>();

    private ResourceBundle resourceBundle;

    /**
     * Set when an insert or update fails. It triggers the warning dialog and stays readable after
     * call() returns, since the result code is 0 either way.
     */
    public boolean nodeSaveFailed = false;

    // endregion

    // region CONSTRUCTORS
    public DiscoverNodesCallable(@NotNull final Connection connection,
                                 @NotNull final ConfigurationService configurationService,
                                 @NotNull final ServiceCallbackWithProgress<Integer, Integer, DiscoverNodeResult> callback,
                                 final int modelId, ResourceBundle resourceBundle, ArrayList<Node> nodes)
    {
        this.connection = connection;
        this.configurationService = configurationService;
        this.callback = callback;
        this.modelId = modelId;
        this.resourceBundle = resourceBundle;
        this.nodes = nodes;
    }
    // endregion

    // region PUBLIC OVERRIDE METHODS
    @Override
    public DiscoverNodesResult call() throws Exception
    {
        try
        {
            DatagramSocket datagramSocket = null;
            DatagramPacket requestPacket = null;
            DatagramPacket responsePacket = null;
            byte[] sendData = requestMessagePattern.getBytes();           
            SimpleDateFormat converted = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = new Date();
            // Built once per call as SET_DATETIME| followed by the local time in yyyy/MM/dd
            // HH:mm:ss form, so every subnet receives the same timestamp.
            requestMessagePatternDateTime = "SET_DATETIME|"+converted.format(date);
            byte[] sendDataDateTime = requestMessagePatternDateTime.getBytes();
            Enumeration<NetworkInterface> interfaces  = NetworkInterface.getNetworkInterfaces();
            // nodesNow collects nodes to insert, nodesUpdate holds known nodes whose number or
            // name changed, temporal holds every valid reply seen, and nodesRemove holds nodes to
            // delete at the end.
            ArrayList<Node> nodesNow = new ArrayList<Node>();
            ArrayList<Node> nodesUpdate = new ArrayList<Node>();
            ArrayList<Node> temporal = new ArrayList<Node>();
            ArrayList<Node> nodesRemove = new ArrayList<Node>();
            while(interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                // Loopback and down interfaces cannot reach other devices, so they are skipped
                // before their addresses are read.
                if (networkInterface.isLoopback() || !networkInterface.isUp()) {
                    continue;
                }

                Iterator<InterfaceAddress> iterator = networkInterface.getInterfaceAddresses().iterator();
                while(iterator.hasNext()) {

                    try {

                        InterfaceAddress address = iterator.next();
                        if (address.getAddress().isLoopbackAddress())
                            continue;                        
                        // Host addresses containing a colon are IPv6, which has no broadcast; only
                        // IPv4 addresses with a broadcast address get a socket.
                        if (address.getAddress().getHostAddress().indexOf(':') != -1)
                            continue; // bypass ipv6 broadcast

                        if (address.getBroadcast() == null)
                            continue; // no broadcast on this interface

                        // Each address gets its own socket, closed in the finally block below,
                        // with a 2000 ms receive timeout that ends every read loop.
                        datagramSocket = new DatagramSocket();
                        datagramSocket.setBroadcast(true);
                        datagramSocket.setSoTimeout(2000);
                        InetAddress broadcast = address.getBroadcast();                        
                        requestPacket = new DatagramPacket(sendData, sendData.length,broadcast,8888);                        
                        int bufferSize = 15000;
                        byte[] responseBuffer = new byte[bufferSize];
                        responsePacket = new DatagramPacket(responseBuffer, responseBuffer.length);
                        int retry = 3;
                        // Decided per address. If the caller or an earlier interface already
                        // filled nodes, replies are compared against it; otherwise the first round
                        // adds them directly.
                        boolean testBroadcastNodes = !nodes.isEmpty();
                        
                        // Each of the three rounds sends the request once and then reads replies
                        // until 2000 ms pass with none. Repeated rounds give devices whose request
                        // or reply was lost another chance.
                        for (int i = 0; i < retry; i++) {                            
                            datagramSocket.send(requestPacket);                            
                            try {
                                while (true) {
                                    // Replies that are not valid discovery responses come back
                                    // with a nonzero code and are skipped, while the loop keeps
                                    // reading.
                                    DiscoverNodeResult discoverNodeResult = discoverAny(datagramSocket,responsePacket);                                    
                                    if(discoverNodeResult.getResultCode() == 0){
                                        // Every valid reply is recorded here, duplicates included;
                                        // the list later decides which known nodes are still
                                        // present.
                                        temporal.add(discoverNodeResult.getNode());
                                        if(testBroadcastNodes){
                                            boolean exist = false;
                                            boolean exists = false;
                                            boolean namesame = false;
                                            // Matching is by IP address. The same number and name
                                            // marks the reply as already known. A different
                                            // number, or the same number with a different name,
                                            // queues it as an update carrying the known node's id.
                                            // Example: a known node at the same IP with number 5
                                            // replying with number 7 goes to nodesUpdate.
                                            for(int j = 0; j<nodes.size();j++){
                                                Node no = nodes.get(j);
                                                if (no.getIpAddress().equalsIgnoreCase(
                                                        discoverNodeResult.getNode().getIpAddress())) {
                                                    if (no.getNumber().equalsIgnoreCase(
                                                              discoverNodeResult.getNode().getNumber())
                                                            && no.getName().equalsIgnoreCase(
                                                            discoverNodeResult.getNode().getName()))
                                                    {
                                                        exists = true;
                                                        break;
                                                    } else if(!no.getNumber()
                                                            .equalsIgnoreCase(
                                                                    discoverNodeResult.getNode()
                                                                            .getNumber())){
                                                        discoverNodeResult.getNode().setId(no.getId());
                                                        nodesUpdate.add(discoverNodeResult.getNode());
                                                        exist = true;
                                                        break;
                                                    } else if (!no.getName().equalsIgnoreCase(
                                                            discoverNodeResult.getNode().getName())){
                                                        discoverNodeResult.getNode().setId(no.getId());
                                                        nodesUpdate.add(discoverNodeResult.getNode());
                                                        namesame = true;
                                                        break;
                                                    }
                                                }
                                            }

                                            // Only a reply whose IP matches no known node reaches
                                            // nodesNow for insertion.
                                            if(!exists) {
                                                if(!exist) {
                                                    if(!namesame) {
                                                        nodesNow.add(discoverNodeResult.getNode());
                                                    }
                                                }
                                            }

                                        }else {
                                            // With no known nodes, the reply is both remembered
                                            // and queued for insert. After the first round times
                                            // out the flag flips, so a repeat reply from the same
                                            // device in a later round matches by IP, number and
                                            // name and is not queued again.
                                            nodes.add(discoverNodeResult.getNode());
                                            nodesNow.add(discoverNodeResult.getNode());
                                        }
                                        
                                    }
                                    
                                }
                            } catch (SocketTimeoutException e) {
                                // We timeout when we stop receiving packets
                                testBroadcastNodes = true;
                            }
                        }
                        // After discovery, the same broadcast address receives the SET_DATETIME
                        // message. Replies are read until the timeout and only printed to standard
                        // output, so they do not affect the result.
                        if (!address.getAddress().toString().contains(":") ) {
                            requestPacket = new DatagramPacket(sendDataDateTime, sendDataDateTime.length,broadcast,8888);                        
                            datagramSocket.send(requestPacket);
                            System.out.println(getClass().getName() + ">>> Broadcast DateTime SEND: " + requestPacket.getAddress().getHostAddress());
                            try {
                                while (true) {
                                    // The packet length is reset before each receive, because
                                    // receive shrinks it to the size of the previous datagram.
                                    responsePacket.setData(responseBuffer);
                                    responsePacket.setLength(responseBuffer.length);
                                    datagramSocket.receive(responsePacket);
                                    System.out.println(getClass().getName() + ">>> Broadcast DateTime response from server: " + responsePacket.getAddress().getHostAddress());
                                    String message = new String(responsePacket.getData(), responsePacket.getOffset(), responsePacket.getLength());
                                    if (message.contains(responseMessagePatternDateTime)) {
                                        String[] messageValues = message.split("\\|");
                                        System.out.println("SET DATE TIME OK: " + responsePacket.getAddress().getHostAddress());
                                    } else {
                                        System.out.println("SET DATE TIME ERROR: " + responsePacket.getAddress().getHostAddress());
                                    }
                                }
                            } catch (SocketTimeoutException e) {
                                // We timeout when we stop receiving packets
                            }
                        }
                    } catch (Exception ex) {
                        // Any failure for this address, including a socket error, is rethrown
                        // unchecked. It escapes call() instead of reaching the SocketException
                        // handler, and the scan ends.
                        throw new RuntimeException(ex);
                    } finally {
                        // Closing and nulling the socket in finally keeps at most one socket open
                        // at a time across addresses.
                        if (datagramSocket != null) {
                            datagramSocket.close();
                            datagramSocket = null;
                        }
                    }


                }
                        


            }
            //Elimino los nodos que estan repetidos de la lista
		LinkedHashSet<Node> hashSet = new LinkedHashSet<>(temporal);
		// Duplicates are dropped through a LinkedHashSet, which keeps first-seen order and relies
		// on Node's equals and hashCode.
		temporal.clear();
		temporal.addAll(hashSet);
                // Known nodes that did not answer in any round are removed from the shared list;
                // contains also uses Node.equals.
                Iterator<Node> yo = nodes.iterator();
		while (yo.hasNext()) {
		    Node me = yo.next();
		    if(!temporal.contains(me)) {
		    	yo.remove();
		    }
		}
		// The same de-duplication applies to the insert queue, so a device that answered in
		// several rounds or on several interfaces is inserted once.
		LinkedHashSet<Node> hashSet2 = new LinkedHashSet<>(nodesNow);
		nodesNow.clear();
		nodesNow.addAll(hashSet2);
		if(!nodesNow.isEmpty()) {
			for(Node node : nodesNow) {
				// The insert text is built by placeholder replacement rather than parameters. Text
				// fields pass through escapeSql, missing description, version and MAC values
				// become empty strings, and the database settings come from the configuration
				// service.
				try (Statement statement = connection.createStatement()) {
					statement.executeUpdate(SQLQueries.getInstance().get(SQLQuery.insertNode)
	                                .replace("#ipAddress#", node.getIpAddress())
	                                .replace("#number#", escapeSql(node.getNumber()))
	                                .replace("#name#", escapeSql(node.getName()))
	                                .replace("#description#", escapeSql(node.getDescription() != null ? node.getDescription() : ""))
	                                .replace("#status#", Integer.toString(node.getStatus()))
	                                .replace("#modelId#", Integer.toString(node.getModelId()))
	                                .replace("#dbPort#", configurationService.getDefaultDBPort())
	                                .replace("#dbName#", configurationService.getDefaultDBName())
	                                .replace("#dbUser#", configurationService.getDefaultDBUser())
	                                .replace("#dbPass#", configurationService.getDefaultDBPassword())
	                                .replace("#lot#", escapeSql(node.getVersion() != null ? node.getVersion() : ""))
	                                .replace("#maceth#", escapeSql(node.getMACEth() != null ?  node.getMACEth() : ""))
	                                .replace("#macwifi#", escapeSql(node.getMACWiFi() != null ? node.getMACWiFi() : "")));
	                        // Each outcome is reported per node: 3000 after a successful insert,
	                        // 3004 when it failed.
	                        callback.onProgress(new DiscoverNodeResult(3000,node));
	                } catch (SQLException ex){
	                	ServicesLog.logError(LOG_TAG, ex.getMessage());
	                	callback.onProgress(new DiscoverNodeResult(3004,node));
	                	nodeSaveFailed = true;
	                }
			}
		}
		// Updates are de-duplicated the same way before they are applied.
		LinkedHashSet<Node> hashSet1 = new LinkedHashSet<>(nodesUpdate);
		nodesUpdate.clear();
		nodesUpdate.addAll(hashSet1);
		if(!nodesUpdate.isEmpty()) {
			for(Node node : nodesUpdate) {
				// Parameters are bound by position, so their order must match the updateNode
				// query: IP, name, number, description, model id, id, version, Ethernet MAC, Wi-Fi
				// MAC.
				try (PreparedStatement preparedStatement = connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.updateNode))){
					preparedStatement.setString(1, node.getIpAddress());
					preparedStatement.setString(2, node.getName());
					preparedStatement.setString(3, node.getNumber());
					preparedStatement.setString(4, node.getDescription());	
					preparedStatement.setInt(5, node.getModelId());
					preparedStatement.setLong(6, node.getId());
					preparedStatement.setString(7, node.getVersion());
					preparedStatement.setString(8, node.getMACEth());
					preparedStatement.setString(9, node.getMACWiFi());
					preparedStatement.executeUpdate();
					// 3002 reports a successful update.
					callback.onProgress(new DiscoverNodeResult(3002,node));
				} catch (SQLException ex) {
                    ServicesLog.logError(LOG_TAG, ex.getMessage());
                    callback.onProgress(new DiscoverNodeResult(3004,node));
					// When the update fails, the row with this node's id is deleted. An error from
					// that delete is only logged, and the failure flag is set either way.
					try (PreparedStatement preparedStatement = connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.deleteNode))){
						preparedStatement.setLong(1, node.getId());
	                    preparedStatement.executeUpdate();
					} catch (SQLException ex2){
						ServicesLog.logError(LOG_TAG, ex2.getMessage());
					}
                    nodeSaveFailed = true;
				}
			}
		}
		// Each node in nodesRemove is deleted by id and reported with 3005; a failed delete is
		// logged without setting the failure flag.
		if(!nodesRemove.isEmpty()){
			for(Node node : nodesRemove) {
				try (PreparedStatement preparedStatement = connection.prepareStatement(SQLQueries.getInstance().get(SQLQuery.deleteNode))){
					preparedStatement.setLong(1, node.getId());
                    preparedStatement.executeUpdate();
                    callback.onProgress(new DiscoverNodeResult(3005,node));
				} catch (SQLException ex) {
                    ServicesLog.logError(LOG_TAG, ex.getMessage());
				}
			}
		}

        }
        catch (SocketException ex)
        {
            // Reached by socket errors outside the per-address block, such as listing interfaces.
            // The call then ends with -3 and shows no dialog.
            ServicesLog.logError(LOG_TAG, ex.getMessage());
            return new DiscoverNodesResult(-3);
        } 
        if(nodeSaveFailed){
            // An Alert must be created on the JavaFX application thread, so the dialog is queued
            // there. call() does not wait for it and still returns 0.
            Platform.runLater(
                    ()-> {
                        try {
                            Alert alert = new Alert(Alert.AlertType.WARNING);
                            alert.setTitle(resourceBundle.getString("nodes.discovery.id.repeat"));
                            alert.setHeaderText(resourceBundle.getString("nodes.discovery.id.repeat.alert.message"));
                            alert.initModality(Modality.APPLICATION_MODAL);
                            alert.showAndWait().ifPresent(rs -> {
                                if (rs == ButtonType.OK) {
                                    alert.close();
                                }
                            });
                        } catch (Exception e) {
                            ServicesLog.logError("@@@ " + "WARNING ERROR:", e.getMessage());
                        }
                    }
            );
        }
        return new DiscoverNodesResult(0);
    }
    // endregion

    // Doubles single quotes so values received from the network stay inside SQL string literals
    private static String escapeSql(String value)
    {
        // Null passes through unchanged; for example, it's becomes it''s.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Reads one datagram and turns it into a DiscoverNodeResult: code 0 with a Node for an
     * accepted discovery reply, -1 for anything else. A SocketTimeoutException from receive is
     * passed to the caller, which uses it to end its read loop.
     */
    public DiscoverNodeResult discoverAny(DatagramSocket datagramSocket, DatagramPacket responsePacket) throws IOException, SocketTimeoutException{
    	// A fresh zeroed buffer per call means no bytes from an earlier, longer reply remain after
    	// this one.
    	int bufferSize = 15000;
        byte[] responseBuffer = new byte[bufferSize];
    	responsePacket.setData(responseBuffer);
        responsePacket.setLength(responseBuffer.length);

        datagramSocket.receive(responsePacket);
        String message = "";
        // The whole buffer is decoded, and trim removes the trailing zero bytes past the datagram
        // along with surrounding whitespace.
        message = new String(responsePacket.getData()).trim();
        if (message.contains(responseMessagePattern)) {
            String[] messageValues = message.split("\\|");
            // Index 6 must exist. A reply split into 6 fields is rejected, while one with 7 fields
            // has its type in the last field.
            if (messageValues.length <= Scale.Type) {
                return new DiscoverNodeResult(-1);
            }
            // Types containing SELFSERVICE or MODULAR, compared in upper case, are not discovered.
            if (messageValues[Scale.Type].toUpperCase().contains("SELFSERVICE")) 
            {
                return new DiscoverNodeResult(-1); // Not discover selfservice
            } else if (messageValues[Scale.Type].toUpperCase().contains("MODULAR")) 
            {
                return new DiscoverNodeResult(-1); // Not discover modular
            } else 
            {             
                Node.Builder builder = new Node.Builder();
                // The IP address comes from the packet's sender, not from the message text.
                builder.setIpAddress(responsePacket.getAddress().getHostAddress());
                builder.setName(messageValues[Scale.Name]);
                builder.setNumber(messageValues[Scale.Number]);
                // The model id is chosen from the type text: NEO gives 1, VICL gives 4, and any
                // other type also gives 1.
                if(messageValues[Scale.Type].toUpperCase().contains("NEO")) {
                    builder.setModelId(1);
                }else if(messageValues[Scale.Type].toUpperCase().contains("VICL")) {
                    builder.setModelId(4);
                } else if(messageValues[Scale.Type].toUpperCase().contains("SELFSERVICE")) {
                    builder.setModelId(5);
                }  else if(messageValues[Scale.Type].toUpperCase().contains("MODULAR")) {
                    builder.setModelId(6);               
                } else {
                    builder.setModelId(1);
                }
                // Version and MAC fields are optional. A missing index throws and the value
                // becomes an empty string, so a reply with 8 fields gets a version but empty MACs.
                try {
                    builder.setVersion(messageValues[Scale.Version].toUpperCase().trim());
                } catch (Exception e) {
                    builder.setVersion("");
                }
                try {
                    builder.setMACEth(messageValues[Scale.MACEth].toUpperCase().trim());
                } catch (Exception e) {
                    builder.setMACEth("");
                }
                try {
                    builder.setMACWiFi(messageValues[Scale.MACWiFi].toUpperCase().trim());
                } catch (Exception e) {
                    builder.setMACWiFi("");
                }                
                return new DiscoverNodeResult(0, builder.build());
            }
        }
        // Messages without the response pattern, such as other traffic on the port, yield -1.
        return new DiscoverNodeResult(-1); 
    }
    
}
