/*
 * Carries a BaseResult code and a LinkedHashMap of table data keyed by Integer, which iterates in
 * insertion order.
 */
package com.fenmeria.sync.services.sync.results;

import com.fenmeria.sync.services.common.entities.ServiceTableData;
import com.fenmeria.sync.services.common.results.BaseResult;

import java.util.LinkedHashMap;

public final class TableDataResult extends BaseResult {
	protected LinkedHashMap<Integer, ServiceTableData> tablesData;

	public TableDataResult(int resultCode, LinkedHashMap<Integer, ServiceTableData> tablesData) {
		super(resultCode);
		setTablesData(tablesData);
	}

	/**
	 * Leaves tablesData null, so a caller reading the map must handle that case.
	 */
	public TableDataResult(int resultCode) {
		super(resultCode);
	}

	public LinkedHashMap<Integer, ServiceTableData> getTablesData() {
		return tablesData;
	}

	public void setTablesData(LinkedHashMap<Integer, ServiceTableData> tablesData) {
		this.tablesData = tablesData;
	}
}
