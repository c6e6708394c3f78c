/*
 * Checks the serial frames built by Commands against a CRC-16/Modbus computed in the test. frame()
 * appends the CRC of the hex payload, low byte first, followed by an FE end byte.
 */
package utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CommandsTest {
    // CRC-16/Modbus computed here on raw bytes, low byte first
    static int crc(byte[] b) {
        int c = 0xFFFF;
        for (byte x : b) {
            // Masking with 0xFF stops negative bytes from sign-extending into the high bits of the
            // register.
            c ^= x & 0xFF;
            for (int i = 0; i < 8; i++) c = (c >>> 1) ^ ((c & 1) * 0xA001);
        }
        return c;
    }

    static String frame(String hex) {
        // The "10" prefix keeps leading zero bytes and a positive sign through toByteArray.
        // Copying from index 1 drops that extra byte again.
        byte[] b = new java.math.BigInteger("10" + hex, 16).toByteArray();
        int c = crc(java.util.Arrays.copyOfRange(b, 1, b.length));
        return hex + String.format("%02X%02X", c & 0xFF, c >> 8) + "FE";
    }

    // frames end in a correct CRC-16/Modbus, decimal lock numbers become hex
    @Test
    public void framesCarryModbusCrc() {
        assertEquals(0x4B37, crc("123456789".getBytes()));
        // Worked example: the ASCII bytes of 123456789 give 0x4B37, so 37 and then 4B are appended
        // before FE.
        assertEquals("313233343536373839374BFE", frame("313233343536373839"));
        // Decimal 12 becomes 0C and 3 becomes 03 at the end of the payload.
        assertEquals(frame("FF0A01A20B0C03"), Commands.getCommand("12,3"));
        assertEquals(frame("FF0A01A20B0A0F01"), Commands.getCommand("10,15,1"));
        assertEquals(frame("FF0A01A20B1A00"), Commands.getCommand("26,00"));
        assertEquals(Commands.getCommand("12,3"), Commands.getTestCommand("12,3"));
        assertEquals(frame("FF0801B800"), Commands.getDeviceBoardInfo("1"));
        assertEquals(frame("FF0A01A20B0205"), Commands.getControlCmd());
    }
}
