/*
 * Part of the SQL Server stand-in (see SqlServerStandIn): builds TDS 7.1 response token streams
 * (little-endian, UCS-2 strings) and maps H2 result set columns onto TDS types jTDS 1.3.1 reads.
 */
package sqlserverstandin;

import java.math.*;
import java.nio.charset.StandardCharsets;
import java.sql.*;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;

final class TdsWriter {
    static final int DONE = 0xFD, DONEPROC = 0xFE, DONEINPROC = 0xFF;
    static final int DONE_MORE = 0x01, DONE_ERROR = 0x02, DONE_COUNT = 0x10, DONE_ATTN = 0x20;
    /** SQL_Latin1_General_CP1_CI_AS: LCID 0x0409, flags 0xD0, sort id 52 (jTDS maps it to Cp1252). */
    static final byte[] COLLATION = {0x09, 0x04, (byte) 0xD0, 0x00, 0x34};
    static final String SERVER_NAME = "STANDIN";

    // TDS data types used for result columns
    private static final int INTN = 0x26, BITN = 0x68, FLTN = 0x6D, DECIMALN = 0x6A, DATETIMN = 0x6F,
            NVARCHAR = 0xE7, NTEXT = 0x63, BIGVARBINARY = 0xA5, IMAGE = 0x22;
    private static final LocalDate EPOCH_1900 = LocalDate.of(1900, 1, 1);

    private byte[] data = new byte[256];
    private int len;

    byte[] toByteArray() { return Arrays.copyOf(data, len); }
    int size() { return len; }
    void reset() { len = 0; }
    void append(TdsWriter other) { write(other.data, 0, other.len); }

    /** The token stream, which must end with a DONE token, with that DONE's "more" bit cleared. */
    byte[] finish() {
        data[len - 8] &= ~DONE_MORE;
        return toByteArray();
    }

    void write(byte[] b, int off, int n) {
        if (len + n > data.length) data = Arrays.copyOf(data, Math.max(2 * data.length, len + n));
        System.arraycopy(b, off, data, len, n);
        len += n;
    }

    void b(int v) {
        if (len == data.length) data = Arrays.copyOf(data, 2 * len);
        data[len++] = (byte) v;
    }
    void s(int v) { b(v); b(v >>> 8); }
    void i(int v) { s(v); s(v >>> 16); }
    void l(long v) { i((int) v); i((int) (v >>> 32)); }
    void ucs2(String str) { for (int k = 0; k < str.length(); k++) s(str.charAt(k)); }
    void bVarchar(String str) { b(str.length()); ucs2(str); }
    void usVarchar(String str) { s(str.length()); ucs2(str); }

    // ---- tokens ----

    void envChange(int type, String newValue, String oldValue) {
        b(0xE3);
        s(1 + 1 + 2 * newValue.length() + 1 + 2 * oldValue.length());
        b(type);
        bVarchar(newValue);
        bVarchar(oldValue);
    }

    void envCollation() {
        b(0xE3);
        s(1 + 1 + COLLATION.length + 1);
        b(7);
        b(COLLATION.length);
        write(COLLATION, 0, COLLATION.length);
        b(0);
    }

    void loginAck(String product) {
        b(0xAD);
        s(1 + 4 + 1 + 2 * product.length() + 4);
        b(1);                               // interface: T-SQL
        b(0x71); b(0x00); b(0x00); b(0x01); // TDS 7.1 (SQL Server 2000), big-endian
        bVarchar(product);
        b(8); b(0); b(0x07); b(0xF7);       // version 8.00.2039
    }

    void error(int number, int severity, String message) {
        if (message.length() > 4000) message = message.substring(0, 4000);
        b(0xAA);
        s(4 + 1 + 1 + 2 + 2 * message.length() + 1 + 2 * SERVER_NAME.length() + 1 + 2);
        i(number);
        // The state is always sent as 1, the line as 1 and the procedure name as empty, whereas a
        // real server reports the error's own state and the batch line it came from.
        b(1);          // state
        b(severity);
        usVarchar(message);
        bVarchar(SERVER_NAME);
        bVarchar("");  // procedure
        s(1);          // line
    }

    /** RETURNVALUE of an int output parameter (the handle sp_prepare gives back). */
    void returnInt(String name, int value) {
        b(0xAC);
        s(0);          // ordinal
        bVarchar(name);
        b(1);          // output parameter
        s(0); s(0);    // user type, flags
        b(INTN); b(4); // type info
        b(4); i(value);
    }

    void returnStatus(int status) {
        b(0x79);
        i(status);
    }

    void done(int token, int status, long count) {
        b(token);
        s(status);
        // The current-command field is always zero here, unlike a real server, which fills it with
        // the code of the statement that finished.
        s(0);          // current command
        i((int) Math.min(count, Integer.MAX_VALUE));
    }

    // ---- result sets ----

    /** Writes COLMETADATA and all ROW tokens of rs; returns the number of rows. */
    long resultSet(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        int n = md.getColumnCount();
        Col[] cols = new Col[n];
        b(0x81);
        s(n);
        for (int c = 0; c < n; c++) {
            cols[c] = new Col(md, c + 1);
            s(0);                                                         // user type
            s(md.isNullable(c + 1) == ResultSetMetaData.columnNoNulls ? 0 : 1); // flags
            cols[c].writeType(this);
            String name = md.getColumnLabel(c + 1);
            bVarchar(name.length() > 128 ? name.substring(0, 128) : name);
        }
        long rows = 0;
        while (rs.next()) {
            b(0xD1);
            for (int c = 0; c < n; c++) cols[c].writeValue(this, rs, c + 1);
            rows++;
        }
        return rows;
    }

    /** One result column: its TDS type chosen from the H2 column metadata. */
    private static final class Col {
        final int jdbcType, tdsType, size, precision, scale;

        Col(ResultSetMetaData md, int c) throws SQLException {
            jdbcType = md.getColumnType(c);
            int prec = md.getPrecision(c);
            int p = 0, sc = 0, sz = 0, t;
            switch (jdbcType) {
                case Types.BIT: case Types.BOOLEAN: t = BITN; sz = 1; break;
                case Types.TINYINT: case Types.SMALLINT: t = INTN; sz = 2; break; // H2 tinyint is signed
                case Types.INTEGER: t = INTN; sz = 4; break;
                case Types.BIGINT: t = INTN; sz = 8; break;
                case Types.REAL: t = FLTN; sz = 4; break;
                case Types.FLOAT: case Types.DOUBLE: t = FLTN; sz = 8; break;
                case Types.DECIMAL: case Types.NUMERIC:
                    if ("DECFLOAT".equalsIgnoreCase(md.getColumnTypeName(c))) { t = FLTN; sz = 8; break; }
                    t = DECIMALN;
                    p = prec <= 0 || prec > 38 ? 38 : prec;
                    sc = Math.max(0, Math.min(md.getScale(c), p));
                    sz = p <= 9 ? 5 : p <= 19 ? 9 : p <= 28 ? 13 : 17;
                    break;
                case Types.DATE: case Types.TIME: case Types.TIMESTAMP:
                case Types.TIMESTAMP_WITH_TIMEZONE: case Types.TIME_WITH_TIMEZONE:
                    t = DATETIMN; sz = 8; break;
                case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
                    t = prec > 0 && prec <= 8000 ? BIGVARBINARY : IMAGE; break;
                default: // character data and anything else, sent as Unicode text
                    t = prec > 0 && prec <= 4000 ? NVARCHAR : NTEXT;
                    sz = 2 * Math.max(prec, 1);
            }
            tdsType = t; size = sz; precision = p; scale = sc;
        }

        void writeType(TdsWriter w) {
            w.b(tdsType);
            switch (tdsType) {
                case DECIMALN: w.b(size); w.b(precision); w.b(scale); break;
                case NVARCHAR: w.s(size); w.write(COLLATION, 0, 5); break;
                // The maximum length is always 8000, whatever the column's declared size; a real
                // server sends the declared length.
                case BIGVARBINARY: w.s(8000); break;
                case NTEXT: w.i(0x7FFFFFFE); w.write(COLLATION, 0, 5); w.s(0); break;
                case IMAGE: w.i(0x7FFFFFFF); w.s(0); break;
                default: w.b(size); // INTN, BITN, FLTN, DATETIMN
            }
        }

        void writeValue(TdsWriter w, ResultSet rs, int c) throws SQLException {
            if (tdsType == NVARCHAR || tdsType == NTEXT || tdsType == BIGVARBINARY || tdsType == IMAGE) {
                byte[] v;
                if (tdsType == NVARCHAR || tdsType == NTEXT) {
                    String str = rs.getString(c);
                    v = str == null ? null : str.getBytes(StandardCharsets.UTF_16LE);
                } else {
                    v = rs.getBytes(c);
                }
                if (tdsType == NVARCHAR || tdsType == BIGVARBINARY) w.s(v == null ? 0xFFFF : v.length);
                else if (v == null) w.b(0);
                else { w.b(16); w.write(new byte[24], 0, 24); w.i(v.length); } // text pointer, timestamp
                if (v != null) w.write(v, 0, v.length);
                return;
            }
            Object o = tdsType == DECIMALN ? rs.getBigDecimal(c) : tdsType == DATETIMN ? dateTime(rs, c) : rs.getObject(c);
            if (o == null) { w.b(0); return; }
            w.b(size);
            if (tdsType == INTN) {
                long v = ((Number) o).longValue();
                if (size == 2) w.s((int) v); else if (size == 4) w.i((int) v); else w.l(v);
            } else if (tdsType == BITN) {
                w.b((Boolean) o ? 1 : 0);
            } else if (tdsType == FLTN) {
                if (size == 4) w.i(Float.floatToIntBits(((Number) o).floatValue()));
                else w.l(Double.doubleToLongBits(((Number) o).doubleValue()));
            } else if (tdsType == DECIMALN) { // sign (1 = positive), magnitude little-endian
                BigInteger u = ((BigDecimal) o).setScale(scale, RoundingMode.HALF_UP).unscaledValue();
                if (u.abs().bitLength() > (size - 1) * 8) throw new SQLException("Arithmetic overflow converting " + o
                        + " to numeric(" + precision + "," + scale + ")", "22003", 8115);
                byte[] mag = u.abs().toByteArray(); // big-endian
                w.b(u.signum() < 0 ? 0 : 1);
                for (int k = 0; k < size - 1; k++) w.b(k < mag.length ? mag[mag.length - 1 - k] : 0);
            } else { // DATETIMN: days since 1900-01-01, 1/300 s since midnight
                LocalDateTime v = (LocalDateTime) o;
                long days = ChronoUnit.DAYS.between(EPOCH_1900, v.toLocalDate());
                long ticks = Math.round(v.toLocalTime().toNanoOfDay() * 3 / 10000000.0);
                if (ticks >= 300L * 86400) { days++; ticks = 0; }
                w.i((int) days);
                w.i((int) ticks);
            }
        }

        private LocalDateTime dateTime(ResultSet rs, int c) throws SQLException {
            if (jdbcType == Types.TIME || jdbcType == Types.TIME_WITH_TIMEZONE) {
                LocalTime t = rs.getObject(c, LocalTime.class);
                return t == null ? null : t.atDate(EPOCH_1900);
            }
            Timestamp ts = rs.getTimestamp(c);
            return ts == null ? null : ts.toLocalDateTime();
        }
    }
}
