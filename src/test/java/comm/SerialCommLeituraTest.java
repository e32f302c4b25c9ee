package comm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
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
		System.setProperty("gnu.io.rxtx.SerialPorts", PORTA);
		Telas.sql("DELETE FROM balanca");
		Telas.sql("INSERT INTO balanca (padrao, casa_decimal) VALUES (?, ?)", 1, 2);
	}

	/**
	 * Liga a balança, que repete os quadros (escapes do printf) a cada meio segundo.
	 */
	private void balanca(String... quadros) throws Exception {
		parar();
		List<String> comando = new ArrayList<String>(List.of(System.getProperty("basedir") + "/stubs/balanca-serial", PORTA));
		comando.addAll(List.of(quadros));
		balanca = new ProcessBuilder(comando).inheritIO().start();
		Telas.esperar(() -> Files.exists(Path.of(PORTA)));
	}

	@AfterEach
	void parar() throws Exception {
		if (balanca != null) {
			balanca.destroy();
			balanca.waitFor();
		}
	}

	private SerialCommLeitura ler(int digitos) {
		SerialCommLeitura leitura = new SerialCommLeitura(PORTA, 9600, 1000, digitos, bruto, new JTextField(), new JButton(), new JTextField(), tara);
		leitura.obterIdDaPorta();
		leitura.abrirPorta();
		leitura.habilitarLeitura();
		leitura.lerDados();
		return leitura;
	}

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
	void modelo6PesoETaraNumQuadro() throws Exception {
		balanca("E10.00 1.50       ");
		SerialCommLeitura leitura = ler(6);
		Telas.esperar(() -> "11.50".equals(bruto.getText()));
		assertEquals("1.50", tara.getText());
		leitura.fecharCom();
	}

	@Test
	void modelos3e5MostramOPesoDoQuadro() throws Exception {
		balanca("\\002ABCD12.50");
		SerialCommLeitura leitura = ler(3);
		Telas.esperar(() -> "12.50".equals(bruto.getText()));
		leitura.fecharCom();

		balanca("\\002PN 13.25" + " ".repeat(11) + "\\r");
		leitura = ler(5);
		Telas.esperar(() -> "13.25".equals(bruto.getText()));
		leitura.fecharCom();
	}

	@Test
	void originalModelo0MostraOPeso() throws Exception {
		balanca("@0012.50");
		SerialCommLeituraOriginal leitura = new SerialCommLeituraOriginal(PORTA, 9600, 1000, 0, bruto, new JTextField(), new JButton(), new JTextField());
		leitura.obterIdDaPorta();
		leitura.abrirPorta();
		leitura.habilitarLeitura();
		leitura.lerDados();
		Telas.esperar(() -> "12.50".equals(bruto.getText()));
		leitura.fecharCom();
	}
}
