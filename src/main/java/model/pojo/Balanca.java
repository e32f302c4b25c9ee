package model.pojo;

/**
 * Balança cadastrada; a de padrao 1 dá as casas decimais do peso.
 */
public class Balanca {

	private int padrao;
	private int casaDecimal;

	public int getPadrao() {
		return padrao;
	}

	public void setPadrao(int padrao) {
		this.padrao = padrao;
	}

	public int getCasaDecimal() {
		return casaDecimal;
	}

	public void setCasaDecimal(int casaDecimal) {
		this.casaDecimal = casaDecimal;
	}
}
