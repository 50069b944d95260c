/*
 * Mutable purchase record holding a date, mark, farmer, village, vehicle, variety and user id as
 * text, plus fid and three bag counts; the accessors store and return values unchanged, with no
 * checks.
 */
package in.co.Zenderel.RedMarket;

public class purchaseaaramodel {
    /**
     * bags, redb and whiteb are kept separately; nothing here requires redb plus whiteb to equal
     * bags.
     */
    int fid,bags, redb,whiteb;
    /**
     * tdate is a String, so callers decide its date format; all string fields default to null
     * until set.
     */
    String tdate,mark,farmer,village,vehicle,variety, userid;

    public String getTdate() {
        return tdate;
    }

    public void setTdate(String tdate) {
        this.tdate = tdate;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public int getBags() {
        return bags;
    }

    public void setBags(int bags) {
        this.bags = bags;
    }

    public String getVehicle() {
        return vehicle;
    }

    public void setVehicle(String vehicle) {
        this.vehicle = vehicle;
    }

    public String getFarmer() {
        return farmer;
    }

    public void setFarmer(String farmer) {
        this.farmer = farmer;
    }

    /**
     * fid reads as 0 when it was never set.
     */
    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getVariety() {
        return variety;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getRedb() {
        return redb;
    }

    public void setRedb(int redb) {
        this.redb = redb;
    }

    public int getWhiteb() {
        return whiteb;
    }

    public void setWhiteb(int whiteb) {
        this.whiteb = whiteb;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
