/*
 * Holds one booking order as a plain serializable record: an int order id plus fifty-one String
 * fields covering route coordinates, passenger, vehicle, fee, state and organisation details.
 * Values come in through one of two positional constructors and are read or replaced through
 * getter/setter pairs. No method validates, converts or links fields, so numeric values such as
 * prices and coordinates stay as text the caller must parse. Implementing Serializable works here
 * because every field type, String and int, is itself serializable.
 */
package com.velridex.mobile.domain;

import java.io.Serializable;

public class BookingOrder implements Serializable{
	private int orderid;//订单号
	private String useway;//使用用途
	/**
	 * starttime is kept separately from taketime further down; nothing here keeps the two times
	 * consistent, and both are free-form strings with no format enforced.
	 */
	private String starttime;
	/**
	 * ordertype2 and ordertype are independent fields; setting one never changes the other.
	 */
	private String ordertype2;
	/**
	 * Coordinates are stored as strings, so a caller must parse them before any distance or map
	 * calculation; a null or malformed value only surfaces at that parse.
	 */
	private String longitude;//经度
	private String latitude;//纬度
	private String longitude2;//到达经度
	private String latitude2;//到达纬度
	private String personname;//乘车人
	private String phonenum;//电话号码
	private String takeplace;//上车地点
	private String downplace;//下车地点
	private String ordertype;//订单类型
	
	/**
	 * Fields from here on are filled only by the long constructor or by their setters; after the
	 * short constructor each of them is null, except GrabORAutomatic_Order, which starts as an
	 * empty string.
	 */
	private String personid;
	private String orderstate;
	private String paystate;
	private String ordersource;
	private String orderbill;
	private String orderpesrson;
	private String orderphone;
	private String personnum;
	private String taketime;
	/**
	 * startplace and finalplace are separate from takeplace and downplace; the class copies
	 * nothing between these pairs.
	 */
	private String startplace;
	private String finalplace;
	/**
	 * The sj-prefixed fields are plain strings set as a group only by the long constructor;
	 * individually they change through their own setters.
	 */
	private String sjname;
	private String sjsex;
	private String sjphone;
	private String sjid;
	private String cpid;
	private String carGroup;
	private String carmodel;
	/**
	 * Every fee and price field is text, and totalprice is not derived from the other amounts: if
	 * rentfee or nightfee is changed, totalprice keeps its old value until setTotalprice is
	 * called.
	 */
	private String rentfee;
	private String mailprice;
	private String totalprice;
	private String stepprice;
	private String waitfees;
	private String nightfee;
	private String emptydrivefee;
	private String penalty;
	private String enable;
	private String note;	
	private String pddept;
	private String ordercom;
	private String orderdept;
	private String oderaddress;
	private String deptphone;
	private String topcomid;
	private String fencomid;
	private String deptid;
	private String operator;
	private String tookreason;
	/**
	 * Starts as an empty string, so an order built by the short constructor returns "" from
	 * getGrabORAutomatic_Order; the long constructor overwrites it with whatever is passed, null
	 * included.
	 */
	private String GrabORAutomatic_Order="";
	
	
	
	

	/**
	 * Short constructor: sets the order id plus the twelve fields declared first, in declaration
	 * order; every later field keeps its default, so getters such as getOrderstate or
	 * getTotalprice return null on such an order.
	 */
	public BookingOrder(int orderid, String useway, String starttime,
			String ordertype2, String longitude, String latitude,
			String longitude2, String latitude2, String personname,
			String phonenum, String takeplace, String downplace, String ordertype ){
		super();
		this.orderid = orderid;
		this.useway = useway;
		this.starttime = starttime;
		this.ordertype2 = ordertype2;
		this.longitude = longitude;
		this.latitude = latitude;
		this.longitude2 = longitude2;
		this.latitude2 = latitude2;
		this.personname = personname;
		this.phonenum = phonenum;
		this.takeplace = takeplace;
		this.downplace = downplace;
		this.ordertype = ordertype;	
	}
	/**
	 * Full constructor: takes all 52 values in exactly the order the fields are declared. Because
	 * every argument after orderid is a String, swapping two of them still compiles and silently
	 * stores values in the wrong fields, so any change to this parameter list must be matched at
	 * every call site.
	 */
	public BookingOrder(int orderid, String useway, String starttime,
			String ordertype2, String longitude, String latitude,
			String longitude2, String latitude2, String personname,
			String phonenum, String takeplace, String downplace,
			String ordertype,  String personid, String orderstate, String paystate,
			String ordersource, String orderbill, String orderpesrson,
			String orderphone, String personnum, String taketime,
			String startplace, String finalplace, String sjname, String sjsex,
			String sjphone, String sjid, String cpid, 
			String carGroup,String carmodel, String rentfee,
			String mailprice, String totalprice, String stepprice,
			String waitfees, String nightfee, String emptydrivefee,
			String penalty, String enable, String note, String pddept,
			String ordercom, String orderdept, String oderaddress,
			String deptphone, String topcomid, String fencomid, String deptid,
			String operator, String tookreason, String grabORAutomatic_Order) {
		super();
		this.orderid = orderid;
		this.useway = useway;
		this.starttime = starttime;
		this.ordertype2 = ordertype2;
		this.longitude = longitude;
		this.latitude = latitude;
		this.longitude2 = longitude2;
		this.latitude2 = latitude2;
		this.personname = personname;
		this.phonenum = phonenum;
		this.takeplace = takeplace;
		this.downplace = downplace;
		this.ordertype = ordertype;		
	
		// This block mirrors the fields declared after the blank line, one assignment per
		// parameter, with nothing checked or trimmed.
		this.personid = personid;
		this.orderstate = orderstate;
		this.paystate = paystate;
		this.ordersource = ordersource;
		this.orderbill = orderbill;
		this.orderpesrson = orderpesrson;
		this.orderphone = orderphone;
		this.personnum = personnum;
		this.taketime = taketime;
		this.startplace = startplace;
		this.finalplace = finalplace;
		this.sjname = sjname;
		this.sjsex = sjsex;
		this.sjphone = sjphone;
		this.sjid = sjid;
		this.cpid = cpid;
		this.carGroup = carGroup;
		this.carmodel = carmodel;
		this.rentfee = rentfee;
		this.mailprice = mailprice;
		this.totalprice = totalprice;
		this.stepprice = stepprice;
		this.waitfees = waitfees;
		this.nightfee = nightfee;
		this.emptydrivefee = emptydrivefee;
		this.penalty = penalty;
		this.enable = enable;
		this.note = note;		
		this.pddept = pddept;	
		this.ordercom = ordercom;
		this.orderdept = orderdept;
		this.oderaddress = oderaddress;
		this.deptphone = deptphone;
		this.topcomid = topcomid;
		this.fencomid = fencomid;
		this.deptid = deptid;
		this.operator = operator;
		this.tookreason = tookreason;
		// Lower-case parameter, upper-case field; passing null here replaces the empty-string
		// default.
		this.GrabORAutomatic_Order = grabORAutomatic_Order;
	}
	/**
	 * Accessors below store and return the references as given, with no copying or validation; a
	 * setter given null leaves the matching getter returning null.
	 */
	public String getPersonid() {
		return personid;
	}
	public void setPersonid(String personid) {
		this.personid = personid;
	}
	/**
	 * orderstate and paystate are plain strings; no allowed values or transitions are checked, so
	 * any text can be stored.
	 */
	public String getOrderstate() {
		return orderstate;
	}
	public void setOrderstate(String orderstate) {
		this.orderstate = orderstate;
	}
	public String getPaystate() {
		return paystate;
	}
	public void setPaystate(String paystate) {
		this.paystate = paystate;
	}
	public String getOrdersource() {
		return ordersource;
	}
	public void setOrdersource(String ordersource) {
		this.ordersource = ordersource;
	}
	public String getOrderbill() {
		return orderbill;
	}
	public void setOrderbill(String orderbill) {
		this.orderbill = orderbill;
	}
	public String getOrderpesrson() {
		return orderpesrson;
	}
	public void setOrderpesrson(String orderpesrson) {
		this.orderpesrson = orderpesrson;
	}
	public String getOrderphone() {
		return orderphone;
	}
	public void setOrderphone(String orderphone) {
		this.orderphone = orderphone;
	}
	public String getPersonnum() {
		return personnum;
	}
	public void setPersonnum(String personnum) {
		this.personnum = personnum;
	}
	public String getTaketime() {
		return taketime;
	}
	public void setTaketime(String taketime) {
		this.taketime = taketime;
	}
	public String getStartplace() {
		return startplace;
	}
	public void setStartplace(String startplace) {
		this.startplace = startplace;
	}
	public String getFinalplace() {
		return finalplace;
	}
	public void setFinalplace(String finalplace) {
		this.finalplace = finalplace;
	}
	public String getSjname() {
		return sjname;
	}
	public void setSjname(String sjname) {
		this.sjname = sjname;
	}
	public String getSjsex() {
		return sjsex;
	}
	public void setSjsex(String sjsex) {
		this.sjsex = sjsex;
	}
	public String getSjphone() {
		return sjphone;
	}
	public void setSjphone(String sjphone) {
		this.sjphone = sjphone;
	}
	public String getSjid() {
		return sjid;
	}
	public void setSjid(String sjid) {
		this.sjid = sjid;
	}
	public String getCpid() {
		return cpid;
	}
	public void setCpid(String cpid) {
		this.cpid = cpid;
	}
	public String getCarGroup() {
		return carGroup;
	}
	public void setCarGroup(String carGroup) {
		this.carGroup = carGroup;
	}
	public String getCarmodel() {
		return carmodel;
	}
	public void setCarmodel(String carmodel) {
		this.carmodel = carmodel;
	}
	public String getRentfee() {
		return rentfee;
	}
	public void setRentfee(String rentfee) {
		this.rentfee = rentfee;
	}
	public String getMailprice() {
		return mailprice;
	}
	public void setMailprice(String mailprice) {
		this.mailprice = mailprice;
	}
	/**
	 * Returns only the stored text; no total is computed from the fee fields.
	 */
	public String getTotalprice() {
		return totalprice;
	}
	public void setTotalprice(String totalprice) {
		this.totalprice = totalprice;
	}
	public String getStepprice() {
		return stepprice;
	}
	public void setStepprice(String stepprice) {
		this.stepprice = stepprice;
	}
	public String getWaitfees() {
		return waitfees;
	}
	public void setWaitfees(String waitfees) {
		this.waitfees = waitfees;
	}
	public String getNightfee() {
		return nightfee;
	}
	public void setNightfee(String nightfee) {
		this.nightfee = nightfee;
	}
	public String getEmptydrivefee() {
		return emptydrivefee;
	}
	public void setEmptydrivefee(String emptydrivefee) {
		this.emptydrivefee = emptydrivefee;
	}
	public String getPenalty() {
		return penalty;
	}
	public void setPenalty(String penalty) {
		this.penalty = penalty;
	}
	/**
	 * enable is also a String, not a boolean, so callers compare its text rather than testing a
	 * flag.
	 */
	public String getEnable() {
		return enable;
	}
	public void setEnable(String enable) {
		this.enable = enable;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getPddept() {
		return pddept;
	}
	public void setPddept(String pddept) {
		this.pddept = pddept;
	}
	public String getOrdercom() {
		return ordercom;
	}
	public void setOrdercom(String ordercom) {
		this.ordercom = ordercom;
	}
	public String getOrderdept() {
		return orderdept;
	}
	public void setOrderdept(String orderdept) {
		this.orderdept = orderdept;
	}
	public String getOderaddress() {
		return oderaddress;
	}
	public void setOderaddress(String oderaddress) {
		this.oderaddress = oderaddress;
	}
	public String getDeptphone() {
		return deptphone;
	}
	public void setDeptphone(String deptphone) {
		this.deptphone = deptphone;
	}
	public String getTopcomid() {
		return topcomid;
	}
	public void setTopcomid(String topcomid) {
		this.topcomid = topcomid;
	}
	public String getFencomid() {
		return fencomid;
	}
	public void setFencomid(String fencomid) {
		this.fencomid = fencomid;
	}
	public String getDeptid() {
		return deptid;
	}
	public void setDeptid(String deptid) {
		this.deptid = deptid;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getTookreason() {
		return tookreason;
	}
	public void setTookreason(String tookreason) {
		this.tookreason = tookreason;
	}
	public String getGrabORAutomatic_Order() {
		return GrabORAutomatic_Order;
	}
	public void setGrabORAutomatic_Order(String grabORAutomatic_Order) {
		// No this. prefix is needed because the field name begins with an upper-case G and the
		// parameter with a lower-case g, so the two names differ.
		GrabORAutomatic_Order = grabORAutomatic_Order;
	}
	
	
	
	/**
	 * Both constructors assign orderid, so it holds whatever int the caller passed, including 0 or
	 * a negative number, since nothing checks the range.
	 */
	public int getOrderid() {
		return orderid;
	}
	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}
	public String getUseway() {
		return useway;
	}
	public void setUseway(String useway) {
		this.useway = useway;
	}
	public String getStarttime() {
		return starttime;
	}
	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}
	public String getOrdertype2() {
		return ordertype2;
	}
	public void setOrdertype2(String ordertype2) {
		this.ordertype2 = ordertype2;
	}
	public String getLongitude() {
		return longitude;
	}
	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
	public String getLatitude() {
		return latitude;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
	public String getLongitude2() {
		return longitude2;
	}
	public void setLongitude2(String longitude2) {
		this.longitude2 = longitude2;
	}
	public String getLatitude2() {
		return latitude2;
	}
	public void setLatitude2(String latitude2) {
		this.latitude2 = latitude2;
	}
	public String getPersonname() {
		return personname;
	}
	public void setPersonname(String personname) {
		this.personname = personname;
	}
	public String getPhonenum() {
		return phonenum;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	public String getTakeplace() {
		return takeplace;
	}
	public void setTakeplace(String takeplace) {
		this.takeplace = takeplace;
	}
	public String getDownplace() {
		return downplace;
	}
	public void setDownplace(String downplace) {
		this.downplace = downplace;
	}
	public String getOrdertype() {
		return ordertype;
	}
	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}
	
	

	
}
