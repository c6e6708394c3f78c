// Stand-in for android_serialport_api.entity.BAUDRATE: the serial line speeds.
package android_serialport_api.entity;

/**
 * 串口波特率
 */
public enum BAUDRATE {
    B1200(1200),
    B2400(2400),
    B4800(4800),
    B9600(9600),
    B19200(19200),
    B38400(38400),
    B57600(57600),
    B115200(115200);

    private final int baudrate;

    BAUDRATE(int baudrate) {
        this.baudrate = baudrate;
    }

    public static int getBaudrate(BAUDRATE baudrate) {
        return baudrate.baudrate;
    }
}
