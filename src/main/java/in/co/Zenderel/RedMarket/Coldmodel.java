/*
 * Holds one godown row built by MainActivity.importMasters: csid and csname come from the server,
 * and ccode is set to the saved company code before DataBaseInfo.insertColdData stores it.
 */
package in.co.Zenderel.RedMarket;

/**
 * A cold storage (godown) of a company.
 */
public class Coldmodel {
    int csid;
    String csname,ccode;

    public int getCsid() {
        return csid;
    }

    public void setCsid(int csid) {
        this.csid = csid;
    }

    public String getCsname() {
        return csname;
    }

    public void setCsname(String csname) {
        this.csname = csname;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }
}
