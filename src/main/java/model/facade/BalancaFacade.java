/*
 * Reads every balanca row in id order into Balanca objects that hold padrao and casa_decimal. The
 * connection, statement and result set close when the try ends.
 */
package model.facade;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import model.pojo.Balanca;

/**
 * Acesso às balanças cadastradas no banco.
 */
public class BalancaFacade {

	/**
	 * Todas as balanças.
	 */
	public static ArrayList<Balanca> listAll() {
		ArrayList<Balanca> balancas = new ArrayList<Balanca>();
		try (Connection con = Conexao.getConexao();
				Statement st = con.createStatement();
				ResultSet rs = st.executeQuery("SELECT padrao, casa_decimal FROM balanca ORDER BY id")) {
			while (rs.next()) {
				Balanca balanca = new Balanca();
				balanca.setPadrao(rs.getInt("padrao"));
				balanca.setCasaDecimal(rs.getInt("casa_decimal"));
				balancas.add(balanca);
			}
		} catch (SQLException e) {
			// A SQLException is logged and rethrown unchecked, so on failure callers get no list
			// at all, not an empty one.
			throw Conexao.erro("Erro ao listar as balanças", e);
		}
		return balancas;
	}
}
