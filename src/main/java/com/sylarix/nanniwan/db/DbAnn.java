/*
 * Runtime annotation for types and fields, holding a table name, a column type, a length, and key
 * and autoincrement flags with empty, TEXT, -1 and false defaults.
 */
package com.sylarix.nanniwan.db;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DbAnn {

	String tableName() default "";

	DbType type() default DbType.TEXT;

	int length() default -1;

	boolean isKey() default false;

	boolean isAutoincrement() default false;

}
