/*
 * Checks the text files that GravaTXT writes for a fixed weighing under each Configuracao layout.
 * Every test starts with the txt directory present, the path file naming it, and no Peso.txt left
 * over, because some layouts append to that file. A full record joins eleven fields with
 * semicolons, and the short layouts join their fields with spaces.
 */
package Utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import model.pojo.Configuracao;
import model.pojo.Pesagem;
import model.pojo.Produto;

class GravaTXTTest {

	private static final Path DIR = Path.of("txt");
	private static final Path PESO = DIR.resolve("Peso.txt");
	private GravaTXT grava = new GravaTXT();

	@BeforeEach
	void preparar() throws Exception {
		Files.createDirectories(DIR);
		Files.writeString(Path.of("CaminhoDiret\u00F3rioTXT.txt"), "txt\n");
		Files.deleteIfExists(PESO);
	}

	private static Pesagem pesagem(int id) throws Exception {
		Pesagem pesagem = new Pesagem();
		pesagem.setId(id);
		pesagem.setCodigoLote("L1");
		Produto produto = new Produto();
		produto.setCodBarras("789");
		pesagem.setProduto(produto);
		pesagem.setNomeProduto("Arroz");
		pesagem.setBruto("11.50");
		pesagem.setTaraBalanca("1.50");
		pesagem.setLiquido("10.00");
		pesagem.setNomeCliente("Cliente");
		pesagem.setDataHora(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse("05/03/2026 14:07:09"));
		pesagem.setOperador("Ana");
		pesagem.setTurno("1");
		return pesagem;
	}

	/**
	 * The argument order differs from the setter order below, and ptoVirgula comes sixth.
	 */
	private static Configuracao config(int todos, int apenasPeso, int lote, int produto, int data, int ptoVirgula, int unico, int ultima) {
		Configuracao config = new Configuracao();
		config.setTodosDadosPesagem(todos);
		config.setApenasPeso(apenasPeso);
		config.setInserirCodigoLote(lote);
		config.setInserirCodigoProduto(produto);
		config.setInserirDataHora(data);
		config.setSeparadorPtoVirgula(ptoVirgula);
		config.setDadosArquivoUnico(unico);
		config.setDadosUltimaPesagem(ultima);
		return config;
	}

	/**
	 * The date field is expected in Date.toString form, taken from an equal Date.
	 */
	private static String completo(Pesagem p) {
		return p.getId() + ";L1;789;Arroz;11.50;1.50;10.00;Cliente;" + p.getDataHora() + ";Ana;1";
	}

	/**
	 * With a shared file and without keeping only the last weighing, two calls leave two
	 * CRLF-ended lines in call order.
	 */
	@Test
	void registroCompletoAcrescentaLinhasCrlfNoPesoTxt() throws Exception {
		Configuracao config = config(1, 0, 0, 0, 0, 1, 1, 0);
		grava.gravarArquivo(pesagem(7), config, "L1", 1);
		grava.gravarArquivo(pesagem(8), config, "L1", 2);
		assertEquals(completo(pesagem(7)) + "\r\n" + completo(pesagem(8)) + "\r\n", Files.readString(PESO));
	}

	/**
	 * With dadosUltimaPesagem set to 1, the second call replaces the first line.
	 */
	@Test
	void soUltimaPesagemSobrescreveOPesoTxt() throws Exception {
		Configuracao config = config(1, 0, 0, 0, 0, 1, 1, 1);
		grava.gravarArquivo(pesagem(7), config, "L1", 1);
		grava.gravarArquivo(pesagem(8), config, "L1", 2);
		assertEquals(completo(pesagem(8)) + "\r\n", Files.readString(PESO));
	}

	/**
	 * With dadosArquivoUnico set to 0, the file name takes lote L1 and operation 5, and the
	 * content has no line end.
	 */
	@Test
	void umArquivoPorOperacao() throws Exception {
		grava.gravarArquivo(pesagem(7), config(1, 0, 0, 0, 0, 1, 0, 0), "L1", 5);
		assertEquals(completo(pesagem(7)), Files.readString(DIR.resolve("pesagem_L1_5.txt")));
	}

	@Test
	void layoutsCurtosSeguemAsOpcoes() throws Exception {
		for (int apenasPeso = 0; apenasPeso <= 1; apenasPeso++) {
			for (int opcoes = 0; opcoes < 8; opcoes++) {
				// The bits of opcoes pick the extras. For example, 5 is binary 101, which gives
				// lote 1, produto 0 and data 1, so apenasPeso 0 expects L1, then 11.50 10.00 1.50,
				// then fourteen date-time digits.
				int lote = opcoes & 1, produto = opcoes >> 1 & 1, data = opcoes >> 2 & 1;
				grava.gravarArquivo(pesagem(7), config(0, apenasPeso, lote, produto, data, 0, 1, 1), "L1", 1);
				String esperado = (lote == 1 ? "L1 " : "") + (produto == 1 ? "789 " : "")
						+ (apenasPeso == 1 ? "10.00" : "11.50 10.00 1.50") + (data == 1 ? " 05032026140709" : "");
				// dadosUltimaPesagem is 1 in every case, so each call leaves a single line to
				// compare.
				assertEquals(esperado + "\r\n", Files.readString(PESO), "apenasPeso " + apenasPeso + ", op\u00E7\u00F5es " + opcoes);
			}
		}
	}
}
