/*
 * Builds a fixed-size, non-resizable dialog made of a logo image, two title labels, a read-only
 * text block and a small credit label, all positioned with absolute coordinates. The constructor
 * passes the SCP to FrmDialogPadrao and then calls initialize. initialize sets the size and title,
 * installs the content pane and finally calls setCenterDesktop. getJContentPane and getJTextArea
 * create their components on the first call and return the cached instance on later calls.
 */
package gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class FrmSobre extends FrmDialogPadrao {

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JLabel lbLogo = null;
	private JLabel lbFabricante = null;
	private JTextArea jTextArea = null;
	private JLabel lbSite = null;
	private SCP gravity = null;

	/**
	 * This is the constructor
	 */
	public FrmSobre(SCP gravity) {
		super(gravity);
		this.gravity = gravity;
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// The size is set before setCenterDesktop, which runs last in this method.
		this.setSize(471, 201);
		this.setTitle("Fabricante Exemplo");
		this.setResizable(false);
		this.setContentPane(getJContentPane());
		this.setCenterDesktop();
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Lazy creation: the whole panel tree is built once, and later calls return the same
		// panel.
		if (jContentPane == null) {
			lbSite = new JLabel();
			lbSite.setBounds(new Rectangle(142, 124, 312, 13));
			lbSite.setHorizontalAlignment(SwingConstants.CENTER);
			lbSite.setHorizontalTextPosition(SwingConstants.CENTER);
			lbSite.setText("www.fabricante.example");
			lbSite.setFont(new Font("Tahoma", Font.PLAIN, 12));
			lbFabricante = new JLabel();
			lbFabricante.setBounds(new Rectangle(142, 8, 238, 22));
			lbFabricante.setFont(new Font("Tahoma", Font.PLAIN, 14));
			lbFabricante.setHorizontalAlignment(SwingConstants.CENTER);
			lbFabricante.setHorizontalTextPosition(SwingConstants.CENTER);
			lbFabricante.setText("Fabricante Exemplo");
			lbLogo = new JLabel();
			lbLogo.setBounds(new Rectangle(0, 0, 126, 172));
			// The image is loaded from the classpath root. If it is absent, getResource yields
			// null and building the icon fails, so the dialog cannot be created.
			lbLogo.setIcon(new ImageIcon(getClass().getResource("/images/about.png")));
			lbLogo.setText("");
			jContentPane = new JPanel();
			// With a null layout, every label and the text area are placed only by their explicit
			// Rectangle bounds.
			jContentPane.setLayout(null);
			jContentPane.add(lbLogo, null);
			jContentPane.add(lbFabricante, null);
			jContentPane.add(getJTextArea(), null);
			jContentPane.add(lbSite, null);
			JLabel lblDesenvolvidoPorPesare = new JLabel();
			lblDesenvolvidoPorPesare.setText("Desenvolvido por Integradora Exemplo- www.integradora.example");
			lblDesenvolvidoPorPesare.setHorizontalTextPosition(SwingConstants.CENTER);
			lblDesenvolvidoPorPesare.setHorizontalAlignment(SwingConstants.CENTER);
			lblDesenvolvidoPorPesare.setFont(new Font("Tahoma", Font.PLAIN, 9));
			lblDesenvolvidoPorPesare.setBounds(new Rectangle(136, 130, 289, 13));
			// This second setBounds replaces the one on the previous line, so the label ends up at
			// y 148, below the label placed at y 124.
			lblDesenvolvidoPorPesare.setBounds(136, 148, 318, 13);
			jContentPane.add(lblDesenvolvidoPorPesare);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jTextArea
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJTextArea() {
		if (jTextArea == null) {
			jTextArea = new JTextArea();
			jTextArea.setBounds(new Rectangle(142, 35, 312, 78));
			// The \r\n separators make the text area show the text on separate lines.
			jTextArea.setText("Gravity SCP - Sistema de \r\nControle e Pesagem \r\nVers\u00E3o do Sistema: 1.0.11\r\n20/10/2018");
			jTextArea.setEditable(false);
			// The grey fill replaces the text area's default background, so the block reads as
			// plain text rather than an input box.
			jTextArea.setBackground(new Color(240, 240, 240));
		}
		return jTextArea;
	}
}
