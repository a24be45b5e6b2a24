/*
 * Holds one saved search entry as a row of the T_SEARCH_HISTORY table; the DbAnn annotations on
 * the class and fields give the db layer the table name, the column types and which column is the
 * auto-increment key.
 */
package com.sylarix.nanniwan.bean;

import com.sylarix.nanniwan.db.DbAnn;
import com.sylarix.nanniwan.db.DbType;

@DbAnn(tableName = "T_SEARCH_HISTORY")
public class HistoryModel {
	/**
	 * Stays 0 on objects made by either constructor until it is set.
	 */
	@DbAnn(type = DbType.INTEGER, isAutoincrement = true, isKey = true)
	  public int _id;

    @DbAnn(type = DbType.VARCHAR)
    public String textContent;
 
    @DbAnn(type = DbType.INTEGER)
    public int selectType;
    
    public HistoryModel() {
		
	}
    
    public HistoryModel(String textContent, int selectType) {
		this.textContent = textContent;
		this.selectType = selectType;
	}
    
    public int getId() {
		return _id;
	}
	public void setId(int _id) {
		this._id = _id;
	}
	public int getSelectType() {
		return selectType;
	}
	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}
	public String getTextContent() {
		return textContent;
	}
	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}
}
