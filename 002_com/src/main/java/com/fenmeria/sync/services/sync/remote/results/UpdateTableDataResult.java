/*
 * Pairs a BaseResult code with a node id and a partial flag. The single constructor sets both
 * fields through their setters, and either can be changed afterwards.
 */
package com.fenmeria.sync.services.sync.remote.results;

import com.fenmeria.sync.services.common.results.BaseResult;

public class UpdateTableDataResult extends BaseResult {
	protected long nodeId;
	protected boolean partial;

	public UpdateTableDataResult(int resultCode, long nodeId, boolean partial) {
		super(resultCode);
		setNodeId(nodeId);
		setPartial(partial);
	}	
	
	public long getNodeId() {
		return nodeId;
	}

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

	public boolean isPartial() {
		return partial;
	}

	public void setPartial(boolean partial) {
		this.partial = partial;
	}
}
