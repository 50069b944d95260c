/*
 * Plain holder for the saved server record that MainActivity.onCreate gets with
 * DataBaseInfo.getServerDetails(1). onCreate reads only ccode, which it copies to companiescode
 * for the import queries, and dbpwd, which it copies to mPhoneNumber. A null record, not an empty
 * one, is what sends the app to ServerConfiguration.
 */
package in.co.Zenderel.RedMarket;

/**
 * Saved remote server details: company name (serverid), area (instance), database name, mobile number (dbpwd) and company code.
 */
public class ServerModel {
    String serverid,instance,dbname,dbpwd,ccode;

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public String getDbname() {
        return dbname;
    }

    public void setDbname(String dbname) {
        this.dbname = dbname;
    }

    public String getDbpwd() {
        return dbpwd;
    }

    public void setDbpwd(String dbpwd) {
        this.dbpwd = dbpwd;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }
}
