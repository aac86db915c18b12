/*
 * Tests each Request type end to end through RequestConnection against an in-process HttpServer
 * bound to the loopback address. Before every test, a server starts on a free port. Its handler
 * stores the posted body in received and replies with whatever response holds, so each test sets
 * response first, through send or sendWhole. The tests then check both the fields a request parsed
 * and the XML it wrote. The server always answers HTTP 200, so refusals are carried only by the
 * status attribute, and further tests feed truncated or mismatched responses or a stopped server
 * to pin down which exception send throws.
 */
package com.privimex.hee.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.privimex.hee.BadRequestException;
import com.privimex.hee.DeniedException;
import com.privimex.hee.KeyStoreException;
import com.privimex.hee.NotFoundException;
import com.sun.net.httpserver.HttpServer;

import java.io.EOFException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Sends each request through RequestConnection to a local HTTP server that answers with a fixed
 * response and keeps the body it was sent.
 */
public class RequestConnectionTest {

	private HttpServer server;
	/**
	 * The handler runs on the server's thread and reads this value, so it must be set before the
	 * RequestConnection posts.
	 */
	private String response;
	private String received;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, and sendWhole reads the actual port back from
		// getAddress.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
			// The declared length equals the UTF-8 byte count, so the client reads exactly the
			// prepared response.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * The per-request lines are wrapped in the XML header and the response block tags that
	 * RequestConnection.send reads around them. Each fragment must end in a newline because the
	 * connection reads one tag per line.
	 */
	private void send(String responseLines, Request request) throws Exception {
		sendWhole(RequestConstants.XML_HEADER + "\n<responseBlock>\n" + responseLines + "</responseBlock>\n", request);
	}

	/**
	 * This lets a test send a response without the closing tags. Each call builds a new
	 * RequestConnection.
	 */
	private void sendWhole(String wholeResponse, Request request) throws Exception {
		response = wholeResponse;
		new RequestConnection("http://localhost:" + server.getAddress().getPort() + "/").send(new Request[] {request});
	}

	@Test
	public void nonce() throws Exception {
		RequestNonce request = new RequestNonce();
		send("<requestNonceResponse status=\"Successful\" nonce=\"n0nce\"/>\n", request);
		assertEquals("n0nce", request.getNonce());
		assertTrue(received, received.startsWith(RequestConstants.XML_HEADER));
		// The exact substring shows that send puts each tag on its own line, including the newline
		// after every request.
		assertTrue(received, received.contains("<requestBlock>\n<requestNonce/>\n</requestBlock>"));
	}

	@Test
	public void addDomain() throws Exception {
		send("<addDomainResponse status=\"Successful\"/>\n", new AddDomainRequest("example.com", "c42", true, false));
		assertTrue(received, received.contains("domain=\"example.com\" customerID=\"c42\""
				+ " requiresEmailActivation=\"true\" requiresPreActivation=\"false\"/>"));
	}

	@Test
	public void adkLookupTrimsAndLowerCasesAliases() throws Exception {
		AdkLookupRequest request = new AdkLookupRequest("example.com");
		send("<adkLookupResponse status=\"Successful\">\n<adk alias=\" Recovery@Example.COM \"/>\n"
				+ "<adk alias=\"audit@example.com\"/>\n</adkLookupResponse>\n", request);
		assertArrayEquals(new String[] {"recovery@example.com", "audit@example.com"}, request.getAliases());
		assertTrue(received, received.contains("<adkLookupRequest domain=\"example.com\"/>"));
	}

	@Test(timeout = 10000)
	public void mailServerLookupReadsCdataPackage() throws Exception {
		MailServerLookupRequest request = new MailServerLookupRequest("bob@example.com");
		// In "<![CDATA[pa]ss<word>]]]>", the content runs up to the final "]]>", which leaves
		// "pa]ss<word>]". The reader therefore has to keep the stray ']' and '<' characters as
		// part of the content.
		send("<mailserverLookupResponse status=\"Successful\" mailStorageAddress=\"store.example.com\" mailserverUID=\"uid-7\">\n"
				+ "<mailserverPasswordPackage>\n<![CDATA[pa]ss<word>]]]>\n</mailserverPasswordPackage>\n"
				+ "</mailserverLookupResponse>\n", request);
		assertEquals("store.example.com", request.getMailStorageAddress());
		assertEquals("uid-7", request.getMailserverUID());
		assertEquals("pa]ss<word>]", request.getMailserverPassword());
	}

	@Test(timeout = 10000)
	public void packageCutOffByEndOfResponseThrows() {
		String head = RequestConstants.XML_HEADER + "\n<responseBlock>\n<mailserverLookupResponse status=\"Successful\">\n"
				+ "<mailserverPasswordPackage>\n";
		// Both bodies end the stream inside the password package, one inside CDATA and one before
		// it, and each must raise EOFException rather than return a partial value.
		for (String body : new String[] {"<![CDATA[secret", "secret"}) {
			assertThrows(EOFException.class, () -> sendWhole(head + body, new MailServerLookupRequest("bob@example.com")));
		}
	}

	@Test
	public void publicKeyDeletion() throws Exception {
		send("<publicKeyDeletionResponse status=\"Successful\"/>\n", new PuKDeletionRequest("bob@example.com"));
		assertTrue(received, received.contains("<publicKeyDeletionRequest alias=\"bob@example.com\"/>"));
	}

	@Test
	public void aliasActivationEscapesAlias() throws Exception {
		send("<setAliasActivationResponse status=\"Successful\"/>\n", new SetAliasActivationRequest("a&\"b@example.com", false));
		// The ampersand and double quote in the alias are written as &amp; and &quot;.
		assertTrue(received, received.contains("<setAliasActivationRequest alias=\"a&amp;&quot;b@example.com\" active=\"false\"/>"));
	}

	@Test
	public void refusedStatusesThrow() {
		assertThrows(DeniedException.class, () -> send("<requestNonceResponse status=\"Denied\"/>\n", new RequestNonce()));
		assertThrows(NotFoundException.class, () -> send("<requestNonceResponse status=\"Not Found\"/>\n", new RequestNonce()));
		assertThrows(BadRequestException.class, () -> send("<requestNonceResponse status=\"Bad Request\"/>\n", new RequestNonce()));
		KeyStoreException e = assertThrows(KeyStoreException.class,
				() -> send("<requestNonceResponse status=\"Server Error\"/>\n", new RequestNonce()));
		// A status outside Denied, Not Found and Bad Request falls through to a plain
		// KeyStoreException with this message.
		assertEquals("Unknown server error", e.getMessage());
	}

	@Test
	public void wrongResponseTagThrows() {
		KeyStoreException e = assertThrows(KeyStoreException.class,
				() -> send("<addDomainResponse status=\"Successful\"/>\n", new RequestNonce()));
		// The reply carries another request's tag, so the tag check fails with this message.
		assertEquals("Expecting: RequestNonceResponse", e.getMessage());
	}

	@Test
	public void unreachableKeyserverThrows() {
		// With the server stopped, the POST cannot connect, and send wraps that IOException in
		// UnableToConnectToKeyserverException.
		server.stop(0);
		assertThrows(UnableToConnectToKeyserverException.class, () -> send("", new RequestNonce()));
	}
}
