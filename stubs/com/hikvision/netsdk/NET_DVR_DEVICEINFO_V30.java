/*
 * Stand-in for the Hikvision camera SDK (a device, not available here): device information
 * filled at login.
 */
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
	public byte byChanNum;
}
