/*
 * Holds the fields of one row of the traders report, which TradersAdaptor reads through the
 * getters. Nothing is computed or checked here, so the net amount and average price are whatever
 * the caller stored.
 */
package in.co.Zenderel.RedMarket;

public class TradersDisplayModel
{
    String tdate;
    String partyname;
    String mark;
    int bags;
    double nettwt;
    double rate;
    double amount;
    double gunnyamt;
    double nettamt;
    double avgprice;
    String userid;

    /**
     * Leaves the strings null and the numbers zero until the setters run; it can be called only
     * from inside this package.
     */
    TradersDisplayModel()
    {

    }

    /**
     * Arguments are positional and six of them are doubles, so passing two amounts in swapped
     * order still compiles; the order matches the fields above.
     */
    public TradersDisplayModel(String tdate,  String partyname, String mark,
                               int bags, double nettwt, double rate, double amount,
                               double gunnyamt, double nettamt, double avgprice, String userid)
    {
        this.tdate=tdate;
        this.partyname=partyname;
        this.mark=mark;
        this.bags=bags;
        this.nettwt=nettwt;
        this.rate=rate;
        this.amount=amount;
        this.gunnyamt=gunnyamt;
        this.nettamt=nettamt;
        this.avgprice=avgprice;
        this.userid=userid;
    }

    public String getTdate() {

        // The date is returned as stored, so the report shows whatever format the caller supplied.
        return tdate;
    }

    public void setTdate(String tdate) {
        this.tdate= tdate;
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

    /**
     * TradersAdaptor turns this double into text before formatting it with ReturnQuantity.
     */
    public double getNettwt() {
        return nettwt;
    }

    public void setNettwt(double nettwt) {
        this.nettwt = nettwt;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getGunnyamt() {
        return gunnyamt;
    }

    public void setGunnyamt(double gunnyamt) {
        this.gunnyamt = gunnyamt;
    }

    public double getNettamt() {
        return nettamt;
    }

    public void setNettamt(double nettamt) {
        this.nettamt = nettamt;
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

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
