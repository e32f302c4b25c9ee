package activation;

import java.io.FileInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Properties;

/**
 * Verificação da chave de ativação gravada em activation.properties.
 */
public class Unlock {

	/**
	 * 1 quando codAtivacao é a chave do código desta máquina; -1 quando não é, ou quando o
	 * arquivo falta ou não pode ser lido.
	 */
	public static int verificaChave() {
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream("activation.properties")) {
			properties.load(in);
			return chave(codigoMaquina()).equals(properties.getProperty("codAtivacao", "").trim()) ? 1 : -1;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * O código da máquina, o mesmo número que a FrmValidacao mostra.
	 */
	private static long codigoMaquina() {
		int serial = 0;
		for (byte b : GetIdCpu.getCPUSerial().getBytes()) {
			serial += b;
		}
		return (long) Math.pow(serial, 2.0D) * 15973L;
	}

	/**
	 * Fórmula de mão única: os 12 últimos dígitos do SHA-256 do código.
	 */
	private static String chave(long codigo) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(Long.toString(codigo).getBytes(StandardCharsets.US_ASCII));
		return new BigInteger(1, hash).mod(BigInteger.TEN.pow(12)).toString();
	}
}
