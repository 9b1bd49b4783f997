/*
 * Fetches a resource named by a URI into memory, either from a local file or over HTTP or HTTPS,
 * and wraps the bytes in a Response. getResource and getResource2 choose the source by scheme; the
 * HTTP path runs through doHttpTransaction, which picks GET or POST from the body and reads the
 * whole reply. dumpStreamToByteArray does the buffering for both paths, and downloadUrlResource
 * writes an HTTP fetch to a file.
 */
package com.melviza.mediaplayer;

import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.util.ByteArrayBuffer;

public class ResourceUtil {
	/**
	 * Reads in 4096-byte chunks until read returns -1, so the whole stream, however long, ends up
	 * in memory; an empty stream gives an empty array.
	 */
	private static byte[] dumpStreamToByteArray(InputStream inputStream)
			throws IOException {
		ByteArrayBuffer byteBuffer = new ByteArrayBuffer(4096);
		byte[] readBuffer = new byte[4096];
		while (true) {
			int read = inputStream.read(readBuffer, 0, readBuffer.length);
			if (read == -1) {
				break;
			}
			byteBuffer.append(readBuffer, 0, read);
		}
		return byteBuffer.toByteArray();
	}

	public static ResourceUtil$Response doHttpTransaction(String urlString,
			ResourceUtil$ConnectionSpec connectionSpec, ResourceUtil$HeaderItem[] headerItems, byte[] body)
			throws IOException {
		ResourceUtil$Response response = null;
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		// A null spec falls back to a fresh ConnectionSpec, giving the 5000 ms default for both
		// connect and read.
		ResourceUtil$ConnectionSpec spec = connectionSpec;
		if (spec == null)
			spec = new ResourceUtil$ConnectionSpec();
		try {

			URL url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(spec.mTimeOutMs);
			connection.setReadTimeout(spec.mTimeOutMs);
			connection.setInstanceFollowRedirects(true);
			// A null or empty body means GET; any other body makes the request a POST that sends
			// it.
			if ((body == null) || (body.length == 0)) {
				connection.setRequestMethod("GET");
				connection.setDoOutput(false);
			} else {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
			}

			if (headerItems != null) {
				int i = 0;
				while (true) {
					if (i >= headerItems.length)
						break;
					connection.setRequestProperty(
							headerItems[i].key,
							headerItems[i].value);
					++i;
				}
			}

			connection.connect();

			// The body is written after connect(); getResponseCode below then completes the
			// request and reads the status.
			if (connection.getRequestMethod().equals("POST")) {
				outputStream = connection.getOutputStream();
				outputStream.write(body);
			}

			int status = connection.getResponseCode();
			Map<String, List<String>> headers = connection.getHeaderFields();

			// For a status of 400 or above, HttpURLConnection's getInputStream throws, so the
			// IOException reaches the caller and no Response is built.
			inputStream = new BufferedInputStream(connection.getInputStream());
			byte[] data = dumpStreamToByteArray(inputStream);
			response = new ResourceUtil$Response(data, url.getProtocol(), headers, status);
		} finally {
			if (inputStream != null)
				inputStream.close();
			if (outputStream != null)
				outputStream.close();
			if (connection != null)
				connection.disconnect();
		}
		return response;
	}

	public static boolean downloadUrlResource(String urlString,
			String filePath) throws IOException {
		OutputStream outputStream = null;
		try {
			// The body is fetched in full before the file is opened, so a failed fetch neither
			// creates nor truncates the target file.
			byte[] data = getUrlResource(urlString).getData();
			outputStream = new BufferedOutputStream(new FileOutputStream(
					new File(filePath)));
			outputStream.write(data);
		} finally {
			if (outputStream != null)
				outputStream.close();
		}
		// Failures arrive as exceptions, so a return here is always true.
		return true;
	}

	public static ResourceUtil$Response getFileResource(String path)
			throws IOException {
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(path);
			byte[] data = dumpStreamToByteArray(inputStream);
			// File responses carry no headers and a status of 0.
			ResourceUtil$Response response = new ResourceUtil$Response(data, "file", null, 0);
			return response;
		} finally {
			if (inputStream != null)
				inputStream.close();
		}
	}

	public static byte[] getResource(Uri uri) throws IOException {
		byte[] data = null;
		ResourceUtil$Response response = getResource2(uri);
		if (response != null)
			data = response.getData();
		return data;
	}

	public static byte[] getResource(String uriString) throws IOException {
		return getResource(Uri.parse(uriString));
	}

	public static ResourceUtil$Response getResource2(Uri uri) throws IOException {
		if (uri == null)
			throw new IllegalArgumentException();
		ResourceUtil$Response response = null;
		String scheme = uri.getScheme();
		if ((scheme == null) || (scheme.equals("file"))) {
			response = getFileResource(scheme == null ? uri.toString() : uri.getPath());
		} else if ((scheme.equals("http")) || (scheme.equals("https"))) {
			response = getUrlResource(uri.toString());
		} else {
			// Schemes are compared exactly, so any other scheme, including an upper-case one such
			// as HTTP, ends here.
			throw new IOException("unsupported URI scheme: " + scheme);
		}
		return response;
	}

	public static ResourceUtil$Response getResource2(String uriString) throws IOException {
		return getResource2(Uri.parse(uriString));
	}

	private static ResourceUtil$Response getUrlResource(String urlString)
			throws IOException {
		return getUrlResource(urlString, null);
	}

	private static ResourceUtil$Response getUrlResource(String urlString,
			ResourceUtil$ConnectionSpec connectionSpec) throws IOException {
		return doHttpTransaction(urlString, connectionSpec, null, null);
	}
}
