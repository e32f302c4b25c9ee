package activation;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

/**
 * Identificação do processador desta máquina, base do código de ativação.
 */
public class GetIdCpu {

	/**
	 * Campos do /proc/cpuinfo que identificam o processador e não mudam de uma leitura para
	 * outra: os de x86-64 e os de ARM64, que não tem 'model name'.
	 */
	private static final List<String> CAMPOS = Arrays.asList("vendor_id", "cpu family", "model", "model name",
			"stepping", "CPU implementer", "CPU architecture", "CPU variant", "CPU part", "CPU revision");

	/**
	 * No Windows, o ProcessorId que o wmic mostra; no Linux, os campos do primeiro processador
	 * em /proc/cpuinfo. Nunca vazio: sem nenhum dos dois, a arquitetura da máquina.
	 */
	public static String getCPUSerial() {
		StringBuilder serial = new StringBuilder();
		try {
			if (System.getProperty("os.name").startsWith("Windows")) {
				Process processo = new ProcessBuilder("wmic", "cpu", "get", "ProcessorId").start();
				try (BufferedReader saida = new BufferedReader(new InputStreamReader(processo.getInputStream()))) {
					for (String linha; (linha = saida.readLine()) != null;) {
						if (!linha.isBlank() && !linha.trim().equals("ProcessorId")) {
							serial.append(linha.trim());
							break;
						}
					}
				}
			} else {
				try (BufferedReader cpuinfo = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
					for (String linha; (linha = cpuinfo.readLine()) != null && !linha.isBlank();) {
						String[] campo = linha.split(":", 2);
						if (campo.length == 2 && CAMPOS.contains(campo[0].trim())) {
							serial.append(campo[1].trim()).append(';');
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serial.length() > 0 ? serial.toString() : System.getProperty("os.arch");
	}
}
