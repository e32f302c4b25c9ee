/*
 * Reads weight frames from a serial-port scale through the RXTX gnu.io API and shows the parsed
 * weight in Swing text fields, and for some models the tare too. The caller resolves the port with
 * obterIdDaPorta, opens it with abrirPorta, then calls lerDados, which registers this object as
 * the port listener so the library calls serialEvent when data arrives. The digitos field picks
 * the frame layout of the scale model. digitosBalanca, taken from the default Balanca at
 * construction, sets how many decimals are shown. fecharCom sets the flags that stop the read
 * loops and closes the port.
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

public class SerialCommLeitura implements Runnable, SerialPortEventListener {

	private String portaCom;
	private String localArquivo;
	/**
	 * digitos selects the model's frame layout (0 to 6), not a digit count. abrirPorta uses
	 * baudrate, not velocidade.
	 */
	private int velocidade, baudrate, timeout, digitos;
	public int nodeBytes;
	private CommPortIdentifier cp;
	private SerialPort porta;
	private InputStream entrada;
	private Thread threadLeitura;
	private boolean idPortaOk, portaOk, leitura;
	public boolean escrita;
	private String portaSerial, peso;
	private JTextField tfPesoBruto,tfTara;
	private Double pesoTratadoDouble;
	private int pesoTratadoInt;
	private JTextField tfStatusPeso;
	private JButton btSalvar;
	private JTextField tfSequencia;
	int sequencia = 0;
	/**
	 * Decimal places used when formatting weights. It stays 0 when no Balanca has padrao 1.
	 */
	private int digitosBalanca = 0;
	/**
	 * Loaded through BalancaFacade.listAll each time an instance is created, before any
	 * constructor body runs, the no-argument one included.
	 */
	private ArrayList<Balanca> balancas   = BalancaFacade.listAll();
	private Double pesoTratado;
	/**
	 * True while mode 3 waits for the start byte. It is set false once a frame is read and set
	 * back to true near the end of each pass.
	 */
	private boolean aguardaQuadro = true;
	/**
	 * volatile so that a write made by fecharCom on another thread is seen by the mode 3 wait
	 * loop.
	 */
	private volatile int leituraEncerrada = 0;
	private StringBuffer bufferLeitura;
	/**
	 * Net weight kept from a mode 0 'E' frame until a tare frame adds it to the tare. It is reset
	 * to 0 after that, and also after each mode 6 frame.
	 */
	private double pesoLiquido;
	/**
	 * volatile for the same reason as leituraEncerrada: fecharCom clears it from outside the
	 * listener thread.
	 */
	private volatile boolean portaComAberta = true;

	public SerialCommLeitura() {

	}

	/**
	 * Stores the port settings and the fields to fill, then scans balancas. When several have
	 * padrao 1, the last one's casaDecimal wins.
	 */
	public SerialCommLeitura(String portaSerial, int baudrate, int timeout, int digitos, JTextField tfPesoBruto, JTextField tfStatusPeso, JButton btSalvar, JTextField tfSequencia, JTextField tfTara) {

		this.portaSerial = portaSerial;
		this.baudrate = baudrate;
		this.timeout = timeout;
		this.digitos = digitos;
		this.tfPesoBruto = tfPesoBruto;
		this.tfStatusPeso = tfStatusPeso;
		this.btSalvar = btSalvar;
		this.tfSequencia = tfSequencia;
		this.tfTara = tfTara;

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
	 * starts false, so reading works without calling habilitarLeitura.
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
	 * Must run before abrirPorta, which opens the port through cp.
	 */
	public void obterIdDaPorta() {

		try {

			cp = CommPortIdentifier.getPortIdentifier(portaSerial);
			if (cp == null) {
				System.out.println("Erro na Porta Serial!");
				idPortaOk = false;
			}

			idPortaOk = true;

		} catch (Exception e) {

			idPortaOk = false;
			e.printStackTrace();

		}

	}

	/**
	 * Opens the port under the owner name with timeout in milliseconds, then sets 8 data bits, 1
	 * stop bit, no parity and no flow control at baudrate. portaOk ends true only when both the
	 * open and the setup succeed, because a setup exception reaches the catch.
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
	 * object as the listener (RXTX allows one per port), turns on data-available events, and
	 * starts a thread on run.
	 */
	public void lerDados() {

		if (escrita) {

			// é caso de escrita

		} else {

			// é caso de leitura

			try {
				
				entrada = porta.getInputStream();
				
			} catch ( Exception e) {
				e.printStackTrace();
			}

			try {
				
				porta.addEventListener(this);

			} catch ( Exception e) {

				e.printStackTrace();

			}

			// Without this the port raises no DATA_AVAILABLE events, so serialEvent never reads.
			porta.notifyOnDataAvailable(true);

			try {
				
				threadLeitura = new Thread(this);
				threadLeitura.start();

			} catch ( Exception e) {
				e.printStackTrace();
			}

			
		}

	}
	
	

	/**
	 * Only sleeps 500 ms and returns. All reading happens in serialEvent on the library's event
	 * thread.
	 */
	public void run() {
		
		try {
			
			Thread.sleep(500);
			
		} catch ( Exception e) {
			
			JOptionPane.showMessageDialog(null, "Erro de Thread: \n Cancele a pesagem e reinicie novamente." + e, "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * leituraEncerrada = 1 ends the digitos 3 wait loop, and nothing sets it back to 0.
	 * portaComAberta = false makes the serialEvent loop break on its next pass.
	 */
	public void fecharCom(){
		
		leituraEncerrada = 1;
		try {
			portaComAberta = false;
			porta.close();
		}catch(Exception e){
			JOptionPane.showMessageDialog(null,"Erro ao fechar a porta Com: " + e, "Erro", JOptionPane.ERROR_MESSAGE);
		}
	}
	/**
	 * Loops until read returns -1, the port is closed or digitos is invalid. The buffer is emptied
	 * at the end of each pass, so each pass parses only the bytes read in that pass.
	 */
	public void serialEvent(SerialPortEvent ev) {

		// novoDado holds the last byte read, or -1 at the end of the stream, and the outer loop
		// runs until it is -1.
		int novoDado=0, contador=0;

		switch (ev.getEventType()) {

		case SerialPortEvent.DATA_AVAILABLE:
			
			// A fresh buffer for each event, shared by every pass of the loop below.
			bufferLeitura = new StringBuffer();
			
			while (novoDado != -1) {
				
				// The flag is set back to true on the way out, so the next event can run its loop
				// again.
				if (portaComAberta == false){
					portaComAberta = true;
					break;
				}

				if (digitos == 0) { // Toledo Prix 3
					
					try {
						
						novoDado = entrada.read();

						if (novoDado == -1) {
							break;
						}
						
						// After a '@', 'D' or 'F' marker, the marker is dropped and the next 7
						// bytes are kept. After 'E', the marker and 15 more bytes are kept, 16
						// chars in all. Any other byte adds nothing.
						if ((char)novoDado == '@' || (char)novoDado == 'D' || (char)novoDado == 'F'){
							
							for (contador = 0; contador < 7; contador++){
								novoDado = entrada.read();
								bufferLeitura.append((char)novoDado);
							}
							
						}else if((char)novoDado == 'E'){
							
							bufferLeitura.append((char)novoDado);
							for (contador = 0; contador < 15; contador++){
								novoDado = entrada.read();
								bufferLeitura.append((char)novoDado);
							}
						}
						
						
						
					}catch (IOException ioe) {
						
						ioe.printStackTrace();
					
					}
					
				}
				
				if (digitos == 1) { // KABO
					
					try {
						
						novoDado = entrada.read();

						// Collects bytes up to a CR (13), which is not kept, or up to the end of
						// the stream.
						while (novoDado != 13 && novoDado != -1) {
							
									bufferLeitura.append((char) novoDado);
									novoDado = entrada.read();

						}
					}catch (IOException ioe) {
						
						ioe.printStackTrace();

					}
				}
								
				
				if (digitos == 2) {		//Toledo Prix4 Major
					
					// Makes up to 9 reads looking for a marker, which is dropped, then keeps the 7
					// bytes after it. The inner loop shares contador, so after a frame it stands
					// at 7 and the outer loop makes at most one more read.
					for (contador = 0; contador<9; contador++){
						
						try {
							
							novoDado = entrada.read();
							
							if (novoDado == -1) {
								break;
							}
							
							if ((char)novoDado == '@' || (char)novoDado == 'D' || (char)novoDado == 'F' || (char)novoDado == 'E'){
								
								for (contador = 0; contador < 7; contador++){
									novoDado = entrada.read();
									bufferLeitura.append((char)novoDado);
								}
							}
							
						}catch (IOException ioe) {
							
							ioe.printStackTrace();
							
						}
					}
					
				}


				if (digitos == 3) { // Toledo old

					try {
						// Skips bytes until one equal to 2 arrives, then keeps the next 9 bytes. The end
						// of the stream (-1) ends the wait.
						while (aguardaQuadro && leituraEncerrada == 0 && novoDado != -1) {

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
					}
				}

				
				if (digitos == 4) {	// Modelo HT-150 Nautech
					
					
					// Makes up to 12 reads. A space is stored as '0', and CR and LF get an 'I' or
					// an 'F' appended before them.
					for (contador=0; contador<=11; contador++){

						try {
							
							novoDado = entrada.read();
							
							if (novoDado == -1) {
								break;
							}
							
							if ('\r' == (char) novoDado)

								bufferLeitura.append("I");

							if ('\n' == (char) novoDado)

								bufferLeitura.append("F");

							if ('L' == (char) novoDado)

								bufferLeitura.append("0");

							if ('B' == (char) novoDado)

								bufferLeitura.append("0");

							if ('_' == (char) novoDado)

								bufferLeitura.append("0");

							if (' ' == (char) novoDado)

								bufferLeitura.append("0");

							else

							bufferLeitura.append((char) novoDado);

						}catch (IOException ioe) {
							
							ioe.printStackTrace();
							
						}
					
					}
				}


				if (digitos == 5) { // Toledo Display remoto

				
					// Keeps the next 21 bytes as they come. Parsing later uses only the chars at
					// indexes 4 to 8.
					for (contador=0; contador<21; contador++){
				
						try {
							
							novoDado = entrada.read();

							if (novoDado == -1) {
								break;
							}
							
							bufferLeitura.append((char) novoDado);

						}catch (IOException ioe) {
							
							ioe.printStackTrace();
							
						}
						
					}
				}

				// An invalid model reads nothing: the error is shown once and the port stops
				// notifying until lerDados runs again.
				if (digitos != 0 && digitos != 1 && digitos != 2 && digitos != 3 && digitos != 4 && digitos != 5&& digitos != 6) {
					JOptionPane.showMessageDialog(null, "Configuração de comunicação serial inválida!", "Erro", JOptionPane.ERROR_MESSAGE);
					porta.notifyOnDataAvailable(false);
					break;
				}
				
				aguardaQuadro = true;
				if(digitos == 3){
					// digitos 3 and 5 parse the frame just read: for 3 from index 4 on, for 5 the
					// 5 chars at indexes 4 to 8.
					pesoTratado = Double.parseDouble(bufferLeitura.toString().substring(4));
				}
				if(digitos == 5){
					pesoTratado = Double.parseDouble(bufferLeitura.toString().substring(4,9));
				}
				// digitos 4 parses the frame without its 'I' (CR) and 'F' (LF) marks.
				if(digitos == 4){
					// CR and LF bytes left at either end do no harm, because Double.parseDouble
					// trims whitespace.
					pesoTratado = Double.parseDouble(bufferLeitura.toString().replace("I", "").replace("F", ""));
				}
				if(digitos == 3 || digitos == 4 || digitos == 5){
					// Example: with digitosBalanca 2 and pesoTratado 12.5 the format gives
					// "12.50". The replace turns a comma decimal separator from the default locale
					// into a point.
					tfPesoBruto.setText(String.format("%." + digitosBalanca + "f", pesoTratado).replace(",", "."));
					tfPesoBruto.transferFocus();
					tfPesoBruto.requestFocus();
				}
				if(digitos == 1 || digitos == 0 || digitos == 2){
					System.out.println("Buffer: " + bufferLeitura.toString().trim() + " - "+ bufferLeitura.toString().trim().length());
					String quadro = bufferLeitura.toString();
				
					
					// An 'E' frame, with 'E' read as '0', only stores the net weight. A later
					// frame holding a space is a tare: its spaces become '0', it fills tfTara, and
					// it is added to the stored net weight for tfPesoBruto. Example: net 10.0,
					// then tare 1.5, shows 1.50 and 11.50 with 2 decimals.
					if(quadro.contains("E")){
						System.out.println("Encontrou peso com tara... "+quadro);
						pesoLiquido = Double.parseDouble(quadro.replace("E", "0"));
						System.out.println("PL:"+pesoLiquido);
					}else if(quadro.contains(" ")){
						System.out.println("ENTROU no IF ELSE da TARA");
						pesoTratado = Double.parseDouble(bufferLeitura.toString().replace(" ", "0"));
						System.out.println("Tara Tratada: "+pesoTratado);
						tfTara.setText(String.format("%." + digitosBalanca + "f", pesoTratado).replace(",", "."));
						double pesoBruto = pesoTratado+pesoLiquido;
						tfPesoBruto.setText(String.format("%." + digitosBalanca + "f", pesoBruto).replace(",", "."));
						tfPesoBruto.transferFocus();
						tfPesoBruto.requestFocus();
						pesoLiquido = 0;
					}
					else if(quadro.contains("D") || quadro.contains("@") || quadro.contains("F") || quadro.contains("E")){
						System.out.println("ENTROU no IF ELSE do PESO BRUTO");
						if(quadro.contains("D")){
							pesoTratado = Double.parseDouble(bufferLeitura.toString().replace("D", "0"));
						}
						if(quadro.contains("@")){
							pesoTratado = Double.parseDouble(bufferLeitura.toString().replace("@", "0"));
						}
						if(quadro.contains("F")){
							pesoTratado = Double.parseDouble(bufferLeitura.toString().replace("F", "0"));
						}
						if(quadro.contains("E")){
							pesoTratado = Double.parseDouble(bufferLeitura.toString().replace("E", "0"));
						}
						System.out.println("Peso Bruto Tratado: "+pesoTratado);
						tfPesoBruto.setText(String.format("%." + digitosBalanca + "f", pesoTratado).replace(",", "."));
						System.out.println("Peso Visor: "+ String.format("%." + digitosBalanca + "f", pesoTratado).replace(",", "."));
						tfPesoBruto.transferFocus();
						tfPesoBruto.requestFocus();
					}
					
				}

				// Skips bytes up to 'E' (or the end of the stream), then keeps 17 bytes holding peso
				// and tara split by a space. Example: "10.00 1.50" gives tara 1.5 and bruto 11.5.
				if(digitos == 6){
					
					
					int i;
					
					try {
						novoDado = entrada.read();
						while(novoDado != -1 && (char)novoDado != 'E'){
							novoDado = entrada.read();
						}
						
						for(i=0; i<17;i++){
							novoDado = entrada.read();
							bufferLeitura.append((char) novoDado);
					}
						
					Double peso;
					Double tara;
					// The trimmed frame must hold peso and tara separated by one space. A parse or
					// index error lands in the catch below, which prints it, and neither field is
					// changed.
					peso = Double.parseDouble(bufferLeitura.toString().trim().split(" ")[0]);
					tara = Double.parseDouble(bufferLeitura.toString().trim().split(" ")[1]);
					System.out.println("Peso: " + bufferLeitura.toString().trim().split(" ")[0]);
					System.out.println("Tara: "+ bufferLeitura.toString().trim().split(" ")[1]);
					System.out.println("Tara double" +tara);
					System.out.println("Peso double" +peso);
					tfTara.setText(String.format("%." + digitosBalanca + "f", tara).replace(",", "."));
					double pesoBruto = peso+tara;
					tfPesoBruto.setText(String.format("%." + digitosBalanca + "f", pesoBruto).replace(",", "."));
					tfPesoBruto.transferFocus();
					tfPesoBruto.requestFocus();
					pesoLiquido = 0;
					
					}catch(Exception eex){
						eex.printStackTrace();
					}
					
				}
				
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
