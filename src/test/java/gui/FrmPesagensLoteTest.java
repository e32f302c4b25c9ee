/*
 * Opens FrmPesagensLote over a prepared pesagem table and checks that it lists only the chosen
 * lote, deletes a row only when one is selected and confirmed, and opens empty when there is no
 * lote. Every window is closed after each test.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import model.facade.PesagemFacade;

class FrmPesagensLoteTest {

	@AfterEach
	void fechar() throws Exception {
		Telas.fecharTudo();
	}

	@Test
	void listaSoOLoteEExcluiASelecionada() throws Exception {
		Telas.sql("DELETE FROM pesagem");
		String insere = "INSERT INTO pesagem (id, codigo_lote, bruto, data_hora) VALUES (?, ?, ?, ?)";
		Telas.sql(insere, 1, "L1", "11.50", Timestamp.valueOf("2026-03-05 14:07:09"));
		Telas.sql(insere, 2, "L2", "9.00", Timestamp.valueOf("2026-03-05 15:00:00"));
		Telas.sql(insere, 3, "L1", "12.25", Timestamp.valueOf("2026-03-06 08:00:00"));
		// The form reads this static field, so it is set before the constructor runs.
		FrmPesagensLote.codigoLote = "L1";
		FrmPesagensLote frm = new FrmPesagensLote();
		SwingUtilities.invokeAndWait(() -> frm.setVisible(true));
		JTable tabela = Telas.componente(frm, JTable.class, t -> true);
		assertEquals(2, tabela.getRowCount());
		// Rows keep id order and show the date as dd-MM-yyyy HH:mm:ss.
		assertEquals(List.of(1, "11.50", "05-03-2026 14:07:09"), List.of(tabela.getValueAt(0, 0), tabela.getValueAt(0, 1), tabela.getValueAt(0, 2)));
		assertEquals(3, tabela.getValueAt(1, 0));

		Telas.clicar(frm, "Excluir");
		// An empty invokeAndWait lets the event queue finish handling the click. With no row
		// selected nothing is deleted, so the database still has three rows.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(2, tabela.getRowCount());
		assertEquals(3, PesagemFacade.listAll().size());

		SwingUtilities.invokeAndWait(() -> tabela.setRowSelectionInterval(0, 0));
		Telas.clicar(frm, "Excluir");
		// The confirmation names id 1 in angle brackets, and the success message follows it.
		assertTrue(Telas.responder().contains("<1>"));
		assertEquals("Pesagem exclu\u00EDda com sucesso!", Telas.responder());
		Telas.esperar(() -> tabela.getRowCount() == 1);
		assertEquals(3, tabela.getValueAt(0, 0));
		// Row 2, which belongs to lote L2, stays untouched.
		assertEquals(List.of(2, 3), PesagemFacade.listAll().stream().map(p -> p.getId()).toList());
	}

	@Test
	void mainAbreSemLoteComATabelaVazia() throws Exception {
		Telas.sql("DELETE FROM pesagem");
		Telas.sql("INSERT INTO pesagem (id, codigo_lote, bruto, data_hora) VALUES (1, 'L1', '11.50', CURRENT_TIMESTAMP)");
		// With a null lote the query matches no row, so the table is empty even though a pesagem
		// exists.
		FrmPesagensLote.codigoLote = null;
		FrmPesagensLote.main(new String[0]);
		FrmPesagensLote frm = Telas.janela(FrmPesagensLote.class);
		JTable tabela = Telas.componente(frm, JTable.class, t -> true);
		assertEquals(0, tabela.getRowCount());
		assertEquals(3, tabela.getColumnCount());

		Telas.clicar(frm, "Cancelar");
		Telas.esperar(() -> !frm.isShowing());
		// Not being displayable means Cancelar disposed of the frame rather than just hiding it.
		assertFalse(frm.isDisplayable());
	}
}
