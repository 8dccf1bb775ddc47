/*
 * Checks that ServiceNodeConnection sorts and compares by id alone. The tests rely on this when a
 * node built from just an id has to find the stored node, both in a TreeSet and in a list copied
 * from it.
 */
package com.fenmeria.sync.services.common.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class ServiceNodeConnectionTest {

    private static ServiceNodeConnection node(long id, String ipAddress) {
        ServiceNodeConnection nodeConnection = new ServiceNodeConnection(id);
        nodeConnection.setIpAddress(ipAddress);
        return nodeConnection;
    }

    /**
     * StatusVerification finds a node by new ServiceNodeConnection(id) in a list copy of the set,
     * then removes it from the set the same way.
     */
    @Test
    void nodeBuiltFromIdFindsStoredNode() {
        TreeSet<ServiceNodeConnection> nodeConnections =
                new TreeSet<>(Arrays.asList(node(7, "127.0.0.3"), node(2, "127.0.0.2"), node(12, "127.0.0.4")));
        ArrayList<ServiceNodeConnection> temp = new ArrayList<>(nodeConnections);
        // Copying a TreeSet keeps its sorted order, so the nodes added as 7, 2, 12 come out as 2,
        // 7, 12.
        assertEquals(Arrays.asList(2L, 7L, 12L), Arrays.asList(temp.get(0).getId(), temp.get(1).getId(), temp.get(2).getId()));

        ServiceNodeConnection key = new ServiceNodeConnection(7);
        // indexOf uses equals. The key has no IP address, so finding the node with id 7 shows that
        // the address takes no part in equality.
        assertEquals("127.0.0.3", temp.get(temp.indexOf(key)).getIpAddress());
        // TreeSet.remove locates the node through the ordering rather than equals, so this also
        // checks that the comparison treats the key and the stored node as equal.
        nodeConnections.remove(key);
        assertEquals(2, nodeConnections.size());
        assertFalse(nodeConnections.contains(key));
    }
}
