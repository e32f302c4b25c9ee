/*
 * Runs the serial readers against a child process that repeats scale frames on a virtual port, and
 * checks the weights they write into text fields. A single balanca row with padrao 1 and
 * casa_decimal 2 makes the values show two decimals. Each test starts the process, opens a reader,
 * waits for a field and then calls fecharCom, and parar runs after every test.
 */
package comm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import gui.Telas;

/**
 * Leitura serial numa porta virtual do stand-in stubs/balanca-serial.
 */
class SerialCommLeituraTest {

	private static final String PORTA = "/tmp/scp-balanca-teste";
	private Process balanca;
	private JTextField bruto = new JTextField();
	private JTextField tara = new JTextField();

	@BeforeAll
	static void preparar() throws Exception {
		// Makes RXTX list the virtual path as a serial port.
		System.setProperty("gnu.io.rxtx.SerialPorts", PORTA);
		Telas.sql("DELETE FROM balanca");
		Telas.sql("INSERT INTO balanca (padrao, casa_decimal) VALUES (?, ?)", 1, 2);
	}

	/**
	 * Liga a balança, que repete os quadros (escapes do printf) a cada meio segundo.
	 */
	private void balanca(String... quadros) throws Exception {
		// Stops any earlier process first, so only one process writes to PORTA.
		parar();
		List<String> comando = new ArrayList<String>(List.of(System.getProperty("basedir") + "/stubs/balanca-serial", PORTA));
		comando.addAll(List.of(quadros));
		balanca = new ProcessBuilder(comando).inheritIO().start();
		// Returns only once the port path exists, so the reader never opens the path before the
		// process creates it.
		Telas.esperar(() -> Files.exists(Path.of(PORTA)));
	}

	@AfterEach
	void parar() throws Exception {
		if (balanca != null) {
			balanca.destroy();
			// waitFor ensures the process has exited before the next test reuses the path.
			balanca.waitFor();
		}
	}

	/**
	 * Both helpers call obterIdDaPorta, abrirPorta, habilitarLeitura and lerDados in this order,
	 * and digitos picks the frame layout that the tests call modelo.
	 */
	private SerialCommLeituraOriginal lerOriginal(int digitos) {
		SerialCommLeituraOriginal leitura = new SerialCommLeituraOriginal(PORTA, 9600, 1000, digitos, bruto, new JTextField(), new JButton(), new JTextField());
		leitura.obterIdDaPorta();
		leitura.abrirPorta();
		leitura.habilitarLeitura();
		leitura.lerDados();
		return leitura;
	}

	/**
	 * As threads que estão em serialEvent. Uma leitura que a biblioteca deixa presa numa porta já
	 * fechada segue nesse conjunto.
	 */
	private static Set<Thread> lendo() {
		return Thread.getAllStackTraces().entrySet().stream()
				.filter(t -> Arrays.stream(t.getValue()).anyMatch(f -> f.getMethodName().equals("serialEvent")))
				.map(t -> t.getKey()).collect(Collectors.toSet());
	}

	private SerialCommLeitura ler(int digitos) {
		SerialCommLeitura leitura = new SerialCommLeitura(PORTA, 9600, 1000, digitos, bruto, new JTextField(), new JButton(), new JTextField(), tara);
		leitura.obterIdDaPorta();
		leitura.abrirPorta();
		leitura.habilitarLeitura();
		leitura.lerDados();
		return leitura;
	}

	/**
	 * Liquido 10.00 plus tara 1.500 gives bruto 11.50. After fecharCom, the 1200 ms wait covers
	 * more than two repeats of the frame, and the cleared field must stay empty.
	 */
	@Test
	void kaboLiquidoETaraDaoOBrutoEFecharEncerraALeitura() throws Exception {
		balanca("E0010.00\\r", "  01.500\\r");
		SerialCommLeitura leitura = ler(1);
		Telas.esperar(() -> "11.50".equals(bruto.getText()));
		assertEquals("1.50", tara.getText());
		leitura.fecharCom();
		bruto.setText("");
		Thread.sleep(1200);
		assertEquals("", bruto.getText());
	}

	@Test
	void modelo0LiquidoDeQuinzeBytesETaraDaoOBruto() throws Exception {
		// In modelo 0, liquido 10.5 plus tara 01.50 gives bruto 12.00.
		balanca("E0000000000010.5", "@  01.50");
		SerialCommLeitura leitura = ler(0);
		Telas.esperar(() -> !bruto.getText().isEmpty());
		assertEquals("12.00", bruto.getText());
		assertEquals("1.50", tara.getText());
		leitura.fecharCom();
	}

	@Test
	void modelo6PesoETaraNumQuadro() throws Exception {
		// Modelo 6 reads both weight and tara from one frame, so 10.00 plus 1.50 gives 11.50.
		balanca("E10.00 1.50       ");
		SerialCommLeitura leitura = ler(6);
		Telas.esperar(() -> "11.50".equals(bruto.getText()));
		assertEquals("1.50", tara.getText());
		leitura.fecharCom();
	}

	@Test
	void modelos3a5MostramOPesoDoQuadro() throws Exception {
		balanca("\\002ABCD12.50");
		SerialCommLeitura leitura = ler(3);
		Telas.esperar(() -> "12.50".equals(bruto.getText()));
		leitura.fecharCom();

		balanca("     14.75\\r\\n");
		leitura = ler(4);
		Telas.esperar(() -> "14.75".equals(bruto.getText()));
		leitura.fecharCom();

		balanca("\\002PN 13.25" + " ".repeat(11) + "\\r");
		leitura = ler(5);
		Telas.esperar(() -> "13.25".equals(bruto.getText()));
		leitura.fecharCom();
	}

	@Test
	void originalModelo0MostraOPeso() throws Exception {
		balanca("@0012.50");
		SerialCommLeituraOriginal leitura = lerOriginal(0);
		Telas.esperar(() -> "12.50".equals(bruto.getText()));
		leitura.fecharCom();
	}

	@Test
	void balancaDesligadaEncerraALeitura() throws Exception {
		// Threads already stuck in serialEvent are recorded first so that this test does not count
		// them.
		Set<Thread> presas = lendo();
		balanca("\\002ABCD12.50");
		SerialCommLeituraOriginal original = lerOriginal(3);
		Telas.esperar(() -> "12.50".equals(bruto.getText()));
		parar();
		// Waits until every thread in serialEvent was already there before, which means this
		// reader's thread has left serialEvent once the process is gone.
		Telas.esperar(() -> presas.containsAll(lendo()));
		original.fecharCom();

		for (int digitos : new int[] {3, 6}) {
			balanca("\\002ABCD12.50");
			SerialCommLeitura leitura = ler(digitos);
			Thread.sleep(1000);
			parar();
			Telas.esperar(() -> presas.containsAll(lendo()));
			leitura.fecharCom();
		}
	}

	@Test
	void modeloInvalidoAvisaUmaVez() throws Exception {
		for (int digitos : new int[] {7, 2}) {
			balanca("@0012.50");
			// The method reference binds its receiver now, so the reading starts here and only the
			// call to fecharCom is deferred.
			Runnable fechar = digitos == 7 ? ler(digitos)::fecharCom : lerOriginal(digitos)::fecharCom;
			assertEquals("Configura\u00E7\u00E3o de comunica\u00E7\u00E3o serial inv\u00E1lida!", Telas.responder());
			Thread.sleep(1000);
			// After a second no dialog is showing, so the warning appeared only once.
			assertFalse(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()));
			fechar.run();
		}
	}
}
