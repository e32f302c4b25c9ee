/*
 * Shows a modal login dialog over the main window, and the program goes on only after
 * UsuarioFacade.autenticar accepts the typed pair. A valid pair disposes the dialog. A wrong pair
 * leaves it open with a warning. Sair or the close box end the process.
 */
package gui;

import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import model.facade.UsuarioFacade;

/**
 * Tela de entrada no sistema: confere usuário e senha com os usuários do banco. Sair, ou fechar
 * a janela, encerra o programa.
 */
public class FrmLogin extends FrmDialogPadrao {

	private static final long serialVersionUID = 1L;
	private JTextField tfUsuario = new JTextField();
	private JPasswordField pfSenha = new JPasswordField();

	public FrmLogin(SCP scp) {
		super(scp);
		setTitle(".: SCP - Login :.");
		// Closing must not just hide the dialog, because SCP.main would then go on to the main
		// window without a login, so the listener below exits instead.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		JPanel pnContainer = new JPanel(new GridLayout(3, 2, 5, 5));
		pnContainer.setBorder(new EmptyBorder(10, 10, 10, 10));
		pnContainer.add(new JLabel("Usu\u00E1rio:"));
		tfUsuario.setName("tfUsuario");
		pnContainer.add(tfUsuario);
		pnContainer.add(new JLabel("Senha:"));
		pfSenha.setName("pfSenha");
		pnContainer.add(pfSenha);
		JButton btEntrar = new JButton("Entrar");
		btEntrar.setName("btEntrar");
		btEntrar.addActionListener(e -> entrar());
		pnContainer.add(btEntrar);
		JButton btSair = new JButton("Sair");
		btSair.setName("btSair");
		btSair.addActionListener(e -> System.exit(0));
		pnContainer.add(btSair);
		// Pressing Enter in either field presses Entrar.
		getRootPane().setDefaultButton(btEntrar);
		setContentPane(pnContainer);
		// The size is set before centering because setLocationRelativeTo places the window by its
		// current size.
		setSize(300, 140);
		setCenterDesktop();
	}

	/**
	 * Fecha a tela quando o par usuário e senha confere; senão avisa e a tela fica.
	 */
	private void entrar() {
		char[] senha = pfSenha.getPassword();
		boolean valido = UsuarioFacade.autenticar(tfUsuario.getText(), new String(senha));
		// Blanks the array returned by getPassword once the check has its String.
		Arrays.fill(senha, ' ');
		if (valido) {
			dispose();
		} else {
			JOptionPane.showMessageDialog(this, "Usu\u00E1rio ou senha inv\u00E1lidos.", "Aviso", JOptionPane.WARNING_MESSAGE);
		}
	}
}
