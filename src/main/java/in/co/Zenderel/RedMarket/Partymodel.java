/*
 * Plain holder for one party row. importMasters fills pno, pname, pcode and area from red_parties
 * and sets ccode to the saved company code rather than reading it from the server. It then hands
 * the model to DataBaseInfo.insertpdata.
 */
package in.co.Zenderel.RedMarket;

/**
 * A party (farmer) account of a company.
 */
public class Partymodel {
    int pno;
    String pname,pcode,area,ccode;

    public int getPno() {
        return pno;
    }

    public void setPno(int pno) {
        this.pno = pno;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }
}
