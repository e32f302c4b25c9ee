package control;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import gui.FrmValidacao;

/**
 * Controle do botão Continuar da tela de ativação: fecha a tela para que o programa siga em
 * versão demonstrativa.
 */
public class CtrlFrmValidacao implements ActionListener {

	private FrmValidacao frmValidacao;

	public CtrlFrmValidacao(FrmValidacao frmValidacao) {
		this.frmValidacao = frmValidacao;
	}

	public void actionPerformed(ActionEvent e) {
		frmValidacao.dispose();
	}
}
