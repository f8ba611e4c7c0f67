/*
 * Titled group holding a list of HaoYouInfo children, such as one section of an expandable list.
 */
package com.zalriza.houeoa.bean;

import java.util.ArrayList;

public class AlumnusInfo {
	public String mTitle;
	public ArrayList<HaoYouInfo> childList;
	
	public void setChildList(ArrayList<HaoYouInfo> childList) {
		this.childList = childList;
	}
}
