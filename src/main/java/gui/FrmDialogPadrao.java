package gui;

import javax.swing.JDialog;

/**
 * Base das janelas de diálogo do sistema, que pertencem à janela principal.
 */
public class FrmDialogPadrao extends JDialog {

	private static final long serialVersionUID = 1L;

	public FrmDialogPadrao(SCP scp) {
		super(scp);
	}

	/**
	 * Centraliza a janela na tela.
	 */
	public void setCenterDesktop() {
		setLocationRelativeTo(null);
	}
}
