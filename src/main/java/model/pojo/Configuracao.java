/*
 * Holds the flags that, as GravaTXTTest expects, shape the text export: the field separator, full
 * record or short layout, the extra fields, one shared file or one file per operation, and whether
 * to append or keep only the last weighing.
 */
package model.pojo;

/**
 * Opções de gravação do arquivo texto; cada opção vale 1 (sim) ou 0 (não).
 */
public class Configuracao {

	/**
	 * With 1 the full record is separated by semicolons, while the short layouts tested with 0 use
	 * spaces.
	 */
	private int separadorPtoVirgula;
	private int todosDadosPesagem;
	/**
	 * In the short layout, 1 writes only the liquido instead of bruto, liquido and tara.
	 */
	private int apenasPeso;
	private int inserirCodigoLote;
	private int inserirCodigoProduto;
	private int inserirDataHora;
	/**
	 * With 1 the data goes to Peso.txt with CRLF line ends, and with 0 each operation gets its own
	 * file named after the lote and the operation number.
	 */
	private int dadosArquivoUnico;
	private int dadosUltimaPesagem;

	public int getSeparadorPtoVirgula() {
		return separadorPtoVirgula;
	}

	public void setSeparadorPtoVirgula(int separadorPtoVirgula) {
		this.separadorPtoVirgula = separadorPtoVirgula;
	}

	public int getTodosDadosPesagem() {
		return todosDadosPesagem;
	}

	public void setTodosDadosPesagem(int todosDadosPesagem) {
		this.todosDadosPesagem = todosDadosPesagem;
	}

	public int getApenasPeso() {
		return apenasPeso;
	}

	public void setApenasPeso(int apenasPeso) {
		this.apenasPeso = apenasPeso;
	}

	public int getInserirCodigoLote() {
		return inserirCodigoLote;
	}

	public void setInserirCodigoLote(int inserirCodigoLote) {
		this.inserirCodigoLote = inserirCodigoLote;
	}

	public int getInserirCodigoProduto() {
		return inserirCodigoProduto;
	}

	public void setInserirCodigoProduto(int inserirCodigoProduto) {
		this.inserirCodigoProduto = inserirCodigoProduto;
	}

	public int getInserirDataHora() {
		return inserirDataHora;
	}

	public void setInserirDataHora(int inserirDataHora) {
		this.inserirDataHora = inserirDataHora;
	}

	public int getDadosArquivoUnico() {
		return dadosArquivoUnico;
	}

	public void setDadosArquivoUnico(int dadosArquivoUnico) {
		this.dadosArquivoUnico = dadosArquivoUnico;
	}

	public int getDadosUltimaPesagem() {
		return dadosUltimaPesagem;
	}

	public void setDadosUltimaPesagem(int dadosUltimaPesagem) {
		this.dadosUltimaPesagem = dadosUltimaPesagem;
	}
}
