/*
 * Stand-in for the Hikvision camera SDK (a device, not available here): device information.
 */
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
}
