/*
 * Shows the weighings of one lot in a table and lets the user delete them one at a time. The lot
 * comes from the static codigoLote, which must be set before the constructor runs, because the
 * constructor queries PesagemFacade with it right away. The table is filled once at construction.
 * After each confirmed deletion it is emptied and refilled from a fresh facade query, rather than
 * having only the deleted row removed. Cancelar just disposes the dialog.
 */
package gui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import model.facade.PesagemFacade;
import model.pojo.Pesagem;

public class FrmPesagensLote extends JDialog {

	private final JPanel contentPanel = new JPanel();
	private JTable tbPesagensLote = null;
	/**
	 * Static, so it is shared by every instance. Both the constructor and the delete handler read
	 * it, so changing it while a dialog is open changes which lot the post-delete refresh loads.
	 */
	public static String codigoLote;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		try {
			// Opens the dialog with whatever codigoLote holds at that moment, which is null unless
			// something set it first.
			FrmPesagensLote dialog = new FrmPesagensLote();
			dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			dialog.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the dialog.
	 */
	public FrmPesagensLote() {
		setTitle("Pesagens/Lote");
		setBounds(100, 100, 450, 525);
		// With a null layout, every child is placed by the absolute bounds set below, so resizing
		// the dialog does not reflow anything.
		getContentPane().setLayout(null);
		contentPanel.setBounds(0, 0, 434, 442);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel);

		Pesagem pesagem = new Pesagem();
		PesagemFacade facadePesagem = new PesagemFacade();
		// The lookup key is only the lot code, set on an otherwise empty Pesagem.
		pesagem.setCodigoLote(codigoLote);
		ArrayList<Pesagem> listaPesagens = facadePesagem.listAllPesagemLoteDeletar(pesagem);

		contentPanel.setLayout(null);
		{
			JScrollPane scrollPane = new JScrollPane();
			scrollPane.setBounds(10, 11, 414, 431);
			contentPanel.add(scrollPane);
			{
				tbPesagensLote = new JTable();
				// Once the table becomes the scroll pane's viewport view, the viewport sizes it,
				// so these bounds have no visible effect.
				tbPesagensLote.setBounds(10, 146, 414, 71);
				tbPesagensLote.setModel(new DefaultTableModel(
						new Object[][] {
						},
						new String[] {
								"ID Pesagem", "Peso Bruto", "Data e Hora"
						}
						));
				scrollPane.setViewportView(tbPesagensLote);
				DefaultTableModel tabelaPesagensLote = (DefaultTableModel) tbPesagensLote.getModel();
				tabelaPesagensLote.setNumRows(0);
				for(int i = 0; i<listaPesagens.size();i++) {
					// Formats the date as day-month-year with 24-hour time, for example 05-03-2019
					// 14:07:09.
					String dataTemp = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(listaPesagens.get(i).getDataHora());
					tabelaPesagensLote.addRow(new Object[] {listaPesagens.get(i).getId(),listaPesagens.get(i).getBruto(),dataTemp});
				}
			}
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setBounds(0, 453, 434, 33);
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane);
			{
				JButton btnExcluirPesagem = new JButton("Excluir");
				btnExcluirPesagem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// nenhuma linha selecionada
						if (tbPesagensLote.getSelectedRow() < 0) {
							return;
						}
						int resposta = JOptionPane.showConfirmDialog(null,"Tem certeza que deseja excluir pesagem <" + tbPesagensLote.getValueAt(tbPesagensLote.getSelectedRow(), 0).toString() + ">\nSe esta for a última pesagem do lote, o mesmo será automaticamente finalizado!","Excluir Pesagem!",JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null);
						if (resposta == JOptionPane.YES_OPTION) {
							DefaultTableModel tabelaPesagensLote = (DefaultTableModel) tbPesagensLote.getModel();
							// The ID is read back from column 0 of the selected row and parsed
							// from its string form, so column 0 must keep holding the numeric ID.
							Integer idPesagemTemp = Integer.parseInt(tbPesagensLote.getValueAt(tbPesagensLote.getSelectedRow(),0).toString());
							Pesagem pesagem = new Pesagem();
							pesagem.setId(idPesagemTemp);
							PesagemFacade facadePesagem = new PesagemFacade();
							facadePesagem.delete(pesagem);
							JOptionPane.showMessageDialog(null, "Pesagem excluída com sucesso!");
							
							pesagem = new Pesagem();
							facadePesagem = new PesagemFacade();
							pesagem.setCodigoLote(codigoLote);
							ArrayList<Pesagem> listaPesagens = facadePesagem.listAllPesagemLoteDeletar(pesagem);
							while(tabelaPesagensLote.getRowCount() > 0) tabelaPesagensLote.removeRow(0);
							for(int i = 0; i<listaPesagens.size();i++) {
								String dataTemp = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(listaPesagens.get(i).getDataHora());
								tabelaPesagensLote.addRow(new Object[] {listaPesagens.get(i).getId(),listaPesagens.get(i).getBruto(),dataTemp});
							}
						}										
					}
				});
				btnExcluirPesagem.setActionCommand("OK");
				buttonPane.add(btnExcluirPesagem);
				// As the default button, pressing Enter in the dialog opens the deletion prompt.
				getRootPane().setDefaultButton(btnExcluirPesagem);
			}
			{
				JButton btnCancelar = new JButton("Cancelar");
				btnCancelar.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						dispose();
					}
				});
				btnCancelar.setActionCommand("Cancel");
				buttonPane.add(btnCancelar);
			}
		}
	}
}
