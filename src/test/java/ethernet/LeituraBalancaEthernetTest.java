package ethernet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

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
			assertEquals("0012.50", new LeituraBalancaEthernet(balanca.getLocalPort(), "127.0.0.1").lerPeso());
			envio.join();
		}
	}
}
