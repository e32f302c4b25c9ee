/*
 * Checks that verificaChave gives -1 for the written keys and for a missing file, and that
 * getCPUSerial is non-empty and returns the same value each time.
 */
package activation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class UnlockTest {

	@Test
	void chaveZeroErradaOuSemArquivoNaoAtiva() throws Exception {
		Path arquivo = Path.of("activation.properties");
		Files.writeString(arquivo, "codAtivacao=0\n");
		assertEquals(-1, Unlock.verificaChave());
		Files.writeString(arquivo, "codAtivacao=123456789012\n");
		assertEquals(-1, Unlock.verificaChave());
		// A missing file reaches the catch in verificaChave.
		Files.delete(arquivo);
		assertEquals(-1, Unlock.verificaChave());
	}

	@Test
	void serialDaCpuNaoMudaEntreChamadas() {
		String serial = GetIdCpu.getCPUSerial();
		assertFalse(serial.isEmpty());
		// The machine code is derived from this serial, so the serial must not change between
		// calls.
		assertEquals(serial, GetIdCpu.getCPUSerial());
	}
}
