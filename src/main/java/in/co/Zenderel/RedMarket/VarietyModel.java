/*
 * Holds one variety's vid and vname. Unlike the other imported models, it carries no company code.
 */
package in.co.Zenderel.RedMarket;

/**
 * A variety: id and name.
 */
public class VarietyModel {
    int vid;
    String vname;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }
}
