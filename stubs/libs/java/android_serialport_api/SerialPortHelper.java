// Stand-in for android_serialport_api.SerialPortHelper: opens the named device file for reading and
// writing; no line settings (the baud rate is only recorded).
package android_serialport_api;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 串口：Builder(设备路径, 波特率).build()，再open()
 */
public class SerialPortHelper {

    private static final String TAG = "SerialPortHelper";

    private final String path;
    private final int baudrate;
    private RandomAccessFile device;

    private SerialPortHelper(String path, int baudrate) {
        this.path = path;
        this.baudrate = baudrate;
    }

    public boolean isOpen() {
        return device != null;
    }

    /**
     * Opens the device file (never creates one). A failure is logged and leaves the port closed.
     */
    public void open() {
        try {
            if (!new File(path).exists()) {
                throw new FileNotFoundException(path);
            }
            device = new RandomAccessFile(path, "rw");
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "open " + path + " at " + baudrate + " baud failed", e);
        }
    }

    public static class Builder {
        private final String path;
        private final int baudrate;

        public Builder(String path, int baudrate) {
            this.path = path;
            this.baudrate = baudrate;
        }

        public SerialPortHelper build() {
            return new SerialPortHelper(path, baudrate);
        }
    }
}
