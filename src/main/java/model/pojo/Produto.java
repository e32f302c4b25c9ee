/*
 * Holds only the bar code, which the text records write after the lote.
 */
package model.pojo;

/**
 * Produto pesado.
 */
public class Produto {

	private String codBarras;

	public String getCodBarras() {
		return codBarras;
	}

	public void setCodBarras(String codBarras) {
		this.codBarras = codBarras;
	}
}
