package in.co.Zenderel.RedMarket;

/**
 * One row of the party or exporter list: serial number, name and location.
 */
public class partydisplaymodel {
    /**
     * sno is the serial number shown on the list row. partyname and location are the name and
     * place displayed beside it.
     */
    int sno;
    String partyname,location;

    public int getSno() {
        return sno;
    }

    public void setSno(int sno) {
        this.sno = sno;
    }

    public String getPartyname() {
        return partyname;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
