/*
 * An eager singleton built when the class loads, so every caller, such as Conexao.erro, shares one
 * SLF4J logger named SCP.
 */
package standard;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logger único do sistema.
 */
public class StandardLogger {

	private static final StandardLogger instance = new StandardLogger();
	private final Logger logger = LoggerFactory.getLogger("SCP");

	private StandardLogger() {
	}

	public static StandardLogger getInstance() {
		return instance;
	}

	public Logger getLogger() {
		return logger;
	}
}
