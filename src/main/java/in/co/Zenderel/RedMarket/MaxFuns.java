/*
 * Formats numbers and date strings for display and storage. twoDecimals and noDecimals round with
 * BigDecimal, format with the shared point-separated symbols, then pass the text through
 * ReturnQuantity to fix the number of decimal places. ReturnQuantity can also be called directly
 * on a numeric string. makeProper title-cases free text. The date helpers rearrange fixed-position
 * day, month and year fields, and getSystemDate produces the DD/MM/YYYY text that getSQLiteDate
 * turns into YYYY-MM-DD.
 */
package in.co.Zenderel.RedMarket;

import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

public class MaxFuns {

    // Numbers are written with a '.' point whatever the device's locale, so they parse back.
    static final DecimalFormatSymbols POINT = new DecimalFormatSymbols(Locale.US);


    /**
     * Lower-cases the whole string, then upper-cases the first character and each character that
     * follows a space, double quote, opening parenthesis, period, slash, backslash or comma; the
     * delimiters themselves are copied unchanged. For example "NEW DELHI/east" becomes "New
     * Delhi/East", and "o'brien" becomes "O'brien" because the apostrophe is not a delimiter. A
     * null argument makes toLowerCase throw inside the try, so the result is an empty string.
     */
    public static String makeProper( final String theString )
    {
        final StringBuffer properCase = new StringBuffer();
        try {
            String theString2 = theString.toLowerCase();
            final StringReader reader = new StringReader(theString2);
            // Starts true so the very first character is capitalised.
            boolean precededByWhitespace = true;
            while (true) {
                final int i = reader.read();
                if (i == -1) {
                    break;
                }
                final char c = (char) i;
                if (c == ' ' || c == '\"' || c == '(' || c == '.' || c == '/' || c == '\\' || c == ',') {
                    properCase.append(c);
                    precededByWhitespace = true;
                } else {
                    if (precededByWhitespace) {
                        properCase.append(Character.toUpperCase(c));
                    } else {
                        properCase.append(c);
                    }
                    precededByWhitespace = false;
                }
            }
        } catch (final Exception e) {
        }
        return properCase.toString();
    }


    /**
     * Rounds in three steps. First, BigDecimal setScale applies HALF_UP to the double's exact
     * binary value. Next, DecimalFormat "0.##" drops trailing zeros, so 2.5 gives "2.5". Last,
     * ReturnQuantity(...,2) pads back to exactly two places, giving "2.50"; 3.14159 ends as
     * "3.14". A NaN or infinite value makes the BigDecimal constructor throw outside both try
     * blocks, so the exception reaches the caller.
     */
    public static String twoDecimals(double value){
        BigDecimal result = new BigDecimal(value);
        BigDecimal decimal = result.setScale(2, RoundingMode.HALF_UP);
        try {
            value = decimal.doubleValue();
        }
        catch (Exception e){

        }
        String tmp = "0.00";
        try {
            DecimalFormat f = new DecimalFormat("0.##", POINT);
            tmp = f.format(value);
            tmp=ReturnQuantity(tmp,2);
        }
        catch(Exception ex){
            System.out.println(ex);
        }
        return tmp;
    }


    /**
     * Same rounding as twoDecimals, but returns a whole number, e.g. 12.5 gives "13" because "0"
     * uses HALF_EVEN on the already two-place value.
     */
    public static String noDecimals(double value){
        // Rounds to two places first, so the whole-number step below works on a value with at most
        // two decimals.
        BigDecimal result = new BigDecimal(value);
        BigDecimal decimal = result.setScale(2, RoundingMode.HALF_UP);
        try {
            value = decimal.doubleValue();
        }
        catch (Exception e){

        }
        String tmp = "0.00";
        try {
            // The "0" pattern keeps no fraction digits and rounds with DecimalFormat's default
            // HALF_EVEN mode; ReturnQuantity(...,0) then reparses and reformats the same way.
            DecimalFormat f = new DecimalFormat("0", POINT);
            tmp = f.format(value);
            tmp=ReturnQuantity(tmp,0);
        }
        catch(Exception ex){
            System.out.println(ex);
        }
        return tmp;
    }


    /**
     * Formats a numeric string with exactly nods decimal places. Null or unparseable text is
     * caught and counts as 0, so ("abc", 2) gives "0.00". For nods 0 to 6, each branch below uses
     * a fixed DecimalFormat pattern with the default HALF_EVEN rounding, e.g. ("12.3456", 3) gives
     * "12.346" and ("7", 2) gives "7.00".
     */
    public static String ReturnQuantity(
            String num, int nods) {

        String rval = "";
        String token = "";
        double value=0;
        try {
            value = Double.parseDouble(num);
        }
        catch (Exception err)
        {

        }
        if(nods==0)
        {
            String tmp = "0";
            try {
                // The US symbols and the absence of grouping in each pattern keep the output as
                // plain '.'-separated text, which Double.parseDouble above can read back when
                // twoDecimals and noDecimals pass in their own formatted output.
                DecimalFormat f = new DecimalFormat("0", POINT);
                tmp = f.format(value);
            }
            catch(Exception ex){
                System.out.println(ex);
            }
            return tmp;
        }

        if(nods==1)
        {
            String tmp = "0.0";
            try {
                DecimalFormat f = new DecimalFormat("0.0", POINT);
                tmp = f.format(value);
            }
            catch(Exception ex){
                System.out.println(ex);
            }
            return tmp;
        }

        if(nods==2)
        {
            String tmp = "0.00";
            try {
                DecimalFormat f = new DecimalFormat("0.00", POINT);
                tmp = f.format(value);

            }
            catch(Exception ex){
                System.out.println(ex);
            }
            return tmp;
        }

        if(nods==3)
        {
            String tmp = "0.000";
            try {
                DecimalFormat f = new DecimalFormat("0.000", POINT);
                tmp = f.format(value);
            }
            catch(Exception ex){
                System.out.println(ex);
            }
            return tmp;
        }

        if(nods==4)
        {
            String tmp = "0.0000";
            try {
                DecimalFormat f = new DecimalFormat("0.0000", POINT);
                tmp = f.format(value);
            }
            catch(Exception ex){
                System.out.println(ex);
            }
            return tmp;
        }

        if(nods==5)
        {
            String tmp = "0.00000";
            try {
                DecimalFormat f = new DecimalFormat("0.00000", POINT);
                tmp = f.format(value);
            }
            catch(Exception ex){
                System.out.println(ex);
            }
            return tmp;
        }

        if(nods==6)
        {
            String tmp = "0.000000";
            try {
                DecimalFormat f = new DecimalFormat("0.000000", POINT);
                tmp = f.format(value);
            }
            catch(Exception ex){
                System.out.println(ex);
            }
            return tmp;
        }

        // Any other nods reaches the digit-by-digit path below and returns an empty string. With
        // nods of 7 or more, the seven-digit buffer is shorter than substring(0, nods + 1). A
        // negative nods gives negative substring bounds. Either way the outer catch leaves rval
        // empty.
        int status = 0;
        String integer = "";
        String decimals = "";
        // Up to seven fraction digits in order; unused places stay 0.
        int Decimals[] = {0,0,0,0,0,0,0};
        int dindex = 0;

        try {
            // A leading point such as ".5" gets an integer part of "0"; an empty num makes
            // substring throw and returns the empty rval.
            if (num.substring(0, 1).equals(".")) {
                integer = "0";
            }
        }
        catch(Exception err){
            return rval;
        }

        // Characters before the first point, including any sign, are appended to integer. Each
        // character after it becomes one fraction digit, with non-digits stored as 0, and reading
        // stops after seven digits.
        for(int p=0;p<num.length();p++){
            try {
                token = num.substring(p, p + 1);
                if (token.equals("."))
                {
                    if(nods==0)break;
                    status++;
                }
                else
                {
                    if(status==0){
                        integer += token;
                    }
                    else{
                        int getValue = 0;
                        try {
                            getValue = Integer.parseInt(token);
                        }
                        catch(Exception err){}
                        dindex++;
                        try {
                            Decimals[dindex - 1] = getValue;
                        }
                        catch(Exception err){}
                        if(dindex==7)break;
                    }
                }
            }
            catch(Exception err){
                break;
            }
        }
        try {

            for (int p = 0; p < 7; p++) {
                decimals += String.valueOf(Decimals[p]);
            }

            String dd = decimals;

            int enods = nods + 1;

            dd = dd.substring(0, enods);

            String lastdigit = dd.substring(enods - 1, enods);

            dd = dd.substring(0, nods + 1);

            // When the digit after the kept places is 9, the kept digits are reloaded and a carry
            // is pushed leftward through 9s, spilling into the integer part from the first place.
            if (lastdigit.equals("9")) {
                Decimals[0] = 0;
                Decimals[1] = 0;
                Decimals[2] = 0;
                Decimals[3] = 0;
                Decimals[4] = 0;
                Decimals[5] = 0;
                Decimals[6] = 0;

                for (int p = 0; p < dd.length(); p++)
                {
                    try {

                        String digit = dd.substring(p, p + 1);
                        try {
                            Decimals[p] = Integer.parseInt(digit);
                        }
                        catch(Exception err){}
                    }
                    catch(Exception err){
                        break;
                    }
                }

                //NEXT NO.
                int anods = nods - 1;
                int carry = 1;
                for (int k = nods; k >= 0; k--) {
                    int ifcr = 0;
                    try {

                        if (Decimals[k] == 9 && carry == 1) {

                            Decimals[k] = 0;

                            if (k > 0) {
                                Decimals[k - 1] = Decimals[k - 1] + 1;
                                if (Decimals[k - 1] == 9 || Decimals[k - 1] == 10) carry = 1;
                                else carry = 0;
                                if (Decimals[k - 1] == 10) {
                                    ifcr = 1;
                                    Decimals[k-1] = 9;
                                }

                            } else {
                                int cu = 0;
                                try {
                                    cu = Integer.parseInt(integer);
                                } catch (Exception err) {
                                }

                                if (cu > 0) cu = cu + 1;
                                else cu = cu - 1;

                                integer = String.valueOf(cu);
                            }
                        }

                        try {
                            if (k <= anods) {
                                if (Decimals[k - 1] != 9 || Decimals[k] != 0 || Decimals[k - 2] < 9)
                                    carry = 0;

                            }
                        }
                        catch(Exception err){
                        }

                        if (ifcr == 1) {
                            carry = 1;
                        } else {
                            k = -2;
                        }
                    }
                    catch(Exception err){

                    }
                }
            }


            dd = "";
            int totinc = 0;
            // Rebuilds the kept fraction digits, bumping the last one when the next digit is 5 or
            // more; a last digit of 9 cannot be bumped here and sets totinc for the whole-fraction
            // increment further down.
            for (int k = 0; k < nods; k++) {
                String sdigit = String.valueOf(Decimals[k]);
                try
                {
                    int xyz = Integer.parseInt(sdigit);
                    if (Decimals.length > nods && k + 1 == nods) {
                        int addd = Decimals[k + 1];
                        if (addd >= 5) {
                            if (xyz < 9 && nods > 0) {
                                xyz = xyz + 1;
                            } else {

                                totinc = 1;
                            }
                        }

                    }
                    sdigit = String.valueOf(xyz);
                }
                catch(Exception err){}
                try {
                    dd += sdigit;
                }
                catch(Exception err){
                    break;
                }

            }

            String dit1, dit2, dit3, dit4;
            dit1 = dit2 = dit3 = dit4 = "";


            if (dd.length() > 0) dit1 = dd.substring(0, 1);
            if (dd.length() > 1) dit2 = dd.substring(1, 2);
            if (dd.length() > 2) dit3 = dd.substring(2, 3);
            if (dd.length() > 3) dit4 = dd.substring(3, 4);

            // All-nines fractions of two to four digits roll over into the integer part and reset
            // to zeros.
            if (dd.length() == 2 && dd.equals("99")) {
                int cu = Integer.parseInt(integer);
                cu = cu + 1;
                integer = String.valueOf(cu);
                dd = "00";
                totinc = 0;
            }

            if (dd.length() == 3 && dd.equals("999")) {
                int cu = Integer.parseInt(integer);
                cu = cu + 1;
                integer = String.valueOf(cu);
                dd = "000";
                totinc = 0;
            }

            if (dd.length() == 4 && dd.equals("9999")) {
                int cu = Integer.parseInt(integer);
                cu = cu + 1;
                integer = String.valueOf(cu);
                dd = "0000";
                totinc = 0;
            }

            if (totinc == 1 && dit4.equals("9") == false) {
                int cu = Integer.parseInt(dd);
                cu = cu + 1;
                dd = String.valueOf(cu);
            }


            // Puts back leading zeros lost when the fraction was parsed as an int and incremented,
            // one per zero digit, until the length reaches nods.
            if (dit1.equals("0")) {
                if (dd.length() < nods) {
                    dd = dit1 + dd;
                }
            }
            if (dit2.equals("0")) {
                if (dd.length() < nods) {
                    dd = dit2 + dd;
                }
            }
            if (dit3.equals("0")) {
                if (dd.length() < nods) {
                    dd = dit3 + dd;
                }
            }
            if (dit4.equals("0")) {
                if (dd.length() < nods) {
                    dd = dit4 + dd;
                }
            }

            if (nods == 2) {
                if (dd.length() == 0) dd += "00";
                else if (dd.length() == 1) dd += "0";
            }
            if (nods == 3) {
                if (dd.length() == 0) dd += "000";
                else if (dd.length() == 1) dd += "00";
                else if (dd.length() == 2) dd += "0";
            }
            if (nods == 4) {
                if (dd.length() == 0) dd += "0000";
                else if (dd.length() == 1) dd += "000";
                else if (dd.length() == 2) dd += "00";
                else if (dd.length() == 3) dd += "0";
            }



            // A fraction made only of 9s after the steps above carries one into the integer part.
            String abx="";
            for (int ka = 0; ka < dd.length(); ka++) abx += "9";
            if (abx.equals(dd) && nods > 0) {
                try {
                    int kj = Integer.parseInt(integer);
                    integer = String.valueOf(kj + 1);
                }
                catch(Exception err){}
                dd = "";
                for (int kx = 0; kx < abx.length(); kx++) dd += "0";
            }
            if (nods == 0) rval = integer;
            else rval = integer + "." + dd;
        }
        catch(Exception err){}

        return rval;

    }


    /**
     * Swaps the first two two-character fields, turning "DD/MM/YYYY" into "MM/DD/YYYY"; the
     * characters at positions 2 and 5 are replaced by slashes whatever they were. Input shorter
     * than ten characters throws StringIndexOutOfBoundsException.
     */
    public static String ReturnIndiaDate(String Date)
    {
        String ReturnDate="";
        ReturnDate=Date.substring(3,5)+"/"+Date.substring(0,2)+"/"+Date.substring(6,10);
        return ReturnDate;
    }

    /**
     * Reads "DD/MM/YYYY" by position, as getSystemDate produces it, and returns "YYYY-MM-DD", the
     * form SQLite date functions accept and that sorts as text in date order.
     */
    public static String getSQLiteDate(String Date)
    {
        String ReturnDate="";
        ReturnDate=Date.substring(6,10)+"-"+Date.substring(3,5)+"-"+Date.substring(0,2);
        return ReturnDate;
    }

    /**
     * Reverses getSQLiteDate, reading "YYYY-MM-DD" and returning "DD-MM-YYYY" with dashes rather
     * than slashes.
     */
    public static String getSQLiteDateToDDMMYYYY(String Date)
    {
        String ReturnDate="";
        ReturnDate=Date.substring(8,10)+"-"+Date.substring(5,7)+"-"+Date.substring(0,4);
        return ReturnDate;
    }


    /**
     * Builds today's date as "DD/MM/YYYY" from the deprecated java.util.Date getters, which use
     * the default time zone.
     */
    public static String getSystemDate()
    {

        String returnValue="";
        Date dt=new Date();
        int day=dt.getDate();
        int month=dt.getMonth();
        if(day<10)
        {
            returnValue="0"+String.valueOf(day)+"/";

        }
        else
        {
            returnValue=String.valueOf(day)+"/";

        }
        // getMonth is zero-based, so month < 9 means the printed month + 1 is below 10 and needs a
        // leading zero: month 8 prints "09", month 9 prints "10"; getYear counts from 1900, so
        // 1900 is added back.
        if(month<9)
        {
            returnValue=returnValue+"0"+String.valueOf(month+1)+"/"+(dt.getYear()+1900);

        }
        else
        {
            returnValue=returnValue+String.valueOf(month+1)+"/"+(dt.getYear()+1900);

        }
        return returnValue;
    }

}
