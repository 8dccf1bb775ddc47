/*
 * Declares how a ToolsData record is loaded, updated, read and replaced in memory.
 */
package com.fenmeria.sync.business.tools;

import com.fenmeria.sync.business.common.entities.ToolsData;

public interface ToolsInterface {
	
	void load();
	
	void update(ToolsData ToolsData);
	
	ToolsData getData();
	
	void setData(ToolsData ToolsData);

}
