/*
 * Part of the SQL Server stand-in (see SqlServerStandIn): decodes the client requests jTDS 1.3.1
 * sends over TDS 7.1: LOGIN7 strings and RPC parameters (little-endian, UCS-2 or Cp1252 text).
 */
package sqlserverstandin;

import java.math.*;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Arrays;

final class TdsReader {
    /** Charset of the collation the stand-in announces (sort id 52); jTDS encodes varchar values with it. */
    private static final Charset CP1252 = Charset.forName("windows-1252");

    private final byte[] p;
    private int pos;

    TdsReader(byte[] p) { this.p = p; }

    boolean more() { return pos < p.length; }
    int peek() { return p[pos] & 0xFF; }
    int u8() { return p[pos++] & 0xFF; }
    int u16() { int v = u8(); return v | u8() << 8; }
    int i32() { int v = u16(); return v | u16() << 16; }
    long i64() { long lo = i32() & 0xFFFFFFFFL; return lo | (long) i32() << 32; }
    void skip(int n) { pos += n; }
    byte[] bytes(int n) { pos += n; return Arrays.copyOfRange(p, pos - n, pos); }
    String ucs2(int chars) { pos += 2 * chars; return new String(p, pos - 2 * chars, 2 * chars, StandardCharsets.UTF_16LE); }

    /** A LOGIN7 string given by the (offset, length in characters) pair at position at. */
    static String loginString(byte[] login, int at) {
        int off = (login[at] & 0xFF) | (login[at + 1] & 0xFF) << 8;
        int len = (login[at + 2] & 0xFF) | (login[at + 3] & 0xFF) << 8;
        if (len == 0 || off + 2 * len > login.length) return "";
        return new String(login, off, 2 * len, StandardCharsets.UTF_16LE);
    }

    /** Reads one RPC parameter (TYPE_INFO then value) and returns it as a Java value for H2. */
    Object paramValue() throws SQLException {
        int type = u8();
        int n;
        switch (type) {
            case 0x26: // INTN
                u8();
                n = u8();
                if (n == 0) return null;
                if (n == 1) return u8();
                if (n == 2) return (short) u16();
                if (n == 4) return i32();
                return i64();
            case 0x32: // BIT
                return u8() != 0;
            case 0x68: // BITN
                u8();
                return u8() == 0 ? null : Boolean.valueOf(u8() != 0);
            case 0x6D: // FLTN
                u8();
                n = u8();
                if (n == 0) return null;
                if (n == 4) return Float.intBitsToFloat(i32());
                return Double.longBitsToDouble(i64());
            case 0x6A: case 0x6C: { // DECIMALN, NUMERICN: size, precision, scale; length, sign, magnitude (LE)
                u8();
                u8();
                int scale = u8();
                n = u8();
                if (n == 0) return null;
                int sign = u8();
                byte[] mag = new byte[n - 1];
                for (int k = n - 2; k >= 0; k--) mag[k] = (byte) u8();
                return new BigDecimal(new BigInteger(sign == 0 ? -1 : 1, mag), scale);
            }
            case 0x6F: { // DATETIMN: days since 1900-01-01, 1/300 s since midnight
                u8();
                n = u8();
                if (n == 0) return null;
                if (n != 8) throw new SQLException("smalldatetime parameters are not supported by the stand-in");
                int days = i32();
                long ticks = i32() & 0xFFFFFFFFL;
                return Timestamp.valueOf(LocalDateTime.of(1900, 1, 1, 0, 0).plusDays(days)
                        .plusNanos(Math.round(ticks * 10000000.0 / 3)));
            }
            case 0xA7: case 0xAF: case 0xE7: case 0xEF: // BIGVARCHAR, BIGCHAR, NVARCHAR, NCHAR
                u16();
                skip(5); // collation
                n = u16();
                if (n == 0xFFFF) return null;
                return type < 0xE0 ? new String(bytes(n), CP1252) : ucs2(n / 2);
            case 0x23: case 0x63: // TEXT, NTEXT
                i32();
                skip(5);
                n = i32();
                return type == 0x23 ? new String(bytes(n), CP1252) : ucs2(n / 2);
            case 0xA5: case 0xAD: // BIGVARBINARY, BIGBINARY
                u16();
                n = u16();
                return n == 0xFFFF ? null : bytes(n);
            case 0x22: // IMAGE
                i32();
                return bytes(i32());
            default:
                throw new SQLException("RPC parameter type 0x" + Integer.toHexString(type)
                        + " is not supported by the stand-in");
        }
    }
}
