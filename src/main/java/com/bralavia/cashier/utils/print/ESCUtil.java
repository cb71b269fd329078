package com.bralavia.cashier.utils.print;

import java.nio.charset.Charset;

/**
 * ESC/POS commands for the receipt printer, each as the bytes to send.
 */
public class ESCUtil {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte LF = 0x0A;

    /**
     * ESC a 1: centre the following lines.
     */
    public static byte[] alignCenter() {
        return new byte[]{ESC, 'a', 1};
    }

    /**
     * ESC a 0: left-align the following lines.
     */
    public static byte[] alignLeft() {
        return new byte[]{ESC, 'a', 0};
    }

    /**
     * GS ! n: character size. 0 is normal, 1 double width, 2 double height, 3 double width and height.
     */
    public static byte[] setTextSize(int size) {
        return new byte[]{GS, '!', (byte) (((size & 1) << 4) | ((size & 2) >> 1))};
    }

    /**
     * One line feed per line; 0 lines gives no bytes.
     */
    public static byte[] nextLine(int lineNum) {
        byte[] result = new byte[lineNum];
        for (int i = 0; i < lineNum; i++) {
            result[i] = LF;
        }
        return result;
    }

    /**
     * GS V 1: partial cut.
     */
    public static byte[] cutter() {
        return new byte[]{GS, 'V', 1};
    }

    /**
     * QR code of the text (GS ( k): module size in dots (1-16), error level 0-3 (L, M, Q, H),
     * store the data, then print it.
     */
    public static byte[] getPrintQRCode(String code, int moduleSize, int errorLevel) {
        byte[] data = code.getBytes(Charset.forName("GBK"));
        int storeLen = data.length + 3;
        byte[] head = {
                GS, '(', 'k', 3, 0, '1', 'C', (byte) moduleSize,
                GS, '(', 'k', 3, 0, '1', 'E', (byte) (48 + errorLevel),
                GS, '(', 'k', (byte) storeLen, (byte) (storeLen >> 8), '1', 'P', '0'};
        byte[] print = {GS, '(', 'k', 3, 0, '1', 'Q', '0'};
        byte[] result = new byte[head.length + data.length + print.length];
        System.arraycopy(head, 0, result, 0, head.length);
        System.arraycopy(data, 0, result, head.length, data.length);
        System.arraycopy(print, 0, result, head.length + data.length, print.length);
        return result;
    }
}
