/*
 * Stand-in for the iFlytek speech SDK (not available here): how a parameter string is merged
 * into a parameter store. Only the mode the session base uses exists.
 */
package com.iflytek.b;

public enum c {
	/** later values replace earlier ones */
	a
}
