/*
 * Reads weight frames from a serial-port scale through the RXTX gnu.io API and writes the parsed
 * weight to a Swing text field. Setup runs obterIdDaPorta, then abrirPorta, then lerDados, which
 * registers this object as the port listener so the library calls serialEvent when data arrives.
 * fecharCom ends reading and closes the port. digitos selects the frame layout of the scale model,
 * and only models 0, 1, 3 and 5 are read. digitosBalanca, from the default Balanca, sets the
 * decimals shown, and most errors are reported in dialog boxes.
 */
package comm;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import model.facade.BalancaFacade;
import model.pojo.Balanca;

public class SerialCommLeituraOriginal implements Runnable, SerialPortEventListener {

	private String portaCom;
	private String localArquivo;
	private int velocidade,baudrate, timeout, digitos;
	public int nodeBytes;
	private CommPortIdentifier cp;
	private SerialPort porta;
	private InputStream entrada;
	private Thread threadLeitura;
	private boolean idPortaOk, portaOk, leitura;
	public boolean escrita;
	private String portaSerial, peso;
	private JTextField tfPesoBruto;
	private Double pesoTratadoDouble;
	private int pesoTratadoInt;
	private JTextField tfStatusPeso;
	private JButton btSalvar;
	private JTextField tfSequencia;
	int sequencia = 0;
	/**
	 * Decimal places used when formatting the weight. It stays 0 when no Balanca has padrao 1.
	 */
	private int digitosBalanca = 0;
	/**
	 * Loaded through BalancaFacade.listAll each time an instance is created, the no-argument
	 * constructor included.
	 */
	private ArrayList<Balanca> balancas   = BalancaFacade.listAll();
	private Double pesoTratado;
	/**
	 * True while mode 3 waits for the start byte. It is set false after a frame and back to true
	 * near the end of each pass.
	 */
	private boolean aguardaQuadro = true;
	/**
	 * volatile so that a write made by fecharCom on another thread is seen by the mode 3 wait
	 * loop.
	 */
	private volatile int leituraEncerrada = 0;
	private StringBuffer bufferLeitura;

	public SerialCommLeituraOriginal() {

	}

	/**
	 * Stores the port settings and target fields, then scans balancas. The last one with padrao 1
	 * supplies the decimal places.
	 */
	public SerialCommLeituraOriginal(String portaSerial, int baudrate, int timeout, int digitos, JTextField tfPesoBruto, JTextField tfStatusPeso, JButton btSalvar, JTextField tfSequencia) {

		this.portaSerial = portaSerial;
		this.baudrate = baudrate;
		this.timeout = timeout;
		this.digitos = digitos;
		this.tfPesoBruto = tfPesoBruto;
		this.tfStatusPeso = tfStatusPeso;
		this.btSalvar = btSalvar;
		this.tfSequencia = tfSequencia;

		Balanca balanca = new Balanca();
		for (int i = 0; i <= balancas.size() - 1; i++) {
			balanca = balancas.get(i);
			if (balanca.getPadrao() == 1) {
				digitosBalanca = balanca.getCasaDecimal();
			}
		}

	}

	public String getPortaCom() {
		return portaCom;
	}

	public void setPortaCom(String portaCom) {
		this.portaCom = portaCom;
	}

	public String getLocalArquivo() {
		return localArquivo;
	}

	public void setLocalArquivo(String localArquivo) {
		this.localArquivo = localArquivo;
	}

	public int getVelocidade() {
		return velocidade;
	}

	public void setVelocidade(int velocidade) {
		this.velocidade = velocidade;
	}

	public void setPeso(String peso) {
		this.peso = peso;
	}

	public String getPeso() {
		return peso;
	}

	public int getDigitos() {
		return digitos;
	}

	public void setDigitos(int digitos) {
		this.digitos = digitos;
	}

	public String obterPorta() {

		return portaSerial;

	}

	public int obterBaudrate() {

		return baudrate;

	}

	/**
	 * While escrita is true, lerDados does nothing, since its write branch is empty. escrita
	 * starts false.
	 */
	public void habilitarEscrita() {
		escrita = true;
		leitura = false;
	}

	public void habilitarLeitura() {
		escrita = false;
		leitura = true;
	}

	/**
	 * Resolves the port name into cp for abrirPorta. A failed lookup shows a dialog and leaves
	 * idPortaOk false.
	 */
	public void obterIdDaPorta() {

		try {

			cp = CommPortIdentifier.getPortIdentifier(portaSerial);
			if (cp == null) {

				JOptionPane.showMessageDialog(null, "Erro na Porta Serial!", "Erro", JOptionPane.ERROR_MESSAGE);
				idPortaOk = false;
			}

			idPortaOk = true;

		} catch (Exception e) {

			JOptionPane.showMessageDialog(null, "Erro obtendo ID da porta: Porta COM informada não existe\n Verifique as configurações da balança.", "Erro", JOptionPane.ERROR_MESSAGE);
			idPortaOk = false;

		}

	}

	/**
	 * Opens the port with timeout in milliseconds, then sets 8 data bits, 1 stop bit, no parity
	 * and no flow control. portaOk ends true only when both the open and the setup succeed.
	 */
	public void abrirPorta() {

		try {

			// cria a conexão com a porta
			porta = (SerialPort) cp.open("SerialCommLeitura", timeout);
			portaOk = true;
			porta.setSerialPortParams(baudrate, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
			porta.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);

		} catch ( Exception e) {
			portaOk = false;
			JOptionPane.showMessageDialog(null, "Erro abrindo comunicação: Não foi possível abrir a Porta COM.", "Erro", JOptionPane.ERROR_MESSAGE);

		}

	}

	/**
	 * Needs a port opened by abrirPorta. It takes the stream that serialEvent reads, adds this
	 * object as the only listener, turns on data-available events and starts a thread on run.
	 */
	public void lerDados() {

		if (escrita) {
			// é caso de escrita

		} else {
			// é caso de leitura

			try {
				entrada = porta.getInputStream();
			} catch ( Exception e) {
				JOptionPane.showMessageDialog(null, "Erro de stream: Porta COM informada não existe.", "Erro", JOptionPane.ERROR_MESSAGE);
			}

			try {
				porta.addEventListener(this);
			} catch ( Exception e) {
				JOptionPane.showMessageDialog(null, "Erro de listener: " + e, "Erro", JOptionPane.ERROR_MESSAGE);
			}

			porta.notifyOnDataAvailable(true);

			try {
				threadLeitura = new Thread(this);
				threadLeitura.start();
			} catch ( Exception e) {
				JOptionPane.showMessageDialog(null, "Erro de Thead: " + e, "Erro", JOptionPane.ERROR_MESSAGE);
			}

		}

	}

	/**
	 * Only sleeps 500 ms. All reading happens in serialEvent.
	 */
	public void run() {
		try {
			Thread.sleep(500);
		} catch ( Exception e) {
			JOptionPane.showMessageDialog(null, "Erro de Thread: \n Cancele a pesagem e reinicie novamente." + e, "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * leituraEncerrada = 1 ends the digitos 3 wait loop for good. close is skipped when the port
	 * was never opened.
	 */
	public void fecharCom(){
		
		
		leituraEncerrada = 1;
		try {
			if(porta != null){
				porta.close();
			}
			
		}catch(Exception e){
			JOptionPane.showMessageDialog(null,"Erro ao fechar a porta Com: " + e, "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Each pass reads one frame, parses it and writes it to tfPesoBruto. The loop ends when read
	 * returns -1 or fails, when a pass reads no frame, or when digitos is invalid.
	 */
	public void serialEvent(SerialPortEvent ev) {

		// novoDado holds the last byte read, or -1 at the end of the stream.
		int novoDado=0, contador=0;

		switch (ev.getEventType()) {

		case SerialPortEvent.DATA_AVAILABLE:
			
			
			// A fresh buffer for each event, emptied at the end of each pass.
			bufferLeitura = new StringBuffer();
			
			
			while (novoDado != -1) {

				if (digitos == 0) { // Toledo Prix 3

					try {
						
						novoDado = entrada.read();
						
						if (novoDado == -1) {
							break;}
						
						// After a '@', 'D' or 'F' marker, the marker is dropped and the next 7
						// bytes are kept. Any other byte leaves the buffer empty.
						if ((char)novoDado == '@' || (char)novoDado == 'D' || (char)novoDado == 'F'){
							for (contador = 0; contador < 7; contador++){
								novoDado = entrada.read();
								bufferLeitura.append((char)novoDado);}
							}
					}catch (IOException ioe) {
						
						
						// A read failure shows a dialog and ends the loop for this event.
						JOptionPane.showMessageDialog(null, "Erro de leitura serial: " + ioe, "Erro", JOptionPane.ERROR_MESSAGE);
						break;
					}
				}

				if (digitos == 1) { // KABO
					
					try {
						novoDado = entrada.read();
						
						if (novoDado == -1) {
							break;}
						
						// Same markers as model 0, but the 8 bytes after the marker are kept.
						if ((char)novoDado == '@' || (char)novoDado == 'D' || (char)novoDado == 'F'){
							
							for (contador = 0; contador < 8; contador++){
								novoDado = entrada.read();
								bufferLeitura.append((char)novoDado);}
							}
						
					}catch (IOException ioe) {
						
						
						JOptionPane.showMessageDialog(null, "Erro de leitura serial: " + ioe, "Erro", JOptionPane.ERROR_MESSAGE);
						break;

					}
				}


				if (digitos == 3) { // Toledo old

					try {
						while (aguardaQuadro && leituraEncerrada == 0 && novoDado != -1) {

							// Byte 2 starts a frame, and the 9 bytes after it are kept. The end of the
							// stream (-1) ends the wait.
							novoDado = entrada.read();
							if (novoDado == 2) {

								
								for (contador=0; contador<=8; contador++){
									
									novoDado = entrada.read();
									bufferLeitura.append((char) novoDado);
									System.out.println(bufferLeitura.toString());

								}
								aguardaQuadro = false;
							}

						}

					} catch (IOException e) {
						e.printStackTrace();
						break;
					}
				}

				if (digitos == 5) { // Toledo Display remoto

					try {

						novoDado = entrada.read();

						// Only byte 2 starts a frame. The next 8 bytes are kept whole and later
						// parsed as one number.
						if (novoDado == 2) {

							for (int i = 0; i < 8; i++) {

								novoDado = entrada.read();

								if (novoDado == 32) {

									System.out.println("Achei um espaço :P");

								}

								bufferLeitura.append((char) novoDado);
							}
						}

					}catch (IOException ioe) {
						
						
						JOptionPane.showMessageDialog(null, "Erro de leitura serial: " + ioe, "Erro", JOptionPane.ERROR_MESSAGE);
						break;
					}}

				// Only 0, 1, 3 and 5 read here. Any other model is shown as invalid once, and the
				// port stops notifying until lerDados runs again.
				if (digitos != 0 && digitos != 1 && digitos != 3 && digitos != 5) {
					JOptionPane.showMessageDialog(null, "Configuração de comunicação serial inválida!", "Erro", JOptionPane.ERROR_MESSAGE);
					porta.notifyOnDataAvailable(false);
					break;
				}
				
				aguardaQuadro = true;
				// A byte that starts no frame, the end of the stream or a closed port leaves the
				// buffer empty: there is nothing to parse, and the pass ends.
				if (bufferLeitura.length() == 0) {
					break;
				}
				// Parses the frame just read, from index 4 on.
				if(digitos == 3){
					pesoTratado = Double.parseDouble(bufferLeitura.toString().substring(4));
				}
				if(digitos == 5){
					System.out.println("A opção seleciona é Display Remoto ");
					// Leading and trailing spaces in the frame do no harm, because
					// Double.parseDouble trims them.
					pesoTratado = Double.parseDouble(bufferLeitura.toString());
				}
				if(digitos == 1 || digitos == 0){
					pesoTratado = Double.parseDouble(bufferLeitura.toString());
					
				}
				System.out.println("Peso Tratado: "+pesoTratado);
				// Example: with digitosBalanca 2 and pesoTratado 7.0 the field shows "7.00". The
				// replace turns a comma decimal separator from the default locale into a point.
				tfPesoBruto.setText(String.format("%." + digitosBalanca + "f", pesoTratado).replace(",", "."));
				System.out.println("Peso Visor: "+ String.format("%." + digitosBalanca + "f", pesoTratado).replace(",", "."));
				tfPesoBruto.transferFocus();
				tfPesoBruto.requestFocus();
				
				bufferLeitura.setLength(0);
				
				
				}

			break;
	
	}
}

	/**
	 * Returns s with every occurrence of c removed. Example: removeChar("1.250", '.') gives
	 * "1250", and an empty s gives "".
	 */
	public static String removeChar(String s, char c) {
		String r = "";
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) != c)
				r += s.charAt(i);
		}
		return r;
	}

}
