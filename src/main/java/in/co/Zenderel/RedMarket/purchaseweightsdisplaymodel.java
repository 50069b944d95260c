/*
 * Row record pairing a bag number with two weights, rweight and nweight, each stored and returned
 * unchanged; unset values read as 0.
 */
package in.co.Zenderel.RedMarket;

public class purchaseweightsdisplaymodel {
    int sno;
    double rweight,nweight;

    public double getNweight() {
        return nweight;
    }

    public void setNweight(double nweight) {
        this.nweight = nweight;
    }

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public double getRweight() {
        return rweight;
    }

    public void setRweight(double rweight) {
        this.rweight = rweight;
    }
}
