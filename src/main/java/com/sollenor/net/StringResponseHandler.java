package com.sollenor.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.util.EntityUtils;

/**
 * Gives the reply body as a String, or null when the reply has none.
 */
final class StringResponseHandler implements ResponseHandler<String> {

	@Override
	public final String handleResponse(final HttpResponse response) throws IOException {
		return response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
