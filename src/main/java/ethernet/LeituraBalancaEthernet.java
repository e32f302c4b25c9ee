package ethernet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.Objects;

import javax.swing.JOptionPane;

public class LeituraBalancaEthernet {

    private final int portaBalanca;
    private final String ipBalanca;
    private InputStreamReader entrada;
    private BufferedReader dadosBalanca;
    private Socket socketBalanca;
    private String pesoBalanca;
    private boolean stop = true;

    /**
     * On failure socketBalanca stays null and only a dialog is shown; lerPeso then returns an
     * empty string.
     */
    public LeituraBalancaEthernet(int portaBalanca, String ipBalanca) {
        this.portaBalanca = portaBalanca;
        this.ipBalanca = ipBalanca;
        try {
            this.socketBalanca = new Socket(ipBalanca, portaBalanca);
        } catch (IOException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Falha na conexão com a balança via TCP!");
        }
    }

    /**
     * @return the pesoBalanca
     */
    public String getPesoBalanca() {
        return pesoBalanca;
    }

    /**
     * @param pesoBalanca the pesoBalanca to set
     */
    public void setPesoBalanca(String pesoBalanca) {
        this.pesoBalanca = pesoBalanca;
    }

    public String lerPeso() {
        String saida = "";

        StringBuilder peso = new StringBuilder();
        try {
            // The loop body runs once: stop is cleared after the first line, so a later call, or one
            // with no connection, skips the loop and returns an empty string.
            while (stop && socketBalanca != null) {
                entrada = new InputStreamReader(socketBalanca.getInputStream());
                if (entrada != null) {
                    dadosBalanca = new BufferedReader(entrada);
                    // If the stream ends before any line, readLine gives null and nothing is
                    // appended.
                    peso.append(Objects.toString(dadosBalanca.readLine(), ""));
                    saida = peso.toString();
                    System.out.println("Saída para a tela de pesagem: " + saida);
                    stop = false;
                    // The socket is closed after one reading, so each new reading needs a new
                    // instance.
                    entrada.close();
                    socketBalanca.close();
                } else {
                    saida = "Vazio!";
                }

            }
        } catch (IOException ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(null, "Falha na leitura de dados da balança!");
            try {
                socketBalanca.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return saida;
    }

}
