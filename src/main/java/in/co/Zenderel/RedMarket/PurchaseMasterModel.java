/*
 * Data holder for one purchase record. String fields hold codes, dates, names, marks and user
 * details; int fields hold numbers and counts; double fields hold rates and weights. Each field
 * has a getter and setter that read or write it directly, with no checks or conversion. The fields
 * are package-private, so classes in the same package can reach them without the accessors.
 */
package in.co.Zenderel.RedMarket;

public class PurchaseMasterModel {
   /**
    * These are null until set. tdate, ttime and ftdate are kept as plain text, with no date format
    * enforced.
    */
   String ccode,tdate,ttime,enam,enam2,mark,remarks,uname,usermobino,ftdate;
    /**
     * These default to 0 when never set. userid is an int here, unlike the text user field
     * elsewhere in the package.
     */
    int pacno,lane,csid,item,btype,bags,stno,enno,userid,compid,pvno;
    /**
     * Rates and weights are doubles with no rounding, so any rounding happens wherever they are
     * computed or shown.
     */
    double grate,gwt,rate,gw,nw;
    /**
     * A String rather than an int, so a lot number such as "007" keeps its leading zeros.
     */
    String lotno;

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getTdate() {
        return tdate;
    }

    /**
     * Stored exactly as given; nothing checks that it matches ftdate or any format.
     */
    public void setTdate(String tdate) {
        this.tdate = tdate;
    }

    public String getTtime() {
        return ttime;
    }

    public void setTtime(String ttime) {
        this.ttime = ttime;
    }

    public String getFtdate() {
        return ftdate;
    }

    public void setFtdate(String ftdate) {
        this.ftdate = ftdate;
    }

    public int getPacno() {
        return pacno;
    }

    public void setPacno(int pacno) {
        this.pacno = pacno;
    }

    public int getLane() {
        return lane;
    }

    public void setLane(int lane) {
        this.lane = lane;
    }

    public int getCsid() {
        return csid;
    }

    public void setCsid(int csid) {
        this.csid = csid;
    }

    public String getEnam() {
        return enam;
    }

    public void setEnam(String enam) {
        this.enam = enam;
    }

    public String getEnam2() {
        return enam2;
    }

    public void setEnam2(String enam2) {
        this.enam2 = enam2;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getBtype() {
        return btype;
    }

    public void setBtype(int btype) {
        this.btype = btype;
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

    public String getLotno() {
        return lotno;
    }

    public void setLotno(String lotno) {
        this.lotno = lotno;
    }

    public int getBags() {
        return bags;
    }

    public void setBags(int bags) {
        this.bags = bags;
    }

    public int getStno() {
        return stno;
    }

    public void setStno(int stno) {
        this.stno = stno;
    }

    public int getEnno() {
        return enno;
    }

    public void setEnno(int enno) {
        this.enno = enno;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public double getGw() {
        return gw;
    }

    public void setGw(double gw) {
        this.gw = gw;
    }

    public double getNw() {
        return nw;
    }

    public void setNw(double nw) {
        this.nw = nw;
    }

    public int getCompid() {
        return compid;
    }

    public void setCompid(int compid) {
        this.compid = compid;
    }

    public String getUsermobino() {
        return usermobino;
    }

    public void setUsermobino(String usermobino) {
        this.usermobino = usermobino;
    }

    public int getPvno() {
        return pvno;
    }

    public void setPvno(int pvno) {
        this.pvno = pvno;
    }
}
