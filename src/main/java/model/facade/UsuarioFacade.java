package model.facade;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Acesso aos usuários que podem entrar no sistema.
 */
public class UsuarioFacade {

	/**
	 * true quando o par login e senha está cadastrado.
	 */
	public static boolean autenticar(String login, String senha) {
		try (Connection con = Conexao.getConexao();
				PreparedStatement ps = con.prepareStatement("SELECT 1 FROM usuario WHERE login = ? AND senha = ?")) {
			ps.setString(1, login);
			ps.setString(2, senha);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next();
			}
		} catch (SQLException e) {
			throw Conexao.erro("Erro ao verificar o usuário", e);
		}
	}
}
