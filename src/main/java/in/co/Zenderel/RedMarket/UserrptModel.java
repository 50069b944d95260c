/*
 * Holds one user report row as plain fields with getters and setters. Instances come from the
 * package-private no-arg constructor and are filled through the setters. UserrptAdapter reads them
 * back through the getters to fill a row's views. Any field never set keeps its Java default, 0
 * for the numbers and null for the strings.
 */
package in.co.Zenderel.RedMarket;

public class UserrptModel {
    /**
     * An int, which the adapter converts with String.valueOf before display.
     */
    private  int vno;
    private  String date  ;
    private String partyname;
    private String mark  ;
    private  int bags ;
    /**
     * Weights and money are doubles, so values such as 0.1 + 0.2 carry binary rounding until the
     * adapter formats them.
     */
    private double netwt  ;
    private double bagrate   ;
    private double amount  ;
    private double netamt  ;
    private double avgprice;
    private String userid;
    private double gunnyamt;
    private String userrptcompany;
    private String location;
    private String enam_no;

    /**
     * Package-private, so only code in in.co.Zenderel.RedMarket can create rows; there is no
     * constructor that takes fields.
     */
    UserrptModel(){

    }

    public String getEnam_no() {
        return enam_no;
    }

    public void setEnam_no(String enam_no) {
        this.enam_no = enam_no;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getVno() {
        return vno;
    }

    public void setVno(int vno) {
        this.vno = vno;
    }

    public String getDate() {
        return date;
    }

    /**
     * Returns 0.0 when setGunnyamt was never called, and the adapter still displays that value.
     */
    public double getGunnyamt() {
        return gunnyamt;
    }

    public String getUserrptcompany() {
        return userrptcompany;
    }

    public void setUserrptcompany(String userrptcompany) {
        this.userrptcompany = userrptcompany;
    }

    public void setGunnyamt(double gunnyamt) {
        this.gunnyamt = gunnyamt;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPartyname() {
        return partyname;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getBags() {
        return bags;
    }

    public void setBags(int bags) {
        this.bags = bags;
    }

    public double getNetwt() {
        return netwt;
    }

    public void setNetwt(double netwt) {
        this.netwt = netwt;
    }

    public double getBagrate() {
        return bagrate;
    }

    public void setBagrate(double bagrate) {
        this.bagrate = bagrate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getNetamt() {
        return netamt;
    }

    public void setNetamt(double netamt) {
        this.netamt = netamt;
    }

    public double getAvgprice() {
        return avgprice;
    }

    public void setAvgprice(double avgprice) {
        this.avgprice = avgprice;
    }

    public String getUserid() {
        return userid;
    }

    /**
     * Stored as given with no check, so null or empty ids pass straight through to the adapter.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }
}
