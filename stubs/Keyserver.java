// Stand-in for the keyserver that com.privimex.hee.net talks to; the real one can't be had here.
// It answers the requests of RequestConnection from a store held in memory, loaded from a
// properties file (stubs/keyserver.properties).
// Start: java stubs/Keyserver.java [port] [data file]   (defaults: 8765 stubs/keyserver.properties)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Keyserver {

	private static final Properties store = new Properties();
	private static final SecureRandom random = new SecureRandom();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		try (FileReader reader = new FileReader(args.length > 1 ? args[1] : "stubs/keyserver.properties")) {
			store.load(reader);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", Keyserver::handle);
		server.start();
		System.out.println("keyserver stand-in listening on http://localhost:" + port + "/");
	}

	private static synchronized void handle(HttpExchange exchange) throws IOException {
		byte[] answer;
		int code = 200;
		try (InputStream body = exchange.getRequestBody()) {
			Element block = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(body).getDocumentElement();
			StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<responseBlock>\n");
			for (Node n = block.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (n instanceof Element) {
					answer((Element) n, out);
				}
			}
			answer = out.append("</responseBlock>\n").toString().getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			code = 400;
			answer = ("Unreadable request block: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
			System.out.println("unreadable request block -> HTTP 400: " + e.getMessage());
		}
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(code, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	/** Handles one request and appends its response, one tag a line. */
	private static void answer(Element request, StringBuilder out) {
		String name = request.getTagName();
		String tag = (name.endsWith("Request") ? name.substring(0, name.length() - 7) : name) + "Response";
		String domain = request.getAttribute("domain");
		String alias = request.getAttribute("alias");
		String domainKey = "domain." + domain + ".";
		String aliasKey = "alias." + alias + ".";
		String status = "Successful";
		String attributes = "";
		String body = null;
		switch (name) {
		case "requestNonce":
			attributes = " nonce=\"" + HexFormat.of().formatHex(nonce()) + "\"";
			break;
		case "addDomainRequest":
			String customerID = request.getAttribute("customerID");
			if (domain.isEmpty() || customerID.isEmpty()) {
				status = "Bad Request";
			} else if (store.getProperty(domainKey + "customer") != null) {
				status = "Denied";
			} else {
				store.setProperty(domainKey + "customer", customerID);
				store.setProperty(domainKey + "adks", "");
				store.setProperty(domainKey + "requiresEmailActivation", request.getAttribute("requiresEmailActivation"));
				store.setProperty(domainKey + "requiresPreActivation", request.getAttribute("requiresPreActivation"));
			}
			break;
		case "adkLookupRequest":
			if (store.getProperty(domainKey + "customer") == null) {
				status = "Not Found";
			} else {
				body = "";
				for (String adk : store.getProperty(domainKey + "adks", "").split(",")) {
					if (!adk.isBlank()) {
						body += "<adk alias=\"" + escape(adk.trim()) + "\"/>\n";
					}
				}
			}
			break;
		case "mailserverLookupRequest":
			if (store.getProperty(aliasKey + "mailserverUID") == null) {
				status = "Not Found";
			} else {
				attributes = " mailStorageAddress=\"" + escape(store.getProperty(aliasKey + "mailStorageAddress", "")) + "\""
						+ " mailserverUID=\"" + escape(store.getProperty(aliasKey + "mailserverUID")) + "\"";
				body = "<mailserverPasswordPackage>\n<![CDATA[" + store.getProperty(aliasKey + "passwordPackage", "")
						+ "]]>\n</mailserverPasswordPackage>\n";
			}
			break;
		case "publicKeyDeletionRequest":
			if (store.remove(aliasKey + "publicKey") == null) {
				status = "Not Found";
			}
			break;
		case "setAliasActivationRequest":
			if (store.getProperty(aliasKey + "active") == null) {
				status = "Not Found";
			} else {
				store.setProperty(aliasKey + "active", String.valueOf("true".equals(request.getAttribute("active"))));
			}
			break;
		default:
			status = "Bad Request";
		}
		out.append("<" + tag + " status=\"" + status + "\"" + attributes + (body == null ? "/>\n" : ">\n" + body + "</" + tag + ">\n"));
		StringBuilder seen = new StringBuilder(name);
		for (int i = 0; i < request.getAttributes().getLength(); i++) {
			seen.append(' ').append(request.getAttributes().item(i));
		}
		System.out.println(seen + " -> " + status);
	}

	private static byte[] nonce() {
		byte[] nonce = new byte[16];
		random.nextBytes(nonce);
		return nonce;
	}

	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
