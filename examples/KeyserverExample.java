// Runs the library's keyserver jobs through RequestConnection against a keyserver,
// by default the stand-in of stubs/Keyserver.java.
// Run: java -cp target/classes examples/KeyserverExample.java [keyserver URL]

import com.privimex.hee.KeyStoreException;
import com.privimex.hee.net.AddDomainRequest;
import com.privimex.hee.net.AdkLookupRequest;
import com.privimex.hee.net.MailServerLookupRequest;
import com.privimex.hee.net.PuKDeletionRequest;
import com.privimex.hee.net.Request;
import com.privimex.hee.net.RequestConnection;
import com.privimex.hee.net.RequestNonce;
import com.privimex.hee.net.SetAliasActivationRequest;

import java.util.Arrays;

/**
 * Each send call is one POST exchange, and a Request's getters are read only after that call
 * returns, once the request has processed its part of the response.
 */
public class KeyserverExample {

	public static void main(String[] args) throws Exception {
		// The first argument replaces the local default address, and the RequestConnection
		// constructor throws an IOException if the URL is malformed.
		RequestConnection connection = new RequestConnection(args.length > 0 ? args[0] : "http://localhost:8765/");

		RequestNonce nonce = new RequestNonce();
		AddDomainRequest addDomain = new AddDomainRequest("newco.example", "customer-2", true, false);
		AdkLookupRequest adks = new AdkLookupRequest("example.com");
		MailServerLookupRequest mailserver = new MailServerLookupRequest("bob@example.com");
		// The four requests are written in array order into a single request block and read back
		// from the response in the same order.
		connection.send(new Request[] {nonce, addDomain, adks, mailserver});
		System.out.println("nonce: " + nonce.getNonce());
		// AddDomainRequest has no result getter here, so the only sign of success is that send
		// returned without throwing.
		System.out.println("added domain newco.example for customer-2");
		System.out.println("ADKs of example.com: " + Arrays.toString(adks.getAliases()));
		System.out.println("mail server of bob@example.com: " + mailserver.getMailStorageAddress()
				+ ", UID " + mailserver.getMailserverUID() + ", password package " + mailserver.getMailserverPassword());

		// Array order makes the deactivation come before the activation and the key deletion
		// within this one exchange.
		connection.send(new Request[] {new SetAliasActivationRequest("bob@example.com", false),
				new SetAliasActivationRequest("bob@example.com", true), new PuKDeletionRequest("bob@example.com")});
		System.out.println("deactivated and activated bob@example.com, deleted its public key");

		// A refusal status from the keyserver, such as Not Found, reaches the caller as a
		// KeyStoreException subclass, so the simple class name shows which status was returned.
		try {
			connection.send(new Request[] {new MailServerLookupRequest("nobody@example.com")});
		} catch (KeyStoreException e) {
			System.out.println("mail server of nobody@example.com refused: " + e.getClass().getSimpleName());
		}
	}
}
