/*
 * Holds a work item's id, name, state and time as strings, each defaulting to "", so the
 * no-argument constructor yields empty text rather than null. The four-argument constructor sets
 * all of them, and plain getters and setters read and replace them.
 */
package com.velridex.mobile.domain;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Work implements Serializable{
	/*工单id*/
	private String workid = "";
	/*工单名字*/
	private String workname = "";
	/*工单状态*/
	private String workstat = "";
	/*工单时间*/
	private String worktime = "";
	
	public Work(){
		
	}
	public Work(String workid, String workname, String workstat,
			String worktime) {
		super();
		this.workid = workid;
		this.workname = workname;
		this.workstat = workstat;
		this.worktime = worktime;
	}
	
	public String getWorkid() {
		return workid;
	}
	public void setWorkid(String workid) {
		this.workid = workid;
	}
	public String getWorkname() {
		return workname;
	}
	public void setWorkname(String workname) {
		this.workname = workname;
	}
	public String getWorkstat() {
		return workstat;
	}
	public void setWorkstat(String workstat) {
		this.workstat = workstat;
	}
	public String getWorktime() {
		return worktime;
	}
	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}
	
	
}
