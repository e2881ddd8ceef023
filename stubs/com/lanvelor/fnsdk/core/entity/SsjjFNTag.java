// Stand-in for the FN SDK core: names of the functions an adapter may support.
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNTag {
	public static final String FUNC_showBBS = "showBBS";
}
