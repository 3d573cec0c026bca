// Stand-in for xUtils 2 HttpUtils: real HTTP over HttpURLConnection on a background thread (send POSTs the
// RequestParams form-encoded in the body); the callback runs on the main thread: onSuccess with the body
// text (or the downloaded file), onFailure for transport errors (code 0) and non-2xx replies (the status).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

public class HttpUtils {
	private final int timeout;

	public HttpUtils() {
		this(15000);
	}

	public HttpUtils(int connTimeout) {
		timeout = connTimeout;
	}

	/**
	 * Returns nothing here, so a request cannot be cancelled; xUtils 2 send and download return an
	 * HttpHandler that can cancel it.
	 */
	@SuppressWarnings("unchecked")
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params, RequestCallBack<T> callBack) {
		run(callBack, () -> {
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (String[] p : params.getBodyParams()) {
					if (form.length() > 0) form.append('&');
					form.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
				}
			}
			HttpURLConnection c = open(url);
			c.setRequestMethod(method.name());
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.toString().getBytes("UTF-8"));
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = check(c)) {
				copy(in, body);
			}
			return (T) body.toString("UTF-8");
		});
	}

	public void download(final String url, final String target, RequestCallBack<File> callBack) {
		run(callBack, () -> {
			HttpURLConnection c = open(url);
			File file = new File(target);
			try (InputStream in = check(c)) {
				if (file.getParentFile() != null) file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					copy(in, out);
				}
			}
			return file;
		});
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(timeout);
		c.setReadTimeout(timeout);
		return c;
	}

	/** The body stream of a 2xx reply; otherwise throws with the status and the error text. */
	private static InputStream check(HttpURLConnection c) throws IOException, HttpException {
		int code = c.getResponseCode();
		if (code >= 200 && code < 300) return c.getInputStream();
		String text = c.getResponseMessage();
		InputStream err = c.getErrorStream();
		if (err != null) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			copy(err, b);
			err.close();
			text = b.toString("UTF-8");
		}
		throw new HttpException(code, text);
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
	}

	private static <T> void run(final RequestCallBack<T> callBack, final Callable<T> work) {
		// Each request gets its own new daemon thread here, unlike xUtils 2, which queues requests
		// on a shared thread pool.
		Thread t = new Thread(() -> {
			T result = null;
			HttpException error = null;
			try {
				result = work.call();
			} catch (HttpException e) {
				error = e;
			} catch (Exception e) {
				error = new HttpException(0, e.toString());
			}
			final T r = result;
			final HttpException err = error;
			new Handler(Looper.getMainLooper()).post(() -> {
				if (callBack == null) return;
				if (err == null) callBack.onSuccess(new ResponseInfo<>(r));
				else callBack.onFailure(err, err.getMessage());
			});
		}, "HttpUtils");
		t.setDaemon(true);
		t.start();
	}
}
