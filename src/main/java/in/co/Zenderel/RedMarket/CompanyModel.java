/*
 * Plain holder for one company row. MainActivity.importMasters fills companyid, companyname and
 * companyenamno from the server columns compid, compname and enamno, and sets companycode to the
 * saved company code instead of reading it from the server. It then passes the model to
 * DataBaseInfo.insertCompanyData.
 */
package in.co.Zenderel.RedMarket;

/**
 * A company: code, id, name and enam number.
 */
public class CompanyModel {
    String companycode,companyname,companyenamno;
    int companyid;

    public String getCompanycode() {
        return companycode;
    }

    public void setCompanycode(String companycode) {
        this.companycode = companycode;
    }

    public int getCompanyid() {
        return companyid;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getCompanyenamno() {
        return companyenamno;
    }

    public void setCompanyenamno(String companyenamno) {
        this.companyenamno = companyenamno;
    }
}
