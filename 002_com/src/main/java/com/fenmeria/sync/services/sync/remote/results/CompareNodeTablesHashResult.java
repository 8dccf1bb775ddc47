/*
 * Wraps a BaseResult code together with a TreeSet of service tables. The set is stored by
 * reference and can be replaced through the setter.
 */
package com.fenmeria.sync.services.sync.remote.results;

import com.fenmeria.sync.services.common.entities.ServiceTable;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.util.TreeSet;

public final class CompareNodeTablesHashResult extends BaseResult {
	protected TreeSet<ServiceTable> serviceTables;

	public CompareNodeTablesHashResult(int resultCode, TreeSet<ServiceTable> serviceTables) {
		super(resultCode);
		setServiceTables(serviceTables);
	}

	/**
	 * This code-only constructor leaves serviceTables null until the setter is called, so readers
	 * must handle null.
	 */
	public CompareNodeTablesHashResult(int resultCode) {
		super(resultCode);
	}

	public TreeSet<ServiceTable> getServiceTables() {
		return serviceTables;
	}

	public void setServiceTables(TreeSet<ServiceTable> serviceTables) {
		this.serviceTables = serviceTables;
	}
}
