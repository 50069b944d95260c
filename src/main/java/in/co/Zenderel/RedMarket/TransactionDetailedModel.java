/*
 * Plain holder for one transaction line: lot number, party, mark, bag count, net weight, rate, net
 * amount, remarks and gnyamt. Each field has a getter and a setter, with no checks and no derived
 * values.
 */
package in.co.Zenderel.RedMarket;

public class TransactionDetailedModel {
    int lotno;
    String party;
    String mark;
    int bags;
    /**
     * Net weight, rate and net amount are stored independently; nothing here computes netamt from
     * netwt and rate.
     */
    double netwt;
    double rate;
    double netamt;
    String remarks;
    double gnyamt;

    public double getGnyamt() {
        return gnyamt;
    }

    public void setGnyamt(double gnyamt) {
        this.gnyamt = gnyamt;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getLotno() {
        return lotno;
    }

    public void setLotno(int lotno) {
        this.lotno = lotno;
    }

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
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

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getNetamt() {
        return netamt;
    }

    public void setNetamt(double netamt) {
        this.netamt = netamt;
    }
}
