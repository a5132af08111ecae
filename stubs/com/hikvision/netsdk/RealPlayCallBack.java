/*
 * Stand-in for the Hikvision camera SDK (a device, not available here): live stream callback;
 * dataType 1 is the stream header, 2 stream data.
 */
package com.hikvision.netsdk;

public interface RealPlayCallBack {
	void fRealDataCallBack(int handle, int dataType, byte[] realData, int realDataSize);
}
