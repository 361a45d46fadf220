/*
 * Holds a work item's details as text and can copy them into an ordered list of strings. Fields
 * default to "" and are filled by the seven-argument constructor or by setters. getList then
 * copies them into the shared list field.
 */
package com.velridex.mobile.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class WorkInfo implements Serializable{
	/*乘客姓名*/
	private String clieName = "";
	/*客户手机*/
	private String clieTel = "";
	/*备注*/
	private String other = "";
	/*工单时间*/
	private String worktime = "";
	/*工单名字*/
	private String workname = "";
	/*上车地点*/
	private String start = "";
	/*下车地点*/
	private String end = "";
	/**
	 * Public and serialized with the object. It holds only what the last getList call put there,
	 * not live field values, and stays empty until getList is first called.
	 */
	public List<String> list = new ArrayList<String>();
	
	public WorkInfo(){
		
	}
	
	public WorkInfo(String clieName, String clieTel, String other,
			String worktime, String workname, String start, String end) {
		super();
		this.clieName = clieName;
		this.clieTel = clieTel;
		this.other = other;
		this.worktime = worktime;
		this.workname = workname;
		this.start = start;
		this.end = end;
	}
	public String getClieName() {
		return clieName;
	}
	public void setClieName(String clieName) {
		this.clieName = clieName;
	}
	public String getClieTel() {
		return clieTel;
	}
	public void setClieTel(String clieTel) {
		this.clieTel = clieTel;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public String getWorktime() {
		return worktime;
	}
	public void setWorktime(String worktime) {
		this.worktime = worktime;
	}
	public String getWorkname() {
		return workname;
	}
	public void setWorkname(String workname) {
		this.workname = workname;
	}
	public String getStart() {
		return start;
	}
	public void setStart(String start) {
		this.start = start;
	}
	public String getEnd() {
		return end;
	}
	public void setEnd(String end) {
		this.end = end;
	}

	/**
	 * Rebuilds the list on every call in a fixed order: index 0 workname, 1 worktime, 2 clieName,
	 * 3 clieTel, 4 other, 5 start, 6 end. It clears and refills the same list object, so a list
	 * returned earlier changes as well.
	 */
	public List<String> getList() {
		this.list.clear();
		this.list.add(this.workname);
		this.list.add(this.worktime);
		this.list.add(this.clieName);
		this.list.add(this.clieTel);
		this.list.add(this.other);
		this.list.add(this.start);
		this.list.add(this.end);
		return list;
	}
	
}
