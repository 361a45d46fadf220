/*
 * Carries one push message's data as six strings: card number, push type, owner and shared-with
 * phone numbers, title and alert text. All fields start as "", the single constructor sets all six
 * at once, and setters change them one by one.
 */
package com.velridex.mobile.domain;

import java.io.Serializable;

/**
 * The fields have no access modifier, so classes in this package can read and write them directly,
 * bypassing the setters.
 */
@SuppressWarnings("serial")
public class PushType implements Serializable{
	//卡编号
	String cardNo = "";
	//推送类型
	String pushType = "";
	//车主手机号
	String ownerMobile = "";
	//被分享人手机号
	String shareMobile = "";
	//title
	String title = "";
	//alert
	String alert = "";
	
	public PushType(String cardNo,String pushType,String ownerMobile,String shareMobile,String title,String alert){
		super();
		this.cardNo = cardNo;
		this.pushType = pushType;
		this.ownerMobile = ownerMobile;
		this.shareMobile = shareMobile;
		this.title = title;
		this.alert = alert;
	}
	
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getPushType() {
		return pushType;
	}
	public void setPushType(String pushType) {
		this.pushType = pushType;
	}
	public String getOwnerMobile() {
		return ownerMobile;
	}
	public void setOwnerMobile(String ownerMobile) {
		this.ownerMobile = ownerMobile;
	}
	public String getShareMobile() {
		return shareMobile;
	}
	public void setShareMobile(String shareMobile) {
		this.shareMobile = shareMobile;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}
	
}
