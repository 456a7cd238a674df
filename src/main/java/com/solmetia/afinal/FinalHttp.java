/*
 * Sends form-encoded POST requests on a shared pool of three daemon threads and reports each
 * outcome through an AjaxCallBack on the main thread. post snapshots the body, headers, timeout
 * and retry count on the calling thread. It then queues a task that calls execute until one
 * attempt finishes without an IOException, and posts onFailure if every attempt threw. execute
 * opens one HttpURLConnection per attempt, sends the body, and hands either the text from readBody
 * or the HTTP status to the callback through the main-thread Handler.
 */
package com.solmetia.afinal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import android.os.Handler;
import android.os.Looper;

import com.solmetia.afinal.exception.HttpException;
import com.solmetia.afinal.http.AjaxCallBack;
import com.solmetia.afinal.http.AjaxParams;

/**
 * @ClassName: FinalHttp
 * 异步HTTP请求：在后台线程池中发送表单POST(application/x-www-form-urlencoded, UTF-8)，
 * 回调在主线程中执行。使用HttpURLConnection，JVM的代理设置(http.proxyHost/Port)对它有效。
 */
public class FinalHttp
{
	private static final int DEFAULT_TIMEOUT = 10 * 1000;
	private static final int DEFAULT_RETRY_COUNT = 5;
	private static final String CHARSET = "UTF-8";

	/**
	 * One pool serves every FinalHttp instance: at most three requests run at once and the rest
	 * wait in its queue. The threads are daemons, so they do not keep the process alive.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory()
	{
		private final AtomicInteger count = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r)
		{
			Thread thread = new Thread(r, "FinalHttp #" + count.getAndIncrement());
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	/**
	 * Bound to the main looper, so callbacks run on the UI thread whichever thread called post.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int timeout = DEFAULT_TIMEOUT;
	private int retryCount = DEFAULT_RETRY_COUNT;

	/**
	 * 添加每个请求都发送的请求头
	 * @Title: addHeader
	 */
	public void addHeader(String header, String value)
	{
		headers.put(header, value);
	}

	/**
	 * 设置连接超时和读取超时(ms)
	 * @Title: configTimeout
	 */
	public void configTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	/**
	 * 设置网络异常(IOException)时的重试次数
	 * @Title: configRequestExecutionRetryCount
	 */
	public void configRequestExecutionRetryCount(int count)
	{
		this.retryCount = count;
	}

	/**
	 * 不带参数的异步POST
	 * @Title: post
	 */
	public void post(String url, AjaxCallBack<String> callBack)
	{
		post(url, null, callBack);
	}

	/**
	 * 带参数的异步POST，立即返回；所有回调(包括onStart)都在主线程中执行。
	 * @Title: post
	 */
	public void post(final String url, AjaxParams params, final AjaxCallBack<String> callBack)
	{
		// onStart is queued rather than called directly, so even from the main thread it runs
		// after post has returned.
		handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				callBack.onStart();
			}
		});
		// A null params still sends a request, with an empty body and Content-Length 0.
		final byte[] body = params == null ? new byte[0] : params.toString().getBytes(Charset.forName(CHARSET));
		// These copies keep later addHeader, configTimeout or configRequestExecutionRetryCount
		// calls from changing a request that is already queued.
		final Map<String, String> requestHeaders = new LinkedHashMap<String, String>(headers);
		final int requestTimeout = timeout;
		final int requestRetryCount = retryCount;
		EXECUTOR.execute(new Runnable()
		{
			@Override
			public void run()
			{
				IOException error = null;
				// Makes retryCount + 1 attempts: with the default of 5, a request that keeps
				// failing is tried six times before onFailure.
				for (int i = 0; i <= requestRetryCount; i++)
				{
					try
					{
						execute(url, body, requestHeaders, requestTimeout, callBack);
						// A non-200 status returns normally from execute, so only IOExceptions are
						// retried and an HTTP error is reported once.
						return;
					}
					catch (IOException e)
					{
						error = e;
					}
				}
				final IOException failure = error;
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// A network failure reports errorNo 0 and the exception from the last
						// attempt.
						callBack.onFailure(failure, 0, failure.getMessage());
					}
				});
			}
		});
	}

	/**
	 * 发送一次请求并把结果交给主线程的回调；网络错误抛出IOException，由调用者重试
	 */
	private void execute(String url, byte[] body, Map<String, String> requestHeaders, int requestTimeout,
			final AjaxCallBack<String> callBack) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			conn.setConnectTimeout(requestTimeout);
			conn.setReadTimeout(requestTimeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Set before the header loop, so an addHeader entry with the same name replaces it.
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			for (Map.Entry<String, String> header : requestHeaders.entrySet())
			{
				conn.setRequestProperty(header.getKey(), header.getValue());
			}
			// Fixed-length mode sends Content-Length and streams the body instead of buffering it;
			// it has to be set before getOutputStream.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();

			// A connect or read timeout surfaces here as an IOException, which makes the caller
			// try again.
			final int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK)
			{
				final String message = conn.getResponseMessage();
				handler.post(new Runnable()
				{
					@Override
					public void run()
					{
						callBack.onFailure(new HttpException(), status, message);
					}
				});
				return;
			}

			final String result = readBody(conn);
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					callBack.onSuccess(result);
				}
			});
		}
		finally
		{
			// Runs on success, on an HTTP error and on an exception, so every attempt releases its
			// connection.
			conn.disconnect();
		}
	}

	/**
	 * 读取响应内容，按响应头的charset(默认UTF-8)解码
	 */
	private String readBody(HttpURLConnection conn) throws IOException
	{
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		try
		{
			while ((len = in.read(buffer)) != -1)
			{
				data.write(buffer, 0, len);
			}
		}
		finally
		{
			in.close();
		}
		// The bytes are decoded only after the whole body is read, so a multi-byte character split
		// across two chunks stays whole.
		return new String(data.toByteArray(), getCharset(conn.getContentType()));
	}

	/**
	 * Content-Type 中的 charset，没有时为UTF-8
	 */
	private static String getCharset(String contentType)
	{
		if (contentType != null)
		{
			// Example: "text/html; Charset=\"GBK\"" splits into "text/html" and "Charset=\"GBK\"".
			// The prefix test ignores case, and the quotes are removed, which gives GBK.
			for (String part : contentType.split(";"))
			{
				part = part.trim();
				if (part.toLowerCase().startsWith("charset="))
				{
					return part.substring("charset=".length()).replace("\"", "");
				}
			}
		}
		return CHARSET;
	}
}
