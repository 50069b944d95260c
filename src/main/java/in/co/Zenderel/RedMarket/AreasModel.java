/*
 * Holds one area name as a mutable string, set and read through its accessor pair.
 */
package in.co.Zenderel.RedMarket;

public class AreasModel {
    String areaname;

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }
}
