/*
 * Row data for one weight line: a bag number and three weights, which importweightsadaptor and
 * tviewadaptor turn into text; unset fields read as 0.
 */
package in.co.Zenderel.RedMarket;

public class importsaledisplaymodel {
    int sno;
    double wt,nwt,fwt;

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public double getWt() {
        return wt;
    }

    public void setWt(double wt) {
        this.wt = wt;
    }

    public double getNwt() {
        return nwt;
    }

    public void setNwt(double nwt) {
        this.nwt = nwt;
    }

    public double getFwt() {
        return fwt;
    }

    public void setFwt(double fwt) {
        this.fwt = fwt;
    }
}
