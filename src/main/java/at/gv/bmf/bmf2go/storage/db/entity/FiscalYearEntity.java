/*
 * Fiscal year record with a year number and complete/closed flags. created is set when the object
 * is built, modified stays null until set, and Lombok adds the accessors.
 */
package at.gv.bmf.bmf2go.storage.db.entity;

import java.util.Date;

import static at.gv.bmf.bmf2go.tools.utils.DateUtils.nowWithoutMillis;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class FiscalYearEntity {

	public FiscalYearEntity(){
	}

	/**
	 * id stays 0, closed stays false and created still gets its initialiser value.
	 */
	public FiscalYearEntity(int year, boolean complete){
		this.year = year;
		this.complete = complete;
	}

	private long id;
	private Date created = nowWithoutMillis();
	private Date modified;
	private int year;
	private boolean complete = false;
	private boolean closed = false;
}
