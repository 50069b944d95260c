/*
 * Plain holder for one exporter row. importMasters copies acno, achead, dcode and area from
 * red_exporters and sets ccode to the saved company code rather than to a server column. It then
 * passes the model to DataBaseInfo.insertExporterData.
 */
package in.co.Zenderel.RedMarket;

/**
 * An exporter account of a company.
 */
public class ExportersModel {
    int acno;
    String achead,ccode,dcode,area;

    public int getAcno() {
        return acno;
    }

    public void setAcno(int acno) {
        this.acno = acno;
    }

    public String getAchead() {
        return achead;
    }

    public void setAchead(String achead) {
        this.achead = achead;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getDcode() {
        return dcode;
    }

    public void setDcode(String dcode) {
        this.dcode = dcode;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
