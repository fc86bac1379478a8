/*
 * Sends a string as a form-encoded HTTP POST body and returns the response body as a String built
 * by StringResponseHandler. Each call makes its own client and shuts down that client's connection
 * manager afterwards, on success or failure.
 */
package com.sollenor.net;

import com.sollenor.log.Logger;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class HttpUtil {
	public static String post(final String url, final String postData) {
		HttpPost httpPost = null;
		DefaultHttpClient httpClient = null;
		String result = null;
		try {
			
			httpPost = new HttpPost(url);

			// パラメータの設定
			HttpParams params = new BasicHttpParams();
			// Both values are milliseconds: 3 seconds to connect, 5 seconds waiting for socket
			// data.
			params.setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 3000);
			params.setIntParameter(HttpConnectionParams.SO_TIMEOUT, 5000);

			// 初期化とパラメータの設定
			httpClient = new DefaultHttpClient(params);
			
			StringEntity entity = new StringEntity(postData);
			
			entity.setChunked(false);
			entity.setContentType("application/x-www-form-urlencoded");
			httpPost.setEntity(entity);
			
			// HTTP通信の実行とレスポンスの取得
			result = httpClient.execute(httpPost, new StringResponseHandler());
			
			Logger.debug(result);
		
		} catch(RuntimeException e) {
			// Runtime and I/O failures alike reach the caller wrapped in an unchecked
			// RuntimeException, after the finally block has run.
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			// The client may not exist if building the request or params failed first.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		
		return result;

	}

}
