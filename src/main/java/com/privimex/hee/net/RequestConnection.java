package com.privimex.hee.net;

import com.privimex.hee.KeyStoreException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * A RequestConnection sends a block of Request objects to a keyserver in one exchange
 * and hands the keyserver's response to each Request in turn.
 * The response holds one tag a line.
 */
public class RequestConnection implements RequestConstants {
	/**
	 * The address of the keyserver
	 */
	private URL url;
	/**
	 * The body of the request block being written
	 */
	private StringBuffer body = new StringBuffer();
	/**
	 * The response being read
	 */
	private BufferedReader in;

	/**
	 * @param url the URL of the keyserver
	 * @throws IOException if the URL is malformed
	 */
	public RequestConnection(String url) throws IOException {
		this.url = new URL(url);
	}

	/**
	 * Sends the requests to the keyserver and lets each process its response.
	 * @param requests the requests to send, answered in this order
	 * @throws IOException
	 * @throws KeyStoreException
	 */
	public synchronized void send(Request[] requests) throws IOException, KeyStoreException {
		body.setLength(0);
		write(XML_HEADER + "\n" + REQUEST_BLOCK_START + "\n");
		for (int i = 0; i < requests.length; i++) {
			requests[i].setConnection(this);
			requests[i].sendRequest();
			write("\n");
		}
		write(REQUEST_BLOCK_START_END + "\n");

		HttpURLConnection http = (HttpURLConnection) url.openConnection();
		http.setRequestMethod("POST");
		http.setDoOutput(true);
		http.setRequestProperty("Content-Type", XML_CONTENT_TYPE);
		try {
			OutputStream out = http.getOutputStream();
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
		} catch (IOException e) {
			throw new UnableToConnectToKeyserverException("Unable to connect to keyserver " + url + ": " + e);
		}

		in = new BufferedReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8));
		try {
			readLine(); // the XML header
			expect(RESPONSE_BLOCK_START);
			for (int i = 0; i < requests.length; i++) {
				requests[i].processResponse();
			}
			expect(RESPONSE_BLOCK_FINISH);
		} finally {
			in.close();
		}
	}

	private void expect(String tag) throws IOException, KeyStoreException {
		if (!tag.equals(readLine())) {
			throw new KeyStoreException("Expecting: " + tag);
		}
	}

	/**
	 * Adds text to the request block being written.
	 * @param text the text to add
	 */
	public void write(String text) {
		body.append(text);
	}

	public String readLine() throws IOException {
		return in.readLine();
	}

	public int read() throws IOException {
		return in.read();
	}

	/**
	 * Reads until the buffer is full or the response ends.
	 * @return the number of characters read
	 */
	public int read(char[] buffer) throws IOException {
		int count = 0;
		int read;
		while (count < buffer.length && (read = in.read(buffer, count, buffer.length - count)) != -1) {
			count += read;
		}
		return count;
	}

	public void mark(int readAheadLimit) throws IOException {
		in.mark(readAheadLimit);
	}

	public void reset() throws IOException {
		in.reset();
	}
}
