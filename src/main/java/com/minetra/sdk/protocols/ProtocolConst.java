/*
 * Shared log tag and the integer codes that distinguish the three app types.
 */
package com.minetra.sdk.protocols;

public interface ProtocolConst {
	public static final String NET_LOG_TAG = "NetComm";
	
	public static final int APP_TYPE_DRIVER = 1;
	public static final int APP_TYPE_RECEPTIONIST = 2;
	public static final int APP_TYPE_DISPATCHER = 3;
}
