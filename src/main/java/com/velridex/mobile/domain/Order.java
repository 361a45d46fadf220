/*
 * Holds one order as a plain serializable record covering passenger, booking person, driver,
 * vehicle, places, fees and the organisations involved, almost all kept as text. Values come in
 * through the long positional constructor, or through the no-argument constructor followed by
 * setters. They go out through the getters or the toString text. No getter or setter checks,
 * converts or derives anything: each setter stores exactly what it is given and each getter
 * returns it. The second coordinate pair, the countdown and the grab-or-automatic marker can only
 * be set through setters, because the full constructor leaves them at their defaults.
 */
package com.velridex.mobile.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes it, and an Order serialized before that change then
 * fails to deserialize.
 */
@SuppressWarnings("serial")
public class Order implements Serializable{
	/*订单id*/
	private String orderid;
	/*乘客id*/
	private String personid;
	/*订单状态*/
	private String orderstate;
	/*支付状态*/
	private String paystate;
	/*订单来源*/
	private String ordersource;
	/*订单使用类型*/
	private String useway;
	/*订单号*/
	private String orderbill;
	/*预约时间*/
	private String starttime;
	/*下单人姓名*/
	private String orderpesrson;
	/*下单人电话*/
	private String orderphone;
	/*乘客姓名*/
	private String personname;
	/*乘客电话*/
	private String phonenum;
	/*乘车人人数*/
	private String personnum;
	/*乘客上车时间*/
	private String taketime;
	
	/*出发地*/
	private  String startplace;
	/*目的地*/
	private  String finalplace;
	/*上车地点*/
	private String takeplace;
	/*下车地点*/
	private String downplace;
	/*乘车司机姓名*/
	private String sjname;
	/*乘车司机性别*/
	private String sjsex;
	/*乘车司机手机号*/
	private String sjphone;	
	/*乘车司机编号*/
	private String sjid;
	/*车牌号码*/
	private String cpid;
	/*车辆分组*/
	private String carGroup;
	/*车辆型号*/
	private String carmodel;
	/*起步价*/
	private String rentfee;
	/*邮寄价格*/
	private String mailprice;
	/*总费用*/
	private String totalprice;
	/*记步费*/
	private String stepprice;
	/*等待费*/
	private String waitfees;
	/*夜间费*/
	private String nightfee;
	/*空驶费*/
	private String emptydrivefee;
	/*罚款*/
	private String penalty;
	
	/*是否可用*/
	private String enable;
	/*订单备注*/
	private String note;
	/*派单机构*/
	private String pddept;
	/*顶级平台*/
	private String ordercom;
	/*接单机构*/
	private String orderdept;
	/*订单详细地址*/
	private String oderaddress;
	/*机构电话*/
	private String deptphone;
	/*顶层公司编号*/
	private String topcomid;
	/*分公司编号*/
	private String fencomid;
	/*机构编号*/
	private String  deptid;
	/*操作人*/
	private String operator;
	/*订单类型和操作地*/
	private String ordertype;
	/*接单描述*/
	private String tookreason;

	/**
	 * Filled only by the full constructor or setOrdertype2. It is separate from ordertype, and
	 * nothing here keeps the two consistent.
	 */
	private String ordertype2;

	/**
	 * Plain doubles, so an Order built with the no-argument constructor reports 0.0 for both until
	 * setLongitude and setLatitude run. A default 0.0 cannot be told apart from a real zero
	 * coordinate.
	 */
	private double longitude;
	private double latitude;
	/**
	 * Unlike the other text fields, which start as null, this one starts as an empty string, so a
	 * fresh Order prints an empty marker in toString rather than "null". The setter can still
	 * store null.
	 */
	private String GrabORAutomatic_Order = "";// 抢单或自动接单标记
	/**
	 * A second coordinate pair, set only through its setters. The full constructor never touches
	 * it, and toString does not print it.
	 */
	private double longitude2;
	private double latitude2;
	/**
	 * Starts at 0 and changes only through setCountdown; no method here decrements it.
	 */
	private int countdown;
	
	/**
	 * Leaves every String field null except the grab-or-automatic marker, and every number at
	 * zero. Callers must set each field they later read, or they get null or 0 back.
	 */
	public Order(){
		
	}
	/**
	 * Arguments are positional and almost all Strings, so two swapped arguments still compile and
	 * silently land in the wrong fields; keep the order of this parameter list exactly.
	 * longitude2, latitude2, countdown and GrabORAutomatic_Order are not parameters and keep their
	 * defaults.
	 */
	public Order(String orderid, String personid, String orderstate,
			String paystate, String ordersource, String useway,
			String orderbill, String starttime, String orderpesrson,
			String orderphone, String personname, String phonenum,
			String personnum, String taketime, String startplace,
			String finalplace, String takeplace, String downplace,
			String sjname, String sjsex, String sjphone, String sjid,
			String cpid, String carGroup, String carmodel, String rentfee,
			String mailprice, String totalprice, String stepprice,
			String waitfees, String nightfee, String emptydrivefee,
			String penalty, String enable, String note, String pddept,String ordercom,String orderdept,  String oderaddress, String deptphone, String topcomid, String fencomid,
			String deptid,String operator,String ordertype,String tookreason,String ordertype2,double longitude, double latitude) {
		super();
		this.orderid = orderid;
		this.personid = personid;
		this.orderstate = orderstate;
		this.paystate = paystate;
		this.ordersource = ordersource;
		this.useway = useway;
		this.orderbill = orderbill;
		this.starttime = starttime;
		this.orderpesrson = orderpesrson;
		this.orderphone = orderphone;
		this.personname = personname;
		this.phonenum = phonenum;
		this.personnum = personnum;
		this.taketime = taketime;
		this.startplace = startplace;
		this.finalplace = finalplace;
		this.takeplace = takeplace;
		this.downplace = downplace;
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
		this.operator=operator;
		this.ordertype=ordertype;
		this.tookreason=tookreason;
		this.ordertype2=ordertype2;
		
		// Coordinates are stored as given with no range check, so a swapped latitude and longitude
		// is accepted without complaint.
		this.longitude = longitude;
		this.latitude = latitude;
	}
	
	
	
	public String getGrabORAutomatic_Order() {
		return GrabORAutomatic_Order;
	}

	public void setGrabORAutomatic_Order(String grabORAutomatic_Order) {
		GrabORAutomatic_Order = grabORAutomatic_Order;
	}

	public double getLongitude2() {
		return longitude2;
	}
	public void setLongitude2(double longitude2) {
		this.longitude2 = longitude2;
	}
	public double getLatitude2() {
		return latitude2;
	}
	public void setLatitude2(double latitude2) {
		this.latitude2 = latitude2;
	}
	
	public int getCountdown() {
		return countdown;
	}
	public void setCountdown(int countdown) {
		this.countdown = countdown;
	}
	public double getLongitude() {
		return longitude;
	}


	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}


	public double getLatitude() {
		return latitude;
	}


	public void setLatitude(double latitude) {
		this.latitude = latitude;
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


	/**
	 * orderid and orderbill are separate fields, and changing one leaves the other as it was.
	 */
	public String getOrderid() {
		return orderid;
	}


	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}


	public String getPersonid() {
		return personid;
	}


	public void setPersonid(String personid) {
		this.personid = personid;
	}


	public String getOrderstate() {
		return orderstate;
	}


	/**
	 * Any string is accepted, including null; no rule about which state may follow which is
	 * enforced here.
	 */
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


	public String getUseway() {
		return useway;
	}


	public void setUseway(String useway) {
		this.useway = useway;
	}


	public String getOrderbill() {
		return orderbill;
	}


	public void setOrderbill(String orderbill) {
		this.orderbill = orderbill;
	}


	public String getStarttime() {
		return starttime;
	}


	public void setStarttime(String starttime) {
		this.starttime = starttime;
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


	/**
	 * Fee values come back as the stored text, unparsed. A caller needing a number must parse it
	 * and handle null, which the no-argument constructor leaves in place.
	 */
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
	 * totalprice is stored on its own and is not summed from rentfee, stepprice, waitfees,
	 * nightfee, emptydrivefee, mailprice or penalty. Updating any of those leaves the total
	 * unchanged.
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
	 * enable is text, not a boolean, so whatever string was stored comes back unchanged, or null
	 * if never set.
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


	public String getOrdertype() {
		return ordertype;
	}


	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}


	public String getTookreason() {
		return tookreason;
	}


	public void setTookreason(String tookreason) {
		this.tookreason = tookreason;
	}
	
	

	public String getOrdertype2() {
		return ordertype2;
	}


	public void setOrdertype2(String ordertype2) {
		this.ordertype2 = ordertype2;
	}


	/**
	 * Builds one line naming each field with its value, and null fields appear as "null". It
	 * includes the countdown and grab-or-automatic marker, but not longitude2 or latitude2.
	 */
	@Override
	public String toString() {
		return "Order [orderid=" + orderid + ", personid=" + personid
				+ ", orderstate=" + orderstate + ", paystate=" + paystate
				+ ", ordersource=" + ordersource + ", useway=" + useway
				+ ", orderbill=" + orderbill + ", starttime=" + starttime
				+ ", orderpesrson=" + orderpesrson + ", orderphone="
				+ orderphone + ", personname=" + personname + ", phonenum="
				+ phonenum + ", personnum=" + personnum + ", taketime="
				+ taketime + ", startplace=" + startplace + ", finalplace="
				+ finalplace + ", takeplace=" + takeplace + ", downplace="
				+ downplace + ", sjname=" + sjname + ", sjsex=" + sjsex
				+ ", sjphone=" + sjphone + ", sjid=" + sjid + ", cpid=" + cpid
				+ ", carGroup=" + carGroup + ", carmodel=" + carmodel
				+ ", rentfee=" + rentfee + ", mailprice=" + mailprice
				+ ", totalprice=" + totalprice + ", stepprice=" + stepprice
				+ ", waitfees=" + waitfees + ", nightfee=" + nightfee
				+ ", emptydrivefee=" + emptydrivefee + ", penalty=" + penalty
				+ ", enable=" + enable + ", note=" + note + ", pddept="
				+ pddept + ", ordercom=" + ordercom + ", orderdept=" + orderdept
				+ ", oderaddress=" + oderaddress + ", deptphone=" + deptphone
				+ ", topcomid=" + topcomid + ", fencomid=" + fencomid
				+ ", deptid=" + deptid + ", operator=" + operator
				+ ", ordertype=" + ordertype + ", tookreason=" + tookreason
				+ ", ordertype2=" + ordertype2 + ", longitude=" + longitude
				+ ", latitude=" + latitude + ", GrabORAutomatic_Order="
				+ GrabORAutomatic_Order + ", countdown=" + countdown + "]";
	}

}
