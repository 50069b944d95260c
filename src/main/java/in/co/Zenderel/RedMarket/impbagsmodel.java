/*
 * Mutable holder with plain getters and setters for a set of numeric codes, counts, rates, weights
 * and text fields; it does no validation, conversion or formatting, and each setter stores its
 * argument as given.
 */
package in.co.Zenderel.RedMarket;

public class impbagsmodel {
    /**
     * Whole-number fields default to 0 until set.
     */
    int vsno,expacno,facno,bagtype,bags,wsno;
    /**
     * Rates and weights are doubles that default to 0.0, so an unset value reads the same as a
     * stored zero.
     */
    double bagrate,grate,gwt,rbwt,rbnwt,rbfwt;
    /**
     * Text fields, tdate included, default to null, and their getters return null until the
     * matching setter runs.
     */
    String lotnos,tdate,ccode,userid,mobino;

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getTdate() {
        return tdate;
    }

    public void setTdate(String tdate) {
        this.tdate = tdate;
    }
    /**
     * The fields are package-private, so classes in this package can read or write them without
     * these accessors.
     */
    public int getVsno() {
        return vsno;
    }

    public void setVsno(int vsno) {
        this.vsno = vsno;
    }

    public int getExpacno() {
        return expacno;
    }

    public void setExpacno(int expacno) {
        this.expacno = expacno;
    }

    public int getFacno() {
        return facno;
    }

    public void setFacno(int facno) {
        this.facno = facno;
    }

    public int getBagtype() {
        return bagtype;
    }

    public void setBagtype(int bagtype) {
        this.bagtype = bagtype;
    }

    /**
     * getBagrate returns the last double that was set, with no rounding.
     */
    public double getBagrate() {
        return bagrate;
    }

    public void setBagrate(double bagrate) {
        this.bagrate = bagrate;
    }

    public String getLotnos() {
        return lotnos;
    }

    public void setLotnos(String lotnos) {
        this.lotnos = lotnos;
    }

    public int getBags() {
        return bags;
    }

    public void setBags(int bags) {
        this.bags = bags;
    }

    public double getGrate() {
        return grate;
    }

    public void setGrate(double grate) {
        this.grate = grate;
    }

    public double getGwt() {
        return gwt;
    }

    public void setGwt(double gwt) {
        this.gwt = gwt;
    }

    public int getWsno() {
        return wsno;
    }

    public void setWsno(int wsno) {
        this.wsno = wsno;
    }

    public double getRbwt() {
        return rbwt;
    }

    public void setRbwt(double rbwt) {
        this.rbwt = rbwt;
    }

    public double getRbnwt() {
        return rbnwt;
    }

    public void setRbnwt(double rbnwt) {
        this.rbnwt = rbnwt;
    }

    public double getRbfwt() {
        return rbfwt;
    }

    public void setRbfwt(double rbfwt) {
        this.rbfwt = rbfwt;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMobino() {
        return mobino;
    }

    public void setMobino(String mobino) {
        this.mobino = mobino;
    }
}
