/*
 * Activation screen. It shows a machine code derived from the CPU serial and accepts an activation
 * key. Ativar loads activation.properties, sets the typed key under codAtivacao, writes the file
 * back and then asks Unlock.verificaChave for the outcome; the process ends on a result of 1 or
 * -1. Continuar carries two listeners: one exits when the key check returns -1 and the stored
 * weighing count reaches the limit, and the other is a CtrlFrmValidacao. Every panel and field is
 * built lazily by a getter that caches it, and getPnContainer pulls in the top, bottom and center
 * panels.
 */
package gui;

import activation.GetIdCpu;
import activation.Unlock;

import control.CtrlFrmValidacao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import model.facade.PesagemFacade;
import model.pojo.Pesagem;

/**
 * Tela de ativação do programa: exibe o código da máquina e recebe a chave de
 * ativação.
 */
public class FrmValidacao extends FrmDialogPadrao {

	private static final long serialVersionUID = 1L;
	private JPanel pnContainer = null;
	private JPanel pnTop = null;
	private JPanel pnBottom = null;
	private JPanel pnCenter = null;
	private JButton btAtivar = null;
	private JButton btContinuar = null;
	private JLabel lbCodigo = null;
	private JLabel lbAtivacao = null;
	private JLabel logo = null;
	private JTextField tfCodigoAtivacao = null;
	private JTextField tfChaveAtivacao = null;
	private JTextArea jTextArea = null;
	private JLabel lbEspaco = null;
	private SCP scp = null;

	/**
	 * Loaded once, when the class is initialized. The count Continuar checks therefore reflects
	 * the weighings stored at that moment, not ones added while the screen is open.
	 */
	private static ArrayList<Pesagem> pesagens = PesagemFacade.listAll();

	/**
	 * Cria a tela de ativação.
	 * 
	 * @param scp
	 * @throws UnsupportedEncodingException
	 */
	public FrmValidacao(SCP scp) throws UnsupportedEncodingException {
		super(scp);
		this.scp = scp;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @throws UnsupportedEncodingException
	 * 
	 * @return void
	 */
	private void initialize() throws UnsupportedEncodingException {
		this.setSize(399, 330);
		this.setPreferredSize(new Dimension(395, 315));
		this.setContentPane(getPnContainer());
		// The window's close button does nothing, so the screen can only be left through its
		// buttons.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/images/logoDigitron.png")));
		this.setCenterDesktop();
		this.setTitle(".: SCP - Sistema de Pesagem :.");
	}

	/**
	 * Onde ficam alocados todos os JPanels, incluindo o PnTop, PnBottom, PnCenter.
	 * 
	 * @return pnContainer
	 * 
	 * @throws UnsupportedEncodingException
	 */
	private JPanel getPnContainer() throws UnsupportedEncodingException {
		if (pnContainer == null) {
			pnContainer = new JPanel();
			pnContainer.setLayout(new BorderLayout());
			pnContainer.add(getPnTop(), BorderLayout.NORTH);
			pnContainer.add(getPnBottom(), BorderLayout.SOUTH);
			pnContainer.add(getPnCenter(), BorderLayout.CENTER);
		}
		return pnContainer;
	}

	/**
	 * Responsável pelo JPanel que fica na parte superior da tela, na qual fica o
	 * logotipo do programa.
	 * 
	 * @return pnTop
	 */
	private JPanel getPnTop() {
		if (pnTop == null) {
			logo = new JLabel();
			logo.setText("");
			logo.setIcon(new ImageIcon(getClass().getResource("/images/logo.png")));
			pnTop = new JPanel();
			pnTop.setLayout(new BorderLayout());
			// BorderLayout stretches the north panel across the full width, so only the height of
			// 60 matters here.
			pnTop.setPreferredSize(new Dimension(0, 60));
			pnTop.add(logo, BorderLayout.CENTER);
		}
		return pnTop;
	}

	/**
	 * JPanel localizado na parte inferior da tela, responsável por armazenar os
	 * botões Ativar e Continuar.
	 * 
	 * @return pnBottom
	 */
	private JPanel getPnBottom() {
		if (pnBottom == null) {
			// One row with two columns, so Ativar and Continuar split the width equally.
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(2);
			pnBottom = new JPanel();
			pnBottom.setLayout(gridLayout);
			pnBottom.setPreferredSize(new Dimension(0, 60));
			pnBottom.add(getBtAtivar(), null);
			pnBottom.add(getBtContinuar(), null);
		}
		return pnBottom;
	}

	/**
	 * JPanel responsável por armazenar os campos principais da tela: o código da
	 * máquina e a chave de ativação.
	 * 
	 * @return pnCenter
	 * 
	 * @throws UnsupportedEncodingException
	 */
	private JPanel getPnCenter() throws UnsupportedEncodingException {
		if (pnCenter == null) {
			// Layout grid: column 0 holds the labels and column 1 holds the fields. The text area
			// sits in row 0 and takes all extra space through its 1.0 weights, and row 3 holds a
			// blank spacer label.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 1;
			gridBagConstraints7.gridy = 3;
			lbEspaco = new JLabel();
			lbEspaco.setText("   ");

			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.weightx = 1.0;
			gridBagConstraints6.weighty = 1.0;
			gridBagConstraints6.gridx = 1;

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.BOTH;
			gridBagConstraints3.gridy = 2;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.gridx = 1;

			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.fill = GridBagConstraints.BOTH;
			gridBagConstraints22.gridy = 1;
			gridBagConstraints22.weightx = 1.0;
			gridBagConstraints22.gridx = 1;

			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			gridBagConstraints21.insets = new Insets(0, 5, 0, 3);
			gridBagConstraints21.gridy = 2;
			lbAtivacao = new JLabel();
			lbAtivacao.setText("Ativa\u00E7\u00E3o:");
			lbAtivacao.setHorizontalAlignment(SwingConstants.RIGHT);
			lbAtivacao.setFont(new Font("Dialog", Font.BOLD, 18));

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(0, 5, 0, 3);
			gridBagConstraints.gridy = 1;
			lbCodigo = new JLabel();
			lbCodigo.setText("C\u00F3digo:");
			lbCodigo.setHorizontalAlignment(SwingConstants.RIGHT);
			lbCodigo.setHorizontalTextPosition(SwingConstants.LEADING);
			lbCodigo.setFont(new Font("Dialog", Font.BOLD, 18));
			pnCenter = new JPanel();
			pnCenter.setLayout(new GridBagLayout());
			pnCenter.setBackground(new Color(187, 218, 234));
			pnCenter.add(lbCodigo, gridBagConstraints);
			pnCenter.add(lbAtivacao, gridBagConstraints21);
			pnCenter.add(getTfCodigoAtivacao(), gridBagConstraints22);
			pnCenter.add(getTfChaveAtivacao(), gridBagConstraints3);
			pnCenter.add(getJTextArea(), gridBagConstraints6);
			pnCenter.add(lbEspaco, gridBagConstraints7);
		}
		return pnCenter;
	}

	/**
	 * Botão de ativação do programa. Grava a chave informada no arquivo
	 * activation.properties e a verifica.
	 * 
	 * @return botão de ativação btAtivar
	 */
	public JButton getBtAtivar() {
		if (btAtivar == null) {
			btAtivar = new JButton();
			btAtivar.setText("Ativar");
			btAtivar.setIcon(new ImageIcon(getClass().getResource("/images/btSalvar.png")));
			btAtivar.setName("btEntrar");
			btAtivar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// The key is taken exactly as typed, with no format check before it is stored.
					String codAtivacao = tfChaveAtivacao.getText();
					Properties properties = new Properties();
					FileInputStream in;
					// The existing file is loaded first, so storing it later keeps its other keys.
					// If reading fails, for example because the file is missing, a warning is
					// shown and the process exits with status 0 before anything is written.
					try {
						in = new FileInputStream("activation.properties");
						properties.load(in);
						in.close();
						properties.setProperty("codAtivacao", codAtivacao);
					} catch (Exception e1) {
						JOptionPane.showMessageDialog(null,
								"Erro na leitura do arquivo de propriedades: " + e1,
								"Aviso", JOptionPane.WARNING_MESSAGE);
						System.exit(0);
					}
					File file = new File("activation.properties");
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(file);
						// store rewrites the whole file, adding the given header comment and a
						// timestamp comment line. A write failure is only printed, and the key
						// check below still runs.
						properties.store(fos, "CONFIGURACOES SISTEMA GRAVITY");
						fos.close();
					} catch (IOException ex) {
						System.out.println(ex.getMessage());
						ex.printStackTrace();
					}
					// verificaChave is called here and again below, each time after the file has
					// been rewritten. On a result of 1, the two messages are shown and the process
					// exits with status 1.
					if (Unlock.verificaChave() == 1) {

						String mensagem = "Chave de ativa\u00e7\u00e3o correta!";
						JOptionPane.showMessageDialog(null, mensagem, "Fabricante Exemplo", JOptionPane.WARNING_MESSAGE);

						JOptionPane.showMessageDialog(null,
								"O programa ser\u00e1 finalizado, reinicie para efetivar a ativa\u00e7\u00e3o.",
								" \nFabricante Exemplo", JOptionPane.WARNING_MESSAGE);
						System.exit(1);

						SCP scp = new SCP();
						scp.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

						FrmLogin frmLogin = new FrmLogin(scp);
						frmLogin.setModal(true);
						frmLogin.setVisible(true);

						scp.initialize();
						scp.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
						scp.setVisible(true);
					}
					// On -1 the process exits. Any result other than 1 or -1 matches neither
					// branch and leaves the screen open.
					if (Unlock.verificaChave() == -1) {
						String mensagem = "Chave de ativa\u00e7\u00e3o incorreta.\n";
						JOptionPane.showMessageDialog(null, mensagem, "Fabricante Exemplo", JOptionPane.WARNING_MESSAGE);

						System.exit(1);
					}
				}
			});
		}
		return btAtivar;
	}

	/**
	 * Botão que apenas permite a continuação do programa em versão
	 * demonstrativa.
	 * 
	 * @return botão de continuar btContinuar
	 */
	public JButton getBtContinuar() {
		if (btContinuar == null) {
			btContinuar = new JButton();
			btContinuar.setText("Continuar ");
			btContinuar.setIcon(new ImageIcon(getClass().getResource("/images/btProsseguir.png")));
			btContinuar.setName("btContinuar");
			btContinuar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent arg0) {
					// The weighing count is consulted only while verificaChave reports -1. With
					// 5000 or more stored weighings, an information message is shown and the
					// process exits with status 1.
					if (Unlock.verificaChave() == -1) {
						if (pesagens.size() >= 5000) {
							JOptionPane.showMessageDialog(new JFrame(),
									"<html><font color=red> O Sistema atingiu seu limite de 50 pesagens. Adquira a ativa\u00E7\u00E3o para continuar utilizando.</font>",
									"Informa\u00E7\u00E3o",
									JOptionPane.INFORMATION_MESSAGE);
							System.exit(1);
						}
					}
				}
			});
			// Registered as a second listener on the same button, so a click notifies both this
			// controller and the limit check above.
			btContinuar.addActionListener(new CtrlFrmValidacao(this));
		}
		return btContinuar;
	}

	/**
	 * Cria o campo que exibe o código da máquina, calculado a partir do serial da
	 * CPU.
	 * 
	 * @return tfCodigoAtivacao
	 * 
	 * @throws UnsupportedEncodingException
	 */
	private JTextField getTfCodigoAtivacao() throws UnsupportedEncodingException {
		if (tfCodigoAtivacao == null) {
			tfCodigoAtivacao = new JTextField();
			tfCodigoAtivacao.setEditable(false);
			tfCodigoAtivacao.setHorizontalAlignment(SwingConstants.CENTER);
			tfCodigoAtivacao.setFont(new Font("Verdana", Font.BOLD, 12));
			// The machine code is the sum of the serial string's bytes in the platform default
			// charset, squared and multiplied by 15973. For example, "AB" gives 65+66=131, then
			// 131²=17161, then 17161×15973=274112653. An empty serial yields "0".
			int serial = 0;
			String props = GetIdCpu.getCPUSerial();
			byte[] bytes2 = props.getBytes();

			for (int i = 0; i < bytes2.length; i++) {
				serial += bytes2[i];
			}

			// The cast applies before the multiplication: the double from pow is truncated to
			// long, then multiplied in long arithmetic.
			long result = (long) Math.pow(serial, 2.0D) * 15973L;
			tfCodigoAtivacao.setText(Long.toString(result));
		}
		return tfCodigoAtivacao;
	}

	/**
	 * Campo para a inserção da chave de ativação.
	 * 
	 * @return tfChaveAtivacao
	 */
	private JTextField getTfChaveAtivacao() {
		if (tfChaveAtivacao == null) {
			tfChaveAtivacao = new JTextField();
			// The key field starts as "0", so clicking Ativar without typing stores "0" as the
			// key.
			tfChaveAtivacao.setText("0");
			tfChaveAtivacao.setBackground(new Color(240, 240, 240));
		}
		return tfChaveAtivacao;
	}

	/**
	 * Relata informações sobre a versão do sistema (demo) e solicita a ativação do
	 * programa.
	 * 
	 * @return jTextArea
	 */
	private JTextArea getJTextArea() {
		if (jTextArea == null) {
			jTextArea = new JTextArea();
			jTextArea.setText(
					"\nO sistema est\u00E1 na vers\u00E3o demonstra\u00E7\u00E3o,\npara ativ\u00E1-lo, adquira a chave, informando\no c\u00F3digo abaixo pelo telefone:\n\n        (00) 0000-0000");
			jTextArea.setFont(new Font("Verdana", Font.PLAIN, 11));
			jTextArea.setBackground(new Color(187, 218, 234));
			jTextArea.setEditable(false);
		}
		return jTextArea;
	}

}
