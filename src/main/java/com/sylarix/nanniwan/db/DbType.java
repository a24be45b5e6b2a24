/*
 * Column type names that DbAnn's type attribute can take, TEXT being its default.
 */
package com.sylarix.nanniwan.db;

public enum DbType {

	INTEGER, REAL, TEXT, BLOB, SMALLINT, INTERGER, DECIMAL, FLOAT, DOUBLE, CHAR, VARCHAR, GRAPHIC, VARGRAPHIC, DATE, TIME, TIMESTAMP
	
}
