/*
 * Reads and deletes pesagem rows, and each call uses its own connection from Conexao, closed by
 * try-with-resources. Both readers go through consultar, which fills only id, codigo_lote, bruto
 * and data_hora, so the other Pesagem fields stay null. A SQLException is logged and rethrown as
 * StandardException.
 */
package model.facade;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.pojo.Pesagem;

/**
 * Acesso às pesagens gravadas no banco.
 */
public class PesagemFacade {

	private static final String SELECT = "SELECT id, codigo_lote, bruto, data_hora FROM pesagem";

	/**
	 * Todas as pesagens.
	 */
	public static ArrayList<Pesagem> listAll() {
		return consultar(SELECT + " ORDER BY id", null);
	}

	/**
	 * Pesagens do lote de pesagem.getCodigoLote().
	 */
	public ArrayList<Pesagem> listAllPesagemLoteDeletar(Pesagem pesagem) {
		// Only the lote code of the argument is used.
		return consultar(SELECT + " WHERE codigo_lote = ? ORDER BY id", pesagem.getCodigoLote());
	}

	/**
	 * Exclui a pesagem de id pesagem.getId().
	 */
	public void delete(Pesagem pesagem) {
		try (Connection con = Conexao.getConexao();
				PreparedStatement ps = con.prepareStatement("DELETE FROM pesagem WHERE id = ?")) {
			// getId() is unboxed here, so a Pesagem without an id throws NullPointerException.
			ps.setInt(1, pesagem.getId());
			ps.executeUpdate();
		} catch (SQLException e) {
			throw Conexao.erro("Erro ao excluir a pesagem", e);
		}
	}

	private static ArrayList<Pesagem> consultar(String sql, String codigoLote) {
		ArrayList<Pesagem> pesagens = new ArrayList<Pesagem>();
		try (Connection con = Conexao.getConexao(); PreparedStatement ps = con.prepareStatement(sql)) {
			// Binds the lote only when the SQL has a placeholder, so listAll can pass null. A null
			// lote in the WHERE form compares with NULL and matches no row.
			if (ps.getParameterMetaData().getParameterCount() > 0) {
				ps.setString(1, codigoLote);
			}
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					Pesagem pesagem = new Pesagem();
					pesagem.setId(rs.getInt("id"));
					pesagem.setCodigoLote(rs.getString("codigo_lote"));
					pesagem.setBruto(rs.getString("bruto"));
					pesagem.setDataHora(rs.getTimestamp("data_hora"));
					pesagens.add(pesagem);
				}
			}
		} catch (SQLException e) {
			throw Conexao.erro("Erro ao listar as pesagens", e);
		}
		return pesagens;
	}
}
