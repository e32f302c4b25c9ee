package standard;

/**
 * Exceção não verificada do sistema, que envolve a causa original.
 */
public class StandardException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public StandardException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
