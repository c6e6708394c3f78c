/*
 * Computes a checksum string for hex text by reading it two digits at a time.
 */
package utils;

/**
 * 指令校验
 */
public class ChangeTool {

    /**
     * CRC-16/Modbus over the frame's hex bytes (spaces ignored), as 4 hex digits, low byte first.
     */
    public static String getCrc(String hex) {
        String data = hex.replace(" ", "");
        int crc = 0xFFFF;
        // A trailing odd digit is skipped because the loop needs a full pair, and a pair that is
        // not hex makes parseInt throw.
        for (int i = 0; i + 1 < data.length(); i += 2) {
            crc ^= Integer.parseInt(data.substring(i, i + 2), 16);
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        // Empty input leaves the start value, so the result is FFFF.
        return String.format("%02X%02X", crc & 0xFF, (crc >> 8) & 0xFF);
    }
}
