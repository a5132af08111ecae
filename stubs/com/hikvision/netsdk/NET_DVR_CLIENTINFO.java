/*
 * Stand-in for the Hikvision camera SDK (a device, not available here): what to play.
 */
package com.hikvision.netsdk;

public class NET_DVR_CLIENTINFO {
	public int lChannel;
	public int lLinkMode;
	public String sMultiCastIP;
}
