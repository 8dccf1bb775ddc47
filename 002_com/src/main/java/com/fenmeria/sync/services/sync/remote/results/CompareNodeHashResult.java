/*
 * Carries the outcome of comparing a node's hash: the BaseResult code, the node id and a
 * not-synced flag. The second constructor also attaches a set of tables. With the first
 * constructor, getTablesToSync returns null.
 */
package com.fenmeria.sync.services.sync.remote.results;

import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.util.TreeSet;

public class CompareNodeHashResult extends BaseResult {
	protected long nodeId;
	protected boolean notSynced;

	private TreeSet<ServiceTable> tablesToSync;

	public CompareNodeHashResult(int resultCode, long nodeId, boolean notSynced) {
		super(resultCode);
		setNodeId(nodeId);
		setNotSynced(notSynced);
	}
	
	public CompareNodeHashResult(int resultCode, long nodeId, boolean notSynced, TreeSet<ServiceTable> table) {
		super(resultCode);
		setNodeId(nodeId);
		setNotSynced(notSynced);

		// The set is stored by reference, so later changes the caller makes to it show through the
		// getter.
		tablesToSync = table;
	}

	public long getNodeId() {
		return nodeId;
	}

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

	public boolean isNotSynced() {
		return notSynced;
	}

	public void setNotSynced(boolean notSynced) {
		this.notSynced = notSynced;
	}

	public TreeSet<ServiceTable> getTablesToSync() {
		return tablesToSync;
	}
}
