/*
 * Checks LeituraBalancaEthernet.lerPeso against a loopback server socket on a free port. It should
 * return the line the server sends, and with no listener it should warn and return an empty
 * string.
 */
package ethernet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;

import gui.Telas;

class LeituraBalancaEthernetTest {

	@Test
	void lerPesoDevolveALinhaDaBalanca() throws Exception {
		try (ServerSocket balanca = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			Thread envio = new Thread(() -> {
				try (Socket cliente = balanca.accept(); PrintWriter saida = new PrintWriter(cliente.getOutputStream(), true)) {
					saida.println("0012.50");
				} catch (Exception e) {
					e.printStackTrace();
				}
			});
			envio.start();
			// The line comes back without its line end.
			assertEquals("0012.50", new LeituraBalancaEthernet(balanca.getLocalPort(), "127.0.0.1").lerPeso());
			envio.join();
		}
	}

	@Test
	void semConexaoAvisaELerPesoDevolveVazio() throws Exception {
		int porta;
		// Closing the socket at once frees a port that nothing listens on.
		try (ServerSocket fechada = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			porta = fechada.getLocalPort();
		}
		// lerPeso runs off the test thread, so the test thread can take the warning text before
		// get waits for the result.
		CompletableFuture<String> peso = CompletableFuture.supplyAsync(() -> new LeituraBalancaEthernet(porta, "127.0.0.1").lerPeso());
		assertEquals("Falha na conex\u00E3o com a balan\u00E7a via TCP!", Telas.responder());
		assertEquals("", peso.get());
	}
}
