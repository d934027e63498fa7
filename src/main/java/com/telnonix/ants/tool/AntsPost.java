/*
 * A request that sets method code 1 and a VoidRetryPolicy built from 30000, 0 and 1.0f, with no
 * caching. onNetResponse passes a status-200 body to the response adapter. It dispatches the
 * parsed object as type 3, or an AntsException as type 4 when parsing gives null or the status
 * differs.
 */
package com.telnonix.ants.tool;

import com.telnonix.ants.AntsException;
import com.telnonix.ants.NetworkResponse;
import com.telnonix.ants.ParseError;
import com.telnonix.ants.Request;
import com.telnonix.ants.impl.VoidRetryPolicy;

import java.io.IOException;

/**
 * 提供基本POST请求的封装
 * 超时默认为30000毫秒
 */
public class AntsPost extends Request {
	public AntsPost() {
		setMethod(1);
		setRetryPolicy(new VoidRetryPolicy(30000, 0, 1.0f));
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
