/*
 * Static factory methods supply the shared user-interface values: fonts, fixed option lists and
 * Swing MaskFormatter objects for formatted input fields. Every call builds and returns a new
 * object, and the class keeps no state between calls. A bad mask pattern is logged through
 * StandardLogger and then rethrown as the unchecked StandardException.
 */
package gui;

import java.awt.Font;
import java.text.ParseException;

import javax.swing.text.MaskFormatter;

import standard.StandardException;
import standard.StandardLogger;

/**
 * Classe que centraliza as constantes generalizadas para utilização em todo o
 * sistema.
 *
 */
public class Constantes {

    /**
     * Fonte padrão, tamanho 10.
     *
     * @return Fonte padrão.
     */
    public static Font getFontePadrao() {
        // A new Font is built on each call; "Dialog" is a Java logical font name that the runtime
        // maps to an installed platform font.
        return new Font("Dialog", Font.PLAIN, 10);
    }

    /**
     * Fonte padrão, tamanho 9.
     *
     * @return Fonte padrão.
     */
    public static Font getFontePadrao2() {
        return new Font("Dialog", Font.PLAIN, 9);
    }

    /**
     * Fonte em negrito, tamanho 10.
     *
     * @return Fonte em negrito.
     */
    public static Font getFonteNegrito() {
        return new Font("Dialog", Font.BOLD, 10);
    }
    
    /**
     * Fonte em negrito, tamanho 14.
     * 
     * @return Fonte em negrito.
     */
    public static Font getFonteNegrito14(){
        return new Font("Dialog", Font.BOLD, 14);
    }

    /**
     * Lista dos estados brasileiros.
     *
     * @return Lista dos estados brasileiros.
     */
    public static String[] getEstados() {
        // The array is filled fresh on each call, so a caller that sorts or edits the result does
        // not change what later calls return; it holds 27 two-letter entries at indexes 0 through
        // 26.
        String[] s = new String[27];
        s[0] = "AC";
        s[1] = "AL";
        s[2] = "AP";
        s[3] = "AM";
        s[4] = "BA";
        s[5] = "CE";
        s[6] = "DF";
        s[7] = "ES";
        s[8] = "GO";
        s[9] = "MA";
        s[10] = "MT";
        s[11] = "MS";
        s[12] = "MG";
        s[13] = "PA";
        s[14] = "PB";
        s[15] = "PR";
        s[16] = "PE";
        s[17] = "PI";
        s[18] = "RJ";
        s[19] = "RN";
        s[20] = "RS";
        s[21] = "RO";
        s[22] = "RR";
        s[23] = "SC";
        s[24] = "SP";
        s[25] = "SE";
        s[26] = "TO";
        return s;
    }

    /**
     * Lista de classificação.
     *
     * @return Lista de classificação.
     */
    public static String[] getClassificao() {
        // Two fixed entries, returned in a new array each call.
        String[] c = new String[2];
        c[0] = "CLIENTE";
        c[1] = "FORNECEDOR";

        return c;
    }

    /**
     * Lista de Modelos de balanças suportadas.
     *
     * @return Lista de Modelos de balanças suportadas.
     */
    public static String[] getDigitos() {
        // Eleven display names are built into a new array on each call; the order here is the
        // order callers receive.
        String[] m = new String[11];
        m[0] = "DG-n 5 Dígitos";
        m[1] = "DG-n 6 Dígitos";
        m[2] = "Digi-Tron Isis";
        m[3] = "9091";
        m[4] = "Saturno SBR";
        m[5] = "Alfa 3103C";
        m[6] = "DG-n T2";
        m[7] = "8530";
        m[8] = "8540";
        m[9] = "Filizola ID1";
        m[10] = "Display Remoto";
        return m;
    }

    /**
     * Lista de velocidades de comunicação para a balança
     *
     * @return Lista de velocidades de comunicação para a balança
     */
    public static String[] getVelocidade() {
        // Rates are returned as strings, so a caller needing a number must parse them, for example
        // Integer.parseInt("9600") gives 9600.
        String[] v = new String[5];
        v[0] = "19200";
        v[1] = "9600";
        v[2] = "4800";
        v[3] = "2400";
        v[4] = "1200";
        return v;
    }

    /**
     * Vetor com números de casas decimais.
     *
     * @return Vetor com números de casas decimais.
     */
    public static String[] getCasaDecimal() {
        // Entries are the strings "0" through "4", in that order.
        String[] cd = new String[5];
        cd[0] = "0";
        cd[1] = "1";
        cd[2] = "2";
        cd[3] = "3";
        cd[4] = "4";
        return cd;
    }

    /**
     * The pattern uses MaskFormatter syntax, where # takes a digit and A takes a letter or digit;
     * an invalid pattern raises the checked ParseException, which is wrapped in StandardException
     * so callers need no try block.
     */
    public static MaskFormatter getMascara(String mascara) {
        try {
            return new MaskFormatter(mascara);
        } catch (ParseException e) {
            StandardLogger.getInstance().getLogger().error("Erro ao criar uma máscara", e);
            throw new StandardException("Erro ao criar uma máscara", e);
        }
    }

    public static MaskFormatter getMascaraCep() {
        try {
            // Eight # positions take eight digits, so input 12345678 is shown as 12.345-678.
            MaskFormatter m = new MaskFormatter("##.###-###");
            // Limits accepted characters to the ten decimal digits.
            m.setValidCharacters("0123456789");
            return m;
        } catch (ParseException e) {
            StandardLogger.getInstance().getLogger().error("Erro ao criar uma máscara de CEP", e);
            throw new StandardException("Erro ao criar uma máscara de CEP", e);
        }
    }

    public static MaskFormatter getMascaraCpf() {
        try {
            // Eleven digits fill the mask, so 12345678901 is shown as 123.456.789-01.
            MaskFormatter m = new MaskFormatter("###.###.###-##");
            m.setValidCharacters("0123456789");
            return m;
        } catch (ParseException e) {
            StandardLogger.getInstance().getLogger().error("Erro ao criar uma máscara de CEP", e);
            throw new StandardException("Erro ao criar uma máscara de CEP", e);
        }
    }

    public static MaskFormatter getMascaraCnpj() {
        try {
            // Fourteen digits fill the mask, so 12345678000190 is shown as 12.345.678/0001-90.
            MaskFormatter m = new MaskFormatter("##.###.###/####-##");
            m.setValidCharacters("0123456789");
            return m;
        } catch (ParseException e) {
            StandardLogger.getInstance().getLogger().error("Erro ao criar uma máscara de CEP", e);
            throw new StandardException("Erro ao criar uma máscara de CEP", e);
        }
    }

    public static MaskFormatter getMascaraRg() {
        try {
            // Eleven A positions accept letters or digits with no separators, and no
            // valid-character limit is set here, unlike the digit-only masks.
            MaskFormatter m = new MaskFormatter("AAAAAAAAAAA");
            // Positions the user has not filled are displayed as spaces.
            m.setPlaceholderCharacter(' ');
            return m;
        } catch (ParseException e) {
            StandardLogger.getInstance().getLogger().error("Erro ao criar uma máscara de RG", e);
            throw new StandardException("Erro ao criar uma máscara de RG", e);
        }
    }

    public static MaskFormatter getMascaraTelefone() {
        try {
            // Ten digits fill the mask, so 1123456789 is shown as (11) 2345-6789.
            MaskFormatter m = new MaskFormatter("(##) ####-####");
            m.setValidCharacters("0123456789");
            return m;
        } catch (ParseException e) {
            StandardLogger.getInstance().getLogger().error("Erro ao criar uma máscara de CEP", e);
            throw new StandardException("Erro ao criar uma máscara de CEP", e);
        }
    }

}
