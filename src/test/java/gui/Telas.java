package gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import model.facade.Conexao;

/**
 * Ajudantes dos testes: acham janelas e componentes visíveis, clicam como o usuário e mexem no
 * banco dos testes.
 */
public class Telas {

	/**
	 * Espera até 10 s que a condição valha.
	 */
	public static void esperar(java.util.function.BooleanSupplier condicao) throws InterruptedException {
		for (int i = 0; i < 200 && !condicao.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		if (!condicao.getAsBoolean()) {
			throw new AssertionError("condição não atingida em 10 s");
		}
	}

	/**
	 * A janela visível do tipo dado, esperando que apareça.
	 */
	public static <T extends Window> T janela(Class<T> tipo) throws InterruptedException {
		Window[] achada = new Window[1];
		esperar(() -> {
			for (Window w : Window.getWindows()) {
				if (tipo.isInstance(w) && w.isShowing()) {
					achada[0] = w;
				}
			}
			return achada[0] != null;
		});
		return tipo.cast(achada[0]);
	}

	/**
	 * O primeiro componente do tipo dado, dentro de c, que satisfaz o filtro.
	 */
	public static <T extends Component> T componente(Container c, Class<T> tipo, Predicate<T> filtro) {
		for (Component filho : c.getComponents()) {
			if (tipo.isInstance(filho) && filtro.test(tipo.cast(filho))) {
				return tipo.cast(filho);
			}
			if (filho instanceof Container) {
				T achado = componente((Container) filho, tipo, filtro);
				if (achado != null) {
					return achado;
				}
			}
		}
		return null;
	}

	/**
	 * Clica no botão de texto dado dentro de c, sem esperar: o clique pode abrir um diálogo modal.
	 */
	public static void clicar(Container c, String texto) {
		AbstractButton botao = componente(c, AbstractButton.class, b -> texto.equals(b.getText().trim()));
		SwingUtilities.invokeLater(botao::doClick);
	}

	/**
	 * Espera uma mensagem do JOptionPane, clica no seu primeiro botão (OK, ou Sim) e devolve o
	 * texto dela.
	 */
	public static String responder() throws InterruptedException {
		JOptionPane[] painel = new JOptionPane[1];
		esperar(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && painel[0] == null) {
					painel[0] = componente((JDialog) w, JOptionPane.class, p -> true);
				}
			}
			return painel[0] != null;
		});
		JButton botao = componente(painel[0], JButton.class, b -> true);
		SwingUtilities.invokeLater(botao::doClick);
		esperar(() -> !painel[0].isShowing());
		return painel[0].getMessage().toString();
	}

	/**
	 * Fecha todas as janelas abertas pelo teste.
	 */
	public static void fecharTudo() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	/**
	 * Executa um comando SQL no banco dos testes.
	 */
	public static void sql(String sql, Object... valores) throws Exception {
		try (Connection con = Conexao.getConexao(); PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < valores.length; i++) {
				ps.setObject(i + 1, valores[i]);
			}
			ps.execute();
		}
	}
}
