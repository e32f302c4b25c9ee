package model.facade;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import standard.StandardException;
import standard.StandardLogger;

/**
 * Conexão com o banco H2 embutido, o arquivo scp.mv.db no diretório de trabalho. O esquema
 * (schema.sql) é criado na primeira conexão.
 */
public class Conexao {

	private static final String URL = "jdbc:h2:./scp;INIT=RUNSCRIPT FROM 'classpath:schema.sql'";

	public static Connection getConexao() throws SQLException {
		return DriverManager.getConnection(URL, "sa", "");
	}

	/**
	 * Registra a falha no log e a devolve como StandardException, para ser lançada.
	 */
	static StandardException erro(String mensagem, SQLException e) {
		StandardLogger.getInstance().getLogger().error(mensagem, e);
		return new StandardException(mensagem, e);
	}
}
