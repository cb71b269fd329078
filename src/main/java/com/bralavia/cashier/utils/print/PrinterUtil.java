package com.bralavia.cashier.utils.print;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.List;

/**
 * Sends ESC/POS bytes to the USB receipt printer: the first attached device with a printer-class
 * (7) interface, as res/xml/device_filter.xml filters it. The app holds one printer connection at
 * a time: connect() closes the previous one before it opens the printer again.
 */
public class PrinterUtil {

    private static final String ACTION_USB_PERMISSION = "com.bralavia.cashier.USB_PERMISSION";
    private static final int TIMEOUT = 3000;

    private static UsbDeviceConnection sConnection;
    private static UsbEndpoint sEndpoint;

    private final Context mContext;
    private final UsbManager mUsbManager;

    public PrinterUtil(Context context) {
        mContext = context;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /**
     * Opens the printer and claims its interface. Without the USB permission it asks for it and
     * returns false; once the user grants it, the next connect() succeeds.
     */
    public boolean connect() {
        close();
        for (UsbDevice device : mUsbManager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface usbInterface = device.getInterface(i);
                if (usbInterface.getInterfaceClass() != UsbConstants.USB_CLASS_PRINTER) {
                    continue;
                }
                if (!mUsbManager.hasPermission(device)) {
                    Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getPackageName());
                    int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
                    mUsbManager.requestPermission(device, PendingIntent.getBroadcast(mContext, 0, intent, flags));
                    return false;
                }
                return open(device, usbInterface);
            }
        }
        return false;
    }

    private boolean open(UsbDevice device, UsbInterface usbInterface) {
        UsbEndpoint endpoint = null;
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint e = usbInterface.getEndpoint(i);
            if (e.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && e.getDirection() == UsbConstants.USB_DIR_OUT) {
                endpoint = e;
                break;
            }
        }
        if (endpoint == null) {
            return false;
        }
        UsbDeviceConnection connection = mUsbManager.openDevice(device);
        if (connection == null) {
            return false;
        }
        if (!connection.claimInterface(usbInterface, true)) {
            connection.close();
            return false;
        }
        sConnection = connection;
        sEndpoint = endpoint;
        return true;
    }

    /**
     * Sends each byte array in order over the bulk OUT endpoint opened by connect().
     */
    public void printByteList(List<byte[]> list) {
        if (sConnection == null) {
            return;
        }
        for (byte[] bytes : list) {
            sConnection.bulkTransfer(sEndpoint, bytes, bytes.length, TIMEOUT);
        }
    }

    /**
     * Closes the open printer connection, if any (closing also releases the claimed interface).
     */
    public static void close() {
        if (sConnection != null) {
            sConnection.close();
            sConnection = null;
            sEndpoint = null;
        }
    }
}
