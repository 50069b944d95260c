/*
 * Plain holder with no logic: five String fields, each with a getter and setter that store and
 * return the value unchanged. sno is a String here, while the other models use int serial numbers.
 * password and cpassword are separate fields, and nothing in this class compares them.
 */
package in.co.Zenderel.RedMarket;

/**
 * A signed-up user of the local user table.
 */
public class M2Model {
    String sno,name,username,password,cpassword;

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCpassword() {
        return cpassword;
    }

    public void setCpassword(String cpassword) {
        this.cpassword = cpassword;
    }
}
