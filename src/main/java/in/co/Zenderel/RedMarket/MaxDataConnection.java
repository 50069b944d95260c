/*
 * Wraps a jTDS JDBC connection to SQL Server, with host, database and credentials read from
 * MainActivity statics. Either getConnection or establishconnection must run first, since both
 * query methods use the Statement St that they create. Every method first installs a permit-all
 * StrictMode thread policy on the calling thread, so the network calls are not flagged when made
 * on the main thread. Failures are printed and turned into null or status values instead of being
 * thrown.
 */
package in.co.Zenderel.RedMarket;

import android.os.StrictMode;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class MaxDataConnection {
    /**
     * Overwritten with MainActivity.serverid in both constructors.
     */
    String server = "203.0.113.10";
    String user;
    String password;
    String database;
    String connectionURL;
    /**
     * Shared by every query. JDBC closes a Statement's current ResultSet when it executes again,
     * so a result must be consumed before the next call.
     */
    public Statement St;
    public Connection Con;
    StrictMode.ThreadPolicy policy;
    DatabaseMetaData dbm;

    public MaxDataConnection(){
        policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        user = MainActivity.userid;
        password = MainActivity.password;
        database = MainActivity.dbname;
        server = MainActivity.serverid;
    }

    public MaxDataConnection(String user,String password,String database,String server){
        policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        this.user = MainActivity.userid;
        this.password = MainActivity.password;
        this.database = MainActivity.dbname;
        this.server = MainActivity.serverid;
    }

    public Connection getConnection(){
        policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            // Loading the class registers the jTDS driver with DriverManager; the created instance
            // is not used.
            Class DriverClass = Class.forName("net.sourceforge.jtds.jdbc.Driver");
            Object obj =  DriverClass.newInstance();
            String connectionURL = "jdbc:jtds:sqlserver://"+server +";databaseName="+database+";sendStringParametersAsUnicode=false";
            this.Con = DriverManager.getConnection(connectionURL, MainActivity.userid, MainActivity.password);
            // The scrollable, updatable statement lets callers move freely through results and
            // update rows through them; establishconnection creates a default forward-only
            // statement instead.
            this.St = this.Con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        return this.Con;
    }

    /**
     * Returns 1 on success, 3 on an SQLException and 0 on any other failure, such as the driver
     * class not loading.
     */
    public int establishconnection(){
        int dbstatus = 0;
        policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            Class DriverClass = Class.forName("net.sourceforge.jtds.jdbc.Driver");
            Object obj =  DriverClass.newInstance();
            String connectionURL = "jdbc:jtds:sqlserver://"+server +";databaseName="+database+";sendStringParametersAsUnicode=false";
            System.out.println("Connection URL:" + connectionURL);
            this.Con = DriverManager.getConnection(connectionURL, MainActivity.userid, MainActivity.password);
            this.St = this.Con.createStatement();
            dbm = Con.getMetaData();
            dbstatus = 1;
        } catch(SQLException ex) {
            System.out.println("Establish Connection3:" + ex.toString());
            dbstatus = 3;
        } catch(Exception ex) {
            System.out.println("Establish Connection:" + ex.toString());
            ex.printStackTrace();
        }
        return dbstatus;
    }

    public ResultSet executequery(String query){
        policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        ResultSet rs = null;
        try{
            // Only SQLException is caught, so a null St from a failed connect throws
            // NullPointerException to the caller; on a query error the method returns null.
            rs = this.St.executeQuery(query);
        }
        catch(SQLException ex) {
            System.out.println("executequery in connection object:" + ex);
        }
        return rs;
    }

    public int executeinsertorupdate(String query) {
        int count = 0;
        policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            // Returns the affected row count, or 0 on any error, which the caller cannot tell
            // apart from zero rows changed.
            count = this.St.executeUpdate(query);
        } catch (Exception ex) {
            System.out.println(query);
            System.out.println("insertorupdate in connection object:" + ex);
        }
        return count;
    }

    public void close(){
        policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try{
            // Con is null when no connection was ever opened.
            this.Con.close();
        } catch(Exception ex) {
        }
    }
}
