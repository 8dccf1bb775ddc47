/*
 * Pairs a BaseResult code with a node id.
 */
package com.fenmeria.sync.services.sync.remote.results;

import com.fenmeria.sync.services.common.results.BaseResult;

public class SyncNodeResult extends BaseResult {
	protected long nodeId;

	public SyncNodeResult(int resultCode, long nodeId) {
		super(resultCode);
		setNodeId(nodeId);
	}

	/**
	 * Without a node id the field keeps its default of 0, which cannot be told apart from a real
	 * id of 0.
	 */
	public SyncNodeResult(int resultCode) {
		super(resultCode);
	}

	public long getNodeId() {
		return nodeId;
	}

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}
}
