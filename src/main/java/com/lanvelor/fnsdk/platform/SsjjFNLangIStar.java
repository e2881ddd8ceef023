/*
 * Language subclass selected by FNAdapterIStar.init through SsjjFNLang.setLang. Its constructor
 * sets isHW and the URL fields, passing every URL except URL_UDP through SsjjFNUtility.dd, and
 * afterInit reassigns URL_INIT_INFO.
 */
package com.lanvelor.fnsdk.platform;

import com.lanvelor.fnsdk.core.SsjjFNUtility;
import com.lanvelor.fnsdk.lang.SsjjFNLang;

/**
 * 游戏语言类
 * 
 */
public class SsjjFNLangIStar extends SsjjFNLang {
	public SsjjFNLangIStar() {
		isHW = true;
		URL_UDP = "";
		URL_SHARE = SsjjFNUtility.dd("");
		URL_FNS = SsjjFNUtility.dd("");
		URL_FNSS = SsjjFNUtility.dd("");
		URL_FXD = SsjjFNUtility.dd("");
		URL_FXD_TEST = SsjjFNUtility.dd("");
		URL_API = SsjjFNUtility.dd("");
	}

	@Override
	public void afterInit() {
		URL_INIT_INFO = "";
	}

}
