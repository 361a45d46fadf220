/*
 * Parses a URL-encoded JSON reply into public fields: the string constructor decodes the text as
 * UTF-8, wraps it in brackets to read it as an array, and copies result, data, errorCode,
 * errorMsg, time and currentTime from each object. Other fields keep their defaults; isSuccess
 * reports whether result is exactly "success".
 */
package com.velridex.mobile.domain;

import com.velridex.mobile.util.LogUtils;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class MResult {
	
	public String result="";		//结果
	public String info="";			//提示信息
	public String data="";			//数据
	public String singleData="";	//单个数据
	public String [] singleDatas={"","","","","","",""};
	public int dataSize=0;
	public String errorCode = "";	//错误码
	public String errorMsg = "";	//错误描述
	public String time= "";			//返回/处理时间
	public boolean page = true;		//是否存在下一页 默认存在  false : 不存在了
	public boolean consult=false;
	public String currentTime="";
	
	public MResult(){
		
	}
	
	//  便于提取[{}]样式的json数据
	public MResult(String jsonStr) {
		LogUtils.debug("MResult", jsonStr);
		// A null reply or the literal text null leaves result empty, so isSuccess returns false,
		// with errorMsg set to a fixed message.
		if(jsonStr==null||jsonStr.equals("null")){
			errorMsg = "不要连续点击操作";
			result="";
		}else{
			try {
				// Wrapping lets a single object such as {"result":"success"} parse as a
				// one-element array; a reply that is already an array becomes nested, its element
				// is not an object, and getJSONObject throws, ending in the catch.
				JSONArray json = new JSONArray("["+URLDecoder.decode(jsonStr, "utf-8")+"]");		
				// Later objects overwrite keys set by earlier ones; keys absent from every object
				// keep their defaults.
				for(int i=0;i<json.length();i++){
					JSONObject jsonObj = json.getJSONObject(i);
					if(jsonObj.has("result")){
						result = jsonObj.getString("result");				
					}
					if(jsonObj.has("data")){
						data = jsonObj.getString("data");		 								
					}
					if(jsonObj.has("errorCode")){
						errorCode = jsonObj.getString("errorCode");				
					}
					if(jsonObj.has("errorMsg")){
						errorMsg = jsonObj.getString("errorMsg");				
					}
					if(jsonObj.has("time")){
						time = jsonObj.getString("time");				
					}
					if(jsonObj.has("currentTime")){
						currentTime = jsonObj.getString("currentTime");				
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
				errorMsg = "数据解析失败";
			}	
		}
	}

	public boolean isConsult() {
		return this.consult;
	}


	public void setConsult(boolean consult) {
		this.consult = consult;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}


	public boolean isPage() {
		return page;
	}

	public void setPage(boolean page) {
		this.page = page;
	}

	public String getSingleData() {
		return singleData;
	}

	public void setSingleData(String singleData) {
		this.singleData = singleData;
	}

	public boolean isSuccess() {
		return result.equals("success");	
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
