/*
 * Checks the Constantes masks by formatting raw digits and by rejecting a letter in a digit slot.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.ParseException;

import javax.swing.text.MaskFormatter;

import org.junit.jupiter.api.Test;

class ConstantesTest {

	private static String formatar(MaskFormatter mascara, String valor) throws ParseException {
		// With false, the value holds only the typed characters, and the mask adds its own
		// literals.
		mascara.setValueContainsLiteralCharacters(false);
		return mascara.valueToString(valor);
	}

	@Test
	void mascarasFormatamComoSeusPadroes() throws Exception {
		assertEquals("12.345-678", formatar(Constantes.getMascaraCep(), "12345678"));
		assertEquals("123.456.789-01", formatar(Constantes.getMascaraCpf(), "12345678901"));
		assertEquals("12.345.678/0001-90", formatar(Constantes.getMascaraCnpj(), "12345678000190"));
		assertEquals("(11) 3333-4444", formatar(Constantes.getMascaraTelefone(), "1133334444"));
		// The RG mask pads the six typed characters with spaces up to its full width.
		assertEquals("MG1234     ", formatar(Constantes.getMascaraRg(), "MG1234"));
		assertThrows(ParseException.class, () -> Constantes.getMascaraCep().stringToValue("1a.345-678"));
	}
}
