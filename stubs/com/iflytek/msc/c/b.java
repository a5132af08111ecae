/*
 * Stand-in for the iFlytek speech SDK (not available here): the worker that runs one session
 * (com.iflytek.msc.c.c): it loads the session's settings, runs its work and records its error.
 */
package com.iflytek.msc.c;

import com.iflytek.msc.a.h;
import com.iflytek.speech.SpeechError;

public class b implements Runnable {

	private final c session;

	public b(c session) {
		this.session = session;
	}

	@Override
	public void run() {
		session.g();
		session.a(c.a.start);
		try {
			session.a();
		} catch (SpeechError e) {
			session.h_2 = e;
		} catch (Exception e) {
			session.h_2 = new SpeechError(SpeechError.ERROR_SESSION, 0);
		}
		h.a(session.h() + " finished" + (session.h_2 == null ? "" : ": " + session.h_2.getMessage()));
		session.b();
	}
}
