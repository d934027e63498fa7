/*
 * A request that sets method code 2 and a default VoidRetryPolicy, with no caching. Only status
 * 200 is parsed; 206 is rejected, unlike in AntsGet. The parsed object is dispatched as type 3,
 * and a null parse or any other status becomes a type-4 AntsException.
 */
package com.telnonix.ants.tool;

import com.telnonix.ants.AntsException;
import com.telnonix.ants.NetworkResponse;
import com.telnonix.ants.ParseError;
import com.telnonix.ants.Request;
import com.telnonix.ants.impl.VoidRetryPolicy;

import java.io.IOException;

public class AntsPut extends Request {
	public AntsPut() {
		setMethod(2);
		setRetryPolicy(new VoidRetryPolicy());
	}

	protected void _adapter(NetworkResponse networkResponse, boolean fromNetWork)
			throws ParseError, IOException {
		Object object = getResponse().adpter(this, networkResponse, fromNetWork);
		if (object != null) {
			_disptach(3, object);
		} else {

			_disptach(4, new AntsException(
					"parse fail"));
		}
	}

	@Override
	public void onNetResponse(NetworkResponse networkResponse)
			throws AntsException, IOException {
		if (networkResponse.statusCode == 200) {
			// Without a response handler, a 200 response dispatches nothing.
			if (getResponse() != null)
				_adapter(networkResponse, true);
		} else {

			_disptach(4, new AntsException("s"
					+ networkResponse.statusCode));
		}
	}
}
