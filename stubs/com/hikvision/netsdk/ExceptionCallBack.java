/*
 * Stand-in for the Hikvision camera SDK (a device, not available here): exception callback.
 */
package com.hikvision.netsdk;

public interface ExceptionCallBack {
	void fExceptionCallBack(int iType, int iUserID, int iHandle);
}
