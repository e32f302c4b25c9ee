/*
 * Carries one weighing between the database, the forms and the text export. PesagemFacade fills
 * only id, codigoLote, bruto and dataHora, and the rest stay null unless a caller sets them.
 */
package model.pojo;

import java.util.Date;

/**
 * Uma pesagem de um lote; os pesos são texto, como vêm da balança.
 */
public class Pesagem {

	/**
	 * The type is Integer rather than int, so a weighing can lack an id, and PesagemFacade.delete
	 * unboxes it.
	 */
	private Integer id;
	private String codigoLote;
	/**
	 * The product gives the bar code, while the product name is kept apart in nomeProduto.
	 */
	private Produto produto;
	private String nomeProduto;
	/**
	 * Bruto, tara and liquido keep their decimal digits as text, for example 11.50, 1.50 and
	 * 10.00.
	 */
	private String bruto;
	private String taraBalanca;
	private String liquido;
	private String nomeCliente;
	/**
	 * PesagemFacade stores a java.sql.Timestamp here, which is a Date.
	 */
	private Date dataHora;
	private String operador;
	private String turno;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCodigoLote() {
		return codigoLote;
	}

	public void setCodigoLote(String codigoLote) {
		this.codigoLote = codigoLote;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public String getNomeProduto() {
		return nomeProduto;
	}

	public void setNomeProduto(String nomeProduto) {
		this.nomeProduto = nomeProduto;
	}

	public String getBruto() {
		return bruto;
	}

	public void setBruto(String bruto) {
		this.bruto = bruto;
	}

	public String getTaraBalanca() {
		return taraBalanca;
	}

	public void setTaraBalanca(String taraBalanca) {
		this.taraBalanca = taraBalanca;
	}

	public String getLiquido() {
		return liquido;
	}

	public void setLiquido(String liquido) {
		this.liquido = liquido;
	}

	public String getNomeCliente() {
		return nomeCliente;
	}

	public void setNomeCliente(String nomeCliente) {
		this.nomeCliente = nomeCliente;
	}

	public Date getDataHora() {
		return dataHora;
	}

	public void setDataHora(Date dataHora) {
		this.dataHora = dataHora;
	}

	public String getOperador() {
		return operador;
	}

	public void setOperador(String operador) {
		this.operador = operador;
	}

	public String getTurno() {
		return turno;
	}

	public void setTurno(String turno) {
		this.turno = turno;
	}
}
