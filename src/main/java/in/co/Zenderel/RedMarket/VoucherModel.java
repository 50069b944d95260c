/*
 * Holds one voucher number string behind a plain getter and setter.
 */
package in.co.Zenderel.RedMarket;

public class VoucherModel {

    String vno;

    public String getVno() {
        return vno;
    }

    public void setVno(String vno) {
        this.vno = vno;
    }
}
