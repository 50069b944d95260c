/*
 * Mutable summary record for a mark: lot and bag counts plus net weight, average rate and net
 * amount, with getters and setters that store values unchanged and compute nothing.
 */
package in.co.Zenderel.RedMarket;

public class marksummarymodel {
    int lot,bags;
    /**
     * avgrate and netamt are stored as given; nothing here derives them from netwt or bags.
     */
    double netwt,avgrate,netamt;
    String mark;

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getLot() {
        return lot;
    }

    public void setLot(int lot) {
        this.lot = lot;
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

    public double getAvgrate() {
        return avgrate;
    }

    public void setAvgrate(double avgrate) {
        this.avgrate = avgrate;
    }

    public double getNetamt() {
        return netamt;
    }

    public void setNetamt(double netamt) {
        this.netamt = netamt;
    }
}
