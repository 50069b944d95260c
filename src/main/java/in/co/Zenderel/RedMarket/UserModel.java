/*
 * Plain holder for one user. importMasters fills it from red_users in the column order username,
 * name, password, cpassword, mobino, fullname, utype, comptype. It sets ccode from the saved
 * company code, and DataBaseInfo.insertUserData then stores it. The setters keep whatever the
 * server sent, including null strings.
 */
package in.co.Zenderel.RedMarket;

/**
 * A user imported from the server, or a user name read from purchase entries.
 */
public class UserModel {
    String username,name,password,cpassword,mobileno,ccode,fullname;
    /**
     * JDBC getInt returns 0 for a NULL column, so a missing utype or comptype arrives here as 0.
     */
    int utype,comptype;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getFullname() {
        return fullname;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }

    public int getComptype() {
        return comptype;
    }

    public void setComptype(int comptype) {
        this.comptype = comptype;
    }
}
