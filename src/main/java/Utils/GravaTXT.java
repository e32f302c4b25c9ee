/*
 * Turns one weighing record into a line of text and writes it to a file in a directory named by a
 * local path file. gravarArquivo picks the separator and the columns from the Configuracao flags.
 * It then passes the assembled string to tipoGravacaoArquivo, which writes either to one shared
 * file or to one file per weighing. Both methods share the instance fields, so per-weighing file
 * names use the lot code from the last gravarArquivo call on the same object.
 */
package Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

import model.pojo.Configuracao;
import model.pojo.Pesagem;

public class GravaTXT {
	
	/**
	 * Reassigned on each gravarArquivo call only when the semicolon flag is 0 or 1; any other flag
	 * value keeps the separator left by an earlier call on this instance.
	 */
	String separador;
	/**
	 * Holds the most recently assembled record and is overwritten before every write, so its value
	 * between calls has no use.
	 */
	String dadosPesagem;
	int idPesagem;
	/**
	 * Used only to build per-weighing file names; it comes from the parameter, not from
	 * pesagem.getCodigoLote(), so the file name and the record's lot column can differ.
	 */
	String codigoLote;
	
	/**
	 * Every flag is compared to exactly 1 or 0, so a flag holding any other value matches no
	 * branch and nothing is written for it.
	 */
	public void gravarArquivo(Pesagem pesagem,Configuracao config,String codigoLote, int sequencial){
		this.codigoLote = codigoLote;
		
		if(config.getSeparadorPtoVirgula() == 1){
			this.separador = ";";
		}if(config.getSeparadorPtoVirgula() == 0){
			this.separador = " ";
		}
		// The full record writes getDataHora as it stands (Date.toString), while the shorter
		// layouts below format it themselves.
		if(config.getTodosDadosPesagem() == 1){
			// Writes eleven fields in a fixed order, with tare before net, unlike the shorter
			// layouts; with ";" the line reads
			// id;lote;codbarras;produto;bruto;tara;liquido;cliente;datahora;operador;turno.
			this.dadosPesagem = pesagem.getId() + separador +
					pesagem.getCodigoLote() + separador +
					pesagem.getProduto().getCodBarras() + separador +
					pesagem.getNomeProduto() + separador +
					pesagem.getBruto() + separador +
					pesagem.getTaraBalanca() + separador +
					pesagem.getLiquido() + separador +
					pesagem.getNomeCliente() + separador +
					pesagem.getDataHora() + separador +
					pesagem.getOperador() + separador +
					pesagem.getTurno();
			this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
		}
		
		// The optional columns always appear as lot code, then product barcode, then weights, then
		// date-time; the eight combinations of the three insert flags each have one branch, and at
		// most one branch matches.
		if(config.getTodosDadosPesagem() == 0){
			if(config.getApenasPeso() == 1){
				if(config.getInserirCodigoLote() == 1 && config.getInserirCodigoProduto() == 1 && config.getInserirDataHora() == 1){
					dadosPesagem = pesagem.getCodigoLote() + separador +
							pesagem.getProduto().getCodBarras() + separador +
							pesagem.getLiquido() + separador + 
							new SimpleDateFormat("ddMMyyyyHHmmss").format(pesagem.getDataHora());
					this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
				}
				if(config.getInserirCodigoLote() == 0 && config.getInserirCodigoProduto() == 0 && config.getInserirDataHora() == 0){
					// With no optional columns the line is only the net weight, so no separator
					// appears.
					dadosPesagem = pesagem.getLiquido();
					this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
					
					
				}
				if(config.getInserirCodigoLote() == 1 && config.getInserirCodigoProduto() == 0 && config.getInserirDataHora() == 1){
					dadosPesagem = pesagem.getCodigoLote()  + separador +
							pesagem.getLiquido() + separador +
							new SimpleDateFormat("ddMMyyyyHHmmss").format(pesagem.getDataHora());
					this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
					
				}
				if(config.getInserirCodigoLote() == 0 && config.getInserirCodigoProduto() == 1 && config.getInserirDataHora() == 1){
					dadosPesagem = pesagem.getProduto().getCodBarras() + separador +
							pesagem.getLiquido() + separador +
							new SimpleDateFormat("ddMMyyyyHHmmss").format(pesagem.getDataHora());
					this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
					
				}
				if(config.getInserirCodigoLote() == 1 && config.getInserirCodigoProduto() == 0 && config.getInserirDataHora() == 0){
					dadosPesagem = pesagem.getCodigoLote() + separador +
							pesagem.getLiquido();
					this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
					
				}
				if(config.getInserirCodigoLote() == 0 && config.getInserirCodigoProduto() == 1 && config.getInserirDataHora() == 0){
					dadosPesagem = pesagem.getProduto().getCodBarras() + separador +
							pesagem.getLiquido();
					this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
					
				}
				if(config.getInserirCodigoLote() == 0 && config.getInserirCodigoProduto() == 0 && config.getInserirDataHora() == 1){
					dadosPesagem = pesagem.getLiquido() + separador +
							new SimpleDateFormat("ddMMyyyyHHmmss").format(pesagem.getDataHora());
					this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
					
				}
				// For example, with ";" this branch writes lote;codbarras;liquido with the
				// record's values.
				if(config.getInserirCodigoLote() == 1 && config.getInserirCodigoProduto() == 1 && config.getInserirDataHora() == 0){
					dadosPesagem = pesagem.getCodigoLote() + separador +
							pesagem.getProduto().getCodBarras() + separador +
							pesagem.getLiquido();
					this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
				}
			}
			
			// With weight-only off, gross and tare are added around the net value, in the order
			// gross, net, tare.
			if(config.getApenasPeso() == 0){
				
				if(config.getInserirCodigoLote() == 1 && config.getInserirCodigoProduto() == 1 && config.getInserirDataHora() == 1){
					dadosPesagem = pesagem.getCodigoLote() + separador +
							pesagem.getProduto().getCodBarras() + separador +
							pesagem.getBruto() + separador +
							pesagem.getLiquido() + separador +
							pesagem.getTaraBalanca() + separador +
							new SimpleDateFormat("ddMMyyyyHHmmss").format(pesagem.getDataHora());
					this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
				}
				if(config.getInserirCodigoLote() == 0 && config.getInserirCodigoProduto() == 0 && config.getInserirDataHora() == 0){
					// For example, with the space separator this writes bruto liquido tara as
					// three space-separated values.
					dadosPesagem = pesagem.getBruto() + separador +
							pesagem.getLiquido() + separador + 
							pesagem.getTaraBalanca();
					this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
					
				}
				if(config.getInserirCodigoLote() == 1 && config.getInserirCodigoProduto() == 0 && config.getInserirDataHora() == 1){
					dadosPesagem = pesagem.getCodigoLote() + separador +
							pesagem.getBruto() + separador +
							pesagem.getLiquido() + separador +
							pesagem.getTaraBalanca() + separador +
							new SimpleDateFormat("ddMMyyyyHHmmss").format(pesagem.getDataHora());
					this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
					
				}
				if(config.getInserirCodigoLote() == 0 && config.getInserirCodigoProduto() == 1 && config.getInserirDataHora() == 1){
					dadosPesagem = pesagem.getProduto().getCodBarras() + separador +
							pesagem.getBruto() + separador +
							pesagem.getLiquido() + separador +
							pesagem.getTaraBalanca() + separador +
							new SimpleDateFormat("ddMMyyyyHHmmss").format(pesagem.getDataHora());
					this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
					
				}
				if(config.getInserirCodigoLote() == 1 && config.getInserirCodigoProduto() == 0 && config.getInserirDataHora() == 0){
					dadosPesagem = pesagem.getCodigoLote() + separador +
							pesagem.getBruto() + separador +
							pesagem.getLiquido()+ separador +
							pesagem.getTaraBalanca();
					this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
					
				}
				if(config.getInserirCodigoLote() == 0 && config.getInserirCodigoProduto() == 1 && config.getInserirDataHora() == 0){
					dadosPesagem = pesagem.getProduto().getCodBarras() + separador +
							pesagem.getBruto() + separador +
							pesagem.getLiquido()+ separador +
							pesagem.getTaraBalanca();
					this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
					
				}
				if(config.getInserirCodigoLote() == 0 && config.getInserirCodigoProduto() == 0 && config.getInserirDataHora() == 1){
					dadosPesagem = pesagem.getBruto() + separador +
							pesagem.getLiquido() + separador +
							pesagem.getTaraBalanca() + separador +
							new SimpleDateFormat("ddMMyyyyHHmmss").format(pesagem.getDataHora());
					this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
					
				}
				if(config.getInserirCodigoLote() == 1 && config.getInserirCodigoProduto() == 1 && config.getInserirDataHora() == 0){
					dadosPesagem = pesagem.getCodigoLote() + separador +
							pesagem.getProduto().getCodBarras() + separador +
							pesagem.getBruto() + separador +
							pesagem.getLiquido()+ separador +
							pesagem.getTaraBalanca();
					this.tipoGravacaoArquivo(dadosPesagem, config, sequencial);
				}
			}
		}
	}
	
	/**
	 * The target directory is the first line of CaminhoDiretórioTXT.txt, read from the working
	 * directory. Names are joined with the platform's separator. Both files are closed even when
	 * writing fails, and a failure is shown in a dialog.
	 */
	public void tipoGravacaoArquivo(String arquivoMontado, Configuracao config, int sequencial){
		/** 1 arquivo único, para todas as pesagens*/
		if(config.getDadosArquivoUnico() == 1){
			// If the path file is empty, readLine returns null and the toString call throws. That
			// exception, like a missing path file, is caught by the handler below and shown to the
			// user.
			try(FileReader lerArquivo = new FileReader("CaminhoDiretórioTXT.txt");
				BufferedReader lerArq = new BufferedReader(lerArquivo)){
				
				if(config.getDadosUltimaPesagem() == 1){
					// Opening with append set to false truncates Peso.txt, so the file holds only
					// the newest record.
					try(FileWriter escreverArquivo = new FileWriter(lerArq.readLine().toString()+File.separator+"Peso.txt",false);
						BufferedWriter escreverArq = new BufferedWriter(escreverArquivo)){
						escreverArq.write(arquivoMontado+"\r\n");
					}
				}
				
				if(config.getDadosUltimaPesagem() == 0){				
					// Opening with append set to true keeps earlier records; each ends in CRLF, so
					// the file has one record per line.
					try(FileWriter escreverArquivo = new FileWriter(lerArq.readLine().toString()+File.separator+"Peso.txt",true);
						BufferedWriter escreverArq = new BufferedWriter(escreverArquivo)){
						escreverArq.write(arquivoMontado+"\r\n");
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
				// The dialog has no parent window and is modal, so the calling thread waits until
				// the user closes it.
				JOptionPane.showMessageDialog(null, "Erro ao gravar a pesagem no arquivo texto: " + e, "Erro", JOptionPane.ERROR_MESSAGE);
			}
		}
		
		/** 0 um arquivo para cada operação*/
		if(config.getDadosArquivoUnico() == 0){
			try(FileReader lerArquivo = new FileReader("CaminhoDiretórioTXT.txt");
				BufferedReader lerArq = new BufferedReader(lerArquivo);
				FileWriter escreverArquivo = new FileWriter(lerArq.readLine().toString()+File.separator+"pesagem_"+codigoLote+"_"+sequencial+".txt");
				BufferedWriter escreverArq = new BufferedWriter(escreverArquivo)){
				// No line terminator is added here, unlike the shared file, because each of these
				// files holds a single record.
				escreverArq.write(arquivoMontado);
			}catch (Exception e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(null, "Erro ao gravar a pesagem no arquivo texto: " + e, "Erro", JOptionPane.ERROR_MESSAGE);
			}
		}
	}//fim tipoGravacao
}
