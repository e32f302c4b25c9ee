/*
 * Drives the application's startup through Swing: with activation code 0 on disk, it starts
 * SCP.main and expects the validation window, then login, then the main window. A wrong password
 * must keep login open, and the right one must open SCP. A second test opens the About dialog from
 * the first menu. After each test, every window is disposed.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import activation.GetIdCpu;

class InicioTest {

	@AfterEach
	void fechar() throws Exception {
		Telas.fecharTudo();
	}

	@Test
	void semChaveMostraAtivacaoDepoisLoginDepoisJanelaPrincipal() throws Exception {
		Files.writeString(Path.of("activation.properties"), "codAtivacao=0\n");
		// Runs on its own thread so this test thread stays free to poll for windows and click
		// them.
		Thread inicio = new Thread(() -> {
			try {
				SCP.main(new String[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// As a daemon, this thread cannot keep the JVM alive once the tests end.
		inicio.setDaemon(true);
		inicio.start();

		FrmValidacao validacao = Telas.janela(FrmValidacao.class);
		// The expected code is the sum of the serial's signed bytes, squared, times 15973; a sum
		// of 10 gives 100 * 15973 = 1597300.
		int soma = 0;
		for (byte b : GetIdCpu.getCPUSerial().getBytes()) {
			soma += b;
		}
		String codigo = Long.toString((long) Math.pow(soma, 2) * 15973L);
		assertNotNull(Telas.componente(validacao, JTextField.class, t -> t.getText().equals(codigo)));

		Telas.clicar(validacao, "Continuar");
		FrmLogin login = Telas.janela(FrmLogin.class);
		assertFalse(validacao.isShowing());
		JTextField usuario = Telas.componente(login, JTextField.class, t -> "tfUsuario".equals(t.getName()));
		JPasswordField senha = Telas.componente(login, JPasswordField.class, t -> "pfSenha".equals(t.getName()));
		SwingUtilities.invokeAndWait(() -> {
			usuario.setText("admin");
			senha.setText("errada");
		});
		Telas.clicar(login, "Entrar");
		// This clicks the dialog's first button, which closes the message box, and returns its
		// text.
		assertEquals("Usu\u00E1rio ou senha inv\u00E1lidos.", Telas.responder());
		assertTrue(login.isShowing());

		SwingUtilities.invokeAndWait(() -> senha.setText("admin"));
		Telas.clicar(login, "Entrar");
		SCP scp = Telas.janela(SCP.class);
		assertEquals("Sistema", scp.getJMenuBar().getMenu(0).getText());
		assertFalse(login.isShowing());
	}

	@Test
	void sobreAbrePeloMenu() throws Exception {
		SCP scp = new SCP();
		SwingUtilities.invokeAndWait(() -> {
			scp.initialize();
			scp.setVisible(true);
		});
		Telas.clicar(scp.getJMenuBar().getMenu(0).getPopupMenu(), "Sobre");
		assertEquals(scp, Telas.janela(FrmSobre.class).getOwner());
	}
}
