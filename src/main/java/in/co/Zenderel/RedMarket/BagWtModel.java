/*
 * Plain mutable record for one bag-weight entry: dates, lot and serial numbers, weights, rates,
 * counts and user or company identifiers. Each field is package-visible and has a matching getter
 * and setter that store or return the value unchanged, with no validation and no field derived
 * from another. The no-argument constructor is package-private and sets nothing, so only code in
 * this package can create an instance with new, and callers then fill it field by field.
 */
package in.co.Zenderel.RedMarket;

public class BagWtModel {
    /**
     * Until its setter runs, every String field here reads as null, so callers that concatenate or
     * compare these values must allow for an unset field.
     */
    String tdate;
    /**
     * Int fields default to 0, so an unset number cannot be told apart from a stored 0 through the
     * getter alone.
     */
    int pacno;
    String mark;
    String enam;
    String lotno;
    /**
     * Two range ends share one declaration, but their setters are independent, so nothing here
     * keeps snofrom at or below snoto.
     */
    int snofrom,snoto;
    int sno;
    /**
     * Double fields default to 0.0 and accept any value, including negatives, NaN or infinity,
     * since no setter checks its input.
     */
    double bagwt;
    String ccode;
    int ordno;
    String umobileno;
    int compid;
    String userid;
    /**
     * Both names share one declaration, yet each has its own accessor pair and they never affect
     * each other.
     */
    String e_name,f_name;
    double dedwt;
    /**
     * Five weight and rate values are declared together; setting one never recomputes another, so
     * a caller that changes bagwt or dedwt must also set any dependent value itself.
     */
    double bagrate,gunnyrate,gunnywt,bagnwt,bagfwt;
    /**
     * Counts and type codes are plain ints, so any range rule for bagtype or bags has to be kept
     * by the caller.
     */
    int facno,bags,bagtype;
    double pcrate,bagwtw;
    String remarks;
    int csid;
    double samples;
    double kirai_bag,comm_p;

    /**
     * Reading exp_bag here is legal even though the field is declared lower down, because a method
     * body may refer to any field of its class wherever that field is written.
     */
    public double getExp_bag() {
        return exp_bag;
    }

    public void setExp_bag(double exp_bag) {
        this.exp_bag = exp_bag;
    }

    /**
     * The field's position after its accessors has no effect on initialisation; it still starts at
     * 0.0 like the other doubles.
     */
    double exp_bag;

    public double getComm_p() {
        return comm_p;
    }

    public void setComm_p(double comm_p) {
        this.comm_p = comm_p;
    }

    public double getKirai_bag() {
        return kirai_bag;
    }

    public void setKirai_bag(double kirai_bag) {
        this.kirai_bag = kirai_bag;
    }

    public double getSamples() {
        return samples;
    }

    public void setSamples(double samples) {
        this.samples = samples;
    }

    /**
     * Declared between methods like exp_bag, lane still defaults to 0 and is reached only through
     * the accessor pair that follows.
     */
    int lane;

    public int getLane() {
        return lane;
    }
    public void setLane(int lane) {
        this.lane = lane;
    }
    public int getCsid() {
        return csid;
    }
    public void setCsid(int csid) {
        this.csid = csid;
    }
    public String getRemarks() {
        return remarks;
    }
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getCompid() {
        return compid;
    }
    public void setCompid(int compid) {
        this.compid = compid;
    }
    public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }


    public String getF_name() {
        return f_name;
    }
    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public String getE_name() {
        return e_name;
    }
    public void setE_name(String e_name) {
        this.e_name = e_name;
    }

    public int getBagtype() {
        return bagtype;
    }
    public void setBagtype(int bagtype) {
        this.bagtype = bagtype;
    }


    public double getDedwt() {
        return dedwt;
    }
    public void setDedwt(double dedwt) {
        this.dedwt = dedwt;
    }
    public int getBags() {
        return bags;
    }
    public void setBags(int bags) {
        this.bags = bags;
    }

    public double getBagrate() {
        return bagrate;
    }
    public void setBagrate(double bagrate) {
        this.bagrate = bagrate;
    }

    public double getGunnywt() {
        return gunnywt;
    }
    public void setGunnywt(double gunnywt) {
        this.gunnywt = gunnywt;
    }

    public double getGunnyrate() {
        return gunnyrate;
    }
    public void setGunnyrate(double gunnyrate) {
        this.gunnyrate = gunnyrate;
    }

    public double getBagnwt() {
        return bagnwt;
    }
    public void setBagnwt(double bagnwt) {
        this.bagnwt = bagnwt;
    }
    public double getBagfwt() {
        return bagfwt;
    }
    public void setBagfwt(double bagfwt) {
        this.bagfwt = bagfwt;
    }

    public int getFacno() {
        return facno;
    }
    public void setFacno(int facno) {
        this.facno = facno;
    }

    public double getPcrate() {
        return pcrate;
    }
    public void setPcrate(double pcrate) {
        this.pcrate = pcrate;
    }

    public double getBagwtw() {
        return bagwtw;
    }
    public void setBagwtw(double bagwtw) {
        this.bagwtw = bagwtw;
    }


        // Constructor.
    BagWtModel()
    {

    }

    /**
     * The accessors from here on follow the same store-and-return pattern as those above, whatever
     * their indentation.
     */
    public int getPacno() {
            return pacno;
        }
        public void setPacno(int pacno) {
            this.pacno = pacno;
        }
        public String getTdate() {
        return tdate;
    }
        public void setTdate(String tdate) {
            this.tdate = tdate;
        }

        public String getMark() {
        return mark;
    }
       public void setMark(String mark) {
         this.mark = mark;
       }

    public String getEnam() {
        return enam;
    }
       public void setEnam(String enam) {
          this.enam = enam;
       }

    public String getLotno() {
        return lotno;
    }
       public void setLotno(String lotno) {
           this.lotno = lotno;
       }


    public int getSnofrom() {
        return snofrom;
    }
    public void setSnofrom(int snofrom) {
        this.snofrom = snofrom;
    }

    public int getSnoto() {
        return snoto;
    }
   public void setSnoto(int snoto) {
       this.snoto = snoto;
   }

    public int getSno() {
        return sno;
    }
    public void setSno(int sno) {
        this.sno = sno;
    }

    public double getBagwt() {
        return bagwt;
    }
    public void setBagwt(double bagwt) {
        this.bagwt = bagwt;
    }

    public String getCcode() {
        return ccode;
    }
    public void setCcode(String ccode) {
        this.ccode = ccode;
    }


    public int getOrdno() {
        return ordno;
    }
    public void setOrdno(int ordno) {
        this.ordno = ordno;
    }

    public String getUmobileno() {
        return umobileno;
    }
    public void setUmobileno(String umobileno) {
        this.umobileno = umobileno;
    }

}
