// Stand-in for the FN SDK core: what the game buys and for which role.
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNProduct {
	public String uid;
	public String level;
	public String serverId;
	public String roleId;
	public String roleName;
	public String productId;
}
