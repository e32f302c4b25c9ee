package gui;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import activation.Unlock;

/**
 * Janela principal do sistema e início do programa.
 */
public class SCP extends JFrame {

	private static final long serialVersionUID = 1L;

	/**
	 * Sem chave válida, mostra a tela de ativação; depois a de login e, por fim, a janela
	 * principal.
	 */
	public static void main(String[] args) throws Exception {
		SCP scp = new SCP();
		scp.setDefaultCloseOperation(EXIT_ON_CLOSE);
		if (Unlock.verificaChave() != 1) {
			FrmValidacao frmValidacao = new FrmValidacao(scp);
			frmValidacao.setModal(true);
			frmValidacao.setVisible(true);
		}

		FrmLogin frmLogin = new FrmLogin(scp);
		frmLogin.setModal(true);
		frmLogin.setVisible(true);

		scp.initialize();
		scp.setVisible(true);
	}

	/**
	 * Monta a janela com o menu das telas do sistema.
	 */
	public void initialize() {
		setTitle(".: SCP - Sistema de Pesagem :.");
		JMenu menu = new JMenu("Sistema");
		JMenuItem miPesagensLote = new JMenuItem("Pesagens do Lote");
		miPesagensLote.addActionListener(e -> {
			String codigoLote = JOptionPane.showInputDialog(this, "C\u00F3digo do lote:", "Pesagens do Lote", JOptionPane.QUESTION_MESSAGE);
			if (codigoLote != null) {
				FrmPesagensLote.codigoLote = codigoLote;
				FrmPesagensLote frmPesagensLote = new FrmPesagensLote();
				frmPesagensLote.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
				frmPesagensLote.setVisible(true);
			}
		});
		menu.add(miPesagensLote);
		JMenuItem miSobre = new JMenuItem("Sobre");
		miSobre.addActionListener(e -> new FrmSobre(this).setVisible(true));
		menu.add(miSobre);
		JMenuItem miSair = new JMenuItem("Sair");
		miSair.addActionListener(e -> System.exit(0));
		menu.add(miSair);
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menu);
		setJMenuBar(menuBar);
		setSize(800, 600);
		setLocationRelativeTo(null);
	}
}
